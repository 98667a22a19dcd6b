/*
 * Shows one image full screen from the path passed as an intent extra. startScreenshot packs the
 * path, initData reads it, and initView loads it into a PhotoView through a BitmapUtils loader. A
 * tap inside or outside the photo closes the screen, and onDestroy releases the loader.
 */
package com.calmebex.market.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.torsano.lib.core.utils.ActivityUtils;
import com.torsano.lib.core.utils.CheckUtils;
import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.photoview.PhotoView;
import com.photoview.PhotoViewAttacher;

public class ShowScreenshotActivity extends FNBaseActivity {
    private static final String TAG = ShowScreenshotActivity.class.getName();

    private static final String EXTRA_PATH = "path";

    private String mPath;
    private BitmapUtils bitmapUtils;

    public static void startScreenshot(Activity activity, String path) {
        Intent intent = new Intent(activity, ShowScreenshotActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        ActivityUtils.getInstance().startActivity(activity, intent);
    }

    @Override
    protected void initData() {
        super.initData();
        mPath = getIntent().getStringExtra(EXTRA_PATH);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_screenshot;
    }

    @Override
    protected void initView() {
        super.initView();
        bitmapUtils = Utils.createBitmapUtils(mContext, TAG);

        PhotoView pvScreenshot = (PhotoView) findViewById(R.id.pv_screenshot);
        // With an empty path nothing is loaded, but a tap still closes the screen.
        if (!CheckUtils.getInstance().isEmptyText(mPath)) {
            bitmapUtils.display(pvScreenshot, mPath);
        }

        pvScreenshot.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }

            @Override
            public void onOutsidePhotoTap() {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The loader is released before the base class finishes tearing down.
        Utils.releaseBitmapUtils(bitmapUtils);
        bitmapUtils = null;
        super.onDestroy();
    }
}
