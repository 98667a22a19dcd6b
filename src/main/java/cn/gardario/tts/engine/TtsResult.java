package cn.gardario.tts.engine;

/**
 * A result of the engine for the text being spoken.
 */
public class TtsResult {
}
