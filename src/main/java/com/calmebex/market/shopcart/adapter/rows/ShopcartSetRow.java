/*
 * Binds one single item of a package in the cart list to a recycled layout: price, first total
 * tag, tax, limit text, coloured tag lines, quantity control and check box, plus a greyed state
 * for items that cannot be checked or have lost efficacy. The inherited editMode flag picks which
 * listener pair the check box and its frame get. The edit pair reports to the callback with the
 * inherited editInfos list and packageItem. The other pair passes buildItemRows output to
 * updateSelectedRows. The plus, minus and count-change listeners carry this row, holder and
 * merchandise to the same callback.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.content.Context;
import android.graphics.Color;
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
import com.calmebex.market.R;
import com.calmebex.market.shopcart.bean.EditInfo;
import com.calmebex.market.shopcart.bean.InfoPre;
import com.calmebex.market.shopcart.bean.PackageListItem;
import com.calmebex.market.shopcart.bean.ShopcartItem;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;
import com.calmebex.market.shopcart.bean.TagInfo;
import com.calmebex.market.shopcart.callback.CartActionCallback;
import com.calmebex.market.shopcart.view.ShopcartNumControl;
import com.calmebex.market.utils.TagSpanHelper;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;

/**
 * 套装单品商品行。
 */
public class ShopcartSetRow extends ShopCartBaseRow {

    private InfoPre infoPre;
    /**
     * These fields are package-private so the listener classes in this package can read this row's
     * item, callback and package.
     */
    ShopcartItem shopcartItem;
    CartActionCallback callback;
    PackageListItem packageItem;
    /**
     * 构造函数。
     *
     * @param context context
     * @param callback callback
     * @param infoPre infoPre 相关数据
     */
    public ShopcartSetRow(Context context, ShopcartItem shopcartItem,
                          CartActionCallback callback, InfoPre infoPre, PackageListItem packageItem) {
        super(context);
        this.shopcartItem = shopcartItem;
        this.callback = callback;
        this.infoPre = infoPre;
        this.packageItem =packageItem;
    }

    @Override public int getRowType() {
        return Type.CART_SET.getValue();
    }

