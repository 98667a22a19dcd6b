/*
 * Renders one recommended item in the shopping-cart list and builds its selection rows. getView
 * inflates or recycles shopcart_list_item, caches lookups in a ViewHolder, and binds suggestItem's
 * name, picture, prices, tags, tax, specs and quantity. It also sets visibility and clickability
 * for the normal, edit and lose_efficacy states. Small listener classes in this package receive
 * the row itself and read its callback and suggestItem fields, so those package-private fields
 * must stay set while the view is shown. buildMainRows does not use the bound fields and works
 * only on its arguments.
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
import com.calmebex.market.shopcart.callback.CartActionCallback;
import com.calmebex.market.shopcart.view.ShopcartNumControl;
import com.calmebex.market.utils.TagSpanHelper;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;

/**
 * 为你推荐的商品cell
 */
public class SuggestedItemRow extends ShopCartBaseRow {
    PackageListItem packageItem;
    /**
     * Primary item: getView binds nothing when it is null, but only suggestItem supplies the
     * displayed data.
     */
    ShopcartMerchandiseMain main;
    /**
     * The item whose data fills every view of the row and which the shown listeners pass to the
     * callback.
     */
    ShopcartMerchandiseMain suggestItem;
    /**
     * Receives cart actions from the listeners, such as quantity updates and extended-warranty
     * requests.
     */
    CartActionCallback callback;

    public SuggestedItemRow(Context ctx, ShopcartMerchandiseMain item,
                            ShopcartMerchandiseMain suggestItem, CartActionCallback callback, PackageListItem packageItem) {
        super(ctx);
        this.main = item;
        this.suggestItem = suggestItem;
        this.callback = callback;
        this.packageItem = packageItem;
    }

    /**
     * Returns selection rows for a main/secondary pair. The list is empty when secondary is null.
     * Otherwise the main row comes first, added only when main is present and selected is true,
     * followed by the secondary row. Example: selected false gives just the secondary row, marked
     * unselected.
     */
    @Override
    public ArrayList<ShopcartRow> buildMainRows
            (ShopcartMerchandiseMain main, ShopcartMerchandiseMain secondary, boolean selected) {
        ArrayList<ShopcartRow> items = new ArrayList<ShopcartRow>();
        if (secondary != null) {
            if (main != null && selected) {
                items.add(new ShopcartRow(main.getRowid(), selected, main.getCheck_pop_info(), main.getProduct_type()));
            }
            items.add(new ShopcartRow(secondary.getRowid(), selected, secondary.getCheck_pop_info(), secondary.getProduct_type()));
        }
        return items;
    }

    @Override
    public int getRowType() {
        return ShopCartBaseRow.Type.SUGGEST.getValue();
    }

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean lastSuggested = false;

    public boolean isLastSuggested() {
        return lastSuggested;
    }

    public void setLastSuggested(boolean lastSuggested) {
        this.lastSuggested = lastSuggested;
    }

