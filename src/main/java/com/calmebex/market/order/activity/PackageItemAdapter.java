/*
 * RecyclerView adapter over one package's item list that hands holder creation, binding and
 * view-type choice to the detail activity.
 */
package com.calmebex.market.order.activity;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calmebex.market.order.bean.PackageWithTimeInfo;

class PackageItemAdapter extends RecyclerView.Adapter {

    /**
     * Last position seen by getItemViewType. onCreateViewHolder passes it on, relying on
     * RecyclerView asking for a position's view type just before it creates a holder for that
     * position.
     */
    int position;
    final DetailOfGoodInOrderActivity activity;
    final PackageWithTimeInfo packageInfo;
    Resources resources;
    LayoutInflater layoutInflater;

    PackageItemAdapter(DetailOfGoodInOrderActivity activity, PackageWithTimeInfo packageInfo) {
        this.activity = activity;
        this.packageInfo = packageInfo;
        resources = activity.getResources();
        layoutInflater = activity.getLayoutInflater();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return activity.createItemHolder(layoutInflater, packageInfo, position, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        activity.bindItem(resources, (DetailOfGoodInOrderActivity.ItemHolder) holder, packageInfo.getItems().get(position));
    }

    @Override
    public int getItemViewType(int position) {
        this.position = position;
        // The position parameter is reused to hold the computed view type; the field above already
        // kept the real position.
        position = activity.computeViewType(packageInfo.getItems().get(position));
        return position;
    }

    @Override
    public int getItemCount() {
        return packageInfo.getItems().size();
    }
}
