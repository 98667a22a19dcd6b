/*
 * Shows the electronic invoices of one order and lets the user save one as a PDF. start() hands
 * the order to the plugin activity when the invoice plugin is installed; otherwise it asks for the
 * plugin download and opens this activity with the order id in the extras. init() shows a loading
 * dialog and posts the order-id request, and onSuccess passes the parsed NetInvoiceList through
 * isError before filling the list adapter. The adapter's download button calls back into onClick,
 * which starts an HttpUtils download, and exMessage handles MSG_DOWNLOAD_DONE and
 * MSG_DOWNLOAD_FAILED. The downloadTask field marks a download in progress: it is set just before
 * the download starts and cleared on success or on any failure path.
 */
package com.calmebex.market.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.ActivityNavigator;
import com.torsano.lib.core.cache.FileCacheManager;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.ResourceUtils;
import com.torsano.lib.core.cache.StorageHelper;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.ToastManager;
import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.order.adapter.InvoiceListAdapter;
import com.calmebex.market.order.api.OrderActionApi;
import com.calmebex.market.order.bean.NetInvoiceInfo;
import com.calmebex.market.order.bean.NetInvoiceList;
import com.calmebex.market.plugin.InvoicePlugin;
import com.calmebex.market.plugin.activity.PluginInvoiceListActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 发票详情<br/>
 * 使用的是电子发票<br/>
 * 默认显示指定订单号发票<br/>
 */
public class InvoiceListActivity extends FNBaseActivity implements View.OnClickListener, ExNetIble {

    /**
     * Message codes handled in exMessage, kept apart from REQUEST_INVOICE_LIST, which tags the
     * network request in onInitNet, onSuccess, onError and isError.
     */
    private static final int MSG_DOWNLOAD_DONE = 1001;
    private static final int MSG_DOWNLOAD_FAILED = 1002;

    /* service */
    private static final int REQUEST_INVOICE_LIST = 1;
    /**
     * The fully qualified class name, used in error logs and as the prefix of EXTRA_ORDER_ID.
     */
    public static final String TAG = InvoiceListActivity.class.getName();
    /**
     * Built from the class name, e.g.
     * "com.calmebex.market.order.activity.InvoiceListActivity_order_id". start() writes this key and
     * exInitBundle() reads it back.
     */
    public static final String EXTRA_ORDER_ID = TAG + "_order_id";

    /* view and data */
    @ViewInject(R.id.adi_tv_tip)
    private TextView tvTip;
    /**
     * Stays hidden until a list arrives, and showInvoiceList is only reached with a non-empty
     * list.
     */
    @ViewInject(R.id.adi_lv_content)
    private ListView lvContent;
    /**
     * Made visible by isError when the list request returns error code 1000, with tvTip showing
     * the server's description.
     */
    @ViewInject(R.id.adi_rl_empty)
    private RelativeLayout rlEmpty;
    /**
     * Stays null if the launching intent carried no order id extra.
     */
    private String orderId;
    private InvoiceListAdapter adapter;

    /* download info */
    FileCacheManager.DownloadInfo downloadTask;

    /**
     * start current activity<br/>
     *
     * @param orderId 订单ID
     */
    public static void start(Activity context, String orderId) {
        // The bundle is built before the branch but is only used when this activity is the one
        // started.
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ORDER_ID, orderId);

