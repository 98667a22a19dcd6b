/*
 * Base fragment for the detail page modules: each subclass fills its views from a data object in
 * bindData. A host can register a DetailModuleListener through setListener, and the timer listener
 * classes forward countdown start and end events to it.
 */
package com.calmebex.market.detail.actions.modules;

import com.calmebex.market.base.BaseFragment;

/**
 * 所有商详Moudle都需要继承该类并实现bindData方法进行数据绑定<BR>
 * 每个模块对应详情页特定的功能，如定金预售、预约等；
 */
public abstract class DetailModule extends BaseFragment {

    /**
     * Public so the timer listener classes can read it directly; it stays null until setListener
     * is called, and those readers check for null first.
     */
    public DetailModuleListener listener;

    /**
     * 为数据绑定方法，在该方法中对Module中各项进行设值
     *
     * @param obj 模块数据
     */
    public abstract void bindData(Object obj);

    /**
     * 为模块接口做监听 向外通知模块相关状态
     *
     * @param listener listener
     */
    public void setListener(DetailModuleListener listener) {
        this.listener = listener;
    }

    public interface DetailModuleListener {

        /**
         * 动态模块计时开始回调
         */
        void onCountdownStart();

        /**
         * 动态模块计时结束回调
         */
        void onCountdownEnd();
    }
}
