/*
 * Result hook for plugin install and uninstall tasks; each task run calls one of its methods once.
 */
package com.calmebex.market.plugin.callback;

/**
 * 插件方法回调
 */
public abstract class PluginCallback {
    public abstract void onSuccess();
    public abstract void onFail(String message);
}
