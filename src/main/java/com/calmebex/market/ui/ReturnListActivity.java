/*
 * Lists returned orders in a pull-to-refresh list, loaded in pages of 10 by ReturnListRequest with
 * OrderType.RETURNED. ReturnListListener is told whether each call was a load-more. Pull-down
 * resets pageNum to 1 and reloads, while pull-up asks for pageNum+1 without changing pageNum here.
 * Tapping an item opens ReturnDetailActivity with that order's ids.
 */
package com.calmebex.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calmebex.market.adapter.ReturnListAdapter;
import com.calmebex.market.unused.activity.TitleBarActivity;
import com.calmebex.market.unused.dialog.LoadingDialogHelper;
import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.pulltorefresh.OnRefreshAndLoadMoreListener;
import com.calmebex.pulltorefresh.PullToRefreshAndLoadMoreListView;
import com.wellavia.datamodel.valuebean.bean.Order;
import com.wellavia.datamodel.valuebean.request.order.ReturnListRequest;
import com.wellavia.datamodel.valuebean.type.order.OrderType;
import com.wellavia.net.NetworkClient;
import com.rt.market.R;

/**
 * 退货列表
 */
public class ReturnListActivity extends TitleBarActivity implements AdapterView.OnItemClickListener, OnRefreshAndLoadMoreListener{

	PullToRefreshAndLoadMoreListView listView;
	ReturnListAdapter adapter;
	
	private int pageSize = 10; // 每页大小
	/**
	 * Refreshes request this page directly; load-more requests the page after it.
	 */
	int pageNum = 1;     // 查询页码
	/**
	 * While true, every load opens the loading dialog.
	 */
	boolean showLoadingDialog = true; // 加载时是否显示加载框

	/**
	 * 加载退货订单
	 */
	private void loadOrders(final boolean isLoadMore) {
		if(showLoadingDialog ){
			LoadingDialogHelper.show(this);
		}
		// E.g. with pageNum 1, a load-more asks for page 2 of size 10, and a refresh asks for page
		// 1.
		ReturnListRequest mRequest = new ReturnListRequest(pageSize,(isLoadMore?(pageNum+1):pageNum),OrderType.RETURNED);
		NetworkClient.getInstance().send(mRequest, new ReturnListListener(this, isLoadMore));
	}

	private void setupViews() {
		setTitleText(getString(R.string.return_list_title));
		getTitleBarView().setBackgroundColor(getResources().getColor(R.color.sep_line_color));
		getBackView().setOnClickListener(new ReturnListBackListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_return);
		setupViews();
		listView = (PullToRefreshAndLoadMoreListView)findViewById(R.id.listview);
		adapter = new ReturnListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshAndOnLoadMoreListener(this);
		listView.setOnItemClickListener(this);
		// The list is reset before the first load, which is a plain page load, not a load-more.
		listView.reset();
		loadOrders(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Order order =(Order) adapter.getItem(position);
		// A null item is ignored, so tapping a row with no Order does nothing.
		if (order != null) {
			Intent mDetailIntent = new Intent(ReturnListActivity.this,
					ReturnDetailActivity.class);
			mDetailIntent.putExtra("EXTRA_ORDER_ID", order.getOrderId());
			// These extra keys match what ReturnDetailActivity reads in onCreate.
			mDetailIntent.putExtra("rId", order.getReturnId());
			startActivity(mDetailIntent);
		}
	}

	@Override
	public void onRefresh(PullToRefreshAndLoadMoreListView listView) {
		// 下拉列表
		pageNum=1;
		loadOrders(false);
	}

	@Override
	public void onLoadMore(PullToRefreshAndLoadMoreListView listView) {
		// 上拉加载更多
		loadOrders(true);
	}
	
    @Override
    public void onPause() {
        super.onPause();
        // The page id "27" matches the one in onPageStart, so start and end are paired.
        TrackingUtils.onPageEnd("27");
    }

	@Override
	protected void onResume() {
		super.onResume();
        TrackingUtils.onPageStart(this, "27");
	}
}
