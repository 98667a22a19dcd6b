/*
 * Shows a picked photo in a ClipImageView so it can be cropped for the avatar. The path and
 * rotation come from intent extras, read again in onNewIntent and displayed in onResume. OK queues
 * a background clip to CLIP_PATH, then returns to PersonalActivity. uploadAvatar and
 * uploadUserImage are package-private helpers that pass this activity to their callbacks.
 */
package com.calmebex.market.account.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torsano.lib.core.cache.FileUploader;
import com.torsano.lib.core.cache.TaskExecutor;
import com.calmebex.market.R;
import com.calmebex.market.account.api.UserApi;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.ImageLoader;
import com.calmebex.market.view.ClipImageView;

import java.util.HashMap;
import java.util.Map;

public class UserImgEditActivity extends FNBaseActivity implements
		View.OnClickListener {
	/**
	 * A fixed file name under the image cache, so each clip overwrites the last one.
	 */
	public  static final String CLIP_PATH = AppConfig.AppPaths.imageCachePath + "clip.png";

	ClipImageView clipImageView;
	private String imagePath;
	/**
	 * The default "0" is replaced by the extra in exInitBundle; getStringExtra returns null when
	 * the extra is absent.
	 */
	private String rotation = "0";
	private TextView backView,titleView,actionView;
	private ImageButton okButton;

	@Override
	protected int exInitLayout() {
		return R.layout.activity_userimg_edit;
	}

	@Override
	protected void exInitBundle() {
		FontUtils.applyDefaultFont((ViewGroup) findViewById(R.id.root), this);
		imagePath = getIntent().getStringExtra("path");
		rotation = getIntent().getStringExtra("rotation");
	}

	@Override
	protected void exInitView() {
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

	@Override
	protected void exInitAfter() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onNewIntent runs before onResume, so a newly delivered path is displayed here.
		if (imagePath != null && imagePath.length() > 0) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("path", imagePath);
			map.put("rotation", rotation);
			ImageLoader.getInstance(3, ImageLoader.Type.FIFO).displayImageNoCache(map, clipImageView);
		}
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
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		imagePath = intent.getStringExtra("path");
		rotation = intent.getStringExtra("rotation");
	}

	// 裁切图片
	private void saveAndReturn() {
		// The clip is queued on TaskExecutor, and this method does not wait for it before
		// finishing.
		clipImageAsync(CLIP_PATH);
		okButton.setEnabled(false);
		Intent intent = new Intent(this, PersonalActivity.class);
		// CLEAR_TOP brings back an existing PersonalActivity and removes the activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("flag", 1);
		startActivity(intent);
		finish();
	}

	private void clipImageAsync(String outputPath) {
		TaskExecutor.getInstance().execute(new ClipImageTask(this, outputPath));
	}

	final void uploadAvatar(String path) {
		UserApi.getInstance().requestAvatarUpload(path, new AvatarSaveCallback(this));
	}
	
	final void uploadUserImage(String path){
		// Sends the file as form field "userfile" to the configured upload endpoint, together with
		// the shared body parameters.
		FileUploader.getInstance().upload("userfile", path,	AppConfig.EnvConfig.getNetConfig().wirelessAPI.toolUpimg, MiscRequestManager.getInstance().getBodyParams(), new AvatarUploadCallback(this));
    }
}
