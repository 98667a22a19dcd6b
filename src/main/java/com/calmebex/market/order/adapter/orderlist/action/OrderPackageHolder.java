/*
 * Binds the package row of one order: a logistics line for the first package, then either a single
 * product picture with its name or a horizontal strip of product pictures. hasSingleItemType picks
 * the layout by counting product categories in the item's packages; the strip is fed by
 * bindRecommendList, which turns every product picture into a DsTag carrying its package number.
 * Taps on the logistics line, the single product, a tag or the strip go to separate listener
 * classes built with this holder and the item.
 */
package com.calmebex.market.order.adapter.orderlist.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.common.adapter.ImageGridAdapter;
import com.calmebex.market.common.adapter.ImageGridAdapter.DsTag;
import com.calmebex.market.common.bean.newbean.DsList;
import com.wellavia.datamodel.valuebean.bean.MerchandiseDetail;
import com.calmebex.market.common.bean.newbean.Order;
import com.calmebex.market.common.bean.newbean.ShopcartItem;
import com.calmebex.market.order.adapter.orderlist.item.PackageItem;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.OrderListHorizontalListView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderPackageHolder extends BaseOrderListAdapter {

    public OrderPackageHolder(Context context, BitmapUtils bitmapUtils, PackageItem holder) {
        super(context, bitmapUtils, holder);
    }


    @Override
    public View createView(View convertView, int position, Context context) {
        PackageViewHolder viewHolder;
        // Rows are inflated once with their child views cached in PackageViewHolder; recycled rows
        // get it back from the tag.
        if (convertView == null) {
            viewHolder = new PackageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_package, null);

            viewHolder.recyclerList = (OrderListHorizontalListView) convertView.findViewById(R.id.hl_rec_list);
            viewHolder.oneItemLayout = (LinearLayout) convertView.findViewById(R.id.iop_ll_one); // package 只有一个的显示内容；
            viewHolder.recListLayout = (LinearLayout) convertView.findViewById(R.id.iop_ll_rec_list); // package中有多个个的显示内容；
            viewHolder.contentImage = (ImageView) convertView.findViewById(R.id.iop_iv_content);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.iop_tv_title);
            viewHolder.logisticsLayout = (LinearLayout) convertView.findViewById(R.id.rl_about_logistics);
            viewHolder.logisticsInfoView = (TextView) convertView.findViewById(R.id.tv_logistics_info);
            viewHolder.logisticsTimeView = (TextView) convertView.findViewById(R.id.tv_logistics_time);
            viewHolder.itemView = convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PackageViewHolder) convertView.getTag();
        }
        // All three sections start hidden on each bind so a recycled row shows nothing left from
        // another order; the code below only turns sections on.
        viewHolder.oneItemLayout.setVisibility(View.GONE);
        viewHolder.recListLayout.setVisibility(View.GONE);
        viewHolder.logisticsLayout.setVisibility(View.GONE);
        final PackageItem item = (PackageItem) getHolder();

        // The logistics check needs the item, its order and a non-null first package in the
        // order's own package list.
        if (null != item && null != item.getOrder() && !Utils.isEmpty(item.getOrder().getDsList())
                && null != item.getOrder().getDsList().get(0)) {
            final Order order = item.getOrder();
            // The logistics line appears only for first-package status 3 with both a message and
            // its time non-empty; for example status 3 with an empty time keeps it hidden.
            if (order.getDsList().get(0).getStatus() == 3
                    && !StringUtils.isEmpty(item.getOrder().getDsList().get(0).getNew_ship_msg())
                    && !StringUtils.isEmpty(item.getOrder().getDsList().get(0).getNew_ship_msg_dt())) {
                viewHolder.logisticsLayout.setVisibility(View.VISIBLE);
                viewHolder.logisticsInfoView.setText(item.getOrder().getDsList().get(0).getNew_ship_msg());
                viewHolder.logisticsTimeView.setText(item.getOrder().getDsList().get(0).getNew_ship_msg_dt());
                viewHolder.logisticsLayout.setOnClickListener(new DsDetailClickListener(this, order));
            } else {
                viewHolder.logisticsLayout.setVisibility(View.GONE);
            }
        }
        if (item != null) {
            // Any item not matching the single-product shape goes to the picture strip, including
            // items with several packages or cart items.
            if (!hasSingleItemType(item)) {
                bindRecommendList(viewHolder, item);
            } else {
                // Single layout: the first cart item of the item's first package; picture and
                // title come from getMain, and the row stays hidden when getMain is null.
                DsList dsList = item.getDsList().get(0);
                if (!StringHelper.getInstance().isEmpty(dsList.getmList())) {
                    ShopcartItem shopcartItem = dsList.getmList().get(0);
                    if (shopcartItem.getMain() != null) {
                        viewHolder.oneItemLayout.setVisibility(View.VISIBLE);
                        getBitmapUtils().display(viewHolder.contentImage, shopcartItem.getMain().getIt_pic());
                        viewHolder.titleView.setText(shopcartItem.getMain().getSm_name());
                    }
                    // The tap listener is attached whenever the cart item list is non-empty, even
                    // if getMain was null.
                    viewHolder.oneItemLayout.setOnClickListener(new OgNoDsClickListener(this, item, dsList));
                }
            }

        }
        return convertView;
    }

    /**
     * True only for exactly one package holding exactly one cart item in which exactly one
     * category qualifies: a list of one element, or a non-empty combo of any size. For example
     * productMain of size 1 plus gift of size 1 counts 2 and gives false; productMain of size 2
     * alone counts 0 and also gives false.
     */
    private boolean hasSingleItemType(PackageItem item) {
        boolean isSingleItemType = false;
        if (isSingleElementList(item.getDsList())) {
            DsList dsList = item.getDsList().get(0);
            if (isSingleElementList(dsList.getmList())) {
                ShopcartItem shopcartItem = dsList.getmList().get(0);
                int typeCount = 0;
                if (isSingleElementList(shopcartItem.getProductMain())) {
                    typeCount++;
                }
                if (isSingleElementList(shopcartItem.getMultiple())) {
                    typeCount++;
                }
                if (isSingleElementList(shopcartItem.getGift())) {
                    typeCount++;
                }
                if (isSingleElementList(shopcartItem.getFree_collocation())) {
                    typeCount++;
                }
                if (isSingleElementList(shopcartItem.getSuggested())) {
                    typeCount++;
                }
                if (isSingleElementList(shopcartItem.getFixed_collocation())) {
                    typeCount++;
                }
                if (!StringHelper.getInstance().isEmpty(shopcartItem.getProductCombo())) {
                    typeCount++;
                }
                isSingleItemType = typeCount == 1;
            }
        }
        return isSingleItemType;
    }

    /**
     * A list qualifies when StringHelper reports it non-empty and it holds exactly one element.
     */
    private boolean isSingleElementList(List list) {
        return !StringHelper.getInstance().isEmpty(list) && list.size() == 1;
    }

    /**
     * Collects every product picture from every package of the item, in category order, and shows
     * the strip only when at least one picture was found; otherwise it stays hidden from the reset
     * in createView.
     */
    private void bindRecommendList(PackageViewHolder viewHolder, PackageItem item) {
        List<DsTag> dsTags = new ArrayList<>();
        if (item.getDsList() != null) {
            int ds_no;
            for (DsList ds : item.getDsList()) {
                // Packages without cart items are skipped and add no tags.
                if (StringHelper.getInstance().isEmpty(ds.getmList())) continue;
                ds_no = ds.getDs_no();
                // Example: a package with ds_no 7 whose one cart item has two main products and
                // one gift adds three tags, all marked 7.
                for (ShopcartItem shopcartItem : ds.getmList()) {
                    collectImages(shopcartItem.getProductMain(), ds_no, dsTags);
                    collectImages(shopcartItem.getMultiple(), ds_no, dsTags);
                    collectImages(shopcartItem.getGift(), ds_no, dsTags);
                    collectImages(shopcartItem.getFree_collocation(), ds_no, dsTags);
                    collectImages(shopcartItem.getFixed_collocation(), ds_no, dsTags);
                    collectImages(shopcartItem.getSuggested(), ds_no, dsTags);
                    // A combo adds one tag with the cart item's main picture, not one per combo
                    // entry, and only when getMain() is present.
                    if (!StringHelper.getInstance().isEmpty(shopcartItem.getProductCombo())
                            && shopcartItem.getMain() != null) {
                        dsTags.add(new DsTag(ds_no, shopcartItem.getMain().getIt_pic()));
                    }
                }
            }
        }
        if (!StringHelper.getInstance().isEmpty(dsTags)) {
            viewHolder.recListLayout.setVisibility(View.VISIBLE);
            // The grid adapter gets this holder's BitmapUtils to load the pictures; a tag tap goes
            // to TagDsClickListener and a strip tap to TagListDsClickListener with the full tag
            // list.
            ImageGridAdapter gridAdapter = new ImageGridAdapter(context, dsTags);
            gridAdapter.setBitmapUtils(getBitmapUtils());
            gridAdapter.setOnTagClickListener(new TagDsClickListener(this, item));
            viewHolder.recyclerList.setAdapter(gridAdapter);
            viewHolder.recyclerList.setOnClickListener(new TagListDsClickListener(this, item, dsTags));
        }
    }

    /**
     * Adds one DsTag per merchandise entry, pairing the package number with the entry's picture;
     * empty lists add nothing.
     */
    private void collectImages(ArrayList<MerchandiseDetail> merchandiseDetails, int ds_no, List<DsTag> target) {
        if (!StringHelper.getInstance().isEmpty(merchandiseDetails)) {
            for (MerchandiseDetail merchandise : merchandiseDetails) {
                target.add(new DsTag(ds_no, merchandise.getIt_pic()));
            }
        }
    }

    /**
     * Cached child views of one package row, stored in the row's tag; itemView is the row itself.
     */
    protected class PackageViewHolder {
        View itemView;
        OrderListHorizontalListView recyclerList;

        LinearLayout oneItemLayout;
        LinearLayout recListLayout;
        ImageView contentImage;
        TextView titleView;

        LinearLayout logisticsLayout;
        TextView logisticsInfoView;
        TextView logisticsTimeView;
    }
}
