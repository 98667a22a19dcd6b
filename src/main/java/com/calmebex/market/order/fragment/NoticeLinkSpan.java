/*
 * Clickable span over the link name inside the first tracking step; a tap opens the notice URL in
 * the in-app web screen, and drawing recolors the link in the app's main blue.
 */
package com.calmebex.market.order.fragment;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.common.bean.NetShipNoticeInfo;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.utils.Utils;

class NoticeLinkSpan extends ClickableSpan {
    final ShipDetailFragment.ShipDetailAdapter adapter;

    NoticeLinkSpan(ShipDetailFragment.ShipDetailAdapter adapter, NetShipNoticeInfo notice) {
        this.adapter = adapter;
        this.notice = notice;
    }

    final NetShipNoticeInfo notice;

    @Override
    public void onClick(View view) {
        // A notice url that fails Utils.isUrl makes the tap do nothing, though the text is still
        // drawn as a link.
        if (Utils.isUrl(notice.url)) {
            Intent intent = new Intent(adapter.fragment.getActivity(), AppWebActivity.class);
            intent.putExtra("content", notice.url);
            adapter.fragment.getActivity().startActivity(intent);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(adapter.fragment.getResources().getColor(R.color.blue_main));
    }
}
