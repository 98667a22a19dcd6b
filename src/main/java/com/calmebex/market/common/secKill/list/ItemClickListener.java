/*
 * Routes taps from SeckillAdapter rows and banners to the owning SeckillListFragment. Banner taps
 * go to its onBannerClick. Row actions and row clicks pick a destination by the merchandise's
 * button_type: types 0 and 1 open product detail or the take-up screen, while 2 and 3 call the
 * fragment's submitReminder. The listener keeps no state beyond the fragment reference, and it
 * reads the fragment's adapter to turn an adapter position into a tracking position.
 */
package com.calmebex.market.common.secKill.list;

import android.content.Intent;

import com.calmebex.market.common.secKill.activity.SeckillBrandActivity;
import com.calmebex.market.common.secKill.activity.SeckillTakeUpActivity;
import com.calmebex.market.common.secKill.adapter.SeckillAdapter;
import com.calmebex.market.common.secKill.bean.SeckillList;
import com.calmebex.market.common.secKill.bean.SeckillMerchandise;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class ItemClickListener implements SeckillAdapter.OnSeckillActionListener {

    final SeckillListFragment fragment;

    ItemClickListener(SeckillListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBannerSelected(SeckillList.SeckillBanner item) {
        fragment.onBannerClick(item);
    }

    @Override
    public void onItemAction(int type, SeckillMerchandise mer) {
        // Type 0 opens the take-up screen for button_type 1 and product detail for any other
        // button type. Type 1 opens the brand screen keyed by the activity sequence. Other type
        // values do nothing.
        if (type == 0) {
            if (mer.getButton_type() == 1) {
                Intent intent = new Intent(fragment.getActivity(), SeckillTakeUpActivity.class);
                intent.putExtra("mer", mer);
                fragment.getActivity().startActivity(intent);
            } else {
                MerDetailActivity.launch(fragment.getActivity(),mer.getSm_seq());
            }
        }
        if (type == 1) {
            Intent intent = new Intent(fragment.getActivity(), SeckillBrandActivity.class);
            intent.putExtra("actId", mer.getAct_seq());
            fragment.getActivity().startActivity(intent);
        }
    }

    @Override
    public void onItemClick(SeckillMerchandise mer, int pos) {
        // 跳转到商品详情页
        if (mer.getButton_type() == 0) {
            MerDetailActivity.launch(fragment.getActivity(),mer.getSm_seq());
        }

        if (mer.getButton_type() == 1) {
            // 埋点
            Track track = new Track(1);
            // Converts the adapter position into a 1-based data position by skipping header and
            // spacer rows. For example, pos 5 with 2 headers and 1 spacer gives 5 - 2 - 1 + 1 = 3.
            int colPosition = pos - fragment.adapter.getHeaderCount() - fragment.adapter.getSpacerCount() + 1;
            track.setPage_id("16").setPage_col("4036").setTrack_type("2").setCol_pos_content(mer.getSm_seq()).setCol_position("" + colPosition);
            TrackUtils.onTrack(track);

            Intent intent = new Intent(fragment.getActivity(), SeckillTakeUpActivity.class);
            intent.putExtra("mer", mer);
            fragment.getActivity().startActivity(intent);
        }

        // 去设置提醒
        if (mer.getButton_type() == 2) {
            // Passes 1 to set and 2 to cancel. ReminderCallback then flips the row's button type
            // to 3 or 2.
            fragment.submitReminder(1, mer, pos);
        }

        // 取消提醒
        if (mer.getButton_type() == 3) {
            fragment.submitReminder(2, mer, pos);
        }
    }
}
