package com.calmebex.market.base;

import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.view.FNNavigationBar;

/******************************
 * 
 * 描    述：BaseActivity与BaseFragment的公共抽象操作方法
 ******************************/

public interface BaseView {
    
    /**
     * 初始化自定义的导航栏Bar
     *
     * @param navigationBar the navigation bar
     */
    void initFNNavigationBar(FNNavigationBar navigationBar);
    
    /**
     * 判断当前的ApiResponse对象整体是否异常
     * <br />true with error, 否则正常返回
     *
     * @param totalStatus the total status
     * @param net         API请求的返回体对象
     * @return the boolean
     */
    boolean isError(int totalStatus, ApiResponse net);
    
    /**
     * FNBaseActivity and BaseFragment return true only when their host activity is a
     * WXEntryActivity.
     */
    boolean isNotBroughtToBackground();
    
    /**
     * 返回非空时，创建页面且无网络则展示无网络提示的页面
     *
     * @return the network retry callback
     */
    OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate();

}
