/*
 * Shows a chosen photo in a clipping view and, once confirmed, hands the clip file off for avatar
 * upload before returning to the main screen. The image path and rotation arrive as extras, either
 * at creation or through onNewIntent, and onResume loads them into the ClipImageView. uploadImage
 * posts an event through EventDispatcher, while uploadAvatar sends the upload request directly,
 * with UploadAvatarCallback handling the reply.
 */
package com.calmebex.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.common.config.AppConfig;
import com.common.event.EventDispatcher;
import com.calmebex.market.utils.ImageLoaderHelper;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.LoadQueueType;
import com.calmebex.market.view.ClipImageView;
import com.wellavia.datamodel.valuebean.request.user.UploadAvatarRequest;
import com.wellavia.util.NetworkClient;
import com.rt.market.R;

import java.util.HashMap;
import java.util.Map;

public class UserImgEditActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * A fixed file under the app's storage directory, worked out once when the class loads;
	 * confirming always uploads this path, never the source image path.
	 */
	public static final String CLIP_PATH = AppConfig.getInstance().getStorageDir() + "clip.png";

	private TextView backView;
	private TextView titleView;
	private TextView actionView;
	private ImageButton okButton;
	ClipImageView clipImageView;
	private String imagePath;
	/**
	 * Starts as "0" but is overwritten by the rotation extra, which may be null if the caller left
	 * it out.
	 */
	private String imageRotation = "0";

	private void uploadImage(String path) {
		EventDispatcher.getInstance().post(new UploadImageEvent(this, path));
	}

	final void uploadAvatar(String path) {
		UploadAvatarRequest request = new UploadAvatarRequest(path);
		NetworkClient.getInstance().send(request, new UploadAvatarCallback(this, path));
	}

	private void initViews() {
		backView = (TextView) findViewById(R.id.back);
		backView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("编辑头像");
		actionView = (TextView) findViewById(R.id.action);
		actionView.setVisibility(View.GONE);
		clipImageView = (ClipImageView) findViewById(R.id.edit_user_img);
		okButton = (ImageButton) findViewById(R.id.img_edit_ok);
		okButton.setOnClickListener(this);
	}

	/**
	 * The OK button is disabled straight after posting the upload, so a second tap cannot post a
	 * second event before the screen closes; MainActivity is then opened with flag 3 and this
	 * screen finishes.
	 */
	private void saveAndReturn() {
		uploadImage(CLIP_PATH);
		okButton.setEnabled(false);
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("flag", 3);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;

			case R.id.img_edit_ok:
				saveAndReturn();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userimg_edit);
		LayoutUtil.applyStyle((ViewGroup) findViewById(R.id.root), this);
		imagePath = getIntent().getStringExtra("path");
		imageRotation = getIntent().getStringExtra("rotation");
		initViews();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the fields change here; the new image is drawn in the onResume that follows.
		imagePath = intent.getStringExtra("path");
		imageRotation = intent.getStringExtra("rotation");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no path there is nothing to load, and the clip view stays empty.
		if (imagePath != null && imagePath.length() > 0) {
			Map<String, String> data = new HashMap<>();
			data.put("path", imagePath);
			data.put("rotation", imageRotation);

			ImageLoaderHelper.create(3, LoadQueueType.FIFO)
					.display(data, clipImageView);
		}
	}
}
