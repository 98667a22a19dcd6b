/*
 * Shows one type of score entries in a pull-to-refresh list. newInstance limits the type to 0, 1
 * or 2, and the type is passed to every UserApi request. loadFirstPage asks for page 1 and
 * ScoreListLoadCallback replaces scoreList with the result, while loadNextPage asks for pageIndex
 * + 1 and ScoreListAppendCallback appends to it. The callbacks and listeners in this package read
 * and write the package-private fields directly, including the scrollUp and refreshing flags that
 * are reported to the host activity through PullStateListener.
 */
package com.calmebex.market.account.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.account.adapter.ScoreAdapter;
import com.calmebex.market.account.api.UserApi;
import com.calmebex.market.base.BaseFragment;
import com.wellavia.datamodel.valuebean.bean.RespScoreList;
import com.calmebex.market.bean.ScoreInfo;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.H5Helper;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.ScoreRefreshAndLoadView;

import java.util.ArrayList;

public class ScoreListFragment extends BaseFragment {

    /**
     * Set only by newInstance and reused by every request and by the callbacks, which show or
     * dismiss the loading dialog only for type 0.
     */
    int type;

    PullStateListener pullStateListener;
    OnScoreListListener scoreListListener;

    ScoreRefreshAndLoadView refreshLayout;
    LinearLayout noDataLayout;
    ImageView noDataImage;
    protected ScoreAdapter adapter;
    ArrayList<ScoreInfo> scoreList = new ArrayList<>();
    /**
     * Stays 0 until the first successful page response sets it to 1; afterwards it holds the last
     * page loaded successfully.
     */
    int pageIndex = 0;
    /**
     * Makes type 0 show the loading dialog only on the first load; later refreshes rely on the
     * pull header instead.
     */
    boolean firstLoad = true;
    boolean scrollUp = false;
    boolean refreshing = false;

    private View headerView;
    private View placeholderView;
    private TextView titleView;
    private View footerView;


    // 类型不是 0、1、2 时按 0 处理
    public static ScoreListFragment newInstance(int type) {
        switch (type) {
            case 0:
            case 1:
            case 2:
                break;
            default:
                type = 0;
                break;
        }
        ScoreListFragment fragment = new ScoreListFragment();
        fragment.type = type;
        return fragment;
    }

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_score_list;
    }

    @Override
    protected void exInitBundle() {
        // Locks the host activity to portrait while this fragment is set up.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void exInitView(View view) {
        FontUtils.applyDefaultFont((ViewGroup) view.findViewById(R.id.root), getActivity());
        refreshLayout = (ScoreRefreshAndLoadView) view.findViewById(R.id.score_list);
        noDataLayout = (LinearLayout) view.findViewById(R.id.score_list_no_data_layout);
        noDataImage = (ImageView) view.findViewById(R.id.score_list_no_data_image);

        // The adapter starts with the initial empty list; later responses replace scoreList and
        // hand the new list to the adapter through setData.
        adapter = new ScoreAdapter(getActivity(), scoreList);
        refreshLayout.setAdapter(adapter);
        refreshLayout.resetFooter();
        refreshLayout.setOnRefreshAndOnLoadMoreListener(new ScoreListRefreshListener(this));
        refreshLayout.setStartCallback(new ScoreStartRefreshListener(this));
        refreshLayout.setOnScrollListener(new ScoreListScrollListener(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement PullStateListener, or this cast throws
        // ClassCastException.
        pullStateListener = (PullStateListener) activity;
    }

    @Override
    protected void exInitAfter() {
        loadFirstPage();
    }

    public void loadFirstPage() {
        if (firstLoad && type == 0) {
            firstLoad = false;
            // The dialog is shown only when a network is available, but the request below is sent
            // either way; ScoreListLoadCallback dismisses the dialog for type 0.
            if (H5Helper.isNetworkAvailable(getActivity())) {
                LoadingDialog.show(getActivity());
            }
        }
        UserApi.getInstance().requestScoreList(1, this.type, new ScoreListLoadCallback(this));
    }

    final void loadNextPage() {
        // Example: after page 2 has loaded, pageIndex is 2 and page 3 is requested; pageIndex
        // becomes 3 only when that response succeeds.
        final int nextPage = pageIndex + 1;
        UserApi.getInstance().requestScoreList(nextPage, this.type, new ScoreListAppendCallback(this, nextPage));
    }


    public interface PullStateListener {
        void onPullStateChanged(Boolean showHeader, Boolean showShadow);
    }

    public interface OnScoreListListener {
        void onScoreListLoaded(RespScoreList scoreList);
    }

    final void addScores(ArrayList<ScoreInfo> data) {
        // A null list on either side is ignored instead of throwing.
        if (scoreList != null && data != null) {
            scoreList.addAll(data);
        }
    }

}
