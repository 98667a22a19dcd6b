/*
 * Renders one cart merchandise entry into a recycled list item view and wires its controls to
 * small listener classes that call back through the row's CartActionCallback. getView fills a view
 * holder from the source item, choosing visibility and enabled state mainly from lose_efficacy,
 * able_check and the inherited editMode. buildRows turns a check change into ShopcartRow records
 * for the callback. Each listener holds this row and reads main, sourceItem, actionListener,
 * packageItem and editInfos when it fires, so it sees their values at click time, not at bind
 * time.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.StringHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.ShopcartRow;
import com.calmebex.market.shopcart.bean.EditInfo;
import com.calmebex.market.shopcart.bean.PackageListItem;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;
import com.calmebex.market.shopcart.bean.TagInfo;
import com.calmebex.market.shopcart.callback.CartActionCallback;
import com.calmebex.market.shopcart.view.ShopcartNumControl;
import com.calmebex.market.utils.TagSpanHelper;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One cart entry, bound on demand by getView; its package-private fields are read directly by the
 * listener classes in this package.
 */
public class ShopcartItemRow extends ShopCartBaseRow {
    /**
     * Companion item whose row is added ahead of the source item's only when a check is turned on;
     * may be null.
     */
    ShopcartMerchandiseMain main;
    /**
     * The item shown; when null, getView binds nothing and buildRows returns an empty list.
     */
    ShopcartMerchandiseMain sourceItem;
    /**
     * Receives each user action; some listeners test it for null first, others call it directly.
     */
    CartActionCallback actionListener;
    /**
     * Passed unchanged to showPackageEdit by the edit-mode check listeners.
     */
    PackageListItem packageItem;
    /**
     * Read and written only through isEditing and setEditing; getView branches on the inherited
     * editMode instead.
     */
    private boolean editing = false;


    public ShopcartItemRow(Context context, ShopcartMerchandiseMain main, ShopcartMerchandiseMain sourceItem,
                           CartActionCallback actionListener, PackageListItem packageItem) {
        super(context);
        this.main = main;
        this.sourceItem = sourceItem;
        this.actionListener = actionListener;
        this.packageItem = packageItem;
    }

    /**
     * Builds the selection records sent to the callback. With a source item present, main's row
     * comes first but only when checking, followed by the source item's row. Example: main set and
     * checked true gives two rows, main then source; checked false gives only the source row; a
     * null source item gives an empty list whatever main is.
     */
    public ArrayList<ShopcartRow> buildRows(ShopcartMerchandiseMain main, ShopcartMerchandiseMain sourceItem, boolean checked) {
        ArrayList<ShopcartRow> rows = new ArrayList<>();
        if (sourceItem != null) {
            if (main != null && checked) {
                rows.add(new ShopcartRow(main.getRowid(), checked, main.getCheck_pop_info(),main.getProduct_type()));
            }
            rows.add(new ShopcartRow(sourceItem.getRowid(), checked, sourceItem.getCheck_pop_info(), sourceItem.getProduct_type()));
        }
        return rows;
    }

