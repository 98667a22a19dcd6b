/*
 * Shows the combination sets in one set promotion for a main goods item as swipeable tabs, with
 * total and discount prices and an add-to-cart bar. The goods sequence comes from the intent.
 * exInitAfter subscribes to MerDetailModel and starts an asynchronous fetch, and update() either
 * reports the model's error and closes or fills the pager through updatePromotion. Page changes
 * and onPromotionChanged decide whether adding to the cart is allowed and refresh the prices. A
 * "more" icon in the navigation bar opens a popup that links to home and search.
 */
package com.calmebex.market.detail.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.detail.adapter.DiyPagerAdapter;
import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.bean.detail.Promotion;
import com.calmebex.market.detail.bean.detail.PromotionDetail;
import com.calmebex.market.detail.fragment.MerchandiseBottomBar;
import com.calmebex.market.detail.fragment.PromotionFragment;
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
 * 套装组合促销名
 */
public class SetActivity extends FNBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, PromotionFragment.PromotionListener, Observer {

    /**
     * Intent key for the main goods sequence; exInitBundle reads it, replacing the "" default, and
     * it becomes null when the extra is missing.
     */
    public static final String SM_SEQ_MAIN_EXTRA = "sm_seqMain";
    public static final int REQUEST_CODE_FIRST = 0x01;
    public static final int REQUEST_CODE_SECOND = 0x02;

    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private TextView totalPriceView, discountPriceView, discountLabelView;

    private MerchandiseBottomBar shoppingCartFragment;

    /**
     * Each activity owns its model; it is observed from exInitAfter until onDestroy removes the
     * observer.
     */
    MerDetailModel merDetailModel = new MerDetailModel();

    private String sm_seqMain = "";

    @Override
    public void initFNNavigationBar(FNNavigationBar navigationBar)
    {
        super.initFNNavigationBar(navigationBar);
        showFNNavigationBar();
        navigationBar.setTitle(R.string.mer_fixed_collocation);
        navigationBar.getIvRightDefault().setImageResource( R.drawable.icon_more );
        navigationBar.getIvRightDefault().setVisibility( View.VISIBLE );
        navigationBar.getIvRightDefault().setOnClickListener( new SetDialogClickListener(this) );

        // The popup is built while the navigation bar is set up, so it exists before the icon
        // listener can call showPopupWindow; showPopupWindow does nothing while it is null.
        initPopupWindow();
    }


    PopupWindow popupWindow;

    final void showPopupWindow()
    {
        if(popupWindow != null)
        {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set together with outside-touchable so that touches outside
            // the popup can dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            // The popup's left edge is aligned with the icon's screen x. Its top is the icon's top
            // plus half its height plus 12dp; for an icon at y 60 with height 48px and 12dp equal
            // to 36px, the popup top is 60 + 24 + 36 = 120.
            int [] points = new int[2];
            getFNNavigationBar().getIvRightDefault().getLocationOnScreen(points);
            popupWindow.showAtLocation(getFNNavigationBar().getIvRightDefault(), Gravity.NO_GRAVITY, points[0]
                , points[1]+getFNNavigationBar().getIvRightDefault().getHeight()/2 + BooleanParser.getInstance().dp2px(mActivity, 12.0F));
        }
    }

    private void initPopupWindow() {
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.layout_mer_set, null);
        // The content is inflated without a parent and wraps its size; the constructor's true
        // makes the popup focusable, and both links use this activity's onClick.
        popupWindow = new PopupWindow (contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        contentView.findViewById (R.id.go_home).setOnClickListener (this);
        contentView.findViewById (R.id.go_search).setOnClickListener (this);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_set;
    }

    @Override
    protected void exInitBundle() {
        sm_seqMain = getIntent().getStringExtra(SM_SEQ_MAIN_EXTRA);
    }

    @Override
    protected void exInitView() {
        FontUtils.applyDefaultFont((ViewGroup) findViewById(R.id.root), this);

        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter starts with no promotions; updatePromotion supplies the combination list
        // once the model has loaded.
        viewPager.setAdapter(new DiyPagerAdapter(getSupportFragmentManager()));
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(this);

        totalPriceView = (TextView) findViewById(R.id.tv_price_total);
        discountPriceView = (TextView) findViewById(R.id.tv_price_discount);
        discountLabelView = (TextView) findViewById(R.id.tv_dis);


        shoppingCartFragment = new MerchandiseBottomBar();
        // The bottom bar is kept in a field because updatePromotion, the page callbacks and
        // onResume call into it later.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_add_shopping_cart, shoppingCartFragment).commit();
    }

    @Override
    protected void exInitAfter() {
        merDetailModel.addObserver(this);

        //异步获取选中的商品信息
        if (merDetailModel.asyncSelected(sm_seqMain)) {
            // The dialog is shown only when asyncSelected reports it started a fetch, and update()
            // dismisses it. RESULT_OK is set whether or not a fetch started.
            LoadingDialog.show(this);
        }

        setResult(RESULT_OK);
    }

