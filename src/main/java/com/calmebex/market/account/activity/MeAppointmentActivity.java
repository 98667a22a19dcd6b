/*
 * Shows the user's appointment list with pull-to-refresh and load-more. loadData opens a progress
 * dialog and requests the first page. Refresh and load-more gestures both call init, which resets
 * paging state only for a refresh and then posts the list request under REQUEST_APPOINTMENT_LIST.
 * onInitNet supplies the common parameters for that request, and both onSuccess and onError close
 * the dialog. showAppointments either appends to the current adapter or replaces it, and it raises
 * pageIndex at most once per request through the pageCounted flag. The request handle is created
 * in initView and released in onDestroy.
 */
package com.calmebex.market.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.utils.ActivityUtils;
import com.torsano.lib.core.utils.CheckUtils;
import com.torsano.lib.core.utils.LogUtils;
import com.torsano.lib.core.utils.ToastUtils;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.account.adapter.AppointmentAdapter;
import com.calmebex.market.account.request.AccountParams;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.request.CommonParamsManager;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.ProgressDialogUtils;
import com.calmebex.pulltorefresh.PullToRefreshAndLoadMoreListView;

import java.util.List;
import java.util.Map;

/**
 * 我的预约
 */
public class MeAppointmentActivity extends FNBaseActivity implements View.OnClickListener, ExNetIble,
        PullToRefreshAndLoadMoreListView.OnRefreshAndLoadMoreListener {

    public static final String TAG              = MeAppointmentActivity.class.getName();
    /**
     * This request code is passed to requestPostByBody and matched again in onInitNet.
     */
    private static final int    REQUEST_APPOINTMENT_LIST = 1;//预约商品列表

    @ViewInject(R.id.rl_empty_content)
    private RelativeLayout                  emptyLayout;            //无预约内容
    @ViewInject(R.id.btn_no_appointment)
    private Button                          noAppointmentButton;    //立即预约按钮
    @ViewInject(R.id.plv_appointment_content)
    private PullToRefreshAndLoadMoreListView appointmentList;              //预约商品列表


    private long           lastId       = 0;     //最后一件商品Id
    /**
     * Reset to 0 by a refresh and incremented in showAppointments.
     */
    private int            pageIndex    = 0;     //请求List页号
    private AppointmentAdapter appointmentAdapter;
    private   com.lidroid.xutils.a_2 requestHandle;
    /**
     * Stays true from a refresh request until the next non-empty list is shown, and makes
     * showAppointments build a new adapter instead of appending.
     */
    private boolean    refreshing   = false;//是否是刷新
    /**
     * Set by each init call and cleared after the increment, so two showAppointments calls for one
     * request raise pageIndex by only 1.
     */
    private boolean    pageCounted  = false;//Page是否加1
    private int        pendingCount = 0;

    /**
     * 启动：我的预约
     * @param activity
     */
    public static void start(Activity activity) {
        // The bundle is empty because the screen reads no extras.
        Bundle bundle = new Bundle();
        ActivityUtils.getInstance().startActivity(activity, MeAppointmentActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_appointment;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setupTitleBar(this, null, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // The same handle is later given to each new adapter and is released and nulled in
        // onDestroy.
        requestHandle = Utils.createRequestHandle(mContext, TAG);
        noAppointmentButton.setOnClickListener(this);
        appointmentList.setOnRefreshAndOnLoadMoreListener(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The dialog is closed again in onSuccess or onError.
        ProgressDialogUtils.show(mActivity);
        init(true);
    }

    @Override
    protected void handleMessage(int what, Message msg) {
        super.handleMessage(what, msg);
    }

    @Override
    public Map<String, String> onInitNet(int requestCode) {
        Map<String, String> params = null;
        // Any request code other than REQUEST_APPOINTMENT_LIST returns null parameters.
        switch (requestCode) {
            case REQUEST_APPOINTMENT_LIST:
                params = CommonParamsManager.getInstance().getCommonParams();
                break;
        }
        return params;
    }

    @Override
    public void onSuccess(int requestCode, Object result, boolean cache, String serverTime) {
        ProgressDialogUtils.dismiss();
        // The dialog is dismissed before the null check, so it also closes when the result is
        // empty.
        if (CheckUtils.getInstance().isNull(result)) {
            return;
        }
    }

    @Override
    public void onError(int requestCode, int errorCode, String errorMessage, String headerInfo) {
        ProgressDialogUtils.dismiss();
        // Only errorCode -2 shows the network-error toast, but every error is logged.
        if (errorCode == -2) {
            ToastUtils.getInstance().show(mContext, R.string.net_error);
        }
        LogUtils.getInstance().e("Exception " + TAG + "=e{" + errorCode + "}/message{" + errorMessage + "}/what{" + requestCode + "}");
    }

    @Override
    protected void onDestroy() {
        // The handle is released before super.onDestroy, and the field is nulled so it cannot be
        // reused afterwards.
        Utils.releaseRequestHandle(requestHandle);
        requestHandle = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_no_appointment:
                MainActivity.start(mActivity);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshAndLoadMoreListView view) {
        init(true);
    }

    @Override
    public void onLoadMore(PullToRefreshAndLoadMoreListView view) {
        init(false);
    }

    /**
     * 获取预约列表
     * @param isRefresh true：刷新  false：加载更多
     */
    private void init(boolean isRefresh) {
        // A refresh starts again from the first page, while load-more keeps lastId and pageIndex
        // as they are.
        if (isRefresh) {
            lastId = 0;
            pageIndex = 0;
            refreshing = true;
        }
        pageCounted = true;

        Map<String, String> body = AccountParams.getInstance().getAppointmentListParams();
        // The response comes back through onSuccess or onError under REQUEST_APPOINTMENT_LIST.
        requestPostByBody(AppConfig.ApiConfig.getInstance().wirelessAPI.apptListing, body, REQUEST_APPOINTMENT_LIST, true, null);

    }

    /***
     * 显示商品列表
     * @param list
     */
    private void showAppointments(List list) {
        // An empty list returns before any change, so refreshing and pageCounted keep their values
        // for the next call.
        if (CheckUtils.getInstance().isEmpty(list)) {
            return;
        }
        // The code appends only when an adapter exists and no refresh is pending. On the first
        // load the adapter is null, and after a pull-to-refresh refreshing is true, so both cases
        // build a new adapter.
        if (appointmentAdapter != null && !refreshing) {
            appointmentAdapter.addData(list);
        } else {
            appointmentAdapter = new AppointmentAdapter(mActivity, list);
            appointmentAdapter.setRequestHandle(requestHandle);
            appointmentList.setAdapter(appointmentAdapter);
            refreshing = false;
        }

        if (pageCounted) {
            pageIndex++;
            pageCounted = false;
        }

    }
}
