/*
 * Hosts a horizontal list of recommended merchandise fetched by an ItemSearchPresenter. The
 * fragment keeps its views and request state in package-visible fields. DataPushPresenter, given
 * to the loader as its LoadMoreView callback, reads and writes those fields: it looks up
 * lookAgainLayout and recommendList from view, fills the list and shows the layout. Calls must run
 * in the order exInitBundle, exInitView, then loadData, because dataLoader and view are set during
 * view creation.
 */
package com.calmebex.market.detail.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.calmebex.market.R;
import com.calmebex.market.common.search.ItemSearchPresenter;
import com.calmebex.market.common.merchandise.view.LoadMoreView;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.DeSlideHorizontalListView;
import com.lidroid.xutils.BitmapUtils;

public class DataPushFragment extends DetailBaseFragment {

    final static private String TAG = DataPushFragment.class.getName();
    /**
     * Request code used when DataPushPresenter opens a merchandise detail screen with
     * startActivityForResult.
     */
    public static int requestCode = 3842;
    private BitmapUtils loadingHelper;
    /**
     * Root view saved in exInitView; DataPushPresenter searches it for the recommendation views.
     */
    View view;
    String sm_seqMain;
    private String url;
    ItemSearchPresenter dataLoader;

    /**
     * Created with the fragment, so the callback exists before exInitView passes it to
     * dataLoader.
     */
    private LoadMoreView callback = new DataPushPresenter(this);

    DeSlideHorizontalListView recommendList;
    LinearLayout lookAgainLayout;

    public DataPushFragment() {
        super();
    }

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_data_push;
    }

    @Override
    protected void exInitBundle() {
        // Created per fragment under TAG and released again in onDestroyView.
        loadingHelper = Utils.createBitmapUtils(getActivity(), TAG);
    }

    @Override
    protected void exInitView(View v) {
        this.view = v;
        dataLoader = new ItemSearchPresenter(getActivity(), callback);
    }

    @Override
    protected void exInitAfter() {

    }

    @Override
    public void onDestroyView() {
        // Pairs with the create call in exInitBundle; the field is nulled so the released helper
        // is not reached through this fragment.
        Utils.releaseBitmapUtils(loadingHelper);
        loadingHelper = null;
        super.onDestroyView();
    }

    /**
     * Needs exInitView to have run first, because dataLoader is null until then. sm_seqMain is
     * kept so that getItemId can return it later.
     */
    public void loadData(String sm_seqMain, String keyword, String url) {
        this.sm_seqMain = sm_seqMain;
        this.url = url;
        requestData(keyword);
    }

    private void requestData(String keyword) {
        // The keyword is set on the loader before search so that the request uses it; url is the
        // value stored by loadData.
        dataLoader.updateKeyword(keyword);
        dataLoader.search(url);
    }

}