    @Override
    public int getRowType() {
        return Type.CARTT_SUGGEST.getValue();
    }


    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /**
     * Reuses convertView when given, recovering its holder from the tag; otherwise it inflates
     * shopcart_list_item and attaches a new holder. Every property is then set again from
     * sourceItem, because a recycled view carries the last item's state, so a property set on one
     * branch must also be set on the other.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.shopcart_list_item, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Without a source item the view is returned unbound, so a recycled view keeps its previous
        // content.
        if (sourceItem == null) {
            return convertView;
        }

        // The source item is stored as a tag on these views so code holding only a view can reach
        // the item.
        holder.rootLayout.setTag(sourceItem);
        holder.minButton.setTag(sourceItem);
        holder.plusButton.setTag(sourceItem);
        // INVISIBLE rather than GONE keeps the check area's space in the layout.
        holder.checkLayout.setVisibility(View.INVISIBLE);
        // Set before the efficacy checks; the lost-efficacy branch below removes it again.
        holder.rootLayout.setOnClickListener(new RootClickListener(this));

        // In edit mode the check state comes from membership in editInfos, which relies on
        // EditInfo equality. Otherwise it comes from the server's is_check flag.
        if (editMode) {
            if (editInfos != null && editInfos.size() > 0 && editInfos.contains(new EditInfo(sourceItem))) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setChecked(BooleanParser.getInstance().parseBoolean(sourceItem.getIs_check()));
        }
        // Edit mode uses the package listeners, which call showPackageEdit; otherwise the row
        // listeners report ShopcartRow lists. The check-area listeners toggle the box themselves,
        // while the box listeners read the state the click already set.
        if (editMode) {
            holder.checkLayout.setOnClickListener(new PackageCheckToggleListener(this, holder));
            holder.checkBox.setOnClickListener(new PackageCheckStateListener(this, holder));
        } else {
            holder.checkLayout.setOnClickListener(new RowCheckToggleListener(this, holder));
            holder.checkBox.setOnClickListener(new RowCheckStateListener(this, holder));
        }


        // Uri.parse is applied to sm_pic as received.
        holder.picView.setImageURI(Uri.parse(sourceItem.getSm_pic()));
        holder.nameText.setText(sourceItem.getSm_name());


        //原价处理
        if (StringHelper.getInstance().isNotEmpty(sourceItem.getOriginal_subtotal()) && !"0".equals(sourceItem.getOriginal_subtotal())) {
            if (sourceItem.getLose_efficacy() == 0) {
                holder.rPriceText.setVisibility(View.VISIBLE);
            } else {
                holder.rPriceText.setVisibility(View.GONE);
            }
            Utils.setPriceText(holder.rPriceText, sourceItem.getOriginal_subtotal(), 5);
        } else {
            holder.rPriceText.setVisibility(View.GONE);
        }
        holder.rPriceText.setVisibility(View.GONE);
        // Points branch. When points and price are both non-empty and not "0", the price is
        // written, then the points are appended on a new line with the 积分 suffix; with price empty
        // or "0" only the points text is set. Example: price "99" and points "200" give the price
        // text, a line break, then "200积分". Without points, only the price is set.
        if (StringHelper.getInstance().isNotEmpty(sourceItem.getIntegral_product_points()) && !"0".equals(sourceItem.getIntegral_product_points())) {
            if (StringHelper.getInstance().isNotEmpty(sourceItem.getSm_price()) && !"0".equals(sourceItem.getSm_price())) {
                Utils.setPointsPriceText(holder.priceText, sourceItem.getSm_price(), 4);
                holder.priceText.append("\n" + sourceItem.getIntegral_product_points() + "积分");
            } else {
                holder.priceText.setText(sourceItem.getIntegral_product_points() + "积分");
            }
        } else {
            Utils.setPriceText(holder.priceText, sourceItem.getSm_price(), 4);
        }

        //价格
        if (sourceItem.getLose_efficacy() == 0) {
            holder.priceText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the price's space for lost-efficacy items, unlike the GONE used for
            // the other fields.
            holder.priceText.setVisibility(View.INVISIBLE);
        }

        // The limit description is set whenever present but shown only when lose_efficacy is 0.
        if (StringHelper.getInstance().isNotEmpty(sourceItem.getSsm_limit_desc())) {
            if (sourceItem.getLose_efficacy() == 0) {
                holder.tipText.setVisibility(View.VISIBLE);
            } else {
                holder.tipText.setVisibility(View.GONE);
            }
            holder.tipText.setText(sourceItem.getSsm_limit_desc());
        } else {
            holder.tipText.setVisibility(View.GONE);
        }

        //优惠列表
        if (!StringHelper.getInstance().isEmpty(sourceItem.getTag_list())) {
            // Clearing first matters because a recycled view would otherwise keep the previous
            // item's tag views and add these after them.
            holder.tipLayout.removeAllViews();
            if (sourceItem.getLose_efficacy() == 0) {
                holder.tipLayout.setVisibility(View.VISIBLE);
            } else {
                holder.tipLayout.setVisibility(View.GONE);
            }
            // One LayoutParams with a 2dp bottom margin is shared by every tag view; the height
            // adjustment near the end counts that margin once per tag.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.setMargins(0, 0, 0, Utils.dip2px(getContext(), 2));
            for (int i = 0; i < sourceItem.getTag_list().size(); i++) {
                TextView tagTv = new TextView(getContext());
                tagTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                tagTv.setMaxLines(1);
                tagTv.setPadding(Utils.dip2px(getContext(),48),0,0,0);
                tagTv.setLayoutParams(param);
                tagTv.setSingleLine(true);
                tagTv.setEllipsize(TextUtils.TruncateAt.END);
                tagTv.setText(sourceItem.getTag_list().get(i).getDesc());
                // Color.parseColor throws IllegalArgumentException for a colour string it cannot
                // parse, which would abort the whole bind.
                tagTv.setTextColor(Color.parseColor(sourceItem.getTag_list().get(i).getColor()));
                holder.tipLayout.addView(tagTv);
            }
        } else {
            holder.tipLayout.setVisibility(View.GONE);
        }

        // The count is set even when the control is hidden just below.
        holder.numControl.setNum(sourceItem.getQty());

        //制订加减号是否显示
        if (sourceItem.getLose_efficacy() == 0 && sourceItem.getAble_check() == 1) {
            // The quantity control shows only for items with lose_efficacy 0 and able_check 1.
            holder.numControl.setVisibility(View.VISIBLE);
        } else {
            holder.numControl.setVisibility(View.GONE);
        }


        //tax
        if (StringHelper.getInstance().isNotEmpty(sourceItem.getTaxfee())) {
            if (sourceItem.getLose_efficacy() == 0) {
                holder.taxText.setVisibility(View.VISIBLE);
            } else {
                holder.taxText.setVisibility(View.GONE);
            }
            holder.taxText.setText(sourceItem.getTaxfee());
        } else {
            holder.taxText.setVisibility(View.GONE);
        }
        // Listeners are created on each bind so each captures this row; otherwise a recycled view
        // would keep listeners bound to the row it showed before.
        holder.similarButton.setOnClickListener(new MallClickListener(this));
        //更新营销策略
        holder.updateCampButton.setOnClickListener(new CampClickListener(this));
        holder.minButton.setOnClickListener(new QtyDecreaseListener(this, holder));
        holder.plusButton.setOnClickListener(new QtyIncreaseListener(this, holder));
        holder.numControl.setNumChangeCallback(new NumChangeHandler(this), null);
        holder.rootLayout.setOnLongClickListener(new ItemLongClickListener(this));


        //specificate
        if (StringHelper.getInstance().isNotEmpty(sourceItem.getSpecificate())) {
            // The separator line appears only when the spec is shown and single_weight is also
            // non-empty.
            holder.specText.setText(sourceItem.getSpecificate());
            if (sourceItem.getLose_efficacy() == 0) {
                holder.specText.setVisibility(View.VISIBLE);
                if (StringHelper.getInstance().isNotEmpty(sourceItem.getSingle_weight())) {
                    holder.lineText.setVisibility(View.VISIBLE);
                } else {
                    holder.lineText.setVisibility(View.GONE);
                }
            } else {
                holder.specText.setVisibility(View.GONE);
                holder.lineText.setVisibility(View.GONE);
            }
        } else {
            holder.specText.setVisibility(View.GONE);
            holder.lineText.setVisibility(View.GONE);
        }
        // The similar-products button stays hidden in edit mode regardless of
        // has_similarity_products.
        if (sourceItem.getHas_similarity_products() == 1 && !editMode) {
            holder.similarButton.setVisibility(View.VISIBLE);
        } else {
            holder.similarButton.setVisibility(View.GONE);
        }
        //延保
        if (sourceItem.getIs_extended() != 0 && sourceItem.getLose_efficacy() == 0) {
            // is_extended values 1 and 2 choose the button text; any other non-zero value shows
            // the button with whatever text the view last held.
            if (sourceItem.getIs_extended() == 1) {
                holder.extendedButton.setText("购买延保");
            }
            if (sourceItem.getIs_extended() == 2) {
                holder.extendedButton.setText("修改延保");
            }
            holder.extendedButton.setVisibility(View.VISIBLE);
        } else {
            holder.extendedButton.setVisibility(View.GONE);
        }
        // Attached in every case; while the button is GONE it receives no clicks.
        holder.extendedButton.setOnClickListener(new WarrantyClickListener(this));
        //tagtext
        if (StringHelper.getInstance().isEmpty(sourceItem.getTotal_tag_list())) {
            holder.tagText.setVisibility(View.GONE);
        } else {
            if (sourceItem.getLose_efficacy() == 0) {
                holder.tagText.setVisibility(View.VISIBLE);
            } else {
                holder.tagText.setVisibility(View.GONE);
            }
            // When Utils.getScreenWidth() is 480 or less, at most two tags are passed, with "..."
            // appended if there were more. Example: five tags give the first two plus "..."; two
            // tags give both with an empty suffix.
            if (Utils.getScreenWidth() <= 480) {
                List<TagInfo> tagList = new ArrayList<>();
                //如果标签大于两个,取两个加上...
                int max;
                if (sourceItem.getTotal_tag_list().size() > 2) {
                    max = 2;
                } else {
                    max = sourceItem.getTotal_tag_list().size();
                }
                for (int i = 0; i < max; i++) {
                    tagList.add(sourceItem.getTotal_tag_list().get(i));
                }
                if (sourceItem.getTotal_tag_list().size() > 2) {
                    TagSpanHelper.showTags(mContext, holder.tagText, tagList, "...");
                } else {
                    TagSpanHelper.showTags(mContext, holder.tagText, tagList, "");
                }
            } else {
                TagSpanHelper.showTags(mContext, holder.tagText, sourceItem.getTotal_tag_list(), "");
            }

        }

        //重量
        holder.weightText.setText(sourceItem.getSingle_weight());
        // The weight text is set unconditionally and made visible only when lose_efficacy is 0.
        if (sourceItem.getLose_efficacy() == 0) {
            holder.weightText.setVisibility(View.VISIBLE);
        } else {
            holder.weightText.setVisibility(View.GONE);
        }
        //ableCheck
        if (sourceItem.getLose_efficacy() == 0) {
            // Items with efficacy split on able_check. At 0, the quantity buttons and edit text
            // stop accepting input and the gray overlay covers the row.
            if (sourceItem.getAble_check() == 0) {
                holder.minButton.setClickable(false);
                holder.minButton.setEnabled(false);
                holder.editNumText.setClickable(false);
                holder.plusButton.setClickable(false);
                holder.plusButton.setEnabled(false);
                holder.grayLayout.setVisibility(View.VISIBLE);

                // In edit mode the long press is removed, the campaign button follows change_camp,
                // and the overlay starts 40dp from the left edge. Outside edit mode the overlay
                // spans the full width.
                if (editMode) {
                    if (sourceItem.getChange_camp() == 0) {
                        holder.updateCampButton.setVisibility(View.GONE);
                    } else {
                        holder.updateCampButton.setVisibility(View.VISIBLE);
                    }
                    holder.rootLayout.setOnLongClickListener(null);
                    holder.rootLayout.setLongClickable(false);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // applyDimension converts 40dp to pixels for this display, and the int cast
                    // truncates the fraction.
                    layoutParams.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getContext().getResources().getDisplayMetrics()), 0, 0, 0);
                    holder.grayLayout.setLayoutParams(layoutParams);
                } else {
                    holder.updateCampButton.setVisibility(View.GONE);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(0, 0, 0, 0);
                    holder.grayLayout.setLayoutParams(layoutParams);
                }


            } else {
                // Re-enabled explicitly because a recycled view may have had these controls
                // disabled.
                holder.minButton.setClickable(true);
                holder.minButton.setEnabled(true);
                // The minus button is disabled at or below the minimum. Example: qty 1 with
                // min_select 1 disables it; qty 3 with min_select 1 enables it.
                if (sourceItem.getQty() <= sourceItem.getMin_select()) {
                    holder.minButton.setEnabled(false);
                } else {
                    holder.minButton.setEnabled(true);
                }
                holder.editNumText.setClickable(true);
                holder.plusButton.setClickable(true);
                holder.plusButton.setEnabled(true);
                holder.grayLayout.setVisibility(View.GONE);


                // Long press is allowed only outside edit mode; the ItemLongClickListener set
                // above stays attached in both cases.
                if (!editMode) {
                    holder.rootLayout.setLongClickable(true);
                    holder.updateCampButton.setVisibility(View.GONE);
                } else {
                    holder.rootLayout.setLongClickable(false);
                    if (sourceItem.getChange_camp() == 0) {
                        holder.updateCampButton.setVisibility(View.GONE);
                    } else {
                        holder.updateCampButton.setVisibility(View.VISIBLE);
                    }
                }


            }
        } else {
            //failedcamp
            holder.rootLayout.setOnClickListener(null);
            //disable button
            holder.minButton.setClickable(false);
            holder.minButton.setEnabled(false);
            holder.editNumText.setClickable(false);
            holder.plusButton.setClickable(false);
            holder.plusButton.setEnabled(false);
            holder.grayLayout.setVisibility(View.VISIBLE);
            // Lost-efficacy items show checkText in place of the checkbox, except in edit mode,
            // where the checkbox is shown again and the long press is detached.
            holder.checkText.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);

            if (editMode) {

                holder.checkText.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);

                holder.rootLayout.setLongClickable(false);
                holder.rootLayout.setOnLongClickListener(null);
                if (sourceItem.getChange_camp() == 0) {
                    holder.updateCampButton.setVisibility(View.GONE);
                } else {
                    holder.updateCampButton.setVisibility(View.VISIBLE);
                }

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getContext().getResources().getDisplayMetrics()), 0, 0, 0);
                holder.grayLayout.setLayoutParams(layoutParams);
            } else {
                holder.updateCampButton.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(0, 0, 0, 0);
                holder.grayLayout.setLayoutParams(layoutParams);
            }
        }


        // besideHeight becomes the similar button's bottom margin, computed from whichever tip
        // views are visible.
        int besideHeight = 0;

        //动态调整tv_similar位置
        if (holder.tipText.getVisibility() == View.VISIBLE) {
            // UNSPECIFIED specs measure the natural height before layout has run; the tip text
            // then adds that height plus 5dp.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            holder.tipText.measure(w, h);
            besideHeight += holder.tipText.getMeasuredHeight();
            besideHeight += Utils.dip2px(mContext, 5);
        }
        // The tag layout adds its measured height, 5dp, and 2dp per tag for the shared bottom
        // margin.
        if (holder.tipLayout.getVisibility() == View.VISIBLE) {
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            holder.tipLayout.measure(w, h);
            besideHeight += holder.tipLayout.getMeasuredHeight();
            besideHeight += Utils.dip2px(mContext, 5);
            for (int i = 0; i < sourceItem.getTag_list().size(); i++) {
                besideHeight += Utils.dip2px(getContext(), 2);
            }
        }
        // A fixed 15dp is always added. Example: a tip text measuring 40px with the tag layout
        // hidden gives 40 + dip2px(5) + dip2px(15).
        besideHeight += Utils.dip2px(mContext, 15);

        // The cast requires the button's parent to be a RelativeLayout. The rules pin the button
        // to the bottom right with a 12dp right margin.
        RelativeLayout.LayoutParams relLayoutParams = (RelativeLayout.LayoutParams) holder.similarButton.getLayoutParams();
        relLayoutParams.setMargins(0, 0, Utils.dip2px(mContext, 12), besideHeight);
        relLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        holder.similarButton.setLayoutParams(relLayoutParams);

        return convertView;
    }

    /**
     * Caches the item's child views once per inflated view and is stored as that view's tag.
     */
    class ItemViewHolder {
        LinearLayout rootLayout;
        FrameLayout checkLayout;
        CheckBox checkBox;
        TextView checkText;
        SimpleDraweeView picView;
        TextView nameText;
        LinearLayout specLayout;
        TextView weightText;
        TextView specText;
        TextView lineText;
        TextView tagText;
        TextView priceText;
        TextView rPriceText;
        ShopcartNumControl numControl;
        TextView numText;
        Button similarButton;

