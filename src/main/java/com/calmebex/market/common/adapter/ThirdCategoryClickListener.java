/*
 * Click handler on a grid cell: it forwards the cell's getSiSeq value to the same
 * onSubCategoryClick callback that sub-category rows use, then records a tracking event for the
 * click.
 */
package com.calmebex.market.common.adapter;

import android.view.View;

import com.calmebex.market.common.bean.ThirdCategory;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class ThirdCategoryClickListener implements View.OnClickListener{
    final CategoryAdapter adapter;
    final ThirdCategory category;

    ThirdCategoryClickListener(CategoryAdapter adapter, ThirdCategory category){
        this.adapter = adapter;
        this.category = category;
    }
    @Override
    public void onClick(View v) {
        adapter.listener.onSubCategoryClick(category.getSiSeq());
        // The event uses fixed page values and carries the same value sent to the listener as its
        // content; the listener runs first.
        Track track=new Track(1);
        track.setPage_id("7").setPage_col("3002").setTrack_type("2").setCol_pos_content(category.getSiSeq());
        TrackUtils.onTrack(track);
    }

}
