/*
 * Image picker that lists local images in a grid and lets the user take a photo. The int extra
 * "type" picks the mode: 0 sends the chosen or captured image to UserImgEditActivity, 1 returns
 * its path, and 2 and 3 keep a multi-selection, seeded from the "image" extra, that the
 * title-right button returns. Each onResume rescans on a background ImageScanRunnable until
 * showImageGrid has built the grid. SelectImageService runs from exInitAfter until onDestroy.
 */
package com.calmebex.market.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.account.adapter.ImageGridAdapter;
import com.calmebex.market.account.comment.activity.CommentActivity;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.service.SelectImageService;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.progress.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 从本地相册选择图片或拍照
 */
public class UserImgSelectActivity extends FNBaseActivity implements View.OnClickListener, ImageGridAdapter.ItemClickListener, ImageGridAdapter.SelectionListener {
	private GridView imageGrid;
	private ImageGridAdapter adapter;
	/**
	 * Replaced by a new list in loadImages before each scan thread starts.
	 */
	List<Map<String, String>> imageList;
	private String photoPath;//用于拍照拍摄的图片存储地址
	private String photoFileName;//用于上传多图拍照的图片存储地址
	/**
	 * Stays true until showImageGrid builds the grid, so onResume rescans only when no grid exists
	 * yet; exInitAfter sets it again.
	 */
	private boolean needReload = true;
	private int type = 0;
	private TextView numberText;
	/**
	 * In types 2 and 3 replaced by the intent's "image" list and then by each list the adapter
	 * reports.
	 */
	private ArrayList<String> selectedImages = new ArrayList<String>();
	Handler mHandler = new ImageSelectHandler(this);
	/**
	 * Capture folder for types 2 and 3; onActivityResult rebuilds the photo path by concatenating
	 * this with photoFileName.
	 */
	private final String imageDir = AppConfig.AppPaths.tempCachePath;
	/**
	 * onActivityResult acts only on results carrying this request code.
	 */
	public static final int REQUEST_CAPTURE = 1000;

	@Override
	protected int exInitLayout() {
		return R.layout.activity_userimg_select;
	}

	@Override
	protected void exInitBundle() {
		FontUtils.applyDefaultFont((ViewGroup) this.findViewById(R.id.root), this);
		// A missing extra gives type 0, the avatar mode.
		type = getIntent().getIntExtra("type", 0);
		if (type == 2 || type == 3) {
			// Only the multi-select modes restore an earlier selection; getStringArrayListExtra
			// returns null when the extra is absent.
			selectedImages = getIntent().getStringArrayListExtra("image");
		}
		// Asks the media scanner to re-index external storage so recent photos can appear in the
		// list.
		scanExternalStorage();
	}

	@Override
	protected void exInitView() {
		((TextView) this.findViewById(R.id.back)).setOnClickListener(this);
		TextView titleText = (TextView) this.findViewById(R.id.title);
		numberText = (TextView) this.findViewById(R.id.num);
		TextView rightText = (TextView) this.findViewById(R.id.title_right);
		// Types 0 and 1 hide the counter and the done button; types 2 and 3 show both, with the
		// counter starting at 0.
		switch (type) {
			case 0:
				titleText.setText("上传头像");
				rightText.setVisibility(View.GONE);
				numberText.setVisibility(View.GONE);
				break;
			case 1:
				titleText.setText("图片选择");
				rightText.setVisibility(View.GONE);
				numberText.setVisibility(View.GONE);
				break;
			case 2:
			case 3:
				titleText.setText("所有照片");
				rightText.setVisibility(View.VISIBLE);
				rightText.setText("完成");
				rightText.setTextSize(16);
				rightText.setTextColor(getResources().getColor(R.color.color_medium_grey));
				rightText.setOnClickListener(this);
				numberText.setVisibility(View.VISIBLE);
				numberText.setText(String.valueOf(0));
				numberText.setTextSize(14);
				numberText.setIncludeFontPadding(false);
				numberText.setPadding(0, 1, 0, 0);
				numberText.setBackgroundResource(R.drawable.bg_circle_green);
				break;
		}
		imageGrid = (GridView) this.findViewById(R.id.img_grid);
	}

