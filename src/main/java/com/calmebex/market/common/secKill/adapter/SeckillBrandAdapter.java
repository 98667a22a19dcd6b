/*
 * Shows one seckill brand in a RecyclerView as an optional banner row, one row per merchandise
 * item, and a load-more footer. rebuildItems flattens the brand into two parallel lists, itemTypes
 * and itemData, and the count overrides report the same section sizes. Binding reads itemData
 * directly by adapter position and styles each merchandise row by its button_type. Binding also
 * wires ItemClickListener and ButtonClickListener so that taps reach the ItemActionListener.
 * updateBrand merges a new page into the held brand before rebuilding, and updateButtonState
 * patches one item's button in place and redraws its row.
 */
package com.calmebex.market.common.secKill.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.StringHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.common.secKill.bean.SeckillBrand;
import com.calmebex.market.common.secKill.bean.SeckillMerchandise;
import com.calmebex.market.common.secKill.view.SeckillBrandTimerView;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;

public class SeckillBrandAdapter extends SectionedAdapter {


    /**
     * Parallel to itemData, entry i holds the view type for row i. The list is allocated on the
     * first rebuild and cleared, not replaced, on later ones.
     */
    private ArrayList<Integer> itemTypes = null;

    /**
     * Holds the row payload at the same index as itemTypes: the merchandise object for type 3
     * rows, and null for the banner and footer slots, which read from brand instead.
     */
    private ArrayList<Object> itemData = null;
    private Context context;

    private SeckillBrand brand;
    private LoadingChecker loadingChecker;

    /**
     * Package-private so ItemClickListener and ButtonClickListener can call it directly; they read
     * it at tap time, not when they are constructed.
     */
    ItemActionListener listener;

    public SeckillBrandAdapter(Context context, SeckillBrand brand, ItemActionListener listener, LoadingChecker loadingChecker) {
        this.context = context;
        this.brand = brand;
        this.loadingChecker = loadingChecker;
        this.listener = listener;
        // Building the lists here means itemTypes and itemData exist before any binding; with a
        // null brand both lists are empty.
        rebuildItems();
    }

    /**
     * Merges a newly loaded page into the held brand. The left time always comes from the new
     * brand. New items replace the old list only when it is empty; otherwise they are appended
     * with no duplicate check, so the same page merged twice lists its items twice. When no brand
     * is held yet, the passed one is adopted whole.
     */
    public void updateBrand(SeckillBrand brand) {

        if (this.brand == null) {
            this.brand = brand;
        } else {
            if (StringHelper.getInstance().isEmpty(this.brand.getItems())) {
                this.brand.setLeftTime(brand.getLeftTime());
                this.brand.setItems(brand.getItems());
            } else {
                this.brand.setLeftTime(brand.getLeftTime());
                if (brand.getItems() != null) {
                    // Appends into the held brand's own list, so the new items join the same list
                    // object that rebuildItems and updateButtonState read.
                    this.brand.getItems().addAll(brand.getItems());
                }
            }
        }
        rebuildItems();
    }

    /**
     * Flattens brand into rows in display order. For a brand with a background image and 3 items,
     * itemTypes becomes [1, 3, 3, 3, 5] and itemData becomes [null, item0, item1, item2, null].
     */
    private void rebuildItems() {
        if (itemTypes == null) {
            itemTypes = new ArrayList<Integer>();
            itemData = new ArrayList<Object>();
        } else {
            itemTypes.clear();
            itemData.clear();
        }

        // view type 1: banner
        if (brand != null && !StringHelper.getInstance().isEmpty(brand.getBgImg())) {
            itemTypes.add(1);
            itemData.add(null);
        }

        // view type 3: merchandise rows
        if (brand != null && !StringHelper.getInstance().isEmpty(brand.getItems())) {
            for (int i = 0; i < brand.getItems().size(); i++) {
                itemTypes.add(3);
                itemData.add(brand.getItems().get(i));
            }
        }

        // view type 5: load-more footer
        if (brand != null) {
            // The footer row is added for any non-null brand, even one with no items, which
            // matches getFooterCount.
            itemTypes.add(5);
            itemData.add(null);
        }
    }

