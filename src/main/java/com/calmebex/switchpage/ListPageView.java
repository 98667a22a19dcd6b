/*
 * Page that shows its rows in a ListView with no dividers and no vertical scroll bar; the adapter
 * is kept here and set on the list, and scrolling selects a row.
 */
package com.calmebex.switchpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ListPageView extends BasePageView {

	/**
	 * Assigned during the superclass constructor through createListView; this works only because
	 * the field has no initializer to reset it afterwards.
	 */
	private ListView listView;

	private PageAdapter pageAdapter;

	public ListPageView(Context context) {
		super(context);
	}

	public ListPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View createPageView(Context context) {
		return createListView(context);
	}

	protected ListView createListView(Context context) {
		listView = new ListView(context);
		listView.setDividerHeight(0);
		listView.setVerticalScrollBarEnabled(false);
		return listView;
	}

	@Override
	public PageAdapter getPageAdapter() {
		return pageAdapter;
	}

	@Override
	public void setPageAdapter(PageAdapter pageAdapter) {
		this.pageAdapter = pageAdapter;
		listView.setAdapter(pageAdapter);
	}

	@Override
	public void setViewScrollPosition(int postion) {
		listView.setSelection(postion);
	}

	public ListView getListView() {
		return listView;
	}

}
