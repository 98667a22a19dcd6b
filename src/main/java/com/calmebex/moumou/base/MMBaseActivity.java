/*
 * Base activity for the chat screens. It wraps each screen's layout in a shared frame holding a
 * navigation bar and an error text, then calls the hooks in a fixed order. Subclasses override
 * only the hooks they need; the defaults do nothing or return 0 or null. A presenter, if one is
 * made, is kept for the activity's life and told onDestroy at the end.
 */
package com.calmebex.moumou.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.moumou.R;
import com.calmebex.moumou.base.mvp.Presenter;
import com.calmebex.moumou.views.MMNavigation;

/**
 * Frame of the chat screens: a navigation bar over the screen's layout, with an error line that
 * retries on a tap. The screens use one of two sets of hooks (setNavigation/getLayoutResId/
 * onInitIntent/createHelper or setupNavigation/getLayoutId/initRequest/initListener);
 * each runs in this order: intent, layout, navigation, data, views, requests.
 */
public abstract class MMBaseActivity extends Activity {
    protected Context mContext;
    private MMNavigation navigation;
    private TextView errorView;
    private Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The presenter exists before every other hook runs. createHelper is tried only when
        // createPresenter gives null.
        presenter = createPresenter();
        if (presenter == null) {
            presenter = createHelper();
        }
        onInitIntent();
        // Calls Activity's own setContentView, so an override of it in a subclass is bypassed for
        // the frame.
        super.setContentView(R.layout.mm_activity_base);
        navigation = (MMNavigation) findViewById(R.id.mm_navigation);
        errorView = (TextView) findViewById(R.id.mm_error_view);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefreshData();
            }
        });
        // getLayoutResId is used when it is not 0, with getLayoutId as the fallback. With both at
        // 0, the content area stays empty.
        int layoutId = getLayoutResId() != 0 ? getLayoutResId() : getLayoutId();
        if (layoutId != 0) {
            // Attaches the inflated views straight into mm_content, so findViewById in later hooks
            // finds them.
            LayoutInflater.from(this).inflate(layoutId, (ViewGroup) findViewById(R.id.mm_content), true);
        }
        // Both navigation hooks always run, after the layout exists, so a screen may override
        // either.
        setNavigation(navigation);
        setupNavigation(navigation);
        // A hook may rely on anything set up by the hooks called before it.
        initData();
        initViews();
        initListener();
        initRequest();
    }

    protected void setNavigation(MMNavigation navigation) {
    }

    protected void setupNavigation(MMNavigation navigation) {
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected Presenter createPresenter() {
        return null;
    }

    protected com.calmebex.moumou.base.presenter.Presenter createHelper() {
        return null;
    }

    protected void onInitIntent() {
    }

    protected void initData() {
    }

    protected void initViews() {
    }

    protected void initListener() {
    }

    protected void initRequest() {
    }

    /** Starts the screen's presenter once the views it works on are there. */
    protected void initPresenter() {
        // Does nothing without a presenter. onCreate never calls this, so a screen calls it once
        // its views are ready.
        if (presenter != null) {
            presenter.onStart();
        }
    }

    /** Called when the user taps the error line: the screen loads its data again. */
    protected void onRefreshData() {
    }

    public Presenter getPresenter() {
        return presenter;
    }

    public MMNavigation getNavigation() {
        return navigation;
    }

    public void showNavigation() {
        navigation.setVisibility(View.VISIBLE);
    }

    /** Shows the bar again after a screen set a new layout into it. */
    public void refreshNavigation() {
        navigation.requestLayout();
        showNavigation();
    }

    public void hideNavigation() {
        navigation.setVisibility(View.GONE);
    }

    public void showErrorView(boolean show, String message) {
        errorView.setText(message);
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public static int dip2px(Context context, float dip) {
        // Rounds toward zero: 1.5dp at density 1.5 gives 2.25, returned as 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
