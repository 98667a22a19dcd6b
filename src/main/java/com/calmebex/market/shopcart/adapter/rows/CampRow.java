/*
 * Renders one campaign row in the cart list: the campaign title, leading type tags and an optional
 * gift button. getView recycles the convert view through a CampViewHolder stored as the view's
 * tag, then rebinds every field from camp_info on each call. In edit mode the row loses its click
 * listener. Otherwise, row clicks and gift-button clicks go to small listener classes that hold
 * this row, and the title's pre-draw pass is handed to CampArrowPreDrawListener.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.shopcart.bean.CampDataInfo;
import com.calmebex.market.shopcart.callback.CartActionCallback;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.TagSpanHelper;

public class CampRow extends ShopCartBaseRow {

    /**
     * Read on every getView call without a null check, so it must be set before the row is bound.
     */
    CampDataInfo camp_info;
    CartActionCallback listener;

    public CampRow(Context context, CampDataInfo camp_info , CartActionCallback listener) {
        super(context);
        this.camp_info = camp_info;
        this.listener = listener;
    }

    @Override
    public int getRowType() {
        return Type.CART_CAMP.getValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CampViewHolder viewHolder;
        // A new view is inflated and tagged with its holder only when there is none to recycle. A
        // recycled view reuses the tagged holder, so each field below must be set on every call to
        // replace stale state.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.shopcart_camp_item, parent, false);
            viewHolder = new CampViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CampViewHolder) convertView.getTag();
        }
        // Clearing the listener matters because a recycled view may still carry the campaign-info
        // listener it had in normal mode.
        if (editMode) {
            viewHolder.rootLayout.setOnClickListener(null);
        } else {
            viewHolder.rootLayout.setOnClickListener(new CampInfoClickListener(this));
        }

        // Half-width commas become full-width here so that format can find them. A null campaign
        // name gives an empty title.
        String camp_content = camp_info.getCamp_name() != null ? camp_info.getCamp_name().replaceAll(",", "，").replace("￥", "￥") : "";
        //替换所有半角逗号为全角逗号
        viewHolder.titleText.setText(Html.fromHtml(FontUtils.toHalfWidth(format(camp_content))));
        viewHolder.titleText.getViewTreeObserver().addOnPreDrawListener(new CampArrowPreDrawListener(this,viewHolder));

        // An is_camp_gift of 0 hides the button; any other value shows it. The label ("claim gift"
        // or "change gift") depends on the first gift's is_check being 0 or not, and it is only
        // set when the gift list is non-empty. The click listener is attached either way.
        if (camp_info.getIs_camp_gift() == 0) {
            viewHolder.getButton.setVisibility(View.GONE);
        } else {
            viewHolder.getButton.setVisibility(View.VISIBLE);
            if (!StringHelper.getInstance().isEmpty(camp_info.getCamp_gift_list())) {
                if (camp_info.getCamp_gift_list().get(0).getCamp_gift_info().getIs_check() == 0) {
                    viewHolder.getButton.setText("领取赠品");
                } else {
                    viewHolder.getButton.setText("修改赠品");
                }
            }
            viewHolder.getButton.setOnClickListener(new CampGiftListener(this));
        }

        // With no tags, tagText is cleared.
        if(!StringHelper.getInstance().isEmpty(camp_info.getType_tags())){
            TagSpanHelper.setLeadingTags(mContext, viewHolder.tagText, camp_info.getType_tags(), "");
        } else {
            // Clearing is needed because the view may be recycled from a campaign that had tags.
            viewHolder.tagText.setText("");
        }

        return convertView;
    }

    /**
     * Looks up the row's child views once per inflated layout, so rebinding a recycled view skips
     * the findViewById calls.
     */
    class CampViewHolder {

        RelativeLayout rootLayout;
        LinearLayout grayLayout;
        TextView tagText;
        TextView titleText;
        TextView getButton;
        ImageView arrowImage;

        public CampViewHolder(View itemView) {
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.root);
            grayLayout = (LinearLayout) itemView.findViewById(R.id.layout_gray);
            tagText = (TextView) itemView.findViewById(R.id.txt_tag);
            titleText = (TextView) itemView.findViewById(R.id.txt_title);
            getButton = (TextView) itemView.findViewById(R.id.txt_get);
            arrowImage = (ImageView) itemView.findViewById(R.id.img_arrow);
        }

    }

    // 在每个全角逗号后插入一个空格
    private String format(String content){
        // Splits at the first full-width comma, adds a space to the head and recurses on the rest.
        // For example, "a，b，c" becomes "a， " + format("b，c"), which gives "a， b， c". The recursion
        // depth equals the number of commas.
        if(content.contains("，")){
            int indexOf = content.indexOf("，");
            String head = content.substring(0, indexOf + 1) + " ";
            content = head + format(content.substring(indexOf + 1, content.length()));
        }
        return content;
    }

}
