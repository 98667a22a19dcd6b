/*
 * Shows one order's details in a pull-to-refresh list. The list has a header with a payment tip,
 * an adapter with the sub-order rows, and a footer with address, payment method, price breakdown,
 * pre-sale progress and invoice. loadOrderDetail hands a request to the presenter, and the answer
 * comes back through onResult into bindOrderDetailResult. That method rebuilds OrderState, the pay
 * bar, every footer section and a fresh adapter. When a pay deadline applies, a repeating alarm
 * broadcast reaches PayTimeReceiver, which counts the deadline down in 30-second steps and reloads
 * the order at zero. Adapter row actions arrive through the OrderActionListener methods, and rebuy
 * results arrive through update as an Observer of the cart model.
 */
package com.calmebex.market.order.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.ActivityNavigator;
import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.ResourceUtils;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.RechargeableCardActivity;
import com.calmebex.market.bean.AddressItem;
import com.calmebex.market.common.bean.newbean.DsList;
import com.calmebex.market.common.bean.newbean.OrderDetail;
import com.calmebex.market.common.bean.newbean.OrderDetailOfContractInfo;
import com.calmebex.market.common.bean.newbean.OrderDetailResponse;
import com.calmebex.market.bean.PayDetail;
import com.wellavia.datamodel.valuebean.bean.PayList;
import com.wellavia.datamodel.valuebean.bean.Payment;
import com.calmebex.market.common.bean.newbean.PreSell;
import com.calmebex.market.common.bean.newbean.ShopcartItem;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.common.monitor.listener.DefaultMonitorListener;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.order.adapter.orderdetail.OrderDetailAdapter;
import com.calmebex.market.order.api.OrderActionApi;
import com.calmebex.market.order.callback.OrderActionListener;
import com.calmebex.market.order.model.OrderDetailModel;
import com.calmebex.market.order.presenter.BasePresenter;
import com.calmebex.market.order.presenter.OrderDetailPresenter;
import com.calmebex.market.order.type.PayCode;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.PriceUtils;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;
import com.calmebex.pulltorefresh.PullToRefreshAndLoadMoreListView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 订单详情页面
 */

