package cn.gardario.tts.engine;

/**
 * Counters of the calls to the speech service, kept with the settings.
 */
public class ServiceMetrics {
}
