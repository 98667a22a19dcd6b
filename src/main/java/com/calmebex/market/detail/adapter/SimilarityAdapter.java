/*
 * Lists similar merchandise rows whose content is filled by a MerchandiseItemBase loader rather
 * than by the adapter. getView stores the row's holder in the shared holder field and then calls
 * loader.bindItem. The loader writes name, price, image and click handlers through
 * SimilarityCallback, which reads that same field. Because the field is shared, rows must be bound
 * one at a time, with the holder set before bindItem runs. A tap on the row as a whole goes to the
 * ItemClickListener with the holder's current position.
 */
package com.calmebex.market.detail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.search.MerchandiseItemBase;
import com.calmebex.market.common.merchandise.view.ItemActionListener;
import com.calmebex.market.utils.FontUtils;

import java.util.List;

@SuppressLint("InflateParams")
public class SimilarityAdapter extends BaseAdapter {
    private Context context;
    private List list;
    MerchandiseItemBase loader;

    private ItemListener itemListener;
    /**
     * Holder of the row bound most recently; SimilarityCallback writes into whichever holder this
     * is when the loader calls it.
     */
    SimilarityHolder holder;

    String sortKey;
    ViewGroup parent;

    public interface ItemListener {
        void onItemSelected(Merchandise smd);

        void onItemAction(View act, Merchandise m, int[] loc, int selected);

    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public SimilarityAdapter(Context context, List list, MerchandiseItemBase loader) {
        this.context = context;
        this.list = list;
        this.loader = loader;
        // callback is already set here even though it is declared further down, because Java runs
        // field initializers before the constructor body.
        this.loader.setItemView(callback);

    }


    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    int width = 0;
    int height = 0;

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        this.parent = viewGroup;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_mer_similarity, null);
            FontUtils.applyDefaultFont((ViewGroup) view, context);
            holder = new SimilarityHolder(view);
            view.setTag(holder);
            // Measuring with both specs 0, which is UNSPECIFIED, gives the size the layout asks
            // for. The size is taken only when a row is first inflated.
            view.measure(0, 0);
            height = view.getMeasuredHeight();
            width = view.getMeasuredWidth();
        } else {
            holder = (SimilarityHolder) view.getTag();
        }
        // The position is refreshed on every bind, so a reused row's click reports the row it now
        // shows.
        holder.pos = pos;

        // the loader fills the current holder through the callback
        try {
            loader.bindItem(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private ItemActionListener callback = new SimilarityCallback(this);

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    class SimilarityHolder implements View.OnClickListener {
        TextView nameView;
        SimpleDraweeView imageView;
        TextView priceView;

        int pos = 0;

        SimilarityHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.rec_mer_item_name);
            priceView = (TextView) view.findViewById(R.id.rec_mer_item_sm_price);
            imageView = (SimpleDraweeView) view.findViewById(R.id.rec_mer_item_img);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Row clicks are dropped while no ItemClickListener is set.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, pos);
            }
        }
    }

}
