/*
 * No-network placeholder fragment that forwards show and hide, after the base class, to an
 * optional reload listener, and wires its refresh text view to RefreshClickListener. That listener
 * reads the reload listener directly and calls onRetry only when the network is available. The
 * refresh view field is annotated for injection and has no other assignment here.
 */
package com.calmebex.market.common.category;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.base.BaseOperationFragment;
import com.calmebex.market.base.FragmentSwitcher;

public class OperationNotNetworkFragment extends BaseOperationFragment {

    @ViewInject(R.id.tv_not_work_refresh)
    private TextView refreshButton;

    /**
     * Package-private so RefreshClickListener can read it; while null, show and hide reach only
     * the base class and refresh taps do nothing.
     */
    NetworkRetryCallback reloadListener;

    public interface NetworkRetryCallback extends FragmentSwitcher.Visibility {

        void onRetry();

    }

    public static OperationNotNetworkFragment newInstance() {
        OperationNotNetworkFragment fragment = new OperationNotNetworkFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_operation_not_network;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
    }

    @Override
    protected void exInitView(View view) {
        // The base call comes first, before refreshButton is dereferenced on the next line.
        super.exInitView(view);
        refreshButton.setOnClickListener(new RefreshClickListener(this));
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
    }

    @Override
    public void show() {
        super.show();
        if (null != reloadListener) {
            reloadListener.show();
        }

    }

    @Override
    public void hide() {
        super.hide();
        if (null != reloadListener) {
            reloadListener.hide();
        }

    }

    /**
     * 设置重新连接监听
     *
     * @param reloadListener 重新连接监听
     */
    public void setReloadListener(NetworkRetryCallback reloadListener) {
        this.reloadListener = reloadListener;
    }

}
