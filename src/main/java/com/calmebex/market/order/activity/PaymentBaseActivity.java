/*
 * Validates an order form, creates the order through AdminOrderPresenter and then pays for it
 * through a PaymentMode built by PaymentModeUtil, with the payment request sent through
 * SubmitOrderPresenter. Both presenters report back through onResult. It sends order results to
 * handleOrderCreated or handleOrderModified according to the model state set before loading, and
 * payment request results to handleSubmitResult. The paymentMode field is the shared state:
 * startPaymentWithInfo and startPreSalePayment replace it, and onNewIntent, onResume and
 * onActivityResult forward platform callbacks to whichever mode is current. Context such as
 * fromType, the form data and caller callbacks is deposited on the presenter under string keys and
 * read back from the result object, so those keys must match on both sides.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import cn.trinea.android.common.util.StringUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.utils.ConvertUtils;
import com.torsano.lib.core.cache.EncryptedPrefs;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.TaskExecutor;
import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.R;
import com.calmebex.market.common.request.ExecutableTask;
import com.calmebex.market.common.monitor.MonitorHub;
import com.calmebex.market.common.oldBase.CalmebexActivityWithCreate;
import com.calmebex.market.order.bean.AdminOrderBean;
import com.calmebex.market.order.bean.AdminOrderPackage;
import com.calmebex.market.order.bean.Amount;
import com.calmebex.market.order.bean.Consignee;
import com.calmebex.market.order.bean.InvoiceBean;
import com.calmebex.market.order.bean.OrderAdminInfo;
import com.calmebex.market.order.bean.SubmitOrderBean;
import com.calmebex.market.order.bean.SubmitOrderResponseInfo;
import com.calmebex.market.order.model.AdminOrderDataModel;
import com.calmebex.market.order.payment.PaymentListener;
import com.calmebex.market.order.presenter.AdminOrderPresenter;
import com.calmebex.market.order.presenter.BasePresenter;
import com.calmebex.market.order.presenter.SubmitOrderPresenter;
import com.calmebex.market.order.view.PresenterView;
import com.calmebex.market.shopcart.bean.ErrorListItem;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.payment.constant.PaymentCode;
import com.calmebex.payment.mode.PaymentMode;
import com.calmebex.payment.mode.PaymentModeUtil;
import com.calmebex.payment.mode.PaymentMode.PaymentResultCallback;
import com.calmebex.payment.mode.PaymentMode.PaymentResultListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 封装支付相关的一些操作
 * 封装订单下单时的一些操作
 * 继承过这个类的Activity，可以通过 {@link #startPayment(int, String)} 唤起支付，
 * 支付结果在 {@link #onNewIntent(Intent)}、{@link #onResume()} 和
 * {@link #onActivityResult(int, int, Intent)} 中处理
 */
public abstract class PaymentBaseActivity extends CalmebexActivityWithCreate implements PresenterView.PresenterCallback
{
    private static final String TAG = "PaymentBaseActivity";

    /**
     * Filled from the "group_id" and "act_id" extras in exInitBundle, through submitOrderBean so
     * both hold the same values.
     */
    private String groupActId;
    private String groupId;


    /* 是否为海外购 */
    private int overseas;

    /**
     * Filled once from the launching intent; later read by submitOrderWithCallback's pre-sale
     * phone check and by handleOrderCreated's isSeperate test for error code 1000.
     */
    private final SubmitOrderBean submitOrderBean = new SubmitOrderBean();
    /**
     * Sends payment requests; each result comes back to onResult as a SubmitOrderResult carrying
     * whatever was deposited before the load.
     */
    private BasePresenter submitPresenter = new SubmitOrderPresenter(this);
    /**
     * Shared by order creation and pay-code modification; the model state set before each load
     * decides which handler onResult calls.
     */
    private BasePresenter orderPresenter = new AdminOrderPresenter(this);
    /**
     * 当前支付渠道，通过 PaymentModeUtil.createPaymentMode 创建
     */
    PaymentMode paymentMode;

    /* 是否支付返回 */
    boolean payReturned = false;

    /**
     * Copied into the submit-order Track by both submit methods, so it is null there unless a
     * subclass assigns it first.
     */
    public String pageCol;

    /* 支付处于等待状态 */
    private boolean paymentPending;

    @Override
    protected void exInitBundle()
    {
        super.exInitBundle();

        // Missing int extras fall back to 0, so an intent without "is_seperate" or "isOverseas"
        // leaves both at 0.
        Intent intent = getIntent();
        if (intent != null)
        {
            submitOrderBean.setFromType(intent.getStringExtra("fromType"));
            submitOrderBean.setGroupId(intent.getStringExtra("group_id"));
            submitOrderBean.setGroupActId(intent.getStringExtra("act_id"));
            submitOrderBean.setMerchantId(intent.getStringExtra("merchant_id"));
            submitOrderBean.setIsSeperate(intent.getIntExtra("is_seperate", 0));
            setOverseas(intent.getIntExtra("isOverseas", 0));

            // Must follow setOverseas, because the bean copies the value through the getter.
            submitOrderBean.setOverseas(getOverseas());

            setGroupId(submitOrderBean.getGroupId());
            setGroupActId(submitOrderBean.getGroupActId());
        }
    }

