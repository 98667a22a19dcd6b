/*
 * A product tag row inflated from list_item_mer_flag. It shows a coloured type badge, a name, a
 * value and an optional "fresh" image. Each setter writes one child view. setFlagInfo and
 * setFlagInfoWithFresh apply several setters in a single call.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;

public class MerFlagView extends LinearLayout {

	/** 组合 **/
	public static final int FLAG_GROUP = 1;
	/** 赠品 **/
	public static final int FLAG_GIFT = 2;
	/** 配件 **/
	public static final int FLAG_ACCESSORY = 3;
	/** 活动 **/
	public static final int FLAG_ACTIVITY = 4;
	/** 活动 **/
	public static final int FLAG_ACTIVITY_EXTRA = 5;

	private TextView flagView;
	private ImageView freshFlagView;
	private TextView nameView;
	private TextView valueView;

	public MerFlagView(Context context) {
		this(context, null);
	}

	public MerFlagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Passing true attaches the inflated views as children of this layout, which is why
		// findViewById on this view can find them.
		LayoutInflater.from(context).inflate(R.layout.list_item_mer_flag, this, true);
		flagView = (TextView) findViewById(R.id.flag);
		freshFlagView = (ImageView) findViewById(R.id.fresh_flag);
		nameView = (TextView) findViewById(R.id.name);
		valueView = (TextView) findViewById(R.id.value);
	}

	/**
	 * Type codes 1 to 5 each set the badge text and a gray or pink background. FLAG_ACTIVITY and
	 * FLAG_ACTIVITY_EXTRA produce the same badge. Any other code leaves the badge exactly as it
	 * was.
	 */
	public void setFlag(int type) {
		switch (type) {
			case FLAG_GROUP:
				flagView.setText("组合");
				flagView.setBackgroundResource(R.color.flag_color_gray);
				break;

			case FLAG_GIFT:
				flagView.setText("赠品");
				flagView.setBackgroundResource(R.color.flag_color_pink);
				break;

			case FLAG_ACCESSORY:
				flagView.setText("配件");
				flagView.setBackgroundResource(R.color.flag_color_gray);
				break;
			case FLAG_ACTIVITY:
				flagView.setText("活动");
				flagView.setBackgroundResource(R.color.flag_color_pink);
				break;
			case FLAG_ACTIVITY_EXTRA:
				flagView.setText("活动");
				flagView.setBackgroundResource(R.color.flag_color_pink);
				break;
			default:
				break;
		}
	}

	public void setName(String name) {
		nameView.setText(name);
	}

	public void setValue(String value) {
		valueView.setText(value);
	}

	/**
	 * Only 0 (hide) and 1 (show) are acted on. Any other value leaves the image's current
	 * visibility unchanged.
	 */
	public void setFreshFlag(int fresh) {
		if (fresh == 0) {
			freshFlagView.setVisibility(View.GONE);
		} else if (fresh == 1) {
			freshFlagView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置标签的相关信息
	 */
	public void setFlagInfo(int type, String name, String value) {
		// This call does not touch the fresh image, so a reused view keeps whatever fresh state it
		// had before.
		setFlag(type);
		setName(name);
		setValue(value);
	}

	/**
	 * 设置标签的相关信息(含生鲜标签)
	 */
	public void setFlagInfoWithFresh(int type, String name, String value, int fresh) {
		setFlag(type);
		setName(name);
		setValue(value);
		setFreshFlag(fresh);
	}
}
