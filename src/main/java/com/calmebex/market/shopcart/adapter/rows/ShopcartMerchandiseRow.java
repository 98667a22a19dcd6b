/*
 * Binds one shopping-cart merchandise line into a recycled list item view and wires its controls
 * to a CartActionCallback. getView reuses the MerchandiseViewHolder kept in the view's tag, fills
 * name, picture, prices, tags, tax, spec and weight from the item's main record, and attaches
 * listener objects for taps, long presses, quantity buttons and the warranty button. Appearance
 * and clickability depend on two flags: editMode, stored by setEditMode before a bind, which
 * switches the check box to edit selection, and lose_efficacy, where any nonzero value greys the
 * line and hides most details. When item or its main is null, only the click listener, price and
 * bottom padding are reset.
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
import com.calmebex.market.shopcart.bean.EditInfo;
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
 * 购物车中的商品行
 */
public class ShopcartMerchandiseRow extends ShopCartBaseRow {

    /**
     * The cart entry whose main record supplies every shown value; when it or its main is null,
     * getView binds nothing beyond the initial resets.
     */
    ShopcartItem item;
    /**
     * Supplies getViewType, so rows that return the same value can share recycled views.
     */
    private Type type;
    /**
     * Package-visible so the listener classes in this package can call back through it; the
     * long-press menu checks it for null, while ItemClickListener and QuantityChangeListener call
     * it directly.
     */
    CartActionCallback actionListener;
    PackageListItem packageItem;
    /**
     * Read at every getView, so a change only shows on views bound afterwards.
     */
    private boolean editMode = false;

    public ShopcartMerchandiseRow(Context context, Type type, ShopcartItem item, PackageListItem packageItem, CartActionCallback actionListener) {
        super(context);
        this.type = type;
        this.item = item;
        this.packageItem = packageItem;
        this.actionListener = actionListener;
    }

    @Override
    public int getViewType() {
        return type.getValue();
    }

