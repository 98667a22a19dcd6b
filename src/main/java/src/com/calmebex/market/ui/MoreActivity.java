/*
 * Settings screen: a list of rows that all route taps through one onClick. Six rows open
 * NormalWebActivity, each with a different "Type" extra. One row toggles the HD-image preference,
 * one clears the image cache on CacheManager's executor, one runs a version check, and one logs
 * out after confirmation. onResume redraws the HD switch and shows or hides the logout button from
 * the current login state. Page tracking uses the id "47" in onCreate, onResume and onPause.
 */
package com.calmebex.market.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmebex.market.unused.base.BaseTitleActivity;
import com.calmebex.market.unused.dialog.LoadingDialog;
import com.calmebex.market.unused.view.ToastUtils;
import com.calmebex.market.utils.CacheManager;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.NetworkUtils;
import com.calmebex.market.utils.NumberFormatUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.market.utils.VersionUpdater;
import com.calmebex.market.view.ConfirmDialog;
import com.wellavia.datamodel.valuebean.bean.myself.MobileMySelf;
import com.wellavia.datamodel.valuebean.request.account.LogoutRequest;
import com.wellavia.net.RequestSender;
import com.rt.market.R;

public class MoreActivity extends BaseTitleActivity implements View.OnClickListener {
	private RelativeLayout serviceProtocolLayout;
	private RelativeLayout specialLayout;
	private RelativeLayout couponDescLayout;
	private RelativeLayout usualProblemLayout;
	private RelativeLayout aboutCalmebexLayout;
	private RelativeLayout clearImgCacheLayout;
	private RelativeLayout versionUpdateLayout;

	private RelativeLayout pointDescLayout;
	private TextView logoutButton;
	private ImageView switchView;

	/**
	 * When true, a tap on the clear-cache row only shows a "cleaning" toast instead of starting
	 * another ClearCacheTask.
	 */
	boolean isClearingCache;


