/*
 * Base for paged list screens: subclasses supply the request parameters, response parsing and
 * adapter, and this class runs the requests and appends each parsed page to one shared data list.
 * exInitView sets up the list, an optional header, a hidden loading footer and the empty-state
 * shopping button, then starts the first load. A load without progress resets the page index, and
 * its callback's onBegin clears the list and shows the loading dialog. A scroll that comes to rest
 * on the trigger row starts a progress load, which shows the footer instead. The loading flag is
 * set before each request and cleared on every response and failure path.
 */
package com.calmebex.market.account.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.R;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.category.OperationNotNetworkFragment.NetworkRetryCallback;
import com.calmebex.market.request.ApiRequest;
import com.calmebex.market.request.ApiResponse;
import com.calmebex.market.request.RequestCallback;
import com.calmebex.market.request.RequestParams;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.H5Helper;
import com.calmebex.market.utils.RequestFailureReason;
import com.calmebex.market.utils.progress.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams") public abstract class BaseListFragment extends BaseFragment
    implements AbsListView.OnScrollListener {

  /**
   * Shared by every page: responses append to it, and a load without progress clears it in onBegin
   * before any rows arrive.
   */
  protected List dataList = new ArrayList();
  protected BaseAdapter adapter;
  protected ListView listView;
  protected Context context;

  /**
   * Set when a request starts and cleared when it responds or fails.
   */
  boolean loading = false;
  /**
   * Rows per page. onScrollStateChanged multiplies it by currentPageIndex to find the row position
   * that triggers the next load.
   */
  protected static final int PAGE_SIZE = 10;
  /**
   * Paging continues only while this is below totalPageCount. A load without progress resets it to
   * 0.
   */
  public int currentPageIndex = 0;
  protected int totalPageCount = 1;

  /**
   * Loading footer placed below the rows. A scroll-triggered load shows it, and it is hidden again
   * when parsed data arrives or the request fails.
   */
  private View footerView;

  protected OnLoadStartListener loadStartListener;
  protected OnDataLoadedListener dataLoadedListener;
  protected OnFailListener failListener;
  /**
   * The latest request callback, kept so onDestroy can cancel it.
   */
  private RequestCallback pageRequest;
  protected View noDataLayout;
  protected TextView noDataTitle;
  protected TextView shoppingButton;

  protected BaseListFragment() {
    super();
    // A fragment is not attached while it is being constructed, so getActivity yields null here.
    // exInitView fills in context later.
    context = getActivity();
  }

  protected BaseListFragment(Context context) {
    super();
    this.context = context;
  }

  @Override protected int exInitLayout() {
    return R.layout.fragment_common_list;
  }

  /**
   * The header and footer are added before setAdapter, which older Android versions require.
   */
  @Override protected void exInitView(View view) {
    if (context == null) context = getActivity();
    listView = (ListView) view.findViewById(R.id.common_list);
    FontUtils.applyDefaultFont(listView, getActivity());
    listView.setOnScrollListener(this);
    adapter = createAdapter(dataList);
    LayoutInflater inflater = LayoutInflater.from(mContext);
    // The first call only tests whether a header exists. The view actually added comes from a
    // second call.
    if (createHeaderView(inflater) != null) {
      listView.addHeaderView(createHeaderView(inflater));
    }
    footerView = inflater.inflate(R.layout.listview_footer_loading, null);
    listView.addFooterView(footerView);
    // Hidden right after being added, so the footer row exists but stays invisible until a page
    // load shows it.
    footerView.setVisibility(View.GONE);
    noDataLayout = view.findViewById(R.id.common_list_no_data_layout);
    noDataTitle = (TextView) noDataLayout.findViewById(R.id.no_data_title);
    shoppingButton = (TextView) noDataLayout.findViewById(R.id.shopping);
    shoppingButton.setOnClickListener(new ShoppingClickListener(this));
    if (adapter != null) listView.setAdapter(adapter);
    // First load runs without progress: it resets the page index, and onBegin clears the list and
    // shows the loading dialog.
    loadData(false, null);
  }

  /**
   * Supplies the callback used when the screen is created without a network. A retry calls
   * operaHide on this fragment.
   */
  @Override public NetworkRetryCallback isShowNotNetworkOfOnCreate() {
    return new ListHideCallback(this);
  }

  /**
   * This replaces the adapter field only; listView keeps the adapter that was set in exInitView.
   */
  protected void refreshData() {
    adapter = createAdapter(dataList);
  }

  protected View createHeaderView(LayoutInflater inflater) {
    return null;
  }

  /**
   * With no network it only shows a toast and returns, leaving loading and the list unchanged.
   * showProgress false means a fresh load from page 0. True means a next-page load that keeps the
   * existing rows. The activity argument is only stored in the callback.
   */
  public void loadData(boolean showProgress, FNBaseActivity activity) {
    if (!H5Helper.isNetworkAvailable(context)) {
      Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
      return;
    }
    if (!showProgress) currentPageIndex = 0;

    loading = true;
    RequestParams params = createRequestParams();
    pageRequest = new PageRequestCallback(showProgress, activity);
    new ApiRequest().request(context, false, params, pageRequest);
  }

  protected abstract RequestParams createRequestParams();

  protected abstract List parseResponse(ApiResponse response);

  protected abstract BaseAdapter createAdapter(List dataList);

  @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
  }

  /**
   * For example, with currentPageIndex 2 and totalPageCount 5, a scroll that stops with the last
   * visible position at 20 shows the footer and requests another page. At any other position, or
   * once the index reaches totalPageCount, nothing happens.
   */
  @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
    int lastIndex = view.getLastVisiblePosition();

    // load the next page once the list has come to rest on its last loaded item
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
      if (lastIndex == PAGE_SIZE * currentPageIndex
          && currentPageIndex < totalPageCount) {
        footerView.setVisibility(View.VISIBLE);
        loadData(true, null);
      }
    }
  }

  /**
   * Applies one page result to the outer fragment's list, footer, loading dialog and loading flag.
   * showProgress separates a fresh load, which uses the dialog, from a next-page load, which uses
   * the footer.
   */
  class PageRequestCallback extends RequestCallback {
    private boolean showProgress;
    private FNBaseActivity activity;

    public PageRequestCallback(boolean showProgress, FNBaseActivity activity) {
      this.showProgress = showProgress;
      this.activity = activity;
    }

    @Override public void onResponse(ApiResponse response, boolean fromCache) {
      // Error code 9000 asks the hosting activity for its re-login dialog and stops here, leaving
      // the list and footer as they were. The cast requires the host to be an FNBaseActivity.
      if (response.getErrorCode() == 9000) {
        ((FNBaseActivity) getActivity()).alertReLoginDialog(response.getErrorDesc());
        if (!showProgress) {
          LoadingDialog.dismiss();
        }
        loading = false;
        return;
      }
      footerView.setVisibility(View.GONE);
      // Appends rather than replaces, because a fresh load's onBegin has already cleared the list.
      dataList.addAll(parseResponse(response));
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
      if (dataList.size() >= 0 && dataLoadedListener != null) {
        dataLoadedListener.onDataLoaded(response);
      }
      if (!showProgress) {
        LoadingDialog.dismiss();
      }
      loading = false;
    }

    /**
     * Code 9000 still raises the re-login dialog first. After that, a registered failListener
     * takes the place of the base RequestCallback's failure handling.
     */
    @Override public void onFail(Context context, RequestFailureReason reason) {
      if (reason.getErrorCode() == 9000) {
        ((FNBaseActivity) getActivity()).alertReLoginDialog(reason.getErrorMessage());
      }
      footerView.setVisibility(View.GONE);
      if (!showProgress) {
        LoadingDialog.dismiss();
      }
      loading = false;
      if (failListener != null)
        failListener.onFail(reason);
      else
        super.onFail(context, reason);
    }

    /**
     * Only a fresh load clears the rows and shows the loading dialog. Next-page loads keep the
     * existing rows on screen.
     */
    @Override public void onBegin() {
      if (!showProgress) {
        LoadingDialog.show(getActivity());
        dataList.clear();
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
      }
    }
  }

  public interface OnDataLoadedListener {
    void onDataLoaded(ApiResponse response);
  }

  public interface OnFailListener {
    void onFail(RequestFailureReason reason);
  }

  public interface OnLoadStartListener {
    void onLoadStart();
  }

  public void setOnLoadStartListener(OnLoadStartListener loadStartListener) {
    this.loadStartListener = loadStartListener;
  }

  public void setOnDataLoadedListener(OnDataLoadedListener dataLoadedListener) {
    this.dataLoadedListener = dataLoadedListener;
  }

  public void setOnFailListener(OnFailListener failListener) {
    this.failListener = failListener;
  }

  /**
   * Dismisses any loading dialog and cancels the latest page request before the base teardown
   * runs.
   */
  @Override public void onDestroy() {
    LoadingDialog.dismiss();
    if (pageRequest != null) {
      pageRequest.cancel();
    }
    super.onDestroy();
  }

  public ListView getListView() {
    return listView;
  }
}
