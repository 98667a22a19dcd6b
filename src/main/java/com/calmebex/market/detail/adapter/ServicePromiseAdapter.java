/*
 * Lists service-promise strings, one TextView row per string, reusing rows through an injected
 * view holder.
 */
package com.calmebex.market.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import custom.wrapcomponents.CustomBaseAdapter;

import java.util.ArrayList;

public class ServicePromiseAdapter extends CustomBaseAdapter {

    private Context context;
    /**
     * Held by reference; a null list makes getCount throw.
     */
    private ArrayList<String> servicePromise;

    public ServicePromiseAdapter(Context context, ArrayList<String> promise) {
        super();
        this.context = context;
        this.servicePromise = promise;
    }

    @Override
    public int getCount() {
        return servicePromise.size();
    }

    @Override
    public Object getItem(int i) {
        return servicePromise.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ServicePromiseViewHolder promiseViewHolder = null;
        // A new row is inflated and its holder injected and tagged; recycled rows read the holder
        // back from the tag.
        if (view == null) {
            promiseViewHolder = new ServicePromiseViewHolder();
            // No parent is passed, so the layout root's layout params are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.detail_promise_item, null);
            ViewUtils.inject(promiseViewHolder, view);
            view.setTag(promiseViewHolder);
        } else {
            promiseViewHolder = (ServicePromiseViewHolder) view.getTag();
        }

        String promiseText = servicePromise.get(i);
        // Text is set on every bind so recycled rows show their current string.
        promiseViewHolder.tipView.setText(promiseText);
        return view;
    }

    class ServicePromiseViewHolder {
        @ViewInject(R.id.tip)
        TextView tipView;
    }
}
