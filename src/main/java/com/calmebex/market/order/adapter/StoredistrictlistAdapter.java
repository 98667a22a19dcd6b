/*
 * RecyclerView adapter that lists pickup stores, built on BaseHeaderFooterAdapter with no header,
 * one content row per store, and a single load-more footer whenever the list is non-empty. Each
 * store row shows the store's type and name, address, phone and distance, marks selected stores,
 * and wires click listeners that carry this adapter and the store. The footer's look depends on
 * loadMoreCallback.hasMore at bind time. updateStoreList swaps or extends the backing list without
 * refreshing the view.
 */
package com.calmebex.market.order.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.common.adapter.BaseHeaderFooterAdapter;
import com.calmebex.market.order.bean.Storelist;

import java.util.ArrayList;

public class StoredistrictlistAdapter extends BaseHeaderFooterAdapter<RecyclerView.ViewHolder> {
    private ArrayList<Storelist> storeList;
    StoreSelectListener storeSelectListener;
    private LoadMoreCallback loadMoreCallback;

    public StoredistrictlistAdapter(ArrayList<Storelist> storeList, StoreSelectListener storeSelectListener, LoadMoreCallback loadMoreCallback) {
        this.storeList = storeList;
        this.storeSelectListener = storeSelectListener;
        this.loadMoreCallback = loadMoreCallback;
    }

    /**
     * With replace true the given list is used even if it is null. Otherwise it is appended in
     * place to the current list, which may be the caller's own list. No notify call is made, so
     * the caller refreshes the view.
     */
    public void updateStoreList(ArrayList<Storelist> stores, boolean replace) {
        if (replace) {
            storeList = stores;
        } else if (storeList == null) {
            storeList = stores;
        } else {
            storeList.addAll(stores);
        }
    }

    @Override
    protected int getHeaderItemViewType(int position) {
        return StoredistrictlistAdapter.ViewType.Header.value;
    }

    @Override
    protected int getFooterItemViewType(int position) {
        return StoredistrictlistAdapter.ViewType.Footer.value;
    }

    @Override
    protected int getContentItemViewType(int position) {
        return StoredistrictlistAdapter.ViewType.List.value;
    }

    @Override
    protected int getHeaderItemCount() {
        return 0;
    }

    /**
     * The footer exists only when there are stores, so an empty list shows neither rows nor
     * footer.
     */
    @Override
    protected int getFooterItemCount() {
        return StringHelper.getInstance().isEmpty(storeList) ? 0 : 1;
    }

    @Override
    protected int getContentItemCount() {
        return StringHelper.getInstance().isEmpty(storeList) ? 0 : storeList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; onBindFooterItemViewHolder sets its RelativeLayout params on
        // every bind.
        View view = View.inflate(parent.getContext(), R.layout.progress_load_more, (ViewGroup) null);
        return new StoredistrictlistAdapter.LoadMoreViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.storedistrictlist_item, (ViewGroup) null);
        return new StoredistrictlistAdapter.StoreViewHolder(view);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * The footer is shown only while loadMoreCallback reports more data.
     */
    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // hasMore is decided once from loadMoreCallback, and a null callback counts as no more
        // data.
        boolean hasMore = false;
        if (loadMoreCallback != null && loadMoreCallback.hasMore()) {
            ((StoredistrictlistAdapter.LoadMoreViewHolder) holder).getProgressBar().setVisibility(View.VISIBLE);
            ((StoredistrictlistAdapter.LoadMoreViewHolder) holder).getHintView().setVisibility(View.VISIBLE);
            ((StoredistrictlistAdapter.LoadMoreViewHolder) holder).getHintView().setText("努力加载...");
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; rule 13 is
            // RelativeLayout.CENTER_IN_PARENT.
            android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(-1, -2);
            params.addRule(13);
            holder.itemView.setLayoutParams(params);
            hasMore = true;
        }

        // 0 and 4 are View.VISIBLE and View.INVISIBLE.
        byte visibility;
        if (hasMore) {
            visibility = 0;
        } else {
            visibility = 4;
        }

