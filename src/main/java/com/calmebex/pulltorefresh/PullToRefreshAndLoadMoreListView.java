/*
 * Builds a ListView with a load-more footer made of a hint text and a progress bar. It wires two
 * triggers to one LoadMoreListener. A pull from the top goes through HeaderRefreshListener to
 * onRefresh. The last item becoming visible calls onLoadMore, but only when no load is running and
 * more data remains. onLoadComplete and onRefreshComplete(boolean) both record hasMore and show or
 * hide the footer. hintView and progressView are assigned only in createRefreshableView, so the
 * footer methods need that to have run first.
 */
package com.calmebex.pulltorefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calmebex.market.R;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Pulling from the top refreshes and reaching the last item asks for more. A load is in flight
 * from onLastItemVisible until onLoadComplete.
 */
public class PullToRefreshAndLoadMoreListView extends PullToRefreshAdapterViewBase<ListView> implements PullToRefreshBase.OnLastItemVisibleListener {

	private TextView hintView;
	private ProgressBar progressView;
	/**
	 * Kept so that an adapter set before the list exists is still applied in
	 * createRefreshableView.
	 */
	private BaseAdapter adapter;
	LoadMoreListener loadMoreListener;
	private boolean isLoading;
	/**
	 * When false, onLastItemVisible asks for nothing more; both completion methods set it, and
	 * creating the list resets it to true.
	 */
	private boolean hasMore;

	public PullToRefreshAndLoadMoreListView(Context context) {
		super(context);
		// Only pulls from the start are enabled; loading more is driven by last-item visibility
		// instead of a pull up.
		setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	public PullToRefreshAndLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	public void setOnRefreshAndOnLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}
	
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		// The adapter is stored either way; the list gets it now only if it already exists.
		if (getRefreshableView() != null) {
			getRefreshableView().setAdapter(this.adapter);
		}
	}
	
	/**
	 * For example, onLoadComplete(false) hides the footer and clears isLoading, and later
	 * last-item events do nothing until hasMore becomes true again.
	 */
	public void onLoadComplete(boolean hasMore) {
		this.hasMore = hasMore;
		if (hasMore) {
			showLoadMoreFooter();
		} else {
			hideLoadMoreFooter();
		}
		isLoading = false;
	}
	
	/**
	 * Updates the footer and calls onRefreshComplete. isLoading is left unchanged.
	 */
	public void onRefreshComplete(boolean hasMore) {
		this.hasMore = hasMore;
		if (hasMore) {
			showLoadMoreFooter();
		} else {
			hideLoadMoreFooter();
		}
		// Ends the header refresh in the base class.
		onRefreshComplete();
	}
	
	/**
	 * Hides the footer without touching hasMore or isLoading.
	 */
	public void resetFooter() {
		hintView.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
	}
	
	private void showLoadMoreFooter() {
		hintView.setVisibility(View.VISIBLE);
		progressView.setVisibility(View.VISIBLE);
		hintView.setText(R.string.try_to_load_more);
	}
	
	protected void hideLoadMoreFooter() {
		hintView.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new ListView(context, attrs);
		lv.setId(R.id.listview);

		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent. It is added as a footer before any adapter is set below, and
		// older Android versions require a ListView footer to be added before setAdapter.
		View footerView = inflater.inflate(R.layout.load_more, null);
		hintView = ((TextView) footerView.findViewById(R.id.hint));
		progressView = (ProgressBar) footerView.findViewById(R.id.progress);
		lv.addFooterView(footerView);
		if (adapter != null) {
			lv.setAdapter(adapter);
		}
		// Listeners and flags are set each time the list is created, so a new list starts with no
		// load in flight and more data assumed.
		setOnRefreshListener(new HeaderRefreshListener(this));
		setOnLastItemVisibleListener(this);
		this.isLoading = false;
		this.hasMore = true;

		return lv;
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// True when the list has no children, or when position 0 shows with its top at exactly 0. A
		// partly scrolled first row gives false.
		final int count = mRefreshableView.getChildCount();
		if (count > 0) {
			if (mRefreshableView.getFirstVisiblePosition() == 0) {
				return mRefreshableView.getChildAt(0).getTop() == 0;
			}
		} else {
			return true;
		}
		return false;
	}
	
	private String date() {
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date());
	}
	
	public void setHeadTime(String date) {
		// A null or empty string stamps the current time; any other string is shown as given.
		if (date == null || date.equals("")) {
			getHeaderLayout().setHeadTime(date());
		} else {
			getHeaderLayout().setHeadTime(date);
		}
	}

	@Override
	public void onLastItemVisible() {
		// Setting isLoading first means a second visibility event during the same load is ignored,
		// for example while the user is still at the end of the list.
		if (!isLoading && hasMore && loadMoreListener != null) {
			isLoading = true;
			loadMoreListener.onLoadMore(this);
		}
	}
	
	public void setStartCallback(com.handmark.pulltorefresh.library.OnPullStartListener callback) {
		getHeaderLayout().setStartCallback(callback);
	}

	public interface LoadMoreListener {

		/**
		 * Called for a pull from the top, through HeaderRefreshListener.
		 */
		void onRefresh(PullToRefreshAndLoadMoreListView pullToRefreshBase);

		/**
		 * Called at most once per load, because isLoading blocks further calls until
		 * onLoadComplete.
		 */
		void onLoadMore(PullToRefreshAndLoadMoreListView pullToRefreshBase);
	}

}
