/*
 * Builds a bundle from an item's combination promotion, with tabs of promotion details, a
 * select-all box, total and discount prices and a bottom add-to-cart bar. exInitAfter subscribes
 * to a MerDetailModel and requests the item. update then calls showMerchandise, which takes the
 * first promotion from getCampList(6), loads its details into the pager and selects the first one.
 * Page changes and DiyFragment promotion changes both lead to updatePrice and to the bar's
 * add-to-cart and spec flags. Adding to the cart also needs MerDetailActivity.defaultEnabled, and
 * a "more" icon opens a popup that leads to home or search.
 */
package com.calmebex.market.detail.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.detail.adapter.DiyPagerAdapter;
import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.bean.detail.MerchandiseItem;
import com.calmebex.market.detail.bean.detail.Promotion;
import com.calmebex.market.detail.bean.detail.PromotionDetail;
import com.calmebex.market.detail.fragment.DiyFragment;
import com.calmebex.market.detail.fragment.MerchandiseBottomBar;
import com.calmebex.market.detail.model.MerDetailModel;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.search.activity.SearchActivity;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 个性定制
 *
 */
public class DiyActivity extends FNBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, DiyFragment.OnPromotionChangedListener, Observer {
    /**
     * Intent key for the item seq that exInitBundle reads.
     */
    public static final String KEY_SEQ_MAIN = "sm_seqMain";            //商品id
    public static final int REQUEST_ADD_CART = 1;
    public static final int REQUEST_SELECT = 2;
    /**
     * Pending messages with this what value are removed from mHandler in onDestroy.
     */
    public static final int MSG_REFRESH = 17;
    PopupWindow popupWindow;

    private ViewPager viewPager;
    private TabPageIndicator indicator;
    CheckBox selectAllCheckBox;
    private TextView totalPriceView, discountPriceView, discountView;
    MerchandiseBottomBar cartFragment;

    MerDetailModel merDetailModel = new MerDetailModel();

    /**
     * 跳过来的商品seq
     */
    private String sm_seqMain = "";
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new DiyMessageHandler(this);

    @Override
    public void initFNNavigationBar(FNNavigationBar mNBar) {
        super.initFNNavigationBar(mNBar);
        showFNNavigationBar();
        mNBar.setTitle(R.string.mer_arbitrary_collocation);
        mNBar.getIvRightDefault().setImageResource(R.drawable.icon_more);
        mNBar.getIvRightDefault().setVisibility(View.VISIBLE);
        mNBar.getIvRightDefault().setOnClickListener(new DiyDialogClickListener(this));
        // The popup is built once here and only shown later, from the more icon's listener.
        initPopupWindow();
    }

    final void showPopupWindow() {
        if (popupWindow != null) {
            // Setting focusable, outside-touchable and a background drawable together lets a tap
            // outside the popup dismiss it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            final int[] location = new int[2];
            // The popup is placed at the icon's screen x, and at its vertical centre plus 12dp.
            // For an icon at y=100 that is 48px tall on a 2x screen, it shows at y = 100 + 24 + 24
            // = 148.
            getFNNavigationBar().getIvRightDefault().getLocationOnScreen(location);
            popupWindow.showAtLocation(getFNNavigationBar().getIvRightDefault(), Gravity.NO_GRAVITY,
                    location[0], location[1] + getFNNavigationBar().getIvRightDefault().getHeight() / 2 + BooleanParser.getInstance().dpToPx(mActivity, 12));
        }
    }

