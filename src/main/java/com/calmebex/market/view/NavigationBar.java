/*
 * A title bar inflated from navigation_bar, holding a left text button, a title, a right-side
 * group and a line image. Both constructors call init, which inflates the layout and looks up the
 * child views. The right-side text, action image and container are wrapped in one
 * NavigationButton, which callers reach through getRightButton. getLeftButton and getLeftTv return
 * the same TextView.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;

/**
 * 标题导航栏
 * 
 * @class NavigationBar
 * @package com.calmebex.market.view
 */
public class NavigationBar extends LinearLayout {
	private TextView leftTextView;// 左边控制按钮。包含文字和图片
	private TextView rightTextView;// 右边控制按钮。包含文字和图片
	private TextView titleView;
	private LinearLayout rightContainer;// 右边控制按钮容器
	private NavigationButton rightButton;
	private ImageView actionImage;
	private ImageView readLineView;

	public NavigationBar(Context context) {
		super(context);
		init();
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * init is public, and each call inflates another copy of the layout into this bar and creates
	 * a new NavigationButton.
	 */
	public void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.navigation_bar, this);

		leftTextView = (TextView) findViewById(R.id.left_tv);
		titleView = (TextView) findViewById(R.id.title_tv);

		rightContainer = (LinearLayout) findViewById(R.id.right);
		rightTextView = (TextView) findViewById(R.id.right_tv);
		actionImage = (ImageView) findViewById(R.id.action);
		rightButton = new NavigationButton(rightTextView, actionImage, rightContainer);
		readLineView = (ImageView)findViewById(R.id.read_line);
	}

	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	/**
	 * 设置标题
	 * @param id
	 */
	public void setTitle(int id) {
		titleView.setText(id);
	}

	public TextView getLeftButton() {
		return leftTextView;
	}

	public NavigationButton getRightButton() {
		return rightButton;
	}

	public TextView getLeftTv() {
		return leftTextView;
	}

	public TextView getTitleTv() {
		return titleView;
	}

    public ImageView getReadLine() {
        return readLineView;
    }
}
