/*
 * A package header inflated from package_title, with a package label and a delivery text. setTitle
 * and setPackageNo both write the same label. An empty title or content hides the matching view,
 * and empty content also swaps the label's background.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;

/**
 * 包裹Title自定义View
 * */
public class PackageTitleView extends LinearLayout {

	private TextView packageNoView;
	private TextView deliverView;

	public PackageTitleView(Context context) {
		this(context, null);
	}

	public PackageTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.package_title, this, true);
		packageNoView = (TextView) findViewById(R.id.pkg_no);
		deliverView = (TextView) findViewById(R.id.pkg_deliver);
	}

	/**
	 * 设置包裹标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		// 标题为空时隐藏包裹编号
		if (title == null || title.length() == 0) {
			// Hiding is one-way, since a later non-empty title sets the text but does not make the
			// label visible again.
			packageNoView.setVisibility(View.GONE);
		} else
			packageNoView.setText(title);
	}

	/**
	 * 设置包裹编号
	 * 
	 * @param no
	 */
	public void setPackageNo(int no) {
		// For example, 2 shows "包裹2".
		packageNoView.setText("包裹" + no);
	}

	/**
	 * 设置包裹内容
	 * 
	 * @param content
	 */
	public void setContent(String content) {
		// 内容为空时隐藏内容并更换编号背景
		if (content == null || content.length() == 0) {
			// The delivery view is not made visible again and the label's background is not
			// restored when later content is non-empty.
			deliverView.setVisibility(View.GONE);
			packageNoView.setBackgroundDrawable(getResources().getDrawable(R.drawable.package_title_left_bg2));
		} else
			deliverView.setText(content);
	}
}