    /**
     * Sets the button state and label on the item whose sm_seq equals seq, then redraws only the
     * row at position. That position must be the item's adapter position, which is one past its
     * index in the items list when a banner is shown. seq must be non-null because equals is
     * called on it, and each loop stops at its first match.
     */
    public void updateButtonState(String seq, int state, String saleTypeName, int position) {
        for (int i = 0; i < itemData.size(); i++) {
            if ((itemData.get(i) instanceof SeckillMerchandise) && seq.equals(((SeckillMerchandise) itemData.get(i)).getSm_seq())) {
                ((SeckillMerchandise) itemData.get(i)).setButton_type(state);
                ((SeckillMerchandise) itemData.get(i)).setSaleTypeName(saleTypeName);
                break;
            }
        }


        // itemData entries are the very objects taken from brand.getItems(), and this second pass
        // covers the list that the next rebuildItems reads from.
        if (brand != null && !StringHelper.getInstance().isEmpty(brand.getItems())) {
            for (SeckillMerchandise merchandise : brand.getItems()) {
                if (seq.equals(merchandise.getSm_seq())) {
                    merchandise.setButton_type(state);
                    merchandise.setSaleTypeName(saleTypeName);
                    break;
                }
            }
        }
        notifyItemChanged(position);
    }


    @Override
    public int getHeaderCount() {
        // Returns 1 exactly when rebuildItems added the banner slot, so the reported header
        // section matches the first entry of itemTypes.
        return brand != null && !StringHelper.getInstance().isEmpty(brand.getBgImg()) ? 1 : 0;
    }


    /**
     * No pair rows or spacer rows are ever put in itemTypes, and the factories for both kinds of
     * rows return null.
     */
    @Override
    public int getPairRowCount() {
        return 0;
    }

    @Override
    public int getSingleItemCount() {
        return brand != null && !StringHelper.getInstance().isEmpty(brand.getItems()) ? brand.getItems().size() : 0;
    }

    @Override
    public int getSpacerCount() {
        return 0;
    }

    @Override
    public int getFooterCount() {
        // One footer for any non-null brand, matching the footer slot rebuildItems appends.
        return brand == null ? 0 : 1;
    }

