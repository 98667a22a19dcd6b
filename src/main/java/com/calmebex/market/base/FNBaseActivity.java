/*
 * Activity base class that builds the same container as the fragment base: a navigation bar whose
 * left view finishes the page, a content frame holding the subclass layout, and status fragments
 * swapped in through FragmentSwitcher. Lifecycle callbacks keep foreground and focus flags, update
 * the analytics manager and send tracking events: onStop flags a return from background, and the
 * next onResume reports it with pageId and trackContent. A forced-logout path shows a
 * non-cancelable dialog, queries account status and routes to LoginActivity through
 * ReLoginDialogCallback. Login-flow activities are registered in ActivityNavigator under
 * LoginActivity.TAG so exitWithLogin can finish them before exiting the app.
 */
package com.calmebex.market.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.BaseRequest;
import com.torsano.lib.core.ExBaseActivity;
import com.torsano.lib.core.cache.ActivityNavigator;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.R;
import com.calmebex.market.account.api.UserApi;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.lib.LibMgrOfUMAnalytics;
import com.calmebex.market.common.monitor.MonitorHub;
import com.calmebex.market.common.monitor.listener.DefaultMonitorListener;
import com.calmebex.market.common.share.activity.ShareActivity;
import com.calmebex.market.track.NewLogUtils;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.H5Helper;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.FNNavigationBar;
import com.calmebex.market.wxapi.WXEntryActivity;

import java.util.List;

/**
 * 功能描述：基类的Activity
 * 
 * 
 */
public class FNBaseActivity extends ExBaseActivity implements BaseView {

    private FNNavigationBar mNavigationBar;
    private FrameLayout mContainer;
    private View mUserView;
    /**
     * Set true only in onDestroy and read through isFinish().
     */
    private boolean isFinish;

    private boolean mIsForeground;// 是否处于前台
    private boolean mHasFocused;  // 当前Activity是否已取得焦点
    private BaseOperationFragment mOperationFragment;

    /**
     * Evaluated once by the field initializer during construction, before preload() runs; this
     * same instance is added in onCreate and removed in onDestroy.
     */
    private DefaultMonitorListener m_dataListener = getDataListener();// 数据监听器

    /** 当前Activity页面的统计代码：用于后台或销毁时判断记录日志 */
    public String pageId = "";
    /**
     * Extra tracking text passed to the background log in onStop and, for pageId "8" or "9" when
     * non-empty, attached to the resume event; cleared in onCreate.
     */
    public String trackContent = "";
    // 标记用户是否是从后台重新回到前台
    public boolean isHomeKeyClicked = false;
    /**
     * True while a forced-logout dialog is pending; it changes Back-key handling and triggers a
     * logout in onDestroy when the account is still logged in.
     */
    public boolean isAlertReLoginDialog = false;
    public boolean mIsDestroy = false;

    public FNBaseActivity() {
        preload();
    }

    /**
     * 提前进行的初始化工作
     */
    protected void preload() {}
    
    @Override
    protected boolean exInterceptOnCreateBefore(Bundle savedInstanceState) {
        return false;
    }
    
    @Override
    protected boolean exInterceptOnCreateAfter(Bundle savedInstanceState) {
        return false;
    }
    
    @Override
    protected boolean exInterceptInitLayout() {
        return false;
    }

    @Override
    protected int exInitLayout() {
        return 0;
    }

    @Override
    protected void exInitBundle() {

    }

    @Override
    protected void exInitView() {

    }

    @Override
    protected void exInitAfter() {

    }

    @Override
    protected void exMessage(int what, Message msg) {

    }

    @Override
    protected BaseRequest exRequest() {
        return FNRequest.getInstance(mContext);
    }

    @Override
    protected void onCreateInitLayout() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View containerView = inflater.inflate(R.layout.calmebex_base_container, null);
        mNavigationBar = (FNNavigationBar) containerView.findViewById(R.id.fn_navigation);
        mContainer = (FrameLayout) containerView.findViewById(R.id.fn_container);
        // The bar starts hidden; its left view gets BackClickListener before initFNNavigationBar
        // runs, so subclasses can replace the default back action there.
        mNavigationBar.setVisibility(View.GONE);
        // 默认关闭当前界面
        mNavigationBar.getLeftView().setOnClickListener(new BackClickListener(this));

        // exInitLayout returns 0 here, so subclasses must override it with a real layout id; the
        // result is inflated unconditionally into fn_container.
        mUserView = inflater.inflate(exInitLayout(), null);
        mContainer.addView(mUserView);
        setContentView(containerView);
        // A non-null callback opts into the offline check: with no network the no-network fragment
        // is shown and onCreateInitStep is not run from here, otherwise operaHide() runs it.
        OperationNotNetworkFragment.NetworkRetryCallback networkCallback = isShowNotNetworkOfOnCreate();
        if(networkCallback!=null){
            if (!StringHelper.getInstance().isNetworkAvailable(mContext)){
                // 无网络
                operaShowNotNetwork(networkCallback);
            }else{
                // 有网络，正常操作
                operaHide();
            }
        }else{
            // 正常操作
            operaHide();
        }
        
