/*
 * A Thread base class with two volatile flags, cancelled and debug, which other threads set and
 * the running thread reads. cancel only sets the flag, so a subclass's run has to poll isCancelled
 * to stop.
 */
package cn.gardario.tts.engine;

/**
 * A thread of the audio pipeline that can be cancelled and can run in debug mode. seamless tells
 * that it continues the audio of the previous thread without a gap.
 */
public class AudioThread extends Thread {
    private final boolean seamless;
    private volatile boolean cancelled;
    private volatile boolean debug;

    public AudioThread(boolean seamless) {
        this.seamless = seamless;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }
}
