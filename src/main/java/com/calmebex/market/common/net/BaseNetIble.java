/*
 * Base for ExNetIble listeners whose onInitNet returns null for every request code, so subclasses
 * need not override it.
 */
package com.calmebex.market.common.net;

import com.torsano.lib.core.ible.ExNetIble;

import java.util.Map;

/**
 * 网络请求回调
 */
public abstract class BaseNetIble implements ExNetIble {

    @Override
    public Map<String, String> onInitNet(int what){
        return null;
    }
}
