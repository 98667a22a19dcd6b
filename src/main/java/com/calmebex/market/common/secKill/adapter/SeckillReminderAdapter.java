/*
 * Feeds a sectioned RecyclerView of merchandise rows in one of two shapes. The first shape is the
 * user's reminder groups, one row each, with the group's items inflated inside that row. The
 * second is a header, one row per other product and a load-more footer. doData flattens mr and
 * otherProducts into the parallel itemTypes and itemData lists, which getItemTypes exposes and the
 * bind methods index by position. Taps leave through OnItemActionListener via this package's click
 * listener classes; after a button action, updateButtonState edits the matching merchandise
 * objects in place and refreshes one row.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.common.secKill.bean.SeckillMerchandise;
import com.calmebex.market.common.secKill.bean.SeckillMyReminder;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;

public class SeckillReminderAdapter extends SectionedAdapter {

    /**
     * Reminder data; when non-null with a non-empty group list, its groups replace the
     * other-products section entirely.
     */
    private SeckillMyReminder mr;
    /**
     * Products listed under a header when there are no reminder groups; this can be the caller's
     * own list, since it is stored by reference and updateReminder appends into it.
     */
    private ArrayList<SeckillMerchandise> otherProducts;
    private Context context;
    /**
     * Package-private so the click listener classes here can reach it; it must be non-null before
     * any tap, since they call it without a check.
     */
    OnItemActionListener listener;
    /**
     * May be null; bindFooterViewHolder then treats the footer as not loading.
     */
    private LoadingState loadingState;
    /**
     * Row kinds, parallel to itemData by index: 1 header, 3 other product, 4 reminder group, 5
     * footer. Only doData fills it.
     */
    private ArrayList<Integer> itemTypes;
    /**
     * Row payloads: null for header and footer, a SeckillMerchandise for kind 3, a ReminderGroup
     * for kind 4. These are the same object references held in otherProducts and mr, so changing
     * one changes the other.
     */
    private ArrayList<Object> itemData;

    public SeckillReminderAdapter(Context context, SeckillMyReminder mr,

                                  ArrayList<SeckillMerchandise> otherProducts, OnItemActionListener listener, LoadingState loadingState) {
        this.context = context;
        this.mr = mr;
        this.listener = listener;
        this.otherProducts = otherProducts;
        this.loadingState = loadingState;
        // Builds the row lists at once, so getItemTypes never returns null after construction.
        doData();
    }

    /**
     * 追加数据
     */
    public void updateReminder(SeckillMyReminder data, ArrayList<SeckillMerchandise> otherProducts) {
        // Reminder data is replaced outright, while other products accumulate: with 10 held and 10
        // passed, the list grows to 20.
        this.mr = data;

        // With nothing held yet, the passed list is kept by reference; otherwise addAll mutates
        // the held list, which may be one a caller supplied earlier.
        if (com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(this.otherProducts)) {
            this.otherProducts = otherProducts;
        } else {
            this.otherProducts.addAll(otherProducts);
        }
        // Only the backing lists are rebuilt; this method makes no notify call on the
        // RecyclerView.
        doData();
    }

    /**
     * 生成数据
     */
    private void doData() {
        // The lists are created once and cleared on later calls, so the object returned by
        // getItemTypes stays the same.
        if (itemTypes == null) {
            itemTypes = new ArrayList<>();
            itemData = new ArrayList<>();
        } else {
            itemTypes.clear();
            itemData.clear();
        }

        // With no reminder data the other-products section is the only content; if that is empty
        // too, both lists stay empty.
        if (mr == null) {
            if (com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(otherProducts)) {
                return;
            }

            //添加头（其他商品）
            itemTypes.add(1);
            // Header and footer rows carry null data. Example: mr null and three products give
            // types [1, 3, 3, 3, 5] and data [null, p0, p1, p2, null].
            itemData.add(null);

            //添加商品
            for (int i = 0; i < otherProducts.size(); i++) {
                itemTypes.add(3);
                itemData.add(otherProducts.get(i));
            }

            //底部
            itemTypes.add(5);
            itemData.add(null);

        } else {
            // Reminder groups, when present, are the only rows: no header, product rows or footer
            // are added even if otherProducts is not empty.
            if (!com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(mr.getReminderGroups())) {
                for (int i = 0; i < mr.getReminderGroups().size(); i++) {
                    itemTypes.add(4);
                    itemData.add(mr.getReminderGroups().get(i));
                }

            } else if (!com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(otherProducts)) {
                //添加头（其他商品）
                itemTypes.add(1);
                itemData.add(null);

                //添加商品
                for (int i = 0; i < otherProducts.size(); i++) {
                    itemTypes.add(3);
                    itemData.add(otherProducts.get(i));
                }

                //底部
                itemTypes.add(5);
                itemData.add(null);
            }
        }
    }

    /**
     * 更新按钮状态
     */
    public void updateButtonState(String sm_seq, int typeCode, String typeName, int clickedPos) {
        // Sets the new button type and label on each copy of the product with this sm_seq that the
        // passes below reach; sm_seq must be non-null, since equals is called on it.
        for (int i = 0; i < itemData.size(); i++) {
            {//更新商品状态
                if (itemData.get(i) instanceof SeckillMerchandise) {
                    SeckillMerchandise tmp = (SeckillMerchandise) itemData.get(i);
                    if (sm_seq.equals(tmp.getSm_seq())) {
                        tmp.setButton_type(typeCode);
                        tmp.setSaleTypeName(typeName);
                        // This break leaves the outer loop over itemData, so the row scan stops at
                        // the first matching product; the passes over otherProducts and mr below
                        // still run.
                        break;
                    }
                }
            }

            {//更新商品状态
                if (itemData.get(i) instanceof SeckillMyReminder) {
                    SeckillMyReminder myReminder = (SeckillMyReminder) itemData.get(i);
                    if (!com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(myReminder.getReminderGroups())) {
                        for (SeckillMyReminder.ReminderGroup reminderGroup : myReminder.getReminderGroups()) {
                            if (!com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(reminderGroup.getReminderItems())) {
                                for (SeckillMerchandise tmp : reminderGroup.getReminderItems()) {
                                    if (sm_seq.equals(tmp.getSm_seq())) {
                                        tmp.setButton_type(typeCode);
                                        tmp.setSaleTypeName(typeName);
                                        // Leaves only this group's item loop; later groups are
                                        // still searched.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        {
            // itemData shares objects with otherProducts, so this often reaches an object already
            // changed above; it also covers products that have no row, as when reminder groups are
            // shown instead.
            if (!com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(otherProducts)) {
                for (SeckillMerchandise tmp : otherProducts) {
                    if (sm_seq.equals(tmp.getSm_seq())) {
                        tmp.setButton_type(typeCode);
                        tmp.setSaleTypeName(typeName);
                        break;
                    }
                }
            }
        }

        {//更新商品状态
            // Group items are not rows of their own, only children inside a group row, so they are
            // found and updated through mr here.
            if (mr != null && !com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(mr.getReminderGroups())) {
                for (SeckillMyReminder.ReminderGroup myReminder : mr.getReminderGroups()) {
                    if (!com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(myReminder.getReminderItems())) {
                        for (SeckillMerchandise tmp : myReminder.getReminderItems()) {
                            if (sm_seq.equals(tmp.getSm_seq())) {
                                tmp.setButton_type(typeCode);
                                tmp.setSaleTypeName(typeName);
                                // Stops at the first match within one group; a product listed in
                                // two groups is updated in each.
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Only the clicked row is rebound; for a group child the clicked position is the whole
        // group row, so all its children are inflated again.
        notifyItemChanged(clickedPos);
    }

    /**
     * Returns 1 exactly when doData adds the header row, that is, when the other-products section
     * is shown; the branches mirror doData.
     */
    @Override
    public int getHeaderCount() {

        if (mr == null) {
            if (com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(otherProducts)) {
                return 0;
            }
            return 1;
        }

        if (!com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(mr.getReminderGroups())) {
            return 0;
        } else if (!com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(otherProducts)) {
            return 1;
        } else {
            return 0;
        }

    }

    /**
     * One pair row per reminder group; 0 when mr is null or has no groups.
     */
    @Override
    public int getPairRowCount() {
        if (mr == null) {
            return 0;
        }
        return com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(mr.getReminderGroups()) ? 0 : mr.getReminderGroups().size();
    }

    /**
     * Size of otherProducts whether or not mr has groups; 0 when the list is null or empty.
     */
    @Override
    public int getSingleItemCount() {
        return com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(otherProducts) ? 0 : otherProducts.size();
    }

    /**
     * Always 0, matching doData, which adds no spacer kind.
     */
    @Override
    public int getSpacerCount() {
        return 0;
    }

    /**
     * Mirrors getHeaderCount: the footer row exists exactly when the header row does.
     */
    @Override
    public int getFooterCount() {

        if (mr == null) {
            if (com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(otherProducts)) {
                return 0;
            }
            return 1;
        }

        if (!com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(mr.getReminderGroups())) {
            return 0;
        } else if (!com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(otherProducts)) {
            return 1;
        } else {
            return 0;
        }

    }

    /**
     * The header carries no data; View.inflate with no parent means the root's XML layout_*
     * attributes are not applied.
     */
    @Override
    protected RecyclerView.ViewHolder createBannerViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        view = View.inflate(parent.getContext(), R.layout.seckill_my_banner_item, null);

        return new BannerViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder createSpacerViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * One holder per group row; its item children are added at bind time, not here.
     */
    @Override
    protected RecyclerView.ViewHolder createPairViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        view = View.inflate(parent.getContext(), R.layout.seckill_my_third_item, null);

        return new ThirdViewHolder(view);
    }

    /**
     * Product rows use the same layout that bindPairViewHolder inflates for each group child, so
     * both bind paths use the same view ids.
     */
    @Override
    protected RecyclerView.ViewHolder createSingleViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        view = View.inflate(parent.getContext(), R.layout.seckill_my_second_item, null);

        return new SecondViewHolder(view);
    }

    /**
     * What the footer shows is decided in bindFooterViewHolder from loadingState.
     */
    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.progress_load_more, null);
        return new LoadMoreViewHolder(view);
    }

    /**
     * Header rows hold null in itemData, so there is nothing to bind.
     */
    @Override
    protected void bindBannerViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void bindSpacerViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Rebuilds the group's children on every bind, because a recycled holder may still hold
     * another group's item views.
     */
    @Override
    protected void bindPairViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ThirdViewHolder h = (ThirdViewHolder) holder;
        // position indexes itemData directly, so it must be a kind-4 row; getGroupInfo and
        // getReminderItems are dereferenced and must be non-null.
        final SeckillMyReminder.ReminderGroup data = (SeckillMyReminder.ReminderGroup) itemData.get(position);

        h.titleView.setText(data.getGroupInfo().getTitle());
        h.iconView.setImageURI(Uri.parse(data.getGroupInfo().getIcon()));

        // Without this, rebinding a recycled holder would append new children after the old ones.
        h.contentLayout.removeAllViews();
        for (int i = 0; i < data.getReminderItems().size(); i++) {
            // Inflated with contentLayout as parent but not attached, so the XML layout params
            // apply; addView at the end of the loop attaches it.
            View view = LayoutInflater.from(context).inflate(R.layout.seckill_my_second_item, h.contentLayout, false);
            final SeckillMerchandise bean = data.getReminderItems().get(i);

            RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.root);
            SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.img_icon);
            SimpleDraweeView dotImageView = (SimpleDraweeView) view.findViewById(R.id.img_icon_dot);
            TextView dotText = (TextView) view.findViewById(R.id.txt_dot);
            TextView nameText = (TextView) view.findViewById(R.id.txt_name);
            TextView priceText = (TextView) view.findViewById(R.id.txt_price);
            TextView originalPriceText = (TextView) view.findViewById(R.id.txt_price1);
            TextView robbedText = (TextView) view.findViewById(R.id.txt_robbed);
            TextView surplusText = (TextView) view.findViewById(R.id.txt_surplus);
            ProgressBar robbedProgressBar = (ProgressBar) view.findViewById(R.id.pb_robbed);
            Button buyButton = (Button) view.findViewById(R.id.btn_go);

            // Taps on the item report the product alone; the button listener below also gets
            // position, which is the group row's position, not the child index.
            rootView.setOnClickListener(new ThirdItemClickListener(this, bean));
            imageView.setImageURI(Uri.parse(bean.getSm_pic()));

            if (com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(bean.getIcon())) {
                dotImageView.setVisibility(View.GONE);
            } else {
                dotImageView.setVisibility(View.VISIBLE);
                dotImageView.setImageURI(Uri.parse(bean.getIcon()));
            }
            nameText.setText(bean.getSm_name());
            buyButton.setText(bean.getSaleTypeName());
            buyButton.setOnClickListener(new ThirdButtonClickListener(this, bean, position));

            // The struck-through original price appears only when it is set and higher than the
            // sale price; both strings must parse as numbers or parseDouble throws
            // NumberFormatException. Example: it_mprice "59.9" and sm_price "39.9" show "￥59.9";
            // equal values hide it.
            if (com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(bean.getIt_mprice())) {
                originalPriceText.setVisibility(View.INVISIBLE);
            } else {
                if (Double.parseDouble(bean.getIt_mprice()) <= Double.parseDouble(bean.getSm_price())) {
                    originalPriceText.setVisibility(View.INVISIBLE);
                } else {
                    originalPriceText.setVisibility(View.VISIBLE);
                    // setFlags replaces all paint flags with the strike-through flag alone.
                    originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    originalPriceText.setText("￥" + bean.getIt_mprice());
                }
            }

            // Only the digits after the decimal point get the 14sp span. Example: "￥39.90" has its
            // point at index 3, so the span covers indices 4 to 6, the "90"; a price with no point
            // keeps one size.
            String priceStr = "￥" + bean.getSm_price();
            SpannableString spannableString = new SpannableString(priceStr);
            if (priceStr.contains(".")) {
                spannableString.setSpan(new AbsoluteSizeSpan(Utils.sp2px(context, 14.0F)), priceStr.indexOf(".") + 1, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            priceText.setText(spannableString);

            //还可以抢
            if (bean.getButton_type() == 0) {
                // Type 0 shows the progress bar, the grabbed percentage and count; type 1 shows
                // the sold-out dot text; types 2 and 3 show reminder count and start time. Any
                // other value runs no branch, leaving the views as freshly inflated.
                buyButton.setBackgroundResource(R.drawable.seckill_btn_red_db384);
                buyButton.setTextColor(Color.parseColor("#ffffff"));
                dotText.setVisibility(View.GONE);
                robbedProgressBar.setVisibility(View.VISIBLE);
                robbedText.setVisibility(View.VISIBLE);
                robbedText.setText("已抢" + bean.getGetted_per());
                surplusText.setText("已抢" + bean.getGetted() + "件");

                // An empty getGetted_per skips setProgress, so the bar keeps the freshly inflated
                // layout's value.
                if (com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(bean.getGetted_per())) {

                } else {
                    if (bean.getGetted_per().contains("%")) {
                        // Only the text before '%' is passed to BooleanParser.toInt with 0; for example "45%"
                        // passes "45". Without a '%', setProgress is not called.
                        int percent = com.torsano.lib.core.cache.BooleanParser.getInstance().toInt(bean.getGetted_per().substring(0, bean.getGetted_per().indexOf("%")), 0);
                        robbedProgressBar.setProgress(percent);
                    }
                }

            } else if (bean.getButton_type() == 1) {
                // Type 1 swaps the bar and percentage for the dot label and puts the total count
                // in surplusText.
                buyButton.setBackgroundResource(R.drawable.bg_shopcart_numcontrol_copy);
                buyButton.setTextColor(context.getResources().getColor(R.color.color_medium_grey));
                dotText.setVisibility(View.VISIBLE);
                robbedProgressBar.setVisibility(View.GONE);
                robbedText.setVisibility(View.GONE);
                dotText.setText("已抢完");
                surplusText.setText(bean.getGetted() + "件抢光啦");

            } else if (bean.getButton_type() == 2) {
                // Types 2 and 3 hide the bar and use robbedText for the start time; only the
                // button background and text colour differ between them.
                buyButton.setBackgroundResource(R.drawable.seckill_btn_green);
                buyButton.setTextColor(Color.parseColor("#ffffff"));
                dotText.setVisibility(View.GONE);
                robbedProgressBar.setVisibility(View.GONE);
                robbedText.setVisibility(View.VISIBLE);
                surplusText.setText(bean.getReminderNum() + "人已设置提醒");
                robbedText.setText(bean.getBeginDateTime() + "准时开抢");

            } else if (bean.getButton_type() == 3) {
                buyButton.setBackgroundResource(R.drawable.seckill_btn_white);
                buyButton.setTextColor(Color.parseColor("#1fad5b"));
                dotText.setVisibility(View.GONE);
                robbedProgressBar.setVisibility(View.GONE);
                robbedText.setVisibility(View.VISIBLE);
                surplusText.setText(bean.getReminderNum() + "人已设置提醒");
                robbedText.setText(bean.getBeginDateTime() + "准时开抢");

            }

            // On screens 480 wide or less the original price is dropped and one line of stats
            // goes: surplusText for type 0, the bar and robbedText otherwise. It runs after the
            // type branch, so it overrides it.
            int screenWidth = Utils.getScreenWidth();
            if (screenWidth <= 480) {
                originalPriceText.setVisibility(View.GONE);

                if (bean.getButton_type() == 0) {
                    robbedProgressBar.setVisibility(View.VISIBLE);
                    surplusText.setVisibility(View.GONE);

                } else {
                    robbedProgressBar.setVisibility(View.GONE);
                    robbedText.setVisibility(View.GONE);
                }

            }

            // Every child but the last keeps its txt_d view; with three items, indices 0 and 1
            // keep it.
            if (i == data.getReminderItems().size() - 1) {
                view.findViewById(R.id.txt_d).setVisibility(View.GONE);
            }
            h.contentLayout.addView(view);
        }

        // The divider shows only when this group is the adapter's last row; both branches are set
        // so a recycled holder is reset.
        if (position == (getItemCount() - 1)) {
            h.footerDivider.setVisibility(View.VISIBLE);
        } else {
            h.footerDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Same display rules as the group children, but on a recycled holder: any setter a branch
     * skips leaves the previous product's value in place.
     */
    @Override
    protected void bindSingleViewHolder(RecyclerView.ViewHolder holder, final int position) {

        SecondViewHolder h = (SecondViewHolder) holder;
        // position must be a kind-3 row; its payload is the same object held in otherProducts.
        final SeckillMerchandise bean = (SeckillMerchandise) itemData.get(position);

        h.rootLayout.setOnClickListener(new SecondItemClickListener(this, bean));
        h.imageView.setImageURI(Uri.parse(bean.getSm_pic()));

        if (com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(bean.getIcon())) {
            h.dotImageView.setVisibility(View.GONE);
        } else {
            h.dotImageView.setVisibility(View.VISIBLE);
            h.dotImageView.setImageURI(Uri.parse(bean.getIcon()));
        }
        h.nameText.setText(bean.getSm_name());
        h.buyButton.setText(bean.getSaleTypeName());
        // position is this row's own position, so after updateButtonState only this product row is
        // rebound.
        h.buyButton.setOnClickListener(new SecondButtonClickListener(this, bean, position));

        if (com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(bean.getIt_mprice())) {
            h.originalPriceText.setVisibility(View.INVISIBLE);
        } else {
            if (Double.parseDouble(bean.getIt_mprice()) <= Double.parseDouble(bean.getSm_price())) {
                h.originalPriceText.setVisibility(View.INVISIBLE);
            } else {
                h.originalPriceText.setVisibility(View.VISIBLE);
                h.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                h.originalPriceText.setText("￥" + bean.getIt_mprice());
            }
        }

        String priceStr = "￥" + bean.getSm_price();
        SpannableString spannableString = new SpannableString(priceStr);
        if (priceStr.contains(".")) {
            spannableString.setSpan(new AbsoluteSizeSpan(Utils.sp2px(context, 14.0F)), priceStr.indexOf(".") + 1, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        h.priceText.setText(spannableString);

        //还可以抢
        if (bean.getButton_type() == 0) {
            h.buyButton.setBackgroundResource(R.drawable.seckill_btn_red_db384);
            h.buyButton.setTextColor(Color.parseColor("#ffffff"));
            h.dotText.setVisibility(View.GONE);
            h.robbedProgressBar.setVisibility(View.VISIBLE);
            h.robbedText.setVisibility(View.VISIBLE);
            h.robbedText.setText("已抢" + bean.getGetted_per());
            h.surplusText.setText("已抢" + bean.getGetted() + "件");

            // When getGetted_per is empty or has no '%', setProgress is skipped and the bar keeps
            // whatever the holder's previous product set.
            if (com.torsano.lib.core.cache.StringHelper.getInstance().isEmpty(bean.getGetted_per())) {

            } else {
                if (bean.getGetted_per().contains("%")) {
                    int percent = com.torsano.lib.core.cache.BooleanParser.getInstance().toInt(bean.getGetted_per().substring(0, bean.getGetted_per().indexOf("%")), 0);
                    h.robbedProgressBar.setProgress(percent);
                }
            }

        } else if (bean.getButton_type() == 1) {
            h.buyButton.setBackgroundResource(R.drawable.bg_shopcart_numcontrol_copy);
            h.buyButton.setTextColor(context.getResources().getColor(R.color.color_medium_grey));
            h.dotText.setVisibility(View.VISIBLE);
            h.robbedProgressBar.setVisibility(View.GONE);
            h.robbedText.setVisibility(View.GONE);
            h.dotText.setText("已抢完");
            h.surplusText.setText(bean.getGetted() + "件抢光啦");

        } else if (bean.getButton_type() == 2) {
            h.buyButton.setBackgroundResource(R.drawable.seckill_btn_green);
            h.buyButton.setTextColor(Color.parseColor("#ffffff"));
            h.dotText.setVisibility(View.GONE);
            h.robbedProgressBar.setVisibility(View.GONE);
            h.robbedText.setVisibility(View.VISIBLE);
            h.surplusText.setText(bean.getReminderNum() + "人已设置提醒");
            h.robbedText.setText(bean.getBeginDateTime() + "准时开抢");

        } else if (bean.getButton_type() == 3) {
            h.buyButton.setBackgroundResource(R.drawable.seckill_btn_white);
            h.buyButton.setTextColor(Color.parseColor("#1fad5b"));
            h.dotText.setVisibility(View.GONE);
            h.robbedProgressBar.setVisibility(View.GONE);
            h.robbedText.setVisibility(View.VISIBLE);
            h.surplusText.setText(bean.getReminderNum() + "人已设置提醒");
            h.robbedText.setText(bean.getBeginDateTime() + "准时开抢");

        }

        int screenWidth = Utils.getScreenWidth();
        if (screenWidth <= 480) {
            h.originalPriceText.setVisibility(View.GONE);

            if (bean.getButton_type() == 0) {
                h.robbedProgressBar.setVisibility(View.VISIBLE);
                h.surplusText.setVisibility(View.GONE);

            } else {
                h.robbedProgressBar.setVisibility(View.GONE);
                h.robbedText.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Net effect: while loadingState reports loading, the footer is VISIBLE with progress bar and
     * loading hint; otherwise, including when loadingState is null, it ends GONE, since the
     * INVISIBLE set below is then overridden.
     */
    @Override
    protected void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean isLoading = false;

        if (loadingState != null) {
            if (loadingState.isLoading()) {
                isLoading = true;
                ((LoadMoreViewHolder) holder).getProgressBar().setVisibility(View.VISIBLE);
                ((LoadMoreViewHolder) holder).getHint().setVisibility(View.VISIBLE);
                ((LoadMoreViewHolder) holder).getHint().setText("努力加载中...");
            }
        }

        holder.itemView.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);

        if (!isLoading) {
            ((LoadMoreViewHolder) holder).getProgressBar().setVisibility(View.GONE);
            ((LoadMoreViewHolder) holder).getHint().setVisibility(View.VISIBLE);
            ((LoadMoreViewHolder) holder).getHint().setText("—  没有更多商品  —");
            // the footer is hidden entirely when nothing is loading
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the live list, not a copy; doData clears and refills this same object.
     */
    @Override
    protected ArrayList<Integer> getItemTypes() {
        return itemTypes;
    }

    //////////////////////view holder/////////////////////////

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public BannerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the views of seckill_my_second_item once per holder, so binds reuse them.
     */
    public class SecondViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public SimpleDraweeView imageView;
        public SimpleDraweeView dotImageView;
        public TextView dotText;
        public TextView nameText;
        public TextView priceText;
        public TextView originalPriceText;
        public TextView robbedText;
        public TextView surplusText;
        public ProgressBar robbedProgressBar;
        public Button buyButton;

        public SecondViewHolder(View itemView) {
            super(itemView);

            this.rootLayout = (RelativeLayout) itemView.findViewById(R.id.root);
            this.imageView = (SimpleDraweeView) itemView.findViewById(R.id.img_icon);
            this.dotImageView = (SimpleDraweeView) itemView.findViewById(R.id.img_icon_dot);
            this.dotText = (TextView) itemView.findViewById(R.id.txt_dot);
            this.nameText = (TextView) itemView.findViewById(R.id.txt_name);
            this.priceText = (TextView) itemView.findViewById(R.id.txt_price);
            this.originalPriceText = (TextView) itemView.findViewById(R.id.txt_price1);
            this.robbedText = (TextView) itemView.findViewById(R.id.txt_robbed);
            this.surplusText = (TextView) itemView.findViewById(R.id.txt_surplus);
            this.robbedProgressBar = (ProgressBar) itemView.findViewById(R.id.pb_robbed);
            this.buyButton = (Button) itemView.findViewById(R.id.btn_go);
        }
    }

    /**
     * Group row views; contentLayout receives one inflated child per reminder item at bind time.
     */
    public class ThirdViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public SimpleDraweeView iconView;
        public LinearLayout contentLayout;
        public TextView footerDivider;
        public TextView firstNoteView;

        public ThirdViewHolder(View itemView) {
            super(itemView);

            this.iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.firstNoteView = (TextView) itemView.findViewById(R.id.txt_d1);
            this.footerDivider = (TextView) itemView.findViewById(R.id.txt_d2);
            this.contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
        }
    }

    /**
     * Footer holder; the setters can replace the looked-up views, and bindFooterViewHolder reads
     * them through the getters.
     */
    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView hint;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            hint = (TextView) itemView.findViewById(R.id.hint);
        }

        public void setProgressBar(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        public void setHint(TextView hint) {
            this.hint = hint;
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public TextView getHint() {
            return hint;
        }
    }

    /**
     * Asked on every footer bind, so the footer shows the loading state as of its last bind.
     */
    public interface LoadingState {
        boolean isLoading();
    }

    /**
     * Receives taps from product rows and from the children of group rows.
     */
    public interface OnItemActionListener {
        void onItemClick(SeckillMerchandise bean);

        /**
         * clickedPos is the position captured at bind time: the product row itself, or the
         * enclosing group row for a group child.
         */
        void onButtonClick(SeckillMerchandise bean, int clickedPos);
    }

}
