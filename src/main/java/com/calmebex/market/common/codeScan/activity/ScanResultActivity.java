/*
 * Lists the goods carried by a ScanUrl that arrives in the launching intent as a Serializable
 * extra. exInitBundle takes the list out before exInitView builds the ListView, and GoodsAdapter
 * reads that same goodsList. Nothing changes the list after that, so the adapter never needs
 * notifyDataSetChanged. Each row shows a picture, a name and a formatted price in the scan-history
 * row layout, and a tap opens MerDetailActivity with that goods' sm_seq. The image loader is
 * created in exInitView under TAG and released in onDestroy.
 */
package com.calmebex.market.common.codeScan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.codeScan.bean.ScanUrl;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.FNNavigationBar;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods that one scanned code matches, when there are several (CodeScanActivity and
 * ScanHistoryActivity open it). Tapping one opens its detail page.
 */
public class ScanResultActivity extends FNBaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = ScanResultActivity.class.getName();
    private static final String EXTRA_SCAN_URL = "scanUrl";

    /**
     * Starts empty, so a missing extra or a null goods list gives an empty screen instead of a
     * null list.
     */
    private List<Merchandise> goodsList = new ArrayList<Merchandise>();
    private BitmapUtils imageLoader;

    public static void launch(Activity activity, ScanUrl data) {
        Intent intent = new Intent(activity, ScanResultActivity.class);
        // Read back in exInitBundle with getSerializableExtra under the same key.
        intent.putExtra(EXTRA_SCAN_URL, data);
        activity.startActivity(intent);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_scan_result;
    }

    @Override
    protected void exInitBundle() {
        ScanUrl data = (ScanUrl) getIntent().getSerializableExtra(EXTRA_SCAN_URL);
        if (data != null && data.getGoodsList() != null) {
            // The ScanUrl's own list is used directly; it is not copied.
            goodsList = data.getGoodsList();
        }
    }

    @Override
    protected void exInitView() {
        imageLoader = Utils.createImageLoader(this, TAG);
        ListView listView = (ListView) findViewById(R.id.lv_scan_result);
        listView.setAdapter(new GoodsAdapter(this));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar navigationBar) {
        super.initFNNavigationBar(navigationBar);
        navigationBar.setTitle(R.string.scan_result_title);
        showFNNavigationBar();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes goodsList directly, because the list has no header rows and getItemId
        // returns the position.
        MerDetailActivity.launch(this, goodsList.get(position).getSm_seq());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with createImageLoader in exInitView.
        Utils.releaseImageLoader(imageLoader);
    }

    private class GoodsAdapter extends BaseAdapter {
        private final Context context;

        GoodsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return goodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused when offered. Otherwise the row is inflated without being
            // attached to parent, as ListView expects.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.item_scan_history, parent, false);
            Merchandise item = goodsList.get(position);
            ImageView pic = (ImageView) view.findViewById(R.id.iv_scan_history_pic);
            if (imageLoader != null && item.getSm_pic() != null) {
                imageLoader.display(pic, item.getSm_pic());
            }
            ((TextView) view.findViewById(R.id.tv_scan_history_name)).setText(item.getSm_name());
            ((TextView) view.findViewById(R.id.tv_scan_history_content)).setText(
                    item.getSm_price() == null ? "" : context.getString(R.string.scan_result_price, item.getSm_price()));
            return view;
        }
    }
}
