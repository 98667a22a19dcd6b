/*
 * Fetches an order's electronic invoice list and hands it to the invoice plugin. It reads the
 * order id from the launch extras, checks that the plugin is installed, and posts the order-id
 * request. On success it opens the plugin with the response text, which also finishes this screen.
 * If the plugin is missing or the request fails, it just closes.
 */
package com.calmebex.market.plugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.torsano.lib.core.cache.ActivityNavigator;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.ToastManager;
import com.torsano.lib.core.ible.ExNetIble;
import com.calmebex.market.R;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.order.api.OrderActionApi;
import com.calmebex.market.plugin.InvoicePlugin;
import com.calmebex.market.utils.progress.LoadingDialog;

import java.util.Map;

/**
 * 获取发票列表
 */
public class PluginInvoiceListActivity extends FNBaseActivity implements ExNetIble {
    public static final String TAG = PluginInvoiceListActivity.class.getName();
    /**
     * The key is prefixed with the full class name so it cannot clash with extras from other
     * screens. start() and exInitBundle must both use it.
     */
    public static final String EXTRA_ORDER_ID = TAG + "_order_id";

    /**
     * Request id passed to requestPostByBody in init and matched again in onInitNet and onSuccess.
     */
    private static final int REQUEST_INVOICE_LIST = 1;

    private String orderId;

    public static void start(Activity context, String orderId) {
        Bundle extras = new Bundle();
        extras.putString(EXTRA_ORDER_ID, orderId);
        ActivityNavigator.getInstance().start(context, PluginInvoiceListActivity.class, extras);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_weixin;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        initIble(this, null , null);
        Intent intent = getIntent();
        if (intent != null){
            // orderId stays null when there is no intent, and it is then passed on as null to the
            // request and the plugin.
            orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        }
    }

    @Override
    protected void exInitView() {
        super.exInitView();
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        LoadingDialog.show(mActivity);
        boolean invoiceIsInstalled = InvoicePlugin.getInstance2().isInvoiceInstalled();
        // Without the installed plugin there is nothing to open, so the screen closes at once
        // instead of requesting.
        if (invoiceIsInstalled){
            init();
        } else {
            ToastManager.getInstance().show(mContext, R.string.invoice_tip_down_fail);
            failAndFinish();
        }
    }

    @Override
    protected void exMessage(int action, Message msg) {
        super.exMessage(action, msg);
    }

    @Override
    public Map<String, String> onInitNet(int method) {
        Map<String, String> current = null;
        switch (method) {
            case REQUEST_INVOICE_LIST: //获取电子发票列表接口
                // Only the invoice-list id gets parameters, here an empty map. Any other id
                // returns null.
                current = MiscRequestManager.getInstance().getEmptyParams();
                break;

            default:
                break;
        }
        return current;
    }

    @Override
    public void onSuccess(int method, Object o, boolean isCache, String message){
        LoadingDialog.dismiss();
        switch (method){
            case REQUEST_INVOICE_LIST: //获取电子发票列表接口
                // The response object's toString text is passed as the invoice list. openInvoice
                // also finishes this activity.
                InvoicePlugin.getInstance2().openInvoice(mActivity, orderId, o.toString());
                break;

            default:
                break;
        }
    }

    @Override
    public void onError(int what, int code, String message, String url) {
        LoadingDialog.dismiss();
        // Only code -2 adds a network-error toast. Every error is logged and closes the screen.
        if (code == -2) {
            ToastManager.getInstance().show(mContext, R.string.net_error);
        }
        Logger.getInstance().e("Exception " + TAG + "=e{" + code + "}/message{" + message + "}/what{" + what + "}");
        finish();
    }


    private void init(){
        LoadingDialog.show(mActivity);
        Map<String, String> invoiceListParams = OrderActionApi.getInstance().buildOrderIdParams(orderId);
        // The response arrives in onSuccess or onError under the REQUEST_INVOICE_LIST id.
        requestPostByBody(EnvConfig.getNetConfig().wirelessAPI.orderGetdzinvoicelist, invoiceListParams, REQUEST_INVOICE_LIST, true, null);
    }

    private void failAndFinish(){
        LoadingDialog.dismiss();
        ToastManager.getInstance().show(mContext, R.string.invoice_tip_down_fail);
        finish();
    }
}
