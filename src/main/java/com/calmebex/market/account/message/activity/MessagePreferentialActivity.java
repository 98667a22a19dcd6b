/*
 * Shows a paged list of one message type's messages and, when some are unread, asks the server to
 * reset the unread count. The type and the unread count arrive through the bundle built by start.
 * readIntentData registers this activity as the network listener and reads both values;
 * initRecyclerView then shows a progress indicator and sends the first-page request, plus the
 * reset request when the count is above zero. Each response returns to onSuccess under its request
 * code: the first page builds the adapter, a further page appends to the shared messages list and
 * refreshes it, and the reset result posts an event. onInitNet supplies common params for every
 * code, and onError only hides the progress indicator.
 */
package com.calmebex.market.account.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.torsano.lib.core.event.ExEvent;
import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.utils.ActivityStarter;
import com.torsano.lib.core.utils.EventHelper;
import com.torsano.lib.core.utils.LogHelper;
import com.torsano.lib.core.utils.ValidateHelper;
import com.calmebex.market.R;
import com.calmebex.market.account.message.adapter.MessageItemDecoration;
import com.calmebex.market.account.message.adapter.MessagePreferentialAdapter;
import com.calmebex.market.account.message.bean.MsgPreferentialInfo;
import com.calmebex.market.account.message.request.MessageParamsBuilder;
import com.calmebex.market.application.FNConstants;
import com.calmebex.market.base.BaseResponse;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.callback.ListResultHolder;
import com.calmebex.market.common.request.CommonParamsManager;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.ProgressUtils;
import com.calmebex.market.view.FNNavigationBar;

import java.util.ArrayList;
import java.util.Map;

/**
 * 消息通知二级页面
 */
public class MessagePreferentialActivity extends FNBaseActivity implements ExNetIble {

    private static final String TAG = MessagePreferentialActivity.class.getName();
    private RecyclerView recyclerView;
    private MessagePreferentialAdapter adapter;

    private ArrayList<MsgPreferentialInfo.MsgPreferential> messages;
    private ArrayList<MsgPreferentialInfo.MsgPreferential> newMessages;

    /**
     * Created once with the activity and handed to every adapter that showMessages builds.
     */
    private MessagePreferentialAdapter.ItemListener itemListener = new MessageItemListener(this);

    private static final int PAGE_SIZE = 10;  // 每页数量
    /**
     * These codes tie each request to its branch in onInitNet and onSuccess.
     */
    private static final int REQUEST_LOAD_FIRST = 0x02;         //加载第一页
    private static final int REQUEST_LOAD_MORE = 0x03;          //加载更多
    private static final int REQUEST_RESET = 0x04;              //重置消息数

    /**
     * Starts at 1 for the first request; onSuccess recomputes it from the number of loaded
     * messages.
     */
    int pageIndex = 1;
    /**
     * Set false once the loaded count reaches totalCount or pageIndex equals totalPage, true
     * otherwise.
     */
    boolean hasMore;

    private static final String KEY_MESSAGE_TYPE = "message_type";
    private static final String KEY_MESSAGE_COUNT = "message_count";

    private int messageCount = 0;
    int messageType;

    /**
     * 启动自己
     */
    public static void start(Activity activity, int message_type, int messageCount) {
        Bundle data = new Bundle();
        data.putInt(KEY_MESSAGE_TYPE, message_type);
        data.putInt(KEY_MESSAGE_COUNT, messageCount);
        ActivityStarter.getInstance().startActivity(activity, MessagePreferentialActivity.class, data);
    }