	@Override
	protected void exInitAfter() {
		needReload = true;
		SelectImageService.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				this.finish();
				break;
			case R.id.title_right:
				// Both multi-select types return the selection under "image" with intent flag 1,
				// while a captured photo comes back with flag 2 and a "path" extra.
				if (type == 2) {
					Intent intent = new Intent(this, CommentActivity.class);
					intent.setFlags(1);
					intent.putExtra("image", selectedImages);
					this.setResult(RESULT_OK, intent);
					this.finish();
				}
				if (type == 3) {
					Intent intent = new Intent(this, FeedBackActivity.class);
					intent.setFlags(1);
					intent.putExtra("image", selectedImages);
					this.setResult(RESULT_OK, intent);
					this.finish();
				}
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needReload)
			loadImages();
	}

	/**
	 * 刷新系统媒体库
	 */
	public void scanExternalStorage() {
		try {
			// API 19 and later send the scan-file action for the storage root; older versions send
			// the media-mounted broadcast instead.
			if (Build.VERSION.SDK_INT >= 19) {
				this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			} else {
				this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			}
		} catch (Exception e) {
			// A failure to send the broadcast is only printed, so loading goes on.
			e.printStackTrace();
		}
	}

	/**
	 * 显示内容
	 */
	final void showImageGrid() {
		// onItemClick treats position 0 as the camera, so a list of one entry is reported as
		// holding no pictures.
		if (imageList.size() == 1)
			ToastUtils.showLongToast("一张图片也没有找到");
		adapter = new ImageGridAdapter(getApplicationContext(), imageList, R.layout.user_img_grid_item, type, selectedImages);
		imageGrid.setAdapter(adapter);
		adapter.setItemClickListener(this);
		adapter.setSelectionListener(this);
		// Clearing the flag keeps onResume from rescanning after the camera or editor returns.
		needReload = false;
	}

	/**
	 * 加载图片
	 */
	private void loadImages() {
		final String state = Environment.getExternalStorageState();
		// A missing storage device only gives a warning; the scan still starts.
		if (!state.equals(Environment.MEDIA_MOUNTED))
			ToastUtils.showLongToast("没有找到外部存储设备");
		LoadingDialog.show(this);
		imageList = new ArrayList<>();
		new Thread(new ImageScanRunnable(this)).start();
	}

	@Override
	public void onItemClick(int pos, Map<String, String> item) {
		if (pos == 0) {
			// Types 0 and 1 shoot to a fixed thumbs/photo.jpg in the app's external data folder,
			// deleting the previous file first; types 2 and 3 get a new timestamped name in
			// imageDir.
			if (type != 2 && type != 3) {
				String filePath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + FNApplication.getContext().getPackageName() + "/thumbs/";
				File folder = new File(filePath);
				if (!folder.exists())
					folder.mkdirs();
				photoPath = filePath + "photo.jpg";
				File file = new File(photoPath);
				if (file.exists())
					file.delete();
				Uri original = Uri.fromFile(file);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, original);
				startActivityForResult(intent, REQUEST_CAPTURE);
			} else {
				File folder = new File(imageDir);
				if (!folder.exists())
					folder.mkdirs();
				Date date = new Date();
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-hh-mm-ss");
				photoFileName = dateFormat.format(date) + ".jpg";
				String path = folder.getPath() + "/" + photoFileName;
				File file = new File(path);
				Uri original = Uri.fromFile(file);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, original);
				startActivityForResult(intent, REQUEST_CAPTURE);
			}
		} else {
			// Other positions act by type: 0 opens the editor with the item's path and rotation, 1
			// returns the path and closes, and 2 and 3 do nothing here because selection arrives
			// through onSelectionChanged.
			switch (type) {
				case 0://上传头像
				    if (item != null) {
						Intent intent = new Intent(this, UserImgEditActivity.class);
						intent.putExtra("path", item.get("path"));
						intent.putExtra("rotation", item.get("rotation"));
						startActivity(intent);
				    }
					break;
				case 1://选择图片
					Intent intent = new Intent();
					intent.putExtra("path", item.get("path"));
					setResult(RESULT_OK, intent);
					finish();
					break;
				case 2://评价晒图
					break;
				case 3://信息反馈
					break;
			}
		}

	}

	@Override
	public void onSelectionChanged(ArrayList<String> selection) {
		// The counter shows the selection size, and the adapter's list becomes selectedImages,
		// which the done button returns.
		if (type == 2 || type == 3) {
			numberText.setText(selection.size() + "");
			selectedImages = selection;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled captures and other request codes change nothing.
		if (requestCode == REQUEST_CAPTURE && resultCode == Activity.RESULT_OK) {
			switch (type) {
				case 0:
					// The path fields are set in onItemClick before the camera starts; the
					// emptiness checks skip the result when they are unset.
					if (!StringHelper.getInstance().isEmpty(photoPath)) {
						Intent intent = new Intent(this, UserImgEditActivity.class);
						intent.putExtra("path", photoPath);
						// Rotation goes as a string, as on the grid path, where the item's
						// "rotation" value is passed.
						intent.putExtra("rotation", String.valueOf(getExifRotation(photoPath)));
						startActivity(intent);
					}
					break;
				case 1:
					if (!StringHelper.getInstance().isEmpty(photoPath)) {
						Intent intent = new Intent();
						intent.putExtra("path", photoPath);
						setResult(RESULT_OK, intent);
						finish();
					}
					break;
				case 2:
					if (!StringHelper.getInstance().isEmpty(photoFileName)) {
						Intent intent = new Intent(this, CommentActivity.class);
						intent.setFlags(2);
						intent.putExtra("path", imageDir + photoFileName);
						setResult(RESULT_OK, intent);
						finish();
					}
					break;
				case 3:
					if (!StringHelper.getInstance().isEmpty(photoFileName)) {
						Intent intent = new Intent(this, FeedBackActivity.class);
						intent.setFlags(2);
						intent.putExtra("path", imageDir + photoFileName);
						setResult(RESULT_OK, intent);
						finish();
					}
					break;
			}
		}

	}
    /**
     * Maps the EXIF orientation tag to degrees: ROTATE_90, ROTATE_180 and ROTATE_270 give 90, 180
     * and 270; any other value, a missing tag (read as NORMAL) or an unreadable file gives 0.
     */
    private int getExifRotation(String path) {
		int rotation = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				rotation = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				rotation = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				rotation = 270;
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return rotation;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the service that exInitAfter started.
		SelectImageService.stop();
	}
}