        initFNNavigationBar(mNavigationBar);
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar navigationBar) {

    }

    /**
     * Succeeds only for a non-null response with errorCode 0, ignoring status; for example
     * errorCode 5 toasts errorDesc, logs it and returns true.
     */
    @Override
    public boolean isError(int status, ApiResponse net) {
        // 正常情况
        if (net==null || net.errorCode != 0) { // 异常情况
            if (net==null){
                Logger.getInstance().e("isError ====> 操作失败：net == null");
            }else{
                ToastManager.getInstance().show(mContext, net.errorDesc);
                Logger.getInstance().e("isError ====> 操作失败：status:{" + net.errorCode + "}/message:{" + net.errorDesc + "}");
            }
            return true;
        }
        return false;
    }
    /**
     * 获取当前Activity的前后台状态
     *
     * @return true, if is foreground
     */
    public boolean isForeground() {
        return mIsForeground;
    }

    /**
     * 获取当前Activity是否已取得焦点
     *
     * @return true, 如果已得到焦点
     */
    protected boolean isFocused() {
        return mHasFocused;
    }

    /**
     * 获取Activity是否已经被标记为finish
     *
     * @return true, 已经finish
     */
    protected boolean isFinish() {
        return isFinish;
    }

    @Override
    public boolean isNotBroughtToBackground() {
        return mActivity instanceof WXEntryActivity;
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        trackContent = "";
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate; the matching remove is in onDestroy.
        registerDataListener();
    }

    @Override
    protected void onResume() {
        // Marked foreground before the resume tracking and super.onResume, so code reached from
        // either already sees true.
        mIsForeground = true;
        // Only a resume that follows an onStop which saw the app in background reports a return
        // event, and the flag is cleared so later resumes do not repeat it; the session id is
        // refreshed first when NewLogUtils.canTrack is set.
        if (isHomeKeyClicked) {
            isHomeKeyClicked = false;
            if(NewLogUtils.canTrack){
                TrackUtils.configSessionId();
            }
            Track track = new Track(1);
            track.setPage_col("8").setTrack_type("2")
                    .setPage_id(pageId);
            // Only pages "9" and "8" attach trackContent, and only when it is non-empty.
            if("9".equals(pageId) || "8".equals(pageId)){
                if(!Utils.isEmpty(trackContent)){
                    track.setCol_pos_content(trackContent);
                }
            }

            TrackUtils.onTrack(track);
        }
        super.onResume();
        LibMgrOfUMAnalytics.getInstance().onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        mHasFocused = hasFocus;
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, mirroring the order in onResume.
        mIsForeground = false;

        super.onPause();
        LibMgrOfUMAnalytics.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        // ShareActivity and WXEntryActivity are excluded, so stopping them never flags a return or
        // writes the background log.
        if (Utils.isApplicationBroughtToBackground(this) && !(this instanceof ShareActivity) && !(this instanceof WXEntryActivity)) {
            isHomeKeyClicked = true;
            //保存页面返回埋点
            TrackUtils.insertBackgroundLog(pageId, trackContent);

        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // A forced-logout page destroyed while the account is still logged in performs the logout
        // before its listener is removed.
        if (isAlertReLoginDialog && FNApplication.getInstance().getAccount().isLogin()) {
            logout();
        }
        unregisterDataListener();
        // Both flags are set before super.onDestroy; mIsDestroy turns later opera* calls into
        // no-ops.
        isFinish = true;
        mIsDestroy = true;
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        NewLogUtils.getInstence().canUpload = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the forced-logout dialog is pending, Back clears the flag, logs out and consumes
        // the key instead of leaving the page.
        if (isAlertReLoginDialog && keyCode == KeyEvent.KEYCODE_BACK) {
            isAlertReLoginDialog = false;
            logout();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks ActivityManager for the single top running task and reports background when its top
     * activity belongs to another package; a null context or an empty task list gives false.
     */
    private boolean isApplicationBroughtToBackground(final Context context) {
        if (context == null)
            return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 功能描述：返回上一页
     */
    public void back() {
        // peekDecorView returns null before the window's decor exists, so the keyboard is hidden
        // only when there is a window token to use.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
       
        // 统计“返回”按钮的点击量
        trackOfBack();
        finish();
    }


    /**
     * Sends one back-click event tagged with this page's pageId.
     */
    public void trackOfBack() {
        Track track = new Track(1);
        track.setPage_col("7")
                .setTrack_type("2")
                .setPage_id(pageId);
        TrackUtils.onTrack(track);
    }

    public void alertReLoginDialog(String message) {
        // The flag is set before logout and cleared by ReLoginDialogCallback; with
        // cancelable(false), the positive button or Back through onKeyDown are the ways out of
        // this state.
        isAlertReLoginDialog = true;
        logout();
        new MaterialDialog.Builder(this).cancelable(false)
                .title("下线提示")
                .content(message)
                .positiveText("确定")
                .positiveColorRes(R.color.color_blue_009688)
                .callback(new ReLoginDialogCallback(this))
                .show();
    }

    public void logout() {
        // Does nothing when not logged in; offline it only shows a network-error toast, otherwise
        // it requests account status and NetCallback toasts any failure description.
        if (FNApplication.getInstance().getAccount().isLogin()) {
            if (!H5Helper.isNetworkAvailable(FNBaseActivity.this)) {
                ToastUtils.showShortToastRes(R.string.net_error);
            } else {
                UserApi.getInstance().requestAccountStatus(new NetCallback(this));
            }
        }

    }

    /**
     * 获取数据监听器
     *
     * @return data listener
     */
    protected DefaultMonitorListener getDataListener() {
        return null;
    }

    /**
     * 注册数据监听器
     */
    protected void registerDataListener() {
        MonitorHub.getInstance().addListener(m_dataListener);
    }

    /**
     * 取消注册数据监听器
     */
    protected void unregisterDataListener() {
        MonitorHub.getInstance().removeListener(m_dataListener);
    }
    
    /**
     * 获取该Activity已设置的FNNavigationBar
     *
     * @return fn navigation bar
     */
    protected FNNavigationBar getFNNavigationBar() {
        return mNavigationBar;
    }
    
    /**
     * 隐藏掉FNNavigationBar
     */
    protected void hideFNNavigationBar() {
        mNavigationBar.setVisibility(View.GONE);
    }

    /**
     * 显示FNNavigationBar
     */
    protected void showFNNavigationBar() {
        mNavigationBar.setVisibility(View.VISIBLE);
    }
    
    /**
     *  显示网络错误的异常
     */
    protected void operaShowNotNetwork(OperationNotNetworkFragment.NetworkRetryCallback networkCallback){
        if (mIsDestroy){
            return;
        }
        if (mUserView!=null){
            mUserView.setVisibility(View.GONE);
        }
        // Status fragments use the activity's support fragment manager; when the resolved fragment
        // is an OperationNotNetworkFragment the retry callback is attached before it is shown.
        mOperationFragment = FragmentSwitcher.getInstance().resolveFragment(1, getSupportFragmentManager(), mOperationFragment);
        if (mOperationFragment instanceof OperationNotNetworkFragment){
            ((OperationNotNetworkFragment) mOperationFragment).setReloadListener(networkCallback);
        }
        FragmentSwitcher.getInstance().showFragment( R.id.fn_container, getSupportFragmentManager(), mOperationFragment);
    }
    
    /**
     *  无内容错误的异常
     */
    protected void operaShowNotContent(){
        // Unlike the fragment version, only this activity's own flag is checked.
        if (mIsDestroy){
            return;
        }
        if (mUserView!=null){
            mUserView.setVisibility(View.GONE);
        }
        // Same switcher flow as the no-network case but with code 2 and no retry listener.
        mOperationFragment = FragmentSwitcher.getInstance().resolveFragment(2, getSupportFragmentManager(), mOperationFragment);
        FragmentSwitcher.getInstance().showFragment( R.id.fn_container, getSupportFragmentManager(), mOperationFragment);
    }
    
    /**
     *  隐藏弹出框，显示数据视图
     */
    protected void operaHide(boolean isExit){
        if (mIsDestroy){
            return;
        }
        if (mUserView!=null){
            mUserView.setVisibility(View.VISIBLE);
        }
        if (mOperationFragment!=null){
            FragmentSwitcher.getInstance().hideFragment( getSupportFragmentManager(), mOperationFragment);
        }
        // True also reruns the library's onCreateInitStep; false only swaps the views back.
        if (isExit){
        	onCreateInitStep();
        }
    }

    /**
     *  隐藏弹出框，显示数据视图
     */
    public void operaHide(){
        operaHide(true);
    }

    /**
     * 添加用于登录的Activity
     *
     * @param activity the activity
     */
    public void addActivityOfLogin(Activity activity) {
        // Registration under LoginActivity.TAG is what lets exitWithLogin finish this activity
        // later; pair it with removeActivityOfLogin.
        ActivityNavigator.getInstance().addActivity(LoginActivity.TAG, activity);
    }

    /**
     * 移除用于登录的Activity
     *
     * @param activity the activity
     */
    public void removeActivityOfLogin(Activity activity) {
        ActivityNavigator.getInstance().removeActivity(LoginActivity.TAG, activity);
    }

    /**
     * 功能描述：结束Activity：App程序结束
     *
     * @param removeLoginStack the remove login stack
     */
    public void exitWithLogin(boolean removeLoginStack) {
        // Optionally clears LoginActivity instances first, then finishes every activity registered
        // under LoginActivity.TAG, and only then exits the application.
        if (removeLoginStack) {
            // 清理登录相关的Activity
            ActivityNavigator.getInstance().clearActivity(LoginActivity.class);
        }

        // 结束所有使用过LoginActivity登录的所有Activity
        ActivityNavigator.getInstance().finish(LoginActivity.TAG);
        // 退出整个App程序
        FNApplication.getInstance().exit();
    }
}
