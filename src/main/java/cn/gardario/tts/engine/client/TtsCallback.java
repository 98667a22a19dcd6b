package cn.gardario.tts.engine.client;

import cn.gardario.common.ErrorInfo;

/**
 * TTS回调
 */
public interface TtsCallback {
    /**
     * 错误回调方法
     */
    void onError(ErrorInfo error);

    /**
     * 开始播放回调
     */
    void onStart();

    /**
     * 播放暂停回调
     */
    void onPause();

    /**
     * 播放完成回调
     */
    void onFinish();
}
