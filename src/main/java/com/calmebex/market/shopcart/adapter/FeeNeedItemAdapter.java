/*
 * Lists merchandise as rows with a picture, name and price, followed by one footer row that shows
 * either a loading hint or an end-of-list hint. Pages are appended through addMerchandise, and
 * each footer bind asks HasMoreCallback whether more pages exist. Row clicks and cart-icon clicks
 * get new listener objects built from this adapter and the row's merchandise. ItemActionListener
 * declares the item and cart callbacks, and the itemListener field that holds one is
 * package-visible.
 */
package com.calmebex.market.shopcart.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.StringHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.common.adapter.BaseHeaderFooterAdapter;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;

public class FeeNeedItemAdapter extends BaseHeaderFooterAdapter<RecyclerView.ViewHolder> {

    private ArrayList<Merchandise> merchandiseList;
    ItemActionListener itemListener;
    /**
     * May be null; a null callback is treated as having no more pages.
     */
    private HasMoreCallback hasMoreCallback;

    public FeeNeedItemAdapter(ArrayList<Merchandise> merchandiseList, ItemActionListener itemListener, HasMoreCallback hasMoreCallback) {
        this.hasMoreCallback = hasMoreCallback;
        this.itemListener = itemListener;
        this.merchandiseList = merchandiseList;
    }

    /**
     * The first page's list becomes the adapter's own list, so later pages are added into the
     * caller's list object.
     */
    public void addMerchandise(ArrayList<Merchandise> merchandiseList) {
        if (this.merchandiseList == null) {
            this.merchandiseList = merchandiseList;
        } else {
            this.merchandiseList.addAll(merchandiseList);
        }
        // A full refresh, which also rebinds the footer and updates its hint.
        notifyDataSetChanged();
    }

    @Override
    protected int getHeaderItemViewType(int position) {
        return ViewType.Header.value;
    }

    @Override
    protected int getFooterItemViewType(int position) {
        return ViewType.Footer.value;
    }

    @Override
    protected int getContentItemViewType(int position) {
        return ViewType.List.value;
    }

    @Override
    protected int getHeaderItemCount() {
        return 0;
    }

    @Override
    protected int getFooterItemCount() {
        // The footer appears only when at least one item exists, so an empty list shows no rows at
        // all.
        return StringHelper.getInstance().isEmpty(merchandiseList) ? 0 : 1;
    }

    @Override
    protected int getContentItemCount() {
        return StringHelper.getInstance().isEmpty(merchandiseList) ? 0 : merchandiseList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the end-of-list branch of the footer bind later sets
        // RelativeLayout params on it.
        View view = View.inflate(parent.getContext(), R.layout.progress_load_more, null);
        return new FooterHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent without attaching, so the row's layout params come from the
        // list.
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.fee_need_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        boolean show;
        // More pages exist: the progress bar and the loading hint are both made visible.
        if (hasMoreCallback != null && hasMoreCallback.hasMore()) {
            ((FooterHolder) viewHolder).getProgressBar().setVisibility(View.VISIBLE);
            ((FooterHolder) viewHolder).getHintView().setVisibility(View.VISIBLE);
            ((FooterHolder) viewHolder).getHintView().setText("努力加载...");
            show = true;
        }else{
            show = false;
        }
        // Uses INVISIBLE when there is nothing more, but the next branch makes the row visible
        // again to show the end hint.
        viewHolder.itemView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        // End of list: the progress bar is gone, the end-of-list hint is shown, and the row is
        // centered across the full width.
        if (!show) {
            ((FooterHolder) viewHolder).getProgressBar().setVisibility(View.GONE);
            ((FooterHolder) viewHolder).getHintView().setVisibility(View.VISIBLE);
            ((FooterHolder) viewHolder).getHintView().setText("—  没有更多商品  —");
            viewHolder.itemView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            viewHolder.itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemHolder holder = (ItemHolder) viewHolder;
        // Positions are content positions; with no header rows they index merchandiseList
        // directly.
        Merchandise merchandise = merchandiseList.get(position);

        // New listeners on each bind, so a recycled holder acts on the merchandise it now shows.
        holder.rootView.setOnClickListener(new FeeNeedPrimaryClickListener(this,merchandise));
        holder.cartView .setOnClickListener(new FeeNeedSecondaryClickListener(this,merchandise));

        holder.picView.setImageURI(Uri.parse(merchandise.getSm_pic()));
        holder.nameView.setText(merchandise.getSm_name());
        Utils.setPriceTextClearingDefault(holder.priceView, merchandise.getSm_price(), 2);
    }

    /**
     * View-type codes returned by the three type callbacks.
     */
    public enum ViewType {
        Header(0), Footer(1), List(2);
        public final int value;

        ViewType(int value) {
            this.value = value;
        }

        /**
         * Returns the matching type, or null when none has the value.
         */
        public static ViewType fromValue(int value) {
            ViewType retType = null;
            for (ViewType cur : ViewType.values()) {
                if (cur.value == value) {
                    retType = cur;
                    break;
                }
            }
            return retType;
        }
    }


    /**
     * Holds the footer's progress bar and hint text, looked up by id on creation.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;
        private TextView hintView;

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public void setProgressBar(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        public void setHintView(TextView hintView) {
            this.hintView = hintView;
        }

        public FooterHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            hintView = (TextView) itemView.findViewById(R.id.hint);
        }

        public TextView getHintView() {
            return hintView;
        }

    }

    /**
     * Row views; rootView takes the item click and cartView the cart click.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {


        public LinearLayout rootView;
        public SimpleDraweeView picView;
        public TextView nameView;
        public TextView priceView;
        public ImageView cartView;

        public ItemHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.root);
            picView = (SimpleDraweeView) itemView.findViewById(R.id.iv_pic);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            cartView = (ImageView) itemView.findViewById(R.id.img_shopcart);

        }
    }

    /**
     * Callbacks for opening an item and for its cart icon.
     */
    public interface ItemActionListener {
        void onItemClick(Merchandise merchandise);
        void onCartClick(Merchandise merchandise);

    }

    /**
     * Asked on each footer bind to choose between the loading hint and the end-of-list hint.
     */
    public interface HasMoreCallback {
        boolean hasMore();
    }


}
