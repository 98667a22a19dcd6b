/*
 * Renders one row of the cart's recommendation grid, with up to two merchandise cells side by
 * side. The row holds its left and right items, a callback and its own row index. getView sizes
 * both cells from the screen width and binds the name, price, an optional reference price and the
 * picture. It then attaches click listeners that read those fields back and report an item with
 * index 2 × position for the left cell or 2 × position + 1 for the right. A null left item hides
 * the left cell and leaves the right cell unbound.
 */
package com.calmebex.market.shopcart.adapter.rows;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.torsano.lib.core.cache.BooleanParser;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.shopcart.callback.CartActionCallback;
import com.calmebex.market.utils.TagSpanHelper;
import com.calmebex.market.utils.Utils;

public class RecMerchandiseRow extends ShopCartBaseRow {

    /**
     * A null rightItem hides the right cell, and a null leftItem hides the left one.
     */
    Merchandise leftItem;
    Merchandise rightItem;
    /**
     * Read by the click listeners; when it is null, getView attaches none of them.
     */
    CartActionCallback listener;
    /**
     * Row index read by the click listeners in place of getView's position argument. Row 0 reports
     * items 0 and 1, and row 4 reports items 8 and 9.
     */
    int position = 0;

    private Context context;

    public RecMerchandiseRow(Context context, Merchandise leftItem, Merchandise rightItem, CartActionCallback listener, int position) {
        super(context);
        this.context = context;
        this.leftItem = leftItem;
        this.rightItem = rightItem;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecMerchandiseHolder holder = null;

        // Inflate and build the holder only for a fresh view; a recycled view must already carry a
        // RecMerchandiseHolder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.shop_cart_rec_grid_item, parent, false);
            holder = new RecMerchandiseHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecMerchandiseHolder) convertView.getTag();
        }


        // The right cell is handled only inside this branch, so it is bound only when a left item
        // exists.
        if (leftItem != null) {
            // CALC Image Width
            int width = (Utils.getScreenWidth() - 10) / 2;
            // Each cell gets half of the screen width less 10, using integer division, so 1080
            // gives 535 and 1081 also gives 535. The root is 2 dp narrower than that. With this
            // root's 2 dp right margin and the right root's 2 dp left margin, the two cells sit 4
            // dp apart.
            holder.leftRoot.getLayoutParams().width = width - BooleanParser.getInstance().dipToPx(getContext(), 2.0F);

            ((LinearLayout.LayoutParams) holder.leftRoot.getLayoutParams()).setMargins(0, 0, BooleanParser.getInstance().dipToPx(getContext(), 2.0F), 0);
            // The picture is a square of width by width, for example 535 × 535.
            holder.leftPic.setLayoutParams(new LinearLayout.LayoutParams(width, width));
            // Visibility is reset on each bind because a recycled view may have this cell hidden.
            holder.leftRoot.setVisibility(View.VISIBLE);

            // New listeners are built on each bind, so they always refer to this row's items and
            // index.
            if (listener != null) {
                holder.leftRoot.setOnClickListener(new LeftItemClickListener(this));
                holder.leftAddButton.setOnClickListener(new LeftAddClickListener(this));
            }

            // Without type tags the plain name is set; otherwise TagSpanHelper.setLeadingTags
            // renders the tags together with the name.
            if (Utils.isEmpty(leftItem.getType_tags())) {
                holder.leftName.setText(leftItem.getSm_name());
            } else {
                TagSpanHelper.setLeadingTags(holder.leftName.getContext(), holder.leftName, leftItem.getType_tags(), leftItem.getSm_name());
            }

            bindPrice(holder.leftPrice, leftItem);
            loadImage(holder.leftPic, leftItem.getSm_pic(), false);
            // Stays false when either price fails to parse, null included, which hides the
            // reference price. It shows only when it_mprice is strictly greater: 59.9 against 39.9
            // shows it, and 39.9 against 39.9 does not.
            boolean mprice = false;
            try {
                mprice = Double.parseDouble(leftItem.getIt_mprice()) > Double
                        .parseDouble(leftItem.getSm_price());

            } catch (Exception e) {
                e.printStackTrace();
            }


            if (mprice) {
                holder.leftRefPrice.setVisibility(View.VISIBLE);
                // Below a screen width of 720 the text drops to 10 sp; otherwise its size is left
                // unchanged.
                if (Utils.getScreenWidth() < 720) {
                    holder.leftRefPrice.setTextSize(10);
                }

                Utils.setPriceTextClearingDefault(holder.leftRefPrice,
                        leftItem.getIt_mprice(), 5);
            } else {
                holder.leftRefPrice.setVisibility(View.GONE);
            }

            // Mirrors the left cell, except that the 2 dp margin sits on the left of the root.
            if (rightItem != null) {

                holder.rightRoot.getLayoutParams().width = width - BooleanParser.getInstance().dipToPx(getContext(), 2.0F);
                ((LinearLayout.LayoutParams) holder.rightRoot.getLayoutParams()).setMargins(BooleanParser.getInstance().dipToPx(getContext(), 2.0F), 0, 0, 0);
                holder.rightPic.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                holder.rightRoot.setVisibility(View.VISIBLE);

                if (Utils.isEmpty(rightItem.getType_tags())) {
                    holder.rightName.setText(rightItem.getSm_name());
                } else {
                    TagSpanHelper.setLeadingTags(holder.rightName.getContext(), holder.rightName, rightItem.getType_tags(), rightItem.getSm_name());
                }
                bindPrice(holder.rightPrice, rightItem);
                loadImage(holder.rightPic, rightItem.getSm_pic(), false);
                if (listener != null) {
                    holder.rightRoot.setOnClickListener(new RightItemClickListener(this));
                    holder.rightAddButton.setOnClickListener(new RightAddClickListener(this));
                }

                boolean mpriceRight = false;
                try {
                    mpriceRight = Double.parseDouble(rightItem.getIt_mprice()) > Double
                            .parseDouble(rightItem.getSm_price());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mpriceRight) {
                    holder.rightRefPrice.setVisibility(View.VISIBLE);
                    if (Utils.getScreenWidth() < 720) {
                        holder.rightRefPrice.setTextSize(10);
                    }

                    Utils.setPriceTextClearingDefault(holder.rightRefPrice,
                            rightItem.getIt_mprice(), 5);
                } else {
                    holder.rightRefPrice.setVisibility(View.GONE);
                }

            } else {
                // Hidden so that a recycled view does not keep showing a previous row's right
                // cell.
                holder.rightRoot.setVisibility(View.GONE);
            }

        } else {
            holder.leftRoot.setVisibility(View.GONE);
        }


        return convertView;
    }

    @Override
    public int getType() {
        return Type.REC_MER_DETAIL.getValue();
    }

    /**
     * Writes sm_price through Utils.setPriceTextClearingDefault with argument 2; the reference
     * price uses the same helper with 5.
     */
    private void bindPrice(TextView price, Merchandise item) {
        Utils.setPriceTextClearingDefault(price, item.getSm_price(), 2);
    }


    /**
     * Makes the image visible and sets a new URI only when url differs from the String kept in the
     * view's tag. Rebinding a recycled view with the same url therefore does not reload the
     * picture. Both callers pass false for isDefaultImg.
     */
    private void loadImage(SimpleDraweeView image, String url, boolean isDefaultImg) {
        image.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(url)) {
            if (image.getTag() == null || !((String) image.getTag()).equals(url)) {
                image.setImageURI(Uri.parse(url));
                image.setTag(url);
            }
        } else if (isDefaultImg) {
            // Hidden only when requested and no url is given
            image.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up the views of both cells once per inflated view, so rebinding needs no findViewById
     * calls.
     */
    class RecMerchandiseHolder {


        SimpleDraweeView leftPic;
        FrameLayout leftNameLayout;
        TextView leftName;
        LinearLayout leftPriceLayout;
        TextView leftPrice;
        TextView leftRefPrice;
        LinearLayout leftRoot;
        ImageView leftAddButton;

        SimpleDraweeView rightPic;
        FrameLayout rightNameLayout;
        TextView rightName;
        LinearLayout rightPriceLayout;
        TextView rightPrice;
        TextView rightRefPrice;
        LinearLayout rightRoot;
        ImageView rightAddButton;

        public RecMerchandiseHolder(View convertView) {
            leftPic = (SimpleDraweeView) convertView
                    .findViewById(R.id.left_iv_pic);
            leftNameLayout = (FrameLayout) convertView
                    .findViewById(R.id.left_layout_name);
            leftName = (TextView) convertView.findViewById(R.id.left_tv_name);
            leftPriceLayout = (LinearLayout) convertView
                    .findViewById(R.id.left_layout_price);
            leftPrice = (TextView) convertView.findViewById(R.id.left_tv_price);
            leftRefPrice = (TextView) convertView
                    .findViewById(R.id.left_tv_price_ref);
            leftRoot = (LinearLayout) convertView.findViewById(R.id.left_root_layout);
            leftAddButton = (ImageView) convertView.findViewById(R.id.left_btn_rec_add2shopcart);

            rightPic = (SimpleDraweeView) convertView
                    .findViewById(R.id.right_iv_pic);
            rightNameLayout = (FrameLayout) convertView
                    .findViewById(R.id.right_layout_name);
            rightName = (TextView) convertView
                    .findViewById(R.id.right_tv_name);
            rightPriceLayout = (LinearLayout) convertView
                    .findViewById(R.id.right_layout_price);
            rightPrice = (TextView) convertView
                    .findViewById(R.id.right_tv_price);
            rightRefPrice = (TextView) convertView
                    .findViewById(R.id.right_tv_price_ref);
            rightRoot = (LinearLayout) convertView.findViewById(R.id.right_root_layout);
            rightAddButton = (ImageView) convertView.findViewById(R.id.right_btn_rec_add2shopcart);
        }

    }
}
