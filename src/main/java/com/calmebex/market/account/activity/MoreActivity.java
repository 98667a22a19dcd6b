/*
 * Settings screen that shows the app version and the cache size, toggles the HD-image preference,
 * clears local caches, opens the feedback, help and about screens, and starts logout. The cache
 * size is summed on a TaskExecutor thread by CacheSizeTask and posted to the activity's handler as
 * message what 2. Clearing goes through a confirmation dialog, and ClearCacheTask reports 1 or 0
 * to a handler it is given. isCleaning is shared between ClearCacheTask and onClick so that a
 * second clear cannot start while one is running. Logout runs only when the account is logged in
 * and the network is up.
 */
package com.calmebex.market.account.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;
import com.calmebex.market.account.api.UserApi;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.oldBase.CalmebexActivityWithCreate;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.FileUtils;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.H5Helper;
import com.calmebex.market.utils.TaskExecutor;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;

import java.io.File;

public class MoreActivity extends CalmebexActivityWithCreate implements View.OnClickListener {

	private static final int ITEM_TYPE_NONE = 0;
	private static final int ITEM_TYPE_FIRST = 1;
	private static final int ITEM_TYPE_SECOND = 2;
	private TextView logoutView;
	/**
	 * 关于
	 */
	private RelativeLayout aboutView;
	/**
	 * 反馈
	 */
	private RelativeLayout feedBackView;
	/**
	 * 帮助中心
	 */
	private View helpCenterView;
	/**
	 * 清除图片缓存
	 */
	private RelativeLayout clearImgCacheView;
	/**
	 * view上缓存大小
	 */
	TextView cacheSizeView;
	/**
	 * 高清开关
	 */
	private ImageView switchView;
	/**
	 * True only while ClearCacheTask.run is executing, and reset in its finally block; onClick
	 * reads it to refuse a second clear.
	 */
	private boolean isCleaning;

	/**
	 * Receives the background results: CacheSizeTask posts what 2 with the size string as obj, and
	 * ClearCacheTask sends 1 for success or 0 for failure to the handler it was built with.
	 */
	Handler handler = new ClearCacheHandler(this);

	@Override
	protected int exInitLayout() {
		return R.layout.more_layout;
	}