    /**
     * Follows convertView recycling: a view is inflated only when none is supplied, and its holder
     * is kept as the tag so later binds skip the lookups. Because views are reused, each
     * visibility, listener and enabled state has to be set on every path, or a value from the
     * previously shown item carries over.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MerchandiseViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.shopcart_list_item, parent, false);
            holder = new MerchandiseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MerchandiseViewHolder) convertView.getTag();
        }
        // Cleared first so a recycled view bound to a null item keeps no stale tap handler or
        // price.
        holder.rootLayout.setOnClickListener(null);
        holder.priceText.setText(null);
        // Edit mode uses a 7dp bottom padding instead of 15dp, keeping the other three paddings as
        // they are.
        if (editMode) {
            holder.rootLayout.setPadding(holder.rootLayout.getPaddingLeft(), holder.rootLayout.getPaddingTop(), holder.rootLayout.getPaddingRight(), Utils.dip2px(mContext, 7));
        } else {
            holder.rootLayout.setPadding(holder.rootLayout.getPaddingLeft(), holder.rootLayout.getPaddingTop(), holder.rootLayout.getPaddingRight(), Utils.dip2px(mContext, 15));
        }
        if (item != null && item.getMain() != null) {
            final ShopcartMerchandiseMain main = item.getMain();
            // The main record is stored as the tag of the root and both quantity buttons, so
            // handlers that read a view's tag can find the item.
            holder.rootLayout.setTag(main);
            holder.minButton.setTag(main);
            holder.plusButton.setTag(main);
            holder.rootLayout.setOnClickListener(new ItemClickListener(this, main));
            if (editMode) {
                // In edit mode the box is checked when an EditInfo built from main is found in the
                // inherited editInfos list, which List.contains decides through EditInfo equality;
                // outside edit mode it follows the is_check value.
                if (editInfos != null && editInfos.size() > 0 && editInfos.contains(new EditInfo(main))) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            } else {
                holder.checkBox.setChecked(BooleanParser.getInstance().parseBoolean(item.getMain().getIs_check()));//设置默认的选择状态
            }
            // Edit mode and normal mode attach different listener classes to the check area and
            // the box; the clickability section further down may clear or disable these again.
            if (editMode) {
                //编辑状态下,修改主商品Listener
                holder.checkLayout.setOnClickListener(new ItemCheckToggleListener(this, holder, main));
                //编辑状态下,点击主商品CheckBox的Listener
                holder.checkBox.setOnClickListener(new ItemCheckListener(this, holder, main));
            } else {
                //非编辑状态下,修改主商品Listener
                holder.checkLayout.setOnClickListener(new CampCheckToggleListener(this, holder));
                //非编辑状态下,点击主商品CheckBox的Listener
                holder.checkBox.setOnClickListener(new CampCheckListener(this, holder));
            }
            // The picture is reloaded only when its URI differs from the one cached in the
            // picture's tag, so rebinding the same item does not restart the image load.
            if (holder.picture.getTag() == null || !((String) holder.picture.getTag()).equals(main.getSm_pic())) {
                holder.picture.setImageURI(Uri.parse(main.getSm_pic()));
                holder.picture.setTag(main.getSm_pic());
            }
            holder.nameText.setText(main.getSm_name());

            //原价
            if (StringHelper.getInstance().isNotEmpty(main.getOriginal_subtotal()) && !"0".equals(main.getOriginal_subtotal())) {
                if (main.getLose_efficacy() == 0) {
                    holder.rPriceText.setVisibility(View.VISIBLE);
                } else {
                    holder.rPriceText.setVisibility(View.GONE);
                }
                Utils.setPriceTextClearingDefault(holder.rPriceText, main.getOriginal_subtotal(), 5);
            } else {
                holder.rPriceText.setVisibility(View.GONE);
            }

            //原价始终隐藏
            holder.rPriceText.setVisibility(View.GONE);

            // A value of "0" counts as absent. With a nonzero price and nonzero points, the price
            // is followed by a new line with the points and 积分; with points alone only the points
            // show; otherwise only the price is formatted. For example, sm_price "0" with points
            // "200" shows just 200积分.
            if (StringHelper.getInstance().isNotEmpty(main.getIntegral_product_points()) && !"0".equals(main.getIntegral_product_points())) {
                if (StringHelper.getInstance().isNotEmpty(main.getSm_price()) && !"0".equals(main.getSm_price())) {
                    Utils.setPriceTextDefault(holder.priceText, main.getSm_price(), 4);
                    holder.priceText.append(" \n" + main.getIntegral_product_points() + "积分");
                } else {
                    holder.priceText.setText(main.getIntegral_product_points() + "积分");
                }
            } else {
                Utils.setPriceTextClearingDefault(holder.priceText, main.getSm_price(), 4);
            }

            // An invalid item hides its price with INVISIBLE, which keeps the space the price
            // takes in the layout, while other fields below use GONE.
            if (main.getLose_efficacy() == 0) {
                holder.priceText.setVisibility(View.VISIBLE);
            } else {
                holder.priceText.setVisibility(View.INVISIBLE);
            }

            if (StringHelper.getInstance().isNotEmpty(main.getSsm_limit_desc())) {
                if (main.getLose_efficacy() == 0) {
                    holder.tipText.setVisibility(View.VISIBLE);
                } else {
                    holder.tipText.setVisibility(View.GONE);
                }
                holder.tipText.setText(main.getSsm_limit_desc());
            } else {
                holder.tipText.setVisibility(View.GONE);
            }


            if (!StringHelper.getInstance().isEmpty(main.getTag_list())) {
                holder.tipLayout.removeAllViews();
                if (main.getLose_efficacy() == 0) {
                    holder.tipLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.tipLayout.setVisibility(View.GONE);
                }

                // One LayoutParams instance is shared by every tip row.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, Utils.dip2px(getContext(), 2));
                for (int i = 0; i < main.getTag_list().size(); i++) {
                    TextView textView = new TextView(getContext());
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    textView.setMaxLines(1);
                    textView.setPadding(Utils.dip2px(getContext(), 48), 0, 0, 0);
                    textView.setLayoutParams(params);
                    textView.setSingleLine(true);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setText(main.getTag_list().get(i).getDesc());
                    textView.setTextColor(Color.parseColor(main.getTag_list().get(i).getColor()));
                    holder.tipLayout.addView(textView);
                }
            } else {
                holder.tipLayout.setVisibility(View.GONE);
            }

            holder.numControl.setNum(main.getQty());

            // The quantity control shows only for a valid item (lose_efficacy 0) that is checkable
            // (able_check 1); the quantity above is set in every case.
            if (main.getLose_efficacy() == 0 && main.getAble_check() == 1) {
                holder.numControl.setVisibility(View.VISIBLE);
            } else {
                holder.numControl.setVisibility(View.GONE);
            }

            if (StringHelper.getInstance().isNotEmpty(main.getTaxfee())) {
                if (main.getLose_efficacy() == 0) {
                    holder.taxText.setVisibility(View.VISIBLE);
                } else {
                    holder.taxText.setVisibility(View.GONE);
                }
                holder.taxText.setText(main.getTaxfee());
            } else {
                holder.taxText.setVisibility(View.GONE);
            }

            //类似商品的点击事件
            holder.similarButton.setOnClickListener(new ItemDeleteListener(this, main));

            //更新活动的点击事件
            holder.updateCampButton.setOnClickListener(new ItemCampListener(this, main));

            //数量Minus的点击事件
            holder.minButton.setOnClickListener(new NumDecreaseListener(this, holder, main));

            //数量Plus的点击事件
            holder.plusButton.setOnClickListener(new NumIncreaseListener(this, main, holder));

            // A fresh callback on each bind ties quantity changes to the current main rather than
            // to an item the recycled view showed before.
            holder.numControl.setNumChangeCallback(new QuantityChangeListener(this, main), null);

            // setOnLongClickListener also makes the root long-clickable; the validity section
            // below then turns this off in edit mode, removing the listener for non-checkable and
            // invalid items.
            holder.rootLayout.setOnLongClickListener(new MerchandiseLongClickListener(this, main));

            // The separator line shows only for a valid item that has both a spec and a
            // single_weight.
            if (StringHelper.getInstance().isNotEmpty(main.getSpecificate())) {
                holder.specText.setText(main.getSpecificate());
                if (main.getLose_efficacy() == 0) {
                    holder.specText.setVisibility(View.VISIBLE);
                    if (StringHelper.getInstance().isNotEmpty(main.getSingle_weight())) {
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

            // The similar-products button appears only outside edit mode and only when
            // has_similarity_products is 1.
            if (main.getHas_similarity_products() == 1 && !editMode) {
                holder.similarButton.setVisibility(View.VISIBLE);
            } else {
                holder.similarButton.setVisibility(View.GONE);
            }
            // is_extended 1 labels the button 购买延保 and 2 labels it 修改延保; any other nonzero value
            // shows the button without setting its label.
            if (main.getIs_extended() != 0 && main.getLose_efficacy() == 0) {
                if (main.getIs_extended() == 1) {
                    holder.extendedButton.setText("购买延保");
                }
                if (main.getIs_extended() == 2) {
                    holder.extendedButton.setText("修改延保");
                }
                holder.extendedButton.setVisibility(View.VISIBLE);
            } else {
                holder.extendedButton.setVisibility(View.GONE);
            }
            // The warranty listener is attached even while the button is hidden.
            holder.extendedButton.setOnClickListener(new MerchandiseWarrantyClickListener(this, main));

            if (StringHelper.getInstance().isEmpty(main.getTotal_tag_list())) {
                holder.tagText.setVisibility(View.GONE);
            } else {
                if (main.getLose_efficacy() == 0) {
                    holder.tagText.setVisibility(View.VISIBLE);
                } else {
                    holder.tagText.setVisibility(View.GONE);
                }
                // When Utils.getScreenWidth() returns 480 or less, at most the first two total
                // tags are shown, with "..." added when more exist. For example, five tags show
                // the first two plus "...", and two tags show both with no suffix; wider screens
                // pass the full list.
                if (Utils.getScreenWidth() <= 480) {
                    ArrayList<TagInfo> arrayList = new ArrayList<>();
                    int length = main.getTotal_tag_list().size();
                    length = length > 2 ? 2 : length;
                    for (int i = 0; i < length; i++) {
                        arrayList.add(main.getTotal_tag_list().get(i));
                    }
                    if (main.getTotal_tag_list().size() > 2) {
                        TagSpanHelper.showTags(mContext, holder.tagText, arrayList, "...");
                    } else {
                        TagSpanHelper.showTags(mContext, holder.tagText, arrayList, "");
                    }
                } else {
                    TagSpanHelper.showTags(mContext, holder.tagText, main.getTotal_tag_list(), "");
                }
            }

            // The weight text is always written, but it shows only for a valid item.
            holder.weightText.setText(main.getSingle_weight());
            if (main.getLose_efficacy() == 0) {
                holder.weightText.setVisibility(View.VISIBLE);
            } else {
                holder.weightText.setVisibility(View.GONE);
            }


            // This section runs after all listeners above are attached, so its null listeners and
            // disabled states override them. A valid item splits on able_check; an invalid item is
            // greyed and locked, except that in edit mode its check box stays usable.
            if(main.getLose_efficacy() == 0)
            {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkText.setVisibility(View.GONE);

                // Not checkable: the check area listener is removed, the box and both quantity
                // buttons are disabled, the number entry is made unclickable, and grayLayout is
                // shown over the line.
                if(main.getAble_check()==0)//不可check
                {

                    //修改主商品点击事件
                    holder.checkLayout.setOnClickListener(null);
                    holder.checkBox.setClickable(false);//CheckBox不可点击
                    holder.checkBox.setEnabled(false);//CheckBox不可点击

                    holder.minButton.setClickable(false);//减数量按钮不可点击
                    holder.minButton.setEnabled(false);

                    holder.editNum.setClickable(false);//数量不可点击

                    holder.plusButton.setClickable(false);//增数量按钮不可点击
                    holder.plusButton.setEnabled(false);


                    holder.grayLayout.setVisibility(View.VISIBLE);


                    // In edit mode the box is re-enabled, long press is removed, the
                    // update-campaign button follows change_camp, and the grey overlay is offset
                    // 40dp from the left.
                    if (editMode)//编辑模式
                    {
                        if (main.getChange_camp() == 0) {
                            holder.updateCampButton.setVisibility(View.GONE);
                        } else {
                            holder.updateCampButton.setVisibility(View.VISIBLE);
                        }
                        //长按多选删除事件
                        holder.rootLayout.setOnLongClickListener(null);
                        holder.rootLayout.setLongClickable(false);
                        holder.checkBox.setClickable(true);//CheckBox可点击
                        holder.checkBox.setEnabled(true);//CheckBox可点击
                        // New margins are built and applied in both modes, since a recycled view
                        // may still carry the 40dp margin from an edit-mode bind.
                        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        param.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getContext().getResources().getDisplayMetrics()), 0, 0, 0);
                        holder.grayLayout.setLayoutParams(param);

                    }
                    else//非编辑
                    {
                        holder.updateCampButton.setVisibility(View.GONE);
                        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        param.setMargins(0, 0, 0,0);
                        holder.grayLayout.setLayoutParams(param);

                    }


                }
                else//可check
                {

                    // Checkable: all controls are re-enabled, because a recycled view may have
                    // been disabled by a non-checkable or invalid item.
                    holder.checkBox.setClickable(true);
                    holder.checkBox.setEnabled(true);

                    holder.minButton.setClickable(true);
                    holder.minButton.setEnabled(true);

                    // The minus button is disabled once the quantity is at or below min_select,
                    // overriding the setEnabled(true) above; for example qty 1 with min_select 1
                    // disables it, and qty 2 enables it.
                    if(main.getQty()<=main.getMin_select())
                    {
                        holder.minButton.setEnabled(false);
                    }
                    else
                    {
                        holder.minButton.setEnabled(true);
                    }

                    holder.editNum.setClickable(true);
                    holder.plusButton.setClickable(true);
                    holder.plusButton.setEnabled(true);

                    // The grey overlay is hidden here, and its margins are left as they were.
                    holder.grayLayout.setVisibility(View.GONE);

                    // Long press is allowed only outside edit mode, and the update-campaign button
                    // shows only in edit mode when change_camp is nonzero.
                    if (!editMode)//非编辑
                    {
                        /*btn_update_camp   更新标*/
                        holder.rootLayout.setLongClickable(true);//多选删除长按事件
                        holder.updateCampButton.setVisibility(View.GONE);

                    }
                    else
                    {
                        holder.rootLayout.setLongClickable(false);//编辑时不可长按
                        if (main.getChange_camp() == 0) {//0 不显示更新标,否则显示更新标
                            holder.updateCampButton.setVisibility(View.GONE);
                        } else {
                            holder.updateCampButton.setVisibility(View.VISIBLE);
                        }
                    }


                }
            }
            else
            {   //失效商品
                // An invalid item loses the tap listener set above, so tapping its line does
                // nothing, and checkText is shown in place of the box.
                holder.rootLayout.setOnClickListener(null);
                holder.checkLayout.setOnClickListener(null);
                holder.checkBox.setClickable(false);//CheckBox不可点击

                holder.minButton.setClickable(false);//减数量按钮不可点击
                holder.minButton.setEnabled(false);

                holder.editNum.setClickable(false);//数量不可点击

                holder.plusButton.setClickable(false);//增数量按钮不可点击
                holder.plusButton.setEnabled(false);


                holder.checkBox.setEnabled(false);
                holder.checkText.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
                holder.grayLayout.setVisibility(View.VISIBLE);


                // In edit mode an invalid item gets its check box back, enabled and visible, so it
                // can still be selected, and the grey overlay moves 40dp in from the left.
                if (editMode) {//编辑模式
                    //长按多选删除事件
                    holder.rootLayout.setLongClickable(false);
                    holder.rootLayout.setOnLongClickListener(null);
                    holder.checkBox.setEnabled(true);//CheckBox可点击
                    holder.checkBox.setClickable(true);//CheckBox可点击

                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkText.setVisibility(View.GONE);


                    if (main.getChange_camp() == 0) {
                        holder.updateCampButton.setVisibility(View.GONE);
                    } else {
                        holder.updateCampButton.setVisibility(View.VISIBLE);
                    }
                    FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    param.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getContext().getResources().getDisplayMetrics()), 0, 0, 0);
                    holder.grayLayout.setLayoutParams(param);


                } else {
                    holder.updateCampButton.setVisibility(View.GONE);
                    FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    param.setMargins(0, 0, 0, 0);
                    holder.grayLayout.setLayoutParams(param);

                }

            }


            //计算与底部的间距
            int tipHeight = 0;
            // tipHeight collects the space the similar button must leave below it: each visible
            // tip view measured without constraints plus 5dp, 2dp for each tag row, and a fixed
            // 15dp. For example, at a density where 5dp is 10px, a 40px tipText adds 50px.
            if (holder.tipText.getVisibility() == View.VISIBLE) {
                // UNSPECIFIED specs let the view report a height before it has been laid out in
                // the list.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                holder.tipText.measure(w, h);
                int distance = holder.tipText.getMeasuredHeight();
                int margin = Utils.dip2px(mContext, 5);
                tipHeight += distance+margin;
            }
            if (holder.tipLayout.getVisibility() == View.VISIBLE) {
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                holder.tipLayout.measure(w, h);
                int distance = holder.tipLayout.getMeasuredHeight();
                int margin = Utils.dip2px(mContext, 5);
                tipHeight += distance + margin;

                // One 2dp step per tag entry, the bottom margin each tip row was given above.
                for (int i = 0; i < main.getTag_list().size(); i++) {
                    tipHeight += Utils.dip2px(getContext(), 2);
                }
            }

            tipHeight += Utils.dip2px(mContext, 15);
            // The similar button's existing params are changed in place and set again, so it sits
            // 12dp from the right and tipHeight above the parent's bottom.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.similarButton.getLayoutParams();

            layoutParams.setMargins(0, 0, Utils.dip2px(mContext, 12), tipHeight);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.similarButton.setLayoutParams(layoutParams);

        }
        return convertView;
    }


    /**
     * Only stores the flag; it takes effect on the next getView for this row.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Caches the item's child views once per inflated view. minButton, plusButton and editNum come
     * from numControl's getters and are not looked up in the layout, so they are the widgets the
     * quantity control itself holds.
     */
    class MerchandiseViewHolder {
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
        TextView rPriceText;
        ShopcartNumControl numControl;
        TextView numText;
        Button similarButton;
        Button updateCampButton;
        TextView tipText;
        //购物车中的税费
        TextView taxText;
        LinearLayout tipLayout;
        LinearLayout grayLayout;

        Button minButton;
        Button plusButton;
        EditText editNum;
        Button extendedButton;

        public MerchandiseViewHolder(View rootView) {

            rootLayout = ((LinearLayout) rootView.findViewById(R.id.root));
            checkLayout = (FrameLayout) rootView.findViewById(R.id.fl_check);
            checkBox = (CheckBox) rootView.findViewById(R.id.cb_check);
            checkText = (TextView) rootView.findViewById(R.id.txt_check);
            picture = ((SimpleDraweeView) rootView.findViewById(R.id.iv_pic));
            nameText = ((TextView) rootView.findViewById(R.id.txt_name));
            specLayout = ((LinearLayout) rootView.findViewById(R.id.ll_spec));
            weightText = ((TextView) rootView.findViewById(R.id.txt_weight));
            specText = ((TextView) rootView.findViewById(R.id.txt_spec));
            lineText = ((TextView) rootView.findViewById(R.id.txt_line));
            tagText = ((TextView) rootView.findViewById(R.id.txt_tag));
            priceText = ((TextView) rootView.findViewById(R.id.txt_price));
            rPriceText = ((TextView) rootView.findViewById(R.id.txt_rPrice));
            numControl = ((ShopcartNumControl) rootView.findViewById(R.id.snc_num));
            numText = ((TextView) rootView.findViewById(R.id.txt_num));
            similarButton = ((Button) rootView.findViewById(R.id.btn_similar));
            updateCampButton = ((Button) rootView.findViewById(R.id.btn_update_camp));
            tipText = ((TextView) rootView.findViewById(R.id.txt_tip));
            taxText = ((TextView) rootView.findViewById(R.id.txt_tax));
            tipLayout = ((LinearLayout) rootView.findViewById(R.id.ll_tip));
            grayLayout = ((LinearLayout) rootView.findViewById(R.id.layout_gray));

            minButton = numControl.getMin();
            plusButton = numControl.getPlus();
            editNum = numControl.getEditNum();
            extendedButton = (Button) rootView.findViewById(R.id.btn_extended);
        }
    }

}
