/*
 * Copies the answer list into its own list and draws each answer as a checkable row, with at most
 * one row checked. A tap records that row's position, redraws the rows and passes the tapped
 * answer to the listener. Loading new data clears the choice.
 */
package com.calmebex.moumou.main.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.calmebex.moumou.R;
import com.calmebex.moumou.http.bean.MMSatisfaction;

import java.util.ArrayList;
import java.util.List;

/** The answers of the satisfaction survey; a tap picks one. */
public class MMSatisfactionAdapter extends BaseAdapter {

    public interface OnSatisfactionSelectListener {
        void onSatisfactionSelect(MMSatisfaction satisfaction);
    }

    private final Context context;
    /**
     * A private copy, so later changes to the caller's list do not reach the view until setData is
     * called again.
     */
    private final List<MMSatisfaction> data = new ArrayList<MMSatisfaction>();
    private OnSatisfactionSelectListener listener;
    /**
     * Position of the checked answer; -1 means none, and no row position equals it.
     */
    private int selected = -1;

    public MMSatisfactionAdapter(Context context) {
        this.context = context;
    }

    public void setOnSatisfactionSelectListener(OnSatisfactionSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A null list empties the survey; any earlier choice is cleared either way.
     */
    public void setData(List<MMSatisfaction> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        selected = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mm_item_satisfaction, parent, false));
        view.setText(data.get(position).getName());
        // Only the row whose position equals selected is checked, which keeps a single choice
        // across recycled views.
        view.setChecked(position == selected);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the checked row again keeps it checked and reports the same answer once
                // more.
                selected = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSatisfactionSelect(data.get(position));
                }
            }
        });
        return view;
    }
}
