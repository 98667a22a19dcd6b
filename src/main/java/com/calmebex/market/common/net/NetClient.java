/*
 * Single shared client that wraps one BaseRequest built from the application context. request
 * builds a new callback chain for each call. AssetFallbackCallback may swap in asset text, then
 * ParsedCallback turns the string into an object of clz and picks success or error. The notifier
 * methods hand that result to the listener.
 */
package com.calmebex.market.common.net;

import com.torsano.lib.core.BaseRequest;
import com.torsano.lib.core.ible.ExNetIble;
import com.calmebex.market.application.FNApplication;

import java.util.Map;

/**
 * 网络数据客户端
 */
public class NetClient {
    BaseRequest  mRequest;
    /**
     * Created when the class loads, so FNApplication must already have an instance by first use.
     */
    static final NetClient INSTANCE = new NetClient();

    public static NetClient getInstance(){
        return INSTANCE;
    }

    public NetClient(){
        mRequest = BaseRequest.create(FNApplication.getInstance().getApplicationContext());
    }

    public void request(String url, Map<String,String> params, Class clz, String assetPath, ExNetIble ible){
        mRequest.request(1, url,null,params,null,0,true,false,
                new AssetFallbackCallback(assetPath,new ParsedCallback(this,clz,ible)));
    }


    void notifySuccess(int what, Object data, boolean isDone, String message, ExNetIble ible) {
        // The notifier runs directly, on whichever thread delivered the result.
        new SuccessNotifier(this, ible, what, data, isDone, message).run();
    }

    void notifyError(int what, int e, String msg, String message, ExNetIble ible) {
        new ErrorNotifier(this, ible, what, e, msg, message).run();
    }
}