    public String getGroupActId()
    {
        return groupActId;
    }

    public void setGroupActId(String groupActId)
    {
        this.groupActId = groupActId;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public int getOverseas()
    {
        return overseas;
    }

    public void setOverseas(int overseas)
    {
        this.overseas = overseas;
    }

    public SubmitOrderBean getSubmitOrderBean()
    {
        return submitOrderBean;
    }

    /**
     * Only while this is true does onResume schedule a ResendOrderTask; onNewIntent and onResume
     * both clear it.
     */
    public boolean isPaymentPending()
    {
        return paymentPending;
    }

    public void setPaymentPending(boolean paymentPending)
    {
        this.paymentPending = paymentPending;
    }

    /**
     * 启动支付
     *
     * @param payCode     支付渠道
     * @param orderFormNo 订单号
     */
    protected void startPayment(final int payCode, final String orderFormNo)
    {
        // A null OrderAdminInfo makes the payment mode receive the plain order number under
        // "order_id".
        startPaymentWithInfo(payCode, orderFormNo, null);
    }

    protected void startPaymentWithInfo(final int payCode, final String orderFormNo, OrderAdminInfo info)
    {
        // Cleared on every new payment so that only a later onActivityResult marks the return.
        payReturned = false;

        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", this);

        // Exactly one of the two keys is put, so a caller with an OrderAdminInfo never passes the
        // bare order number; for example startPayment(code, "123") yields only order_id "123".
        if (info == null)
        {
            params.put("order_id", orderFormNo);
        } else
        {
            params.put("order_admin_info", info);
        }

        // Replaces any previous mode, so callbacks from an earlier payment now reach the new one.
        paymentMode = PaymentModeUtil.createPaymentMode(payCode, params, new PaymentListener());

        /* 如果货到付款或者未选择支付方式，则直接调用支付成功 */
        if (PaymentCode.PAY_HUODAOFUKUAN.getCode() == payCode || PaymentCode.UNKNOWN.getCode() == payCode)
        {
            // These two codes skip the server request: the mode is marked successful and retry is
            // called at once, and submitPresenter is not involved.
            paymentMode.setPaymentSuccess(true);
            paymentMode.retry();
        } else
        {
            LoadingDialog.showDialog(this, false);
            // Request data must be set before LOAD_DATA, since the load sends whatever was last
            // set; the answer arrives in onResult as a SubmitOrderResult.
            submitPresenter.sendCommand(BasePresenter.Command.SET_REQUEST_DATA, paymentMode.buildBaseParams
                    (payCode, orderFormNo));
            submitPresenter.sendCommand(BasePresenter.Command.LOAD_DATA, false);
        }
    }

    /**
     * 支付
     *
     * @param payCode     支付渠道
     * @param orderFormNo 订单号
     */
    protected void startPreSalePayment(final int payCode, final int preSaleType, final String orderFormNo, OrderAdminInfo info,
                                       SubmitResultCallback submitCallback, String preSaleSeq, String holdTime, String
                                               orderSeq)
    {
        payReturned = false;

        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", this);
        if (info == null)
        {
            params.put("order_id", orderFormNo);
        } else
        {
            params.put("order_admin_info", info);
        }
        // The only parameter this path adds over startPaymentWithInfo, so the created mode can
        // tell pre-sale payments apart.
        params.put("pre_sale_type", preSaleType);
        paymentMode = PaymentModeUtil.createPaymentMode(payCode, params, new PaymentListener());
        /* 如果货到付款或者未选择支付方式，则直接调用支付成功 */
        if (PaymentCode.PAY_HUODAOFUKUAN.getCode() == payCode || PaymentCode.UNKNOWN.getCode() == payCode)
        {
            paymentMode.setPaymentSuccess(true);
            paymentMode.retry();
        } else
        {

            LoadingDialog.showDialog(this, false);
            // A submit callback also deposits a second mode under "paymentMode"; onResult
            // retrieves it only when the payment request ends with error code 204.
            if (submitCallback != null)
            {
                submitPresenter.sendCommandWithKey(BasePresenter.Command.DEPOSIT, "submitCallBack",
                        submitCallback);
                /* 支付渠道 */
                PaymentMode depositMode = PaymentModeUtil.createPaymentMode(
                        PaymentCode.UNKNOWN.getCode(), params, new PaymentListener());
                submitPresenter.sendCommandWithKey(BasePresenter.Command.DEPOSIT, "paymentMode", depositMode);
            }
            // Pre-sale fields go through buildParams instead of buildBaseParams;
            // handleOrderCreated passes null for the callback, preSaleSeq, holdTime and orderSeq.
            submitPresenter.sendCommand(BasePresenter.Command.SET_REQUEST_DATA, paymentMode.buildParams(
                    payCode, orderFormNo, preSaleType, preSaleSeq, holdTime, orderSeq));
            submitPresenter.sendCommand(BasePresenter.Command.LOAD_DATA, false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // Cleared before the mode sees the intent, so the onResume that follows does not also
        // schedule a resend.
        setPaymentPending(false);

        if (paymentMode != null)
            /* 交给支付渠道处理回调 */
            paymentMode.onNewIntent(intent);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        /* 支付处于等待状态时，延迟 300ms 执行任务 */
        if (isPaymentPending() && paymentMode != null)
        {
            // Cleared before posting, so repeated resumes post the task at most once per pending
            // period.
            setPaymentPending(false);
            // The task receives this activity and is run later by the shared TaskExecutor
            // instance, after the resume has completed.
            TaskExecutor.getInstance().postDelayed(new ResendOrderTask(this), 300);
        }
    }

    /**
     * 修改订单的支付渠道
     */
    protected void updatePayCode(final String orderFormNo, final int payCode,
                                 final ExecutableTask command)
    {
        // Steps run in a fixed order: the MODIFY state routes the result to handleOrderModified,
        // the deposited command runs only if the change succeeds, and the load goes last so it
        // uses the request just set.
        LoadingDialog.showDialog(this, false);

        AdminOrderBean requestData = new AdminOrderBean();
        requestData.setPayCode(payCode);
        requestData.setOrderId(orderFormNo);

        orderPresenter.sendCommand(BasePresenter.Command.SET_MODEL_STATE, AdminOrderDataModel.State
                .MODIFY.ordinal());
        orderPresenter.sendCommandWithKey(BasePresenter.Command.DEPOSIT, "command",
                command);
        orderPresenter.sendCommand(BasePresenter.Command.SET_REQUEST_DATA, requestData);
        orderPresenter.sendCommand(BasePresenter.Command.LOAD_DATA, false);
    }

    protected void submitOrderWithCallback(final String fromType, final SubmitOrderData data,
                                           final OrderCreateCallback callback)
    {

        // A null form does nothing at all; otherwise the checks run in order and the first that
        // fails shows a toast and returns without creating the order.
        if (data != null)
        {
            if (data.consignee == null)
            {
                ToastUtils.showShortToastRes(R.string.selcet_address);
                return;
            }

            // 预售订单定金支付时需要填写正确的手机号
            if (getSubmitOrderBean().getIsSeperate() == SubmitOrderBean.OrderType.PRE_SALE.getValue()
                    && getSubmitOrderBean().getPreSalePayType() == SubmitOrderBean.PreSalePayType.BARGAIN_PAY
                    .getValue() && (StringUtils.isEmpty(data.preSalePhone) || data.preSalePhone.length() != 11))
            {
                ToastUtils.showShortToastRes(R.string.wrong_presale_number);
                return;
            }

            if (!ConvertUtils.getInstance().parseBoolean(data.isOverseas))
            {
                // A title is required for any kind other than these four, including a null
                // invoiceKind, since null differs from all of them.
                if (InvoiceBean.InvoiceKind.NONE != data.invoiceKind
                        && InvoiceBean.InvoiceKind.VAT_0 != data.invoiceKind
                        && InvoiceBean.InvoiceKind.VAT_1 != data.invoiceKind
                        && InvoiceBean.InvoiceKind.UNDEFINED != data.invoiceKind)
                {
                    if (StringUtils.isEmpty(data.invoiceTitle))
                    {
                        ToastUtils.showShortToastRes(R.string.no_invoice_head);
                        return;
                    }
                }
            }

            // A form that asks to pay but has pay code 0 stops here; only SubmitOrderActivity
            // opens its pay list instead of showing a toast.
            if (ConvertUtils.getInstance().parseBoolean(data.isPay) && data.payCode == 0)
            {
                /* 未选择过支付方式时，需要跳转到支付方式界面 */
                if (this instanceof SubmitOrderActivity)
                {
                    ((SubmitOrderActivity) this).startPayListForSubmitPay();
                } else
                {
                    ToastUtils.showShortToastRes(R.string.selcet_order);
                }

                return;
            }

            // Tracks the submit with the inherited pageId and this class's pageCol before the
            // order request is sent.
            Track orderTrack = new Track(1);// 提交订单
            orderTrack.setPage_id(pageId).setTrack_type("2");
            orderTrack.setPage_col(pageCol);
            TrackUtils.onTrack(orderTrack);

            // The callback travels with the request and is invoked by onResult before the class's
            // own result handling.
            createOrderWithCallback(fromType, data, callback);
        }
    }

    /**
     * 提交订单，并且执行支付操作
     *
     * @param fromType 订单来源
     * @param data     订单基本信息，包含了用户选择的收货人，发票等信息
     */
    protected void submitOrder(final String fromType, final SubmitOrderData data)
    {
        // Same checks as submitOrderWithCallback, except that the pre-sale test reads
        // data.isSeperate and data.preSaleType, and a missing pay code always shows a toast.
        if (data != null)
        {
            if (data.consignee == null)
            {
                ToastUtils.showShortToastRes(R.string.selcet_address);
                return;
            }
            // 预售订单定金支付时需要填写正确的手机号
            if (data.isSeperate == SubmitOrderBean.OrderType.PRE_SALE.getValue()
                    && data.preSaleType == SubmitOrderBean.PreSalePayType.BARGAIN_PAY
                    .getValue() && (StringUtils.isEmpty(data.preSalePhone) || data.preSalePhone.length() != 11))
            {
                ToastUtils.showShortToastRes(R.string.wrong_presale_number);
                return;
            }
            if (!ConvertUtils.getInstance().parseBoolean(data.isOverseas))
            {
                if (InvoiceBean.InvoiceKind.NONE != data.invoiceKind
                        && InvoiceBean.InvoiceKind.VAT_0 != data.invoiceKind
                        && InvoiceBean.InvoiceKind.VAT_1 != data.invoiceKind
                        && InvoiceBean.InvoiceKind.UNDEFINED != data.invoiceKind)
                {
                    if (StringUtils.isEmpty(data.invoiceTitle))
                    {
                        ToastUtils.showShortToastRes(R.string.no_invoice_head);
                        return;
                    }
                }
            }
            if (ConvertUtils.getInstance().parseBoolean(data.isPay) && data.payCode == 0)
            {
                ToastUtils.showShortToastRes(R.string.selcet_order);
                return;
            }

            Track orderTrack = new Track(1);// 提交订单
            orderTrack.setPage_id(pageId).setTrack_type("2");
            orderTrack.setPage_col(pageCol);
            TrackUtils.onTrack(orderTrack);
            // No callback is deposited, so onResult finds none for orders created this way.
            createOrder(fromType, data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Set for any returning activity, whatever the current payment mode.
        payReturned = true;
        // Only PAY_UNIONPAY and PAY_BESTPAY results are read here; other modes receive their
        // results elsewhere, such as through onNewIntent.
        if (paymentMode != null && PaymentCode.PAY_UNIONPAY == paymentMode.getPaymentCode())
        {
            if (data != null)
            {
                Bundle bundle = data.getExtras();
                if (bundle != null)
                {
                    // Matched case-insensitively against success, fail and cancel; any other
                    // value, a null intent or null extras fire no listener method.
                    String result = bundle.getString("pay_result");
                    PaymentResultListener resultListener = (PaymentResultListener) paymentMode;
                    if ("success".equalsIgnoreCase(result))
                    {
                        resultListener.onSuccess();
                    } else if ("fail".equalsIgnoreCase(result))
                    {
                        resultListener.onFailure();
                    } else if ("cancel".equalsIgnoreCase(result))
                    {
                        resultListener.onCancel();
                    }
                }
            }
        }
        else if(paymentMode != null && PaymentCode.PAY_BESTPAY == paymentMode.getPaymentCode())
        {
            // Unlike the branch above, every path here reports a result; a null intent or null
            // extras count as failure.
            PaymentResultCallback resultListener = (PaymentResultCallback) paymentMode;

            if (data != null)
            {
                Bundle bundle = data.getExtras();
                if (bundle != null)
                {
                    String result = bundle.getString("result");
                    // RESULT_OK means success whatever the "result" text says, but only when the
                    // intent has extras; RESULT_OK with a null intent still reports failure.
                    if (resultCode == RESULT_OK)
                        resultListener.onSuccess();
                    else if("取消支付".equals(result))
                        resultListener.onCancel();
                    else
                        resultListener.onFailure();
                }else{
                    resultListener.onFailure();
                }
            }else{
                resultListener.onFailure();
            }
        }
    }

    protected void createOrderWithCallback(final String fromType, final SubmitOrderData data,
                                           final OrderCreateCallback callback)
    {
        // Uses the same step order as createOrder and also deposits the callback, which onResult
        // calls for every result of this request.
        LoadingDialog.showDialog(this, false);

        AdminOrderBean requestData = buildAdminOrderBean(fromType, data);

        orderPresenter.sendCommand(BasePresenter.Command.SET_MODEL_STATE, AdminOrderDataModel.State
                .CREATE.ordinal());
        orderPresenter.sendCommandWithKey(BasePresenter.Command.DEPOSIT, "fromType",
                fromType);
        orderPresenter.sendCommandWithKey(BasePresenter.Command.DEPOSIT, "data",
                data);
        orderPresenter.sendCommandWithKey(BasePresenter.Command.DEPOSIT, "callback",
                callback);
        orderPresenter.sendCommand(BasePresenter.Command.SET_REQUEST_DATA, requestData);
        orderPresenter.sendCommand(BasePresenter.Command.LOAD_DATA, false);
    }

    protected void createOrder(final String fromType, final SubmitOrderData data)
    {
        LoadingDialog.showDialog(this, false);

        // Built before any command is sent, so a null invoiceType or invoiceKind throws here,
        // before the presenter is touched.
        AdminOrderBean requestData = buildAdminOrderBean(fromType, data);

        orderPresenter.sendCommand(BasePresenter.Command.SET_MODEL_STATE, AdminOrderDataModel.State
                .CREATE.ordinal());
        // fromType and data are deposited so that handleOrderCreated can start payment or rebuild
        // the pre-sale dialog from the result.
        orderPresenter.sendCommandWithKey(BasePresenter.Command.DEPOSIT, "fromType",
                fromType);
        orderPresenter.sendCommandWithKey(BasePresenter.Command.DEPOSIT, "data",
                data);
        orderPresenter.sendCommand(BasePresenter.Command.SET_REQUEST_DATA, requestData);
        orderPresenter.sendCommand(BasePresenter.Command.LOAD_DATA, false);
    }

    @Override
    public void onResult(BasePresenter.PresenterResult presenterResult)
    {
        /* 创建订单 结果 */
        if (presenterResult instanceof AdminOrderPresenter.CreateOrderResult)
        {
            AdminOrderPresenter.CreateOrderResult createOrderResult = (AdminOrderPresenter.CreateOrderResult) presenterResult;
            int state = createOrderResult.getModelState();
            // The caller's callback runs first, then the state-based handler; it is also called
            // for MODIFY results if one was deposited.
            OrderCreateCallback callback = (OrderCreateCallback) createOrderResult.get("callback");
            if (callback != null)
            {
                callback.onResult(createOrderResult);
            }
            // The state comes back as the ordinal set through SET_MODEL_STATE, so comparison is by
            // ordinal.
            if (AdminOrderDataModel.State.CREATE.ordinal() == state)
            {
                handleOrderCreated(createOrderResult);
            } else if (AdminOrderDataModel.State.MODIFY.ordinal() == state)
            {
                handleOrderModified(createOrderResult);
            }
        } else if (presenterResult instanceof SubmitOrderPresenter.SubmitOrderResult)
        { /* 支付 结果 */
            SubmitOrderPresenter.SubmitOrderResult submitOrderResult = (SubmitOrderPresenter.SubmitOrderResult) presenterResult;
            // Read under the key that startPreSalePayment deposits; it is called for every payment
            // result, including codes 204, 3011 and 3012.
            SubmitResultCallback callback = (SubmitResultCallback) submitOrderResult.get("submitCallBack");
            if (callback != null)
            {
                callback.onResult(submitOrderResult);
            }
            // Code 204 finishes only the deposited UNKNOWN mode, and does nothing further if none
            // was deposited; 3011 and 3012 are left to the callback alone.
            if (presenterResult.getErrorCode() == 204)
            {
                PaymentMode depositMode = (PaymentMode) submitOrderResult.get("paymentMode");
                if (depositMode != null)
                {
                    depositMode.setPaymentSuccess(true);
                    depositMode.retry();
                }

            } else if (presenterResult.getErrorCode() != 3012
                    && presenterResult.getErrorCode() != 3011)
            {
                handleSubmitResult((SubmitOrderPresenter.SubmitOrderResult) presenterResult);
            }
        }
    }

    private void handleSubmitResult(SubmitOrderPresenter.SubmitOrderResult result)
    {
        // A successful request hands the returned payment data to the current mode before retry
        // lets it continue; a failure lets the mode report instead.
        if (result.isSuccess())
        {
            paymentMode.put("payment_data_info", result.getPaymentData());
            paymentMode.retry();
        } else
        {
            paymentMode.notifyResult();
        }
    }

    private void handleOrderCreated(final AdminOrderPresenter.CreateOrderResult presenterResult)
    {
        // Read back from the keys deposited by createOrder or createOrderWithCallback.
        String fromType = (String) presenterResult.get("fromType");
        SubmitOrderData data = (SubmitOrderData) presenterResult.get("data");

        OrderAdminInfo orderInfo = presenterResult.getOrderAdminInfo();
        // Success also needs a non-null OrderAdminInfo; a successful result without one falls into
        // the error switch.
        if (presenterResult.isSuccess() && (orderInfo != null))
        {
            Track orderSuccessTrack = new Track(1);
            // Any exception while filling the track is swallowed, and the partly filled track is
            // still sent below.
            try
            {
                orderSuccessTrack.setPage_id("22")
                        .setTrack_type("2")
                        .setPage_col("6089")
                        .setCol_pos_content(orderInfo.getOrderId());
            } catch (Exception e)
            {
            }
            EncryptedPrefs encPrefs = EncryptedPrefs.getInstance(this);
            Map<String, String> remarks = new HashMap<>();
            // Remarks are attached only when a task id was stored.
            String taskId = encPrefs.getString("task_id");
            if (StringHelper.getInstance().isNotEmpty(taskId))
            {
                Long saveTime = encPrefs.getLong("push_time");

                // 推送任务一天内有效
                if (Long.valueOf(System.currentTimeMillis() - saveTime) < TimeUnit.DAYS.toMillis(1))
                {
                    remarks.put("FN_task_id", taskId);
                    orderSuccessTrack.setRemarks(remarks);
                } else
                    orderSuccessTrack.setRemarks(remarks.put("FN_task_id", ""));
            }
            // Sent whether or not remarks were set.
            TrackUtils.onTrack(orderSuccessTrack);
            Track eventTrack = new Track(2);
            try
            {
                eventTrack.setEventID("31");
                TrackUtils.onTrack(eventTrack);
            } catch (Exception e)
            {
            }

            // Payment starts only when the form asks to pay and the code is not PAY_HUODAOFUKUAN;
            // that code with isPay set goes to the success-page branch below.
            if (ConvertUtils.getInstance().parseBoolean(data.isPay)
                    && PaymentCode.PAY_HUODAOFUKUAN.getCode() != data.payCode)
            {
                // 订单下单成功，之后进行支付
                if (data.isSeperate == SubmitOrderBean.OrderType.PRE_SALE.getValue())    //预售
                {
                    // The OrderAdminInfo is passed, so the mode receives order_admin_info rather
                    // than order_id, and no deposit mode is created because the callback is null.
                    startPreSalePayment(data.payCode, data.preSaleType, orderInfo.getOrderId(), orderInfo, null, null,
                            null, null);
                } else
                {
                    startPaymentWithInfo(data.payCode, orderInfo.getOrderId(), orderInfo);
                }
                /* 跟踪发起支付 */
                try
                {
                    Track eventTrackPay = new Track(2);
                    eventTrackPay.setEventID("request_online_pay");
                    // The pay code is sent as its decimal string.
                    eventTrackPay.setParam(data.payCode + "");
                    TrackUtils.onTrack(eventTrackPay);
                } catch (Exception e)
                {
                }

            } else if (PaymentCode.PAY_HUODAOFUKUAN.getCode() == data.payCode)
            {
                // Each non-paying branch clears the cart, opens AdminOrderSuccessActivity and
                // finishes this activity; only "type" differs, 2 for PAY_CASHCARD and 1 for the
                // rest.
                MonitorHub.getInstance().notifyCartClear();
                Intent intent = new Intent(this, AdminOrderSuccessActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("OrderResoponIfno", orderInfo);
                startActivity(intent);
                finish();
            } else if (PaymentCode.PAY_CASHCARD.getCode() == data.payCode)
            {
                MonitorHub.getInstance().notifyCartClear();
                Intent intent = new Intent(this, AdminOrderSuccessActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("OrderResoponIfno", orderInfo);
                startActivity(intent);
                finish();
            } else
            {
                MonitorHub.getInstance().notifyCartClear();
                Intent intent = new Intent(this, AdminOrderSuccessActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("OrderResoponIfno", orderInfo);
                startActivity(intent);
                finish();
            }
        } else
        {
            // Each error code gets its own message path; 3011 and 3012 are silent, and 30031 is
            // handled inside default because it has no case label.
            int errorCode = presenterResult.getErrorCode();
            switch (errorCode)
            {
                case 502:
                    ToastManager.getInstance().show(mActivity, presenterResult.getErrorDesc());
                    break;
                case 1000:
                    Track orderFailTrack = new Track(1);// 订单创建失败
                    orderFailTrack.setPage_id("22")
                            .setPage_col("6168")
                            .setCol_pos_content(presenterResult.getErrorCode() + "")
                            .setTrack_type("2");
                    TrackUtils.onTrack(orderFailTrack);
                    // The value 4 is compared against submitOrderBean, which was filled from the
                    // launching intent, not against the form data.
                    if (getSubmitOrderBean().getIsSeperate() == 4)//跨境购下单的特殊情况
                    {
                        try
                        {
                            String errorDesc = presenterResult.getErrorDesc();
                            ToastUtils.showShortToast(errorDesc);
                        } catch (Exception e)
                        {
                            Log.e(TAG, "ERROR: ", e);
                        }
                    } else
                    {
                        String errorDesc = null;
                        try
                        {
                            errorDesc = presenterResult.getErrorDesc();
                            // Its positive button runs MainPageNavigationListener, and the dialog
                            // cannot be cancelled.
                            showOrderErrorDialog(errorDesc);
                        } catch (Exception e)
                        {
                            Log.e(TAG, "ERROR: ", e);
                        }
                    }
                    break;

                case 3003:
                    // The dialog opens only for a non-empty list, so an empty or null list leaves
                    // no message at all.
                    ArrayList<ErrorListItem> errorList = presenterResult.getOrderAdminInfo().getErrorList();
                    if (errorList != null && errorList.size() > 0)
                    {
                        showErrorDialog(errorList);
                    }
                    break;

                case 3005:
                    onOrderHint(presenterResult.getErrorDesc());
                    break;

                case 3006:
                    // fromType and data are handed to the dialog so that its listener can act on
                    // the same order.
                    showPreSaleErrorDialog(presenterResult.getErrorDesc(), fromType, data);
                    break;

                case 3007:
                    ToastUtils.showShortToast(presenterResult.getErrorDesc());
                    break;

                case 3011:
                case 3012:

                    break;

                case 9000:
                    alertReLoginDialog(presenterResult.getErrorDesc());
                    break;

                default:
                    if (presenterResult.getErrorCode() == 30031)
                    {
                        // Opens the dialog only when both the message and seq are non-null, as
                        // showReselectDeliveryDialog checks.
                        showReselectDeliveryDialog(presenterResult.getOrderAdminInfo().getErrorMessage(), presenterResult.getOrderAdminInfo()
                                .getSeq());
                    } else if (presenterResult.getErrorDesc() != null)
                    {
                        // Falls back to the fixed order_error string only when no description is
                        // present.
                        ToastUtils.showShortToast(presenterResult.getErrorDesc());
                    } else
                    {
                        ToastUtils.showShortToastRes(R.string.order_error);
                    }
                    break;
            }
        }
    }

    private void handleOrderModified(AdminOrderPresenter.CreateOrderResult result)
    {
        // The command deposited by updatePayCode runs only on success; on failure it is dropped.
        ExecutableTask task = (ExecutableTask) result.get("command");
        if (result.isSuccess())
        {
            if (task != null)
            {
                task.execute();
            }
        } else
        {
            int errorCode = result.getErrorCode();

            switch (errorCode)
            {
                // Code 1000 is silent here, unlike in handleOrderCreated.
                case 1000:

                    break;

                case 3003:
                    ArrayList<ErrorListItem> errorList = result.getOrderAdminInfo().getErrorList();
                    if (errorList != null && errorList.size() > 0)
                    {
                        showErrorDialog(errorList);
                    }
                    break;

                case 9000:
                    alertReLoginDialog(result.getErrorDesc());
                    break;

                default:
                    ToastUtils.showShortToast(result.getErrorDesc());
                    break;
            }
        }
    }

    /**
     * 提供可复写方法
     */
    protected void onOrderHint(String hintMsg)
    {
        /* do nothing for default */
    }

    /**
     * 组装下单请求数据
     *
     * @param fromType 订单来源
     * @param data     订单基本信息对象
     */
    private AdminOrderBean buildAdminOrderBean(String fromType, SubmitOrderData data)
    {
        // Copies the form field by field; cardRealRemain and groupActId are not sent.
        AdminOrderBean requestData = new AdminOrderBean();

        requestData.setFromType(fromType);
        requestData.setConsignee(data.consignee);
        requestData.setIdentityCardInfo(data.cardInfo);
        requestData.setVouchers(data.voucher);
        requestData.setPayCode(data.payCode);
        requestData.setPassword(data.pay_pwd);
        requestData.setCardUsed(data.cardUsed);
        // getVal is called on both invoice enums, so invoiceType and invoiceKind must be non-null.
        requestData.setInvoiceType(data.invoiceType.getVal());
        requestData.setInvoiceTitle(data.invoiceTitle);
        requestData.setInvoiceKind(data.invoiceKind.getVal());
        requestData.setIsCardUsed(data.isCardUsed);
        requestData.setOgno(data.ogno);
        requestData.setOgseq(data.ogseq);
        requestData.setShop_point(data.shopPoint);
        requestData.setVerification_code(data.verificationCode);
        requestData.setVvip_pwd(data.VVIPPwd);
        requestData.setCard_number(data.cardNumber);
        requestData.setIsSeperate(data.isSeperate);
        requestData.setIsOverseas(data.isOverseas);
        requestData.setIsSensitive(data.isSensitive);
        requestData.setUsingScore(data.useScore);
        requestData.setPreSaleType(data.preSaleType);
        requestData.setPreSalePhone(data.preSalePhone);
        requestData.setPackages(data.packageList);
        requestData.setCash_account_balance(data.cash_account_balance);
        requestData.setInvoiceContent(data.invoiceContent);
        requestData.setGroup_id(data.groupId);
        requestData.setIsShowPickinglistPrice(data.is_show_price);
        return requestData;
    }

    private void showPreSaleErrorDialog(String errorMsg, final String fromType, final SubmitOrderData data)
    {
        // Non-cancelable with two choices; both buttons go to SubmitOrderDialogListener, which
        // receives the form and fromType.
        new MaterialDialog.Builder(this)
                .title(R.string.submit_order_error_hint_dlg_title)
                .titleColorRes(R.color.color_grey_696969)
                .content(errorMsg)
                .iconRes(R.drawable.toast_title_bg1)
                .showListener(new PaymentDialogStyleListener(this))
                .cancelable(false)
                .positiveText("重选时间")
                .positiveColorRes(R.color.color_grey_009688)
                .negativeText("转为普通配送")
                .negativeColorRes(R.color.color_grey_009688)
                .callback(new SubmitOrderDialogListener(this, data, fromType))
                .show();
    }

    private void showOrderErrorDialog(String errorMsg)
    {
        // Used for error code 1000; the only button is handled by MainPageNavigationListener.
        new MaterialDialog.Builder(this).title(R.string.submit_order_error_hint_dlg_title)
                .titleColorRes(R.color.color_grey_696969)
                .content(errorMsg)
                .showListener(new PaymentDialogShowListener(this))
                .cancelable(false)
                .positiveText(R.string.submit_order_error_hint_dlg_positive_caption)
                .positiveColorRes(R.color.color_grey_009688)
                .callback(new MainPageNavigationListener(this))
                .show();

    }

    private void showReselectDeliveryDialog(String message, final String seq)
    {
        // With either value missing the dialog is skipped, so nothing is shown for that result.
        if ((message == null) || (seq == null))
        {
            return;
        }

        new MaterialDialog.Builder(this).content(message).positiveText(R.string.submit_order_reselect_delivery_time)
                .callback(new PaymentDialogCallback(this, seq)).show();
    }

    protected void onAlertMessage(String msg)
    {
        /* do nothing for default */
    }

    protected void onOrderSubmitted()
    {
        /* do nothing for default */
    }

    /**
     * 订单基本信息，包含了用户选择的收货人，发票等信息
     */
    protected static class SubmitOrderData implements Serializable
    {
        /**
         * 序列化版本号
         */
        private static final long serialVersionUID = -8789874794630029110L;

        /**
         * Required by both submit methods; a null value stops submission with a toast.
         */
        public Consignee consignee;//用户选择的收货人信息

        public SubmitOrderResponseInfo.IdentityCardInfo cardInfo;// 身份证信息

        public ArrayList<Amount.VoucherDiscount> voucher;//用户选择的优惠券

        public int isSeperate;//订单类型标识

        public int isOverseas;// 是否海外购

        public int isCardUsed;//用户是否使用礼品卡

        public InvoiceBean.InvoiceType invoiceType;

        public String invoiceTitle;// 发票抬头

        /**
         * Decides whether an invoice title is required, unless the order is overseas.
         */
        public InvoiceBean.InvoiceKind invoiceKind; //发票类型

        /**
         * Zero counts as no pay code when isPay is set; PAY_HUODAOFUKUAN, PAY_CASHCARD and other
         * codes pick different paths after the order is created.
         */
        public int payCode;//支付渠道 即用户选择的支付方式

        public String shopPoint;

        public String verificationCode;//口令码

        public String VVIPPwd;

        public int isSensitive;

        public int useScore;// 是否使用积分抵现

        /**
         * Read through ConvertUtils.parseBoolean; when true, handleOrderCreated starts payment for
         * any code except PAY_HUODAOFUKUAN.
         */
        public int isPay;//是否支付

        public String pay_pwd;//礼品卡密码

        public String cardUsed;
        public String cardRealRemain;
        public String ogno;//订单来源编号
        public String ogseq;//订单来源流水
        public String cardNumber; //礼品卡卡号

        public int preSaleType;

        /**
         * Checked for exactly 11 characters only for pre-sale orders with the BARGAIN_PAY pay
         * type.
         */
        public String preSalePhone;


        public ArrayList<AdminOrderPackage> packageList;

        public double cash_account_balance; //账户支付金额

        public String invoiceContent;

        public String groupId;
        public String groupActId;

        public int is_show_price; //是否显示拼团拣货单价

        public SubmitOrderData(Consignee consignee, SubmitOrderResponseInfo.IdentityCardInfo
                cardInfo, ArrayList<Amount.VoucherDiscount> voucher, int
                                       isSeperate, int isOverseas, int isCardUsed,
                               final InvoiceBean.InvoiceType invoiceType, final String
                                       invoiceTitle, final InvoiceBean.InvoiceKind invoiceKind, int
                                       payCode,
                               int isSensitive, int useScore, int isPay,
                               String pay_pwd, String ogno, String ogseq, String shopPoint,
                               String verificationCode,
                               String vvip_pwd, String cardNumber, String cardUsed, String
                                       cardRealRemain, int preSaleType, String preSalePhone,
                               ArrayList<AdminOrderPackage> packageList,
                               double cash_account_balance, String invoiceContent,
                               String groupId, String groupActId, int is_show_price)
        {
            this.consignee = consignee;
            this.cardInfo = cardInfo;
            // When a consignee is given, cardInfo must be non-null, and the passed Consignee
            // object itself receives the identity card name and number.
            if (this.consignee != null)
            {
                this.consignee.setIdentity_card_name(cardInfo.getIdentity_card_name());
                this.consignee.setIdentity_card_no(cardInfo.getIdentity_card_no());
            }
            this.voucher = voucher;
            this.isSeperate = isSeperate;
            this.isOverseas = isOverseas;
            this.isCardUsed = isCardUsed;
            this.invoiceType = invoiceType;
            this.invoiceTitle = invoiceTitle;
            this.invoiceKind = invoiceKind;
            this.payCode = payCode;
            this.isSensitive = isSensitive;
            this.useScore = useScore;
            this.isPay = isPay;
            this.pay_pwd = pay_pwd;
            this.cardUsed = cardUsed;
            this.cardRealRemain = cardRealRemain;
            this.ogno = ogno;
            this.ogseq = ogseq;
            this.shopPoint = shopPoint;
            this.verificationCode = verificationCode;
            // The parameter vvip_pwd is stored under the field name VVIPPwd.
            this.VVIPPwd = vvip_pwd;
            this.cardNumber = cardNumber;
            this.preSaleType = preSaleType;
            this.preSalePhone = preSalePhone;
            this.packageList = packageList;
            this.cash_account_balance = cash_account_balance;
            this.invoiceContent = invoiceContent;
            this.groupId = groupId;
            this.groupActId = groupActId;
            this.is_show_price = is_show_price;
        }

    }

    /**
     * Passed to startPreSalePayment; onResult calls it with each payment result before the class's
     * own handling.
     */
    public interface SubmitResultCallback
    {
        public void onResult(SubmitOrderPresenter.SubmitOrderResult result);
    }

    /**
     * Deposited only by createOrderWithCallback; onResult calls it for each order result that
     * carries it, whatever the model state.
     */
    public interface OrderCreateCallback
    {
        public void onResult(AdminOrderPresenter.CreateOrderResult result);
    }
}