	@Override
	protected void exInitView() {
		super.exInitView();
		// Page id used by the base class for tracking; the event fired below is sent once per view
		// initialisation.
		pageId = "58";
		FontUtils.applyDefaultFont((ViewGroup) findViewById(R.id.root), this);
		initView();
		Track track = new Track(2);
		track.setEventID("47");
		TrackUtils.onTrack(track);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the switch icon and the logout row reflect changes made while
		// another screen was on top; the logout row is hidden when no account is logged in.
		refreshHDSwitch();
		if (!FNApplication.getInstance().getAccount().isLogin()) {
			logoutView.setVisibility(View.GONE);
		} else {
			logoutView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void initFNNavigationBar(FNNavigationBar fnNavigationBar) {
		super.initFNNavigationBar(fnNavigationBar);
		showFNNavigationBar();
		setTitle(getResources().getString(R.string.setting));
		getRightImageButton().setImageResource(R.drawable.go_home);
		// The right navigation button gets a go-home icon and a dedicated listener instead of the
		// activity's onClick.
		getRightImageButton().setOnClickListener(new MoreToHomeClickListener(this));
	}

	private void initView() {
		// The cache size view is looked up before the size task is queued, so the field is already
		// assigned when the task's result is posted.
		cacheSizeView = (TextView) findViewById(R.id.tv_cache);
		// The directory walk runs off the UI thread; the result comes back only through the
		// handler message.
		TaskExecutor.getInstance().execute(new MoreActivity.CacheSizeTask());
		logoutView = (TextView) findViewById(R.id.logout);
		logoutView.setOnClickListener(this);
		switchView = (ImageView) findViewById(R.id.switch_view);
		switchView.setOnClickListener(this);
		aboutView = (RelativeLayout) findViewById(R.id.about);
		aboutView.setOnClickListener(this);
		helpCenterView = findViewById(R.id.help_center);
		helpCenterView.setOnClickListener(this);
		feedBackView = (RelativeLayout) findViewById(R.id.feed_back);
		feedBackView.setOnClickListener(this);
		clearImgCacheView = (RelativeLayout) findViewById(R.id.clear_img_cache);
		clearImgCacheView.setOnClickListener(this);
		PackageInfo packageInfo;
		// If the package lookup fails, the exception is printed and the version view keeps its
		// layout text.
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = packageInfo.versionName;
			TextView tvAppVersion = (TextView) findViewById(R.id.tv_app_version);
			tvAppVersion.setText(version);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void refreshHDSwitch() {
		// The icon is chosen from the current stored setting, so calling this after
		// saveHDImageSetting shows the new state.
		int res = Utils.isShowHDImage(this) ? R.drawable.switch_open : R.drawable.switch_close;
		switchView.setImageResource(res);
	}

	private void saveHDImageSetting(boolean show) {
		// Writes the "ShowHDImage" flag into the private "calmebex" preferences file; apply()
		// commits in memory at once and writes to disk in the background.
		SharedPreferences.Editor preferences = getSharedPreferences("calmebex", Context.MODE_PRIVATE).edit();
		preferences.putBoolean("ShowHDImage", show);
		preferences.apply();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.switch_view:
			// Toggles by negating the value currently reported by Utils.isShowHDImage, then
			// redraws the icon.
			saveHDImageSetting(!Utils.isShowHDImage(MoreActivity.this));
			refreshHDSwitch();
			break;
		case R.id.clear_img_cache:
			// While a clear is still running, a toast is shown and the confirmation dialog is not
			// opened.
			if (isCleaning) {
				ToastUtils.showShortToastRes(R.string.center_cleaning);
				break;
			}
			showClearCacheDialog();
			break;
		case R.id.feed_back:
			Track track = new Track(1);
			track.setPage_col("6110").setPage_id("58").setTrack_type("2");
			TrackUtils.onTrack(track);
			startActivity(new Intent(MoreActivity.this, FeedBackActivity.class));
			break;
		case R.id.help_center:
			startActivity(new Intent(MoreActivity.this, HelpCenterActivity.class));
			break;
		case R.id.about:
			startActivity(new Intent(MoreActivity.this, MoreAboutActivity.class));
			break;
		case R.id.logout:
			showLogoutDialog();
			break;
		}
	}

	private void showClearCacheDialog() {
		new MaterialDialog.Builder(this).content(R.string.more_if_clear_local_cache)
				.positiveText(R.string.more_confirm).positiveColorRes(R.color.color_blue_009688).negativeText(R.string.more_cancel).negativeColorRes(R.color.color_blue_009688)
				.callback(new ClearCacheDialogCallback(this)).show();
	}

	private void showLogoutDialog() {
		new MaterialDialog.Builder(this).title(getResources().getString(R.string.logout_title))
				.content(getResources().getString(R.string.logout_alert)).positiveText(getResources().getString(R.string.confirm))
				.negativeText(getResources().getString(R.string.cancel)).positiveColorRes(R.color.color_blue_009688)
				.negativeColorRes(R.color.color_blue_009688).callback(new LogoutDialogCallback(this)).show();
	}

	@Override
	public void logout() {
		// Does nothing when logged out. Without a network it shows a toast and sends no request;
		// otherwise it shows the loading dialog and asks UserApi for the account status, with
		// LogoutResponseCallback handling the reply.
		if (!FNApplication.getInstance().getAccount().isLogin()) {
			return;
		}
		if (!H5Helper.isNetworkAvailable(MoreActivity.this)) {
			ToastUtils.showShortToastRes(R.string.net_error);
		} else {
			LoadingDialog.showDialog(this, false);
			UserApi.getInstance().requestAccountStatus(new LogoutResponseCallback(this));
		}
	}

	/**
	 * 计算缓存大小
	 */
	private String computeCacheSize() {
		File httpCacheFile = new File(AppConfig.AppPaths.cacheDirPath);
		File imgCacheFile = new File(AppConfig.AppPaths.frescoCachePath);
		File filesCacheFile = new File(AppConfig.AppPaths.downloadDirPath);
		File tempCacheFile = new File(AppConfig.AppPaths.tempCachePath);

		// Sums the four cache directories recursively; a missing directory contributes 0.
		long size = (computeFileSize(httpCacheFile) + computeFileSize(imgCacheFile)
				+ computeFileSize(tempCacheFile) + computeFileSize(filesCacheFile));
		// Converts bytes to MiB in hundredths with rounding. Example: 1,572,864 bytes is 1.5 MiB,
		// so ssize = round(150.0) = 150.
		long ssize = Math.round(size / (1024f * 1024f) * 100);

		// Whole values drop the decimal: 200 gives "2 M", while 150 gives 150 / 100.0 = "1.5 M".
		return (ssize % 100) == 0 ? ssize / 100 + " M" : ssize / 100.0 + " M";
	}

	private long computeFileSize(File file) {

		long size = 0;
		try {
			// listFiles returns null for a plain file, a missing path or an I/O error, so such a
			// file yields 0 rather than its own length.
			File flist[] = file.listFiles();
			if (flist != null) {
				for (int i = 0; i < flist.length; i++) {
					if (flist[i].isDirectory()) {
						// Recurses into subdirectories, so nested cache folders are counted at any
						// depth.
						size = size + computeFileSize(flist[i]);
					} else {
						size = size + flist[i].length();
					}
				}
			}
			return size;
		} catch (Exception e) {
			// An exception at this level discards the partial sum for this directory and returns
			// 0.
			e.printStackTrace();
			size = 0;
		}
		return size;
	}

	class ClearCacheTask implements Runnable {

		private Handler handler;

		public ClearCacheTask(Handler handler) {
			super();
			this.handler = handler;
		}

		@Override
		public void run() {
			try {
				// Set on the executor thread at the start of run, so the flag is true for the
				// whole deletion.
				isCleaning = true;

				boolean result = deleteCacheFiles();
				if (handler != null) {
					// Sends only when a handler was supplied; what is 1 on success and 0 when a
					// delete threw.
					handler.sendEmptyMessage(result ? 1 : 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on both success and failure, so the flag is always cleared and the loading
				// dialog is always dismissed.
				isCleaning = false;
				LoadingDialog.dismiss();
			}

		}

		private boolean deleteCacheFiles() {
			boolean result = true;

			try {
				// Deletes in sequence; the first exception skips the remaining directories and
				// makes the result false.
				FileUtils.deleteFile(new File(AppConfig.AppPaths.cacheDirPath));
				FileUtils.deleteFile(new File(AppConfig.AppPaths.frescoCachePath));
				FileUtils.deleteFile(new File(AppConfig.AppPaths.tempCachePath));
				FileUtils.deleteFile(new File(AppConfig.AppPaths.downloadDirPath));
				FileUtils.deleteFile(new File(getApplicationContext().getExternalCacheDir() + ""));
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}

			return result;
		}
	}

	class CacheSizeTask implements Runnable {

		@Override
		public void run() {
			// Runs on the executor thread; only the formatted string crosses back, as message what
			// 2.
			String size = computeCacheSize();
			if (MoreActivity.this.handler != null) {
				MoreActivity.this.handler.obtainMessage(2, size).sendToTarget();
			}
		}
	}
}
