/*
 * Builds a pinned-section list of browsing history. Each batch of dated histories becomes date
 * header rows followed by one content row per merchandise, all held in the base class's row
 * collection. Two parallel lists, with one entry per content row, record each row's section id and
 * date, so the next batch can continue the last section or open a new one. Edit mode and selection
 * are pushed into every existing footprint row, and new rows take the current edit mode when they
 * are constructed.
 */
package com.calmebex.market.account.adapter;

import android.content.Context;

import com.torsano.lib.core.adapter.BaseRowAdapter;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.account.adapter.row.BaseFootprintRow;
import com.calmebex.market.account.adapter.row.DateHeaderRow;
import com.calmebex.market.account.adapter.row.FootprintContentRow;
import com.calmebex.market.account.bean.NetFootprint;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.utils.Utils;
import com.handmark.pulltorefresh.library.pinned.PinnedSectionListView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Set;

public class FootprintAdapter extends BaseRowAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private Context mContext;

    private boolean editMode = false;

    private BitmapUtils bitmapUtils;

    /**
     * Holds every history ever added. The same list instance is handed to each date header row, so
     * headers see later additions and clear().
     */
    private ArrayList<NetFootprint.History> historyList = new ArrayList<>();

    private SelectionListener selectionListener;

    /**
     * Has one entry per content row, not per header: the section id and date of that row, in row
     * order.
     */
    private ArrayList<Integer> sectionIds = new ArrayList<>();
    private ArrayList<String> sectionTimes = new ArrayList<>();

    public FootprintAdapter(Context context, BitmapUtils bitmapUtils, SelectionListener selectionListener) {
        super(context);
        this.mContext = context;
        this.bitmapUtils = bitmapUtils;
        this.selectionListener = selectionListener;
    }

    public void addHistories(ArrayList<NetFootprint.History> histories) {
        historyList.addAll(histories);
        for (int i = 0; i < histories.size(); i++) {
            NetFootprint.History history = histories.get(i);
            final String time = history.time;
            final ArrayList<Merchandise> merchandise = history.merchandise;
            int headerId;
            // This list is empty only until the first merchandise row is recorded. A first history
            // with no merchandise leaves it empty, so the next history also starts at id 1 with
            // its own header.
            if (Utils.isEmpty(sectionIds)) {
                headerId = 1;
                rows.addRow(new DateHeaderRow(mContext, time, selectionListener, editMode, historyList));
            } else if (sectionIds.size() > 0
                    && sectionTimes.get(sectionTimes.size() - 1).equals(time)) {
                // A date equal to the last recorded row's date continues that section with no new
                // header. For example, batches dated A (2 items), A (1) and B (1) give ids 1,1,1,2
                // and only two headers.
                headerId = sectionIds.get(sectionIds.size() - 1);
            } else {
                headerId = sectionIds.get(sectionIds.size() - 1) + 1;
                rows.addRow(new DateHeaderRow(mContext, time, selectionListener, editMode, historyList));
            }
            // A history without merchandise still gets its header row but adds nothing to the
            // section lists.
            if (!StringHelper.getInstance().isEmpty(merchandise)) {
                for (int j = 0; j < merchandise.size(); j++) {
                    rows.addRow(new FootprintContentRow(mContext, merchandise.get(j), bitmapUtils, selectionListener, editMode, headerId));
                    sectionIds.add(headerId);
                    sectionTimes.add(time);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        sectionIds.clear();
        sectionTimes.clear();
        rows.clear();
        historyList.clear();
    }

    @Override
    protected int getRowTypeCount() {
        return BaseFootprintRow.Type.values().length;
    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        return position == BaseFootprintRow.Type.HEADER.getValue();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getRow(i) instanceof BaseFootprintRow) {
                BaseFootprintRow row = (BaseFootprintRow) rows.getRow(i);
                if(row!=null) {
                    row.setEditMode(editMode);
                }
            }
        }
    }

    public void setSelectedItems(Set<String> ids) {
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getRow(i) instanceof BaseFootprintRow) {
                BaseFootprintRow row = (BaseFootprintRow) rows.getRow(i);
                if(row!=null) {
                    row.setSelectedIds(ids);
                }
            }
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(String id, boolean noneSelected, Set<String> selectedIds);

        void onHistoryRemoved(String time);

        void onItemChecked(String id, boolean checked);
    }
}