	/**
	 * Stored under "ShowHDImage" in the private "calmebex" preferences. commit writes synchronously,
	 * so the value is saved before updateSwitchImage runs.
	 */
	private void saveHdImageSetting(boolean isOpenHDImage) {
		SharedPreferences preferences = this.getSharedPreferences("calmebex",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("ShowHDImage", isOpenHDImage);
		editor.commit();
	}
	
	private void setupActionBar() {
		setTitleBarText(getResources().getString(R.string.action_settings));
	}



	/**
	 * Needs setContentView to have run first, since every field here comes from findViewById.
	 */
	private void initViews() {
		logoutButton = (TextView) findViewById(R.id.logout);
		logoutButton.setOnClickListener(this);
				
		switchView = (ImageView)findViewById(R.id.switch_view);
		switchView.setOnClickListener(this);

		usualProblemLayout = (RelativeLayout) findViewById(R.id.usual_problem);
		usualProblemLayout.setOnClickListener(this);
		couponDescLayout = (RelativeLayout)findViewById(R.id.coupon_desc);
		couponDescLayout.setOnClickListener(this);
		aboutCalmebexLayout = (RelativeLayout) findViewById(R.id.about_calmebex);
		aboutCalmebexLayout.setOnClickListener(this);
		serviceProtocolLayout = (RelativeLayout) findViewById(R.id.service_protocol);
		serviceProtocolLayout.setOnClickListener(this);
		pointDescLayout = (RelativeLayout) findViewById(R.id.point_desc);
		pointDescLayout.setOnClickListener(this);

		clearImgCacheLayout = (RelativeLayout) findViewById(R.id.clear_img_cache);
		clearImgCacheLayout.setOnClickListener(this);
		
		specialLayout = (RelativeLayout)findViewById(R.id.special);
		specialLayout.setOnClickListener(this);
		
		versionUpdateLayout = (RelativeLayout)findViewById(R.id.version_update);
		versionUpdateLayout.setOnClickListener(this);

		// getPackageInfo can throw for an unknown package name. In that case only the stack trace
		// is printed, and the version text keeps whatever the layout defines.
		try {
			String versionStr = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			TextView v  =(TextView) findViewById(R.id.app_version);
			v.setOnClickListener(this);
			v.setText(String.format(
					getResources().getString(R.string.more_app_version),
					versionStr));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows switch_open when the stored HD setting is true and switch_close otherwise.
	 */
	private void updateSwitchImage() {
		int backRes = !NumberFormatUtil.isShowHdImage(this) ? R.drawable.switch_close
				: R.drawable.switch_open;
		switchView.setImageResource(backRes);
	}

	/**
	 * Created when the activity is constructed and handed to every ClearCacheTask started from
	 * onClick.
	 */
	Handler handler = new MoreHandler(this);

	private void showLogoutDialog() {
		// The dialog is shown before its title, message and buttons are set. The confirm button
		// gets a LogoutConfirmListener bound to this activity; cancel gets no listener.
		ConfirmDialog confirmDialog = new ConfirmDialog(this, R.style.customDialog);
		confirmDialog.show();
		confirmDialog.setTitle(getResources().getString(R.string.logout_title));
		confirmDialog.setMessage(getResources().getString(R.string.logout_alert));
		confirmDialog.setPositiveButton(getResources()
				.getString(R.string.confirm),new LogoutConfirmListener(MoreActivity.this));
		confirmDialog.setNegativeButton(getResources().getString(R.string.cancel), null);
	}

	/**
	 * Does nothing when no user is logged in. Without a network it only shows the net_error toast.
	 * Otherwise it shows the loading dialog and sends a LogoutRequest whose result goes to
	 * LogoutResponseCallback.
	 */
	final void requestLogout() {
		if (MobileMySelf.get().isLogin()) {
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils.show(R.string.net_error);
			} else {
				LoadingDialog.show(this);
				RequestSender.getInstance().send(
						new LogoutRequest(),
						new LogoutResponseCallback(this)
						);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.switch_view:
			// Toggles by writing the inverse of the stored value and then redrawing the switch
			// from storage, so the image always reflects what was saved.
			saveHdImageSetting(!NumberFormatUtil.isShowHdImage(this));
			updateSwitchImage();
			break;
		case R.id.clear_img_cache:
			// Only a false flag starts a clear. The loading dialog is shown before the task is
			// queued on CacheManager's executor.
			if (isClearingCache) {
				ToastUtils.show(R.string.center_cleaning);
			} else {
				LoadingDialog.show(MoreActivity.this);
				CacheManager.getInstance().execute(
						new ClearCacheTask(MoreActivity.this, handler));
			}
			break;
		case R.id.usual_problem:
			// The "Type" extra selects the page NormalWebActivity shows. The mapping is usual
			// problems 0, about 1, service protocol 2, special 3, coupon description 4 and points
			// description 5.
			intent = new Intent(this, NormalWebActivity.class);
			intent.putExtra("Type", 0);
			this.startActivity(intent);
			break;
		case R.id.about_calmebex:
			intent = new Intent(this, NormalWebActivity.class);
			intent.putExtra("Type", 1);
			this.startActivity(intent);
			break;
		case R.id.service_protocol:
			intent = new Intent(this, NormalWebActivity.class);
			intent.putExtra("Type", 2);
			this.startActivity(intent);
			break;
		case R.id.special:
			intent = new Intent(this, NormalWebActivity.class);
			intent.putExtra("Type", 3);
			this.startActivity(intent);
			break;
		case R.id.coupon_desc:
			intent = new Intent(this, NormalWebActivity.class);
			intent.putExtra("Type", 4);
			this.startActivity(intent);
			break;
		case R.id.point_desc:
			intent = new Intent(this, NormalWebActivity.class);
			intent.putExtra("Type", 5);
			this.startActivity(intent);
			break;
		case R.id.version_update:
			new VersionUpdater(this,1).check();
			break;
		case R.id.logout:
			showLogoutDialog();
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_layout);
		LayoutUtil.adjustLayout((ViewGroup) findViewById(R.id.root), this);
		setupActionBar();
		initViews();

		// Uses the same page id "47" that onResume and onPause pass to trackPageStart and
		// trackPageEnd.
		TrackingUtils.trackPageView(this	, null, null, null, null, null, null, null, "47");
	}
		
	@Override
	public void onPause() {
		super.onPause();
		TrackingUtils.trackPageEnd("47");
	}
	@Override
	protected void onResume() {
		super.onResume();
		updateSwitchImage();
		// Login state is rechecked on every resume, so the logout button hides once no user is
		// logged in and reappears after a login elsewhere in the app.
		if (!MobileMySelf.get().isLogin()) {
			TextView v = logoutButton;
			v.setVisibility(View.GONE);
		} else {
			TextView v = logoutButton;
			v.setVisibility(View.VISIBLE);
		}
		TrackingUtils.trackPageStart(this, "47");
	}
}
