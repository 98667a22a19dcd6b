/*
 * Image button that shows a Pic in one of two ways. If there is a single URL, identical URLs, or a
 * normal URL ending in "gif", it loads through Fresco. Otherwise it starts two BitmapFetcher
 * requests for the normal and pressed bitmaps, with the given Handler. buildStateDrawable combines
 * such bitmaps into a pressed/normal drawable and falls back to the default icon for a missing
 * one.
 */
package com.calmebex.market.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.home.bean.Pic;
import com.galnozo.util.BitmapFetcher;

/**
 * Note: normalBitmap and pressedBitmap are package-private, so other classes in this package can
 * set or read them directly.
 */
public class FloatButton extends SimpleDraweeView {
	private Context context;
	private Drawable defaultDrawable;
	Bitmap normalBitmap = null;
	Bitmap pressedBitmap = null;

	public FloatButton(Context context) {
		super(context);
		this.context = context;
		defaultDrawable = context.getResources().getDrawable(
				R.drawable.homeview_icon_default);
	}

	public FloatButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		defaultDrawable = context.getResources().getDrawable(
				R.drawable.homeview_icon_default);
	}

	public FloatButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		defaultDrawable = context.getResources().getDrawable(
				R.drawable.homeview_icon_default);
	}

	public void setPic(Pic data, Handler handler) {
		// Null data or an empty normal URL leaves the view unchanged.
		if (data != null && data.getNormal() != null && data.getNormal().length() > 0) {
			if (data.getPressed() == null || data.getPressed().length() <= 0) {
				loadImage(data.getNormal());
			} else {
				// The "gif" test is case-sensitive, so a URL ending in ".GIF" still takes the
				// two-bitmap path.
				if (!data.getNormal().equals(data.getPressed())
						&& !data.getNormal().endsWith("gif")) {
					BitmapFetcher.getInstance().fetch(data.getNormal(),
							new FloatButtonFirstFetcher(this), handler);
					BitmapFetcher.getInstance().fetch(data.getPressed(),
							new FloatButtonSecondFetcher(this), handler);
				} else {
					loadImage(data.getNormal());
				}
			}
		}
	}

	public StateListDrawable buildStateDrawable(Bitmap normal, Bitmap pressed) {
		StateListDrawable drawable = new StateListDrawable();
		// The pressed state is added first because StateListDrawable uses the first state that
		// matches. The empty state set added next matches everything and would otherwise hide the
		// pressed image.
		drawable.addState(new int[] { android.R.attr.state_pressed },
				(pressed == null ? defaultDrawable : new BitmapDrawable(
						context.getResources(), pressed)));
		drawable.addState(new int[] {}, (normal == null ? defaultDrawable
				: new BitmapDrawable(context.getResources(), normal)));
		return drawable;
	}

	/**
	 * 加载指定url的图片
	 * @param url
	 *
	 */
	private void loadImage(String url) {
		Drawable defaultdrawable = getContext().getResources().getDrawable(
				R.drawable.default_image_small);
		com.facebook.drawee.generic.GenericDraweeHierarchyBuilder imageBuilder = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(
				getResources());
		// Builds a new hierarchy on each load: a 200ms fade, the image stretched to fill the view
		// (FIT_XY), and the small default image as both placeholder and failure image.
		setHierarchy(imageBuilder
				.setFadeDuration(200)
				.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
				.setPlaceholderImage(defaultdrawable)
				.setFailureImage(getContext().getResources().getDrawable(
						R.drawable.default_image_small))
				.build());
		// setAutoPlayAnimations lets animated images such as GIFs play as soon as they load.
		PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
				.setUri(Uri.parse(url)).setAutoPlayAnimations(true);
		setController(builder.build());
	}

}