    @Override
    protected void readIntentData() {
        super.readIntentData();
        // Registers this activity, as the ExNetIble that receives onInitNet, onSuccess and
        // onError, before initRecyclerView sends any request.
        setNetListener(this, null, null);
        Intent i = getIntent();
        if (i != null) {
            // -1 when the extra is missing; messageCount then defaults to 0, which skips the reset
            // request.
            messageType = i.getIntExtra(KEY_MESSAGE_TYPE, -1);
            messageCount = i.getIntExtra(KEY_MESSAGE_COUNT, 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_preferential;
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView = (RecyclerView) findViewById(R.id.pre_recyclerview);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();

        // Dismissed in onSuccess or onError, whichever response arrives.
        ProgressUtils.showProgress(mContext, false);
        //加载消息列表
        Map<String, String> param = MessageParamsBuilder.getInstance().getMessageListParams(messageType, pageIndex);
        request(FNConstants.EnvConfig.getConfig().wirelessAPI.messageGetMessageList,
                param, REQUEST_LOAD_FIRST, true, MsgPreferentialInfo.class);
        //重置消息数（只有当有未读时才请求重置消息接口）
        if (messageCount > 0) {
            Map<String, String> resetParam = MessageParamsBuilder.getInstance().getResetMessageParams(messageType);
            request(FNConstants.EnvConfig.getConfig().wirelessAPI.messageResetMessage,
                    resetParam, REQUEST_RESET, true, BaseResponse.class);
        }
    }

    /**
     * 初始化回调--二级页面用这个回调
     */
    @Override
    public ListResultHolder.ItemActionListener getNetCallback() {
        return new NetCallback(this);
    }

    /**
     * 初始化标题
     */
    @Override
    public void setupNavigationBar(FNNavigationBar bar) {
        super.setupNavigationBar(bar);
        setRightBtnDetail();
        bar.setTitle(R.string.msg_preferential_title);
    }

    /**
     * Builds a new adapter over the given list and adds a MessageItemDecoration; later pages
     * mutate this same list in place, so the adapter sees them after notifyDataSetChanged.
     */
    public void showMessages(ArrayList<MsgPreferentialInfo.MsgPreferential> messages) {
        adapter = new MessagePreferentialAdapter(this, messages, itemListener);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.addItemDecoration(new MessageItemDecoration(this, 1));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public Map<String, String> onInitNet(int requestCode) {
        Map<String, String> params = null;
        // All three codes get the same common params; any other code gets null.
        switch (requestCode) {
            case REQUEST_LOAD_FIRST:
            case REQUEST_LOAD_MORE:
            case REQUEST_RESET:
                params = CommonParamsManager.getInstance().getCommonParams();
                break;
        }

        return params;
    }

    @Override
    public void onSuccess(int requestCode, Object result, boolean fromCache, String action) {
        ProgressUtils.dismissProgress();
        // An empty result ends here, after the progress indicator has already been hidden.
        if (ValidateHelper.getInstance().isEmpty(result)) {
            return;
        }
        switch (requestCode) {
            case REQUEST_LOAD_FIRST:
                if (result instanceof MsgPreferentialInfo) {
                    MsgPreferentialInfo messageReturn = (MsgPreferentialInfo) result;
                    if (hasError(requestCode, messageReturn)) {
                        return;
                    }

                    if (messageReturn.body != null) {
                        MsgPreferentialInfo body = messageReturn.getBody();
                        if (body != null) {
                            messages = body.getData();
                            if (!Utils.isEmpty(messages)) {
                                // Example: totalCount 25, totalPage 3, first load of 10 items: 10
                                // < 25 and pageIndex 1 is not 3, so paging continues.
                                if (messages.size() >= body.totalCount || pageIndex == body.totalPage) {
                                    hasMore = false;
                                } else {
                                    // Next page is size / PAGE_SIZE + 1, plus one more if a
                                    // partial page exists: 10 items gives 2, 15 items gives 2 + 1
                                    // = 3.
                                    pageIndex = messages.size() / PAGE_SIZE + 1;
                                    pageIndex += messages.size() % PAGE_SIZE > 0 ? 1 : 0;
                                    hasMore = true;
                                }
                            }
                            // Runs even when the list is empty, so the screen still gets an
                            // adapter.
                            showMessages(messages);
                        }
                    }
                }
                break;
            case REQUEST_LOAD_MORE:
                if (result instanceof MsgPreferentialInfo) {
                    MsgPreferentialInfo messageReturn = (MsgPreferentialInfo) result;
                    if (hasError(requestCode, messageReturn)) {
                        return;
                    }

                    if (messageReturn.body != null) {
                        MsgPreferentialInfo body = messageReturn.getBody();
                        if (body != null) {
                            newMessages = body.getData();
                            if (!Utils.isEmpty(newMessages)) {
                                // Appends to the list the adapter was built over; this branch
                                // depends on messages having been set by a first-page load.
                                messages.addAll(newMessages.subList(0, newMessages.size()));
                                if (messages.size() >= body.totalCount || pageIndex == body.totalPage) {
                                    hasMore = false;
                                } else {
                                    pageIndex = messages.size() / PAGE_SIZE + 1;
                                    pageIndex += messages.size() % PAGE_SIZE > 0 ? 1 : 0;
                                    hasMore = true;
                                }
                                // addAll already copied the elements into messages, so clearing
                                // newMessages leaves the shown list intact.
                                newMessages.clear();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case REQUEST_RESET:
                // Logs the reset response at error level.
                LogHelper.getInstance().e("Exception " + TAG + "--onSuccess--" + result);
                EventHelper.getInstance().post(new ExEvent("", 2));
                break;
        }
    }

    @Override
    public void onError(int requestCode, int code, String result, String action) {
        // No retry is made.
        ProgressUtils.dismissProgress();
    }
}
