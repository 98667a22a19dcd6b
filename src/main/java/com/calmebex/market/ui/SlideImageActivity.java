/*
 * Pages through the images listed in EXTRA_SLIDE_IMAGE_PATHS inside an ImagePagerFragment. When
 * the images are finished, or the user slides to close, it moves on to the intent in EXTRA_INTENT,
 * or to MainActivity if that extra is absent. When EXTRA_IS_GUIDE is set, leaving also records the
 * guided flag in preferences.
 */
package com.calmebex.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import com.calmebex.market.adapter.ImagePagerListener;
import com.rt.market.R;
import com.calmebex.market.utils.NumberFormatUtil;

import java.util.ArrayList;

public class SlideImageActivity extends BaseTitleActivity implements ImagePagerListener,SlideCloseListener {

	private Intent nextIntent;
	private boolean isGuide;
	private boolean enableSlideClose = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slide_image);
		nextIntent = (Intent) getIntent().getParcelableExtra("EXTRA_INTENT");
		isGuide = getIntent().getBooleanExtra("EXTRA_IS_GUIDE",false);
		enableSlideClose = getIntent().getBooleanExtra("EXTRA_ENABLE_SLIDE_CLOSE",true);
		FragmentTransaction ft = j().a();

		ArrayList<String> slideImagePaths = getIntent().getStringArrayListExtra("EXTRA_SLIDE_IMAGE_PATHS");

		// A missing source type defaults to 4, and the value is passed to the fragment without
		// being read here.
		int SrcType = getIntent().getIntExtra("EXTRA_IMAGE_SRC_TYPE",4);

		ImagePagerFragment imageFragment = new ImagePagerFragment(context,SrcType,slideImagePaths,ImageView.ScaleType.FIT_XY,this);
		// With EXTRA_ENABLE_SLIDE_CLOSE false, no slide-close listener is registered on the
		// fragment.
		if (enableSlideClose)
			imageFragment.setOnSlideCloseListener((SlideCloseListener) this);
		ft.b(R.id.image_viewpager_layout, imageFragment);

		ft.h();
	}

	@Override
	public void onImagesFinished() {
		if (nextIntent != null)
			startActivity(nextIntent);
		else {
			startActivity(new Intent(context,MainActivity.class));
		}
		finish();

		// finish() only schedules teardown, so the preference write below still runs; the flag is
		// written only when it is not yet set.
		boolean hadGuided = NumberFormatUtil.getBooleanPref(this, "SP_KEY_IS_GUIDED");
		if (isGuide && !hadGuided) {
			NumberFormatUtil.putBooleanPref(this, "SP_KEY_IS_GUIDED", true);
		}
	}

	@Override
	public void onSlideClose() {
		// Sliding to close takes exactly the same exit path as finishing the images.
		onImagesFinished();
	}

	@Override
	public void onImageClick() {
	}
}