        holder.itemView.setVisibility(visibility);
        if (!hasMore) {
            ((StoredistrictlistAdapter.LoadMoreViewHolder) holder).getProgressBar().setVisibility(View.GONE);
            ((StoredistrictlistAdapter.LoadMoreViewHolder) holder).getHintView().setVisibility(View.VISIBLE);
            ((StoredistrictlistAdapter.LoadMoreViewHolder) holder).getHintView().setText("—  没有更多自提点  —");
            // With no more data the footer ends GONE with zero height, so the hint set just above
            // is never seen. A later bind with more data restores both, through the visibility
            // step and the wrap-content params.
            holder.itemView.setVisibility(View.GONE);
            android.widget.RelativeLayout.LayoutParams hiddenParams = new android.widget.RelativeLayout.LayoutParams(-1, 0);
            hiddenParams.addRule(13);
            holder.itemView.setLayoutParams(hiddenParams);
        }
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!StringHelper.getInstance().isEmpty(storeList)) {
            final Storelist storelist = storeList.get(position);
            if (storelist != null) {
                final StoreViewHolder storeHolder = (StoreViewHolder) holder;
                // Listeners are created anew on every bind so a recycled holder never keeps the
                // previous store. The root row and the poi area each get one that holds this
                // adapter and the store.
                storeHolder.rootLayout.setOnClickListener(new StoreExpandClickListener(this, storeHolder, storelist));
                // Only isSelected == 1 shows the check icon; INVISIBLE keeps the icon's space in
                // the layout.
                if (storelist.getIsSelected() == 1) {
                    storeHolder.chooseIcon.setVisibility(View.VISIBLE);
                } else {
                    storeHolder.chooseIcon.setVisibility(View.INVISIBLE);
                }

                storeHolder.titleText.setText(storelist.getStoreTypeName() + " " + storelist.getStoreName());
                storeHolder.addrSetText.setText(storelist.getStoreAddr());
                storeHolder.phoneSetText.setText(storelist.getStorePhone());
                storeHolder.distanceText.setText(storelist.getDistance());
                storeHolder.poiLayout.setOnClickListener(new StoreSelectClickListener(this, storelist));
            }
        }

    }

    /**
     * Footer holder whose progress bar and hint are looked up once and then toggled on each footer
     * bind.
     */
    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView hintView;

        public void setProgressBar(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        public void setHintView(TextView hintView) {
            this.hintView = hintView;
        }

        public LoadMoreViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            hintView = (TextView) view.findViewById(R.id.hint);
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public TextView getHintView() {
            return hintView;
        }
    }

    /**
     * Queried on every footer bind: true shows the loading state, and false collapses the footer.
     */
    public interface LoadMoreCallback {
        boolean hasMore();
    }

    /**
     * Holds one store row's views. Title, icon, address and phone views are searched inside
     * rl_info, and the poi icon and distance inside rl_poi.
     */
    class StoreViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        RelativeLayout infoLayout;
        TextView titleText;
        ImageView chooseIcon;
        TextView addrText;
        TextView addrSetText;
        TextView phoneText;
        TextView phoneSetText;
        RelativeLayout poiLayout;
        ImageView poiIcon;
        TextView distanceText;

        public StoreViewHolder(View view) {
            super(view);
            rootLayout = (RelativeLayout) view.findViewById(R.id.root);
            infoLayout = (RelativeLayout) view.findViewById(R.id.rl_info);
            titleText = (TextView) infoLayout.findViewById(R.id.tv_title);
            chooseIcon = (ImageView) infoLayout.findViewById(R.id.iv_choose);
            addrText = (TextView) infoLayout.findViewById(R.id.tv_addr);
            addrSetText = (TextView) infoLayout.findViewById(R.id.tv_addr_set);
            phoneText = (TextView) infoLayout.findViewById(R.id.tv_phone);
            phoneSetText = (TextView) infoLayout.findViewById(R.id.tv_phone_set);
            poiLayout = (RelativeLayout) view.findViewById(R.id.rl_poi);
            poiIcon = (ImageView) poiLayout.findViewById(R.id.iv_poi);
            distanceText = (TextView) poiLayout.findViewById(R.id.tv_dis);
        }
    }

    /**
     * Callback for the two store actions, a detail click and a store click, supplied by whoever
     * hosts the list.
     */
    public interface StoreSelectListener {
        void onStoreDetailClick(Storelist storelist);

        void onStoreClick(Storelist storelist);
    }

    /**
     * Values 0, 1 and 2 are the view-type ids returned for header, footer and content rows.
     */
    public static enum ViewType {
        Header(0),
        Footer(1),
        List(2);

        public final int value;

        private ViewType(int value) {
            this.value = value;
        }

        /**
         * Linear scan over the constants; an unknown value returns null.
         */
        public static StoredistrictlistAdapter.ViewType fromValue(int value) {
            StoredistrictlistAdapter.ViewType[] types = values();
            int length = types.length;

            for (int i = 0; i < length; ++i) {
                StoredistrictlistAdapter.ViewType type = types[i];
                if (type.value == value) {
                    return type;
                }
            }

            return null;
        }
    }
}
