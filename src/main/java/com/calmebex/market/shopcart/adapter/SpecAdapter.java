/*
 * Shows specification names as selectable rows: bindData swaps in a new list and refreshes, and
 * getView styles each name by its select flag. Each inflated row gets a holder and one click
 * listener built on this adapter. The holder's position and flag are refreshed on every bind.
 */
package com.calmebex.market.shopcart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.shopcart.bean.SpecData;

import java.util.ArrayList;

import custom.wrapcomponents.CustomBaseAdapter;

public class SpecAdapter extends CustomBaseAdapter {
    private Context context;
    /**
     * Starts empty so getCount works before bindData is first called.
     */
    private ArrayList<SpecData> specs = new ArrayList<>();
    /**
     * Package-visible; it is set through setSpecSelectedListener.
     */
    OnSpecSelectedListener listener;

    public SpecAdapter(Context context) {
        this.context = context;
    }

    public void setSpecSelectedListener(OnSpecSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSpecSelectedListener {
        void onSpecSelected(int position, int type, String size);
    }

    public void bindData(ArrayList<SpecData> specs) {
        this.specs = specs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return specs.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        SpecViewHolder tag = null;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.shopcart_merspec_itemsingle, parent, false);
            // Inflated against the parent without attaching to it, then given its holder and a
            // click listener once; recycled views keep both.
            view.setTag(new SpecViewHolder(view, position));
            view.setOnClickListener(new TagClickListener(this));
        } else {
            view = convertView;
        }
        tag = (SpecViewHolder)view.getTag();
        // Flag and position are rewritten because a recycled view's holder still holds the values
        // of the row it showed last.
        tag.flag = specs.get(position).getFlag();
        tag.position = position;
        tag.nameView.setText(specs.get(position).getMarkName());
        // Selected specs are enabled with white text; the others are disabled and shown in medium
        // grey.
        tag.nameView.setEnabled(specs.get(position).isSelect());
        int color = specs.get(position).isSelect() ? context.getResources().getColor(R.color.white):
                context.getResources().getColor(R.color.color_medium_grey);
        tag.nameView.setTextColor(color);
        return view;
    }

    class SpecViewHolder {
        int position;
        int flag;
        TextView nameView;
        public SpecViewHolder(View foot, int position) {
            this.position = position;
            nameView= (TextView) foot.findViewById(R.id.tv_name);
        }
    }

}