    private void initPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_mer_diy, null);
        // The last argument makes the popup focusable from the start.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.go_home).setOnClickListener(this);
        view.findViewById(R.id.go_search).setOnClickListener(this);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_diy;
    }

    @Override
    protected void exInitBundle() {
        sm_seqMain = getIntent().getStringExtra(KEY_SEQ_MAIN);
    }

    @Override
    protected void exInitView() {
        FontUtils.applyDefaultFont((ViewGroup) findViewById(R.id.root), DiyActivity.this);
        viewPager = (ViewPager) findViewById(R.id.pager);

        // The adapter starts empty and is filled by setPromotions in showMerchandise. It is also
        // given mHandler.
        DiyPagerAdapter adapter = new DiyPagerAdapter(getSupportFragmentManager());
        adapter.setHandler(mHandler);
        viewPager.setAdapter(adapter);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        // The page listener is set on the indicator, so onPageSelected below is reached through
        // it.
        indicator.setOnPageChangeListener(this);

        selectAllCheckBox = (CheckBox) findViewById(R.id.cb_all);
        totalPriceView = (TextView) findViewById(R.id.tv_price_total);
        discountPriceView = (TextView) findViewById(R.id.tv_price_discount);
        discountView = (TextView) findViewById(R.id.tv_dis);
        //去结算 框
        cartFragment = new MerchandiseBottomBar();
        // The bottom bar fragment is added in code to fl_add_shopping_cart before any data
        // arrives. showMerchandise later loads the item into it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_add_shopping_cart, cartFragment);
        transaction.commit();
    }

    @Override
    protected void exInitAfter() {
        merDetailModel.addObserver(this);
        // Loading is shown only when asyncSelected returns true, and update dismisses it.
        if (merDetailModel.asyncSelected(sm_seqMain)) {
            LoadingDialog.show(this);
        }
        // RESULT_OK is set as soon as the screen starts, whatever the user does afterwards.
        setResult(RESULT_OK);
    }

    private void showMerchandise(Merchandise merchandise) {
        if (merchandise == null) {
            return;
        }
        merchandise.setCurrOP(2);
        cartFragment.loadMerchandise(sm_seqMain, null);
        ArrayList<Promotion> promotionList = merchandise.getCampList(6);
        // With no promotion from getCampList(6), only the bottom bar is loaded and the pager stays
        // empty.
        if (promotionList.size() <= 0) {
            return;
        }

        Promotion promotion = promotionList.get(0);
        ArrayList<PromotionDetail> promotionDetails = promotion.getCampCombList();
        final boolean isMall = merchandise.isMall();

        //初始化配件。
        DiyPagerAdapter adapter = (DiyPagerAdapter) viewPager.getAdapter();
        adapter.setPromotions(promotionDetails, isMall, sm_seqMain, this);
        // The indicator is refreshed only when there is more than one detail.
        if (promotionDetails.size() > 1) {
            indicator.notifyDataSetChanged();
        }

        // The first detail is made current both here and in selectPromotion(0), which also selects
        // its first item and updates the prices.
        PromotionDetail detail = promotionDetails.get(0);
        promotion.setCurrDetail(detail);
        selectPromotion(0);

        // Adding to the cart needs both canCell for the product's sale type and the
        // MerDetailActivity.defaultEnabled flag.
        cartFragment.setCanAddToCart(detail.canCell(merchandise.getProductDetail().getSaleType()) && MerDetailActivity.defaultEnabled);
        cartFragment.setSpecSelected(detail.needSpec());
        selectAllCheckBox.setOnClickListener(new DiyPromotionClickListener(this));
    }

    @Override
    public void update(Observable observable, Object data) {
        LoadingDialog.dismiss();
        if (observable == merDetailModel) {
            // Any non-zero error code shows the message as a long toast and finishes the screen.
            if (merDetailModel.getErrorCode() != 0) {
                ToastUtils.showLongToast(merDetailModel.getErrorDesc());
                finish();
                return;
            }

            showMerchandise(merDetailModel.getMerchandise());
        }
    }

    /**
     * Takes the detail at position in the first promotion, makes it current, selects its first
     * item and refreshes the prices. The list must have that position and the detail at least one
     * item, or get throws.
     */
    private void selectPromotion(int position) {
        Merchandise merchandise = merDetailModel.getMerchandise();
        ArrayList<Promotion> promotionList = merchandise.getCampList(6);
        PromotionDetail currentDetail = promotionList.get(0).getCampCombList().get(position);
        promotionList.get(0).setCurrDetail(currentDetail);
        ArrayList<MerchandiseItem> items = currentDetail.getMerchandiseList();
        items.get(0).select(true);
        updatePrice(currentDetail, merchandise.isMall());
    }

    final void updatePrice(PromotionDetail detail, boolean isMall) {
        selectAllCheckBox.setChecked(detail.isAllSelected());
        totalPriceView.setText(detail.getPriceTotal(mContext, isMall));

        String discount = detail.getPriceDiscount(isMall);
        // The discount string must be numeric, because Double.valueOf throws otherwise. A value of
        // zero or less hides both discount views, so "0.00" hides them and "5.00" shows the
        // formatted price.
        Double aDouble = Double.valueOf(discount);
        if (aDouble <= 0) {
            discountView.setVisibility(View.INVISIBLE);
            discountPriceView.setVisibility(View.INVISIBLE);
        } else {
            discountPriceView.setText(Utils.formatPrice(discount, true, true));
            discountPriceView.setVisibility(View.VISIBLE);
            discountView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPromotionChanged(PromotionDetail detail) {
        Merchandise merchandise = merDetailModel.getMerchandise();
        final int buyMax = detail.getBuyQtyMax(merchandise.isMall());
        boolean canAdd = detail.canCell(merchandise.getProductDetail().getSaleType());

        // Unlike onPageSelected, a maximum buy quantity of zero or less also blocks adding to the
        // cart here.
        if (buyMax <= 0) {
            canAdd = false;
        }

        cartFragment.setCanAddToCart(canAdd && MerDetailActivity.defaultEnabled);
        cartFragment.setSpecSelected(detail.needSpec());
        updatePrice(detail, merchandise.isMall());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Merchandise merchandise = merDetailModel.getMerchandise();
        // The cart flags are updated for the newly shown page, then selectPromotion makes it
        // current and refreshes the prices.
        PromotionDetail promotionDetail = merchandise.getCampList(6).get(0).getCampCombList().get(position);
        cartFragment.setCanAddToCart(promotionDetail.canCell(merchandise.getProductDetail().getSaleType()) && MerDetailActivity.defaultEnabled);
        cartFragment.setSpecSelected(promotionDetail.needSpec());
        selectPromotion(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    protected void onDestroy() {
        // Stops observing the model and drops pending refresh messages before the base teardown.
        merDetailModel.deleteObserver(this);
        mHandler.removeMessages(MSG_REFRESH);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // On every resume the cached item for sm_seqMain, if there is one, gets setCurrOP(2)
        // again, and the bar refreshes its cart count.
        Merchandise currMerchandise = merDetailModel.getMerchandise(sm_seqMain);
        if (currMerchandise != null) {
            currMerchandise.setCurrOP(2);
        }

        if (cartFragment != null) {
            //更新数字
            cartFragment.refreshCartCount(null);
        }
        super.onResume();
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new DiyCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_home:
                // Home opens MainActivity with the extra "flag" set to 2, and search opens
                // SearchActivity. Neither finishes this screen.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("flag", 2);
                startActivity(intent);
                break;
            case R.id.go_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }
}
