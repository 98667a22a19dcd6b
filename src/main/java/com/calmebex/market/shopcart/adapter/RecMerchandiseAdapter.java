/*
 * Shows a list of merchandise as a two-column grid inside a plain list view. buildRows pairs
 * consecutive items into rows. getView fills the left and right halves of each row with a name,
 * tags, a price, an optional higher reference price and a picture. Taps on an item and on its add
 * button go to one shared MerchandiseCheckCallback through four small listener classes, which
 * report the item's index in the original flat list. Column widths are worked out from the screen
 * width on every bind.
 */
package com.calmebex.market.shopcart.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.torsano.lib.core.cache.BooleanParser;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.MTag;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.shopcart.callback.MerchandiseCheckCallback;
import com.calmebex.market.utils.TagSpanHelper;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RecMerchandiseAdapter extends BaseAdapter {

    /**
     * Each element is a row with two slots; the right slot is null when the source list has an odd
     * number of items.
     */
    private List<Merchandise[]> list;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Pairs items in order, so [a, b, c] becomes [[a, b], [c, null]]. An even index starts a new
     * row, and that row is added at once only if the item is the last one. An odd index fills the
     * right slot and adds the row. Null input returns null, and an empty list returns an empty
     * list.
     */
    public List<Merchandise[]> buildRows(List<Merchandise> ml) {
        if (ml == null)
            return null;
        List<Merchandise[]> newlist = new ArrayList<>();
        Merchandise[] item = null;
        for (int i = 0; i < ml.size(); i++) {
            if (i % 2 == 0) {
                item = new Merchandise[2];
                item[0] = ml.get(i);
                if (i == ml.size() - 1) {
                    newlist.add(item);
                }
            } else {
                item[1] = ml.get(i);
                newlist.add(item);
            }
        }
        return newlist;
    }

    public RecMerchandiseAdapter(Context context) {
        this(context, null);
    }

    /**
     * If the list is null or empty, there are no rows: buildRows returns null or an empty list,
     * and getCount reports 0 for both.
     */
    public RecMerchandiseAdapter(Context context, List<Merchandise> ml) {
        if (ml == null || ml.size() < 1) {
            this.list = null;
        }
        this.list = buildRows(ml);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Rebuilds the rows but does not call notifyDataSetChanged, so the caller has to call it for
     * the view to show the new items.
     */
    public void setItems(List<Merchandise> ml) {
        this.list = buildRows(ml);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole two-item row, not a single Merchandise.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GridViewHolder vh;
        // A newly inflated row stores its holder as the view's tag, and recycled rows read the
        // holder back from there.
        if (null == convertView) {
            convertView = inflater
                    .inflate(R.layout.shop_cart_rec_grid_item, parent, false);
            vh = new GridViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (GridViewHolder) convertView.getTag();
        }

        // Both slots come from the same row, and the right slot may be null.
        Merchandise leftMerchandise = list.get(position)[0];
        Merchandise rightMerchandise = list.get(position)[1];

        if (leftMerchandise != null) {
            // Each half gets half the screen width minus a fixed 10 px; on a 1080 px screen that
            // is (1080 - 10) / 2 = 535. The root is made 2 dp narrower and given a 2 dp margin on
            // the inner side so the two halves have a gap between them, while the picture is set
            // to a square of the full itemWidth.
            int itemWidth = (Utils.getScreenWidth() - 10) / 2;
            vh.leftRoot.getLayoutParams().width = itemWidth - BooleanParser.getInstance().dpToPx(context, 2.0F);
            ((LinearLayout.LayoutParams) vh.leftRoot.getLayoutParams()).setMargins(0, 0, BooleanParser.getInstance().dpToPx(context, 2.0F), 0);
            vh.leftPic.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
            vh.leftRoot.setVisibility(View.VISIBLE);

            // Click listeners are created only when actionListener is set, because their onClick
            // calls it without a check; each one holds this row's position.
            if (null != actionListener) {
                vh.leftRoot.setOnClickListener(new LeftItemClickListener(this, leftMerchandise, position));
                vh.leftAddButton.setOnClickListener(new LeftItemButtonListener(this, leftMerchandise, position));
            }
            ArrayList<MTag> tags = leftMerchandise.getType_tags();
            // If an item has type tags, TagSpanHelper draws them in front of the name; otherwise
            // only the name is shown.
            if (Utils.isEmpty(tags)) {
                vh.leftName.setText(leftMerchandise.getSm_name());
            } else {
                TagSpanHelper.setLeadingTags(vh.leftName.getContext(), vh.leftName, tags, leftMerchandise.getSm_name());
            }
            setPriceText(vh.leftPrice, leftMerchandise);
            loadImage(vh.leftPic, leftMerchandise.getSm_pic(), false);

            Double orignPrice = 0d;
            Double salePrice = 0d;

            boolean showOrignPrice = false;
            // The reference price is shown only when the market price parses to a larger number
            // than the sale price; for example, "99.00" against "79.00" shows it. A null or
            // unparsable value throws, the exception is printed, and the flag stays false, so the
            // reference price is hidden.
            try {
                orignPrice = Double.parseDouble(leftMerchandise.getIt_mprice());
                salePrice = Double.parseDouble(leftMerchandise.getSm_price());
                showOrignPrice = (orignPrice > salePrice);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (showOrignPrice) {
                vh.leftPriceRef.setVisibility(View.VISIBLE);
                // On screens narrower than 720 px, the reference price text is set to size 10 sp.
                if(Utils.getScreenWidth() < 720){
                    vh.leftPriceRef.setTextSize(10F);
                }
                Utils.setPriceTextClearingDefault(vh.leftPriceRef, leftMerchandise.getIt_mprice(),5);
            } else {
                vh.leftPriceRef.setVisibility(View.GONE);
            }
            // The right half repeats the left half's steps for the row's second item, with its
            // margin on the opposite side.
            if (rightMerchandise != null) {

                vh.rightRoot.getLayoutParams().width = itemWidth - BooleanParser.getInstance().dpToPx(context, 2.0F);
                ((LinearLayout.LayoutParams) vh.rightRoot.getLayoutParams()).setMargins(BooleanParser.getInstance().dpToPx(context, 2.0F), 0, 0, 0);
                vh.rightPic.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
                vh.rightRoot.setVisibility(View.VISIBLE);
                ArrayList<MTag> tags2 = rightMerchandise.getType_tags();
                if (Utils.isEmpty(tags2)) {
                    vh.rightName.setText(rightMerchandise.getSm_name());
                } else {
                    TagSpanHelper.setLeadingTags(vh.rightName.getContext(), vh.rightName, tags2, rightMerchandise.getSm_name());
                }
                setPriceText(vh.rightPrice, rightMerchandise);
                loadImage(vh.rightPic, rightMerchandise.getSm_pic(), false);

                if (null != actionListener) {
                    vh.rightRoot.setOnClickListener(new RightItemClickListener(this, rightMerchandise, position));
                    vh.rightAddButton.setOnClickListener(new RightItemButtonListener(this, rightMerchandise, position));
                }

                // The values are reset so the left item's result cannot carry over if parsing the
                // right item fails.
                orignPrice = 0d;
                salePrice = 0d;

                showOrignPrice = false;
                try {
                    orignPrice = Double.parseDouble(rightMerchandise.getIt_mprice());
                    salePrice = Double.parseDouble(rightMerchandise.getSm_price());
                    showOrignPrice = (orignPrice > salePrice);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (showOrignPrice) {
                    vh.rightPriceRef.setVisibility(View.VISIBLE);
                    if(Utils.getScreenWidth() < 720){
                        vh.rightPriceRef.setTextSize(10F);
                    }
                    Utils.setPriceTextClearingDefault(vh.rightPriceRef, rightMerchandise.getIt_mprice(), 5);
                } else {
                    vh.rightPriceRef.setVisibility(View.GONE);
                }
            } else {
                // The last row of an odd-length list has no right item, so that half is hidden.
                vh.rightRoot.setVisibility(View.GONE);
            }
        } else {
            // A row whose left slot is null hides only the left half.
            vh.leftRoot.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the child views of one row; they are looked up once when the row is inflated and
     * reused on every later bind.
     */
    class GridViewHolder {
        SimpleDraweeView leftPic;
        SimpleDraweeView rightPic;
        FrameLayout leftNameLayout;
        FrameLayout rightNameLayout;
        TextView leftName;
        TextView rightName;
        LinearLayout leftPriceLayout;
        LinearLayout rightPriceLayout;
        TextView leftPrice;
        TextView rightPrice;
        TextView leftPriceRef;
        TextView rightPriceRef;
        LinearLayout leftRoot, rightRoot;
        ImageView leftAddButton, rightAddButton;
        public GridViewHolder(View aView) {
            //left
            leftPic = (SimpleDraweeView) aView
                    .findViewById(R.id.left_iv_pic);
            leftNameLayout = (FrameLayout) aView
                    .findViewById(R.id.left_layout_name);
            leftName = (TextView) aView
                    .findViewById(R.id.left_tv_name);
            leftPriceLayout = (LinearLayout) aView
                    .findViewById(R.id.left_layout_price);
            leftPrice = (TextView) aView
                    .findViewById(R.id.left_tv_price);
            leftPriceRef = (TextView) aView
                    .findViewById(R.id.left_tv_price_ref);
            leftRoot = (LinearLayout) aView
                    .findViewById(R.id.left_root_layout);
            leftAddButton = (ImageView) aView.findViewById(R.id.left_btn_rec_add2shopcart);
            //right
            rightPic = (SimpleDraweeView) aView
                    .findViewById(R.id.right_iv_pic);
            rightNameLayout = (FrameLayout) aView
                    .findViewById(R.id.right_layout_name);
            rightName = (TextView) aView
                    .findViewById(R.id.right_tv_name);
            rightPriceLayout = (LinearLayout) aView
                    .findViewById(R.id.right_layout_price);
            rightPrice = (TextView) aView
                    .findViewById(R.id.right_tv_price);
            rightPriceRef = (TextView) aView
                    .findViewById(R.id.right_tv_price_ref);
            rightRoot = (LinearLayout) aView
                    .findViewById(R.id.right_root_layout);
            rightAddButton = (ImageView) aView.findViewById(R.id.right_btn_rec_add2shopcart);
        }
    }

    /**
     * 回调
     */
    MerchandiseCheckCallback actionListener;

    /**
     * Set this before the grid binds its rows, because getView attaches click listeners only when
     * it is not null, and the item listeners read this field at click time.
     */
    public void setActionListener(MerchandiseCheckCallback actionListener) {
        this.actionListener = actionListener;
    }

    private void setPriceText(TextView textView, Merchandise merchandise) {
        Utils.setPriceTextClearingDefault(textView,
                merchandise.getSm_price(), 2);
    }

    /**
     * Makes the picture visible first so that a recycled view hidden earlier appears again. The
     * URL is stored as the view's tag, and the image is set only when the URL differs from that
     * tag, so rebinding a row to the same item does not start loading again. An empty URL keeps
     * the previous image and hides the view only when hideit is true; both calls in this adapter
     * pass false.
     */
    private void loadImage(SimpleDraweeView img, String imgUrl, boolean hideit) {
        img.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(imgUrl)) {
            if (img.getTag() == null || !((String) img.getTag()).equals(imgUrl)) {
                img.setImageURI(Uri.parse(imgUrl));
                img.setTag(imgUrl);
            }
        } else {
            if (hideit)
                img.setVisibility(View.GONE);
        }
    }

}
