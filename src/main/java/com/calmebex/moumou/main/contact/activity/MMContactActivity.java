/*
 * Shows the signed-in user's recent merchants in a vertical list and lets the user open or delete
 * one. initData takes the user id from the admin user, initView builds the list and adapter with
 * that id, and initRequest binds the merchant request to a callback object that holds this
 * activity. Each resume or refresh hides the error and hint views and asks the XMPP manager to
 * reload recent merchants for the user. Picking a merchant stores it in selectedMerchant, parses
 * its id and starts the merchant request. onDestroy then releases that request.
 */
package com.calmebex.moumou.main.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.utils.progress.ProgressUtils;
import com.calmebex.moumou.AppResources;
import com.calmebex.moumou.base.MMBaseActivity;
import com.calmebex.moumou.base.callback.ActivityCallback;
import com.calmebex.moumou.base.logic.Presenter;
import com.calmebex.moumou.global.MMAdminUser;
import com.calmebex.moumou.http.request.MMMerchantRequest;
import com.calmebex.moumou.main.contact.adapter.MMContactAdapter;
import com.calmebex.moumou.service.MMXmppManager;
import com.calmebex.moumou.storage.bean.MMMerchantBean;
import com.calmebex.moumou.views.MMNavigation;

public class MMContactActivity extends MMBaseActivity {

    private RecyclerView recentMerchantList;
    MMContactAdapter adapter;
    TextView netHintView;
    MMMerchantBean selectedMerchant;
    private MMMerchantRequest merchantRequest;
    private String userId;
    /**
     * Built when the activity is constructed, so it already exists when initRequest hands it to
     * the merchant request.
     */
    private ActivityCallback callback = new MMContactCallback(this);


    public static void start(Context context,String userId){
        Intent intent = new Intent(context,MMContactActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setupNavigation(MMNavigation navigation) {
        navigation.setLayout(AppResources.layout.mm_nav_base);
        TextView mm_tv_left =  navigation.findViewById(AppResources.id.mm_tv_left);
        // The left navigation label is emptied and only keeps the back click listener.
        mm_tv_left.setText("");
        mm_tv_left.setOnClickListener(new MMContactBackListener(this));
        TextView mm_tv_title = navigation.findViewById(AppResources.id.mm_tv_title);
        mm_tv_title.setText(AppResources.string.mm_contact_title);
        showNavigation();
    }

    @Override
    protected Presenter createPresenter() {
        return new MMContactPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.mm_activity_contact;
    }

    @Override
    protected void initData() {
        // initView passes userId to the adapter, so this must run before initViews or the adapter
        // is built with a null id.
        userId = MMAdminUser.get().getUserId();
    }

    @Override
    protected void initViews() {
        initView();

    }

    @Override
    protected void initRequest() {
        merchantRequest = new MMMerchantRequest(callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showErrorView(false,"");
        // Progress is shown only while the list is empty, so a reload over rows that are already
        // shown does not block the screen.
        if(adapter.getDataCount() == 0){
            ProgressUtils.showProgress(this,false);
        }
        netHintView.setVisibility(View.GONE);
        // The reload is started here on every resume, not once at creation, so returning to the
        // screen always asks for fresh data.
        MMXmppManager.getInstance().loadRecentMerchants(userId);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Runs the same steps as onResume, so a manual refresh and a return to the screen reload
        // the list in the same way.
        showErrorView(false,"");
        if(adapter.getDataCount() == 0){
            ProgressUtils.showProgress(this,false);
        }
        netHintView.setVisibility(View.GONE);
        MMXmppManager.getInstance().loadRecentMerchants(userId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        merchantRequest.destory();
    }

    private void initView() {
        netHintView = (TextView) findViewById(AppResources.id.contact_net_hint);
        recentMerchantList = (RecyclerView) findViewById(AppResources.id.rv_recent_merchant);
        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recentMerchantList.setLayoutManager(manager);
        // The adapter receives userId, which is only set once initData has run.
        adapter = new MMContactAdapter(this,userId);
        recentMerchantList.setAdapter(adapter);
        // Click and long-click handling live in separate listener objects that call back into this
        // activity.
        adapter.setOnItemClickListener(new MMContactItemClickListener(this));
        adapter.setOnItemLongClickListener(new MMContactLongClickListener(this));
    }

    /**
     * Fills the localized template with the merchant name. Only the positive button acts, through
     * MMDeleteDialogCallback, and autoDismiss closes the dialog after either button.
     */
    public void showDeleteDialog(final MMMerchantBean merchantBean){
        String content = getResources().getString(AppResources.string.mm_contact_detele_content);
        new MaterialDialog.Builder(this)
                .title(AppResources.string.mm_hint)
                .content(String.format(content,merchantBean.getMerchantName()))
                .positiveText(AppResources.string.mm_confirm)
                .negativeText(AppResources.string.mm_cancel)
                .onPositive(new MMDeleteDialogCallback(this,merchantBean))
                .autoDismiss(true)
                .show();
    }

    final void onMerchantSelected(MMMerchantBean merchant) {
        ProgressUtils.showProgress(this,false);
        // Kept on the activity so the callback, which holds this activity, can read which merchant
        // was picked.
        selectedMerchant = merchant;
        // Stays -1 when the id is null or not a number, because Long.parseLong throws and the
        // empty catch swallows it. For example, "abc" gives -1 and "1024" gives 1024.
        long merchantID = -1;
        try {
            merchantID = Long.parseLong(merchant.getMerchantId());
        } catch (Exception e) {
        }
        merchantRequest.setMerchantId(merchantID);
        merchantRequest.startRequest();
    }

    // "-1" and "0" are not real merchant ids
    final boolean isUnavailableId(String merchantId) {
        return "-1".equals(merchantId) || "0".equals(merchantId);
    }
}
