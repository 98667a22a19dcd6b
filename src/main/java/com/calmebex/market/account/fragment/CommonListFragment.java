/*
 * Base for paged list screens. exInitView builds the list, a hidden loading footer and a no-data
 * layout, asks the subclass for an adapter over the shared items list, and fetches the first page
 * at once. Subclasses implement requestData and keep items, currentPageIndex and totalPageCount up
 * to date. When scrolling stops on the footer while pages remain, the footer is shown and the next
 * page is requested. fetchData checks the network first and only shows a toast when offline; the
 * no-data, loaded and failure listeners are stored for subclasses to call.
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
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.H5Helper;
import com.calmebex.market.utils.RequestFailureReason;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public abstract class CommonListFragment extends BaseFragment implements AbsListView.OnScrollListener {
    protected static final int PAGE_SIZE = 10;
    protected ListView listView;
    public BaseAdapter adapter;
    /**
     * This is the list passed to createAdapter, and VoucherListFragment clears and refills this
     * same object rather than assigning a new one.
     */
    protected List items = new ArrayList<>();
    /**
     * Starts at 0 against a totalPageCount of 1, so the scroll-to-end check (0 < 1) allows a
     * load-more until a subclass stores real page values.
     */
    public int currentPageIndex = 0;
    protected int totalPageCount = 1;
    protected Context context;
    protected View footerView;
    protected View noDataLayout;
    protected TextView noDataTitle;
    protected TextView shoppingButton;
    protected OnNoDataListener noDataListener;
    protected OnDataLoadedListener dataListener;
    protected OnRequestFailureListener failureListener;

    protected CommonListFragment() {
        context = getActivity();
    }

    protected CommonListFragment(Context context) {
        this.context = context;
    }

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_common_list;
    }

    /**
     * 创建 adapter
     *
     * @param items 用于创建adapter的数组
     */
    protected abstract BaseAdapter createAdapter(List items);

    @Override
    protected void exInitView(View view) {
        // Fills in the host activity as context when no context was given earlier.
        if (context == null) {
            context = getActivity();
        }
        listView = (ListView) view.findViewById(R.id.common_list);
        FontUtils.applyDefaultFont(listView, getActivity());
        listView.setOnScrollListener(this);
        adapter = createAdapter(items);
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // A header is added only when a subclass returns one; the default returns null.
        if (null != createHeaderView(layoutInflater)) {
            listView.addHeaderView(createHeaderView(layoutInflater));    // 添加ListView头部
        }
        // Inflated with no parent and kept hidden until onScrollStateChanged starts a load-more;
        // subclasses hide it again when data arrives, as VoucherListFragment does.
        footerView = layoutInflater.inflate(R.layout.listview_footer_loading, null);
        listView.addFooterView(footerView); // 添加列表底部视图 必须在setAdapter前
        footerView.setVisibility(View.GONE);
        noDataLayout = view.findViewById(R.id.common_list_no_data_layout);
        noDataTitle = (TextView) noDataLayout.findViewById(R.id.no_data_title);
        shoppingButton = (TextView) noDataLayout.findViewById(R.id.shopping);
        shoppingButton.setOnClickListener(new GoHomeClickListener(this));
        // Runs after the header and footer are added, which ListView requires on older platform
        // releases.
        listView.setAdapter(adapter);

        // The first page is requested as soon as the views exist, before the base class finishes
        // its own view setup.
        fetchData(false);
        super.exInitView(view);
    }


    /**
     * 重新创建 adapter
     */
    protected void rebuildAdapter() {
        // Only replaces the field; this method does not attach the new adapter to listView.
        adapter = createAdapter(items);
    }

    // 子类可返回列表头部视图，默认没有
    protected View createHeaderView(LayoutInflater layoutInflater) {
        return null;
    }

    protected void fetchData(boolean isLoadMore) {
        // When offline, a toast is shown and requestData is not called at all.
        if (!H5Helper.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
            return;
        }
        requestData(isLoadMore);
    }

    /**
     * 请求数据
     *
     * @param isLoadMore 是否加载更多
     */
    protected abstract boolean requestData(boolean isLoadMore);

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // ListView positions include the footer. For example, with 10 items and no header the
        // footer sits at position 10, so a last visible position equal to adapter.getCount() means
        // the footer is on screen.
        int scrollY = absListView.getLastVisiblePosition();
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (scrollY == adapter.getCount()) {
                if (currentPageIndex < totalPageCount) {
                    footerView.setVisibility(View.VISIBLE);
                    fetchData(true);
                }
            }
        }
    }

    public void setNoDataListener(OnNoDataListener noDataListener) {
        this.noDataListener = noDataListener;
    }

    public void setDataListener(OnDataLoadedListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setFailureListener(OnRequestFailureListener failureListener) {
        this.failureListener = failureListener;
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        // The base class receives a callback bound to this fragment for its no-network view.
        return new OperaHideCallback(this);
    }

    /**
     * 没有数据时调用此接口
     */
    public interface OnNoDataListener {
        void onNoData();
    }

    /**
     * 返回数据的回调
     */
    public interface OnDataLoadedListener {
        /**
         * @param data 返回数据的封装类型
         */
        public void onDataLoaded(BaseData data);
    }

    /**
     * 请求失败的回调
     */
    public interface OnRequestFailureListener {
        public void onRequestFailure(RequestFailureReason reason);
    }


}
