/*
 * Binds a list of PopListItem entries to rows of a cart settlement chooser. Each row shows a
 * theme, an optional description with an inline icon, an optional reason the item cannot be
 * bought, a total amount and a pay button labelled with the item count. Row views are recycled
 * through a ViewHolder kept in the view tag, so state has to be set on each bind rather than
 * assumed. Clicks on the pay layout or the pay button go through ChooseItemPayListener and
 * ChooseItemButtonListener to the same ItemActionListener.onItemAction. Descriptions containing
 * the type3 marker are rendered as HTML, and HtmlImageGetter turns the embedded drawable id back
 * into an image.
 */
package com.calmebex.market.shopcart.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.shopcart.bean.PopListItem;
import com.calmebex.market.utils.Utils;

import java.util.List;

public class ChooseItemAdapter extends BaseAdapter {

    /**
     * Marker substring in a description that setHtmlDesc replaces with the inline icon.
     */
    public static final String TYPE3_TAG = "type3";

    /**
     * Receives pay actions. It is package-private so the two click listener classes can read it,
     * and it may be null, in which case their clicks do nothing.
     */
    ItemActionListener itemListener;
    /**
     * Built with this adapter so it can reach context when loading drawables for the description
     * HTML.
     */
    Html.ImageGetter imageGetter = new HtmlImageGetter(this);
    /**
     * 上下文对象
     */
    Context context;

    private List<PopListItem> list;// 数据集合

    private LayoutInflater inflater;

    public ChooseItemAdapter(Context context, List<PopListItem> list, ItemActionListener listener) {
        this.list = list;
        this.context = context;
        this.itemListener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so getView is never asked for rows of it.
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null == list ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup group) {
        ViewHolder holder = null;
        // Inflate and look up child views only for a new row; recycled rows reuse the holder from
        // the tag.
        if (view == null) {

            holder = new ViewHolder();
            view = inflater.inflate(R.layout.cart_choose_item, null);
            holder.firstName = (TextView) view
                    .findViewById(R.id.cart_choose_first_name);

            holder.secondName = (TextView) view
                    .findViewById(R.id.cart_choose_second_name);
            holder.count = (TextView) view
                    .findViewById(R.id.cart_choose_count);

            holder.overseaLayout = (LinearLayout) view.findViewById(R.id.layout_oversea_info);
            holder.overseaDesc = (TextView) view.findViewById(R.id.oversea_desc);
            holder.freight = (TextView) view.findViewById(R.id.choose_item_freight);
            holder.line = (LinearLayout) view
                    .findViewById(R.id.line);
            holder.payButton = ((Button) view.findViewById(R.id.btn_pay));
            holder.payLayout = (LinearLayout) view.findViewById(R.id.ll_pay);
            view.setTag(holder);
        }
        holder = (ViewHolder) view.getTag();
        PopListItem item = list.get(position);
        // A null entry skips binding entirely.
        if (null != item) {
            holder.firstName.setText(item.getTheme());
            if (StringHelper.getInstance().isNotEmpty(item.getDesc())) {
                holder.secondName.setVisibility(View.VISIBLE);
                String desc = item.getDesc();
                setHtmlDesc(holder.secondName, desc);
            } else {
                holder.secondName.setVisibility(View.GONE);

            }

            if (StringHelper.getInstance().isNotEmpty(item.getUnable_buy_reason())) {
                holder.overseaDesc.setText(item.getUnable_buy_reason());
                holder.overseaLayout.setVisibility(View.VISIBLE);
            } else {
                holder.overseaLayout.setVisibility(View.GONE);
            }
            //结算按钮文字
            int count = BooleanParser.getInstance().toInt(item.getCount(), 0);
            String label;
            if (count < 100) {
                label = "结算(" + count + ")";
            } else {
                label = "结算" + "(99+)";
            }

            holder.payButton.setText(label);

            // The amount text and the freight view are only touched when a total amount is
            // present.
            if (StringHelper.getInstance().isNotEmpty(list.get(position).getTotal_amount())) {
                Utils.setPriceTextClearingDefault(holder.count, item.getTotal_amount(), 3);
                holder.freight.setVisibility(View.VISIBLE);
            }
            // A skip_type of 1 disables the button and drops both listeners, so a recycled row
            // cannot fire an earlier item's action. Any other value enables the button and binds
            // fresh listeners for this item.
            if (item.getSkip_type() == 1) { // 按钮置灰
                holder.payButton.setEnabled(false);
                holder.payLayout.setOnClickListener(null);
                holder.payButton.setOnClickListener(null);
            } else {
                holder.payButton.setEnabled(true);

                holder.payLayout.setOnClickListener(new ChooseItemPayListener(this, item));
                holder.payButton.setOnClickListener(new ChooseItemButtonListener(this, item));
            }
            // The separator is hidden under the last row only.
            if (position == list.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    /**
     * Splits on the marker and builds HTML with an img tag whose src is the drawable resource id
     * as decimal text, which HtmlImageGetter parses back. For example, "Atype3B" becomes A, then
     * the icon, then B, and only the first two split pieces are kept. Text without the marker is
     * set as plain text.
     */
    private void setHtmlDesc(TextView textView, String oriText) {
        if (oriText.contains(TYPE3_TAG)) {
            String[] descA = oriText.split(TYPE3_TAG);
            String html;
            if (descA.length > 1) {
                html = descA[0] + "<img src=\"" + R.drawable.markting_icon21 + "\" />" + descA[1];
            } else {
                html = "<img src=\"" + R.drawable.markting_icon21 + "\" />";
            }
            textView.setText(Html.fromHtml(html, imageGetter, null));
        } else {
            textView.setText(oriText);
        }
    }

    private class ViewHolder {

        TextView firstName, secondName, count;

        LinearLayout overseaLayout;

        TextView overseaDesc;

        /**
         * 运费
         */
        TextView freight;

        /**
         * 分隔线
         */
        LinearLayout line;

        /**
         * 结算布局
         */
        LinearLayout payLayout;

        /**
         * 结算按钮
         */
        Button payButton;

    }

    /**
     * Single callback shared by pay layout clicks and pay button clicks.
     */
    public interface ItemActionListener {
        /**
         * 点击了结算布局或者结算按钮
         *
         * @param item 点击事件对应的数据
         */
        void onItemAction(PopListItem item);
    }

}
