/*
 * Binds a collocation item that belongs to a main cart merchandise into the shared
 * shopcart_list_item layout, hiding the price, quantity and checkbox parts used by ordinary rows.
 * getView inflates the layout once per recycled view and keeps a CollocationViewHolder in its tag.
 * It then sets text, tags and visibility from the collocation, while most visibility rules follow
 * the main item's lose_efficacy. The row hands itself to listener classes in this package, which
 * read its main, collocation and listener fields to call back into CartActionCallback. Last, it
 * positions the similar button above whatever tip views remain visible.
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

import com.torsano.lib.core.cache.StringHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseMain;
import com.calmebex.market.shopcart.bean.ShopcartMerchandiseOther;
import com.calmebex.market.shopcart.bean.TagInfo;
import com.calmebex.market.shopcart.callback.CartActionCallback;
import com.calmebex.market.shopcart.view.ShopcartNumControl;
import com.calmebex.market.utils.TagSpanHelper;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CollocationRow extends ShopCartBaseRow {
    /**
     * main is read for lose_efficacy, change_camp, able_check and is_mall; its lose_efficacy
     * decides the visibility of tips, spec, tags, weight and the gray overlay.
     */
    ShopcartMerchandiseMain main;
    ShopcartMerchandiseOther collocation;
    /**
     * Package-private so the listener classes can reach it; the delete listener checks it for
     * null, the warranty listener does not.
     */
    CartActionCallback listener;

    public CollocationRow(Context context, ShopcartMerchandiseMain main, ShopcartMerchandiseOther collocation, CartActionCallback listener) {
        super(context);
        this.main = main;
        this.collocation = collocation;
        this.listener = listener;
    }

    @Override
    public int getItemViewType() {
        return ShopCartBaseRow.Type.CART_COLLOCATION.getValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollocationViewHolder viewHolder;
        // A new view gets its holder stored as the tag; a recycled one must come from this layout,
        // or the cast to CollocationViewHolder fails.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.shopcart_list_item, parent, false);
            viewHolder = new CollocationViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CollocationViewHolder) convertView.getTag();
        }

        // With either bean missing the view is returned as is, so a recycled view keeps what its
        // last binding showed.
        if (collocation == null || main == null) return convertView;

        // Tagging the root and the minus and plus buttons lets code that reads view tags reach
        // this collocation.
        viewHolder.rootLayout.setTag(collocation);
        viewHolder.minButton.setTag(collocation);
        viewHolder.plusButton.setTag(collocation);

        // Root click opens the warranty choice; the listener is removed again further down when
        // main.getLose_efficacy() is 1.
        viewHolder.rootLayout.setOnClickListener(new CollocationWarrantyListener(this));
        // INVISIBLE rather than GONE keeps the check column's space while hiding the checkbox.
        viewHolder.checkFrame.setVisibility(View.INVISIBLE);
        viewHolder.picture.setImageURI(Uri.parse(collocation.getSm_pic()));
        viewHolder.name.setText(collocation.getSm_name());
        viewHolder.originalPrice.setVisibility(View.GONE);
        viewHolder.price.setVisibility(View.GONE);
        // The tip text shows only if the limit description is non-empty and main's lose_efficacy
        // is 0.
        if (StringHelper.getInstance().isNotEmpty(collocation.getSsm_limit_desc())) {
            if (main.getLose_efficacy() == 0) {
                viewHolder.tip.setVisibility(View.VISIBLE);
                viewHolder.tip.setText(collocation.getSsm_limit_desc());
            } else {
                viewHolder.tip.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tip.setVisibility(View.GONE);
        }
        viewHolder.tip.setVisibility(View.GONE);
        if (!StringHelper.getInstance().isEmpty(collocation.getTag_list())) {
            if (main.getLose_efficacy() == 0) {
                // Clearing first keeps a recycled view from piling up tag views from earlier
                // bindings.
                viewHolder.tipLayout.removeAllViews();
                viewHolder.tipLayout.setVisibility(View.VISIBLE);
                // One params object, with a 2 dp bottom margin, is shared by every tag view added
                // below.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, Utils.dip2px(getContext(), 2));
                for (int i = 0; i < collocation.getTag_list().size(); i++) {
                    TextView view = new TextView(getContext());
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    view.setMaxLines(1);
                    view.setPadding(Utils.dip2px(getContext(), 48), 0, 0, 0);
                    view.setLayoutParams(params);
                    view.setSingleLine(true);
                    view.setEllipsize(TextUtils.TruncateAt.END);
                    view.setText(collocation.getTag_list().get(i).getDesc());
                    // Color.parseColor throws IllegalArgumentException for a color string it
                    // cannot parse, which would abort this binding.
                    view.setTextColor(Color.parseColor(collocation.getTag_list().get(i).getColor()));
                    viewHolder.tipLayout.addView(view);
                }
            } else {
                viewHolder.tipLayout.setVisibility(View.GONE);
            }

        } else {
            viewHolder.tipLayout.setVisibility(View.GONE);
        }
        viewHolder.tipLayout.setVisibility(View.GONE);
        viewHolder.numControl.setVisibility(View.GONE);
        viewHolder.tax.setVisibility(View.GONE);
        // Listeners are created anew on each binding and hold this row, so clicks act on the row
        // last bound to the view.
        viewHolder.similarButton.setOnClickListener(new CollocationDeleteListener(this));
        viewHolder.campButton.setOnClickListener(new RowClickListener(this));
        viewHolder.rootLayout.setOnLongClickListener(new RowLongClickListener(this));
        // Spec is shown only with a non-empty specificate and main's lose_efficacy 0; the
        // separator line also needs a non-empty single_weight.
        if (StringHelper.getInstance().isNotEmpty(collocation.getSpecificate())) {
            if (main.getLose_efficacy() == 0) {
                viewHolder.spec.setText(collocation.getSpecificate());
                viewHolder.spec.setVisibility(View.VISIBLE);
                if (StringHelper.getInstance().isNotEmpty(collocation.getSingle_weight())) {
                    viewHolder.line.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.line.setVisibility(View.GONE);
                }

            } else {
                viewHolder.spec.setVisibility(View.GONE);
                viewHolder.line.setVisibility(View.GONE);
            }

        } else {
            viewHolder.spec.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.GONE);
        }
        // editMode comes from the base row; in edit mode the similar button stays hidden.
        if (collocation.getHas_similarity_products() == 1 && !editMode) {
            viewHolder.similarButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.similarButton.setVisibility(View.GONE);
        }
        // This check uses the collocation's own lose_efficacy, unlike the main-based checks around
        // it. is_extended 1 and 2 pick one of two labels; any other non-zero value shows the
        // button and keeps its current label.
        if (collocation.getIs_extended() != 0 && collocation.getLose_efficacy() == 0) {
            if (collocation.getIs_extended() == 1) {
                viewHolder.extendedButton.setText("购买延保");
            }
            if (collocation.getIs_extended() == 2) {
                viewHolder.extendedButton.setText("修改延保");
            }
            viewHolder.extendedButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.extendedButton.setVisibility(View.GONE);
        }
        viewHolder.extendedButton.setOnClickListener(new RowActionClickListener(this));
        if (StringHelper.getInstance().isEmpty(collocation.getTotal_tag_list())) {
            viewHolder.tag.setVisibility(View.GONE);
        } else {
            if (main.getLose_efficacy() == 0) {
                viewHolder.tag.setVisibility(View.VISIBLE);
                // On screens 480 wide or narrower, at most two tags are passed to showTags, with a
                // trailing "..." when any were cut. Five tags give the first two plus "..."; two
                // tags give both and an empty suffix.
                if (Utils.getScreenWidth() <= 480) {
                    List<TagInfo> limitTagList = new ArrayList<>();
                    int count = collocation.getTotal_tag_list().size();
                    count = count > 2 ? 2 : count;
                    for (int i = 0; i < count; i++)
                        limitTagList.add(collocation.getTotal_tag_list().get(i));
                    // 添加...
                    if (collocation.getTotal_tag_list().size() > count) {
                        TagSpanHelper.showTags(mContext, viewHolder.tag, limitTagList, "...");
                    } else {
                        TagSpanHelper.showTags(mContext, viewHolder.tag, limitTagList, "");
                    }
                } else {
                    TagSpanHelper.showTags(mContext, viewHolder.tag, collocation.getTotal_tag_list(), "");
                }

            } else {
                viewHolder.tag.setVisibility(View.GONE);
            }
        }

        // Weight is set whenever main's lose_efficacy is 0, even if single_weight is empty.
        if (main.getLose_efficacy() == 0) {
            viewHolder.weight.setVisibility(View.VISIBLE);
            viewHolder.weight.setText(collocation.getSingle_weight());
        } else {
            viewHolder.weight.setVisibility(View.GONE);
        }

        // With main's lose_efficacy 1 the row is grayed and its click removed; any other value, 0
        // included, takes the else branch below.
        if (main.getLose_efficacy() == 1) {
            viewHolder.rootLayout.setOnClickListener(null);
            viewHolder.grayLayout.setVisibility(View.VISIBLE);

            // In edit mode long click is turned off, the camp button follows change_camp, and the
            // overlay is inset 40 dp from the left; outside edit mode the overlay covers the whole
            // row.
            if (editMode) {
                viewHolder.rootLayout.setLongClickable(false);
                viewHolder.rootLayout.setOnLongClickListener(null);
                if (main.getChange_camp() == 0) {
                    viewHolder.campButton.setVisibility(View.GONE);
                } else {
                    viewHolder.campButton.setVisibility(View.VISIBLE);
                }
                FrameLayout.LayoutParams grayParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                grayParam.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getContext().getResources().getDisplayMetrics()), 0, 0, 0);
                viewHolder.grayLayout.setLayoutParams(grayParam);
            } else {
                viewHolder.campButton.setVisibility(View.GONE);
                FrameLayout.LayoutParams grayParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                grayParam.setMargins(0, 0, 0, 0);
                viewHolder.grayLayout.setLayoutParams(grayParam);
            }

        } else {
            viewHolder.campButton.setVisibility(View.GONE);
            // A row whose main lose_efficacy is not 1 is still grayed when main's able_check is 0,
            // and its click listeners stay in place.
            if (main.getAble_check() == 0) {
                viewHolder.grayLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.grayLayout.setVisibility(View.GONE);
            }
        }

        // Bottom margin of the similar button so that it sits above the visible tip views
        int buttonHeight = 0;
        // UNSPECIFIED specs let the view report its natural size before layout; each visible block
        // adds its measured height plus 5 dp.
        if (viewHolder.tip.getVisibility() == View.VISIBLE) {

            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            viewHolder.tip.measure(widthMeasureSpec, heightMeasureSpec);

            buttonHeight += viewHolder.tip.getMeasuredHeight() + Utils.dip2px(mContext, 5);

        }
        if (viewHolder.tipLayout.getVisibility() == View.VISIBLE) {
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            viewHolder.tipLayout.measure(widthMeasureSpec, heightMeasureSpec);
            buttonHeight += viewHolder.tipLayout.getMeasuredHeight() + Utils.dip2px(mContext, 5);
            // Adds 2 dp per tag in tag_list, the bottom margin given to each tag view; three tags
            // add 6 dp.
            for (int i = 0; i < collocation.getTag_list().size(); i++) {
                buttonHeight += Utils.dip2px(getContext(), 2);
            }
        }

        // A 15 dp base always applies. With only the tip visible and measured at 20 px, the bottom
        // margin is 20 px plus 5 dp plus 15 dp.
        buttonHeight += Utils.dip2px(mContext, 15);
        // The cast assumes similarButton sits in a RelativeLayout; the rules pin it to the bottom
        // right corner with a 12 dp right margin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.similarButton.getLayoutParams();

        layoutParams.setMargins(0, 0, Utils.dip2px(mContext, 12), buttonHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        viewHolder.similarButton.setLayoutParams(layoutParams);

        return convertView;
    }


    /**
     * Caches the layout's child views once per inflated view; the minus, plus and edit views come
     * from ShopcartNumControl's getters rather than from findViewById.
     */
    class CollocationViewHolder {
        LinearLayout rootLayout;
        FrameLayout checkFrame;
        CheckBox checkBox;
        TextView checkText;
        SimpleDraweeView picture;
        TextView name;
        LinearLayout specLayout;
        TextView weight;
        TextView spec;
        TextView line;
        TextView tag;
        TextView price;
        TextView originalPrice;
        ShopcartNumControl numControl;
        TextView numText;
        Button similarButton;
        Button campButton;
        TextView tip;
        TextView tax;
        LinearLayout tipLayout;
        LinearLayout grayLayout;
        // num control
        Button minButton;
        Button plusButton;
        EditText numEdit;
        Button extendedButton;

        public CollocationViewHolder(View view) {
            rootLayout = (LinearLayout) view.findViewById(R.id.root);
            checkFrame = (FrameLayout) view.findViewById(R.id.fl_check);
            checkBox = (CheckBox) view.findViewById(R.id.cb_check);
            checkText = (TextView) view.findViewById(R.id.txt_check);
            picture = (SimpleDraweeView) view.findViewById(R.id.iv_pic);
            name = (TextView) view.findViewById(R.id.txt_name);
            specLayout = (LinearLayout) view.findViewById(R.id.ll_spec);
            weight = (TextView) view.findViewById(R.id.txt_weight);
            spec = (TextView) view.findViewById(R.id.txt_spec);
            line = (TextView) view.findViewById(R.id.txt_line);
            tag = (TextView) view.findViewById(R.id.txt_tag);
            price = (TextView) view.findViewById(R.id.txt_price);
            originalPrice = (TextView) view.findViewById(R.id.txt_rPrice);
            numControl = (ShopcartNumControl) view.findViewById(R.id.snc_num);
            numText = (TextView) view.findViewById(R.id.txt_num);
            similarButton = (Button) view.findViewById(R.id.btn_similar);
            campButton = (Button) view.findViewById(R.id.btn_update_camp);
            tip = (TextView) view.findViewById(R.id.txt_tip);
            tax = (TextView) view.findViewById(R.id.txt_tax);
            tipLayout = (LinearLayout) view.findViewById(R.id.ll_tip);
            grayLayout = (LinearLayout) view.findViewById(R.id.layout_gray);
            minButton = numControl.getMin();
            plusButton = numControl.getPlus();
            numEdit = numControl.getEditNum();
            extendedButton = (Button) view.findViewById(R.id.btn_extended);
        }
    }
}
