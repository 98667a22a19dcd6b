/*
 * Collects the username for a password reset. The next button sends a signed request whose
 * response is parsed into CheckUserByUsernameEntity, and the result goes to CheckUserListener,
 * which is built with this activity. startAuthCodeActivity passes the user's name, email,
 * cellphone and type on to ForgetPwdAuthCodeActivity. showLoading and dismissLoading share the
 * loadingDialog field. While the activity is alive it is the process's default uncaught-exception
 * handler and passes each exception on to the handler it replaced.
 */
package com.calmebex.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.application.BaseApplication;
import com.calmebex.market.http.ApiRequestTask;
import com.calmebex.market.http.HttpRequest;
import com.calmebex.market.http.RequestSigner;
import com.calmebex.market.parser.JsonResponseParser;
import com.calmebex.market.utils.AppUtils;
import com.calmebex.market.utils.LayoutUtil;
import com.calmebex.market.utils.NetworkUtils;
import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.market.view.ClearEditText;
import com.calmebex.market.view.LoadingDialog;
import com.wellavia.datamodel.valuebean.bean.CheckUserByUsernameEntity;
import com.rt.market.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码输入用户名界面
 */
public class ResetPwdActivity extends BaseActivity implements
		View.OnClickListener, Thread.UncaughtExceptionHandler {
	private TextView titleView;
	private TextView actionButton;
	private TextView backButton;
	private Button nextStepButton;
	private ClearEditText usernameInput;
	
	/**
	 * Set by showLoading and cleared to null by dismissLoading, so it only points at a dialog this
	 * class opened and has not yet closed.
	 */
	private LoadingDialog loadingDialog;

	/**
	 * Default handler that was in place before onCreate; uncaughtException passes every exception
	 * on to it, and onDestroy puts it back.
	 */
	private Thread.UncaughtExceptionHandler previousHandler;

	/**
	 * 跳到验证码输入界面
	 */
	final void startAuthCodeActivity(String username, String userEmail, String userCellphone, int userType) {
		// The receiving activity must read these exact extra keys; renaming one here silently
		// drops that value. "Type" is always 1 from this screen.
		Intent intent = new Intent(this, ForgetPwdAuthCodeActivity.class);
		intent.putExtra("UserName", username);
		intent.putExtra("UserEmail", userEmail);
		intent.putExtra("UserCellphone", userCellphone);
		intent.putExtra("UserType", userType);
		intent.putExtra("Type", 1);
		startActivity(intent);
	}

	/**
	 * 
	 * @param checkUserResponse
	 * @return true:有邮箱或手机号码
	 */
	private boolean hasContactInfo(CheckUserByUsernameEntity checkUserResponse) {
		// One contact channel is enough: for example, an empty email with a filled cellphone still
		// gives true. The response must not be null, since both getters are called on it directly.
		if (!com.d.a.a.a.i.a(checkUserResponse.getUserEmail()) || 
				!com.d.a.a.a.i.a(checkUserResponse.getUserCellphone())) {
			return true;
		}
		return false;
	}
	
	/**
	 * 根据用户输入的用户名判断用户，并跳转到下一步操作
	 */
	private void checkUsername(String username) {
		// Without network no request is sent; the user only sees a short toast.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The username is sent as typed, with no trimming or empty check here, next to a fixed
		// osType of 1.
		Map<String, Object> reqAPI = new HashMap<>();
		reqAPI.put("osType", 1);
		reqAPI.put("username", username);
		// RequestSigner signs the parameter map before sending, and JsonResponseParser maps the
		// reply onto CheckUserByUsernameEntity.
		HttpRequest mRequest = new HttpRequest(this, "https://sapp.market.example/misc/CheckUserByUsername", 
					RequestSigner.sign(this, reqAPI), new JsonResponseParser(CheckUserByUsernameEntity.class));
		ApiRequestTask exc = new ApiRequestTask();
		// The outcome is handled by CheckUserListener, not by this method, which returns once the
		// task is started.
		exc.execute(this, true, mRequest, new CheckUserListener(this));
	}
	
	private void setNextEnabled(boolean enabled) {
		if (enabled) {
			nextStepButton.setEnabled(true);
		} else {
			nextStepButton.setEnabled(false);
		}
	}
	
	final void showLoading(){
		// Closes any dialog this class already has open first, so repeated calls never stack
		// dialogs.
		dismissLoading();
		loadingDialog = new LoadingDialog(ResetPwdActivity.this);
		loadingDialog.show();
	}
	
	final void dismissLoading(){
		// Tolerates repeated calls: a null or already hidden dialog is skipped, and the field is
		// cleared in both cases.
		if (loadingDialog!=null&&loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}
	
	@Override
	public void onClick(View view) {
		// Only the back and next views register this listener in onCreate; any other id falls
		// through with no action.
		switch (view.getId()) {
		case R.id.back:
			goBack();
			break;
		case R.id.next_step:
			checkUsername(usernameInput.getText().toString());
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This replaces the default handler for every thread in the process, not just this screen.
		// It is set before super.onCreate, so failures there are covered too. The handler it
		// replaces gets each exception next and is put back in onDestroy.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_pwd_layout);
		BaseApplication.getInstance().addActivity(this);
		LayoutUtil.adjustLayout((ViewGroup)findViewById(R.id.root), this);
		
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText(getResources().getString(R.string.reset_pwd));
		backButton = (TextView)findViewById(R.id.back);
		backButton.setOnClickListener(this);
		actionButton = (TextView)findViewById(R.id.action);
		actionButton.setVisibility(View.GONE);
		nextStepButton = (Button)findViewById(R.id.next_step);
		nextStepButton.setOnClickListener(this);
		// The next button starts disabled; nothing in onCreate enables it.
		setNextEnabled(false);
		
		usernameInput = (ClearEditText)findViewById(R.id.username);
		// The watcher receives this activity so it can react to edits of the username field.
		usernameInput.setOnTextWatcher(new UsernameTextWatcher(this));

        // The same page id "56" is used in onPageStart and onPageEnd, so the three tracking calls
        // refer to one page.
        TrackingUtils.trackPage(this, null, null, null, null, null, null, null, "56");
	}
	
	@Override
	protected void onDestroy() {
		// The old handler is restored only if this activity is still the default; if another
		// screen took over since, its handler is left in place.
		if (Thread.getDefaultUncaughtExceptionHandler() == this) {
			Thread.setDefaultUncaughtExceptionHandler(previousHandler);
		}
		// Pairs with addActivity in onCreate, so the application's activity registry does not keep
		// this instance.
		BaseApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

    @Override
    public void onPause() {
        super.onPause();
        TrackingUtils.onPageEnd("56");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackingUtils.onPageStart(this, "56");
    }

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// App-level handling runs first, then the earlier handler sees the same exception; if
		// there was none, only the app-level handling happens.
		AppUtils.handleUncaughtException(this, ex);
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}	

}
