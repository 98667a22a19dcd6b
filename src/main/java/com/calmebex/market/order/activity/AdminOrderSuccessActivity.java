/*
 * Shows the confirmation screen after an order is submitted or paid. It reads an OrderAdminInfo
 * and a type (TYPE_SUBMIT or TYPE_PAY) from the launching intent, then builds the views and binds
 * each optional field to its own row, hiding rows whose data is empty. The title and head text are
 * chosen by type. Tracking events are sent once on view creation and again on every resume, with
 * any exception ignored. A BitmapUtils is created only when a notice image is present and is
 * released in onDestroy. The order row and order button open the order detail; the shopping cart
 * button returns to MainActivity.
 */
package com.calmebex.market.order.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.calmebex.market.R;
import com.calmebex.market.common.oldBase.CalmebexActivityWithBack;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.order.bean.OrderAdminInfo;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.FNNavigationBar;
import com.lidroid.xutils.BitmapUtils;

public class AdminOrderSuccessActivity extends CalmebexActivityWithBack implements View.OnClickListener{
    private static final String TAG = AdminOrderSuccessActivity.class.getName();

    /**
     * Intent keys; the value under EXTRA_TYPE must be TYPE_SUBMIT or TYPE_PAY for a title and head
     * text to be set.
     */
    public static final String EXTRA_ORDER_INFO = "OrderResoponIfno";
    public static final String EXTRA_TYPE = "type";

    public static final int TYPE_SUBMIT = 1;
    public static final int TYPE_PAY = 2;

    private OrderAdminInfo orderAdminInfo;
    private BitmapUtils bitmapUtils;
    /**
     * Created at field initialisation with this activity, then attached to the warning WebView in
     * initView.
     */
    private WebViewClient webViewClient = new OrderSuccessWebViewClient(AdminOrderSuccessActivity.this);

    private FrameLayout headTitleLayout;
    private LinearLayout headTitleContentLayout;
    private TextView headTitleText;
    private TextView packageInfoText;
    private WebView warningWebView;
    private ImageView customImage;
    private FrameLayout orderInfoLayout;
    private LinearLayout orderNumLayout;
    private TextView orderNumText;
    private LinearLayout merchCountLayout;
    private TextView merchCountText;
    private LinearLayout orderPriceLayout;
    private TextView orderPriceText;
    private View packageWarningLine;
    private TextView packageWarningText;
    private TextView payTypeText;
    private Button goShopcartButton;
    private Button goOrderButton;

    private int type;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_pay_ondeliver_submit_ok;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        // Page id kept as given; onResume sends the same value as the tracking page id.
        this.pageId = "29";

