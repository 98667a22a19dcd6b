/*
 * Shows a no-title dialog listing the campaign options for one cart merchandise entry and reports
 * the one the user picks. Three listeners built with this instance close it: the close button, a
 * touch above the content root, and a row click. The row click also reads adapter, callback,
 * merchandiseSeq and camp_data straight from these package-private fields.
 */
package com.calmebex.market.shopcart.cart;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.shopcart.adapter.CampAdapter;
import com.calmebex.market.shopcart.bean.CampDataInfo;
import com.calmebex.market.shopcart.callback.CartActionCallback;

import java.util.List;

public class CampChooseDialog extends BaseFragment {
    /**
     * Set only by setData. CampItemClickListener reads it to map a clicked position to its camp
     * sequence.
     */
    List<CampDataInfo> camp_data;
    CampAdapter adapter;
    private ListView listView;
    private ImageView closeButton;
    CartActionCallback callback;
    String merchandiseSeq;

    /**
     * Call this before the view is built, because exInitView reads camp_data. The values are plain
     * fields, so a dialog the system recreates comes back without them.
     */
    public void setData(List<CampDataInfo> camp_data, String seq, CartActionCallback callback) {
        this.camp_data = camp_data;
        this.callback = callback;
        this.merchandiseSeq = seq;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setShowsDialog(true);
        setCancelable(true);
        setStyle(STYLE_NO_TITLE, R.style.TranslucentThemeWithGradient);
    }



    @Override
    protected int exInitLayout() {
        return R.layout.fragment_update_camp;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
    }



    @Override
    protected void exInitView(View v) {
        super.exInitView(v);
        closeButton = (ImageView) v.findViewById(R.id.close);
        listView = (ListView) v.findViewById(R.id.list);
        closeButton.setOnClickListener(new CampDismissListener(this));
        listView.setOnItemClickListener(new CampItemClickListener(this));
        // The highlight defaults to the first row. Example: for selected values 0, 1, 1 the loop
        // stops at i = 1. When no entry is marked, or the list is empty, the adapter gets 0.
        int selected = 0;
        if (!StringHelper.getInstance().isEmpty(camp_data)) {
            for (int i = 0; i< camp_data.size(); i++) {
                if (camp_data.get(i).getSelected() == 1) {
                    selected = i;
                    break;
                }
            }
        }
        adapter = new CampAdapter(camp_data, selected);
        listView.setAdapter(adapter);
        View rootLayout = v.findViewById(R.id.ll_root);
        v.setOnTouchListener(new CampTouchListener(this, rootLayout));
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();

    }
}
