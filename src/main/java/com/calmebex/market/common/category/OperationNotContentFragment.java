/*
 * Empty-content placeholder fragment that forwards its show and hide calls, after the base class
 * has handled them, to an optional listener. A visibility callback is kept only when it also
 * implements ContentRetryListener; onRetry is declared for that listener but is not called here.
 */
package com.calmebex.market.common.category;

import android.os.Bundle;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.base.BaseOperationFragment;
import com.calmebex.market.base.FragmentSwitcher;

public class OperationNotContentFragment extends BaseOperationFragment {

    private ContentRetryListener listener;

    public static OperationNotContentFragment newInstance() {
        OperationNotContentFragment fragment = new OperationNotContentFragment();
        // An empty arguments bundle is attached so getArguments is non-null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_operation_not_content;
    }

    /**
     * These three hooks only delegate to the base class.
     */
    @Override
    protected void exInitBundle() {
        super.exInitBundle();
    }

    @Override
    protected void exInitView(View view) {
        super.exInitView(view);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
    }

    @Override
    public void show() {
        super.show();
        if (null != listener) {
            listener.show();
        }

    }

    @Override
    public void hide() {
        super.hide();
        if (null != listener) {
            listener.hide();
        }
    }

    public void setListener(FragmentSwitcher.Visibility visibility) {
        // Any other Visibility, null included, is ignored and the previous listener stays in
        // place.
        if (visibility instanceof ContentRetryListener) {
            this.listener = (ContentRetryListener) visibility;
        }
    }

    public interface ContentRetryListener extends FragmentSwitcher.Visibility {
        public void onRetry();
    }
}
