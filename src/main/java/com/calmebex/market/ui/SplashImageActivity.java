/*
 * Shows a full-screen splash image, loaded from a URL for source type 4 (the default) or from a
 * local path for type 2, then moves on to the intent in EXTRA_INTENT or to MainActivity. onCreate
 * queues message 0 on a SplashJumpHandler after the EXTRA_SPLASH_TIME delay, 5000 ms by default.
 * When click close is enabled, the image also gets a SplashClickListener. goToNext starts the next
 * screen, finishes, and marks the guide as seen for guide splashes.
 */
package com.calmebex.market.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.calmebex.market.utils.NumberFormatUtil;
import com.calmebex.market.view.image.SmartImageView;
import com.rt.market.R;

@SuppressLint("HandlerLeak")
public class SplashImageActivity extends BaseActivity {

	private SmartImageView splashImageView;

	private Intent nextIntent;
	private boolean isGuide;
	private boolean enableClickClose = true;

	private static final long splashDelay = 5000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The fullscreen flag together with the missing title bar lets the image cover the whole
		// display, with the status bar hidden.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash_image);
		splashImageView = (SmartImageView) findViewById(R.id.splash_image);

		int imgSrcType = getIntent().getIntExtra("EXTRA_IMAGE_SRC_TYPE", 4);
		isGuide = getIntent().getBooleanExtra("EXTRA_IS_GUIDE", false);
		enableClickClose = getIntent().getBooleanExtra("EXTRA_ENABLE_CLICK_CLOSE", true);
		nextIntent = (Intent) getIntent().getParcelableExtra("EXTRA_INTENT");

		if (imgSrcType == 4) {
			String splashUrl = getIntent().getStringExtra("EXTRA_SPLASH_IMAGE_URL");
			splashImageView.setImageUrl(splashUrl);
		} else if (imgSrcType == 2) {
			String splashImagePath = getIntent().getStringExtra("EXTRA_SPLASH_IMAGE_PATH");
			Bitmap splashBitmap = NumberFormatUtil.loadBitmap(this, splashImagePath);
			// If the bitmap cannot be loaded the view stays empty, but the delayed message is
			// still queued below.
			if (splashBitmap != null)
				splashImageView.setImageBitmap(splashBitmap);
		}

		if(enableClickClose)
			splashImageView.setOnClickListener(new SplashClickListener(this));

		// The delayed message is queued for every source type, including types that load no image.
		long delayTime = getIntent().getLongExtra("EXTRA_SPLASH_TIME", splashDelay);
		jumpHandler.sendEmptyMessageDelayed(0, delayTime);

	}

	/**
	 * Field initializers run at construction, before onCreate, so the handler already exists when
	 * onCreate sends the delayed message.
	 */
	private Handler jumpHandler = new SplashJumpHandler(this);

	final void goToNext() {
		// Removing the pending message keeps the message queued in onCreate from reaching the
		// handler after an earlier exit, such as a tap.
		jumpHandler.removeMessages(0);
		if (nextIntent != null)
			startActivity(nextIntent);
		else {
			startActivity(new Intent(SplashImageActivity.this, MainActivity.class));
		}
		finish();

		boolean hadGuided = NumberFormatUtil.getBooleanPref(this, "SP_KEY_IS_GUIDED");

		if (isGuide && !hadGuided) {
			NumberFormatUtil.putBooleanPref(this, "SP_KEY_IS_GUIDED", true);
		}
	}

	/**
	 * Empty, so the back key neither skips nor dismisses the splash.
	 */
	@Override
	public void onBackPressed() {
	}
}
