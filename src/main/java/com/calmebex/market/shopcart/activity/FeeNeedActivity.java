/*
 * Shows the page titled "满95包邮", opened through start() with smSeqs, freight number and price as
 * intent extras. The screen begins with tabs, pager, bottom bar and error layout all hidden.
 * exInitAfter starts two loads: ShopcartApi.requestFreeShip, whose result goes to FeeNeedCallback,
 * and asyncFeeNeed on a private ShopcartModel that this activity observes. Event 10 from that
 * model fills the bottom bar with totals, and a failure hides the bar. showErrorState switches the
 * page to a network-error or empty view, and once the error view is visible the bottom bar stays
 * hidden. onDestroy unregisters the observer and cancels the pending request.
 */
package com.calmebex.market.shopcart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.ActivityNavigator;
import com.torsano.lib.ext.volley.Request;
import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.shopcart.adapter.FeeNeedPagerAdapter;
import com.calmebex.market.shopcart.bean.ShopCartResponInfo;
import com.calmebex.market.shopcart.cart.FeeNeedFragment;
import com.calmebex.market.shopcart.model.ShopcartModel;
import com.calmebex.market.shopcart.request.ShopcartApi;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.viewpagerindicator.TabPageIndicator;

import java.util.Observable;
import java.util.Observer;

/**
 * 满95包邮界面
 */
public class FeeNeedActivity extends FNBaseActivity implements
        ViewPager.OnPageChangeListener, FeeNeedFragment.RefreshListener, Observer {
    private static final String SM_SEQS = "smSeqs";
    private static final String FREIGHT_NUMBER = "freight_number";
    /**
     * Both values come straight from the intent extras and are passed unchanged to
     * requestFreeShip.
     */
    String smSeqs;
    String freight_number;

    private static final String PRICE = "price";
    private String price;
    ViewPager viewPager;
    TabPageIndicator tabIndicator;
    private TextView priceText;
    private TextView descText;
    private Button backButton;
    RelativeLayout errorLayout;
    FeeNeedPagerAdapter pagerAdapter;
    TextView toolbarTitle;
    private TextView errorText;
    private ImageView errorImage;

    private Request request;

    ShopcartModel shopcartModel;

    private RelativeLayout bottomLayout;

    /**
     * The three strings travel as extras under the SM_SEQS, FREIGHT_NUMBER and PRICE keys, and
     * exInitBundle reads them back with the same keys.
     */
    public static void start(Activity activity, String smSeqs, String freightNumber,
                             String price) {

        Intent intent = new Intent(activity, FeeNeedActivity.class);
        intent.putExtra(SM_SEQS, smSeqs);
        intent.putExtra(FREIGHT_NUMBER, freightNumber);
        intent.putExtra(PRICE, price);
        ActivityNavigator.getInstance().startActivity(activity, intent);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_fee_need;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        smSeqs = getIntent().getStringExtra(SM_SEQS);
        freight_number = getIntent().getStringExtra(FREIGHT_NUMBER);
        price = getIntent().getStringExtra(PRICE);
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        // Sets the page id to "96" before the views are wired.
        pageId = "96";
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.detail_back_icon);
        toolbar.setNavigationOnClickListener(new FeeNeedBackClickListener(this));
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        priceText = (TextView) findViewById(R.id.txt_price);
        descText = (TextView) findViewById(R.id.txt_desc);
        backButton = (Button) findViewById(R.id.btn_back);
        bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottom);
        errorLayout = (RelativeLayout) findViewById(R.id.rl_error);
        errorText = (TextView) findViewById(R.id.txt_error);
        errorImage = (ImageView) findViewById(R.id.img_error);
        // The bottom "back" button uses FeeNeedTrackClickListener, separate from the toolbar's
        // FeeNeedBackClickListener.
        backButton.setOnClickListener(new FeeNeedTrackClickListener(this));

        toolbarTitle.setText("满95包邮");

        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new FeeNeedPagerAdapter(getSupportFragmentManager());
        // The adapter reports page events to this activity, which receives fragment refreshes
        // through onRefresh.
        pagerAdapter.setPageListener(this);
        viewPager.setAdapter(pagerAdapter);

        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(this);
        tabIndicator.setOnTabSelectedListener(new FeeNeedPageSelectListener(this));

        // All content starts hidden, so only the toolbar shows until the bottom bar or the error
        // view is made visible.
        bottomLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);

        tabIndicator.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // A fresh ShopcartModel rather than ShopcartModel.oneInstance(), so notifications from the
        // shared instance do not reach this screen.
        shopcartModel = new ShopcartModel();
        // The observer is registered before asyncFeeNeed starts, so the model's first notification
        // reaches update.
        shopcartModel.addObserver(this);

        shopcartModel.asyncFeeNeed();
        loadData();
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new FeeNeedOperaListener(this);
    }

    private void loadData() {
        LoadingDialog.show(this);
        // The request is kept so onDestroy can cancel it. Its outcome goes to FeeNeedCallback, not
        // to update.
        this.request = ShopcartApi.getInstance().requestFreeShip(1, price, smSeqs, "0", freight_number, new FeeNeedCallback(this));

    }


    /**
     * Hides tabs, pager and bottom bar before showing the error layout. Because errorLayout is
     * then visible, every later updateBottomBar call returns at once, so for example a successful
     * event 10 arriving after showErrorState(1) no longer shows the bar.
     */
    final void showErrorState(int type) {
        tabIndicator.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        if (type == 0) {// 0：联网失败，其他：没有查到商品
            errorImage.setImageResource(R.drawable.icon_network_error);
            errorText.setText("网络请求失败，请重新加载");
        } else {
            errorImage.setImageResource(R.drawable.icon_fn_empty);
            errorText.setText("对不起，没有找到相应的商品");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void update(Observable observable, Object data) {
        // A reported failure hides the bottom bar by passing null.
        if (ToastUtils.showErrorIfFailed(observable)) {
            updateBottomBar(null);
        } else if (observable == shopcartModel && data instanceof Integer) {
            switch ((Integer) data) {
                case 10:
                    updateBottomBar(shopcartModel.getShopcartInfo());
                    break;
            }
        }
    }

    private void updateBottomBar(ShopCartResponInfo info) {
        // The error view takes priority: while it is visible, bottom-bar updates are dropped
        // whether they carry data or not.
        if (errorLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (info != null) {
            bottomLayout.setVisibility(View.VISIBLE);
            // Both price and free-shipping texts arrive as HTML and are rendered through
            // Html.fromHtml.
            priceText.setText(Html.fromHtml(info.getTotal_price_info()));
            descText.setText(Html.fromHtml(info.getFreight_free_info()));
            // The back button shows only when is_freight_free equals 1; any other value hides it.
            if (info.getIs_freight_free() == 1) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters from the model and cancels requestFreeShip if it was started, so neither
        // callback reaches a destroyed activity.
        shopcartModel.deleteObserver(this);
        if (request != null)
            request.cancel();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A refresh reloads only the bottom-bar data; requestFreeShip is not sent again.
        shopcartModel.asyncFeeNeed();
    }
}
