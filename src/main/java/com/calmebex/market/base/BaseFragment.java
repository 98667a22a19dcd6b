/*
 * Fragment base class that wraps each page's own layout in a shared container holding a navigation
 * bar and a content frame, and swaps that content for status fragments when needed.
 * initContentView builds the container, then either shows a no-network fragment or calls
 * operaHide, which reveals the page view, hides any status fragment and runs the library's
 * onCreateInitStep. The mIsDestroy flag, set in onDestroy, turns every later opera* call into a
 * no-op. A data listener from getDataListener is added to MonitorHub in onViewCreated and removed
 * in onDestroy, and hidden-state changes feed isForeground.
 */
package com.calmebex.market.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.torsano.lib.core.BaseRequest;
import com.torsano.lib.core.ExBaseFragment;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.ToastManager;
import com.calmebex.market.R;
import com.calmebex.market.application.FNRequest;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.lib.LibMgrOfUMAnalytics;
import com.calmebex.market.common.monitor.MonitorHub;
import com.calmebex.market.common.monitor.listener.DefaultMonitorListener;
import com.calmebex.market.view.FNNavigationBar;
import com.calmebex.market.wxapi.WXEntryActivity;

/**
 * 功能描述：Fragment的基类
 * 
 * 
 */
public class BaseFragment extends ExBaseFragment implements BaseView {

    private FNNavigationBar mNavigationBar;
    private FrameLayout mContainer;
    private View mUserView;
    /**
     * Last fragment returned by FragmentSwitcher.resolveFragment; it is handed back on the next
     * resolve and is what operaHide hides, and it stays null until a status view is first shown.
     */
    private BaseOperationFragment mOperationFragment;

    /**
     * Starts true, so isForeground reports false until onHiddenChanged(false) has been delivered.
     */
    public boolean hidden = true;
    public boolean mIsDestroy = false;
    
    /**
     * Evaluated once by the field initializer during construction, before preload() runs; this
     * same instance is added in onViewCreated and removed in onDestroy.
     */
    private DefaultMonitorListener m_dataListener = getDataListener();// 数据监听器

    public BaseFragment() {
        preload();
    }

    /**
     * 提前进行的初始化工作
     */
    protected void preload() {}

    @Override
    protected boolean exInterceptOnCreate(Bundle bundle) {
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
    protected void exInitView(View converView) {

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
    protected void initContentView(LayoutInflater inflater) {
        // The shared container is inflated without a parent, so explicit match-parent layout
        // params are set before it is bound as the fragment's view.
        View containerView = inflater.inflate(R.layout.calmebex_base_container, null);
        containerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mNavigationBar = (FNNavigationBar) containerView.findViewById(R.id.fn_navigation);
        mContainer = (FrameLayout) containerView.findViewById(R.id.fn_container);
        // The bar starts hidden; subclasses call showFNNavigationBar to display it.
        mNavigationBar.setVisibility(View.GONE);

        // exInitLayout returns 0 here, so subclasses must override it with a real layout id,
        // because it is inflated unconditionally.
        mUserView = inflater.inflate(exInitLayout(), null);
        mContainer.addView(mUserView);

        bindContentView(containerView);

        // A non-null callback opts into the offline check: with no network the no-network fragment
        // is shown and onCreateInitStep is not run from here, while in every other case
        // operaHide() runs it.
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

        // Runs after the status decision, so a subclass that shows the bar here is not undone by
        // the hiding above.
        initFNNavigationBar(mNavigationBar);
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar navigationBar) {

    }
    
    @Override
    public boolean isNotBroughtToBackground() {
        return mActivity instanceof WXEntryActivity;
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return null;
    }
    
    /**
     * Only a non-null response with errorCode 0 counts as success, and status is not consulted;
     * for example errorCode 3 toasts errorDesc, logs it and returns true, while a null response
     * only logs and returns true.
     */
    @Override
    public boolean isError(int status, ApiResponse net) {
        // 正常情况
        if (net != null && net.errorCode == 0) {
            return false;
        } else { // 异常情况
            if (net==null){
                Logger.getInstance().e("isError ====> 操作失败：net == null");
            }else{
                ToastManager.getInstance().show(mContext, net.errorDesc);
                Logger.getInstance().e("isError ====> 操作失败：status:{" + net.errorCode + "}/message:{" + net.errorDesc + "}");
            }
            return true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered once the view exists; the matching remove is in onDestroy.
        registerDataListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before unregistering so any opera* call arriving from now on returns early.
        mIsDestroy = true;
        unregisterDataListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        LibMgrOfUMAnalytics.getInstance().onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        LibMgrOfUMAnalytics.getInstance().onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        this.hidden = hidden;
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 获取当前Fragment的前后台状态
     *
     * @return true, if is foreground
     */
    public boolean isForeground() {
        return !hidden;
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
     * 检测当前Fragment是否真正处于前台
     *
     * @return the boolean
     */
    protected boolean isActiveForeground() {
        return isForeground();
    }

    /**
     * 初始化其他的附加信息
     */
    protected void onExtraInit() {

    }

    /**
     * 获取该Fragment已设置的FNNavigationBar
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
        // Skips all view and fragment work once onDestroy has marked this fragment.
        if (mIsDestroy){
            return;
        }
        if (mUserView!=null){
            mUserView.setVisibility(View.GONE);
        }
        // Status fragments live in the child fragment manager, so they are scoped to this fragment
        // rather than the host activity; when the resolved fragment is an
        // OperationNotNetworkFragment, the retry callback is attached before it is shown.
        mOperationFragment = FragmentSwitcher.getInstance().resolveFragment(1, getChildFragmentManager(), mOperationFragment);
        if (mOperationFragment instanceof OperationNotNetworkFragment){
            ((OperationNotNetworkFragment) mOperationFragment).setReloadListener(networkCallback);
        }
        FragmentSwitcher.getInstance().showFragment(R.id.fn_container, getChildFragmentManager(), mOperationFragment);
    }
    
    /**
     *  无内容错误的异常
     */
    protected void operaShowNotContent(){
        // Unlike operaShowNotNetwork, this also stops when the host is an FNBaseActivity already
        // marked destroyed.
        if (mIsDestroy || (mActivity instanceof FNBaseActivity && ((FNBaseActivity) mActivity).mIsDestroy)){
            return ;
        }
        if (mUserView!=null){
            mUserView.setVisibility(View.GONE);
        }
        // Same switcher flow as the no-network case but with code 2 and no retry listener.
        mOperationFragment = FragmentSwitcher.getInstance().resolveFragment(2, getChildFragmentManager(), mOperationFragment);
        FragmentSwitcher.getInstance().showFragment( R.id.fn_container, getChildFragmentManager(), mOperationFragment);
    }

    /**
     *  隐藏弹出框，显示数据视图
     *  @param isOnCreateStep true 主动调用 onCreateInitStep
     */
    public void operaHide(boolean isOnCreateStep){
        if (mIsDestroy){
            return;
        }
        if (mUserView!=null){
            mUserView.setVisibility(View.VISIBLE);
        }
        if (mOperationFragment!=null){
            FragmentSwitcher.getInstance().hideFragment(getChildFragmentManager(), mOperationFragment);
        }
        // Passing false only swaps the views back; true also reruns the library's
        // onCreateInitStep.
        if (isOnCreateStep){
            onCreateInitStep();
        }
    }

    /**
     *  隐藏弹出框，显示数据视图
     */
    public void operaHide(){
        operaHide(true);
    }
          
}
