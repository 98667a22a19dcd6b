/*
 * Shows a list of merchandise similar to one item, named by an sm_seq string that start passes in.
 * After the views are set up, exInitAfter posts that value to the similar-items endpoint, and
 * onSuccess fills the adapter from the first recommendation group. The end-of-list footer and the
 * no-data layout both start hidden. A reply with items shows the footer, an empty reply or error
 * code 700 shows the no-data layout, and a network error leaves both hidden.
 */
package com.calmebex.market.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torsano.lib.core.cache.ActivityNavigator;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.ible.ExNetIble;
import com.calmebex.market.R;
import com.calmebex.market.account.adapter.FootprintSimilarAdapter;
import com.calmebex.market.account.api.ProductApi;
import com.calmebex.market.account.bean.NetFootprintSimilar;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.FNNavigationBar;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Map;

public class FootprintSimilarListActivity extends FNBaseActivity implements View.OnClickListener, ExNetIble {
    /**
     * Intent extra key shared by start and exInitBundle.
     */
    private static final String SM_SEQ = "sm_seq";
    private static final int FOOTPRINT_SIMILAR_REQUEST_CODE = 1;
    private static final String TAG = FootprintSimilarListActivity.class.getName();
    private BitmapUtils bitmapUtils;
    private FootprintSimilarAdapter merchandiseAdapter;
    private View noDataLayout;
    private View footerView;
    private String smSeq;
    //数据
    private ArrayList<Merchandise> merchandiseList = new ArrayList<Merchandise>();

    /**
     * Opens this screen; smSeq is read back in exInitBundle and used to build the request body.
     */
    public static void start(Activity activity, String smSeq) {
        Intent intent = new Intent(activity, FootprintSimilarListActivity.class);
        intent.putExtra(SM_SEQ, smSeq);
        ActivityNavigator.getInstance().startActivity(activity, intent);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_footprint_similar_list;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        initIble(this, null, null);
        Intent intent = getIntent();
        smSeq = intent.getStringExtra(SM_SEQ);
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        bitmapUtils = Utils.createBitmapUtils(this, TAG);
        noDataLayout = findViewById(R.id.layout_no_data);
        noDataLayout.setVisibility(View.GONE);
        ListView listView = (ListView) findViewById(R.id.lv_similar);
        if (merchandiseList == null){
            merchandiseList = new ArrayList<Merchandise>();
        }
        // The adapter starts with the empty merchandiseList; onSuccess later puts in the server
        // list through setList.
        merchandiseAdapter = new FootprintSimilarAdapter(mActivity, merchandiseList, bitmapUtils);
        //footerview
        footerView = getLayoutInflater().inflate(R.layout.listview_footer_loading_coupon, null);
        // The footer is set up as an end-of-list note: the loading row is hidden and the no-data
        // row shows browse_footprint_end.
        footerView.findViewById(R.id.item_loading_layout).setVisibility(View.GONE);
        footerView.findViewById(R.id.list_no_data_layout).setVisibility(View.VISIBLE);
        ((TextView) footerView.findViewById(R.id.item_no_data_tv)).setText(R.string.browse_footprint_end);
        // Added before setAdapter and not selectable; the footer view itself stays hidden until
        // items arrive.
        listView.addFooterView(footerView, null, false);
        footerView.setVisibility(View.GONE);//默认隐藏
        listView.setAdapter(merchandiseAdapter);

    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        //请求大数据相似商品
        Map<String, String> merchIds = ProductApi.getInstance().buildItemBody(smSeq);
        requestPostByBody(EnvConfig.getNetConfig().wirelessAPI.bigDataCartsimilaritems, merchIds, FOOTPRINT_SIMILAR_REQUEST_CODE, true, NetFootprintSimilar.class);
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar fnNavigationBar) {
        super.initFNNavigationBar(fnNavigationBar);
        showFNNavigationBar();
        // The left navigation view sends its clicks to onClick, which handles R.id.tv_left.
        getFNNavigationBar().getLeftView().setOnClickListener(this);
        getFNNavigationBar().getTitleView().setText(R.string.footprint_similar_title);
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        // Returns a new FootprintHideCallback holding this activity.
        return new FootprintHideCallback(this);
    }

    @Override
    public Map<String, String> onInitNet(int requestCode) {
        switch (requestCode) {
            case FOOTPRINT_SIMILAR_REQUEST_CODE:
                return MiscRequestManager.getInstance().getEmptyParams();
        }
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object entity, boolean isModel, String call) {
        if (entity == null) {
            return;
        }
        switch (requestCode) {
            case FOOTPRINT_SIMILAR_REQUEST_CODE:
                if (entity instanceof NetFootprintSimilar) {
                    NetFootprintSimilar netFootprintSimilar = (NetFootprintSimilar) entity;
                    if (!isError(requestCode, netFootprintSimilar) && netFootprintSimilar.body != null) {
                        NetFootprintSimilar netBody = netFootprintSimilar.body;
                        // Only the first entry of recommendList is used; both the list and that
                        // entry's MerchandiseList must be non-empty for items to show.
                        if (!StringHelper.getInstance().isEmpty(netBody.recommendList) && !StringHelper.getInstance().isEmpty(netBody.recommendList.get(0).MerchandiseList)) {
                            merchandiseAdapter.setList(netBody.recommendList.get(0).MerchandiseList);
                            merchandiseAdapter.notifyDataSetChanged();
                            // The end-of-list footer appears only once items are shown.
                            footerView.setVisibility(View.VISIBLE);
                        } else {
                            //显示没有数据
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //服务器返回没有数据
                        if (netFootprintSimilar.errorCode == 700) noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, int networkCode, String errorMsg, String message) {
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                back();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Here the bitmap loader is released after super.onDestroy, and its reference is then
        // dropped.
        Utils.releaseBitmapUtils(bitmapUtils);
        bitmapUtils = null;
    }
}
