/*
 * Shows the items of one Seckill as fixed-size cells followed by a single footer cell. Item cells
 * are sized from the constructor's width and height and show the picture, the selling price and a
 * struck-through reference price. Item clicks go to HomeSeckillItemClickListener, which posts them
 * to the supplied Handler. The footer's tag holds the Seckill's H5 URL anchored at the last item,
 * and its click reaches the OverScrollCallback through SeckillFooterClickListener.
 */
package com.calmebex.market.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.home.bean.Seckill;
import com.calmebex.market.home.view.SecKillRecyclerView;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.Utils;

public class HomeSeckillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-private, like overScrollCallback and handler, so this package's click listeners can
     * read them at click time.
     */
    Seckill seckill;
    SecKillRecyclerView.OverScrollCallback overScrollCallback;
    Handler handler = null;
    private Context mContext;
    private int itemWidth, itemHeight;

    public HomeSeckillAdapter(Context context, Seckill seckill, int width, int height, Handler handler) {
        this.mContext = context;
        this.seckill = seckill;
        this.itemWidth = width;
        this.itemHeight = height;
        this.handler = handler;
    }

    public void setOverScrollCallback(SecKillRecyclerView.OverScrollCallback overScrollCallback) {
        this.overScrollCallback = overScrollCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (ViewType.Item.value == viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.countdown_home_m, parent, false);
            viewHolder = new ItemViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_seckill_list_footer, parent, false);
            viewHolder = new FooterViewHolder(v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holds for every position the RecyclerView hands in, since the largest is the footer at
        // index size.
        if (position <= seckill.getActItems().size()) {
            if (holder instanceof ItemViewHolder) { //数据
                holder.itemView.setOnClickListener(new HomeSeckillItemClickListener(this, position));

                ItemViewHolder seckillItem = (ItemViewHolder) holder;
                // The root is itemWidth by itemHeight and the picture a square of itemWidth,
                // independent of the image's own size.
                LinearLayout.LayoutParams paramsOfRoot = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                seckillItem.itemView.setLayoutParams(paramsOfRoot);
                LinearLayout.LayoutParams paramsOfImage = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                seckillItem.imageView.setLayoutParams(paramsOfImage);

                FontUtils.applyDefaultFont(((ViewGroup) holder.itemView.findViewById(R.id.root)), mContext);
                Merchandise item = seckill.getActItems().get(position);
                // The picture URL is the Seckill's base URL with the item's path appended.
                loadImage(seckillItem.imageView, seckill.getPicUrlBase() + item.getSm_pic());

                String price = item.getSm_price();
                // A null or empty selling price hides its text instead of showing it blank.
                if (price != null && price.length() != 0) {
                    seckillItem.priceText.setVisibility(View.VISIBLE);
                    Utils.setPriceTextClearingDefault(seckillItem.priceText, price, 4);
                } else {
                    seckillItem.priceText.setVisibility(View.GONE);
                }

                String refPrice = item.getIt_mprice();
                if (refPrice == null || refPrice.length() <= 0) {
                    seckillItem.refPriceText.setText("");
                    seckillItem.refPriceText.setVisibility(View.GONE);
                } else {
                    seckillItem.refPriceText.setVisibility(View.VISIBLE);
                    Utils.setPriceTextClearingDefault(seckillItem.refPriceText, refPrice, 5);
                }
            } else {//footer  position-1
                // Position 0 is the footer only when there are no items, so the tag is the bare H5
                // URL with no anchor.
                if (position == 0) {
                    holder.itemView.setTag(seckill.getH5UrlFull());
                    return;
                }
                // The footer sits one past the last item, so position - 1 is that last item: with
                // 3 items the footer is position 3 and the anchor uses item 2's seq.
                Merchandise item = seckill.getActItems().get(position - 1);
                holder.itemView.setTag(seckill.getH5UrlFull() + "?anchor_smseq="
                        + item.getSm_seq());
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer: 3 items give 4 rows, while a null Seckill gives none, so
        // no bind is requested.
        return seckill != null ? seckill.getActItems().size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer.
        return getItemCount() - 1 != position ? ViewType.Item.value : ViewType.Footer.value;
    }

    /**
     * A controller is used so animated images start playing on their own.
     */
    private void loadImage(SimpleDraweeView view, String url) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setAutoPlayAnimations(true)
                .build());
    }

    public enum ViewType {

        Item(0),
        Footer(1);

        public final int value;

        ViewType(int value) {
            this.value = value;
        }

        public static ViewType fromValue(int value) {
            ViewType[] types = values();
            for (ViewType t : types) {
                if (t.value == value) {
                    return t;
                }
            }
            return null;
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
            // The click listener is attached once at creation, since the footer's click does not
            // depend on position.
            itemView.setOnClickListener(new SeckillFooterClickListener(this,HomeSeckillAdapter.this));
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView imageView;
        private TextView priceText;
        private TextView tagsText;
        private TextView refPriceText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.img);
            priceText = (TextView) itemView.findViewById(R.id.price);
            tagsText = (TextView) itemView.findViewById(R.id.tv_tags);
            refPriceText = (TextView) itemView.findViewById(R.id.tv_fn_price);
            // setFlags replaces every paint flag, including anti-aliasing, so anti-aliasing is
            // switched back on after the strike-through is set.
            TextPaint tp = refPriceText.getPaint();
            tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //使text更清晰
            tp.setAntiAlias(true);
        }
    }
}
