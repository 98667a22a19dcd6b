/*
 * Shows product labels, each either an image loaded from a link or a text chip with a rounded
 * coloured background, chosen by the Tag's form. Images go through a BitmapUtils made for this
 * adapter. Each finished image load calls TagImageCallback, which sends a message to the handler
 * given at construction. Rows reuse a TagHolder filled by ViewUtils.inject.
 */
package com.calmebex.market.detail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.detail.bean.detail.Tag;
import com.calmebex.market.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class TagAdapter extends BaseAdapter {

    public static final String TAG = TagAdapter.class.getName();
    private ArrayList<Tag> tags;
    private Context context;
    private BitmapUtils imageLoader;
    Handler handler;

    public TagAdapter(Context context, ArrayList<Tag> tags,Handler handler) {
        this.context = context;
        this.tags = tags;
        // Each adapter builds its own loader from the context and the class name, rather than
        // sharing one.
        imageLoader = Utils.createBitmapUtils(context, TAG);
        this.handler = handler;
    }

    /**
     * The list is replaced by reference rather than copied, and the view is refreshed.
     */
    public void setTags(ArrayList<Tag> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagHolder holder = null;
        if (convertView == null) {
            holder = new TagHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.detail_label_item, null);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (TagHolder) convertView.getTag();
        }
        Tag tag = tags.get(position);
        // A null tag leaves the reused row showing whatever it held before.
        if (tag != null) {
            // form 2 is an image label, anything else a text label
            if (tag.getForm() == 2) {
                imageLoader.display(holder.labelImage,tag.getRlink(),new TagImageCallback(this));
                // Both visibilities are set in each branch because a reused row may have shown the
                // other kind of label.
                holder.labelText.setVisibility(View.GONE);
                holder.labelImage.setVisibility(View.VISIBLE);
            } else {
                GradientDrawable bg = new GradientDrawable();
                // Without a colour string the drawable gets no fill colour.
                if (!Utils.isEmpty(tag.getBgColor()))
                bg.setColor(Color.parseColor(tag.getBgColor()));
                // The 2 dp corner radius is converted to pixels, while the padding below is given
                // in raw pixels.
                bg.setCornerRadius(Utils.dip2px(context, 2.0F));
                holder.labelText.setText(tag.getName());
                holder.labelText.setBackgroundDrawable(bg);
                holder.labelText.setPadding(4, 0, 4, 0);
                holder.labelImage.setVisibility(View.GONE);
                holder.labelText.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    class TagHolder {
        @ViewInject(R.id.merchandiseLabelImg)
        ImageView labelImage;
        @ViewInject(R.id.merchandiseLabel)
        TextView labelText;
    }

}
