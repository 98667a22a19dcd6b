/*
 * Shows a cross-promotion block on the detail page: the layout holds a title and an empty
 * container, and showPromise fills both from a CrossPromise. The views are bound by xUtils
 * injection in exInitView, so showPromise works only after the view is created. Each call builds a
 * horizontal CustomListView backed by a CrossPromiseAdapter over the promise's items and places it
 * in the container.
 */
package com.calmebex.market.detail.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.detail.adapter.CrossPromiseAdapter;
import com.calmebex.market.detail.bean.detail.CrossPromise;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import custom.wrapcomponents.CustomListView;

public class CrossPromiseFragment extends BaseFragment {

    @ViewInject(R.id.title)
    private TextView titleView;
    @ViewInject(R.id.crossContent)
    private FrameLayout crossContainer;

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_detail_cross;
    }

    @Override
    protected void exInitBundle() {

    }

    @Override
    protected void exInitView(View v) {
        v.setBackgroundColor(getResources().getColor(android.R.color.white));
        // Fills the @ViewInject fields titleView and crossContainer, which stay null until this
        // runs.
        ViewUtils.inject(this, v);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
    }

    public void showPromise(CrossPromise uiData) {
        titleView.setText(uiData.getTitle());
        CustomListView listView = new CustomListView(getActivity());
        listView.setDividerWidth(Utils.dip2px(getActivity(), 30));
        listView.setDividerHeight(Utils.dip2px(getActivity(), 10));
        listView.setHorizontal(true);
        CrossPromiseAdapter adapter = new CrossPromiseAdapter(this.getActivity(),
            uiData.getItems());
        listView.setAdapter(adapter);
        // The container is not cleared first, so lists added by earlier calls stay in it.
        crossContainer.addView(listView);
    }
}
