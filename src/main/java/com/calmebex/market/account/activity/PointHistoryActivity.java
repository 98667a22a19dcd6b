/*
 * Shows the balance history list. The point type and id are read from the intent, and exInitAfter
 * places an optional title bar and a PointHistoryListFragment in the layout. The fragment builds
 * paged JSON requests carrying the token, point id, page size 20 and next page index. It parses
 * each PointHistoryEntity reply into list rows plus the total page count that BaseListFragment
 * paging uses.
 */
package com.calmebex.market.account.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calmebex.market.R;
import com.calmebex.market.account.adapter.PointHistoryAdapter;
import com.calmebex.market.account.fragment.BaseListFragment;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.base.ResponseParser;
import com.calmebex.market.bean.PointHistoryEntity;
import com.calmebex.market.common.category.TitleBarFragment;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestParams;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.FontUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 积分余额流水
 */
public class PointHistoryActivity extends FNBaseActivity {
    private int pointType;
    private String pointId;

    @Override
    protected int exInitLayout() {
        return R.layout.point_history_layout;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        // Type defaults to 2 when the extra is missing; pointId is null in that case.
        pointType = getIntent().getIntExtra("EXTRA_POINT_TYPE", 2);
        pointId = getIntent().getStringExtra("EXTRA_POINT_ID");
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        FontUtils.applyDefaultFont((ViewGroup) findViewById(R.id.root), this);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();

        TitleBarFragment titleFragment = null;
        // Only type 2 gets a title bar, page id 48 and the event-54 track; other types leave the
        // title_bar container as laid out.
        if (pointType == 2) {
            titleFragment = new TitleBarFragment(R.string.account_balance_detail, 0, null, 0, null);
            pageId = "48";
            Track track= new Track(2);
            track.setEventID("54");
            TrackUtils.onTrack(track);
        }

        PointHistoryListFragment listFragment = new PointHistoryListFragment();
        listFragment.setPointId(pointId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The title is replaced only when one was created, while the list is always replaced and
        // both go in one commit.
        if (titleFragment != null) {
            transaction.replace(R.id.title_bar, titleFragment);
        }
        transaction.replace(R.id.list, listFragment);
        transaction.commit();
    }

    public static class PointHistoryListFragment extends BaseListFragment {
        /**
         * Starts as "", but setPointId can overwrite it with null when the intent had no id.
         */
        private String pointId = "";

        public void setPointId(String id) {
            pointId = id;
        }

        @Override
        protected BaseAdapter createAdapter(List data) {
            FragmentActivity activity = getActivity();
            // When the fragment is detached there is no activity, and the adapter is null.
            if (activity != null)
                return new PointHistoryAdapter(activity, (ArrayList) data);
            return null;
        }

        @Override
        protected RequestParams createRequestParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("token", FNApplication.getInstance().getAccount().token);
            params.put("pointId", pointId);
            params.put("onePageSize", 20);
            // The pre-increment advances the inherited currentPageIndex before it is sent, so each
            // call asks for the next page, for example 3 after 2.
            params.put("pageIndex", ++currentPageIndex);
            String json = MiscRequestManager.getInstance().buildJsonBody(params);
            return new RequestParams(getActivity(), EnvConfig.getNetConfig().wirelessAPI.miscGetpointhistory, json, new ResponseParser(PointHistoryEntity.class));
        }

        @Override
        protected List parseResponse(ApiResponse response) {
            // The cast relies on the PointHistoryEntity parser set in createRequestParams.
            PointHistoryEntity entity = (PointHistoryEntity) response.getBody();
            listView.setDividerHeight(0);
            // Stored for the inherited paging logic, which uses it to tell whether more pages
            // remain.
            totalPageCount = entity.getTotalPageCount();
            return entity.getHistoryList();
        }
    }
}
