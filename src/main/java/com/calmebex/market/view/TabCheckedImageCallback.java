/*
 * Receives the result of loading a tab's checked-state image. On success the bitmap becomes
 * checkedDrawable and is combined with the current normal image into the tab's drawable; on
 * failure currentCheckedDrawable is used instead and checkedDrawable stays as it was.
 */
package com.calmebex.market.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class TabCheckedImageCallback extends com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack<ImageView> {

	private final TabView tabView;

	TabCheckedImageCallback(TabView tabView) {
		this.tabView = tabView;
	}

	@Override
	public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
		// A null context skips the update, as the BitmapDrawable is built from the context's
		// resources.
		if (tabView.context != null) {
			tabView.checkedDrawable = new BitmapDrawable(tabView.context.getResources(), bitmap);
			tabView.setImageDrawable(tabView.createStateDrawable(tabView.normalDrawable, tabView.checkedDrawable));
			tabView.updateImage(tabView.normalDrawable, tabView.checkedDrawable);
		}
	}

	@Override
	public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
		if (tabView.context != null) {
			tabView.setImageDrawable(tabView.createStateDrawable(tabView.normalDrawable,
					tabView.currentCheckedDrawable));
			tabView.updateImage(tabView.normalDrawable, tabView.currentCheckedDrawable);
		}
	}
}
