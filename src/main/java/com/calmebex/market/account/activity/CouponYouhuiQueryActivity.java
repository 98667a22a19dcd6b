/*
 * Builds a coupon query screen from four tab fragments and one header list fragment, on top of a
 * shared coupon-query base activity. onCreate sets the page and query identifiers before the base
 * setup runs, then may jump to a tab named in the intent and sends a tracking event. Data-change
 * events can hide the new-voucher tip on the header fragment. A new intent carrying NeedRefresh
 * reloads the first tab.
 */
package com.calmebex.market.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.account.fragment.CouponTabFragment;
import com.calmebex.market.event.DataChangedEvent;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.ui.CouponListFragment;
import com.calmebex.market.utils.Utils;
import com.wellavia.datamodel.valuebean.bean.PointEntity;

import java.util.ArrayList;

/**
 * 优惠查询
 */
public class CouponYouhuiQueryActivity extends CouponQueryCommonActivity {
    private CouponListFragment youhuiFragment;

    @Override
    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragmentArray = new ArrayList<Fragment>();
        // Every tab gets query type 4 plus its own index from 0 to 3, and the list order is the
        // tab order, so a page extra of 2 in onCreate selects the third entry.
        fragmentArray.add(new CouponTabFragment(this, 4, 0));
        fragmentArray.add(new CouponTabFragment(this, 4, 1));
        fragmentArray.add(new CouponTabFragment(this, 4, 2));
        fragmentArray.add(new CouponTabFragment(this, 4, 3));
        return fragmentArray;
    }

    @Override
    public Fragment getHeaderFragment() {
        // A missing extra gives 0, which passes false as the third argument; any non-zero point
        // type passes true.
        int pointType = getIntent().getIntExtra("EXTRA_POINT_TYPE", 0);
        youhuiFragment = new CouponListFragment(R.string.query_coupon_youhui, 0, pointType != 0, null, R.string.coupon_youhui_add, new AddClickListener(), R.color.sep_line_color);
        return youhuiFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both are assigned before super.onCreate, so they already hold these values while the
        // base class's onCreate runs.
        pageId = "52";
        queryType = "4";
        super.onCreate(savedInstanceState);
        //增加跳转指定查询页面的参数
        int page = getIntent().getIntExtra("page",0);
        // Only values 1 to 3 move the pager; the default 0 keeps the first tab, and values such as
        // 4 or -1 are ignored.
        if(page>0 && page<4){
            viewPager.setCurrentItem(page);
        }
        Track track = new Track(2);
        track.setEventID("17");
        TrackUtils.onTrack(track);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDataChanged(DataChangedEvent event) {
        PointEntity pointEntity=(PointEntity)event.getBody();
        // youhuiFragment stays null until getHeaderFragment has run, and the tip is hidden only
        // when isNewVoucher is 0.
        if(pointEntity!=null && pointEntity.getIsNewVoucher()==0 && youhuiFragment!=null){
            youhuiFragment.hideNewVoucherTip();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    class AddClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Utils.checkLogin(CouponYouhuiQueryActivity.this.context, new VoucherCallback(this));
        }
        
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the first tab reloads; the cast relies on getFragments having put a
        // CouponTabFragment at index 0.
        if (intent.getBooleanExtra("NeedRefresh", false)) {
            ((CouponTabFragment) fragmentAdapter.getFragment(0)).refresh(false, null);
        }
    }
}
