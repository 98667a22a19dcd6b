/*
 * Turns one optional featured SeckillMerchandise and a list of Merchandise into RecyclerView rows,
 * building on SectionedAdapter. rebuildItems flattens the input into two parallel lists, itemTypes
 * and itemData, both indexed by adapter position. The base class reads the types through
 * getItemTypes and sends each create and bind call to the matching method, so the count getters
 * here must add up to the same length. The featured product binds into a large single row whose
 * button, progress and text depend on its state, and the list binds two products per row. Both
 * kinds of row show the price with a smaller fraction and may show a struck-through original
 * price.
 */
package com.calmebex.market.common.secKill.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.StringHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.secKill.bean.SeckillMerchandise;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;

public class SeckillTakeupAdapter extends SectionedAdapter {
    /**
     * Shown as the single large row at position 0; null means that row is left out.
     */
    private SeckillMerchandise bannerMerchandise;
    private ArrayList<Merchandise> items;
    private Context context;//用于计算价格字号
    /**
     * View type per adapter position; itemData holds the payload at the same index: the featured
     * product, a list of one or two Merchandise, or null for the banner and footer rows.
     */
    private ArrayList<Integer> itemTypes;
    private ArrayList<Object> itemData;
    ClickCallback clickCallback;
    public SeckillTakeupAdapter(Context context, SeckillMerchandise bannerMerchandise, ArrayList<Merchandise> items, ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        this.context = context;
        this.bannerMerchandise = bannerMerchandise;
        this.items = items;
        // The lists are built here so they exist before RecyclerView first asks for counts or
        // types.
        rebuildItems();
    }

    /**
     * Only rebuilds the position lists; nothing here notifies the RecyclerView, so the caller has
     * to trigger the refresh.
     */
    public void setData(SeckillMerchandise bannerMerchandise, ArrayList<Merchandise> items) {
        this.bannerMerchandise = bannerMerchandise;
        this.items = items;
        rebuildItems();
    }

    /**
     * The order is fixed: the featured row, then the banner, pair rows and footer, which appear
     * only when items is non-empty. With a featured product and 5 items the types are SINGLE,
     * BANNER, PAIR, PAIR, PAIR, FOOTER, which gives 6 positions and matches 1 + 1 + 3 + 1 from the
     * count getters.
     */
    private void rebuildItems() {
        // Later calls clear and refill the same list objects instead of creating new ones.
        if (itemTypes == null) {
            itemTypes = new ArrayList<>();
            itemData = new ArrayList<>();
        } else {
            itemTypes.clear();
            itemData.clear();
        }
        if (bannerMerchandise != null) {
            itemTypes.add(TYPE_SINGLE_ITEM);
            itemData.add(bannerMerchandise);
        }
        if (!StringHelper.getInstance().isEmpty(items)) {
            //下面是双列Item
            itemTypes.add(TYPE_BANNER);
            // The banner row has no data; adding null keeps itemData aligned with itemTypes.
            itemData.add(null);

            int itemsSize = items.size();
            // Each row holds two items, so the count rounds up: 5 items give ceil(2.5) = 3 rows.
            int count = (int) Math.ceil(itemsSize / 2f);
            for (int i = 0; i < count; i++) {
                itemTypes.add(TYPE_PAIR_ITEM);
                ArrayList<Merchandise> merchandises = new ArrayList<Merchandise>();
                // Caps the row's end at the list size so the last row of an odd list holds one
                // item: with 5 items, row 2 takes index 4 only.
                int maxPosition = (i * 2 + 2) < itemsSize ? (i * 2 + 2) : itemsSize;
                for (int j = i * 2; j < maxPosition; j++) {
                    merchandises.add(items.get(j));
                }
                itemData.add(merchandises);
            }
            itemTypes.add(TYPE_FOOTER);
            itemData.add(null);
        }
    }

