/*
 * Backs the scan-history list with an in-memory copy of HistoryStorage's entries. loadHistory is
 * the only way entries get in: it empties the copy, refills it from storage, redraws and then
 * reports the list to the listener. Callers therefore run it once at the start and again after any
 * change to storage. getView uses each entry's type to decide whether to draw a goods row or a
 * web-address row.
 */
package com.calmebex.market.common.codeScan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.storage.HistoryStorage;
import com.calmebex.market.storage.bean.TBScanHistory;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan history, newest first: a goods code shows the goods' picture and name, a web address
 * the address itself.
 */
public class ScanHistoryAdapter extends BaseAdapter {

    /** Told of every reload, with the entries (empty when there are none). */
    public interface HistoryItemListener {
        void onHistoryLoaded(List<TBScanHistory> historyList);
    }

    private final Context context;
    private final BitmapUtils imageLoader;
    private final HistoryItemListener listener;
    /**
     * Final and cleared in place, so the list handed to the listener is the adapter's live list. A
     * listener that keeps it will see later reloads.
     */
    private final List<TBScanHistory> items = new ArrayList<>();

    public ScanHistoryAdapter(Context context, BitmapUtils imageLoader, HistoryItemListener listener) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    /** Reads the stored history again and redraws the list. */
    public void loadHistory() {
        items.clear();
        List<TBScanHistory> all = HistoryStorage.getInstance().getAll();
        // A null result from getAll is treated as an empty history.
        if (all != null) {
            items.addAll(all);
        }
        notifyDataSetChanged();
        // The listener runs after the items are replaced and the redraw is requested, so it gets
        // the final list.
        if (listener != null) {
            listener.onHistoryLoaded(items);
        }
    }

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_scan_history, parent, false);
        TBScanHistory item = items.get(position);
        ImageView pic = (ImageView) view.findViewById(R.id.iv_scan_history_pic);
        TextView name = (TextView) view.findViewById(R.id.tv_scan_history_name);
        TextView content = (TextView) view.findViewById(R.id.tv_scan_history_content);
        // Only TYPE_GOODS rows show a picture. Any other type is drawn as a web address, with the
        // fixed scan_history_url label as its name.
        boolean goods = item.getType() == HistoryStorage.TYPE_GOODS;
        // Visibility is set on every bind because rows are recycled. A row reused from a goods
        // entry would otherwise keep its picture showing.
        pic.setVisibility(goods ? View.VISIBLE : View.GONE);
        if (goods && imageLoader != null && item.getPic() != null) {
            imageLoader.display(pic, item.getPic());
        }
        name.setText(goods ? item.getName() : context.getString(R.string.scan_history_url));
        content.setText(item.getContent());
        return view;
    }
}
