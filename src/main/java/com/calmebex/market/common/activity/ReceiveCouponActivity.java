/*
 * Shows a list of coupons the user can claim, in one of three modes held in the static mode field,
 * which each start method sets before launching the screen. Shop mode fetches pages of coupons
 * from the network and fetches the next page when the list stops scrolling at its last item; the
 * two mall modes show a coupon list passed in the intent. Tapping a coupon remembers the item and
 * its position, then either sends a claim request or, if the user is not logged in, opens the
 * login screen. The claim response updates that item's status in the adapter. Both network calls
 * report back through onSuccess or onError, keyed by request code; the loading overlay is shown
 * before each request and hidden in both callbacks.
 */
package com.calmebex.market.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.utils.ActivityUtils;
import com.torsano.lib.core.utils.CheckUtils;
import com.torsano.lib.core.utils.ToastUtils;
import com.calmebex.market.R;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.account.view.RecyclerItemDecoration;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.application.FNConstants;
import com.calmebex.market.base.BaseResponse;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.adapter.ReceiveCouponAdapter;
import com.calmebex.market.common.bean.NetGetCoupon;
import com.calmebex.market.common.bean.NetShopCoupon;
import com.calmebex.market.common.bean.ReceiveCouponItem;
import com.calmebex.market.common.request.CouponRequestBuilder;
import com.calmebex.market.shopcart.bean.Coupon;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.CouponListUtils;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiveCouponActivity extends FNBaseActivity implements View.OnClickListener, ExNetIble {
    /**
     * Request codes passed to request() and switched on in onSuccess to pick the handler for the
     * response.
     */
    private static final int REQUEST_SHOP_COUPONS = 1;
    private static final int REQUEST_GET_COUPON = 2;

    /**
     * Display modes; every lifecycle, click and response method branches on the current one.
     */
    public static final int MODE_SHOP = 0;
    public static final int MODE_MALL = 1;
    public static final int MODE_MALL_MERCHANT = 2;

    /**
     * Used when launching login from a coupon tap and checked again in onActivityResult.
     */
    private static final int REQUEST_LOGIN = 161;
    /**
     * Static, so it holds whatever the last start method set rather than travelling in the intent;
     * a launch that skips those methods keeps the previous value, which is MODE_SHOP at first.
     */
    private static int mode = MODE_SHOP;

    private static String TAG = ReceiveCouponActivity.class.getName();
    /**
     * Extra keys are the class name plus a suffix, so they stay distinct from other screens' keys.
     */
    public static String EXTRA_MERCHANT_ID = TAG + "merchantId";
    public static String EXTRA_STORE_NAME = TAG + "storeName";
    public static String EXTRA_COUPON_LIST = TAG + "couponList";
    public static String EXTRA_IS_MALL = TAG + "is_mall";
    public static String EXTRA_IS_LOSE_EFFICACY = TAG + "is_lose_efficacy";
    public static String EXTRA_SM_SEQ = TAG + "sm_seq";
    public static String EXTRA_IS_MALL_MER = TAG + "is_mall_mer";
    public static String EXTRA_IS_FAST = TAG + "isFast";
    String merchant_id;
    String storeName;
    /**
     * Page count from the last shop response; the scroll listener stops asking for pages once page
     * reaches it.
     */
    int totalPage;
    private ReceiveCouponAdapter adapter;
    private int isLoseEfficacy;
    private int is_mall;
    private String title;
    /**
     * Saved on click so receiveCoupon and handleGetCouponResult know which coupon and row to act
     * on, including after the login round trip.
     */
    private ReceiveCouponItem selectedItem;
    private int clickedPosition;
    /**
     * One-based page number; it is incremented before each appending request, not after the
     * response arrives.
     */
    int page = 1;
    private int pageSize = 10;
    /**
     * Remembers, across the asynchronous request, whether the shop response should be added to the
     * list or replace it.
     */
    private boolean append = false;
    private String smSeq;
    private boolean isMallMer = false;
    private boolean isFast = false;

    /**
     * Mall mode receives cart coupons and merchant mode receives detail-page coupons; these are
     * two different Coupon types.
     */
    private List<Coupon> coupons;
    private List<com.calmebex.market.detail.bean.coupon.Coupon> detailCoupons;

    private TextView titleText;
    private FrameLayout loadingView;

    private class CouponItemClickHandler implements ReceiveCouponAdapter.CouponItemClickListener {
        @Override
        public void onCouponClick(ReceiveCouponItem item, int position) {
            if (mode == MODE_MALL_MERCHANT) {//当是商详的店铺优惠券列表时，需对店铺券的领取行为进行大数据上报
                // The fast variant reports under its own page and column ids and adds a remark
                // flag.
                if (isFast) {
                    Track track = new Track(1);
                    Map<String, String> remarks = new HashMap<>();
                    remarks.put("kuaipei_flag", "1");
                    track.setTrack_type("2").
                            setPage_id("140").setPage_col("KP0026").setRemarks(remarks)
                            .setCol_pos_content(smSeq);
                    TrackUtils.onTrack(track);
                } else {
                    Track track = new Track(1);
                    track.setPage_col("3079").setTrack_type("2")
                            .setCol_pos_content(smSeq);
                    // The page id depends on the isMallMer flag passed to startForResult.
                    if (isMallMer) {
                        track.setPage_id("66");
                    } else {
                        track.setPage_id("9");
                    }
                    TrackUtils.onTrack(track);
                }
            }
            selectedItem = item;
            clickedPosition = position;
            // A logged-in user claims at once; otherwise the claim waits for login.
            if (FNApplication.getInstance().getAccount().isLogin()) {
                receiveCoupon();
            } else {
                // Both branches use REQUEST_LOGIN, but onActivityResult only retries the claim
                // automatically in merchant mode.
                if (mode == MODE_MALL) {
                    LoginActivity.startLogin(ReceiveCouponActivity.this, REQUEST_LOGIN);
                } else {
                    ActivityUtils.getInstance().startActivityForResult(ReceiveCouponActivity.this, LoginActivity.class, REQUEST_LOGIN);
                }
            }
        }
    }

    /**
     * 店铺优惠券列表，分页从接口加载
     */
    public static void start(Activity activity, String merchantId, String storeName) {
        // The mode must be set before the intent starts, because onCreate and exInitBundle read it
        // at startup.
        mode = MODE_SHOP;
        Intent intent = new Intent(activity, ReceiveCouponActivity.class);
        intent.putExtra(EXTRA_MERCHANT_ID, merchantId);
        intent.putExtra(EXTRA_STORE_NAME, storeName);
        activity.startActivity(intent);
    }

    /**
     * 展示传入的购物车优惠券列表
     */
    public static void startFromMall(Activity activity, String merchantId, String storeName,
                                     int isMall, int isLoseEfficacy, ArrayList<Coupon> coupons, boolean isFast) {
        mode = MODE_MALL;
        Intent intent = new Intent(activity, ReceiveCouponActivity.class);
        intent.putExtra(EXTRA_MERCHANT_ID, merchantId);
        intent.putExtra(EXTRA_STORE_NAME, storeName);
        intent.putExtra(EXTRA_IS_MALL, isMall);
        intent.putExtra(EXTRA_IS_LOSE_EFFICACY, isLoseEfficacy);
        intent.putExtra(EXTRA_COUPON_LIST, coupons);
        intent.putExtra(EXTRA_IS_FAST, isFast);
        activity.startActivity(intent);
    }

    /**
     * 展示传入的商详优惠券列表，关闭时返回结果
     */
    public static void startForResult(Activity activity, ArrayList<com.calmebex.market.detail.bean.coupon.Coupon>
            coupons, String merchantId, String smSeq, boolean isMallMer, boolean isFast) {
        // In this mode back() sets RESULT_OK, so the caller gets a result for request code 175
        // whenever the screen closes.
        mode = MODE_MALL_MERCHANT;
        Intent intent = new Intent(activity, ReceiveCouponActivity.class);
        intent.putExtra(EXTRA_MERCHANT_ID, merchantId);
        intent.putExtra(EXTRA_SM_SEQ, smSeq);
        intent.putExtra(EXTRA_COUPON_LIST, coupons);
        intent.putExtra(EXTRA_IS_MALL_MER, isMallMer);
        intent.putExtra(EXTRA_IS_FAST, isFast);

        activity.startActivityForResult(intent, 175);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 主题需在 super.onCreate 之前设置
        isFast = getIntent().getBooleanExtra(EXTRA_IS_FAST, false);
        // The fast theme applies only to the two mall modes; shop mode keeps the default theme.
        if (isFast && (mode == MODE_MALL_MERCHANT || mode == MODE_MALL)) {
            setTheme(R.style.TranslucentThemeWithGradientFast);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_receive_coupon;
    }

    @Override
    protected void exInitBundle() {
        // Passes this activity, which implements the ExNetIble callbacks, to initIble.
        initIble(this, null, null);
        Intent intent = getIntent();
        switch (mode) {
            case MODE_SHOP:
                merchant_id = intent.getStringExtra(EXTRA_MERCHANT_ID);
                storeName = intent.getStringExtra(EXTRA_STORE_NAME);
                break;
            case MODE_MALL:
                is_mall = intent.getIntExtra(EXTRA_IS_MALL, 0);
                isLoseEfficacy = intent.getIntExtra(EXTRA_IS_LOSE_EFFICACY, 0);
                title = intent.getStringExtra(EXTRA_STORE_NAME);
                merchant_id = intent.getStringExtra(EXTRA_MERCHANT_ID);
                // A non-mall store sends "-1" as its merchant id, replacing any id passed in.
                if (is_mall == 0) {
                    merchant_id = "-1";
                }
                // Unchecked cast of the serialized list; it is null if the extra was not supplied.
                coupons = (List<Coupon>) intent.getSerializableExtra(EXTRA_COUPON_LIST);
                break;
            case MODE_MALL_MERCHANT:
                merchant_id = intent.getStringExtra(EXTRA_MERCHANT_ID);
                smSeq = intent.getStringExtra(EXTRA_SM_SEQ);
                detailCoupons = (List<com.calmebex.market.detail.bean.coupon.Coupon>) intent.getSerializableExtra(EXTRA_COUPON_LIST);
                isMallMer = intent.getBooleanExtra(EXTRA_IS_MALL_MER, false);
                break;
        }
    }

    @Override
    protected void exInitView() {
        Utils.initWindow(this);

        ((FrameLayout) findViewById(R.id.fl_content)).setOnClickListener(this);

        TextView tvCouponTitle = (TextView) findViewById(R.id.tv_coupon_title);
        tvCouponTitle.setText(R.string.coupon_receive_title);
        RelativeLayout rlShopTitle = (RelativeLayout) findViewById(R.id.rl_shop_title);
        titleText = (TextView) findViewById(R.id.pkg_title_text);
        ImageView imgShopIcon = (ImageView) findViewById(R.id.pkg_title_img);
        rlShopTitle.setVisibility(View.VISIBLE);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_coupon);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerItemDecoration(mContext, 10));
        adapter = new ReceiveCouponAdapter(mActivity);
        adapter.setOnCouponItemClickListener(new CouponItemClickHandler());
        recyclerView.setAdapter(adapter);

        loadingView = (FrameLayout) findViewById(R.id.layout_loading);
        TextView tvShopClose = (TextView) findViewById(R.id.tv_coupon_bottom_close);
        tvShopClose.setOnClickListener(this);

        switch (mode) {
            case MODE_SHOP:
                // Loads the next page when scrolling stops with the last row visible and more
                // pages remain; for example, with totalPage 3 and page 3 it returns without a
                // request.
                adapter.setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                        RecyclerView.LayoutManager mLayoutManager =
                                recyclerView.getLayoutManager();

                        if (mLayoutManager instanceof LinearLayoutManager) {

                            LinearLayoutManager linearLayoutManager =
                                    (LinearLayoutManager) mLayoutManager;

                            int lastVisibleItem =
                                    linearLayoutManager.findLastVisibleItemPosition();
                            // The last row is visible when its index, item count minus one, equals
                            // the last visible position.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() - 1 == lastVisibleItem) {
                                if (totalPage <= page) {
                                    return;
                                }
                                requestShopCoupons(true, merchant_id, storeName);
                            }
                        }
                    }
                });
                imgShopIcon.setImageResource(R.drawable.icon_shoppingcart_shop_fill);
                titleText.setText(storeName);
                break;
            case MODE_MALL:
                if (isLoseEfficacy == 1) {
                    imgShopIcon.setImageResource(R.drawable.shopcart_icon_lose_efficacy);
                } else {
                    if (is_mall == 1) {
                        imgShopIcon.setImageResource(R.drawable.icon_shoppingcart_shop_fill);
                    } else {
                        imgShopIcon.setImageResource(R.drawable.icon_shoppingcart_proprietary);
                    }
                }
                titleText.setText(title);
                break;
            case MODE_MALL_MERCHANT:
                // Merchant mode shows no store header.
                rlShopTitle.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void exInitAfter() {
        switch (mode) {
            case MODE_SHOP:
                // The first page uses append false, so its result replaces the list.
                requestShopCoupons(false, merchant_id, storeName);
                break;
            case MODE_MALL:
                // Here append is still false, so the passed list replaces the adapter contents;
                // the first argument is 1 for cart coupons, 2 for detail coupons and 0 for shop
                // results.
                adapter.setData(append, CouponListUtils.toReceiveCouponItems(1, coupons));
                break;
            case MODE_MALL_MERCHANT:
                adapter.setData(append, CouponListUtils.toReceiveCouponItems(2, detailCoupons));
                break;
        }
    }

    /**
     * 获取店铺优惠券列表
     */
    final void requestShopCoupons(boolean append, String merchantId, String merchantName) {
        // Stored on the field so handleShopCouponResult can read it when the response arrives.
        this.append = append;
        if (append) {
            page++;
        }
        showDialog();
        Map<String, String> map = CouponRequestBuilder.getInstance()
                .buildShopCouponsParams(merchantId,  merchantName, page, pageSize);
        request(FNConstants.EnvConfig.getConfig().wirelessAPI.mallCoupons, map, REQUEST_SHOP_COUPONS,
                true, NetShopCoupon.class);
    }

    /**
     * 领取优惠券
     */
    private void requestGetCoupon(String vaSeq, String status, String source, boolean isMall,
                                  String merchantId,String smSeq) {
        showDialog();
        Map<String, String> map = CouponRequestBuilder.getInstance()
                .buildGetCouponParams(vaSeq, status, source, isMall, merchantId,smSeq);
        request(FNConstants.EnvConfig.getConfig().wirelessAPI.couponGet, map, REQUEST_GET_COUPON,
                true, NetGetCoupon.class);
    }

    private void receiveCoupon() {
        // Only mall mode sends isMall as true, and only merchant mode sends the merchant id and
        // smSeq.
        switch (mode) {
            case MODE_SHOP:
                requestGetCoupon(selectedItem.vaSeq, selectedItem.status,
                        selectedItem.source, false,null,null);
                break;
            case MODE_MALL:
                requestGetCoupon(selectedItem.vaSeq, selectedItem.status,
                        selectedItem.source, true,null,null);
                break;
            case MODE_MALL_MERCHANT:
                requestGetCoupon(selectedItem.vaSeq, selectedItem.status,
                        selectedItem.source, false,merchant_id,smSeq);
                break;

        }
    }

    @Override
    public void back() {
        // Every close path calls back(): the back key, the content frame and the close button.
        if (mode == MODE_MALL_MERCHANT) {
            setResult(RESULT_OK);
        }
        super.back();
        overridePendingTransition(R.anim.slide_out_to_bottom, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Only the first back-key event is consumed and closes the screen; repeated key events go
        // to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            back();
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public void onClick(View v) {
        // Both views are registered with this listener in exInitView.
        switch (v.getId()) {
            case R.id.fl_content:
            case R.id.tv_coupon_bottom_close:
                back();
                break;
        }
    }

    @Override
    public Map<String, String> onInitNet(int requestCode) {
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object response, boolean IsCache, String jsonBody) {
        hideLoading();
        // The overlay is hidden before this check, so a null response still clears it.
        if (response == null) {
            return;
        }
        BaseResponse resultInfo = (BaseResponse) response;
        if (resultInfo.isOperationSuccessful()) {
            switch (requestCode) {
                case REQUEST_SHOP_COUPONS:
                    if (response instanceof NetShopCoupon) {
                        NetShopCoupon netShopCoupon = (NetShopCoupon) response;
                        handleShopCouponResult(netShopCoupon.getBody());
                    }
                    break;
                case REQUEST_GET_COUPON:
                    if (response instanceof NetGetCoupon) {
                        NetGetCoupon netGetCoupon = (NetGetCoupon) response;
                        handleGetCouponResult(netGetCoupon.getBody());
                    }
                    break;
            }
        } else {
            // A failed operation shows the server's error text, if there is any, and leaves the
            // list unchanged.
            if (!CheckUtils.getInstance().isEmpty(resultInfo.errorDesc)) {
                ToastUtils.getInstance().show(mContext, resultInfo.errorDesc);
            }
        }
    }

    @Override
    public void onError(int requestCode, int transfType, String errorNo,
                        String reasonCode) {
        hideLoading();
        // The errorNo string is shown as a toast when it is not empty.
        if (!CheckUtils.getInstance().isEmpty(errorNo)) {
            ToastUtils.getInstance().show(mContext, errorNo);
        }
    }

    private void handleGetCouponResult(NetGetCoupon netCoupon) {
        String msg = "";
        // Every mode is handled the same way: code 7 opens the bind-phone dialog and skips the tip
        // toast; any other code shows the server tips.
        switch (mode) {
            case MODE_SHOP:
            case MODE_MALL:
            case MODE_MALL_MERCHANT:
                if (netCoupon.getCode() == 7) {
                    onNeedBindPhone();
                    break;
                }
                msg = netCoupon.getTips();
                break;
        }
        if (!CheckUtils.getInstance().isEmpty(msg)) {
            ToastUtils.getInstance().show(mContext, msg);
        }
        // Only code 0 changes the clicked row, setting it to the status returned by the server.
        if (netCoupon.getCode() == 0) {
            if (adapter != null) {
                adapter.updateStatus(clickedPosition, netCoupon.getStatus());
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void handleShopCouponResult(NetShopCoupon netShopCoupon) {
        // Stores the page count, replaces the header with the store name from the response, and
        // adds to or replaces the list according to append.
        totalPage = netShopCoupon.getTotalPage();
        titleText.setText(netShopCoupon.getStoreName());
        adapter.setData(append, CouponListUtils.toReceiveCouponItems(0, netShopCoupon.getCouponList()));
    }

    private void showDialog() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful login, only merchant mode claims the saved coupon automatically; in
        // the other modes the user must tap again.
        if (resultCode == RESULT_OK && requestCode == REQUEST_LOGIN) {
            if (mode == MODE_MALL_MERCHANT) {
                if (FNApplication.getInstance().getAccount().isLogin()) {
                    receiveCoupon();
                }
            }
        }
    }

    private void onNeedBindPhone() {
        showBindPhoneDialog(mActivity);
    }

    /**
     * The context must be an Activity because of the cast; the dialog is skipped if that activity
     * is finishing. BindPhoneDialogCallback handles the buttons.
     */
    public static void showBindPhoneDialog(Context context) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .content(context.getResources().getString(R.string.coupon_bind_phone_msg))
                .positiveText(context.getResources().getString(R.string.coupon_bind_phone_msg_bind))
                .negativeText(context.getResources().getString(R.string.coupon_bind_phone_msg_out))
                .positiveColorRes(R.color.color_blue_009688)//确定按钮文字颜色
                .negativeColorRes(R.color.color_blue_009688)//取消按钮文字颜色
                .callback(new BindPhoneDialogCallback(context)).show();
    }
}
