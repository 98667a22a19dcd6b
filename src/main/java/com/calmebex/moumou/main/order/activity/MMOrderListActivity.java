/*
 * Lists orders in a ListView with a loading footer, either all of the user's orders or those of
 * one merchant, and is opened for a result. The two static starters store the mode in the intent
 * flags (1 for one merchant, 2 for all) and put the merchant id in an extra. initData reads both
 * back, and initRequest starts the order request, adding the merchant id only in mode 1 when the
 * id is known. Back, confirm and scrolling are handled by separate listener objects that hold this
 * activity, and the request reports to MMOrderListCallback.
 */
package com.calmebex.moumou.main.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calmebex.market.utils.progress.ProgressUtils;
import com.calmebex.moumou.AppResources;
import com.calmebex.moumou.base.MMBaseActivity;
import com.calmebex.moumou.base.callback.ActivityCallback;
import com.calmebex.moumou.base.logic.Presenter;
import com.calmebex.moumou.http.request.MMOrderListRequest;
import com.calmebex.moumou.http.bean.MMOrder;
import com.calmebex.moumou.main.order.adapter.MMOrderListAdapter;
import com.calmebex.moumou.main.order.view.MMFooterView;
import com.calmebex.moumou.views.MMNavigation;

import java.util.ArrayList;

public class MMOrderListActivity extends MMBaseActivity{

    private TextView rightButton;
    ListView orderListView;
    MMOrderListAdapter adapter;
    MMFooterView footerView;
    ArrayList<MMOrder> orders;
    int flag;
    long merchantID;
    /**
     * orderRequest's initializer below reads this field, and Java runs field initializers in
     * order, so this line must stay above it or the request gets a null callback.
     */
    final MMOrderListCallback callback = new MMOrderListCallback(this);
    private MMOrderListRequest orderRequest = new MMOrderListRequest(callback);

    public static void startForAllOrders(Activity activity,int requestCode) {
        Intent intent = new Intent(activity,MMOrderListActivity.class);
        // The flag value serves as the mode marker that initData reads back.
        intent.setFlags(2);
        activity.startActivityForResult(intent,requestCode);
    }

    public static void startForMerchant(Activity activity,long merchantID,int requestCode){
        Intent intent = new Intent(activity,MMOrderListActivity.class);
        intent.setFlags(1);
        intent.putExtra("merchantID",merchantID);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void setupNavigation(MMNavigation navigation) {
        navigation.setLayout(AppResources.layout.mm_base_navigation);
        TextView mm_tv_left =  navigation.findViewById(AppResources.id.mm_tv_left);
        mm_tv_left.setText("");
        mm_tv_left.setOnClickListener(new MMOrderBackListener(this));
        TextView mm_tv_title = navigation.findViewById(AppResources.id.mm_tv_title);
        mm_tv_title.setText(AppResources.string.mm_order_select);
        rightButton = navigation.findViewById(AppResources.id.mm_tv_right);
        rightButton.setText(AppResources.string.mm_confirm);
        rightButton.setOnClickListener(new MMOrderConfirmListener(this));
        showNavigation();
    }

    @Override
    protected Presenter createPresenter() {
        // This screen has no presenter; the request callback and the listeners drive it.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.mm_activity_order_list;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        flag = intent.getFlags();
        // Any flag other than 1 or 2 leaves merchantID at its field default of 0.
        if(flag == 1){
            // A missing extra yields -1, the same value mode 2 uses for "no merchant".
            merchantID = intent.getLongExtra("merchantID",-1);
        }
        else if (flag == 2){
            merchantID = -1;
        }
    }

    @Override
    protected void initViews() {
        showErrorView(false,"");
        orderListView = findViewById(AppResources.id.order_list);
        adapter = new MMOrderListAdapter(this);
        footerView = new MMFooterView(this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the footer is full width and as tall as
        // its content.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, -2);
        footerView.setLayoutParams(layoutParams);
        // The footer is added before setAdapter, which older ListView versions require. It starts
        // hidden.
        orderListView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        orderListView.setAdapter(adapter);
        orderListView.setOnScrollListener(new MMOrderScrollListener(this));
    }

    @Override
    protected void initRequest() {
        ProgressUtils.showProgress(this,false);
        // Mode 1 with id 42 filters by merchant 42. Mode 1 with a missing id (-1), or mode 2,
        // starts the request without setting a merchant id.
        if(flag == 1 && merchantID != -1){
            orderRequest.setMerchantID(merchantID);
        }
        orderRequest.startRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(orderRequest != null){
            orderRequest.destory();
        }
    }
}
