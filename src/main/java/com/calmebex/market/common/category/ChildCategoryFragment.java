/*
 * Displays one ChildCategory through a RecyclerView adapter and, as that adapter's listener, turns
 * banner and sub-category taps into navigation. The category can arrive before or after the view
 * exists: newInstance stores it, exInitView hands it to the adapter, and setCategory swaps in a
 * new one later. Actions that need an account check login first. If the user is logged out,
 * LoginActivity is started for a result, and onActivityResult repeats the action that matches the
 * request code. A missing category switches to the no-network overlay, whose retry goes back to
 * the owner through CategoryCallback.
 */
package com.calmebex.market.common.category;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.R;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.common.adapter.CategoryAdapter;
import com.calmebex.market.common.bean.Banner;
import com.calmebex.market.common.bean.ChildCategory;
import com.calmebex.market.common.marketing.activity.MarketingActivity;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.html5.util.WebInterface;
import com.calmebex.market.search.activity.SearchListActivity;
import com.calmebex.market.utils.Utils;

/**
 * Shows one ChildCategory in a list. Banner and sub-category taps open other screens. With no
 * category it shows the network-error view, and retrying there calls callback.onReload().
 */
public class ChildCategoryFragment extends BaseFragment implements CategoryAdapter.CategoryListener {

    /**
     * Each request code is paired with the action that onActivityResult resumes after a login
     * started by that branch.
     */
    private static final int REQUEST_CODE_COUPON = 2;

    private static final int REQUEST_CODE_GIFT = 3;

    private static final int REQUEST_CODE_POINT = 4;

    /**
     * Only banner type 12 uses this code. It goes through checkLogin with a tab index instead of
     * Utils.checkLoginForResult.
     */
    private static final int REQUEST_CODE_LOGIN_BANNER = 5;

    /**
     * Used by banner type 4, whose action onActivityResult repeats as MainActivity flag 3.
     */
    private static final int REQUEST_CODE_MAIN = 6;


    private RecyclerView categoryRecycler;
    private CategoryAdapter categoryAdapter;

    /**
     * Null until newInstance or setCategory supplies a value; setCategory never sets it back to
     * null.
     */
    private ChildCategory category;

    /**
     * Package-visible so that ChildCategoryRetryListener can call onReload on it.
     */
    CategoryCallback callback;

    /**
     * Created with the fragment, so showNetworkError can pass it at any time, even before the view
     * exists.
     */
    OperationNotNetworkFragment.NetworkRetryCallback networkRetryListener = new ChildCategoryRetryListener(this);

    public interface CategoryCallback {

        void onReload();

    }

    /**
     * category may be null. The view then opens on the network-error state.
     */
    public static ChildCategoryFragment newInstance(ChildCategory category, CategoryCallback callback) {
        ChildCategoryFragment fragment = new ChildCategoryFragment();
        fragment.category = category;
        fragment.callback = callback;
        return fragment;
    }

    /**
     * A null category shows the error and keeps the previous data. Otherwise the error overlay is
     * hidden and the list is redrawn.
     */
    public void setCategory(ChildCategory category) {
        if (category == null) {
            showNetworkError();
        } else {
            this.category = category;
            operaHide(false);
            refreshCategories(category);
        }
    }

    @Override
    protected int exInitLayout() {
        return R.layout.child_category_fragment;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
    }

    @Override
    protected void exInitView(View view) {
        categoryRecycler = (RecyclerView) view.findViewById(R.id.rv_second);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built even when category is null; setCategory fills it later.
        categoryAdapter = new CategoryAdapter(getActivity(), category, this);
        categoryRecycler.setAdapter(categoryAdapter);
        if (category == null) {
            showNetworkError();
        }
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
    }

    public void showNetworkError() {
        // Public, so code that holds the fragment can also show the error. It leaves category
        // alone, so the list behind the overlay still shows the last data.
        operaShowNotNetwork(networkRetryListener);
    }

    /**
     * Both views are null-checked because setCategory can run before exInitView. The stored
     * category is then picked up when the adapter is created.
     */
    private void refreshCategories(ChildCategory category) {
        if (categoryAdapter != null) {
            categoryAdapter.setChildCategory(category);
            categoryAdapter.notifyDataSetChanged();
        }
        if (categoryRecycler != null) {
            // Scrolling to the top keeps a new category from opening at the previous one's scroll
            // offset.
            categoryRecycler.scrollToPosition(0);
        }
    }

