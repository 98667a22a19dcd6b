/*
 * Shows the user's point balance above a child list of point records. exInitView creates a type-2
 * CouponItemListFragment and registers itself for that list's data callback. exInitAfter places
 * the list into the list container and sends a page tracking event. Each loaded reply then writes
 * the remaining points into the balance text.
 */
package com.calmebex.market.account.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.base.BaseFragment;
import com.wellavia.datamodel.valuebean.bean.PointEntity;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.Utils;

public class PointsFragment extends BaseFragment implements BaseListFragment.OnDataLoadedListener {
    private TextView pointsText;
    private CouponItemListFragment pointsList;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_card_query;
    }

    @Override
    protected void exInitBundle() {

    }

    @Override
    protected void exInitView(View view) {
        FontUtils.applyDefaultFont((ViewGroup) view.findViewById(R.id.root), getActivity());
        pointsText = (TextView) view.findViewById(R.id.card_points);
        // Type 2 uses the point-detail adapter and sends no status filter, and the two-argument
        // constructor registers no empty-state message.
        pointsList = new CouponItemListFragment(getActivity(), 2);
        pointsList.setOnDataLoadedListener(PointsFragment.this);
    }

    @Override
    protected void exInitAfter() {
        // pointsList is created in exInitView, so this transaction depends on that step having run
        // first.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.list, pointsList);
        transaction.commit();
        Track track = new Track(2);
        track.setEventID("21");
        TrackUtils.onTrack(track);
    }

    @Override
    public void onDataLoaded(ApiResponse response) {
        PointEntity entity = (PointEntity) response.getBody();
        // Points come from the same reply that fills the list, so the balance refreshes with each
        // loaded page.
        Utils.setPriceTextClearingDefault(pointsText, entity.getRemain(), 0);
    }
}
