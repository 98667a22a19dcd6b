/*
 * Image view that fetches a banner's normal and pressed bitmaps through BitmapFetcher.
 * buildStateDrawable can combine them into a press-sensitive drawable, using the default icon for
 * a missing bitmap. Implementing Recyclable lets owners free both bitmaps when the view is no
 * longer needed.
 */
package com.calmebex.market.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calmebex.market.R;
import com.calmebex.market.home.bean.HomeBanner;
import com.galnozo.util.BitmapFetcher;
import com.galnozo.util.Recyclable;

public class HomeMidIconView extends ImageView implements Recyclable{
	private Context context;
	private Drawable defaultDrawable;
	Bitmap normalBitmap;
	Bitmap pressedBitmap;
	private Handler handler;

	public HomeMidIconView(Context context) {
		this(context, null);
	}

	public HomeMidIconView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HomeMidIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		defaultDrawable = context.getResources().getDrawable(
				R.drawable.homeview_icon_default);
	}

	/**
	 * Must be called before setData, because the handler is passed to the fetcher at the moment
	 * each request starts.
	 */
	public void setHandler(Handler handler){
		this.handler = handler;
	}

	public void setData(HomeBanner data) {
		// Starts both fetches without checking the URLs, so null or empty normal and pressed
		// addresses go to the fetcher as they are.
		if (data != null && data.getPic() != null) {
			BitmapFetcher.getInstance().fetch(data.getPic().getNormal(),
					new MidIconFirstFetcher(this), handler);
			BitmapFetcher.getInstance().fetch(data.getPic().getPressed(),
					new MidIconSecondFetcher(this), handler);
		}
	}

	final StateListDrawable buildStateDrawable(Bitmap normal, Bitmap pressed) {
		StateListDrawable drawable = new StateListDrawable();
		// The pressed state comes first because StateListDrawable picks the first matching state
		// and the empty set matches everything.
		drawable.addState(new int[] { android.R.attr.state_pressed },
				(pressed == null ? defaultDrawable : new BitmapDrawable(
						context.getResources(), pressed)));
		drawable.addState(new int[] {}, (normal == null ? defaultDrawable
				: new BitmapDrawable(context.getResources(), normal)));
		return drawable;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}

	@Override
	public void recycle() {
		// The isRecycled check avoids recycling a bitmap twice. Setting the fields to null makes a
		// later recycle a no-op. A BitmapDrawable still wrapping these bitmaps cannot be drawn
		// after they are recycled.
		if(normalBitmap != null && !normalBitmap.isRecycled()){
			normalBitmap.recycle();
			normalBitmap = null;
		}
		if(pressedBitmap != null && !pressedBitmap.isRecycled()){
			pressedBitmap.recycle();
			pressedBitmap = null;
		}

	}
}
