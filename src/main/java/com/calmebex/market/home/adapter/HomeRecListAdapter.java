/*
 * Feeds a RecyclerView through the header, content and footer hooks of BaseHeaderFooterAdapter: an
 * optional single header view, a list of Merchandise cells and an optional single footer. setData
 * supplies the items and the base URL for their images. Each content bind sizes the cell to half
 * the screen, loads its images, sets the name (with optional leading tags) and prices, and
 * attaches a listener that reports back through OnItemClickListener. getViewTypeAt gives the span
 * each position takes in a two-column grid, and the footer switches between loading and no-more
 * states on every bind.
 */
package com.calmebex.market.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.common.adapter.BaseHeaderFooterAdapter;
import com.calmebex.market.common.bean.newbean.MTag;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.home.view.HomeFooterView;
import com.calmebex.market.utils.TagSpanHelper;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;

public class HomeRecListAdapter extends BaseHeaderFooterAdapter<RecyclerView.ViewHolder> {

    /**
     * Grid content uses 2, distinct from Header (0) and Footer (1); getViewTypeAt also returns it
     * as the full-row span.
     */
    private static final int GRID_VIEW_TYPE = 2;
    /**
     * Package-private so HomeRecItemClickListener can read it at click time; null means clicks are
     * ignored.
     */
    OnItemClickListener itemClickListener;
    FooterVisibilityCallback footerCallback;
    private String picUrlBase = "";
    private ArrayList<Merchandise> list = new ArrayList<>();
    private ViewType viewType = ViewType.Grid;
    private View headerView;
    private HomeFooterView footerView;
    private Context mContext;

    public HomeRecListAdapter(FooterVisibilityCallback callback, Context context, View headerView) {
        footerCallback = callback;
        this.headerView = headerView;
        mContext = context;
    }