    /**
     * Order matters: listeners are attached first, and the final state block can then clear or
     * override them, so a new listener must be set before that block. Because views are recycled,
     * every branch sets visibility and enabled state explicitly instead of relying on defaults.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Standard view recycling: the holder rides on the view's tag, so a recycled view skips
        // the layout lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.shopcart_list_item, parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Without both items, the inflated or recycled view is returned with no binding at all.
        if (suggestItem == null || main == null) {
            return convertView;
        }

        // Tags carry the item so that handlers can read it from the clicked view.
        holder.rootLayout.setTag(suggestItem);
        holder.minButton.setTag(suggestItem);
        holder.plusButton.setTag(suggestItem);

        ViewHolder vh = holder;
        // This is cleared again further down when lose_efficacy is nonzero.
        vh.rootLayout.setOnClickListener(new AlternativeClickListener(this));

        // In edit mode the check reflects membership in editInfos, compared through an EditInfo
        // built from this item; otherwise it comes from the item's is_check value.
        if (editMode) {
            if (null != editInfos && editInfos.size() > 0 && editInfos.contains(new EditInfo(suggestItem))) {
                vh.checkBox.setChecked(true);
            } else {
                vh.checkBox.setChecked(false);
            }
        } else {
            vh.checkBox.setChecked(BooleanParser.getInstance().parseBoolean(suggestItem.getIs_check()));
        }

        // Edit mode and normal mode use separate handler pairs for the check area and for the
        // checkbox itself.
        if (editMode) {
            vh.checkLayout.setOnClickListener(new CheckToggleClickListener(this, vh));
            vh.checkBox.setOnClickListener(new CheckClickListener(this, vh));
        } else {
            vh.checkLayout.setOnClickListener(new MainCheckToggleClickListener(this, vh));
            vh.checkBox.setOnClickListener(new MainCheckClickListener(this, vh));
        }

        vh.picture.setImageURI(Uri.parse(suggestItem.getSm_pic()));
        vh.nameText.setText(suggestItem.getSm_name());
        if (StringHelper.getInstance().isNotEmpty(suggestItem.getOriginal_subtotal()) && !"0".equals(suggestItem.getOriginal_subtotal())) {
            if (suggestItem.getLose_efficacy() == 0) {
                vh.originalPriceText.setVisibility(View.VISIBLE);
            } else {
                vh.originalPriceText.setVisibility(View.GONE);
            }
            Utils.setPrice(vh.originalPriceText, suggestItem.getOriginal_subtotal(), 5);
        } else {
            vh.originalPriceText.setVisibility(View.GONE);
        }
        vh.originalPriceText.setVisibility(View.GONE);
        // For points items with a nonzero price, the price is shown, then a newline and the
        // points; with no price, only the points are shown. Example: price "12.5" and points "300"
        // give 12.5 above "300积分". Without points, only the price is set.
        if (StringHelper.getInstance().isNotEmpty(suggestItem.getIntegral_product_points()) && !"0".equals(suggestItem.getIntegral_product_points())) {
            if (StringHelper.getInstance().isNotEmpty(suggestItem.getSm_price()) && !"0".equals(suggestItem.getSm_price())) {
                Utils.setPriceForPoints(vh.priceText, suggestItem.getSm_price(), 4);
                vh.priceText.append("" + "\n" + suggestItem.getIntegral_product_points() + "积分");
            } else {
                vh.priceText.setText(suggestItem.getIntegral_product_points() + "积分");

            }
        } else {
            Utils.setPrice(vh.priceText, suggestItem.getSm_price(), 4);
        }
        // INVISIBLE rather than GONE keeps the price's space in the layout.
        if (suggestItem.getLose_efficacy() == 0) {
            vh.priceText.setVisibility(View.VISIBLE);
        } else {
            vh.priceText.setVisibility(View.INVISIBLE);
        }
        // Tip text, tags, tax, weight and tag text all follow one pattern: text is set when data
        // exists, but the view is visible only while lose_efficacy is 0.
        if (StringHelper.getInstance().isNotEmpty(suggestItem.getSsm_limit_desc())) {
            if (suggestItem.getLose_efficacy() == 0) {
                vh.tipText.setVisibility(View.VISIBLE);
            } else {
                vh.tipText.setVisibility(View.GONE);
            }
            vh.tipText.setText(suggestItem.getSsm_limit_desc());
        } else {
            vh.tipText.setVisibility(View.GONE);
        }
        // Recycled rows still hold the previous item's tag views, so those are removed before
        // rebuilding.
        if (!StringHelper.getInstance().isEmpty(suggestItem.getTag_list())) {
            vh.tipLayout.removeAllViews();
            if (suggestItem.getLose_efficacy() == 0) {
                vh.tipLayout.setVisibility(View.VISIBLE);
            } else {
                vh.tipLayout.setVisibility(View.GONE);
            }
            // One shared params object gives every tag a 2dp bottom margin; the margin sum at the
            // end adds the same 2dp per tag.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, Utils.dip2px(getContext(), 2f));
            // Each tag entry becomes a 10sp single-line TextView, ellipsized at the end and
            // indented 48dp from the left.
            for (int i = 0; i < suggestItem.getTag_list().size(); i++) {
                TextView tv = new TextView(getContext());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                tv.setMaxLines(1);
                tv.setPadding(Utils.dip2px(getContext(), 48f), 0, 0, 0);
                tv.setLayoutParams(params);
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setText(suggestItem.getTag_list().get(i).getDesc());
                // Color.parseColor throws IllegalArgumentException if the tag's color string is
                // not in a format it accepts.
                tv.setTextColor(Color.parseColor(suggestItem.getTag_list().get(i).getColor()));
                vh.tipLayout.addView(tv);
            }
        } else {
            vh.tipLayout.setVisibility(View.GONE);
        }

        vh.numControl.setNum(suggestItem.getQty());
        // The quantity control appears only for items with lose_efficacy 0 and able_check 1.
        if (suggestItem.getLose_efficacy() == 0 && suggestItem.getAble_check() == 1) {
            vh.numControl.setVisibility(View.VISIBLE);
        } else {
            vh.numControl.setVisibility(View.GONE);
        }

        if (StringHelper.getInstance().isNotEmpty(suggestItem.getTaxfee())) {
            if (suggestItem.getLose_efficacy() == 0) {
                vh.taxText.setVisibility(View.VISIBLE);
            } else {
                vh.taxText.setVisibility(View.GONE);
            }

            vh.taxText.setText(suggestItem.getTaxfee());
        } else {
            vh.taxText.setVisibility(View.GONE);
        }

        // The similar, campaign-change, minus and plus handlers all receive this row; the
        // minus/plus pair also gets the holder.
        vh.similarButton.setOnClickListener(new SuggestedMallClickListener(this));

        vh.updateCampButton.setOnClickListener(new CampDataClickListener(this));

        vh.minButton.setOnClickListener(new DecreaseClickListener(this, holder));
        vh.plusButton.setOnClickListener(new IncreaseClickListener(this, holder));

        vh.numControl.setNumChangeCallback(new QuantityListener(this), null);

        // Removed later in edit mode for items with able_check 0 or nonzero lose_efficacy.
        vh.rootLayout.setOnLongClickListener(new LongPressMenuListener(this));

        // The separator line needs both a spec and a weight; both hide for items with nonzero
        // lose_efficacy.
        if (StringHelper.getInstance().isNotEmpty(suggestItem.getSpecificate())) {
            vh.specText.setText(suggestItem.getSpecificate());
            if (suggestItem.getLose_efficacy() == 0) {
                vh.specText.setVisibility(View.VISIBLE);
                if (StringHelper.getInstance().isNotEmpty(suggestItem.getSingle_weight())) {
                    vh.lineText.setVisibility(View.VISIBLE);
                } else {
                    vh.lineText.setVisibility(View.GONE);
                }
            } else {
                vh.specText.setVisibility(View.GONE);
                vh.lineText.setVisibility(View.GONE);
            }
        } else {
            vh.specText.setVisibility(View.GONE);
            vh.lineText.setVisibility(View.GONE);
        }
        // The similar-products button is hidden in edit mode whatever has_similarity_products
        // says.
        if (suggestItem.getHas_similarity_products() == 1 && !editMode) {
            vh.similarButton.setVisibility(View.VISIBLE);
        } else {
            vh.similarButton.setVisibility(View.GONE);
        }

        // Shown only when is_extended is not 0 and lose_efficacy is 0. A value of 1 or 2 picks the
        // purchase or change label; any other value keeps whatever text the view already had.
        if (suggestItem.getIs_extended() == 0 || suggestItem.getLose_efficacy() != 0) {
            vh.extendedButton.setVisibility(View.GONE);
        } else {
            if (suggestItem.getIs_extended() == 1) {
                vh.extendedButton.setText("购买延保");
            }
            if (suggestItem.getIs_extended() == 2) {
                vh.extendedButton.setText("修改延保");
            }
            vh.extendedButton.setVisibility(View.VISIBLE);
        }
        vh.extendedButton.setOnClickListener(new SuggestedWarrantyClickListener(this));
        if (StringHelper.getInstance().isEmpty(suggestItem.getTotal_tag_list())) {
            vh.tagText.setVisibility(View.GONE);
        } else {
            if (suggestItem.getLose_efficacy() == 0) {
                vh.tagText.setVisibility(View.VISIBLE);
            } else {
                vh.tagText.setVisibility(View.GONE);
            }

            // On narrow screens show at most two tags
            if (Utils.getScreenWidth() <= 480) {
                ArrayList tagsList = new ArrayList<>();
                int size = suggestItem.getTotal_tag_list().size() > 2 ? 2 : suggestItem.getTotal_tag_list().size();
                for (int i = 0; i < size; i++) {
                    tagsList.add(suggestItem.getTotal_tag_list().get(i));
                }

                if (suggestItem.getTotal_tag_list().size() > 2) {
                    TagSpanHelper.showTags(mContext, vh.tagText, tagsList, "...");
                } else {
                    TagSpanHelper.showTags(mContext, vh.tagText, tagsList, "");
                }
            } else {
                TagSpanHelper.showTags(mContext, vh.tagText, suggestItem.getTotal_tag_list(), "");
            }
        }
        // Weight text is set even when empty; its visibility depends only on lose_efficacy.
        vh.weightText.setText(suggestItem.getSingle_weight());

        if (suggestItem.getLose_efficacy() == 0) {
            vh.weightText.setVisibility(View.VISIBLE);
        } else {
            vh.weightText.setVisibility(View.GONE);
        }

        // Final state block with three cases: an available item that cannot be checked, an
        // available checkable item, and an item with nonzero lose_efficacy. Each case resets every
        // control so that recycled views do not keep the previous item's state.
        if (suggestItem.getLose_efficacy() == 0) {
            vh.checkBox.setVisibility(View.VISIBLE);
            vh.checkText.setVisibility(View.GONE);
            // When the item cannot be checked, the check and quantity controls are disabled and
            // the grey overlay covers the row.
            if (suggestItem.getAble_check() == 0) {
                vh.checkLayout.setOnClickListener(null);
                vh.checkBox.setClickable(false);
                vh.checkBox.setEnabled(false);
                vh.minButton.setClickable(false);
                vh.minButton.setEnabled(false);
                vh.editNum.setClickable(false);
                vh.plusButton.setClickable(false);
                vh.plusButton.setEnabled(false);
                vh.grayLayout.setVisibility(View.VISIBLE);

                // Edit mode re-enables the checkbox so the item can still be checked, shows
                // updateCampButton when change_camp is nonzero, and removes long press. It also
                // insets the overlay 40dp from the left so that strip stays uncovered.
                if (editMode) {
                    FrameLayout.LayoutParams graySubp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    if (suggestItem.getChange_camp() == 0) {
                        vh.updateCampButton.setVisibility(View.GONE);
                    } else {
                        vh.updateCampButton.setVisibility(View.VISIBLE);
                    }
                    vh.rootLayout.setOnLongClickListener(null);
                    vh.rootLayout.setLongClickable(false);
                    vh.checkBox.setClickable(true);
                    vh.checkBox.setEnabled(true);
                    graySubp.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, this.getContext().getResources().getDisplayMetrics()), 0, 0, 0);
                    vh.grayLayout.setLayoutParams(graySubp);
                } else {
                    // Outside edit mode the overlay spans the full width; margins are reset
                    // because a recycled view may carry the 40dp inset.
                    vh.updateCampButton.setVisibility(View.GONE);
                    FrameLayout.LayoutParams graySubp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    graySubp.setMargins(0, 0, 0, 0);
                    vh.grayLayout.setLayoutParams(graySubp);
                }
            } else {
                vh.checkBox.setClickable(true);
                vh.checkBox.setEnabled(true);

                vh.minButton.setClickable(true);
                vh.minButton.setEnabled(true);
                // Example: qty 1 with min_select 1 disables the minus button, overriding the
                // enable just above; qty 2 keeps it enabled.
                if (suggestItem.getQty() <= suggestItem.getMin_select()) {
                    vh.minButton.setEnabled(false);
                } else {
                    vh.minButton.setEnabled(true);
                }
                vh.editNum.setClickable(true);
                vh.plusButton.setClickable(true);
                vh.plusButton.setEnabled(true);

                vh.grayLayout.setVisibility(View.GONE);
                // Long press stays available only outside edit mode.
                if (!editMode) {
                    vh.rootLayout.setLongClickable(true);
                    vh.updateCampButton.setVisibility(View.GONE);
                } else {
                    // In edit mode long press is disabled, and updateCampButton depends on
                    // change_camp.
                    vh.rootLayout.setLongClickable(false);
                    if (suggestItem.getChange_camp() == 0) {
                        vh.updateCampButton.setVisibility(View.GONE);
                    } else {
                        vh.updateCampButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // With nonzero lose_efficacy, all click handling is stripped, checkText replaces the
            // checkbox and the overlay is shown. Edit mode then restores the checkbox so the item
            // can be checked, shows updateCampButton when change_camp is nonzero, and uses the
            // same 40dp overlay inset.
            vh.rootLayout.setOnClickListener(null);
            vh.checkLayout.setOnClickListener(null);
            vh.checkBox.setClickable(false);
            vh.minButton.setClickable(false);
            vh.minButton.setEnabled(false);
            vh.editNum.setClickable(false);
            vh.plusButton.setClickable(false);
            vh.plusButton.setEnabled(false);
            vh.checkBox.setEnabled(false);
            vh.grayLayout.setVisibility(View.VISIBLE);
            vh.checkText.setVisibility(View.VISIBLE);
            vh.checkBox.setVisibility(View.GONE);
            if (editMode) {
                vh.rootLayout.setLongClickable(false);
                vh.rootLayout.setOnLongClickListener(null);
                vh.checkBox.setEnabled(true);
                vh.checkBox.setClickable(true);
                vh.checkBox.setVisibility(View.VISIBLE);
                vh.checkText.setVisibility(View.GONE);
                if (suggestItem.getChange_camp() == 0) {
                    vh.updateCampButton.setVisibility(View.GONE);
                } else {
                    vh.updateCampButton.setVisibility(View.VISIBLE);
                }

                FrameLayout.LayoutParams graySubp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                graySubp.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, this.getContext().getResources().getDisplayMetrics()), 0, 0, 0);
                vh.grayLayout.setLayoutParams(graySubp);
            } else {
                vh.updateCampButton.setVisibility(View.GONE);

                FrameLayout.LayoutParams graySubp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                graySubp.setMargins(0, 0, 0, 0);
                vh.grayLayout.setLayoutParams(graySubp);
            }
        }

        // Bottom margin of the "similar" button follows the height of the visible tip views
        int marginDp = 0;
        // The sum is in pixels, since every term comes from a measured height or from dip2px.
        // UNSPECIFIED specs measure each view at its natural height, and each visible block adds
        // 5dp on top.
        if (vh.tipText.getVisibility() == View.VISIBLE) {
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            vh.tipText.measure(w, h);
            marginDp += vh.tipText.getMeasuredHeight() + Utils.dip2px(mContext, 5);
        }
        if (vh.tipLayout.getVisibility() == View.VISIBLE) {
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            vh.tipLayout.measure(w, h);
            marginDp += vh.tipLayout.getMeasuredHeight() + Utils.dip2px(mContext, 5);

            // Adds 2dp per tag to match the bottom margin each tag TextView received.
            for (int i = 0; i < suggestItem.getTag_list().size(); i++) {
                marginDp += Utils.dip2px(getContext(), 2f);
            }
        }
        // Base gap of 15dp. Example: a hidden tipText and a two-tag tipLayout measuring H give H +
        // 5dp + 4dp + 15dp.
        marginDp += Utils.dip2px(mContext, 15f);
        // The cast needs the button's params to be RelativeLayout params, or a ClassCastException
        // is thrown. The button is pinned bottom-right with a 12dp right margin.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vh.similarButton.getLayoutParams();
        lp.setMargins(0, 0, Utils.dip2px(mContext, 12), marginDp);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        vh.similarButton.setLayoutParams(lp);

        return convertView;
    }

    /**
     * Caches the row's subviews so that binding a recycled view needs no lookups.
     */
    class ViewHolder {
        LinearLayout rootLayout;
        FrameLayout checkLayout;
        CheckBox checkBox;
        TextView checkText;
        SimpleDraweeView picture;
        TextView nameText;
        LinearLayout specLayout;
        TextView weightText;
        TextView specText;
        TextView lineText;
        TextView tagText;
        TextView priceText;
        TextView originalPriceText;
        ShopcartNumControl numControl;
        TextView numText;
        Button similarButton;
        Button extendedButton;
        Button updateCampButton;
        TextView tipText;
        TextView taxText;
        LinearLayout tipLayout;
        LinearLayout grayLayout;

