/*
 * Receives the result of loading a tab's normal-state image, the counterpart of the checked-image
 * callback. A loaded bitmap becomes normalDrawable and is paired with checkedDrawable; on failure
 * currentNormalDrawable is paired instead and normalDrawable keeps its old value.
 */
package com.calmebex.market.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class TabNormalImageCallback extends com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack<ImageView> {

	private final TabView tabView;

	TabNormalImageCallback(TabView tabView) {
		this.tabView = tabView;
	}

	@Override
	public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
		// Nothing changes when the tab has no context, as the drawable is built from its
		// resources.
		if (tabView.context != null) {
			tabView.normalDrawable = new BitmapDrawable(tabView.context.getResources(), bitmap);
			tabView.setImageDrawable(tabView.createStateDrawable(tabView.normalDrawable, tabView.checkedDrawable));
			tabView.updateImage(tabView.normalDrawable, tabView.checkedDrawable);
		}
	}

	@Override
	public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
		if (tabView.context != null) {
			tabView.setImageDrawable(tabView.createStateDrawable(tabView.currentNormalDrawable,
					tabView.checkedDrawable));
			tabView.updateImage(tabView.currentNormalDrawable, tabView.checkedDrawable);
		}
	}
}