        orderAdminInfo = (OrderAdminInfo) this.getIntent().getSerializableExtra
                (EXTRA_ORDER_INFO);
        type = this.getIntent().getIntExtra(EXTRA_TYPE, 0);
        // A missing order or a type of 0, which is the default when the extra is absent, makes the
        // activity finish.
        if (null == orderAdminInfo || type == 0) {
            finish();
        }
    }

    @Override
    protected void exInitView() {
        initView();
        bindOrderInfo(orderAdminInfo);
        // Any exception from building or sending this event is caught and dropped, so tracking
        // cannot stop the page from showing.
        try {
            Track track = new Track(2);
            track.setEventID("62");
            TrackUtils.onTrack(track);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Sent on every resume, including returning from OrderDetailActivity, with its field
            // values passed exactly as written.
            Track track =  new Track(1);
            track.setPage_id("29")
                    .setPage_col("5039")
                    .setTrack_type("1")
                    .setEntry_method("1");
            TrackUtils.onTrack(track);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bitmapUtils is still null here when no notice image was shown, and it is cleared
        // afterwards.
        Utils.releaseBitmapUtils(bitmapUtils);
        bitmapUtils = null;
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar navigationBar) {
        super.initFNNavigationBar(navigationBar);

        showFNNavigationBar();
        // A type other than TYPE_SUBMIT or TYPE_PAY leaves the title as the base class set it.
        if (type == TYPE_SUBMIT) {
            setTitle(R.string.order_success_title_submit_success);
        } else if (type == TYPE_PAY) {
            setTitle(R.string.order_success_title_pay_success);
        }

        getNavigationLine().setBackgroundColor(getResources().getColor(R.color.sep_line_color));
    }

    /**
     * 初始化界面
     */
    private void initView() {
        headTitleLayout = (FrameLayout) findViewById(R.id.layout_head_title);
        headTitleContentLayout = (LinearLayout) findViewById(R.id.layout_head_title_content);
        headTitleText = (TextView) findViewById(R.id.tv_head_title);
        packageInfoText = (TextView) findViewById(R.id.tv_package_info);
        warningWebView = (WebView) findViewById(R.id.tv_warning_info);
        // The notice WebView shows HTML with JavaScript and zoom controls off and a default font
        // size of 14.
        warningWebView.setScrollBarStyle(android.webkit.WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = warningWebView.getSettings();
        webSettings.setDefaultFontSize(14);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(false);
        warningWebView.setWebViewClient(webViewClient);
        customImage=(ImageView)findViewById(R.id.iv_custom);
        orderInfoLayout = (FrameLayout) findViewById(R.id.layout_order_info);
        orderInfoLayout.setOnClickListener(this);
        orderNumLayout = (LinearLayout) findViewById(R.id.layout_order_num);
        orderNumText = (TextView) findViewById(R.id.text_order_num);
        merchCountLayout = (LinearLayout) findViewById(R.id.layout_merch_count);
        merchCountText = (TextView) findViewById(R.id.text_merch_count);
        orderPriceLayout = (LinearLayout) findViewById(R.id.layout_order_price);
        orderPriceText = (TextView) findViewById(R.id.text_order_price);
        packageWarningLine = findViewById(R.id.line_package_warning);
        packageWarningText = (TextView) findViewById(R.id.text_package_warning);
        payTypeText = (TextView) findViewById(R.id.text_pay_type);
        goShopcartButton = (Button) findViewById(R.id.btn_go_shopcart);
        goShopcartButton.setOnClickListener(this);
        goOrderButton = (Button) findViewById(R.id.btn_go_order);
        goOrderButton.setOnClickListener(this);

    }

    /**
     * 绑定相关数据
     */
    private void bindOrderInfo(OrderAdminInfo orderAdminInfo) {
        // Each block hides its row and clears its text when the value is empty, so a row never
        // shows content left from the layout.
        if (null != orderAdminInfo) {
            if (type == TYPE_SUBMIT) {
                headTitleText.setText(R.string.order_success_head_submit_success);
            } else if (type == TYPE_PAY) {
                headTitleText.setText(R.string.order_success_head_pay_success);
            }
            //订单号
            if (Utils.isEmpty(orderAdminInfo.getOrderId())) {
                orderNumLayout.setVisibility(View.GONE);
                orderNumText.setText("");
            } else {
                orderNumLayout.setVisibility(View.VISIBLE);
                orderNumText.setText(Html.fromHtml(orderAdminInfo.getOrderId()));
            }

            //商品件数
            if (orderAdminInfo.getCount() < 0) {
                merchCountLayout.setVisibility(View.GONE);
                merchCountText.setText("");
            } else {
                merchCountLayout.setVisibility(View.VISIBLE);
                merchCountText.setText(Html.fromHtml(getString(R.string.order_success_text_merch_count, orderAdminInfo
                        .getCount())));
            }
            //应付金额和运费减免
            String totalPay = orderAdminInfo.getTotal_pay();
            String shipFree = orderAdminInfo.getShipFree();
            // The shipping reduction is appended only when a total is present. For example, a
            // total of "99" and a reduction of "10" give the price string followed by the
            // reduction string, rendered together as HTML.
            if (Utils.isEmpty(totalPay)) {
                orderPriceLayout.setVisibility(View.GONE);
                orderPriceText.setText("");
            } else {
                String price = getString(R.string.order_success_text_price, totalPay);
                if (!Utils.isEmpty(shipFree)) {
                    price += getString(R.string.order_success_text_shipfree, shipFree);
                }
                orderPriceLayout.setVisibility(View.VISIBLE);
                orderPriceText.setText(Html.fromHtml(price));
            }

            //顾客自定义图片
            if (Utils.isEmpty(orderAdminInfo.getNotice_msg_image())) {
                customImage.setVisibility(View.GONE);
            } else {
                customImage.setVisibility(View.VISIBLE);
                // Created on first need and reused if this method binds again.
                if (null == bitmapUtils) {
                    bitmapUtils = Utils.createBitmapUtils(AdminOrderSuccessActivity.this,
                            AdminOrderSuccessActivity.class.getName());
                }
                bitmapUtils.display(customImage, orderAdminInfo.getNotice_msg_image(), new ImageLoadCallback(this));
                // The image responds to taps only when a link is present; NoticeClickListener
                // receives the whole order info.
                if (StringUtils.isEmpty(orderAdminInfo.getNotice_msg_image_link())) {
                    customImage.setClickable(false);
                } else {
                    customImage.setClickable(true);
                    customImage.setOnClickListener(new NoticeClickListener(this, orderAdminInfo));
                }
            }
            //包裹信息
            if (Utils.isEmpty(orderAdminInfo.getOrder_msg())) {
                packageInfoText.setVisibility(View.GONE);
            } else {
                packageInfoText.setVisibility(View.VISIBLE);
                packageInfoText.setText(Html.fromHtml(orderAdminInfo.getOrder_msg()));
            }

            //警告信息
            if (Utils.isEmpty(orderAdminInfo.getNotice_msg())) {
                warningWebView.setVisibility(View.GONE);
            } else {
                warningWebView.setVisibility(View.VISIBLE);
                // The notice is treated as HTML and has full-width characters turned into
                // half-width ones before it is loaded.
                warningWebView.loadDataWithBaseURL("", StringUtils.fullWidthToHalfWidth(orderAdminInfo.getNotice_msg
                        ()), "text/html", "UTF-8", "");
            }

            //提醒信息
            if (Utils.isEmpty(orderAdminInfo.getReminderMsg())) {
                packageWarningLine.setVisibility(View.GONE);
                packageWarningText.setVisibility(View.GONE);
            } else {
                packageWarningLine.setVisibility(View.VISIBLE);
                packageWarningText.setVisibility(View.VISIBLE);
                // Set as plain text, unlike the other rows, which go through Html.fromHtml.
                packageWarningText.setText(orderAdminInfo.getReminderMsg());
            }

            //支付方式
            payTypeText.setText(Utils.isEmpty(orderAdminInfo.getPay_name()) ? "" : orderAdminInfo.getPay_name());

        }

    }

    @Override
    public void onClick(View view) {
        // The order info row and the order button both open OrderDetailActivity, with the order id
        // passed as a string under "orderId".
        if (view.equals(orderInfoLayout) || view.equals(goOrderButton)) {
            Intent intent = new Intent(AdminOrderSuccessActivity.this, OrderDetailActivity.class);
            intent.putExtra("orderId", "" + orderAdminInfo.getOrderId());
            startActivity(intent);
        } else if (view.equals(goShopcartButton)) {
            // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity in
            // the task; the "flag" extra 1 is read by MainActivity.
            Intent intent = new Intent(AdminOrderSuccessActivity.this, MainActivity.class);
            intent.putExtra("flag", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

}
