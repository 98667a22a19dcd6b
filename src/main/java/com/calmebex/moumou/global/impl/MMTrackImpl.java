package com.calmebex.moumou.global.impl;

import com.calmebex.moumou.base.track.TrackEvent;

/**
 * Page and session tracking hooks plus logging; onPageStart pairs with onPageEnd, trackBegin with
 * trackEnd.
 */
public interface MMTrackImpl {

    /**
     * 准备界面流量跟踪
     *
     * @param pageName 界面名字
     */
    void onPageStart(String pageName);

    /**
     * 界面流量跟踪结束
     */
    void onPageEnd(String preActivityName);

    /**
     * 启动会话记录
     */
    void trackBegin(String trackName);

    /**
     * 结束会话记录
     */
    void trackEnd();


    void onTrack(TrackEvent event);

    /**
     * @param tag log tag
     * @param msg log msg
     */
    void log(String tag, String msg);
}
