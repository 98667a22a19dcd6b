/*
 * Shows a bottom panel listing HuaBeiInfo entries passed as a parcelable list in the intent. An
 * "isFast" extra switches the theme before the window is created. The page closes through the
 * close icon, the bottom close text, the back key, or an ACTION_DOWN touch above the panel, and
 * closing always slides the page out downward.
 */
package com.calmebex.market.detail.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.detail.adapter.HuaBeiAdapter;
import com.calmebex.market.detail.bean.detail.HuaBeiInfo;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class MerHuaBeiActivity extends FNBaseActivity {
    public static final String HUA_BEI_KEY = "hua_bei";
    @ViewInject(R.id.iv_mer_huabei_close)
    private ImageView closeButton;
    @ViewInject(R.id.rec_view_mer_huabei)
    private RecyclerView mRecyclerView;

    @ViewInject(R.id.tv_mer_huabei_bottom_close)
    private TextView bottomCloseView;

    private boolean isFast = false;

    private ArrayList<HuaBeiInfo> huaBeiList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isFast = getIntent().getBooleanExtra("isFast",false);
        // The theme has to be set before super.onCreate, because once the window and content view
        // exist a later setTheme no longer restyles them.
        if(isFast){
            setTheme(R.style.TranslucentThemeWithGradientFast);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_mer_huabei;
    }

    @Override
    protected void exInitBundle() {
        // This is null when the extra is absent, and setData then receives that null.
        huaBeiList = getIntent().getParcelableArrayListExtra(HUA_BEI_KEY);
    }

    @Override
    protected void exInitView() {
        Utils.initWindowLayout(this);
        // Injection fills the @ViewInject fields, so it must come before initView, which
        // dereferences all three of them.
        ViewUtils.inject(this);
        initView();
    }

    @Override
    protected void exInitAfter() {
    }

    private void initView() {
        closeButton.setOnClickListener(new CloseClickListener(this));
        bottomCloseView.setOnClickListener(new BottomCloseClickListener(this));
        HuaBeiAdapter huaBeiAdapter = new HuaBeiAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(huaBeiAdapter);
        huaBeiAdapter.setData(huaBeiList);
    }


    @Override
    public void back() {
        super.back();
        overridePendingTransition(R.anim.slide_out_to_bottom, 0);
    }

    @Override
    public void onBackPressed() {
        // back() is called instead of super.onBackPressed(), so the slide-out animation also
        // applies to the back key.
        back();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch above the bottom panel closes the page
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int y = (int) event.getY();
            // The bottom 373 dp holds the panel. For example, with a screen height of 1920 and
            // dip2px giving 1119, maxY is 801: a touch at y=500 closes the page, while y=900 lands
            // on the panel and does not.
            int maxY = Utils.getScreenHeight() - Utils.dip2px(mContext, 373);
            if (y > 0 && y < maxY) {
                back();
            }
        }
        // The event still goes to the superclass whether or not back() was called.
        return super.onTouchEvent(event);
    }
}
