/*
 * Builds tag rows in a container using the grid filter builder. addTag is addItem under another
 * name, taking the same key, text, event and click listener.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Rows of keyword tags (four a row) in a container: the grid filter builder with tags for items.
 */
public class KeywordTagsBuilder extends GridFilterLayoutBuilder {

	public KeywordTagsBuilder(Context context, LinearLayout container, boolean ellipsizeEnabled, int maxEms) {
		super(context, container, ellipsizeEnabled, maxEms);
	}

	public void addTag(String key, String text, Object event, View.OnClickListener listener) {
		addItem(key, text, event, listener);
	}
}
