/*
 * Builds the flat row list for a pinned-header list from one merchandise object: a header row for
 * each merchandise wrapper, then a spec row for each visible spec group that offers a real choice,
 * then a contract row when the wrapper's contract has entries. bindMerchandise clears and rebuilds
 * everything, recording the index of each header row as it is appended. Those indexes are handed
 * to the sticky list so headers pin while scrolling. Every row gets the same image loader and
 * callback, which row listeners use to report selection changes.
 */
package com.calmebex.market.detail.adapter.spec;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.torsano.lib.core.adapter.RowAdapter;
import com.calmebex.market.detail.adapter.spec.item.ContractItem;
import com.calmebex.market.detail.adapter.spec.item.HeadItem;
import com.calmebex.market.detail.adapter.spec.item.SpecItem;
import com.calmebex.market.detail.adapter.spec.row.ContractRow;
import com.calmebex.market.detail.adapter.spec.row.HeadRow;
import com.calmebex.market.detail.adapter.spec.row.MerSpecRow;
import com.calmebex.market.detail.adapter.spec.row.SpecRow;
import com.calmebex.market.detail.bean.detail.MerSpec;
import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.bean.detail.wrapper.MerSpecWrapper;
import com.calmebex.market.detail.bean.detail.wrapper.MerWrapper;
import com.calmebex.market.detail.callback.DetailCallback;
import com.calmebex.market.utils.Utils;
import com.calmebex.stickHeader.FNStickListView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class MerSpecAdapter extends RowAdapter implements FNStickListView.PinnedPositionSource {

    /**
     * Shared callback put into every item, so selection listeners inside rows can report spec or
     * contract changes.
     */
    private DetailCallback listener = null;
    private BitmapUtils imageLoader = null;
    /**
     * Indexes of header rows within rows, kept in step with it; returned as-is by
     * getPinnedPositions.
     */
    private ArrayList<Integer> headPositions = new ArrayList<>();

    public MerSpecAdapter(Context context, BitmapUtils imageLoader, DetailCallback listener) {
        super(context);
        this.listener = listener;
        this.imageLoader = imageLoader;
    }

    public void bindMerchandise(Merchandise merchandise) {
        // Cleared together with rows, otherwise indexes from an earlier bind would point at the
        // wrong rows.
        headPositions.clear();
        rows.clear();
        for (MerWrapper merWrapper : merchandise.getMerWrapperList()) {
            addHeadRow(merchandise, merWrapper);
            for (MerSpecWrapper specWrapper : merWrapper.getList()) {
                if (!Utils.isEmpty(specWrapper.getList()) && specWrapper.hasVisible()) {
                    ArrayMap<String, MerSpec> list = specWrapper.getList();
                    boolean isHide = false;
                    // A group with a single entry whose name is empty offers no real choice, so no
                    // row is added; e.g. a map of size one whose only value is named "" is
                    // skipped, while a map of two entries is kept even if one name is empty.
                    if (list.size() == 1 && Utils.isEmpty(list.get(list.keyAt(0)).getName())) {
                        isHide = true;
                    }
                    if (!isHide) {
                        addSpecRow(merWrapper, specWrapper);
                    }
                }
            }
            if (merWrapper.getContract() != null && !Utils.isEmpty(merWrapper.getContract().getList())) {
                addContractRow(merWrapper, merWrapper.getContract());
            }
        }
        notifyDataSetChanged();
    }

    public void addHeadRow(Merchandise merchandise, MerWrapper merWrapper) {
        HeadRow headRow = new HeadRow(mContext, imageLoader, new HeadItem(listener, merchandise, merWrapper));
        rows.addRow(headRow);
        // The header was just appended, so its index is the new count minus one; with two rows
        // already present it records 2.
        headPositions.add(rows.getCount() - 1);
    }

    public void addSpecRow(MerWrapper merWrapper, MerSpecWrapper specWrapper) {
        SpecRow specRow = new SpecRow(mContext, new SpecItem(listener, merWrapper, specWrapper));
        rows.addRow(specRow);
    }

    public void addContractRow(MerWrapper merWrapper, MerSpecWrapper contractSpecWrapper) {
        ContractRow contractRow = new ContractRow(mContext, new ContractItem(listener, merWrapper, contractSpecWrapper));
        rows.addRow(contractRow);
    }

    @Override
    protected int getRowTypeCount() {
        // One view type per enum constant, UNKNOWN included, so the type values 0 to 3 all stay
        // below the count of 4.
        return MerSpecRow.Type.values().length;
    }

    @Override
    public ArrayList<Integer> getPinnedPositions() {
        return headPositions;
    }
}
