/*
 * Draws the footer of a cart package. When infoPre marks the package as overseas (is_overseas ==
 * 1), it shows an order bar with the total, goods total, tax fee, freight and selected count, plus
 * optional notes. Otherwise the whole bar is hidden. Whether the submit button is visible and
 * enabled depends on show_pkg_foot_btn and able_buy. A click on it hands infoPre to the callback
 * through PackageSubmitListener.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.shopcart.bean.InfoPre;
import com.calmebex.market.shopcart.bean.ListItem;
import com.calmebex.market.shopcart.callback.CartActionCallback;

import java.util.List;

public class PackageFootRow extends ShopCartBaseRow {
    /**
     * Package-private so PackageSubmitListener can pass it to showPreInfo.
     */
    InfoPre infoPre;
    private List<ListItem> items;
    /**
     * Package-private so PackageSubmitListener can reach the callback.
     */
    CartActionCallback listener;

    public PackageFootRow(Context context, InfoPre infoPre,List<ListItem> items,CartActionCallback listener) {
        super(context);
        this.infoPre=infoPre;
        this.items=items;
        this.listener = listener;
    }

    @Override
    public int getViewType() {
        return Type.PACKAGE_FOOT.getValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PackageFootHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.cart_package_foot, parent, false);
            holder = new PackageFootHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PackageFootHolder) convertView.getTag();
        }

        // A null infoPre is handled like a non-overseas package, and the bar is hidden.
        if(infoPre!=null&&infoPre.getIs_overseas()==1){
            holder.overseaSubmitLayout.setVisibility(View.VISIBLE);
            // The amounts are shown as received, prefixed with ￥, with no number formatting here.
            holder.totalPriceText.setText("￥" + infoPre.getPackage_total_prices());
            holder.goodTotalText.setText("￥" + infoPre.getPackage_goods_total());
            holder.taxfeeText.setText("￥" + infoPre.getPackage_taxfee());
            holder.freightText.setText("￥" + infoPre.getPackage_price_show());
            // The count is placed inside fixed text, so a count of 3 gives 已选商品3件.
            holder.chooseNumText.setText("已选商品" + infoPre.getPackage_goods_count() + "件");

            // The reason block appears only for a non-empty able_buy_reason and is hidden
            // otherwise, so reused views stay consistent.
            if (StringHelper.getInstance().isNotEmpty(infoPre.getAble_buy_reason())) {
                holder.overseaInfoLayout.setVisibility(View.VISIBLE);
                holder.overseaDescText.setText(infoPre.getAble_buy_reason());
            } else {
                holder.overseaInfoLayout.setVisibility(View.GONE);
            }

            // The no-tax-fee note follows the same rule: shown only when the text is non-empty.
            if (StringHelper.getInstance().isNotEmpty(infoPre.getPackage_no_taxfee())) {
                holder.noTaxfeeDescText.setVisibility(View.VISIBLE);
                holder.noTaxfeeDescText.setText(infoPre.getPackage_no_taxfee());
            } else {
                holder.noTaxfeeDescText.setVisibility(View.GONE);
            }

            // The button is made visible first, because a reused view may have hidden it for an
            // earlier package.
            holder.submitButton.setVisibility(View.VISIBLE);
            // With show_pkg_foot_btn 1: able_buy 0 shows the button disabled, able_buy 1 enables
            // it and attaches the submit listener, and any other able_buy leaves its enabled state
            // as it was. Any show_pkg_foot_btn other than 1 hides the button.
            if (infoPre.getShow_pkg_foot_btn()==1) {
                if (infoPre.getAble_buy() == 0) {
                    holder.submitButton.setEnabled(false);
                } else if (infoPre.getAble_buy() == 1) {
                    holder.submitButton.setEnabled(true);
                    holder.submitButton.setOnClickListener(new PackageSubmitListener(this));
                } else if (infoPre.getShow_pkg_foot_btn() == 0) {
                    holder.submitButton.setVisibility(View.GONE);
                }
            } else {
                holder.submitButton.setVisibility(View.GONE);
            }

        }else{
            holder.overseaSubmitLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the footer's child views, which are looked up once when the view is inflated.
     */
    class PackageFootHolder{
        FrameLayout overseaSubmitLayout;//下单栏
        LinearLayout overseaInfoLayout;
        TextView overseaDescText, noTaxfeeDescText, totalPriceText, goodTotalText, taxfeeText, freightText, chooseNumText;
        //描述 不可含税描述 总合 商品总额 代收关税 运费 选中的数量
        Button submitButton;
        LinearLayout grayLayout;//灰色条

        public PackageFootHolder(View view) {
            submitButton = (Button) view.findViewById(R.id.oversea_submit);
            overseaInfoLayout = (LinearLayout) view.findViewById(R.id.layout_oversea_info);
            overseaSubmitLayout = (FrameLayout) view.findViewById(R.id.layout_oversea_submit);
            chooseNumText = (TextView) view.findViewById(R.id.oversea_choose_num);
            freightText = (TextView) view.findViewById(R.id.oversea_freight);
            taxfeeText = (TextView) view.findViewById(R.id.oversea_taxfee);
            goodTotalText = (TextView) view.findViewById(R.id.oversea_good_total);
            totalPriceText = (TextView) view.findViewById(R.id.oversea_total_price);
            overseaDescText = (TextView) view.findViewById(R.id.oversea_desc);
            noTaxfeeDescText = (TextView) view.findViewById(R.id.package_taxfee_desc);
            grayLayout = (LinearLayout) view.findViewById(R.id.layout_gray);
        }
    }
}
