package com.calmebex.moumou.global.impl;

import android.app.Activity;
import android.content.Context;

import com.torsano.lib.ext.volley.RequestQueue;
import com.calmebex.moumou.Bridge;

import javax.net.ssl.SSLContext;

/**
 * Host-side configuration and services this module reads through one object: identity, location
 * codes, request queue, SSL context and navigation hooks. Nothing here constrains null or empty
 * results; each implementation decides them.
 */
public interface MMInitImpl {

    /**
     * @return 获取版本号
     */
    String getApiVersion();

    /**
     * @return 获取渠道号
     */
    String getChannel();

    /**
     * @return 设备授权码
     */
    String getClientid();

    /**
     * @return 获取应用程序上下文环境
     */
    Context getApplicationContext();

    /**
     * 请求队列
     *
     * @return RequestQueue
     */
    RequestQueue getRequestQueue();

    /**
     * 获取SSLContext
     *
     * @return SSLContext
     */
    SSLContext getSSLContext();

    /**
     * 获取用户token
     *
     * @return
     */
    String getToken();

    /**
     * 获取用户的用户名
     *
     * @return
     */
    String getUsername();

    /**
     * 获取用户密码
     *
     * @return
     */
    String getPassword();

    /**
     * 用户nickname
     *
     * @return
     */
    String getNickName();

    /**
     * 获取用户UUID
     *
     * @return
     */
    String getUUID();

    /**
     * 获取AreaCode
     *
     * @return
     */

    String getAreaCode();

    /*
    获取 cityCode
     */
    String getCityCode();

    /**
     * 获取 addrId
     *
     * @return
     */
    String getAddrId();

    /**
     * 是否播放播放提示音
     *
     * @return
     */
    boolean isPlayMsgTone();

    /**
     * @return 获取Bridge
     */
    Bridge getBridge();


    /**
     * Passes the caller's activity and a URL for the host to open; setMerDetailActivity below
     * takes the same pair.
     */
    void setAppWebActivity(final Activity activity, String url);

    /**
     * 设置merDetailActivity
     *
     * @param activity
     * @param url
     */
    void setMerDetailActivity(final Activity activity, String url);
}