    public void setFooterView(HomeFooterView footerView) {
        this.footerView = footerView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Keeps the given list object itself, so clear() later empties the caller's list too; a null
     * list makes getDataCount report zero.
     */
    public void setData(String picUrlBase, ArrayList<Merchandise> list) {
        this.picUrlBase = picUrlBase;
        this.list = list;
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
        return viewType.value;
    }

    /**
     * Unknown values fall back to Grid: setViewType(7) matches nothing in fromValue, gets null and
     * ends as Grid.
     */
    public void setViewType(int viewType) {
        this.viewType = ViewType.fromValue(viewType);
        if (this.viewType == null) {
            this.viewType = ViewType.Grid;
        }
    }

    // Span size: data items in the grid take one column, everything else the full row
    public int getViewTypeAt(int position) {
        // Positions outside the content range keep the full-row value 2. Example: with a header
        // and 10 items, positions 1 to 10 return 1, while position 0 (header) and 11 (footer)
        // return 2.
        int mViewType = GRID_VIEW_TYPE;
        switch (viewType) {
            case Grid: {
                if (position >= getHeaderCount() && position < getHeaderCount() + getDataCount()) {
                    mViewType = 1;
                } else {
                    mViewType = GRID_VIEW_TYPE;
                }
            }
            break;
        }

        return mViewType;
    }

    /**
     * Header and footer each count as one row only when their view was supplied, so there is at
     * most one of each.
     */
    public int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    protected int getFooterItemCount() {
        return footerView == null ? 0 : 1;
    }

    public int getDataCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        // Wraps the one shared header view; the header binder does nothing, so the view is shown
        // as supplied.
        return new HeaderViewHolder(headerView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return new HomeFooterViewHolder(footerView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_home_rec_grid_item, parent, false);
        return new RecItemViewHolder(v);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder vh, int position) {
        // A null callback counts as not visible, so the footer then shows the no-more state.
        if(footerCallback!=null && footerCallback.isFooterVisible()){
            footerView.showLoading(mContext);
        }else{
            footerView.showNoMore(mContext);
        }
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position past the end of the list leaves the cell unbound.
        if (position < list.size()) {
            RecItemViewHolder viewHolder = (RecItemViewHolder) holder;
            Merchandise bean = list.get(position);
            viewHolder.itemView.setTag(bean);
            // Two cells share a row with 10 left over: a screen width of 1080 gives (1080 - 10) /
            // 2 = 535, with a 535 by 535 picture.
            int width = (Utils.getScreenWidth() - 10) / 2;
            viewHolder.rootLayout.getLayoutParams().width = width;
            viewHolder.picImage.setLayoutParams(new LinearLayout.LayoutParams(width, width));
            // The main picture passes isGone false so it stays visible without a URL; the corner
            // tag image is hidden when its URL is empty.
            loadImage(viewHolder.getPicImage(), bean.getSm_picAbs(picUrlBase), false);
            loadImage(viewHolder.getTagImage(), bean.getIcon_picAbs(picUrlBase), true);
            ArrayList<MTag> list = bean.getType_tags();
            if (Utils.isEmpty(list)) {
                viewHolder.nameText.setText(bean.getSm_name());
            } else {
                TagSpanHelper.setLeadingTags(viewHolder.nameText.getContext(), viewHolder.nameText, list, bean.getSm_name());
            }
            setPriceText(viewHolder.getPriceText(), bean);

            // The struck reference price shows only when both strings parse and the reference
            // exceeds the selling price. "99" against "79" shows it; equal prices or an
            // unparseable or null string hide it.
            boolean isShowRefPrice = false;
            try {
                Double it_mprice = Double.parseDouble(bean.getIt_mprice());
                Double sprice = Double.parseDouble(bean.getSm_price());
                if (it_mprice > sprice) {
                    isShowRefPrice = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                isShowRefPrice = false;
            }
            if (isShowRefPrice) {
                viewHolder.getRefPriceText().setVisibility(View.VISIBLE);
                // Screens narrower than 720 get a reference price text size of 10.
                if (Utils.getScreenWidth() < 720) {
                    viewHolder.getRefPriceText().setTextSize(10);
                }
                Utils.setPriceTextClearingDefault(viewHolder.getRefPriceText(), bean.getIt_mprice(), 5);
            } else {
                viewHolder.getRefPriceText().setVisibility(View.GONE);
            }
            // A new listener per bind captures this bind's position; the Merchandise is read back
            // from the tag set above.
            viewHolder.itemView.setOnClickListener(new HomeRecItemClickListener(this, position));
        }
    }

    private void setPriceText(TextView price, Merchandise bean) {
        Utils.setPriceTextClearingDefault(price, bean.getSm_price(), 2);
    }

    /**
     * Visibility is reset first because a recycled view may have been hidden by an earlier bind
     * with an empty tag URL.
     */
    private void loadImage(SimpleDraweeView view, String url, boolean isGone) {
        view.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(url)) {
            view.setImageURI(Uri.parse(url));
        } else if (isGone) {
            view.setVisibility(View.GONE);
        }
    }

    public HomeFooterView getFooterView() {
        return footerView;
    }

    /**
     * Empties the current list in place and resets the image base; no change notification is sent
     * from here.
     */
    public void clear() {
        picUrlBase = "";
        list.clear();
    }

    public interface FooterVisibilityCallback{
        boolean isFooterVisible();
    }

    public interface OnItemClickListener {
        void onItemClick(Merchandise item, int position);
    }

    public enum ViewType {

        Header(0),
        Footer(1),
        Grid(GRID_VIEW_TYPE);

        public final int value;

        ViewType(int value) {
            this.value = value;
        }

        /**
         * Linear search over the three constants, returning null for any unmatched value.
         */
        public static ViewType fromValue(int value) {
            ViewType[] types = values();
            for (ViewType t : types) {
                if (t.value == value) {
                    return t;
                }
            }

            return null;
        }
    }

    public class HomeFooterViewHolder extends RecyclerView.ViewHolder {
        public HomeFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class RecItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;
        private SimpleDraweeView tagImage;
        private SimpleDraweeView picImage;
        private TextView nameText;
        private TextView priceText;
        private TextView refPriceText;

        public RecItemViewHolder(View view) {
            super(view);
            rootLayout = (LinearLayout) view.findViewById(R.id.layout_root);
            tagImage = (SimpleDraweeView) view.findViewById(R.id.iv_tag);
            picImage = (SimpleDraweeView) view.findViewById(R.id.iv_pic);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            priceText = (TextView) view.findViewById(R.id.tv_price);
            refPriceText = (TextView) view.findViewById(R.id.tv_price_ref);
        }

        public SimpleDraweeView getTagImage() {
            return tagImage;
        }

        public SimpleDraweeView getPicImage() {
            return picImage;
        }

        public TextView getNameText() {
            return nameText;
        }

        public TextView getPriceText() {
            return priceText;
        }

        public TextView getRefPriceText() {
            return refPriceText;
        }
    }

    @Override
    protected int getHeaderItemCount() {
        return getHeaderCount();
    }

    @Override
    protected int getContentItemCount() {
        return getDataCount();
    }
}
