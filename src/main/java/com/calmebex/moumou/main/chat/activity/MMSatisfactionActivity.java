/*
 * Shows a list of satisfaction options and returns the chosen value to the caller. initData asks
 * MMRequest for the option list, and the request reports back through SatisfactionCallback. The
 * list adapter reports choices to SatisfactionSelectListener, and the OK button returns the
 * "satisfaction" field as a result. onDestroy releases the requester.
 */
package com.calmebex.moumou.main.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calmebex.moumou.R;
import com.calmebex.moumou.base.MMBaseActivity;
import com.calmebex.moumou.base.callback.ActivityCallback;
import com.calmebex.moumou.http.bean.MMSatisfaction;
import com.calmebex.moumou.service.MMNetReceiver;
import com.calmebex.moumou.utils.AppUtils;
import com.calmebex.moumou.utils.ToastUtils;
import com.calmebex.moumou.views.MMNavigation;

import java.util.ArrayList;

public class MMSatisfactionActivity extends MMBaseActivity implements View.OnClickListener {

    //views
    private ListView listView;
    com.calmebex.moumou.main.chat.adapter.MMSatisfactionAdapter adapter;

    //datas
    ArrayList<MMSatisfaction> result;

    /**
     * Sent back unchanged as the "satisfaction" extra when OK is pressed; if nothing has assigned
     * it, null is sent.
     */
    String satisfaction;

    public static void start(Context context) {
        Intent intent = new Intent(context, MMSatisfactionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setNavigation(MMNavigation navigation) {
        hideNavigation();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mm_activity_satisfaction;
    }

    /**
     * Field initializers run when the activity is constructed, so the callback and requester exist
     * before initData uses them.
     */
    private ActivityCallback callback = new SatisfactionCallback(this);
    private com.calmebex.moumou.http.api.MMRequest requester = new com.calmebex.moumou.http.api.MMRequest(callback);

    @Override
    protected com.calmebex.moumou.base.mvp.Presenter createPresenter() {
        return null;
    }

    @Override
    protected void onInitIntent() {
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.satisfaction_list);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.view_touch).setOnClickListener(this);

        adapter = new com.calmebex.moumou.main.chat.adapter.MMSatisfactionAdapter(this);
        listView.setAdapter(adapter);
        adapter.setOnSatisfactionSelectListener(new SatisfactionSelectListener(this));
    }

    @Override
    protected void initData() {
        // Starts the option list request as soon as the screen's data is set up.
        requester.requestSatisfactionList();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Touching outside the panel closes it without setting a result.
        if (R.id.view_touch == id) {
            finish();
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
        }
        if (R.id.btn_ok == id) {
            // Without a network the choice is not returned and the screen stays open.
            if (!AppUtils.isNetworkAvailable(mContext)) {
                MMNetReceiver.getInstance().onNetworkUnavailable(this);
                ToastUtils.getInstance().showText("啊哦，网络有些不稳定");
                return;
            }
            Intent intent = new Intent(this, MMChatActivity.class);
            intent.putExtra("satisfaction", satisfaction);
            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the requester created with the activity.
        requester.destory();
    }
}