    private void updatePromotion(Merchandise merchandise) {
        if (merchandise != null) {
            //设置购物来源
            merchandise.setCurrOP(3);
            merDetailModel.getMerchandise(sm_seqMain).setCurrOP(3);
            //加载购物车信息
            shoppingCartFragment.loadMerchandise(sm_seqMain, null);

            // Only the first promotion in the list is used. An empty list leaves the pager empty
            // and the cart bar unchanged.
            ArrayList<Promotion> camps = merchandise.getCampList(7);
            if (camps.size() > 0) {
                ArrayList<PromotionDetail> details = camps.get(0).getCampCombList();
                ((DiyPagerAdapter) viewPager.getAdapter()).setPromotions(details, merchandise.isMall(), sm_seqMain, this);

                // The tab indicator is refreshed only when there are at least two combinations.
                if (details.size() > 1) {
                    tabIndicator.notifyDataSetChanged();
                }

                // The first combination starts as the current and selected one, and its prices are
                // shown through selectPromotionDetail(0).
                PromotionDetail selected = details.get(0);
                camps.get(0).setCurrDetail(selected);
                selected.select(true);
                selectPromotionDetail(0);

                // Adding to the cart is allowed only when this combination accepts the goods and
                // MerDetailActivity.defaultEnabled is also true.
                boolean ok = true;
                if (!selected.able2AddShopCart(merchandise)) {
                    ok = false;
                }
                ok &= MerDetailActivity.defaultEnabled;
                shoppingCartFragment.setCanAddToCart(ok);
                shoppingCartFragment.setSpecSelected(selected.needSpec());
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        LoadingDialog.dismiss();
        if (observable == merDetailModel) {

            // Any nonzero error code shows the model's description and closes the activity;
            // otherwise the loaded goods drive the pager.
            if (merDetailModel.getErrorCode() != 0) {
                //有错误发生
                ToastUtils.showLongToast(merDetailModel.getErrorDesc());
                finish();
            } else {
                updatePromotion(merDetailModel.getMerchandise());
            }
        }
    }

    private void selectPromotionDetail(int currentItem) {
        Merchandise merchandise = merDetailModel.getMerchandise();
        ArrayList<Promotion> camps = merchandise.getCampList(7);
        // currentItem must be a valid index into the first promotion's combination list; the
        // chosen combination becomes that promotion's current one before the prices are redrawn.
        PromotionDetail selected = camps.get(0).getCampCombList().get(currentItem);
        camps.get(0).setCurrDetail(selected);
        updatePriceViews(selected, merchandise.isMall());
    }

    private void updatePriceViews(PromotionDetail selected, boolean mall) {
        totalPriceView.setText(selected.getSetPriceTotal(mContext, mall));
        String disCount = selected.getSetPriceDiscount(mall);
        // The discount string is parsed as a number; "0.00" or a negative value hides both the
        // label and the amount, while "20" shows the formatted amount and the label.
        if (Double.valueOf(Double.parseDouble(disCount)) <= 0) {
            discountLabelView.setVisibility(View.GONE);
            discountPriceView.setVisibility(View.GONE);
        } else {
            discountPriceView.setText( Utils.formatPrice(disCount, true, true) );
            discountPriceView.setVisibility(View.VISIBLE);
            discountLabelView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onPromotionChanged(PromotionDetail selected) {
        Merchandise m = merDetailModel.getMerchandise();
        //套装中所有商品都是可卖的才显示
        int q = selected.getBuyQtyMax(m.isMall());
        boolean ok = selected.able2AddShopCart(m);
        ok = (q > 0 ? true : false) && ok;
        ok = ok && MerDetailActivity.defaultEnabled;
        shoppingCartFragment.setCanAddToCart(ok);
        shoppingCartFragment.setSpecSelected(selected.needSpec());

        updatePriceViews(selected, m.isMall());

    }

    @Override
    public void onIndexSelected(int position) {
        switch (position) {
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Merchandise merchandise = merDetailModel.getMerchandise();
        // The page position is used directly as an index into the first promotion's combination
        // list; selectPromotionDetail at the end makes it current and updates the prices.
        PromotionDetail selected = merchandise.getCampList(7).get(0).getCampCombList().get(position);
        selected.select(true);
        boolean ok = true;
        if (!selected.able2AddShopCart(merchandise)) {
            ok = false;
        }
        ok &= MerDetailActivity.defaultEnabled;
        shoppingCartFragment.setCanAddToCart(ok);
        shoppingCartFragment.setSpecSelected(selected.needSpec());
        selectPromotionDetail(position);


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        merDetailModel.deleteObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // When the model already holds the goods for sm_seqMain, the shopping source is set again
        // on each resume, and the cart count in the bottom bar is refreshed.
        Merchandise merchandise = merDetailModel.getMerchandise(sm_seqMain);
        if (merchandise != null) {
            merchandise.setCurrOP(3);
        }

        if (this.shoppingCartFragment != null) {
            shoppingCartFragment.refreshCartCount(null);
        }
        super.onResume();
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new SetActivityCallback( this );
    }

    @Override
    public void onClick(View view) {
        switch ( view.getId() )
        {
            case R.id.go_home:
                // Opens the main activity with the "flag" extra set to 2.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("flag", 2);
                startActivity(intent);
                break;

            case R.id.go_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            default:
                break;
        }
    }
}
