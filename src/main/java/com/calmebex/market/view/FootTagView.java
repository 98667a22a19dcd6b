/*
 * Fills a horizontal row from a list of tags: for each tag, an icon view whose bitmap is fetched
 * by URL, then a text in the tag's colour. Each call replaces everything shown before, and a null
 * list leaves the row empty.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.order.bean.Commodity;
import com.galnozo.util.BitmapFetcher;

import java.util.List;

/**
 * The foot tags of a goods row: each tag is its icon (fetched) and its text in the tag's colour.
 */
public class FootTagView extends LinearLayout {

	/**
	 * Main-looper handler passed with every icon fetch.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public FootTagView(Context context) {
		this(context, null);
	}

	public FootTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	public void setFootTags(List<Commodity.FootTag> footTags) {
		removeAllViews();
		if (footTags == null) {
			return;
		}
		// 4dp in pixels, put to the right of each text: 12 px at density 3.
		int gap = (int) (4 * getResources().getDisplayMetrics().density);
		for (Commodity.FootTag tag : footTags) {
			// A tag may have only an icon, only a text, both or neither. Each part is added only
			// when its string is not empty.
			if (!TextUtils.isEmpty(tag.getIcon_url())) {
				ImageView icon = new ImageView(getContext());
				addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				BitmapFetcher.getInstance().fetch(tag.getIcon_url(), new FootTagImageFetcher(this, icon), handler);
			}
			if (!TextUtils.isEmpty(tag.getDesc())) {
				TextView text = new TextView(getContext());
				text.setText(tag.getDesc());
				text.setTextSize(11);
				try {
					text.setTextColor(Color.parseColor(tag.getColor()));
				} catch (RuntimeException badColor) {
					text.setTextColor(Color.GRAY);
				}
				text.setPadding(0, 0, gap, 0);
				addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
		}
	}
}