public class OrderDetailActivity extends PaymentBaseActivity implements
        OrderActionListener, PullToRefreshAndLoadMoreListView.LoadMoreListener, Observer {

    /**
     * Request code for the payment-choice screen opened by startPayment; onActivityResult reads a
     * Payment extra from its result. It has the value 100, the same as REQUEST_PAY.
     */
    public static final int REQUEST_PAY_ALT = 100;
    /**
     * With this request code, onActivityResult reloads the order without a loading dialog,
     * whatever result code comes back.
     */
    public static final int REQUEST_REFRESH = 101;
    /**
     * With this code, and with the two below, onActivityResult reloads the order with a loading
     * dialog, but only when the result is RESULT_OK.
     */
    public static final int REQUEST_RELOAD_102 = 102;
    public static final int REQUEST_RELOAD_98 = 98;
    public static final int REQUEST_RELOAD_99 = 99;

    /**
     * Also serves as the key passed to Utils.createBitmapUtils when the image loader for the
     * adapter is built.
     */
    private static final String TAG = "com.calmebex.market.ui.OrderDetailActivity";
    public static final int REQUEST_PAY = 100;
    ClipboardManager clipboardManager;
    /**
     * Set from the loaded detail in bindOrderInfo, while orderId keeps the value taken from the
     * launching intent.
     */
    String currentOrderId;
    /**
     * Read from the intent extras; every detail request and payment call in this class uses this
     * id.
     */
    String orderId;
    private TextView rechargeTypeText;
    private LinearLayout address1Layout;
    private TextView address1Text;
    private TextView address2Text;
    private LinearLayout packageReceiverLayout;
    private TextView packageReceiverText;
    private TextView payMethodText;
    private LinearLayout idCardLayout;
    private TextView idCardText;
    private TextView orderPriceTitleText;
    private TextView orderPriceText;
    private RelativeLayout payDeadlineLayout;
    private TextView payDeadlineText;
    private RelativeLayout scoreLayout;
    private TextView scoreText;
    private TextView scoreDecLabel;
    private RelativeLayout scoreChangeLayout;
    private TextView scoreChangeText;
    private LinearLayout priceInfoLayout;
    private View mealInfoLine;
    private RelativeLayout mealInfoLayout;
    private View footerDivider;
    private LinearLayout invoiceInfoLayout;
    private LinearLayout invoiceExistenceLayout;
    private TextView invoiceKindText;
    private TextView invoiceTypeText;
    /**
     * The three dot images and two line backgrounds are loaded once in initDrawables and reused by
     * addPreSaleRow to paint the two-step pre-sale timeline.
     */
    private Drawable preSaleDotRed;
    private Drawable preSaleDotLight;
    private Drawable preSaleDotDark;
    private Drawable dashLineBackground;
    private Drawable greyLineBackground;
    /**
     * Kept as a string. The start methods pass "-1", and bindOrderDetailResult replaces it with
     * the sub-order number that OrderState matched. adapter.getDsIndex turns it into the list
     * position to scroll to.
     */
    private String dsNo;
    /**
     * Null when opened through start; when set, OrderState uses it to find the matching sub-order.
     */
    private String subOrderId;
    /**
     * Created on the first successful load and updated in place after that; updatePayBar and
     * bindOrderInfo read its flags, so it must be current before they run.
     */
    private OrderState orderState;
    private PullToRefreshAndLoadMoreListView listView;
    private OrderDetailAdapter adapter;
    private MaterialDialog confirmDialog;
    // 订单支付
    private View footerMore;
    private LinearLayout footerView;
    private TextView labelInfoText;
    private TextView contactButton;
    private TextView orderNumText;
    private TextView orderNumLabelText;
    private TextView orderTimeText;
    private LinearLayout rechargeLayout;
    private TextView rechargePhoneText;
    private TextView rechargePriceText;
    private TextView invoiceNonexistenceText;
    private ImageView arrowRight;
    /**
     * Set by onActivityResult. When exInitAfter runs with it set, the initial load is skipped once
     * and the flag is cleared.
     */
    private boolean needsReload;
    private TextView payTipText;
    private PayTimeReceiver payTimeReceiver;
    /**
     * Remaining pay time in milliseconds, copied from the pay bar in renderPayBar and lowered by
     * PayTimeReceiver on each alarm tick.
     */
    private long payLimitMillis = 0;
    private String payLimitContent;
    private AlarmManager alarmManager;
    private PendingIntent payTimerIntent;
    /**
     * 30,000 ms, that is 30 seconds; used both as the alarm period and as the amount subtracted
     * from payLimitMillis on each tick.
     */
    private long countdownIntervalMillis = 30000;
    /**
     * Built with this activity as its view; each result it produces returns through onResult.
     */
    private BasePresenter presenter = new OrderDetailPresenter(this);
    private BitmapUtils resourceHolder;
    private View headerView;
    /**
     * Set by ActivityFinishListener when the cart is cleared; onResume then closes this screen.
     */
    private boolean orderFinished;
    private ShopcartModel shopcartModel;

    /**
     * Opens the detail scrolled to one sub-order. The sub-order id lets OrderState find that
     * sub-order's number, which replaces the "-1" placeholder dsNo.
     */
    public static void startWithSubOrder(Activity activity, String orderId, String subOrderId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("dsNo", "-1");
        bundle.putString("subOrderId", subOrderId);
        ActivityNavigator.getInstance().startActivity(activity, OrderDetailActivity.class, bundle);
    }

    /**
     * Opens the detail without a sub-order. subOrderId stays null, so OrderState matches nothing
     * and dsNo keeps its "-1" value.
     */
    public static void start(Activity activity, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("dsNo", "-1");
        ActivityNavigator.getInstance().startActivity(activity, OrderDetailActivity.class, bundle);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void exInitBundle() {
        // The three extras read here are the ones written by start and startWithSubOrder.
        super.exInitBundle();
        dsNo = getIntent().getStringExtra("dsNo");
        orderId = getIntent().getStringExtra("orderId");
        subOrderId = getIntent().getStringExtra("subOrderId");
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        // Drawables and views are set up here, before exInitAfter issues the first load that binds
        // into them.
        initDrawables();
        initViews();
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();

        // The guard keeps the receiver from being registered twice for the same activity.
        if (payTimeReceiver == null) {
            payTimeReceiver = new PayTimeReceiver();
            payTimeReceiver.register();
        }

        // The cart model feeds rebuy results from onRecharge back into update.
        shopcartModel = new ShopcartModel();
        shopcartModel.addObserver(this);

        // The same page id is used by the tracking event in showConfirmReceivedDialog.
        pageId = "41";

        // Example: after a non-OK result, onActivityResult sets needsReload; a following
        // exInitAfter then clears it instead of loading.
        if (!needsReload) {
            loadOrderDetail(true);
        } else {
            needsReload = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // orderFinished is only set by the cart-clear listener, so the screen closes the next time
        // it comes to the front after that event.
        if (orderFinished) {
            OrderDetailActivity.this.finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The alarm is cancelled before the receiver is unregistered, so the repeating broadcast
        // and its listener stop together.
        if (payTimeReceiver != null) {
            cancelPayTimer();
            payTimeReceiver.unregister();
        }
        // The dialog is closed here so it does not outlive the activity's window.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (shopcartModel != null) {
            shopcartModel.deleteObserver(this);
        }
        // Releases the image loader that was shared by both the first adapter and each rebuilt
        // adapter.
        Utils.destroyBitmapUtils(resourceHolder);
        resourceHolder = null;
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_REFRESH == requestCode) {
            loadOrderDetail(false);
        }

        if (resultCode != RESULT_OK) {
            needsReload = true;
        } else {
            // A null data Intent or a missing Payment extra leaves this branch doing nothing.
            if (requestCode == REQUEST_PAY_ALT && data != null) {
                Payment payment = (Payment) data.getSerializableExtra("Payment");
                if (payment != null) {
                    needsReload = true;
                    // For PayCode.PAY_HUODAOFUKUAN the order's pay code is changed through
                    // updatePayCode behind a loading dialog; PaymentExecuteCallback receives the
                    // outcome together with the chosen payment.
                    if (payment.getPay_code() == PayCode.PAY_HUODAOFUKUAN.getValue()) {
                        LoadingDialog.showDialog(this, false);

                        updatePayCode(orderId,
                                payment.getPay_code(),
                                new PaymentExecuteCallback(OrderDetailActivity.this,
                                        payment));
                    } else {

                        // Every other pay code goes straight to startPaymentWithInfo with the
                        // order id from the intent.
                        startPaymentWithInfo(payment.getPay_code(), orderId, null);
                    }
                }
            } else if (requestCode == REQUEST_RELOAD_98 || requestCode == REQUEST_RELOAD_99) {
                this.loadOrderDetail(true);
            }
            // Checked apart from the chain above, with the same effect as codes 98 and 99.
            if (requestCode == REQUEST_RELOAD_102) {
                this.loadOrderDetail(true);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back goes to back() and is consumed; repeated key events fall
        // through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            this.back();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void initDrawables() {
        Resources resources = getResources();
        preSaleDotRed = resources.getDrawable(R.drawable.order_detail_pre_sale_dot_red);
        preSaleDotLight = resources.getDrawable(R.drawable.order_detail_pre_sale_dot_light);
        preSaleDotDark = resources.getDrawable(R.drawable.order_detail_pre_sale_dot_dark);
        dashLineBackground = resources.getDrawable(R.drawable.bg_dash_vertical);
        // Built from a color resource, so the framework returns a ColorDrawable; addPreSaleRow
        // uses it as the solid line of the timeline.
        greyLineBackground = resources.getDrawable(R.color.color_light_grey);
    }

    /**
     * The header and footer are added to the list before the adapter is set, the order that older
     * ListView versions require.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listView = (PullToRefreshAndLoadMoreListView) findViewById(R.id.listview);
        initHeader(inflater);
        initFooter(inflater);
        resourceHolder = Utils.createBitmapUtils(this, TAG);
        // This first adapter starts out empty; each successful load replaces it with a new one in
        // bindOrderDetailResult.
        adapter = new OrderDetailAdapter(this, this, resourceHolder);
        listView.setAdapter(adapter);
        listView.setOnRefreshAndOnLoadMoreListener(this);
        // An empty head time, here and in onResult, leaves the refresh header with no time text.
        listView.setHeadTime("");
        listView.resetFooter();
    }

    private void initHeader(LayoutInflater inflater) {
        // Hidden until a load returns a non-empty top pay bar text.
        headerView = inflater.inflate(
                R.layout.item_order_detail_header, null);
        payTipText = (TextView) headerView.findViewById(R.id.tv_order_detail_pay_tip);
        headerView.setVisibility(View.GONE);
        payTipText.setVisibility(View.GONE);

        listView.getRefreshableView().addHeaderView(headerView);
    }

    private void initFooter(LayoutInflater inflater) {
        footerView = (LinearLayout) inflater.inflate(
                R.layout.item_order_detail_footer, null);
        // The footer stays hidden until the first successful bind, so an empty order shows no
        // blank sections.
        footerView.setVisibility(View.GONE);
        contactButton = (TextView) footerView
                .findViewById(R.id.btn_contact);
        orderNumText = (TextView) footerView
                .findViewById(R.id.order_num);
        orderNumLabelText = (TextView) footerView
                .findViewById(R.id.order_num_label);
        orderTimeText = (TextView) footerView
                .findViewById(R.id.order_time);

        rechargeLayout = (LinearLayout) footerView
                .findViewById(R.id.layout_recharge);
        rechargePhoneText = (TextView) footerView
                .findViewById(R.id.recharge_phone);
        rechargePriceText = (TextView) footerView
                .findViewById(R.id.recharge_price);
        rechargeTypeText = (TextView) footerView
                .findViewById(R.id.recharge_type);

        address1Layout = (LinearLayout) footerView
                .findViewById(R.id.layout_address1);
        address1Text = (TextView) footerView.findViewById(R.id.address1);
        address2Text = (TextView) footerView.findViewById(R.id.address2);

        packageReceiverLayout = (LinearLayout) footerView
                .findViewById(R.id.layout_package_receiver);
        packageReceiverText = (TextView) footerView
                .findViewById(R.id.package_receiver);

        payMethodText = (TextView) footerView.findViewById(R.id.pay_method);

        idCardLayout = (LinearLayout) footerView.findViewById(R.id.order_detail_id_card_layout);
        idCardText = (TextView) footerView.findViewById(R.id.id_card);

        orderPriceTitleText = (TextView) footerView
                .findViewById(R.id.order_price_title);
        orderPriceText = (TextView) footerView
                .findViewById(R.id.order_price);

        payDeadlineLayout = (RelativeLayout) footerView
                .findViewById(R.id.pay_deadline_notify);
        payDeadlineText = (TextView) footerView
                .findViewById(R.id.pay_deadline);

        scoreLayout = (RelativeLayout) footerView.findViewById(R.id.scoreLayout);
        scoreText = (TextView) footerView.findViewById(R.id.scoreText);
        scoreDecLabel = (TextView)footerView.findViewById(R.id.score_dec_label);

        scoreChangeLayout = (RelativeLayout) footerView.findViewById(R.id.scoreChangeLayout);
        scoreChangeText = (TextView) footerView.findViewById(R.id.scoreChangeText);

        priceInfoLayout = (LinearLayout) footerView
                .findViewById(R.id.priceInfoLayout);

        mealInfoLine = footerView.findViewById(R.id.v_meal_info_line);
        mealInfoLayout = (RelativeLayout) footerView.findViewById(R.id.rl_meal_info_content);

        footerDivider = footerView.findViewById(R.id.footer_divider);
        invoiceInfoLayout = (LinearLayout) footerView
                .findViewById(R.id.invoice_info);

        invoiceExistenceLayout = (LinearLayout) footerView
                .findViewById(R.id.invoice_info_existence);
        invoiceKindText = (TextView) footerView
                .findViewById(R.id.invoice_kind);
        invoiceTypeText = (TextView) footerView
                .findViewById(R.id.invoice_type);

        invoiceNonexistenceText = (TextView) footerView.findViewById(R.id.invoice_info_nonexistence);

        arrowRight = (ImageView) footerView.findViewById(R.id.arrow_right);

        footerMore = footerView.findViewById(R.id.footerMore);
        // Hidden by default; updatePayBar makes it visible only together with the pay bar.
        footerMore.setVisibility(View.GONE);

        listView.getRefreshableView().addFooterView(footerView);

        // A long press on the order number copies it through the listener, which gets this
        // activity and the clipboard manager it holds.
        orderNumText.setOnLongClickListener(new CopyOrderNumberLongClickListener(this));
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar navigationBar) {
        super.initFNNavigationBar(navigationBar);
        this.showFNNavigationBar();
        this.setTitle(getString(R.string.my_order_detail_title));
        this.getNavigationLine().setBackgroundColor(getResources().getColor(R.color.color_line));
        this.getRightImageButton().setVisibility(View.VISIBLE);
        this.getRightImageButton().setImageResource(R.drawable.view_black_icon_house);
        this.getRightImageButton().setOnClickListener(new GoHomeClickListener(this));
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new OrderDetailOperaCallback(this);
    }

    @Override
    public void onResult(BasePresenter.PresenterResult result) {
        super.onResult(result);
        if (listView != null) {
            listView.onRefreshComplete(false);
            listView.setHeadTime("");
        }

        LoadingDialog.dismiss();

        if (result.getErrorCode() == 9000) {
            this.alertReLoginDialog(result.getErrorDesc());
        } else if (result instanceof OrderDetailPresenter.OrderDetailResult) {
            this.bindOrderDetailResult((OrderDetailPresenter.OrderDetailResult) result);
        }
    }

    /**
     * The invoice section is hidden for a null detail, a null dsList, a null invoice bar, or
     * is_invoice_bar other than 1. The detail check comes first so getInvoiceBar is never called
     * on null.
     */
    private boolean shouldHideInvoice(OrderDetail detail){
        return detail == null
                || detail.getDsList() == null
                || detail.getInvoiceBar() == null
                || detail.getInvoiceBar().getIs_invoice_bar() != 1;
    }

    /**
     * Fixed order: OrderState is refreshed first because updatePayBar and bindOrderInfo read its
     * flags. Then come the header, the footer sections, the invoice, a new adapter, footer
     * visibility, and finally the scroll to the selected sub-order.
     */
    private void bindOrderDetailResult(OrderDetailPresenter.OrderDetailResult result){
        if (result.isSuccess()) {
            OrderDetailResponse response = result.getOrderDetailResponse();
            if (response != null) {
                OrderDetail orderDetail = response.getOrderDetail();
                if (orderDetail != null) {
                    if (orderState == null) {
                        orderState = new OrderState(orderDetail, subOrderId);
                    } else {
                        orderState.updateFrom(orderDetail, subOrderId);
                    }
                    // A value of -1 means no sub-order matched subOrderId, so the earlier dsNo
                    // string is kept.
                    if (orderState.dsNo != -1) {
                        dsNo = orderState.dsNo + "";
                    }

                    updatePayBar(orderDetail);

                    // The header is shown only when top_pay_bar holds text; that text is rendered
                    // as HTML.
                    if (orderDetail.getPayBar() != null && !StringUtils.isEmpty(orderDetail.getPayBar().getTop_pay_bar())) {
                        payTipText.setText(Html.fromHtml(orderDetail.getPayBar().getTop_pay_bar()));
                        payTipText.setVisibility(View.VISIBLE);
                        headerView.setVisibility(View.VISIBLE);
                    } else {
                        payTipText.setVisibility(View.GONE);
                        headerView.setVisibility(View.GONE);
                    }

                    bindOrderInfo(orderDetail);
                    bindPriceInfo(orderDetail);
                    bindContractInfo(orderDetail);
                    // INVISIBLE keeps the divider's space while the invoice block is removed with
                    // GONE.
                    if(shouldHideInvoice(orderDetail)){
                        footerDivider.setVisibility(View.INVISIBLE);
                        invoiceInfoLayout.setVisibility(View.GONE);
                    }else{
                        footerDivider.setVisibility(View.VISIBLE);
                        invoiceInfoLayout.setVisibility(View.VISIBLE);
                        bindInvoiceInfo(orderDetail);
                    }

                    // A new adapter on every bind means a reload never keeps rows left over from
                    // the previous response.
                    adapter = new OrderDetailAdapter(this, this,
                            resourceHolder);
                    listView.setAdapter(adapter);
                    adapter.bindOrderDetail(orderDetail);
                    footerView.setVisibility(View.VISIBLE);
                    // Scrolls to the position the adapter reports for dsNo; with the "-1"
                    // placeholder this is whatever getDsIndex returns for it.
                    listView.getRefreshableView().setSelection(
                            adapter.getDsIndex(dsNo));
                } else {
                    // A missing detail and a missing response show the same network-error toast; a
                    // failed result shows the server's own error text.
                    ToastUtils
                            .showShortToastRes(R.string.my_order_detail_net_error);
                }
            } else {
                ToastUtils
                        .showShortToastRes(R.string.my_order_detail_net_error);
            }
        } else {
            ToastUtils.showShortToast(result.getErrorDesc());
        }
    }

    /**
     * withLoading shows the blocking dialog. Pull-to-refresh and REQUEST_REFRESH pass false and
     * rely on the list's own spinner. The request carries the channel and the intent's order id
     * and is handed to the presenter before the LOAD_DATA command.
     */
    final void loadOrderDetail(boolean withLoading){
        if (withLoading) {
            LoadingDialog.show(OrderDetailActivity.this);
        }

        OrderDetailModel.OrderRequest orderRequest=new OrderDetailModel.OrderRequest();
        orderRequest.setChannel(MiscRequestManager.getInstance().getChannel());
        orderRequest.setOrderId(orderId);

        presenter.execute(BasePresenter.Command.SET_REQUEST_DATA,orderRequest);
        presenter.execute(BasePresenter.Command.LOAD_DATA,false);
    }

    /**
     * The pay bar is shown when a pay bar object exists and either orderState.payable is false or
     * can_invisible is 1. Otherwise it is hidden, but only if it was already inflated.
     */
    private void updatePayBar(OrderDetail orderDetail) {
        // the stub is gone once the pay bar has been inflated
        boolean isInflated = findViewById(R.id.stub_paybar) == null;
        // Example: one sub-order in status 1 makes payable false, so a non-null pay bar is
        // inflated on first use and rendered; with no pay bar the inflated view is hidden.
        if (!orderState.payable || orderDetail.getCan_invisible() == 1) {
            if (orderDetail.getPayBar() != null) {
                if (!isInflated) {
                    ((ViewStub) this.findViewById(R.id.stub_paybar)).inflate();
                }
                footerMore.setVisibility(View.VISIBLE);
                renderPayBar(orderDetail);
            } else {
                if (isInflated) {
                    findViewById(R.id.paybar).setVisibility(View.GONE);
                }
                footerMore.setVisibility(View.GONE);
            }
        } else {
            if (isInflated) {
                findViewById(R.id.paybar).setVisibility(View.GONE);
            }
            footerMore.setVisibility(View.GONE);
        }
    }

    /**
     * Has two layouts. With can_invisible 1, only the delete button shows and it refreshes the
     * order through its listener. Otherwise it shows the label, amount due, pre-sale tip, price
     * note, pay button and countdown.
     */
    private void renderPayBar(final OrderDetail orderDetail) {

        TextView labelTitleText = (TextView) findViewById(R.id.label_title);
        TextView labelPriceText = (TextView) findViewById(R.id.label_price);
        TextView labelTipText = (TextView) findViewById(R.id.label_tip);
        TextView labelPriceInfoText = (TextView) findViewById(R.id.label_price_info);
        labelInfoText = (TextView) findViewById(R.id.label_info);
        Button paybarButton = (Button) findViewById(R.id.btn_pay);
        Button deletePaybarButton = (Button) findViewById(R.id.btn_delete);
        if (orderDetail.getCan_invisible() == 1) {
            labelTitleText.setVisibility(View.GONE);
            labelPriceText.setVisibility(View.GONE);
            labelTipText.setVisibility(View.GONE);
            labelPriceInfoText.setVisibility(View.GONE);
            labelInfoText.setVisibility(View.GONE);
            paybarButton.setVisibility(View.GONE);

            deletePaybarButton.setVisibility(View.VISIBLE);
            deletePaybarButton.setOnClickListener(new OrderDetailRefreshClickListener(this, orderDetail));
        } else {
            labelTitleText.setVisibility(View.VISIBLE);
            labelTitleText
                    .setText(R.string.my_order_detail_pay_label);
            deletePaybarButton.setVisibility(View.GONE);

            // The pre-sale tip is shown only for preType 0, and only when the first pre-sale stage
            // has status 1 or 3.
            if (orderDetail.getPayList().getPreSell() != null && orderDetail.getPayList().getPreSell().size() > 0 && orderDetail.getPreType() == 0) {
                int payBarStatus = orderDetail.getPayList().getPreSell().get(0).getStatus();
                if (payBarStatus == 1) {
                    labelTipText.setText(R.string.my_order_detail_pay_presale1);
                    labelTipText.setVisibility(View.VISIBLE);
                } else if (payBarStatus == 3) {
                    labelTipText.setText(R.string.my_order_detail_pay_presale2);
                    labelTipText.setVisibility(View.VISIBLE);
                } else {
                    labelTipText.setVisibility(View.GONE);
                }
            } else {
                labelTipText.setVisibility(View.GONE);
            }
            labelPriceText.setVisibility(View.VISIBLE);
            labelPriceText
                    .setText(getString(
                            R.string.my_order_detail_order_price_format,
                            orderDetail.getPayList().getNeedPay().getPrice()));

            if (!StringUtils.isEmpty(orderDetail.getPayList().getNeedPay().getMsg())) {
                labelPriceInfoText.setVisibility(View.VISIBLE);
                labelPriceInfoText.setText(orderDetail.getPayList().getNeedPay().getMsg());
            } else {
                labelPriceInfoText.setVisibility(View.GONE);
            }
            // Stored in fields so PayTimeReceiver can keep updating labelInfoText without the
            // detail.
            payLimitMillis = orderDetail.getPayBar().getPay_limit();
            payLimitContent = orderDetail.getPayBar()
                    .getPay_limit_content();
            // A can_pay of 1 enables the pay button, which starts payment through
            // OrderDetailClickListener.
            if (orderDetail.getPayBar().getCan_pay() == 1) {
                paybarButton.setVisibility(View.VISIBLE);
                paybarButton.setEnabled(true);
                paybarButton.setOnClickListener(new OrderDetailClickListener(this, orderDetail));

                // The timer starts in both branches. With a limit of 0 or less, the first tick 30
                // s later takes the receiver's else branch, which stops the timer and reloads the
                // order.
                if (payLimitMillis > 0) {
                    labelInfoText.setVisibility(View.VISIBLE);
                    // Example: a limit of 5,400,000 ms yields the content text followed by
                    // "1小时30分钟".
                    String text = payLimitContent + formatCountdown(payLimitMillis);
                    labelInfoText.setText(text);
                    startPayTimer(this, countdownIntervalMillis);
                } else {
                    labelInfoText.setVisibility(View.GONE);
                    startPayTimer(this, countdownIntervalMillis);
                }

            } else {
                // The button stays visible but disabled, and its click listener is cleared.
                paybarButton.setVisibility(View.VISIBLE);
                paybarButton.setEnabled(false);
                paybarButton.setOnClickListener(null);

                // bottom_pay_bar2 appears as HTML only for orders that have pre-sale stages.
                if (orderDetail.getPayList().getPreSell() != null && orderDetail.getPayList().getPreSell().size() > 0 && !Utils.isEmpty(orderDetail.getPayBar().getBottom_pay_bar2())) {
                    labelInfoText.setVisibility(View.VISIBLE);
                    labelInfoText.setText(Html.fromHtml(orderDetail.getPayBar().getBottom_pay_bar2()));
                } else {
                    labelInfoText.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * A null detail does nothing. Recharge orders go to the card screen with the amount due and
     * pay code. All other orders open PayListForModifyOrderActivity with REQUEST_PAY_ALT, whose
     * result returns to onActivityResult.
     */
    void startPayment(OrderDetail orderDetail) {
        if (orderDetail == null) {
            return;
        }

        if (orderDetail.getRechargeInfo() != null && orderDetail.getRechargeInfo().getIsRecharge() == 1) {
            RechargeableCardActivity.launchWithOrder(this,
                    orderDetail.getOrderId(),
                    orderDetail.getPayList().getNeedPay().getPrice(),
                    orderDetail.getPayment().getPay_code()
            );
        } else {
            Intent intent = new Intent(this, PayListForModifyOrderActivity.class);
            intent.putExtra("order_id", orderDetail.getOrderId());
            intent.putExtra("cart_total", orderDetail.getPayList().getNeedPay().getPrice());
            // Pre-sale orders add agreement flags and the first stage's status. With preType 0,
            // status 3 sends preSaleType 1 and status 1 sends 0, while other statuses send no
            // preSaleType. Any other preType sends 1.
            if (orderDetail.getPayList().getPreSell() != null && orderDetail.getPayList().getPreSell().size() > 0) {
                intent.putExtra("isPreSaleAgree", true);
                intent.putExtra("isPreSalePhoneNumCorrect", true);
                intent.putExtra("isSeperate", 3);

                int status = orderDetail.getPayList().getPreSell().get(0).getStatus();
                intent.putExtra("preSaleStatus", orderDetail.getPayList().getPreSell().get(0).getStatus());

                if (orderDetail.getPreType() == 0) {
                    if (status == 3) {
                        intent.putExtra("preSaleType", 1);
                    } else if (status == 1) {
                        intent.putExtra("preSaleType", 0);
                    }
                } else {
                    intent.putExtra("preSaleType", 1);
                }
            }
            intent.putExtra("paymentCode", orderDetail.getPayment().getPay_code());
            intent.putExtra("confirmed", true);
            intent.putExtra("protocolAdmit", true);
            List<DsList> dsLists = orderDetail.getDsList();
            // Only the first sub-order's oversea flag is sent; an empty or null list sends 0.
            intent.putExtra("isOverseas", (dsLists != null && dsLists.size() > 0) ? dsLists.get(0).getOversea() : 0);

            startActivityForResult(intent, REQUEST_PAY_ALT);
        }
    }

    /**
     * Cleared and refilled by each formatCountdown call, so the string it returns must be used
     * before the next call.
     */
    private StringBuffer timeTextBuilder = new StringBuffer();
    /**
     * 60,000 ms per minute, 3,600,000 per hour and 86,400,000 per day.
     */
    private final long minuteMillis = 60000;
    private final long hourMillis = minuteMillis * 60;
    private final long dayMillis = hourMillis * 24;

    @Override
    public void update(Observable observable, final Object object) {
        LoadingDialog.dismiss();

        if (observable instanceof BaseData &&
                ((BaseData) observable).getErrorCode() == 9000 && isForeground()) {
            this.alertReLoginDialog(((BaseData) observable).getErrorDesc());
            return;
        }

        if (ToastUtils.showErrorIfFailed(observable)) {
            return;
        }

        if (observable == shopcartModel && object instanceof Integer) {
            switch (((Integer) object).intValue()) {
                // Only event code 14 is acted on: the body's message is toasted, and return code 0
                // or 1 also opens the cart. Both breaks end the switch.
                case 14: {
                    if (shopcartModel.getBody() != null) {
                        ToastUtils.showShortToast(shopcartModel.getBody().getMessage());
                        if (shopcartModel.getBody().getReturnCode() == 0
                                || shopcartModel.getBody().getReturnCode() == 1) {
                            MainActivity.launchCart(this);
                            break;
                        }
                    }
                }
                break;
                default: {
                    break;
                }
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshAndLoadMoreListView view) {
        loadOrderDetail(false);
    }

    @Override
    public void onLoadMore(PullToRefreshAndLoadMoreListView view) {
    }

    /**
     * Splits the time into whole days, hours and minutes and drops seconds. Example: 90,061,000
     * gives "1天1小时1分钟", while exactly 3,600,000 gives "1小时" with no minute part. Anything under a
     * minute gives "1分钟".
     */
    private String formatCountdown(long pay_limit) {
        timeTextBuilder.setLength(0);
        if (pay_limit >= minuteMillis) {
            if (pay_limit >= dayMillis) {
                timeTextBuilder.append(pay_limit / dayMillis);
                timeTextBuilder.append("天");

                pay_limit = pay_limit - (pay_limit / dayMillis) * dayMillis;
            }
            if (pay_limit >= hourMillis) {
                timeTextBuilder.append(pay_limit / hourMillis);
                timeTextBuilder.append("小时");
                pay_limit = pay_limit - (pay_limit / hourMillis) * hourMillis;
            }
            if (pay_limit >= minuteMillis) {
                timeTextBuilder.append(pay_limit / minuteMillis);
                timeTextBuilder.append("分钟");
            }
        } else {
            timeTextBuilder.append("1分钟");
        }
        return timeTextBuilder.toString();
    }

    /**
     * Runs as an inner class on the activity and listens for the same "PAYTIMERECEIVER" action
     * that startPayTimer's alarm broadcasts.
     */
    public class PayTimeReceiver extends BroadcastReceiver {

        public void register() {
            registerReceiver(this, new IntentFilter("PAYTIMERECEIVER"));
        }

        public void unregister() {
            unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (payLimitMillis > 0) {
                payLimitMillis -= countdownIntervalMillis;
                if (payLimitMillis > 0) {
                    String text = payLimitContent + formatCountdown(payLimitMillis);
                    labelInfoText.setText(text);
                } else {
                    cancelPayTimer();
                    loadOrderDetail(true);
                }
            } else {
                cancelPayTimer();
                loadOrderDetail(true);
            }
        }
    }

    /**
     * Cancels any earlier alarm first, so only one repeating alarm runs. ELAPSED_REALTIME does not
     * wake the device, and the first tick comes one interval after the call.
     */
    public void startPayTimer(Context context, long interval) {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        }

        cancelPayTimer();

        // The same request code 0 and action are used each time, so cancelPayTimer's cancel
        // matches the alarm set here.
        payTimerIntent = PendingIntent.getBroadcast(context, 0,
                new Intent("PAYTIMERECEIVER"), PendingIntent.FLAG_IMMUTABLE);

        long triggerAtTime = SystemClock.elapsedRealtime() + interval;
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                triggerAtTime, interval, payTimerIntent);
    }

    /**
     * Can be called when no timer was started; both checks then skip and nothing happens.
     */
    public void cancelPayTimer() {
        if (alarmManager != null && payTimerIntent != null) {
            alarmManager.cancel(payTimerIntent);
        }
        if (payTimerIntent != null) {
            payTimerIntent.cancel();
            payTimerIntent = null;
        }
    }

    /**
     * The tracking event's failure is swallowed so the dialog still opens. Any open dialog is
     * replaced. The new one is stored so onDestroy can dismiss it, and its buttons go to
     * DeleteOrderDialogListener with this order.
     */
    void showConfirmReceivedDialog(final OrderDetail orderDetail) {
        try {
            Track track = new Track(1);
            track.setPage_id("41").setPage_col("6083").setTrack_type("2");
            TrackUtils.onTrack(track);
        } catch (Exception e) {

        }

        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }

        confirmDialog = new MaterialDialog.Builder(this)
                .content(R.string.my_order_delete_dialog_content)
                .positiveText(R.string.my_order_confirm_received_dialog_pos)
                .negativeText(R.string.my_order_confirm_received_dialog_neg)
                .positiveColorRes(R.color.color_blue_009688)
                .negativeColorRes(R.color.color_blue_009688)
                .callback(new DeleteOrderDialogListener(this, orderDetail))
                .show();
    }

    /**
     * Fills the order number, time, recharge or address block, receiver, pay method, order amount,
     * deadline notice and points. It reads orderState.payable and allReceived, so OrderState must
     * already hold this detail.
     */
    private void bindOrderInfo(OrderDetail orderDetail) {
        currentOrderId = orderDetail.getOrderId();
        orderNumText.setText(orderDetail.getOrderId());
        if (orderDetail.getPayList().getPreSell() != null && orderDetail.getPayList().getPreSell().size() > 0) {
            int payBarStatus = orderDetail.getPayList().getPreSell().get(0).getStatus();
            // Pre-sale statuses 1, 2, 3, 5 and 6 use the pre-sale order-number label, and any
            // other status uses the normal one. Without pre-sale stages, the label is left as it
            // was.
            if (payBarStatus == 1 || payBarStatus == 2 || payBarStatus == 3 || payBarStatus == 6 || payBarStatus == 5) {
                orderNumLabelText.setText(R.string.my_order_detail_order_num_presale);
            } else {
                orderNumLabelText.setText(R.string.my_order_detail_order_num);
            }
        }
        orderTimeText.setText(orderDetail.getOrderTime());

        // Recharge orders show phone, provider, amount and content, and hide the address and
        // receiver sections.
        if (orderDetail.getRechargeInfo() != null && orderDetail.getRechargeInfo().getIsRecharge() == 1) {
            String phone = getString(R.string.my_order_detail_recharge_phone_format,
                    orderDetail.getRechargeInfo().getMarkPhone(),
                    orderDetail.getRechargeInfo().getProviderCoName()
            );
            rechargePhoneText.setText(phone);
            rechargePriceText.setText(orderDetail.getRechargeInfo().getRechargeMoney());
            rechargeTypeText.setText(orderDetail.getRechargeInfo().getRechargeContent());
            rechargeLayout.setVisibility(View.VISIBLE);
            address1Layout.setVisibility(View.GONE);
            address2Text.setVisibility(View.GONE);
            packageReceiverLayout.setVisibility(View.GONE);
        } else {
            rechargeLayout.setVisibility(View.GONE);
            address1Layout.setVisibility(View.VISIBLE);
            if (orderDetail.getConsignee() != null) {
                String address1 = getString(
                        R.string.my_order_detail_address1_format,
                        orderDetail.getConsignee().getProvince(),
                        orderDetail.getConsignee().getCity(),
                        orderDetail.getConsignee().getArea()
                );
                address1Text.setText(address1);

                // The street line is hidden and cleared when empty, so a previous order's text
                // cannot remain.
                if (!Utils.isEmpty(orderDetail.getConsignee().getAddr())) {
                    address2Text.setText(orderDetail.getConsignee().getAddr());
                    address2Text.setVisibility(View.VISIBLE);
                } else {
                    address2Text.setVisibility(View.GONE);
                    address2Text.setText("");
                }
            } else {
                address1Text.setText("");
                address2Text.setVisibility(View.GONE);
                address2Text.setText("");
            }

            if (orderDetail.getConsignee() != null) {
                String packageReceiver = getString(
                        R.string.my_order_detail_package_receiver_format,
                        orderDetail.getConsignee().getName(),
                        PhoneMasker.getInstance().maskPhone(orderDetail.getConsignee().getCellPhone())
                );
                packageReceiverText.setText(packageReceiver);
                packageReceiverLayout.setVisibility(View.VISIBLE);
                // An ID card number shows only in masked form; an empty one hides its row.
                if (!StringUtils.isEmpty(orderDetail.getConsignee().getIdentityCardNo())) {
                    idCardLayout.setVisibility(View.VISIBLE);
                    idCardText.setText(maskIdCard(orderDetail.getConsignee().getIdentityCardNo()));
                } else {
                    idCardText.setText("");
                    idCardLayout.setVisibility(View.GONE);
                }
            } else {
                packageReceiverText.setText("");
                packageReceiverLayout.setVisibility(View.GONE);
            }

        }
        if (orderDetail.getPayment() != null) {
            // PAY_YOUHUIQUAN, PAY_GOUWUJIN and PAY_CASHCARD all show the pay_by_cashcard string;
            // any other code shows the payment's own name.
            switch (PayCode.fromCode(orderDetail.getPayment().getPay_code())) {
                case PAY_YOUHUIQUAN:
                case PAY_GOUWUJIN:
                case PAY_CASHCARD:
                    payMethodText.setText(R.string.pay_by_cashcard);
                    break;
                default:
                    payMethodText.setText(orderDetail.getPayment().getName());
                    break;
            }
        } else {
            payMethodText.setText("");
        }

        if (orderDetail.getPayList() != null &&
                !Utils.isEmpty(orderDetail.getPayList().getOrderAmount())) {
            orderPriceTitleText.setVisibility(View.VISIBLE);
            orderPriceText.setVisibility(View.VISIBLE);
            orderPriceTitleText.setText(orderDetail.getPayList().getOrderAmount().getName());
            Utils.setPriceText(orderPriceText, orderDetail.getPayList().getOrderAmount().getPrice(), 4, false);
        } else {
            orderPriceTitleText.setVisibility(View.GONE);
            orderPriceText.setVisibility(View.GONE);
            orderPriceTitleText.setText("");
            orderPriceText.setText("");
        }
        // The deadline notice appears only when orderState.payable is false and basic_pay_bar
        // holds text, rendered as HTML.
        if (!orderState.payable
                && orderDetail.getPayBar() != null
                && !StringHelper.getInstance().isEmpty(orderDetail.getPayBar().getBasic_pay_bar())) {
            payDeadlineLayout.setVisibility(View.VISIBLE);
            payDeadlineText.setText(Html.fromHtml(orderDetail.getPayBar().getBasic_pay_bar()));
        } else {
            payDeadlineLayout.setVisibility(View.GONE);
        }

        // Example: "0.00" or unparsable text counts as zero and hides the row, while "12" shows
        // "12点".
        if (!isZeroPrice(orderDetail.getPointSCBuy())) {
            scoreChangeLayout.setVisibility(View.VISIBLE);
            String scoreChange = orderDetail.getPointSCBuy() + "点";
            scoreChangeText.setText(scoreChange);
        } else {
            scoreChangeLayout.setVisibility(View.GONE);
        }

        // The points row shows whenever score is non-zero; its description label shows only when
        // OrderState marks the order as received.
        if (orderState.allReceived) {
            if (orderDetail.getScore() == 0) {
                scoreLayout.setVisibility(View.GONE);
            } else {
                scoreLayout.setVisibility(View.VISIBLE);
                scoreText
                        .setText(getString(R.string.my_order_detail_score_format,
                                orderDetail.getScore()));
                scoreDecLabel.setVisibility(View.VISIBLE);
            }
        } else {
            if (orderDetail.getScore() == 0) {
                scoreLayout.setVisibility(View.GONE);
            } else {
                scoreLayout.setVisibility(View.VISIBLE);
                scoreText
                        .setText(getString(R.string.my_order_detail_score_format,
                                orderDetail.getScore()));

            }

            scoreDecLabel.setVisibility(View.GONE);

        }
        // Runs after the score block, so a positive getPoints value shows the row and overwrites
        // its text even when score is 0.
        if (orderDetail.getGetPoints() > 0) {
            scoreLayout.setVisibility(View.VISIBLE);
            scoreText
                    .setText(getString(R.string.my_order_detail_score_change_format,
                            orderDetail.getGetPoints()));
        }

        // The contact button is rebound on every load.
        contactButton.setOnClickListener(new DialPhoneClickListener(this));
    }

    /**
     * Existing rows are removed first so a reload does not stack duplicates. The row order is
     * goods amount, shipping (or "0.00"), non-zero free shipping, each non-zero extra entry, the
     * bold amount due, then the pre-sale timeline.
     */
    private void bindPriceInfo(OrderDetail orderDetail) {

        priceInfoLayout.removeAllViews();
        PayList payList = orderDetail.getPayList();
        if (payList != null) {
            PayDetail amount = payList.getAmount();
            boolean isPosition = false;
            if (amount != null) {
                addPriceRow(amount.getName(), amount.getPrice(), isPosition, isPosition);
            } else {
                addPriceRow(getString(R.string.my_order_detail_good_price), "0.00",
                        isPosition, isPosition);
            }
            PayDetail shipFee = payList.getShipFee();
            // A missing or zero shipping fee still yields a row, labelled with the local string
            // and showing "0.00".
            if (shipFee != null && !PriceUtils.isZeroAmount(shipFee.getPrice())) {

                addPriceRow(shipFee.getName(), shipFee.getPrice(), isPosition, isPosition);
            } else {

                addPriceRow(getString(R.string.my_order_detail_trans_price), "0.00", isPosition,
                        isPosition);

            }

            PayDetail freePrice = payList.getFreeShippingPrice();
            if (freePrice != null && !PriceUtils.isZeroAmount(freePrice.getPrice())) {
                addPriceRow(freePrice.getName(), freePrice.getPrice(), isPosition, isPosition);
            }

            ArrayList<PayDetail> priceInfo = payList.getPriceInfo();
            if (priceInfo != null) {
                for (PayDetail detail : priceInfo) {
                    if (!PriceUtils.isZeroAmount(detail.getPrice())) {
                        // An entry with plus 0 passes isPlus true, which makes addPriceRow put the
                        // my_order_detail_minus text in front of the price.
                        addPriceRow(detail.getName(), detail.getPrice(), detail.getPlus() == 0,
                                isPosition);
                    }
                }
            }

            PayDetail needPay = payList.getNeedPay();
            boolean isBolder = true;
            if (needPay != null) {
                addPriceRow(getString(R.string.my_order_detail_real_price), needPay.getPrice(),
                        isPosition, isBolder);
            } else {
                addPriceRow(getString(R.string.my_order_detail_real_price), "0.00", isPosition,
                        isBolder);
            }

            // 预售相关数据
            addPreSaleRow(payList.getPreSell(), orderDetail.getPreType());
        }
    }

    /**
     * Shows the contract section and its click handler only when the contract flag is 1.
     */
    private void bindContractInfo (OrderDetail orderDetail) {
        if (orderDetail.getContractInfo() != null) {
            OrderDetailOfContractInfo contractInfo = orderDetail.getContractInfo();
            if (contractInfo.getIsContractOrder() == 1) {
                mealInfoLine.setVisibility(View.VISIBLE);
                mealInfoLayout.setVisibility(View.VISIBLE);
                mealInfoLayout.setOnClickListener(new ContractInfoClickListener(this, contractInfo));
            }
        }
    }

    /**
     * Float.compare gives an exact match against 0.0f, with no tolerance for rounding.
     */
    private boolean isZeroFloat(float value) {
        return Float.compare(value, 0) == 0;
    }

    /**
     * A null or unparsable value throws inside the try, leaves f at 0 and so counts as zero.
     */
    private boolean isZeroPrice(String value) {
        float f = 0;
        try {
            f = Float.parseFloat(value);

        } catch (Exception e) {
        }
        return isZeroFloat(f);
    }

    /**
     * isBolder picks deep red and a bold look, otherwise black. The hex string colors the HTML
     * prefix, while the int color goes to the Utils price helpers.
     */
    private void addPriceRow(String name, String price, boolean isPlus, boolean isBolder) {
        LinearLayout priceRow = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.item_order_detail_price_info, null);
        TextView nameText = (TextView) priceRow.findViewById(R.id.name);
        TextView valueText = ((TextView) priceRow.findViewById(R.id.value));

        int priceColor;
        String tempColor;
        if (isBolder) {
            priceColor = getResources().getColor(R.color.color_deep_red);
            tempColor = "#c70034";
        } else {
            priceColor = getResources().getColor(R.color.color_black);
            tempColor = "#333333";
        }

        nameText.setText(name);
        if (isPlus) {
            valueText.setText(Html.fromHtml(
                    getString(R.string.my_order_detail_minus, tempColor)));
            Utils.appendPriceText(valueText, price, 4, priceColor, true, false);

        } else {
            Utils.setColoredPriceText(valueText, price, 4, priceColor, false);

        }

        priceInfoLayout.addView(priceRow);
    }

    /**
     * Fills the submit_order_presale_detail HTML template in order: name color, name, price color,
     * price.
     */
    private void setPresaleText(TextView textView, String name1Color, String name,
                                String priceColor, String price) {
        textView.setText(Html.fromHtml(getResources().getString(
                R.string.submit_order_presale_detail, name1Color,
                name, priceColor, price)));
    }

    /**
     * Returns with nothing added unless there are pre-sale stages and preType is 0. The first two
     * entries feed the two steps of the timeline, and the first entry's status picks their colors.
     */
    private void addPreSaleRow(ArrayList<PreSell> preSaleList, int preType) {
        if (preSaleList == null || preSaleList.size() == 0 || preType != 0) {
            return;
        }

        final String tempColor_black = ResourceUtils.getInstance().getColorHex(mContext, R.color.color_black);
        final String tempColor_light = ResourceUtils.getInstance().getColorHex(mContext,
                R.color.color_light_grey);

        final String tempColor_presale = ResourceUtils.getInstance().getColorHex(mContext,
                R.color.color_db384c);

        final int journeyColor = getResources().getColor(R.color.color_black);
        final int lightGreyColor = getResources().getColor(R.color.color_light_grey);

        int payBarStatus = preSaleList.get(0).getStatus();


         /*六种状态*/

        LinearLayout preSaleItemView = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.item_order_detail_pre_sale_price_info, null);
        View preSaleLine = preSaleItemView.findViewById(R.id.pre_sale_line);
        ImageView preSalePoint1 = (ImageView) preSaleItemView.findViewById(R.id.pre_sale_point_1);
        ImageView preSalePoint2 = (ImageView) preSaleItemView.findViewById(R.id.pre_sale_point_2);

        TextView preSaleText1 = (TextView) preSaleItemView.findViewById(R.id.pre_sale_text_1);
        TextView preSaleText2 = (TextView) preSaleItemView.findViewById(R.id.pre_sale_text_2);

        TextView priceTextView1 = (TextView) preSaleItemView.findViewById(R.id.pre_sale_detail_1);
        TextView priceTextView2 = (TextView) preSaleItemView.findViewById(R.id.pre_sale_detail_2);

        TextView preSaleTipTextView = (TextView) preSaleItemView.findViewById(R.id.pre_sale_tip);

        PreSell preSell = preSaleList.get(0);
        PreSell lastPreSell = preSaleList.get(1);

        preSaleText1.setText(preSell.getStatusDesc());
        preSaleText2.setText(lastPreSell.getStatusDesc());

        // The first stage's message wins, then the second stage's; with neither, the tip is
        // hidden.
        if (!StringHelper.getInstance().isEmpty(preSell.getMsg())) {
            preSaleTipTextView.setVisibility(View.VISIBLE);
            preSaleTipTextView.setText(preSell.getMsg());
        } else if (!StringHelper.getInstance().isEmpty(lastPreSell.getMsg())) {
            preSaleTipTextView.setVisibility(View.VISIBLE);
            preSaleTipTextView.setText(lastPreSell.getMsg());
        } else {
            preSaleTipTextView.setVisibility(View.GONE);
        }

        // Status 1 marks the first step active in red with a dashed line, and 2 marks it done.
        // Status 3 marks the second active with a solid line, 4 marks both done, 5 repeats 2's
        // look, and 6 greys both. Any other status keeps the layout's defaults.
        switch (payBarStatus) {
            case 1: {
                preSalePoint1.setImageDrawable(preSaleDotRed);
                preSalePoint2.setImageDrawable(preSaleDotLight);
                preSaleLine.setBackgroundDrawable(dashLineBackground);
                preSaleText1.setTextColor(0xffdb384c); //light red
                preSaleText2.setTextColor(lightGreyColor);
                setPresaleText(priceTextView1, tempColor_black, preSell.getName(),
                        tempColor_presale, preSell.getPrice());

                setPresaleText(priceTextView2, tempColor_light, lastPreSell.getName(),
                        tempColor_light, lastPreSell.getPrice());
            }
            break;

            case 2: {
                preSalePoint1.setImageDrawable(preSaleDotDark);
                preSalePoint2.setImageDrawable(preSaleDotLight);
                preSaleLine.setBackgroundDrawable(dashLineBackground);
                preSaleText1.setTextColor(journeyColor);
                preSaleText2.setTextColor(lightGreyColor);

                setPresaleText(priceTextView1, tempColor_black, preSell.getName(),
                        tempColor_black, preSell.getPrice());
                setPresaleText(priceTextView2, tempColor_light, lastPreSell.getName(),
                        tempColor_light, lastPreSell.getPrice());
            }
            break;

            case 3: {
                preSalePoint1.setImageDrawable(preSaleDotDark);
                preSalePoint2.setImageDrawable(preSaleDotRed);
                preSaleLine.setBackgroundDrawable(greyLineBackground);
                preSaleText1.setTextColor(journeyColor);
                preSaleText2.setTextColor(0xffdb384c);

                setPresaleText(priceTextView1, tempColor_black, preSell.getName(),
                        tempColor_black, preSell.getPrice());
                setPresaleText(priceTextView2, tempColor_black, lastPreSell.getName(),
                        tempColor_presale, lastPreSell.getPrice());
            }
            break;

            case 4: {
                preSalePoint1.setImageDrawable(preSaleDotDark);
                preSalePoint2.setImageDrawable(preSaleDotDark);
                preSaleLine.setBackgroundDrawable(greyLineBackground);
                preSaleText1.setTextColor(journeyColor);
                preSaleText2.setTextColor(journeyColor);
                setPresaleText(priceTextView1, tempColor_black, preSell.getName(),
                        tempColor_black, preSell.getPrice());
                setPresaleText(priceTextView2, tempColor_black, lastPreSell.getName(),
                        tempColor_black,
                        lastPreSell.getPrice());
            }
            break;

            case 5: {
                preSalePoint1.setImageDrawable(preSaleDotDark);
                preSalePoint2.setImageDrawable(preSaleDotLight);
                preSaleLine.setBackgroundDrawable(dashLineBackground);
                preSaleText1.setTextColor(journeyColor);
                preSaleText2.setTextColor(lightGreyColor);
                setPresaleText(priceTextView1, tempColor_black, preSell.getName(),
                        tempColor_black, preSell.getPrice());
                setPresaleText(priceTextView2, tempColor_light, lastPreSell.getName(),
                        tempColor_light,
                        lastPreSell.getPrice());
            }
            break;

            case 6: {
                preSalePoint1.setImageDrawable(preSaleDotLight);
                preSalePoint2.setImageDrawable(preSaleDotLight);
                preSaleLine.setBackgroundDrawable(dashLineBackground);
                preSaleText1.setTextColor(lightGreyColor);
                preSaleText2.setTextColor(lightGreyColor);
                setPresaleText(priceTextView1, tempColor_light, preSell.getName(),
                        tempColor_light, preSell.getPrice());
                setPresaleText(priceTextView2, tempColor_light, lastPreSell.getName(),
                        tempColor_light,
                        lastPreSell.getPrice());
            }
            break;
            default:
                break;
        }

        // Appended last, after the amount-due row.
        priceInfoLayout.addView(preSaleItemView);
    }

    /**
     * When the invoice detail flag parses true, an arrow and a click handler are added. The status
     * picks the layout: electronic, paper and VAT show kind and title, not-offered shows the
     * message, append also makes the message editable, and anything else hides the whole section.
     */
    private void bindInvoiceInfo(OrderDetail orderDetail) {
        if (orderDetail.getInvoiceBar() != null) {
            boolean canDetail = BooleanParser.getInstance().parseBoolean(orderDetail.getInvoiceBar().getIs_invoice_detail());
            boolean isNeedMake = BooleanParser.getInstance().parseBoolean(orderDetail.getInvoiceBar().getIs_need_make_invoice());

            arrowRight.setVisibility((canDetail) ? View.VISIBLE : View.GONE);
            invoiceInfoLayout.setOnClickListener((canDetail) ? new InvoiceClickListener(this, orderDetail) : null);

            switch (OrderDetail.convert(orderDetail.getInvoiceBar().getInvoice_status())) {
                case ELECTRONIC: {
                    invoiceExistenceLayout.setVisibility(View.VISIBLE);

                    invoiceKindText.setText(orderDetail.getInvoiceBar().getInvoice_msg());
                    invoiceTypeText.setText(orderDetail.getInvoiceBar().getInvoice_title());
                    invoiceNonexistenceText.setVisibility(View.GONE);
                }
                break;
                case PAPER:
                case VAT: {
                    invoiceExistenceLayout.setVisibility(View.VISIBLE);

                    invoiceKindText.setText(orderDetail.getInvoiceBar().getInvoice_msg());
                    invoiceTypeText.setText(orderDetail.getInvoiceBar().getInvoice_title());
                    invoiceNonexistenceText.setVisibility(View.GONE);
                }
                break;
                // Only the message text is set here; the visibility of the message view is left
                // unchanged.
                case NOT_OFFER: {
                    invoiceExistenceLayout.setVisibility(View.GONE);

                    invoiceNonexistenceText.setText(orderDetail.getInvoiceBar().getInvoice_msg());
                }
                break;
                case APPEND: {
                    invoiceExistenceLayout.setVisibility(View.GONE);

                    invoiceNonexistenceText.setText(orderDetail.getInvoiceBar().getInvoice_msg());
                    AddressItem consignee = orderDetail.getConsignee();
                    // The edit handler gets the need-to-make flag, the order and the consignee
                    // address.
                    invoiceNonexistenceText.setOnClickListener(new InvoiceEditClickListener(this, isNeedMake, orderDetail, consignee));
                }
                break;
                default: {
                    invoiceInfoLayout.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /**
     * Sends the sub-order id to OrderActionApi.fetchInvisibleOrder; the outcome returns to
     * DeleteOrderCallback.
     */
    public void requestLogistics(String subOid){
        OrderActionApi.getInstance().fetchInvisibleOrder(subOid, new DeleteOrderCallback(this));
    }

    /**
     * Sends the sub-order number, order id, sub-order id and event to
     * OrderActionApi.fetchConfirmReceive; the outcome returns to ConfirmReceivedCallback.
     */
    public void requestCancel(int dsno, String orderId, String subId, String event){
        OrderActionApi.getInstance().fetchConfirmReceive(dsno, orderId, subId, event, new ConfirmReceivedCallback(this));
    }

    /**
     * Numbers of 15 or more characters keep their first and last four and get ten asterisks
     * between. Example: 18 characters give 4 + 10 + 4, and 15 characters also give 18. Shorter
     * input is returned unchanged.
     */
    private String maskIdCard(String idCard){
        if(idCard.length() >= 15) {
            idCard = idCard.replace(idCard.substring(4, idCard.length()-4), "**********");
        }
        return idCard;
    }

    /**
     * A single shared instance whose builder is reused on every call.
     */
    private static final class PhoneMasker {
        private static final PhoneMasker INSTANCE = new PhoneMasker();
        private final StringBuilder maskBuilder = new StringBuilder("");
        public static PhoneMasker getInstance(){
            return INSTANCE;
        }
        /**
         * Keeps the first two and last two characters and stars the rest. Example: an 11-digit
         * number becomes 2 digits, 7 asterisks and 2 digits. Null or empty input gives "".
         */
        public String maskPhone(String phone){
            String mask = "";
            if(!StringUtils.isEmpty(phone)){
                char[] chars = phone.toCharArray();
                Arrays.fill(chars, 2, chars.length-2, '*');
                mask = maskBuilder.delete(0, maskBuilder.length())
                        .append(String.valueOf(chars))
                        .toString();
            }
            return mask;
        }
    }

    /**
     * Returned by getDataListener; it only sets orderFinished, and onResume closes the screen.
     */
    private class ActivityFinishListener extends DefaultMonitorListener {
        @Override
        public void onCartClear() {
            orderFinished = true;
        }
    }

    /**
     * 订单
     */
    public class OrderState {
        /**
         * Stays -1 until a sub-order matches the given sub-order id; updateFrom does not reset it.
         */
        public int dsNo = -1;
        public boolean hasFreshProduct;  //是否有生鲜
        public boolean hasSensitiveProduct;  //是否有敏感货
        /**
         * Reset to true on each update and turned false by any sub-order in status 1.
         */
        public boolean payable;
        public boolean cancelled;   //取消
        public boolean allRefunded;
        public boolean allDelivered;
        public boolean allReceived;
        public boolean hasReturnInQty;  //是否有退货
        public boolean hasOverseas;   //是否有海外购
        public OrderState(OrderDetail orderDetail, String subId) {
            updateFrom(orderDetail, subId);
        }

        /**
         * Resets the status flags and then derives them from the sub-order list. Example: an empty
         * list makes both cancelled and allRefunded true, because no entry clears their flags.
         */
        public void updateFrom(OrderDetail newOrderDetail, String subId) {
            allDelivered = true;
            allReceived = false;
            hasReturnInQty = false;
            payable = true;
            hasOverseas = false;
            allRefunded = false;
            // Cancelled when the order flag is 1, or when every sub-order has status 5 or 6.
            cancelled = newOrderDetail.getIsCancel() == 1;
            if (!cancelled) {
                boolean flag = true;
                for (DsList dsList : newOrderDetail.getDsList()) {
                    if (dsList.getStatus() != 5 && dsList.getStatus() != 6) {
                        flag = false;
                    }
                }
                cancelled = flag;
            }

            // allRefunded was just reset to false, so this check runs on every update; it is true
            // only when every sub-order has status 4.
            if (!allRefunded) {
                boolean allRefundedFlag = true;
                for (DsList dsList : newOrderDetail.getDsList()) {
                    if (dsList.getStatus() != 4) {
                        allRefundedFlag = false;
                    }
                }
                allRefunded = allRefundedFlag;
            }

            boolean hasSpecifiedSonOrder = !Utils.isEmpty(subId);
            for (DsList dsList : newOrderDetail.getDsList()) {
                if (dsList != null) {
                    if (hasSpecifiedSonOrder && subId.equals(dsList.getSubOrdersId())) {
                        dsNo = dsList.getDs_no();
                    }
                    if (dsList.getOversea() == 1) {
                        hasOverseas = true;
                    }
                    if (!cancelled) {
                        // Example: one sub-order in status 7 with 3 of 3 received and another in
                        // status 3 gives allReceived true and allDelivered false. When cancelled,
                        // both keep their reset values.
                        if (dsList.getStatus() == 7 && dsList.getDs_r_qty() == dsList.getDs_totalCount()) {
                            allReceived = true;
                        } else {
                            allDelivered = false;
                        }
                    }
                    if (dsList.getDs_r_in_qty() > 0) {
                        hasReturnInQty = true;
                    }
                    if (dsList.getStatus() == 1) {
                        payable = false;
                    }

                    // Any item whose main product is flagged fresh or sensitive sets the matching
                    // flag.
                    for (ShopcartItem sci : dsList.getmList()) {
                        if (sci.getMain() != null) {
                            if (sci.getMain().getIs_fresh_prod() == 1) {
                                hasFreshProduct = true;
                            }
                            if (sci.getMain().getIs_sensitive() == 1) {
                                hasSensitiveProduct = true;
                            }
                        }
                    }
                }
            }
        }
    }

     /*---------------------------    implements OrderActionListener     ---------------*/

    @Override
    public void onMerchClick(String merchandiseId) {
        // The same id is sent as both merchandiseId and rowId.
        Intent intent = new Intent(this, MerDetailActivity.class);
        intent.putExtra("merchandiseId", merchandiseId);
        intent.putExtra("rowId", merchandiseId);
        startActivity(intent);
    }

    @Override
    public void onSeqSelected(String smSeq) {
        // A selected sequence id opens the product page exactly as a product click does.
        onMerchClick(smSeq);
    }

    @Override
    public void onReturnQueryClick(String contentId) {
        // Opens the in-app web screen with the given content id.
        Intent browserIntent = new Intent(this, AppWebActivity.class);
        browserIntent.putExtra("content", contentId);
        startActivity(browserIntent);
    }

    /**
     * Asks for confirmation first; ReturnOrderDialogListener carries the sub-order number, ids and
     * event to act on.
     */
    @Override
    public void onOrderAction(final int dsNo, final String orderId,
                                 final String subOrderId, final String event) {
        new MaterialDialog.Builder(this)
                .content(R.string.my_order_confirm_received_dialog_content)
                .positiveText(R.string.my_order_confirm_received_dialog_pos)
                .negativeText(R.string.my_order_confirm_received_dialog_neg)
                .positiveColorRes(R.color.color_blue_009688)
                .negativeColorRes(R.color.color_blue_009688)
                .callback(new ReturnOrderDialogListener(this, dsNo, orderId, subOrderId, event))
                .show();
    }

    @Override
    public void showShipInfo(int dsNo, String orderId, String subOrderId) {
        // Opens the package delivery screen for this sub-order.
        PackageDeliveryActivity.open(this, orderId, subOrderId, dsNo);
    }

    @Override
    public void onDsNoAction(int dsNo, String orderId, String subOrderId) {
        // Routes to the same delivery screen as showShipInfo.
        showShipInfo(dsNo, orderId, subOrderId);
    }

    @Override
    public void onRecharge(String subOrderId, int dsNo){
        LoadingDialog.show(this);
        shopcartModel.asyncOrderRebuy(subOrderId, dsNo);
    }

    @Override
    protected DefaultMonitorListener getDataListener() {
        return new ActivityFinishListener();
    }
}
