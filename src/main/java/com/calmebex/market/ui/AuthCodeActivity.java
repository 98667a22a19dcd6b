/*
 * Runs the verification-code step for registration or password reset. The user named in the intent
 * enters a code, which is checked with the server before moving on to PwdSettingActivity. onCreate
 * starts countDownTimer and, for page type 0 only, registers an SMS receiver. The next button is
 * enabled only while the code field has text. requestAuthCode and submitAuthCode send requests
 * through NetworkClient with callbacks that hold this activity. goToPwdSetting carries the code,
 * user name and page type forward and then closes this screen.
 */
package com.calmebex.market.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.application.BaseApplication;
import com.calmebex.market.unused.dialog.LoadingDialog;
import com.calmebex.market.utils.CaptchaCountdown;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.market.view.ClearEditText;
import com.wellavia.datamodel.valuebean.request.account.AuthCodeRequest;
import com.wellavia.datamodel.valuebean.request.account.CheckCodeRequest;
import com.wellavia.net.NetworkClient;
import com.rt.market.R;

/**
 *	验证码
 * 
 */
public class AuthCodeActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener {

	private TextView usernameView;
	ClearEditText authCodeInput;
	private TextView nextStepButton;
	private TextView backButton;
	private TextView actionButton;
	TextView retrieveCodeButton;
	private TextView titleView;
	private int pageType;
	CaptchaCountdown countDownTimer;

	private SmsReceiver smsReceiver;
	/**
	 * Tracks registration, so onStop unregisters the receiver at most once and never when
	 * registration was skipped for a page type other than 0.
	 */
	private boolean smsReceiverRegistered;

	// 设置下一步按钮是否可点击
	private void setNextEnabled(boolean enabled) {
		if (enabled) {
			nextStepButton.setEnabled(true);
		} else {
			nextStepButton.setEnabled(false);
		}
	}

	// 验证通过，转到密码设置页
	final void goToPwdSetting(String authCode) {
		Intent intent = new Intent(this, PwdSettingActivity.class);
		intent.putExtra("AuthCode", authCode);
		intent.putExtra("UserName", usernameView.getText().toString());
		intent.putExtra("Type", pageType);
		startActivity(intent);
		// Finishing here removes the code screen once the password screen is started.
		finish();
	}

	// 注册短信接收器
	private void registerSmsReceiver() {
		IntentFilter filter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// Priority 1000 puts this receiver ahead of lower-priority receivers of the ordered SMS
		// broadcast.
		filter.setPriority(1000);
		registerReceiver(smsReceiver, filter);
		smsReceiverRegistered = true;
	}

	private void submitAuthCode() {
		String authCode = authCodeInput.getText().toString();
		// An empty code shows the hint toast and sends nothing; otherwise the loading dialog is
		// shown and the callback is given the typed code.
		if (authCode == null || authCode.equals("")) {
			Toast.makeText(this, R.string.auth_code_hint,
					Toast.LENGTH_SHORT).show();
		} else {
			LoadingDialog.show(this);
			CheckCodeRequest checkCodeRequest = new CheckCodeRequest(
					usernameView.getText().toString(), authCode, 0);
			NetworkClient.getInstance().send(
					checkCodeRequest,
					new CheckCodeCallback(this, authCode)
			);
		}
	}

	@Override
	public void afterTextChanged(Editable text) {
		// Any non-empty text enables next, including spaces alone.
		if (text.length() > 0) {
			setNextEnabled(true);
		} else {
			setNextEnabled(false);
		}
	}

	// 请求验证码
	public void requestAuthCode(String username){
		LoadingDialog.show(this);
		// The retrieve button is disabled before the request is sent.
		retrieveCodeButton.setEnabled(false);
		AuthCodeRequest request = new AuthCodeRequest(null, null, username);
		NetworkClient.getInstance().send(request, new AuthCodeCallback(this));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onBackPressed() {
		// The back key behaves the same as the back button in the bar.
		finishWithMain();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finishWithMain();
			break;
		case R.id.retrieve_auth_code:
			requestAuthCode(usernameView.getText().toString());
			break;
		case R.id.next_step:
			submitAuthCode();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_auth_layout);
		BaseApplication.getInstance().addActivity(this);
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.root);
		LayoutUtil.adjustLayout(viewGroup, this);
		usernameView = (TextView) findViewById(R.id.username);
		usernameView.setText(getIntent().getStringExtra("UserName"));
		authCodeInput = (ClearEditText) findViewById(R.id.auth_code);
		authCodeInput.addTextChangedListener(this);
		nextStepButton = (TextView) findViewById(R.id.next_step);
		nextStepButton.setOnClickListener(this);
		nextStepButton.setEnabled(false);
		backButton = (TextView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		actionButton = (TextView) findViewById(R.id.action);
		actionButton.setVisibility(View.GONE);
		retrieveCodeButton = (TextView) findViewById(R.id.retrieve_auth_code);
		retrieveCodeButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		pageType = getIntent().getIntExtra("Type", 0);// 页面类型
		// Type 1 shows the reset-password title; every other value shows the register title.
		int rId = (pageType == 1 ? R.string.reset_pwd : R.string.register);// 重试密码验证码or注册
		titleView.setText(rId);
		smsReceiver = new SmsReceiver(this);// 用于监听是否收到验证码
		// Only page type 0 listens for incoming SMS.
		if(pageType == 0){
			registerSmsReceiver();
		}
		setNextEnabled(false);
		countDownTimer = new CaptchaCountdown(59, new CountdownCallback(this));
		countDownTimer.start();
		//  设置跟踪
		TrackingUtils.trackPage(this, null, null, null, null, null,
				null, null, "38", new Object[] {});
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown started in onCreate and removes this activity from the application's
		// list it joined there.
		countDownTimer.stop();
		BaseApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		//  设置跟踪
		TrackingUtils.onPageEnd("38");
	}

	@Override
	protected void onResume() {
		super.onResume();
		//  设置跟踪
		TrackingUtils.onPageStart(this, "38");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 只注销已注册的接收器
		if (smsReceiverRegistered) {
			unregisterReceiver(smsReceiver);
			smsReceiverRegistered = false;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
