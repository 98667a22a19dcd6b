/*
 * Sits in front of another request callback. When assetPath names a readable asset, it replaces
 * the returned string with that file's UTF-8 text before passing it on; what and the status code e
 * pass through unchanged.
 */
package com.calmebex.market.common.net;

import com.torsano.lib.core.callback.ExRequestCallback;
import com.calmebex.market.application.FNApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * assets 数据替换回调
 */
public class AssetFallbackCallback extends ExRequestCallback {
    String assetPath;
    ExRequestCallback next;

    public AssetFallbackCallback(String assetPath, ExRequestCallback next) {
        this.assetPath = assetPath;
        this.next = next;

    }

    @Override
    public void requestResult(int what, String retVal, int e) {
        // asset 内容存在时替换返回数据
        String assetData = null;
        try{
            // An IOException, such as a missing asset, is dropped and the server string is kept.
            assetData = readAssetText();
        }catch (IOException ioe){
        }
        if(assetData!=null){
            retVal = assetData;
        }


        // With no next callback the result goes nowhere.
        if (next != null) {
            next.requestResult(what, retVal, e);
        }
    }

    /* ***************************************************
     *  asset处理
     */
    private String readAssetText() throws IOException {
        if(assetPath==null){
            return null;
        }
        InputStream is = FNApplication.getInstance().getApplicationContext().getAssets().open(assetPath);
        byte[] bytes = readStream(is,true);
        return new String(bytes,"utf-8");
    }

    /**
     * Copies the stream through a 32 KB buffer until read returns nothing more; any exception
     * yields null.
     */
    private byte[] readStream(InputStream input, boolean autoClose) {
        try {
            if (input == null) return null;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buf = new byte[1024 * 32];
            int len;
            while ((len = input.read(buf)) > 0) {
                output.write(buf, 0, len);
                output.flush();
            }
            // Closing is left to the caller unless autoClose is set; readAssetText sets it.
            if (autoClose) {
                input.close();
            }
            output.close();
            return output.toByteArray();
        } catch (Exception e) {
        }
        return null;
    }


}