        // With the plugin installed, the plugin activity gets the order id and this activity is
        // not opened.
        if (InvoicePlugin.getInstance2().isInvoiceInstalled()) {
            PluginInvoiceListActivity.start(context, orderId);
        } else {
            // The plugin download is requested and this activity serves the order in the meantime.
            InvoicePlugin.getInstance2().downloadInvoicePlugin();
            ActivityNavigator.getInstance().startActivity(context, InvoiceListActivity.class, bundle);
        }
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        // Supplies the base class with the retry callback it uses when there is no network at
        // creation.
        return new InvoiceOperaCallback(this);
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar fnNavigationBar) {
        super.initFNNavigationBar(fnNavigationBar);

        showFNNavigationBar();
        fnNavigationBar.setTitle(R.string.invoice_title_detail);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_detail_invoice;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();

        // Passes this activity, which implements ExNetIble, so the request callbacks below can be
        // hooked up.
        initIble(this, null, null);

        Intent intent = getIntent();
        if (intent != null) {
            // The id read here is the one init() sends in the list request.
            orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        }
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        // Records a tracking event each time the view is initialised.
        Track track = new Track(2);
        track.setEventID("44");
        TrackUtils.onTrack(track);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();

        init();
    }

    /**
     * 初始化
     */
    private void init() {
        /* 显示加载框 */
        LoadingDialog.show(mActivity);

        /* 请求数据 */
        Map<String, String> params = OrderActionApi.getInstance().buildOrderIdParams(orderId);
        String api = EnvConfig.getNetConfig().wirelessAPI.orderGetdzinvoicelist;
        // The request code routes the reply to the REQUEST_INVOICE_LIST branches, and
        // NetInvoiceList is the class the reply is parsed into.
        requestPostByBody(api, params, REQUEST_INVOICE_LIST, true, NetInvoiceList.class);
    }

    @Override
    protected void exMessage(int arg, Message msg) {
        super.exMessage(arg, msg);

        switch (arg) {
            case MSG_DOWNLOAD_DONE:
                // downloadTask is non-null here because downloadInvoice sets it before the
                // download starts, and only this branch or showErrorTip clears it.
                File file = new File(downloadTask.filePath);
                if (file.exists()) {

                    LoadingDialog.dismiss();
                    // Clearing the task lets onClick accept the next download.
                    downloadTask = null;
                    // The saved file's absolute path is substituted into the warning text shown in
                    // the dialog.
                    String warn = String.format(ResourceUtils.getInstance().getString(mContext, R.string.invoice_warn_tip), file.getAbsolutePath());
                    new MaterialDialog.Builder(mActivity)
                        .content(warn)
                        .positiveText(R.string.invoice_warn_success)
                        .positiveColorRes(R.color.color_blue_009688)
                        .negativeColorRes(R.color.color_blue_009688)
                        .callback(new InvoiceDialogCallback(this))
                        .show();
                } else {
                    // A completion message with no file on disk is treated the same as a failed
                    // download.
                    showDownloadFailed();
                }
                break;

            case MSG_DOWNLOAD_FAILED:
                showDownloadFailed();

                break;

            default:
                break;
        }
    }

    @Override
    public Map<String, String> onInitNet(int arg) {
        // Only REQUEST_INVOICE_LIST gets a parameter map, the empty one from MiscRequestManager;
        // every other code returns null.
        Map<String, String> params = null;
        switch (arg) {
            case REQUEST_INVOICE_LIST:
                params = MiscRequestManager.getInstance().getEmptyParams();
                break;

            default:
                break;
        }

        return params;
    }

    @Override
    public void onSuccess(int arg, Object o, boolean isCache, String op) {
        // The dialog is dismissed first, so it also closes when the payload is null or of another
        // type.
        LoadingDialog.dismiss();
        if (!StringHelper.getInstance().isNull(o)) {
            switch (arg) {
                case REQUEST_INVOICE_LIST:
                    if (o instanceof NetInvoiceList) {
                        NetInvoiceList invoice = (NetInvoiceList) o;

                        // The list is shown only when isError passes (errorCode 0) and the body
                        // holds a non-empty invoiceList; an empty list leaves the screen
                        // unchanged.
                        if (!isError(arg, invoice)) {
                            if (invoice.body != null && !StringHelper.getInstance().isEmpty(invoice.body.invoiceList)) {
                                showInvoiceList(invoice.body.invoiceList);
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onError(int arg, int status, String message, String op) {
        LoadingDialog.dismiss();


        // Only status -2 produces the network-error toast, but every status is logged below.
        switch (status) {
            case -2:
                ToastManager.getInstance().show(mContext, R.string.net_error);
                break;

            default:
                break;
        }

        Logger.getInstance().e("Exception "+TAG+"=e{" + status + "}/message{" + message + "}/what{" + arg + "}");
    }

    @Override
    public boolean isError(int arg, ApiResponse res) {
        // Returns true for a null response or any non-zero errorCode. For example, errorCode 1000
        // on the list request shows the empty layout with errorDesc and no toast, while errorCode
        // 5 only shows errorDesc as a toast.
        boolean isError = false;

        /* 解析返回码 */
        if (res == null || (res != null && res.errorCode != 0)) {
            if (res == null) {
                Logger.getInstance().e("isError ====> 操作失败：net == null");
            } else {
                Logger.getInstance().e("isError ====> 操作失败：status:{" + res.errorCode + "}/message:{" + res.errorDesc + "}");


                if (res.errorCode == 1000) {
                    switch (arg) {
                        case REQUEST_INVOICE_LIST:
                            rlEmpty.setVisibility(View.VISIBLE);
                            tvTip.setText(res.errorDesc);
                            break;

                        default:
                            break;
                    }
                } else {
                    ToastManager.getInstance().showMessage(mContext, res.errorDesc);
                }
            }

            isError = true;
        }

        return isError;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iil_tv_down:
                // The clicked view's tag is expected to hold the invoice row it belongs to.
                NetInvoiceInfo info = (NetInvoiceInfo) v.getTag();
                // A non-null downloadTask means a download is still running, so only one download
                // runs at a time and a second tap only gets a toast.
                if (info == null || downloadTask != null) {
                    ToastManager.getInstance().show(mContext, R.string.invoice_tip_down_fail_of_downing);
                } else {
                    LoadingDialog.showDialog(mActivity, false);
                    // binvnr becomes both the task name and the PDF file name.
                    downloadInvoice(info.binvnr, info.inv_url);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 显示发票列表
     */
    private void showInvoiceList(List list) {
        if (!StringHelper.getInstance().isEmpty(list)) {
            lvContent.setVisibility(View.VISIBLE);
            adapter = new InvoiceListAdapter(mActivity, list);
            // Routes the rows' download taps back to onClick.
            adapter.setDetailClickListener(this);
            lvContent.setAdapter(adapter);
        }
    }

    /**
     * 下载发票
     */
    private void downloadInvoice(String invoiceCode, String downloadUrl) {
        // A missing code or URL fails before any task exists, so downloadTask stays null.
        if (StringHelper.getInstance().isEmpty(invoiceCode) || StringHelper.getInstance().isEmpty(downloadUrl)) {
            showDownloadFailed();
        } else {
            String storageState = Environment.getExternalStorageState();
            // Saving needs mounted external storage and StorageHelper reporting storage as
            // available; otherwise the SD-card error toast is shown.
            if (!storageState.equals(Environment.MEDIA_MOUNTED) || !StorageHelper.getInstance().isAvailable()) {
                showDownloadFailed();
            } else {
                // Set before the request so that onClick refuses parallel taps and exMessage can
                // read filePath.
                downloadTask = new FileCacheManager.DownloadInfo();
                downloadTask.name = invoiceCode;
                downloadTask.fileName = invoiceCode;
                downloadTask.autoResume = true;
                downloadTask.downloadUrl = downloadUrl;
                downloadTask.extension = ".pdf";
                // For example, invoice code "A1" gives "<dir>/A1.pdf", where dir comes from
                // getDirPath("Download_FN").
                downloadTask.filePath = FileCacheManager.getInstance().getDirPath("Download_FN") + "/" + downloadTask.fileName + downloadTask.extension;

                HttpUtils xUtils = new HttpUtils();
                // Progress and the result go to InvoiceDownloadCallback, which is given this
                // activity.
                xUtils.download(downloadUrl, downloadTask.filePath, true,
                    true, new InvoiceDownloadCallback(this));
            }
        }
    }

    /**
     * 显示服务器发票RUL地址出错<br/>
     * 显示SD卡错误<br/>
     */
    private void showDownloadFailed() {
        LoadingDialog.dismiss();
        showErrorTip(R.string.invoice_tip_down_fail_of_sd);
    }

    /**
     * 显示错误提示<br/>
     *
     * @param resTip 提示
     */
    private void showErrorTip(int resTip) {
        LoadingDialog.dismiss();
        ToastManager.getInstance().show(mContext, resTip);
        // Clearing the task after any failure re-enables the download button.
        downloadTask = null;
    }
}