    /**
     * Get view .
     *
     * @param position 行号
     * @param convertView View
     * @param parent ViewGroup
     * @return View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SetItemHolder holder;
        // A view is inflated only when no recycled one is passed in. The holder is kept as the
        // view's tag, so a recycled view reuses its looked-up children.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.shopcart_set_item, parent, false);
            holder = new SetItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SetItemHolder) convertView.getTag();
        }
        // With no item or no main merchandise, the view is returned as it is and still shows
        // whatever it was last bound to.
        if (shopcartItem != null && shopcartItem.getMain() != null) {
            final ShopcartMerchandiseMain merchandise = shopcartItem.getMain();
            // Visibility is set in both branches because the view may come back from another row.
            // Items that have lost efficacy hide the price.
            if (merchandise.getLose_efficacy() == 1) {
                holder.priceText.setVisibility(View.GONE);
            } else {
                holder.priceText.setVisibility(View.VISIBLE);
                Utils.setPriceTextClearingDefault(holder.priceText, merchandise.getSm_price(), 2);
            }

            // Only the first entry of total_tag_list is shown as a tag span. An empty list clears
            // the text so a recycled row keeps no old tag.
            if (!StringHelper.getInstance().isEmpty(merchandise.getTotal_tag_list())) {
                ArrayList<TagInfo> arrayList = new ArrayList<>();
                arrayList.add(merchandise.getTotal_tag_list().get(0));
                TagSpanHelper.showTags(mContext,
                        holder.tagText, arrayList,"");
            } else {
                holder.tagText.setText("");
            }
            // In edit mode the tick shows whether editInfos contains this merchandise, which
            // depends on how EditInfo defines equality. Outside edit mode the tick comes from the
            // item's is_check value.
            if (editMode) {
                if (editInfos != null && editInfos.size() > 0 &&
                        editInfos.contains(new EditInfo(merchandise))) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            } else {
                holder.checkBox.setChecked(
                        BooleanParser.getInstance().parseBoolean(shopcartItem.getMain().getIs_check()));
            }
            // Listeners are rebuilt on every bind so they point at this row's holder and
            // merchandise rather than those of an earlier row.
            if (editMode) {
                holder.checkLayout.setOnClickListener(new FrameToggleEditListener(this, holder,
                        merchandise));
                holder.checkBox.setOnClickListener(new CheckboxEditListener(this, holder,
                        merchandise));

            } else {
                holder.checkLayout.setOnClickListener(new FrameToggleListener(this, holder));
                holder.checkBox.setOnClickListener(new CheckboxListener(this, holder));

            }
            // Tax text appears only when taxfee is non-empty and lose_efficacy is 0; if either
            // condition fails it is hidden.
            if (!StringHelper.getInstance().isNotEmpty(merchandise.getTaxfee())) {
                holder.taxText.setVisibility(View.GONE);
            }else {
                if (merchandise.getLose_efficacy() == 0) {
                    holder.taxText.setVisibility(View.VISIBLE);
                    holder.taxText.setText(merchandise.getTaxfee());
                }else {
                    holder.taxText.setVisibility(View.GONE);
                }
            }

            // The plus and minus listeners later read the count back from this control, not from
            // merchandise.
            holder.numControl.setNum(merchandise.getQty());
            if (!StringHelper.getInstance().isNotEmpty(merchandise.getSsm_limit_desc())) {
                holder.tipText.setVisibility(View.GONE);
            } else {
                holder.tipText.setVisibility(View.VISIBLE);
                holder.tipText.setText(merchandise.getSsm_limit_desc());
            }
            if (StringHelper.getInstance().isEmpty(merchandise.getTag_list())) {
                holder.tipLayout.setVisibility(View.GONE);
            } else {
                // Old lines are cleared first so a recycled row does not pile up tag lines from
                // earlier binds.
                holder.tipLayout.removeAllViews();
                holder.tipLayout.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,0,0, Utils.dip2px(getContext(),2));
                // Each tag becomes a one-line, ellipsized 10sp TextView indented 48dp with a 2dp
                // bottom margin. All lines share one params object. A colour string that
                // Color.parseColor cannot read throws IllegalArgumentException.
                for(int i =0;i<merchandise.getTag_list().size();i++) {
                    TextView childTxt = new TextView(getContext());
                    childTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    childTxt.setMaxLines(1);
                    childTxt.setPadding(Utils.dip2px(getContext(),48),0,0,0);
                    childTxt.setLayoutParams(params);
                    childTxt.setSingleLine(true);
                    childTxt.setEllipsize(TextUtils.TruncateAt.END);
                    childTxt.setText(merchandise.getTag_list().get(i).getDesc());

                    childTxt.setTextColor(Color.parseColor(merchandise.getTag_list().
                            get(i).getColor()));

                    holder.tipLayout.addView(childTxt);

                }
            }
            holder.numControl.setNumChangeCallback(new NumChangeListener(this, merchandise), null);
            holder.minButton.setOnClickListener(new MinusClickListener(this, holder, merchandise));
            holder.plusButton.setOnClickListener(new PlusClickListener(this, merchandise, holder));

            // This block runs after every setOnClickListener call because Android's
            // setOnClickListener makes a view clickable again and would undo the false values set
            // here. Items with able_check 0 or lose_efficacy 1 get the grey overlay and frozen
            // controls.
            if (merchandise.getAble_check() == 0 || merchandise.getLose_efficacy() == 1) {
                holder.checkLayout.setClickable(false);
                holder.checkBox.setClickable(false);
                holder.checkBox.setEnabled(false);
                holder.minButton.setClickable(false);
                holder.minButton.setEnabled(false);
                holder.numEdit.setClickable(false);
                holder.plusButton.setClickable(false);
                holder.plusButton.setEnabled(false);

                holder.grayLayout.setVisibility(View.VISIBLE);

                // Outside edit mode, a lost-efficacy item swaps the box for checkText. In edit
                // mode the box is shown and re-enabled, so the item can still be ticked there.
                if (merchandise.getLose_efficacy() == 1) {
                    if (editMode) {
                        holder.checkText.setVisibility(View.GONE);
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.checkBox.setEnabled(true);
                        holder.checkBox.setClickable(true);
                    } else {
                        holder.checkText.setVisibility(View.VISIBLE);
                        holder.checkBox.setVisibility(View.GONE);
                        holder.checkBox.setEnabled(false);
                        holder.checkBox.setClickable(false);
                    }
                } else {
                    // able_check 0 on its own keeps the box visible but disabled.
                    holder.checkText.setVisibility(View.GONE);
                    holder.checkBox.setVisibility(View.VISIBLE);
                }
            } else {
                // Normal items undo every disabled state a recycled grey row may have left behind.
                holder.checkText.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setClickable(true);
                holder.checkBox.setEnabled(true);
                holder.minButton.setClickable(true);
                holder.minButton.setEnabled(true);
                //控制减号按钮状态，不可点击要置灰
                if(merchandise.getQty()<=merchandise.getMin_select()) {
                    // For example, qty 1 with min_select 1 greys the minus button, while qty 2
                    // enables it.
                    holder.minButton.setEnabled(false);
                }else {
                    holder.minButton.setEnabled(true);
                }
                holder.numEdit.setClickable(true);
                holder.plusButton.setClickable(true);
                holder.plusButton.setEnabled(true);

                holder.grayLayout.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Set商品行的相关view信息.
     */
    class SetItemHolder {
        RelativeLayout root;
        FrameLayout checkLayout;
        CheckBox checkBox;
        TextView checkText;
        TextView tagText;
        TextView priceText;
        ShopcartNumControl numControl;
        Button minButton, plusButton;
        EditText numEdit;
        LinearLayout grayLayout;
        TextView tipText;
        LinearLayout tipLayout;
        TextView taxText;

        /**
         * Set商品行的相关view信息.
         * @param convertView 行的根View
         */
        public SetItemHolder(View convertView) {
            // Children are looked up once per inflated view. minButton, plusButton and numEdit are
            // the number control's own parts, so the plus and minus listeners write straight into
            // the control's edit field.
            root = (RelativeLayout) convertView.findViewById(R.id.root);
            checkLayout = (FrameLayout) root.findViewById(R.id.fl_check);
            checkBox = (CheckBox) checkLayout.findViewById(R.id.cb_check);
            checkText = (TextView) checkLayout.findViewById(R.id.txt_check);
            tagText = (TextView) root.findViewById(R.id.txt_tag);
            priceText = (TextView) root.findViewById(R.id.txt_price);
            numControl = (ShopcartNumControl) root.findViewById(R.id.snc_num);
            grayLayout = (LinearLayout) convertView.findViewById(R.id.layout_gray);
            tipText = (TextView) convertView.findViewById(R.id.txt_tip);
            tipLayout = (LinearLayout) convertView.findViewById(R.id.ll_tip);
            taxText = (TextView) convertView.findViewById(R.id.txt_tax);
            minButton = numControl.getMin();
            plusButton = numControl.getPlus();
            numEdit = numControl.getEditNum();
        }
    }
}