        Button minButton;
        Button plusButton;
        EditText editNum;

        public ViewHolder(View convertView) {
            rootLayout = (LinearLayout) convertView.findViewById(R.id.root);
            checkLayout = (FrameLayout) convertView.findViewById(R.id.fl_check);
            checkBox = (CheckBox) convertView.findViewById(R.id.cb_check);
            checkText = (TextView) convertView.findViewById(R.id.txt_check);
            picture = (SimpleDraweeView) convertView.findViewById(R.id.iv_pic);
            nameText = (TextView) convertView.findViewById(R.id.txt_name);
            specLayout = (LinearLayout) convertView.findViewById(R.id.ll_spec);
            weightText = (TextView) convertView.findViewById(R.id.txt_weight);
            specText = (TextView) convertView.findViewById(R.id.txt_spec);
            lineText = (TextView) convertView.findViewById(R.id.txt_line);
            tagText = (TextView) convertView.findViewById(R.id.txt_tag);
            priceText = (TextView) convertView.findViewById(R.id.txt_price);
            originalPriceText = (TextView) convertView.findViewById(R.id.txt_rPrice);
            numControl = (ShopcartNumControl) convertView.findViewById(R.id.snc_num);
            numText = (TextView) convertView.findViewById(R.id.txt_num);
            similarButton = (Button) convertView.findViewById(R.id.btn_similar);
            updateCampButton = (Button) convertView
                    .findViewById(R.id.btn_update_camp);
            tipText = (TextView) convertView.findViewById(R.id.txt_tip);
            taxText = (TextView) convertView.findViewById(R.id.txt_tax);
            tipLayout = (LinearLayout) convertView.findViewById(R.id.ll_tip);
            grayLayout = (LinearLayout) convertView.findViewById(R.id.layout_gray);

            // The minus, plus and number-entry views come from the number control rather than from
            // the row layout.
            minButton = numControl.getMin();
            plusButton = numControl.getPlus();
            editNum = numControl.getEditNum();
            extendedButton = (Button) convertView.findViewById(R.id.btn_extended);
        }
    }
}
