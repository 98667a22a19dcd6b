/*
 * Lets the user choose an avatar from a grid of device images or take a new photo, then opens
 * UserImgEditActivity with that image's path and rotation. onCreate asks the media scanner to
 * refresh, and onResume starts a background scan through ScanImagesRunnable whenever needsLoad is
 * still set. showImages fills the grid and clears needsLoad, so later resumes keep the current
 * grid. Grid position 0 opens the camera, which writes to photoPath, and the EXIF rotation of that
 * file goes to the editor.
 */
package com.calmebex.market.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.common.config.AppConfig;
import com.calmebex.market.adapter.ImageGridAdapter;
import com.calmebex.market.adapter.OnImageItemClickListener;
import com.calmebex.market.unused.loading.LoadingDialog;
import com.calmebex.market.unused.view.ToastUtil;
import com.calmebex.market.utils.LayoutUtil;
import com.rt.market.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserImgSelectActivity extends BaseActivity implements View.OnClickListener, OnImageItemClickListener {

	public static final int REQUEST_CODE_CAPTURE = 1000;
	private TextView backView;
	private TextView titleView;
	private TextView actionView;
	private GridView imageGrid;
	private ImageGridAdapter imageAdapter;

	List<Map<String, String>> imageList;
	/**
	 * Stays true until showImages runs, so every resume before then starts a new scan.
	 */
	private boolean needsLoad = true;

	/**
	 * Fixed capture target: it is deleted before each camera launch and read back when the capture
	 * succeeds.
	 */
	private final String photoPath = AppConfig.getInstance().getStorageDir() + "photo.jpg";

    /**
     * Maps the EXIF orientation to degrees: ROTATE_90 gives 90, ROTATE_180 gives 180 and
     * ROTATE_270 gives 270. Any other orientation, including flipped ones, gives 0, and so does a
     * file that cannot be read, since the IOException is printed and the method falls through to
     * 0.
     */
    private int readImageRotation(String filePath) {
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int result = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (result) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;

                default:
                    return 0;

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 0;
    }
	private void initViews() {
		backView = (TextView) findViewById(R.id.back);
		backView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("上传头像");
		actionView = (TextView) findViewById(R.id.action);
		actionView.setVisibility(View.GONE);
		imageGrid = (GridView) findViewById(R.id.img_grid);
	}

	/**
	 * Position 0 always opens the camera whatever it holds, so a list with just one entry is
	 * treated as having found no images; the grid is still built in that case.
	 */
	final void showImages() {
        if (imageList.size() == 1) {
            ToastUtil.showToast("一张图片也没有找到");
        }
		imageAdapter = new ImageGridAdapter(getApplicationContext(), imageList, R.layout.user_img_grid_item);
		imageGrid.setAdapter(imageAdapter);
		imageAdapter.setOnItemClickListener(this);
		needsLoad = false;
	}

	/**
	 * A missing external storage only shows a toast and the scan still runs; imageList is replaced
	 * before the thread starts, so the scan fills a fresh list.
	 */
	private void loadImages() {
		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			ToastUtil.showToast("没有找到外部存储设备");
		}

		LoadingDialog.show(this);
		imageList = new ArrayList<>();
		new Thread(new ScanImagesRunnable(this)).start();
	}

	@Override
	public void onItemClick(int position, Map<String, String> item) {
        // Any old photo is deleted first, so the file at photoPath after capture can only come
        // from this camera run; the camera writes to it through a file URI.
        if (position == 0) {
            File file = new File(photoPath);
            if (file.exists()) {
                file.delete();
            }
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_CODE_CAPTURE);
        } else if (item != null) {
			Intent intent = new Intent(this, UserImgEditActivity.class);
			intent.putExtra("path", item.get("path"));
			intent.putExtra("rotation", item.get("rotation"));
			startActivity(intent);
		}
	}

	/**
	 * On API 19 and later a single-file scan is requested for the external storage root; on older
	 * versions a media-mounted broadcast is sent instead. Any exception is printed and ignored, so
	 * setup goes on.
	 */
	public void scanMedia() {
		try {
			if (Build.VERSION.SDK_INT >= 19) {
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			} else {
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Created with this activity, as a field, when the instance is built.
	 */
	Handler handler = new ImageScanHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful capture opens the editor; the rotation is read from the new photo's
		// EXIF data and passed on as a string.
		if (requestCode == REQUEST_CODE_CAPTURE && resultCode == Activity.RESULT_OK) {
            if (photoPath != null && photoPath.length() > 0) {
                Intent intent = new Intent(this, UserImgEditActivity.class);
                intent.putExtra("path", photoPath);
                intent.putExtra("rotation", String.valueOf(readImageRotation(photoPath)));
                startActivity(intent);
            }
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userimg_select);
		LayoutUtil.applyStyle((ViewGroup) findViewById(R.id.root), this);

		scanMedia();
		initViews();
		// Ensures the first onResume after creation always starts a scan.
		needsLoad = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needsLoad) {
			loadImages();
		}
	}
}
