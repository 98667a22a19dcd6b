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
        target.setState(AudioPipeline.STATE_SYNTHESIZED);
    }

    @Override
    public void onError(int errorCode) {
        // Code 0 lets the play thread finish what is already queued. Any other code stops playback
        // at once and reports the code as MSG_ERROR.
        if (errorCode == 0) {
            if (target.playThread != null) {
                target.playThread.requestStop();
            }
        } else {
            target.stopPlayback();
            target.sendMessage(AudioPipeline.MSG_ERROR, Integer.valueOf(errorCode));
        }
    }

    @Override
    public void onAudioData(byte[] data, int offset, int length) {
        if (target.playThread != null) {
            target.playThread.enqueue(data);
        }
        target.sendMessage(AudioPipeline.MSG_AUDIO, data);
    }
}
