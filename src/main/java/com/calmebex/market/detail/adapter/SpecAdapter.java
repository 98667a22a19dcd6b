/*
 * Shows the specification options of a product as rows, each with a name and an optional
 * description, styled by whether the spec is selectable and selected. setSpecs takes a map of
 * MerSpec, keeps the visible ones ordered by sort index and refreshes the list. getView binds one
 * row per spec, and a row click reports its position and spec type to the SpecSelectListener. Each
 * row view has one click handler, which reads the current position from the SpecHolder in the
 * view's tag.
 */
package com.calmebex.market.detail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.detail.bean.detail.MerSpec;
import com.calmebex.market.utils.Utils;
import custom.wrapcomponents.CustomBaseAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class SpecAdapter extends CustomBaseAdapter {
    /**
     * Visible specs in ascending sort-index order; each setSpecs call rebuilds it from scratch.
     */
    ArrayList<MerSpec> list = new ArrayList<>();
    private Context context;
    SpecSelectListener listener;
    int pos;

    public SpecAdapter(Context context) {

        this.context = context;

    }

    public void setListener(SpecSelectListener listener) {
        this.listener = listener;
    }

    public interface SpecSelectListener {
        public void onSpecSelected(int pos, String type);
    }

    public void setSpecs(int pos, ArrayMap<String, MerSpec> specMap) {
        // A null map leaves the list, pos and the view untouched.
        if (specMap != null) {
            this.pos = pos;
            list.clear();
            // re-key the specs by their sort index so they can be read back in order
            ArrayMap<Integer, MerSpec> sortedSpecs = new ArrayMap<>();
            // Specs with the same sort index land on one key, so only the one visited last is
            // kept. For example, specs with indices 0, 0 and 2 yield at most two rows.
            for (String key : specMap.keySet()) {
                MerSpec merSpec = specMap.get(key);
                sortedSpecs.put(merSpec.getSortIndex(), merSpec);
            }
            // Sort indices are read in ascending order, so a gap or a non-zero start drops no spec.
            ArrayList<Integer> sortIndices = new ArrayList<>(sortedSpecs.keySet());
            Collections.sort(sortIndices);
            for (int i = 0; i < sortIndices.size(); i++) {
                MerSpec mer = sortedSpecs.get(sortIndices.get(i));
                if (mer != null) {
                    // Hidden specs are dropped here, so the positions seen by getView and the
                    // listener count only visible specs. For example, indices 0, 1 and 2 with 1
                    // hidden give positions 0 and 1 for specs 0 and 2.
                    if (mer.isVisible()) {
                        list.add(mer);
                    }

                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflation uses the parent's context when there is one, but the colors and drawables
        // below always come from the constructor's context.
        Context context;
        if (parent != null) {
            context = parent.getContext();
        } else {
            context = this.context;
        }
        // With no context at all, the passed convertView is returned as it is, which can be null.
        if (context != null) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.specification_item_spec, parent, false);
                // The holder keeps the position the row is currently bound to. The click handler
                // reads it from there.
                convertView.setTag(new SpecHolder(convertView, position));

                // The listener looks up the spec's type in the list at click time, so it reports
                // the spec now at that position. It does nothing while no SpecSelectListener is
                // set.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SpecHolder holder = (SpecHolder) v.getTag();
                        if (listener != null) {
                            listener.onSpecSelected(holder.position, list.get(holder.position).getType());
                        }
                    }
                });
            }
            SpecHolder holder = (SpecHolder) convertView.getTag();
            holder.position = position;
            MerSpec mer = list.get(position);
            String desc = mer.getDesc();
            String name = mer.getName();
            // Without a description the row shows only the name. The description view is hidden
            // and cleared, so a reused row keeps no old text.
            if (Utils.isEmpty(desc)) {
                // setSpecs keeps only visible specs, so the GONE branch is reached only if a spec
                // reports hidden after that call.
                if (mer.isVisible()) {
                    convertView.setVisibility(View.VISIBLE);
                    holder.getNameView().setVisibility(View.VISIBLE);
                    holder.getDescView().setVisibility(View.GONE);
                    holder.getNameView().setText(name);
                    holder.getDescView().setText("");
                    // A selected spec gets white text on the selected background, and an
                    // unselected one gets grey text on the normal background. Specs that cannot be
                    // selected get white text on the disabled background.
                    if (mer.isSelectable()) {
                        int cobg = mer.isSelected() ? this.context.getResources().getColor(R.color.white) : this.context.getResources().getColor(R.color.color_medium_grey);
                        Drawable dbg = mer.isSelected() ? this.context.getResources().getDrawable(R.drawable.productdetail_bg_select) : this.context.getResources().getDrawable(R.drawable.productdetail_bg_normal);
                        holder.getNameView().setTextColor(cobg);
                        holder.getNameView().setBackgroundDrawable(dbg);
                    } else {
                        holder.getNameView().setTextColor(this.context.getResources().getColor(R.color.white));
                        holder.getNameView().setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.productdetail_bg_disable));
                    }
                } else
                    convertView.setVisibility(View.GONE);
            } else {
                // With a description, the name view shows the description and the description view
                // shows the name, using the top and bottom backgrounds.
                if (mer.isVisible()) {
                    convertView.setVisibility(View.VISIBLE);
                    holder.getNameView().setVisibility(View.VISIBLE);
                    holder.getDescView().setVisibility(View.VISIBLE);
                    holder.getNameView().setText(desc);
                    holder.getDescView().setText(name);
                    // Only the top view changes with selection; the bottom view keeps the normal
                    // bottom background either way.
                    if (mer.isSelectable()) {
                        int cobg = mer.isSelected() ? this.context.getResources().getColor(R.color.white) : this.context.getResources().getColor(R.color.color_medium_grey);
                        Drawable dbg = mer.isSelected() ? this.context.getResources().getDrawable(R.drawable.productdetail_bg_top_select) : this.context.getResources().getDrawable(R.drawable.productdetail_bg_top_noraml);
                        holder.getNameView().setTextColor(cobg);
                        holder.getNameView().setBackgroundDrawable(dbg);
                        holder.getDescView().setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.productdetail_bg_bottom_normal));
                    } else {
                        holder.getNameView().setTextColor(this.context.getResources().getColor(R.color.color_d5d5d5));
                        holder.getDescView().setTextColor(this.context.getResources().getColor(R.color.color_d5d5d5));
                        holder.getNameView().setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.productdetail_bg_top_noraml));
                        holder.getDescView().setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.productdetail_bg_bottom_normal));
                        // Alpha runs 0 to 255, so 60 is about a quarter opaque; each fades its own copy.
                        holder.getNameView().getBackground().mutate().setAlpha(60);
                        holder.getDescView().getBackground().mutate().setAlpha(60);
                    }
                } else {
                    convertView.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    class SpecHolder {
        private int position;
        private TextView nameView;
        private TextView descView;

        /**
         * The position is set when the row is created and updated each time the row is
         * bound.
         */
        public SpecHolder(View convertView, int position) {
            this.position = position;
            nameView = (TextView) convertView.findViewById(R.id.tv_name);
            descView = (TextView) convertView.findViewById(R.id.tv_desc);
        }

        public int getPosition() {
            return position;
        }


        public TextView getNameView() {
            return nameView;
        }

        public TextView getDescView() {
            return descView;
        }
    }
}
