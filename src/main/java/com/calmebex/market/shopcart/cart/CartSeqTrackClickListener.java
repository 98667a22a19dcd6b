/*
 * Click handler that, when cart items are selected, asks the fragment to confirm moving them to
 * favourites, then records a tracking event whose content is the items' sequence numbers joined by
 * commas.
 */
package com.calmebex.market.shopcart.cart;

import android.view.View;

import com.torsano.lib.core.utils.CollectionHelper;
import com.calmebex.market.shopcart.bean.EditInfo;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;

class CartSeqTrackClickListener implements View.OnClickListener
{

    final CartFragment fragment;

    CartSeqTrackClickListener(final CartFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v)
    {
        if (this.fragment.selectedItems != null && this.fragment.selectedItems.size() > 0)
        {
            this.fragment.confirmMoveToFav(this.fragment.getActivity());
            if (!CollectionHelper.getInstance().isEmpty(this.fragment.selectedItems))
            {
                // Builds a string such as "3,7," by appending each item's sm_seq followed by a
                // comma.
                String full_m_id = "";
                for (EditInfo tag : this.fragment.selectedItems)
                {
                    full_m_id += tag.getSm_seq() + ",";
                }
                // Drops the final comma, so "3,7," becomes "3,7"; a string with no comma is left
                // as it is.
                full_m_id = full_m_id.contains(",") ? full_m_id.substring(0, full_m_id.length() - 1) : full_m_id;

				/* 转移到喜欢列表点击统计 */
                final Track track = new Track(1);
                // Page, column and type codes are fixed strings; only the content changes with the
                // selection.
                track.setPage_id("21").setPage_col("5053").setTrack_type("2").setCol_pos_content(full_m_id);
                TrackUtils.onTrack(track);
            }
        }
    }
}
