/*
 * Shows a bottom sheet that lists the gifts from a GiftInfo passed in the launching intent, laid
 * out as a horizontal row. exInitBundle reads the GiftInfo into giftInfo, and exInitView hands
 * that field to the adapter, so the extra must be read before the views are built. Closing through
 * back() plays a slide-out-to-bottom exit animation.
 */
package com.calmebex.market.common.marketing.activity;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.marketing.adapter.GiftListAdapter;
import com.calmebex.market.common.marketing.bean.GiftInfo;
import com.calmebex.market.utils.Utils;

public class MarketingBottomGiftActivity extends FNBaseActivity {
    public static final String GIFT_INFO_KEY = "GIFT_INFO";

    private RecyclerView giftRecyclerView;
    private GiftListAdapter giftAdapter;
    private ImageButton closeButton;
    private RelativeLayout contentLayout;
    private GiftInfo giftInfo;


    @Override
    protected void exInitBundle() {
        // getSerializableExtra returns null when the extra is missing, and that null goes to the
        // adapter unchanged.
        giftInfo = (GiftInfo) getIntent().getSerializableExtra(GIFT_INFO_KEY);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_marketing_gift_show;
    }

    @Override
    protected void exInitView() {
        Utils.initWindowLayout(this);
        closeButton = (ImageButton) findViewById(R.id.btn_close);
        giftRecyclerView = (RecyclerView) findViewById(R.id.bottom_gift_rv);
        contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        giftAdapter = new GiftListAdapter(mActivity, giftInfo, true);
        giftRecyclerView.setLayoutManager(layoutManager);
        // The decoration takes pixels, so the 18 dp gap goes through Utils.dip2px first.
        giftRecyclerView.addItemDecoration(new SpacingItemDecoration(Utils.dip2px(mActivity, 18)));

        giftRecyclerView.setAdapter(giftAdapter);

        contentLayout.setOnClickListener(new OutsideTouchListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void back() {
        super.back();
        // This runs after super.back() so the bottom slide-out replaces the default exit
        // animation, with no enter animation for the page underneath.
        overridePendingTransition(R.anim.slide_out_to_bottom, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    /**
     * Spacing is in pixels. The first item (adapter position 0) gets no offset, and every other item gets
     * that spacing on its right.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        /**
         * @param spacing px
         */
        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // A row of three items works like this: position 0 gets no offset, and positions 1 and
            // 2 each get spacing on their right. The last item therefore also ends with a gap, and
            // a view whose position is RecyclerView.NO_POSITION (-1) gets one too.
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.right = spacing;
            }
        }
    }
}
