/*
 * Abstract BaseAdapter for one page level: bindData takes the rows and optionally a second list,
 * and the getters return them so the container can save the page.
 */
package com.calmebex.switchpage;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class PageAdapter<T, K> extends BaseAdapter {

	public PageAdapter(Context context) {
	}

	/**
	 * 绑定数据
	 * 
	 * @param data
	 */
	public abstract void bindData(ArrayList<T> data);

	public abstract void bindData(ArrayList<T> data, ArrayList<K> data2);

	public abstract ArrayList<T> getArrayData();

	public abstract ArrayList<K> getPageData();

}
