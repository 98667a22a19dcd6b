/*
 * A list fragment built on CommonListFragment that shows merchandise rows through a
 * MerchandiseListAdapter. Its own requestData does no request and returns false. Tapping a row
 * reads the Merchandise tagged on that row's view and opens MerDetailActivity for a result,
 * passing the sale type and merchandise id as extras.
 */
package com.calmebex.market.account.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.calmebex.market.R;
import com.calmebex.market.account.adapter.MerchandiseListAdapter;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.detail.activity.MerDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表的fragment
 */
public class MerchandiseListFragment extends CommonListFragment {
    private static final String TAG = "com.calmebex.market.ui.MerListFragment";

    /**
     * Request code for the detail screen. It is public and not final, so other classes can read or
     * change it.
     */
    public static int DETAIL_REQUEST_CODE = 3842;

    public String type;

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // The click listener is attached after the base class has finished its own setup in
        // super.exInitAfter.
        listView.setOnItemClickListener(new MerchandiseItemClickListener());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseAdapter createAdapter(List mData) {
        // The raw list is cast to ArrayList, so a different List implementation passed in here
        // throws ClassCastException.
        return new MerchandiseListAdapter(context, (ArrayList) mData);
    }

    @Override
    protected boolean requestData(boolean flag) {
        return false;
    }

    class MerchandiseItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
            // Each row view needs a Merchandise tag under R.id.tag_second; without it the
            // getSm_seq call throws a NullPointerException.
            String merchandiseId = ((Merchandise) view.getTag(R.id.tag_second)).getSm_seq();
            int saleType = ((Merchandise) view.getTag(R.id.tag_second)).getSaleType();

            Intent intent = new Intent(context, MerDetailActivity.class);
            intent.putExtra("saleType", saleType);
            intent.putExtra("merchandiseId", merchandiseId);
            // The result comes back to this fragment under DETAIL_REQUEST_CODE; this class itself
            // does not override onActivityResult.
            startActivityForResult(intent, DETAIL_REQUEST_CODE);
        }
    }

}