    @Override
    public int getHeaderCount() {
        // Must agree with rebuildItems, which adds the TYPE_BANNER row only for a non-empty list;
        // the base class counts that row as the header.
        return StringHelper.getInstance().isEmpty(items) ? 0 : 1;
    }

    @Override
    public int getPairRowCount() {
        // Uses the same rounding as rebuildItems, so it equals the number of TYPE_PAIR_ITEM
        // entries.
        return StringHelper.getInstance().isEmpty(items) ? 0 : (int) Math.ceil(items.size() / 2f);
    }

    @Override
    public int getSingleItemCount() {
        return bannerMerchandise == null ? 0 : 1;
    }

    @Override
    public int getSpacerCount() {
        return 0;
    }

    @Override
    public int getFooterCount() {
        return StringHelper.getInstance().isEmpty(items) ? 0 : 1;
    }


    @Override
    protected RecyclerView.ViewHolder createBannerViewHolder(ViewGroup parent, int viewType) {
        View rootView = View.inflate(parent.getContext(), R.layout.seckill_takeup_banner_item, null);
        return new PlainViewHolder(rootView);
    }

    @Override
    protected RecyclerView.ViewHolder createSpacerViewHolder(ViewGroup parent, int viewType) {
        // Returns null, but rebuildItems never adds TYPE_SPACER and getSpacerCount is 0, so no
        // position ever asks for this holder.
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder createPairViewHolder(ViewGroup parent, int viewType) {
        View rootView = View.inflate(parent.getContext(), R.layout.seckill_takeup_third_item, null);
        return new PairItemViewHolder(rootView);
    }

    @Override
    protected RecyclerView.ViewHolder createSingleViewHolder(ViewGroup parent, int viewType) {
        View rootView = View.inflate(parent.getContext(), R.layout.seckill_second_item, null);
        return new SingleItemViewHolder(rootView);
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        View rootView = View.inflate(parent.getContext(), R.layout.seckill_takeup_footer_item, null);
        return new PlainViewHolder(rootView);
    }


    /**
     * The banner row's data slot is null, so the inflated layout is shown as it is.
     */
    @Override
    protected void bindBannerViewHolder(RecyclerView.ViewHolder vh, int position) {

    }

    @Override
    protected void bindSpacerViewHolder(RecyclerView.ViewHolder vh, int position) {

    }

    @Override
    protected void bindPairViewHolder(RecyclerView.ViewHolder vh, int position) {
        PairItemViewHolder pairViewHolder = (PairItemViewHolder) vh;
        // The payload here is the one- or two-item list that rebuildItems built for this row.
        ArrayList<Merchandise> merchandises = (ArrayList<Merchandise>) itemData.get(position);
        // Both cells are reset because holders are recycled. A row with one item leaves the second
        // cell INVISIBLE, which keeps its space, so the first cell stays half width.
        pairViewHolder.cellLayouts[0].setVisibility(View.INVISIBLE);
        pairViewHolder.cellLayouts[1].setVisibility(View.INVISIBLE);
        // Corner badges stay hidden in this list; nothing below shows them.
        pairViewHolder.dotIconViews[0].setVisibility(View.GONE);
        pairViewHolder.dotIconViews[1].setVisibility(View.GONE);
        for (int i = 0; i < merchandises.size(); i++) {
            pairViewHolder.cellLayouts[i].setVisibility(View.VISIBLE);
            final String itemId = merchandises.get(i).getSm_seq();
            // The listener is given this adapter and the item's sm_seq.
            pairViewHolder.cellLayouts[i].setOnClickListener(new TakeupPairCellClickListener(this, itemId));
            pairViewHolder.iconViews[i].setImageURI(Uri.parse(merchandises.get(i).getSm_pic()));
            pairViewHolder.titleViews[i].setText(merchandises.get(i).getSm_name());
            // Digits after the decimal point get an absolute 14sp size. For "￥12.50" the dot is at
            // index 3, so the span covers indexes 4 to 6, the "50". A price without a dot keeps
            // the view's own size.
            String price = "￥" + merchandises.get(i).getSm_price();
            SpannableString spannableString = new SpannableString(price);
            if (price.contains(".")) {
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(Utils.sp2px(context, 14));
                spannableString.setSpan(sizeSpan, price.indexOf(".") + 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            pairViewHolder.priceViews[i].setText(spannableString);
            // The original price appears, struck through, only when it parses to more than the
            // sale price. When it is empty or not higher it is hidden with INVISIBLE, so the
            // layout keeps its space. Both strings must be numeric for parseDouble.
            if (StringHelper.getInstance().isEmpty(merchandises.get(i).getIt_mprice())) {
                pairViewHolder.originalPriceViews[i].setVisibility(View.INVISIBLE);
            } else {
                if (Double.parseDouble(merchandises.get(i).getIt_mprice()) > Double.parseDouble(merchandises.get(i).getSm_price())) {
                    pairViewHolder.originalPriceViews[i].setVisibility(View.VISIBLE);
                    pairViewHolder.originalPriceViews[i].getPaint().setFlags(
                            Paint.STRIKE_THRU_TEXT_FLAG);
                    pairViewHolder.originalPriceViews[i].setText("￥"+merchandises.get(i).getIt_mprice());
                } else {
                    pairViewHolder.originalPriceViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    protected void bindSingleViewHolder(RecyclerView.ViewHolder vh, int position) {
        SingleItemViewHolder itemViewHolder = (SingleItemViewHolder) vh;
        // The featured product sits at the position rebuildItems gave it, index 0.
        final SeckillMerchandise merchandise = (SeckillMerchandise) itemData.get(position);
        itemViewHolder.root.setOnClickListener(new TakeupSingleItemClickListener(this,merchandise));
        itemViewHolder.icon.setImageURI(Uri.parse(merchandise.getSm_pic()));
        // The corner badge image is shown only when the product has an icon string.
        if (StringHelper.getInstance().isEmpty(merchandise.getIcon())) {
            itemViewHolder.dotIcon.setVisibility(View.GONE);
        } else {
            itemViewHolder.dotIcon.setVisibility(View.VISIBLE);
            itemViewHolder.dotIcon.setImageURI(Uri.parse(merchandise.getIcon()));
        }
        itemViewHolder.nameText.setText(merchandise.getSm_name());
        String price = null;
        // The sale type name is set first; state 1 below overwrites it.
        itemViewHolder.buyButton.setText(merchandise.getSaleTypeName());
        if (StringHelper.getInstance().isEmpty(merchandise.getIt_mprice())) {
            itemViewHolder.originalPriceText.setVisibility(View.INVISIBLE);
        } else {
            if (Double.parseDouble(merchandise.getIt_mprice()) > Double.parseDouble(merchandise.getSm_price())) {
                itemViewHolder.originalPriceText.setVisibility(View.VISIBLE);
                itemViewHolder.originalPriceText.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);
                itemViewHolder.originalPriceText.setText("￥"+merchandise.getIt_mprice());
            } else {
                itemViewHolder.originalPriceText.setVisibility(View.INVISIBLE);
            }
        }
        price  = "￥" + merchandise.getSm_price();
        SpannableString spannableString = new SpannableString(price);
        if (price.contains(".")) {
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(Utils.sp2px(context, 14));
            spannableString.setSpan(sizeSpan, price.indexOf(".") + 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        itemViewHolder.priceText.setText(spannableString);
        // button_type selects the state: 0 is on sale with a progress bar, 1 is sold out, and 2
        // and 3 show the reminder count and start time with different button styles. Any other
        // value changes none of these views, so they keep what an earlier bind left.
        if (merchandise.getButton_type() == 0) {
            itemViewHolder.buyButton.setBackgroundResource(R.drawable.seckill_btn_red_db384);
            itemViewHolder.buyButton.setTextColor(Color.parseColor("#ffffff"));
            itemViewHolder.dotText.setVisibility(View.GONE);
            itemViewHolder.robbedProgress.setVisibility(View.VISIBLE);
            itemViewHolder.robbedText.setVisibility(View.VISIBLE);
            itemViewHolder.robbedText.setText("已抢" + merchandise.getGetted_per());
            itemViewHolder.surplusText.setText("已抢" + merchandise.getGetted() + "件");
            // The progress is the number before "%" in getted_per, so "35%" gives 35. Without a
            // "%", the bar is not updated.
            if (!StringHelper.getInstance().isEmpty(merchandise.getGetted_per()) && merchandise.getGetted_per().contains("%")) {
                int progress = BooleanParser.getInstance().parseInt(merchandise.getGetted_per().substring(0, merchandise.getGetted_per().indexOf("%")), 0);
                itemViewHolder.robbedProgress.setProgress(progress);
            }
        } else if (merchandise.getButton_type() == 1) {
            itemViewHolder.buyButton.setBackgroundResource(R.drawable.seckill_btn_gray);
            itemViewHolder.buyButton.setTextColor(Color.parseColor("#ffffff"));
            // Overrides the sale type name set above.
            itemViewHolder.buyButton.setText("已抢完");
            itemViewHolder.dotText.setVisibility(View.VISIBLE);
            itemViewHolder.robbedProgress.setVisibility(View.GONE);
            itemViewHolder.robbedText.setVisibility(View.GONE);
            itemViewHolder.dotText.setText("已抢完");
            itemViewHolder.surplusText.setText(merchandise.getGetted() + "件抢光啦");

        } else if (merchandise.getButton_type() == 2) {
            itemViewHolder.buyButton.setBackgroundResource(R.drawable.seckill_btn_green);
            itemViewHolder.buyButton.setTextColor(Color.parseColor("#ffffff"));
            itemViewHolder.dotText.setVisibility(View.GONE);
            itemViewHolder.robbedProgress.setVisibility(View.GONE);
            itemViewHolder.robbedText.setVisibility(View.VISIBLE);
            itemViewHolder.surplusText.setText(merchandise.getReminderNum() + "人已设置提醒");
            itemViewHolder.robbedText.setText(merchandise.getBeginDateTime() + "准时开抢");
        } else if (merchandise.getButton_type() == 3) {
            itemViewHolder.buyButton.setBackgroundResource(R.drawable.seckill_btn_white);
            itemViewHolder.buyButton.setTextColor(Color.parseColor("#1fad5b"));
            itemViewHolder.dotText.setVisibility(View.GONE);
            itemViewHolder.robbedProgress.setVisibility(View.GONE);
            itemViewHolder.robbedText.setVisibility(View.VISIBLE);
            itemViewHolder.surplusText.setText(merchandise.getReminderNum() + "人已设置提醒");
            itemViewHolder.robbedText.setText(merchandise.getBeginDateTime() + "准时开抢");
        }
        //小屏幕下精简显示
        if (Utils.getScreenWidth() <= 480) {
            itemViewHolder.originalPriceText.setVisibility(View.GONE);
            if (merchandise.getButton_type() == 0) {
                itemViewHolder.robbedProgress.setVisibility(View.VISIBLE);
                itemViewHolder.surplusText.setVisibility(View.GONE);
            } else {
                itemViewHolder.robbedProgress.setVisibility(View.GONE);
                itemViewHolder.robbedText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Nothing to fill here, as with the banner row.
     */
    @Override
    protected void bindFooterViewHolder(RecyclerView.ViewHolder vh, int position) {

    }

    @Override
    protected ArrayList<Integer> getItemTypes() {
        return itemTypes;
    }

    /**
     * Looks up the featured row's views once, so each bind only sets values.
     */
    public class SingleItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout root;//背景
        public SimpleDraweeView icon;//商品图片
        public SimpleDraweeView dotIcon;//角标
        public TextView dotText;//角标文字
        public TextView nameText;//商品名称
        public TextView priceText;//商品价格
        public TextView originalPriceText;//原价
        public TextView robbedText;//已抢
        public TextView surplusText;//剩余
        public ProgressBar robbedProgress;//已抢进度条
        public Button buyButton;//按钮

        public SingleItemViewHolder(View itemView) {
            super(itemView);
            root = (RelativeLayout) itemView.findViewById(R.id.root);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.img_icon);
            dotIcon = (SimpleDraweeView) itemView.findViewById(R.id.img_icon_dot);
            dotText = (TextView) itemView.findViewById(R.id.txt_dot);
            nameText = (TextView) itemView.findViewById(R.id.txt_name);
            priceText = (TextView) itemView.findViewById(R.id.txt_price);
            originalPriceText = (TextView) itemView.findViewById(R.id.txt_price1);
            robbedText = (TextView) itemView.findViewById(R.id.txt_robbed);
            surplusText = (TextView) itemView.findViewById(R.id.txt_surplus);
            robbedProgress = (ProgressBar) itemView.findViewById(R.id.pb_robbed);
            buyButton = (Button) itemView.findViewById(R.id.btn_go);
        }
    }

    /**
     * Holds the two cells of a pair row; array index 0 or 1 matches the item index in the bind
     * loop.
     */
    public class PairItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout root;//整个区域
        public TextView[] titleViews = new TextView[2];//商品名
        public TextView[] priceViews = new TextView[2];//商品价格
        public TextView[] originalPriceViews = new TextView[2];//商品原价
        public SimpleDraweeView[] iconViews = new SimpleDraweeView[2];//图片
        public SimpleDraweeView[] dotIconViews = new SimpleDraweeView[2];//角标
        private RelativeLayout[] cellLayouts = new RelativeLayout[2];//容器

        public PairItemViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.root);
            cellLayouts[0] = (RelativeLayout) itemView.findViewById(R.id.ll_c_1);
            cellLayouts[1] = (RelativeLayout) itemView.findViewById(R.id.ll_c_2);

            // Each image is a square, half of the saved screen width less 5dp, and integer
            // division drops the odd pixel. If the width is 1080 and 5dp converts to 15, then
            // (1080 - 15) / 2 = 532.
            int width = (Utils.getSavedScreenWidth() - Utils.dip2px(FNApplication.getContext(), 5)) / 2;
            int height = width;
            titleViews[0] = (TextView) itemView.findViewById(R.id.txt_title1);
            titleViews[1] = (TextView) itemView.findViewById(R.id.txt_title2);
            priceViews[0] = (TextView) itemView.findViewById(R.id.txt_price11);
            priceViews[1] = (TextView) itemView.findViewById(R.id.txt_price21);
            originalPriceViews[0] = (TextView) itemView.findViewById(R.id.txt_price12);
            originalPriceViews[1] = (TextView) itemView.findViewById(R.id.txt_price22);
            iconViews[0] = (SimpleDraweeView) itemView.findViewById(R.id.img_icon1);
            iconViews[1] = (SimpleDraweeView) itemView.findViewById(R.id.img_icon2);
            dotIconViews[0] = (SimpleDraweeView) itemView.findViewById(R.id.img_icon_dot1);
            dotIconViews[1] = (SimpleDraweeView) itemView.findViewById(R.id.img_icon_dot2);
            iconViews[0].setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            iconViews[1].setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            // The strike-through flag is set once here, and the bind sets it again whenever it
            // shows an original price.
            originalPriceViews[0].getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG
            );
            originalPriceViews[1].getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG
            );
        }
    }

    /**
     * Supplied by the owner together with the adapter; it takes a product id string.
     */
    public interface ClickCallback {
        void onItemClick(String itemId);
    }

    /**
     * Used for the banner and footer rows, which bind no data.
     */
    public class PlainViewHolder extends RecyclerView.ViewHolder {
        public PlainViewHolder(View itemView) {
            super(itemView);
        }
    }
}
