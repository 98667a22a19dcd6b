/*
 * Shows one page's emojis in grid cells plus one extra cell at the end. A tap on a cell reports to
 * the Callback: the emoji string for a normal cell, delete() for the last one. Taps before
 * setCallback is called do nothing.
 */
package com.calmebex.moumou.main.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calmebex.moumou.R;

import java.util.List;

/** One page of emojis; its last cell deletes from the input. */
public class EmoticonGridAdapter extends BaseAdapter {

    public interface Callback {
        void insertEmoticon(String emojiPath);

        void delete();
    }

    private final Context context;
    private final List<String> emojis;
    private Callback callback;

    public EmoticonGridAdapter(Context context, List<String> emojis) {
        this.context = context;
        this.emojis = emojis;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // One cell more than there are emojis: a page of 20 has 21 cells and cell 20 is the delete
        // cell.
        return emojis.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The delete cell has no emoji, so its item is null.
        return position < emojis.size() ? emojis.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mm_item_emoji, parent, false));
        // Worked out on every bind, because a recycled cell may move between the delete position
        // and an emoji position.
        final boolean delete = position == emojis.size();
        cell.setText(delete ? "\u232B" : emojis.get(position));
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a callback set after the cells were drawn still works.
                if (callback == null) {
                    return;
                }
                if (delete) {
                    callback.delete();
                } else {
                    callback.insertEmoticon(emojis.get(position));
                }
            }
        });
        return cell;
    }
}
