package cn.gardario.tts.engine;

/**
 * Routes synthesis events from the engine into the pipeline: audio goes to the play thread and to
 * listeners, and errors stop or drain playback.
 */
class ForwardingListener implements AudioSink {
    final cn.gardario.tts.engine.AudioPipeline target;

    ForwardingListener(cn.gardario.tts.engine.AudioPipeline pipeline) {
        target = pipeline;
    }

    @Override
    public void onComplete() {
        target.setState(4);
    }

    @Override
    public void onError(int errorCode) {
        // Code 0 lets the play thread finish what is already queued. Any other code stops playback
        // at once and reports the code as message 13.
        if (errorCode == 0) {
            if (target.playThread != null) {
                target.playThread.requestStop();
            }
        } else {
            target.stopPlayback();
            target.sendMessage(13, Integer.valueOf(errorCode));
        }
    }

    @Override
    public void onAudioData(byte[] data, int offset, int length) {
        if (target.playThread != null) {
            target.playThread.enqueue(data);
        }
        target.sendMessage(16, data);
    }
}
