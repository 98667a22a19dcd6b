/*
 * Page container that keeps a stack of list levels: dataLists holds each level's rows, positions
 * holds its scroll position, pageDataLists holds optional second lists, and currentPageIndex
 * points at the top. addPage pushes a level by binding it into the hidden page and leaves the
 * switch to a listener that runs after that page's next layout. removePage pops the top level and
 * rebinds the level below into the base page and the hidden page. Each page view has its own
 * adapter: the one passed to setAdapter serves the base page, and two more are built from its
 * class.
 */
package com.calmebex.switchpage;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class CustomPageContainer<V, K, T extends PageAdapter> extends BasePageContainer {
	public CustomPageContainer(Context context) {
		super(context);
	}

	public CustomPageContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomPageContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected BasePageView createPage(Context context, State state) {
		return createListPage(context, state);
	}

	public void setAdapter(T pageAdapter, Context context) {
		basePage.setPageAdapter(pageAdapter);
		try {
			// Needs a public constructor that takes only a Context; if there is none, the
			// exception is printed and page1 and page2 get no new adapter.
			Constructor<T> ctor = (Constructor<T>) pageAdapter.getClass().getConstructor(Context.class);
			PageAdapter adapter1 = ctor.newInstance(context);
			PageAdapter adapter2 = ctor.newInstance(context);
			page1.setPageAdapter(adapter1);
			page2.setPageAdapter(adapter2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 当点击了content中的item时的监听 .
	 */
	ItemClickListener itemClickListener;

	/**
	 * 当换页时的监听
	 */

	private PageChangeListener pageChangeListener;

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setPageChangeListener(PageChangeListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}

	/**
	 * Filled alongside dataLists only when second lists are supplied.
	 */
	ArrayList<ArrayList<V>> pageDataLists = new ArrayList<ArrayList<V>>();

	ArrayList<ArrayList<K>> dataLists = new ArrayList<ArrayList<K>>();

	ArrayList<Integer> positions = new ArrayList<Integer>();

	int currentPageIndex = 0;

	boolean reverting = false;

	boolean removing = false;

	/**
	 * Becomes false once showFirstPage receives non-null data.
	 */
	private boolean empty = true;

	private void setData(ArrayList<K> data) {
		showFirstPage(data, null, 0);
	}

	/**
	 * Starts the stack over with one level, shown on page1 and the base page, both scrolled to
	 * pos.
	 */
	private void showFirstPage(ArrayList<K> data, @Nullable ArrayList<V> data2, int pos) {
		if (data != null) {
			empty = false;
			currentPageIndex = 0;
			dataLists = new ArrayList<ArrayList<K>>();
			dataLists.add(data);
			positions = new ArrayList<Integer>();
			positions.add(pos);
			if (data2 != null && !data2.isEmpty()) {
				pageDataLists = new ArrayList<ArrayList<V>>();
				pageDataLists.add(data2);
				page1.getPageAdapter().bindData(data, data2);
				basePage.getPageAdapter().bindData(data, data2);
			} else {
				page1.getPageAdapter().bindData(data);
				basePage.getPageAdapter().bindData(data);
			}
			page1.getPageAdapter().notifyDataSetChanged();
			basePage.getPageAdapter().notifyDataSetChanged();
			page1.setViewScrollPosition(pos);
			basePage.setViewScrollPosition(pos);
		}
	}

	/**
	 * 添加数据/刷新
	 * 
	 * @param animated
	 *            是否动画
	 */
	public void addPage(ArrayList<K> data, boolean animated) {
		addPage(data, null, animated);
	}

	public void addPage(ArrayList<K> data, ArrayList<V> data2, boolean animated) {
		addPage(data, data2, 0, animated);
	}

	public void addPage(ArrayList<K> data, ArrayList<V> data2, final int pos, final boolean animated) {
		// 如果当前页条数为0,则刷新当前页
		if (currentPageIndex == 0 && dataLists.size() == 0 && data != null && !data.isEmpty()) {
			showFirstPage(data, data2, pos);
			if (pageChangeListener != null) {
				pageChangeListener.onPageChange(0);
			}
		}
		// 如果不是,根据动画是否进行刷新另外一页
		else if (data != null && !data.isEmpty() && isAnimationIdle()) {
			// 容错处理，页码自增
			currentPageIndex++;
			// The listener gets the new index before the level is stored and bound.
			if (pageChangeListener != null) {
				pageChangeListener.onPageChange(currentPageIndex);
			}
			dataLists.add(data);
			positions.add(pos);
			if (data2 != null && !data2.isEmpty()) {
				pageDataLists.add(data2);
				otherPage.getPageAdapter().bindData(data, data2);
			} else {
				otherPage.getPageAdapter().bindData(data);
			}
			otherPage.getPageAdapter().notifyDataSetChanged();

			// The switch is left to a PageLayoutListener, which is notified on otherPage's next
			// global layout and receives pos and animated.
			otherPage.getViewTreeObserver().addOnGlobalLayoutListener(new PageLayoutListener(this, pos, animated));
		}
	}

	/**
	 * Removal for API 16 and later; the next method uses the older, deprecated name.
	 */
	@TargetApi(16)
	void removeLayoutListener(ViewTreeObserver vto, ViewTreeObserver.OnGlobalLayoutListener listener) {
		vto.removeOnGlobalLayoutListener(listener);
	}

	@SuppressWarnings("deprecation")
	void removeGlobalLayoutListener(ViewTreeObserver vto, ViewTreeObserver.OnGlobalLayoutListener listener) {
		vto.removeGlobalOnLayoutListener(listener);
	}

	/**
	 * 回到上一页 .
	 */
	public boolean removePage(boolean animator) {

		if (canRemovePage()) {
			if (isAnimationIdle()) {
				reverting = false;
				removing = false;
				dataLists.remove(currentPageIndex);
				positions.remove(currentPageIndex);

				if (pageDataLists != null && !pageDataLists.isEmpty()) {
					pageDataLists.remove(currentPageIndex);
				}

				currentPageIndex--;
				if (pageChangeListener != null) {
					pageChangeListener.onPageChange(currentPageIndex);
				}
				if (pageDataLists != null && !pageDataLists.isEmpty()) {
					basePage.getPageAdapter().bindData(dataLists.get(currentPageIndex), pageDataLists.get(currentPageIndex));
					otherPage.getPageAdapter().bindData(dataLists.get(currentPageIndex), pageDataLists.get(currentPageIndex));
				} else {
					basePage.getPageAdapter().bindData(dataLists.get(currentPageIndex));
					otherPage.getPageAdapter().bindData(dataLists.get(currentPageIndex));
				}

				basePage.getPageAdapter().notifyDataSetChanged();
				otherPage.getPageAdapter().notifyDataSetChanged();
				// As in addPage, the next step waits for layout, with one listener on otherPage
				// and one on the base page, both told whether to animate.
				otherPage.getViewTreeObserver().addOnGlobalLayoutListener(new ContentReadyListener(this, animator));
				basePage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewReadyListener(this, animator));
			}
			return true;
		} else {
			return false;
		}
	}

	protected ListPageView createListPage(Context context, State state) {
		ListPageView listPage = new ListPageView(context);
		ListView list = listPage.getListView();
		// Each list reports clicks through a debounce listener that knows which state its page
		// belongs to.
		list.setOnItemClickListener(new ItemClickDebounceListener(this, state));
		return listPage;
	}

	private boolean canRemovePage() {
		// The root level at index 0 is never popped.
		return dataLists != null && !dataLists.isEmpty() && currentPageIndex > 0;
	}

	public int getCurrentPageIndex() {
		return currentPageIndex;
	}

	public T getCurrentPageAdapter() {
		return (T) currentPage.getPageAdapter();
	}

	public boolean isEmpty() {
		return empty;
	}

	public void refreshCurrentPage(boolean isRefresh) {
		saveCurrentPage(isRefresh, currentPageIndex);
	}

	@SuppressWarnings("unchecked")
	private void saveCurrentPage(boolean isRefresh, int currentPageIndex) {
		dataLists.set(currentPageIndex, (ArrayList<K>) currentPage.getPageAdapter().getArrayData());
		if (currentPage.getPageAdapter().getPageData() != null) {
			pageDataLists.set(currentPageIndex, (ArrayList<V>) currentPage.getPageAdapter().getPageData());
		}
		if (isRefresh) {
			currentPage.getPageAdapter().notifyDataSetChanged();
		}
	}

	public static interface ItemClickListener {
		void onItemClick(AdapterView<?> parent, View view, int position, Object data, Object data2);
	}

	public static interface PageChangeListener {
		void onPageChange(int curIndex);
	}

	int scrollIndex = 0;

	long lastTime = 0;

}
