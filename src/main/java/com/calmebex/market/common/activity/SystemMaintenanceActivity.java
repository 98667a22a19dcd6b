/*
 * Full-screen maintenance page that shows a message from the intent as the only row of a list.
 * Pulling down asks MaintenanceService whether maintenance is still on; if the user may proceed,
 * it opens the main screen and finishes. Each pull also posts a message, delayed ten seconds, that
 * ends the spinner if no answer has come; stopRefreshing ends the spinner and removes that pending
 * message. The back key does nothing, and a new intent replaces the message shown.
 */
package com.calmebex.market.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsano.lib.core.utils.CheckUtils;
import com.torsano.lib.core.utils.ScreenUtils;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.home.service.MaintenanceService;
import com.calmebex.pulltorefresh.PullRecyclerView;
import com.calmebex.market.view.FNNavigationBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 系统维护页面
 */
public class SystemMaintenanceActivity extends FNBaseActivity {
    public static final String TAG = SystemMaintenanceActivity.class.getName();
    public static final String EXTRA_MESSAGE = TAG + "_message";

    /**
     * Handler message that ends a pull-to-refresh that got no answer in time.
     */
    private static final int MSG_REFRESH_TIMEOUT2 = 1001;

    /**
     * Filled through the ViewInject annotation rather than a findViewById call here.
     */
    @ViewInject(R.id.plv_content) private PullRecyclerView refreshLayout;

    private RecyclerView recyclerView;
    private MaintenanceAdapter adapter;
    private String message;

    public static void start(Context context, String message) {
        Intent intent = new Intent(context, SystemMaintenanceActivity.class);
        // NEW_TASK lets the page start from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.startActivity(intent);
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar navigationBar) {
        super.initFNNavigationBar(navigationBar);

        showFNNavigationBar();
        getFNNavigationBar().setTitle(getResources().getString(R.string.system_title_maintenance));
        // Hiding both navigation buttons leaves no way out of the page here except the service's
        // answer.
        getFNNavigationBar().getLeftView().setVisibility(View.GONE);
        getFNNavigationBar().getTvRightDefault().setVisibility(View.GONE);
    }

    @Override protected int exInitLayout() {
        return R.layout.activity_system_maintenance;
    }

    @Override protected void exInitBundle() {
        super.exInitBundle();
        Intent intent = getIntent();
        // The message stays null if there is no intent.
        if (!CheckUtils.getInstance().isNull(intent)) {
            message = intent.getStringExtra(EXTRA_MESSAGE);
        }
    }

    @Override protected void exInitView() {
        super.exInitView();

        // Only a pull from the top triggers a refresh.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshLayout.setScrollingWhileRefreshingEnabled(true);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                checkMaintenanceStatus();
                // 10 * 1000 ms is the ten-second timeout; stopRefreshing cancels it when an answer
                // arrives first.
                mHandler.sendEmptyMessageDelayed(MSG_REFRESH_TIMEOUT2, 10 * 1000);
            }
        });

        recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MaintenanceAdapter(mActivity);
        adapter.setMessage(message);
        recyclerView.setAdapter(adapter);
    }

    @Override protected void exInitAfter() {
        super.exInitAfter();
    }

    /**
     * The timeout message just ends the spinner.
     */
    @Override protected void exMessage(int msgType, Message msg) {
        super.exMessage(msgType, msg);
        switch (msgType) {
            case MSG_REFRESH_TIMEOUT2:
                stopRefreshing();
                break;
        }
    }

    @Override public void onBackPressed() {
        // 返回键不响应
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!CheckUtils.getInstance().isNull(intent)) {
            message = intent.getStringExtra(EXTRA_MESSAGE);
        }

        // A new intent ends any refresh still in progress.
        stopRefreshing();
        // An empty message leaves the current text in place; if the adapter does not exist yet,
        // the view is built instead.
        if (!CheckUtils.getInstance().isEmpty(message)) {
            if (!CheckUtils.getInstance().isNull(adapter)) {
                adapter.setMessage(message);
                adapter.notifyDataSetChanged();
            } else {
                exInitView();
            }
        }
    }

    final void checkMaintenanceStatus() {
        MaintenanceService.getInstance().checkMaintenance(new MaintenanceService.UserCallback() {
            // Maintenance is over: goToMain opens the main screen and finishes this page.
            @Override public void onUser() {
                goToMain();
                finish();
            }

            // Still in maintenance: the message shown stays the same and only the spinner ends.
            @Override public void onMaintenance(String message) {
                stopRefreshing();
            }
        });
    }

    final void goToMain() {
        MainActivity.start(mActivity);
        finish();
    }

    final void stopRefreshing() {
        // Removing the message keeps a stale timeout from firing after a later refresh has begun.
        if (!CheckUtils.getInstance().isNull(refreshLayout)) {
            refreshLayout.onRefreshComplete();
            mHandler.removeMessages(MSG_REFRESH_TIMEOUT2);
        }
    }

    public static class MaintenanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private String message;

        public MaintenanceAdapter(Context context) {
            mContext = context;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row's height is the screen height minus the bottom tab height, for example 1920
            // - 150 = 1770 px; this casts mContext to an Activity.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_system_maintenance, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.getInstance().getScreenHeight((Activity) mContext) - (int) mContext.getResources().getDimension(R.dimen.bottom_tab_height)));
            return new MessageViewHolder(view);
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null && holder instanceof MessageViewHolder) {
                MessageViewHolder viewHolder = (MessageViewHolder) holder;
                // 放置维护消息
                if (!CheckUtils.getInstance().isEmpty(message)) {
                    viewHolder.messageText.setText(message);
                }
            }
        }

        @Override public int getItemCount() {
            // The list always has exactly one row, the message.
            return 1;
        }

        private static class MessageViewHolder extends RecyclerView.ViewHolder {
            public TextView messageText;

            public MessageViewHolder(View itemView) {
                super(itemView);

                messageText = (TextView) itemView.findViewById(R.id.tv_message);
            }
        }
    }
}