    @Override
    protected RecyclerView.ViewHolder createBannerViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent; bindBannerViewHolder then gives the root its own layout
        // params.
        View v = View.inflate(parent.getContext(), R.layout.seckill_brand_banner_item, null);
        return new BannerViewHolder(v);
    }

    @Override
    protected RecyclerView.ViewHolder createSpacerViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder createPairViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder createSingleViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.seckill_brand_second_item, null);
        return new MerchandiseViewHolder(v);
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.progress_load_more, null);
        return new LoadMoreViewHolder(v);
    }

    @Override
    protected void bindBannerViewHolder(RecyclerView.ViewHolder holder, int position) {
        BannerViewHolder bannerHolder = (BannerViewHolder) holder;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The height keeps a 750:230 width-to-height ratio against the screen width; on a
        // 1080-pixel-wide display it is 1080*230/750 = 331 pixels after integer division.
        bannerHolder.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, wm.getDefaultDisplay().getWidth() * 230 / 750));

        if (brand != null) {
            bannerHolder.bannerImage.setImageURI(Uri.parse(brand.getBgImg()));

            // The sign of leftTime picks the label. A negative value counts down to the start
            // using its absolute value, a positive value counts down to the end, and zero hides
            // both the label and the timer.
            int leftTime = brand.getLeftTime();
            if (leftTime == 0) {
                bannerHolder.timeDescText.setVisibility(View.GONE);
                bannerHolder.timerView.setVisibility(View.GONE);
            }
            if (leftTime < 0) {
                bannerHolder.timeDescText.setVisibility(View.VISIBLE);
                bannerHolder.timerView.setVisibility(View.VISIBLE);
                bannerHolder.timeDescText.setText("距开始");
                // Stop, set and start run on every bind, so rebinding a recycled banner holder
                // restarts its countdown from the brand's current leftTime.
                bannerHolder.timerView.stopTimer();
                bannerHolder.timerView.setTimeValue(Math.abs(leftTime));
                bannerHolder.timerView.startTimer();
            }

            if (leftTime > 0) {
                bannerHolder.timeDescText.setVisibility(View.VISIBLE);
                bannerHolder.timerView.setVisibility(View.VISIBLE);
                bannerHolder.timeDescText.setText("距结束");
                bannerHolder.timerView.stopTimer();
                bannerHolder.timerView.setTimeValue(leftTime);
                bannerHolder.timerView.startTimer();
            }
        }
    }

    @Override
    protected void bindSpacerViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    protected void bindPairViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    protected void bindSingleViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MerchandiseViewHolder itemHolder = (MerchandiseViewHolder) holder;
        // position indexes itemData directly. This lines up because itemData keeps the banner slot
        // at index 0 when one is shown, so row positions and list indexes match.
        final SeckillMerchandise merchandise = (SeckillMerchandise) itemData.get(position);

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a
        // non-empty bgColor must be a valid colour string.
        if (!StringHelper.getInstance().isEmpty(brand.getBgColor())) {
            itemHolder.contentLayout.setBackgroundColor(Color.parseColor(brand.getBgColor()));
            itemHolder.dividerText.setBackgroundColor(Color.parseColor(brand.getBgColor()));
        }


        // New listeners are made on every bind so a recycled row reports the item and position it
        // now shows.
        itemHolder.rootLayout.setOnClickListener(new ItemClickListener(this,merchandise));
        itemHolder.iconImage.setImageURI(Uri.parse(merchandise.getSm_pic()));

        if (StringHelper.getInstance().isEmpty(merchandise.getIcon())) {
            itemHolder.iconDotImage.setVisibility(View.GONE);
        } else {
            itemHolder.iconDotImage.setVisibility(View.VISIBLE);
            itemHolder.iconDotImage.setImageURI(Uri.parse(merchandise.getIcon()));
        }

        itemHolder.nameText.setText(merchandise.getSm_name());
        itemHolder.actionButton.setText(merchandise.getSaleTypeName());
        itemHolder.actionButton.setOnClickListener(new ButtonClickListener(this, merchandise, position));

        if (StringHelper.getInstance().isEmpty(merchandise.getIt_mprice())) {
            itemHolder.originalPriceText.setVisibility(View.INVISIBLE);
        } else {
            // The crossed-out original price appears only when it is strictly greater than the
            // sale price. Both strings go through Double.parseDouble, which throws
            // NumberFormatException on non-numeric text.
            if (Double.parseDouble(merchandise.getIt_mprice()) <= Double.parseDouble(merchandise.getSm_price())) {
                itemHolder.originalPriceText.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.originalPriceText.setVisibility(View.VISIBLE);
                itemHolder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                itemHolder.originalPriceText.setText("￥" + merchandise.getIt_mprice());
            }
        }
        // The digits after the decimal point are drawn at 14sp. For an sm_price of 12.50 the text
        // is ￥12.50, the dot sits at index 3, and the span covers indexes 4 up to 6, which is the
        // 50.
        String price = "￥" + merchandise.getSm_price();
        SpannableString spanString = new SpannableString(price);
        if (price.contains(".")) {
            AbsoluteSizeSpan ss1 = new AbsoluteSizeSpan(Utils.sp2px(context, 14.0F));
            spanString.setSpan(ss1, price.indexOf(".") + 1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        itemHolder.priceText.setText(spanString);

        // button_type picks the row style. 0 shows the red button with the grabbed count and
        // progress bar, and 1 shows the grey sold-out look with the dot label. 2 and 3 both show
        // the reminder count and start time and differ only in button colours. Any other value
        // sets none of these views.
        if (merchandise.getButton_type() == 0) {
            itemHolder.actionButton.setBackgroundResource(R.drawable.seckill_btn_red_db384);
            itemHolder.actionButton.setTextColor(Color.parseColor("#ffffff"));
            itemHolder.dotText.setVisibility(View.GONE);
            itemHolder.robbedProgress.setVisibility(View.VISIBLE);
            itemHolder.robbedText.setVisibility(View.VISIBLE);
            itemHolder.robbedText.setText("已抢" + merchandise.getGetted_per());
            itemHolder.surplusText.setText("已抢" + merchandise.getGetted() + "件");
            // The text before '%' becomes the progress value, so a getted_per of 35% gives 35;
            // without a '%' the bar's progress is not touched.
            if (!StringHelper.getInstance().isEmpty(merchandise.getGetted_per()) && merchandise.getGetted_per().contains("%")) {
                String per = merchandise.getGetted_per().substring(0, merchandise.getGetted_per().indexOf("%"));
                int value = BooleanParser.getInstance().toInt(per, 0);
                itemHolder.robbedProgress.setProgress(value);
            }
        } else if (merchandise.getButton_type() == 1) {
            itemHolder.actionButton.setBackgroundResource(R.drawable.bg_shopcart_numcontrol_copy);
            itemHolder.actionButton.setTextColor(context.getResources().getColor(R.color.color_medium_grey));
            itemHolder.dotText.setVisibility(View.VISIBLE);
            itemHolder.robbedProgress.setVisibility(View.GONE);
            itemHolder.robbedText.setVisibility(View.GONE);
            itemHolder.dotText.setText("已抢完");
            itemHolder.surplusText.setText(merchandise.getGetted() + "件抢光啦");
        } else if (merchandise.getButton_type() == 2) {
            itemHolder.actionButton.setBackgroundResource(R.drawable.seckill_btn_green);
            itemHolder.actionButton.setTextColor(Color.parseColor("#ffffff"));
            itemHolder.dotText.setVisibility(View.GONE);
            itemHolder.robbedProgress.setVisibility(View.GONE);
            itemHolder.robbedText.setVisibility(View.VISIBLE);
            itemHolder.surplusText.setText(merchandise.getReminderNum() + "人已设置提醒");
            itemHolder.robbedText.setText(merchandise.getBeginDateTime() + "准时开抢");
        } else if (merchandise.getButton_type() == 3) {
            itemHolder.actionButton.setBackgroundResource(R.drawable.seckill_btn_white);
            itemHolder.actionButton.setTextColor(Color.parseColor("#1fad5b"));
            itemHolder.dotText.setVisibility(View.GONE);
            itemHolder.robbedProgress.setVisibility(View.GONE);
            itemHolder.robbedText.setVisibility(View.VISIBLE);
            itemHolder.surplusText.setText(merchandise.getReminderNum() + "人已设置提醒");
            itemHolder.robbedText.setText(merchandise.getBeginDateTime() + "准时开抢");
        }

        // When Utils.getScreenWidth() is 480 or less, the original price is hidden and each state
        // keeps fewer details. This runs after the state branch, so it overrides the visibilities
        // set there.
        if (Utils.getScreenWidth() <= 480) {

            itemHolder.originalPriceText.setVisibility(View.GONE);

            if (merchandise.getButton_type() == 0) {
                itemHolder.robbedProgress.setVisibility(View.VISIBLE);
                itemHolder.surplusText.setVisibility(View.GONE);
            } else {
                itemHolder.robbedProgress.setVisibility(View.GONE);
                itemHolder.robbedText.setVisibility(View.GONE);
            }
        }

        // Because the footer is always the last row, the row two from the end of the count is the
        // last merchandise row; it gets the full divider instead of the spacer.
        if (position == getItemCount() - 2) {
            itemHolder.dividerText.setVisibility(View.VISIBLE);
            itemHolder.spacerText.setVisibility(View.GONE);
        } else {
            itemHolder.dividerText.setVisibility(View.GONE);
            itemHolder.spacerText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is shown only while loadingChecker reports loading. With no checker, or when
        // not loading, the progress bar, the hint and the whole row end up GONE, so the row takes
        // no space.
        LoadMoreViewHolder loadMoreHolder = (LoadMoreViewHolder) holder;
        boolean loading = false;
        if ((loadingChecker != null) && loadingChecker.isLoading()) {
            loadMoreHolder.getProgressBar().setVisibility(View.VISIBLE);
            loadMoreHolder.getHintText().setVisibility(View.VISIBLE);
            loadMoreHolder.getHintText().setText("努力加载中...");
            loading = true;
        }

        holder.itemView.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);

        if (!loading) {
            loadMoreHolder.getProgressBar().setVisibility(View.GONE);
            loadMoreHolder.getHintText().setVisibility(View.GONE);
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    protected ArrayList<Integer> getItemTypes() {
        return itemTypes;
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public SimpleDraweeView bannerImage;
        public TextView timeDescText;
        public SeckillBrandTimerView timerView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.root);
            bannerImage = (SimpleDraweeView) itemView.findViewById(R.id.img);
            timeDescText = (TextView) itemView.findViewById(R.id.txt_timedesc);
            timerView = (SeckillBrandTimerView) itemView.findViewById(R.id.time_seckill);
        }
    }

    public class MerchandiseViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout contentLayout;
        public RelativeLayout rootLayout;
        public SimpleDraweeView iconImage;
        public SimpleDraweeView iconDotImage;
        public TextView dotText;
        public TextView nameText;
        public TextView priceText;
        public TextView dividerText;
        public TextView spacerText;
        public TextView originalPriceText;
        public TextView robbedText;
        public TextView surplusText;
        public ProgressBar robbedProgress;
        public Button actionButton;

        public MerchandiseViewHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.root);
            iconImage = (SimpleDraweeView) itemView.findViewById(R.id.img_icon);
            iconDotImage = (SimpleDraweeView) itemView.findViewById(R.id.img_icon_dot);
            dotText = (TextView) itemView.findViewById(R.id.txt_dot);
            nameText = (TextView) itemView.findViewById(R.id.txt_name);
            priceText = (TextView) itemView.findViewById(R.id.txt_price);
            dividerText = (TextView) itemView.findViewById(R.id.txt_d);
            spacerText = (TextView) itemView.findViewById(R.id.txt_d5);
            originalPriceText = (TextView) itemView.findViewById(R.id.txt_price1);
            robbedText = (TextView) itemView.findViewById(R.id.txt_robbed);
            surplusText = (TextView) itemView.findViewById(R.id.txt_surplus);
            robbedProgress = (ProgressBar) itemView.findViewById(R.id.pb_robbed);
            actionButton = (Button) itemView.findViewById(R.id.btn_go);
        }
    }

    /**
     * Footer holder; bindFooterViewHolder uses its getters to toggle the spinner and hint text.
     */
    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView hintText;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            hintText = (TextView) itemView.findViewById(R.id.hint);
        }

        public void setProgressBar(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        public void setHintText(TextView hintText) {
            this.hintText = hintText;
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public TextView getHintText() {
            return hintText;
        }

    }

    /**
     * Polled each time the footer is bound; nothing here watches for changes, so a new loading
     * state shows only when the footer row is bound again.
     */
    public interface LoadingChecker {
        public abstract boolean isLoading();
    }

    /**
     * Receives row taps through ItemClickListener and action-button taps through
     * ButtonClickListener. The button callback also gets the bind-time position, which
     * updateButtonState can take back to redraw that row.
     */
    public interface ItemActionListener {

        public abstract void onMerchandiseClick(SeckillMerchandise merchandise);

        public abstract void onMerchandiseButtonClick(SeckillMerchandise merchandise, int position);
    }


}