        Button minButton, plusButton;
        Button extendedButton;
        EditText editNumText;


        TextView tipText, taxText;
        LinearLayout tipLayout;
        LinearLayout grayLayout;
        Button updateCampButton;


        public ItemViewHolder(View convertView) {
            rootLayout = (LinearLayout) convertView.findViewById(R.id.root);
            checkLayout = (FrameLayout) convertView.findViewById(R.id.fl_check);
            checkBox = (CheckBox) convertView.findViewById(R.id.cb_check);
            checkText = (TextView) convertView.findViewById(R.id.txt_check);
            picView = (SimpleDraweeView) convertView.findViewById(R.id.iv_pic);
            nameText = (TextView) convertView.findViewById(R.id.txt_name);
            specLayout = (LinearLayout) convertView.findViewById(R.id.ll_spec);
            weightText = (TextView) convertView.findViewById(R.id.txt_weight);
            specText = (TextView) convertView.findViewById(R.id.txt_spec);
            lineText = (TextView) convertView.findViewById(R.id.txt_line);
            tagText = (TextView) convertView.findViewById(R.id.txt_tag);
            priceText = (TextView) convertView.findViewById(R.id.txt_price);
            rPriceText = (TextView) convertView.findViewById(R.id.txt_rPrice);
            numControl = (ShopcartNumControl) convertView.findViewById(R.id.snc_num);
            numText = (TextView) convertView.findViewById(R.id.txt_num);
            similarButton = (Button) convertView.findViewById(R.id.btn_similar);
            updateCampButton = (Button) convertView.findViewById(R.id.btn_update_camp);
            tipText = (TextView) convertView.findViewById(R.id.txt_tip);
            taxText = (TextView) convertView.findViewById(R.id.txt_tax);
            tipLayout = (LinearLayout) convertView.findViewById(R.id.ll_tip);
            grayLayout = (LinearLayout) convertView.findViewById(R.id.layout_gray);
            // The minus, plus and count edit views come from the ShopcartNumControl rather than
            // the item layout, so numControl must be found first.
            minButton = numControl.getMin();
            plusButton = numControl.getPlus();
            editNumText = numControl.getEditNum();
            extendedButton = (Button) convertView.findViewById(R.id.btn_extended);
        }
    }
}
