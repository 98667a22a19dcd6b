/*
 * Bridges engine TtsListener events to the client's TtsCallback: start, pause, finish and error
 * events read client.callback at call time, so a callback set after construction still receives
 * them, and events are dropped while it is null. Error codes become ErrorInfo through
 * TtsErrors.toError, which yields null for CODE_OK.
 */
package cn.gardario.tts.engine.client;

import cn.gardario.tts.engine.TtsListener;

class ClientListenerAdapter implements TtsListener {
    final cn.gardario.tts.engine.client.TtsClient client;

    ClientListenerAdapter(cn.gardario.tts.engine.client.TtsClient ttsClient) {
        client = ttsClient;
    }

    @Override
    public void onResult(cn.gardario.tts.engine.TtsResult ttsResult) {
        if (client.callback != null) {
        }
    }

    @Override
    public void onErrorCode(int code) {
        if (client.callback != null) {
            client.callback.onError(cn.gardario.tts.engine.TtsErrors.toError(code));
        }
    }

    @Override
    public void onStart() {
        if (client.callback != null) {
            client.callback.onStart();
        }
    }

    @Override
    public void onPause() {
        if (client.callback != null) {
            client.callback.onPause();
        }
    }

    @Override
    public void onFinish() {
        if (client.callback != null) {
            client.callback.onFinish();
        }
    }
}
