/*
 * Drop-down menu of strings shown in a PopupWindow whose width comes from a dimension resource and
 * whose height wraps its content. The constructor inflates the menu layout, sets an adapter that
 * reads the items list, and registers this object as the item click handler. addItems appends to
 * that list, and showAsDropDown displays the window below an anchor view. A click reports the
 * item's position and dismisses the menu.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calmebex.market.R;

import java.util.ArrayList;

public class PopupMenu implements AdapterView.OnItemClickListener {
    private Context context;
    /**
     * Shared with the adapter, which reads it directly for the count and for each row's text.
     */
    private ArrayList<String> items;
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private ListView listView;
    private OnItemSelectedListener itemListener;

    public PopupMenu(Context context) {
        this.context = context;

        items = new ArrayList<String>();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popmenu, null);
        listView = (ListView) view.findViewById(R.id.listView);
        PopupMenuAdapter adapter = new PopupMenuAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        int width = context.getResources().getDimensionPixelSize(R.dimen.popmenu_width);
        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Colour 0 is fully transparent, so only the inflated layout is drawn.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemListener != null) {
            itemListener.onItemSelected(position);
        }
        // Dismissing comes after the listener, so the menu closes whether or not a listener is
        // set.
        dismiss();
    }

    public void setItemSelectedListener(OnItemSelectedListener listener) {
        itemListener = listener;
    }

    public void addItems(String[] arrays) {
        // Items are appended in array order after any existing ones.
        for (String st : arrays) {
            items.add(st);
        }
    }

    public void showAsDropDown(View parent) {
        popupWindow.setAnimationStyle(R.style.PopupAnimation); //设置动画
        // The menu is anchored at the view's bottom-left corner with no offset.
        popupWindow.showAsDropDown(parent, 0, 0); //设置layout在PopupWindow中显示的位置
        // Focus and outside touch are set after showing, and update() then applies them to the
        // window already on screen.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.dismiss();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final class PopupMenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated only when no recycled view is passed in. Its views are kept in a
            // holder stored as the tag, so recycled rows skip the lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.pomenu_item, null);
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.textView);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Only the text is bound for each position.
            viewHolder.textView.setText(items.get(position));
            return convertView;
        }

        private final class ViewHolder {
            TextView textView;
            ImageView imageView;
        }
    }
}