    /**
     * banner.getLink() means something different for each type: product id, keywords, si_seq, a
     * web address, a campaign seq or a page-type number. Unknown types do nothing.
     */
    private void handleBannerClick(Banner banner) {
        // Types 3 and 4 open MainActivity with flags 1 and 3. The login-gated types 4, 11, 12, 14
        // and 15 act at once only when the user is already logged in.
        switch (banner.getType()) {
            case 3:
                MainActivity.startWithFlag(getActivity(), 1);
                break;
            case 4:
                // When not logged in, the action is resumed in onActivityResult under the same
                // request code.
                if (Utils.checkLoginForResult(this, REQUEST_CODE_MAIN)) {
                    MainActivity.startWithFlag(getActivity(), 3);
                }
                break;
            case 5:
                MerDetailActivity.launch(getActivity(), banner.getLink());
                break;
            case 6:
                Intent keywordsIntent = new Intent(getActivity(), SearchListActivity.class);
                keywordsIntent.putExtra("keywords", banner.getLink());
                // Every search started from this screen sends searchFromType "7", the same as
                // openSearch.
                keywordsIntent.putExtra("searchFromType", "7");
                startActivity(keywordsIntent);
                break;
            case 7:
                Intent siSeqIntent = new Intent(getActivity(), SearchListActivity.class);
                siSeqIntent.putExtra("si_seq", banner.getLink());
                siSeqIntent.putExtra("searchFromType", "7");
                startActivity(siSeqIntent);
                break;
            // Type 8 falls through to the web-page group.
            case 8:

            case 21:
            case 13:
            case 16:
            case 17:
            case 22:
            case 23:
            case 24:
            case 18:
            case 19:
            case 20:
                // Every type in this group opens the link as a web page through
                // AppWebActivity.start2.
                AppWebActivity.start2(getActivity(), banner.getLink());
                break;
            case 9:
                Intent marketingIntent = new Intent(getActivity(), MarketingActivity.class);
                marketingIntent.putExtra("marketing_camp_seq", banner.getLink());
                startActivity(marketingIntent);
                break;
            case 10:
                WebInterface.openShake(getActivity());
                break;
            case 11:
                if (Utils.checkLoginForResult(this, REQUEST_CODE_GIFT)) {
                    WebInterface.openOrderList(getActivity());
                }

                break;
            case 12:
                // The link is parsed as an int, with 0 passed as the fallback.
                int pageType = BooleanParser.getInstance().parseInt(banner.getLink(), 0);
                // pageType is sent to LoginActivity as tabIndex, and LoginResultCallback reads
                // tabIndex back from the result intent.
                if (checkLogin(this, REQUEST_CODE_LOGIN_BANNER, pageType)) {
                    // Once logged in, Utils.checkUser is given an AuthorizedWebCallback that
                    // carries this fragment and the parsed pageType.
                    Utils.checkUser(getActivity(), new AuthorizedWebCallback(this, pageType));
                }
                break;
            case 14:
                if (Utils.checkLoginForResult(this, REQUEST_CODE_COUPON)) {
                    WebInterface.openRebuy(getActivity());
                }
                break;
            case 15:
                if (Utils.checkLoginForResult(this, REQUEST_CODE_POINT)) {
                    WebInterface.openMyCollect(getActivity());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when already logged in. Otherwise it starts LoginActivity for a result and
     * returns false, and the caller must stop there.
     */
    public static boolean checkLogin(Fragment fragment, int requestCode, int tabIndex) {
        // The login flag is read once, so the result reflects the moment of the call.
        boolean login = FNApplication.getInstance().getAccount().isLogin();
        if (!login) {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            intent.putExtra("tabIndex", tabIndex);
            fragment.startActivityForResult(intent, requestCode);
        }
        return login;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK resumes an action. A cancelled login does nothing.
        super.onActivityResult(requestCode, resultCode, intent);
        //登录
        if (requestCode == REQUEST_CODE_LOGIN_BANNER && resultCode == Activity.RESULT_OK) {
            // The result intent is handed on so the page type chosen before login can be
            // recovered.
            Utils.checkUser(getActivity(), new LoginResultCallback(this, intent));
        } else if (requestCode == REQUEST_CODE_GIFT && resultCode == Activity.RESULT_OK) {
            // Each branch repeats what the matching banner case does when the user is already
            // logged in. For example, banner type 11 uses REQUEST_CODE_GIFT (3), so a successful
            // login here opens the order list.
            WebInterface.openOrderList(getActivity());
        } else if (requestCode == REQUEST_CODE_COUPON && resultCode == Activity.RESULT_OK) {
            WebInterface.openRebuy(getActivity());
        } else if (requestCode == REQUEST_CODE_POINT && resultCode == Activity.RESULT_OK) {
            WebInterface.openMyCollect(getActivity());
        }else if (requestCode == REQUEST_CODE_MAIN && resultCode == Activity.RESULT_OK) {
            MainActivity.startWithFlag(getActivity(), 3);
        }
    }

    /**
     * Used for sub-category taps. Banner type 7 builds the same intent inline.
     */
    private void openSearch(String siSeq) {
        Intent intent = new Intent(getActivity(), SearchListActivity.class);
        intent.putExtra("si_seq", siSeq);
        intent.putExtra("searchFromType", "7");
        startActivity(intent);
    }

    @Override
    public void onBannerClick(Banner banner) {
        // The adapter callbacks only forward, so all navigation stays in handleBannerClick and
        // openSearch.
        handleBannerClick(banner);
    }

    @Override
    public void onSubCategoryClick(String siSeq) {
        openSearch(siSeq);
    }

}
