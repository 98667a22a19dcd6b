/*
 * Shows the paged messages of one category chosen in the message center. The title, category type
 * and unread count arrive as intent extras. After the views are built, exInitAfter loads the first
 * page and, when there were unread messages, asks the server to reset that count.
 * MessageListCallback appends each page to adapter. LoadMoreScrollListener and the footer retry
 * row request further pages, with the isLoading flag shared between them and the callback. Row
 * taps send tracking and open the screen named by the message's jump type, and long presses lead
 * to a confirmed delete.
 */
package com.calmebex.market.account.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.ActivityNavigator;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.CouponInAllQueryActivity;
import com.calmebex.market.account.activity.ScoreQueryActivity;
import com.calmebex.market.account.comment.activity.MeCommentListActivity;
import com.calmebex.market.account.message.adapter.MessageDetailAdapter;
import com.calmebex.market.account.message.api.MessageApi;
import com.calmebex.market.account.message.bean.NetMessageCategory;
import com.calmebex.market.account.message.bean.NetMessageList;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.category.OperationNotNetworkFragment.NetworkRetryCallback;
import com.calmebex.market.common.net.NetClient;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.order.activity.OrderDetailActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;

import java.util.Map;

public class MessageListActivity extends FNBaseActivity {

  static final String TAG = MessageListActivity.class.getSimpleName();

  /**
   * Each key is prefixed with the class's simple name, giving for example
   * "MessageListActivitytitle".
   */
  public static final String EXTRA_TITLE = TAG + "title";
  public static final String EXTRA_TYPE = TAG + "type";
  public static final String EXTRA_NEW_MSG_COUNT = TAG + "new_msg_count";

  /**
   * Holds the loaded pages and the server's totals. The paging, click and long-press listeners all
   * read from it.
   */
  MessageDetailAdapter adapter;

  /**
   * The footer holds three alternative rows: loading, no more messages, and click to retry.
   * FooterRetryClickListener and MessageListCallback switch between them.
   */
  View footerView;
  View loadingLayout;
  View noMoreLayout;
  View clickToLoadLayout;

  /**
   * Set by LoadMoreScrollListener before a scroll-triggered load and cleared by both outcomes of
   * MessageListCallback. This stops a second scroll stop during a request from starting another
   * load.
   */
  boolean isLoading = false;

  private String title;
  private NetMessageCategory.CategoryType categoryType;
  /**
   * A value above zero makes loadData also send the unread reset for this category.
   */
  private int newMsgCount = 0;

    /**
     * Passed as the last argument when the comment list is opened for a specific sub-order.
     */
    public static final int DEFAULT_CODE = 1;

    // 6169代表资产消息、 6170代表会员消息、 6171代表商品消息、 6172代表配送消息
    private String pageCol;
    // 109代表资产消息、 110 代表会员消息、 111 代表商品消息、 112 代表配送消息
    private String pageId;

  /**
   * Maps a message's numeric jumpType to the screen that a tap opens. Each code is the fixed value
   * given to its constant.
   */
  public enum JumpType {

        SCORE(1), // 积分管理
        HOME(2),
        COUPON(3), //优惠券
        GIFT(4), //礼品卡
        VIP(5), //会员特权
        MER_DETAIL(6), //商品详情
        ORDER_DETAIL(7), //订单详情
        NO_EVALUATION(8), // 待评价
        UNKNOWN(-1);

    private int type;

    private JumpType(int type) {
      this.type = type;
    }

    public int getType() {
      return this.type;
    }

    /**
     * Linear search over all constants. A code with no match, such as 0 or 9, returns UNKNOWN.
     */
    public static JumpType fromCode(int code) {
      JumpType[] types = JumpType.values();
      for (JumpType jumpType : types) {
        if (jumpType.getType() == code) {
          return jumpType;
        }
      }
      return UNKNOWN;
    }
  }

  /**
   * The caller passes the raw category type number, and exInitBundle converts it back into a
   * CategoryType.
   */
  public static void start(Activity activity, String title, int type, int newMsgCount) {
    Intent intent = new Intent(activity, MessageListActivity.class);
    intent.putExtra(EXTRA_TITLE, title);
    intent.putExtra(EXTRA_TYPE, type);
    intent.putExtra(EXTRA_NEW_MSG_COUNT, newMsgCount);
    ActivityNavigator.getInstance().startActivity(activity, intent);
  }

  @Override
  protected int exInitLayout() {
    return R.layout.activity_account_message_detail_list;
  }

  @Override
  protected void exInitBundle() {
    super.exInitBundle();
    Intent intent = getIntent();
    // This method and initFNNavigationBar both fill title only when it is still null, so whichever
    // runs first reads the extra and the other keeps that value.
    if (title == null) {
      title = intent.getStringExtra(EXTRA_TITLE);
    }
    // A missing type extra becomes -1 before conversion. The resulting type is used for the
    // adapter, every page request, the unread reset and the tracking ids.
    categoryType = NetMessageCategory.CategoryType.convert(intent.getIntExtra(EXTRA_TYPE, -1));

    newMsgCount = intent.getIntExtra(EXTRA_NEW_MSG_COUNT, 0);
  }

  @Override
  protected void exInitView() {
    super.exInitView();
    initView();
  }

  @Override
  public void initFNNavigationBar(FNNavigationBar fnNavigationBar) {
    super.initFNNavigationBar(fnNavigationBar);
    showFNNavigationBar();
    if (title == null) {
      title = getIntent().getStringExtra(EXTRA_TITLE);
    }
    getFNNavigationBar().setTitle(title);
  }

  @Override
  protected void exInitAfter() {
    super.exInitAfter();
    // loadData depends on adapter, created in initView, because loadNextPage reads the adapter's
    // page counters.
    loadData();
  }

  @Override
  public NetworkRetryCallback isShowNotNetworkOfOnCreate() {
    // A retry here only hides the no-network view and does not restart any request.
    return new MessageListNoNetCallback(this);
  }

  private void initView() {
    View root = findViewById(R.id.root);
    FontUtils.applyDefaultFont((ViewGroup)root, this);

    ListView messageList = (ListView)findViewById(R.id.lv_message_detail_list);
    footerView = View.inflate(this, R.layout.message_list_footer, null);
    loadingLayout = footerView.findViewById(R.id.rl_loading_layout);
    noMoreLayout = footerView.findViewById(R.id.rl_no_more_layout);
    clickToLoadLayout = footerView.findViewById(R.id.rl_click_to_loading_layout);
    clickToLoadLayout.setOnClickListener(new FooterRetryClickListener(this));
    // Passing false makes the footer unselectable, so taps on it never reach
    // MessageItemClickListener and its cast to a message. The footer is added before setAdapter,
    // which older platform versions require.
    messageList.addFooterView(footerView, null, false);
    // The footer stays hidden until MessageListCallback shows it after a response or a network
    // error.
    footerView.setVisibility(View.GONE);

    adapter = new MessageDetailAdapter(this, categoryType);
    messageList.setAdapter(adapter);
    messageList.setOnScrollListener(new LoadMoreScrollListener(this));
    messageList.setOnItemClickListener(new MessageItemClickListener(this));
    messageList.setOnItemLongClickListener(new MessageItemLongClickListener(this));
  }

  private void loadData() {
    LoadingDialog.show(this);
    loadNextPage();
    // The unread reset is sent alongside the first page request rather than after it.
    if (newMsgCount > 0) {
      resetUnread();
    }
  }

  final void loadNextPage() {
    int totalPage = adapter.getTotalPage();
    int nextPage = adapter.getNextPageIndex();
    // a total of zero or less means no page has been loaded yet
    if (totalPage <= 0 || nextPage <= totalPage) {
      // Requests the adapter's next page index for this category. With totalPage 3, a nextPage of
      // 3 is still requested and a nextPage of 4 sends nothing.
      Map<String, String> params //
          = MessageApi.getInstance().getMessageList(categoryType.getType(), nextPage);
      NetClient.getInstance().request(
          EnvConfig.getNetConfig().wirelessAPI.messageGetMessageList, params,
          NetMessageList.class, null, new MessageListCallback(this));
    }
  }

  /**
   * ResetMessageCallback only logs the reply or toasts a network error, so this request never
   * changes the list.
   */
  private void resetUnread() {
    Map<String, String> allNolist = MessageApi.getInstance()//
        .getMessageCountByType(categoryType.getType());
    NetClient.getInstance().request(
        EnvConfig.getNetConfig().wirelessAPI.messageResetMessage, allNolist,
        ApiResponse.class, null, new ResetMessageCallback(this));
  }

  /**
   * The dialog's buttons are handled by ConfirmDeleteListener, which receives the row position and
   * the message ID.
   */
  final void confirmDelete(final int position, final String msgId) {
    new MaterialDialog.Builder(this).title("提示")
        .content("确定要删除这条消息吗？")
        .positiveText("确定")
        .negativeText("取消")
        .positiveColorRes(R.color.color_blue_009688)
        .negativeColorRes(R.color.color_blue_009688)
        .callback(new ConfirmDeleteListener(this, position, msgId))
        .show();
  }

  /**
   * The loading dialog is shown before the delete request, and MessageDeleteCallback receives the
   * reply.
   */
  final void deleteMessage(String msgIds) {
    LoadingDialog.show(this);
    Map<String, String> params = MessageApi.getInstance().deleteMessage(msgIds);
    NetClient.getInstance().request(
        EnvConfig.getNetConfig().wirelessAPI.messageDeleteMessage, params,
        ApiResponse.class, null, new MessageDeleteCallback(this));
  }

  // 6169代表资产消息、 6170代表会员消息、 6171代表商品消息、 6172代表配送消息
  // 109代表资产消息、 110 代表会员消息、 111 代表商品消息、 112 代表配送消息
  final void handleMessageClick(NetMessageList.MsgDetail msgDetail, int position) {
    // The jump type is resolved first, and the tracking event is then sent for every tap whatever
    // that type is.
    JumpType jumpType = JumpType.fromCode(msgDetail.jumpType);
      if (categoryType == NetMessageCategory.CategoryType.ASSET) {
          pageCol = "6169";
          pageId = "109";
      } else if (categoryType == NetMessageCategory.CategoryType.MEMBER) {
          pageCol = "6170";
          pageId = "110";
      } else if (categoryType == NetMessageCategory.CategoryType.MERCHANDISE) {
          pageCol = "6171";
          pageId = "111";
      } else if (categoryType == NetMessageCategory.CategoryType.DELIVERY) {
          pageCol = "6172";
          pageId = "112";
      }
      Track track = new Track(1);
      // The position is sent one-based, and the content field carries the message ID rather than a
      // title.
      track.setPage_col(pageCol).setPage_id(pageId).setCol_position(position + 1 + "").setCol_pos_content(msgDetail.messageID).setTrack_type("2");
      TrackUtils.onTrack(track);
    // UNKNOWN has no case here, so a message with an unrecognised jump type only records the tap.
    switch (jumpType) {
      case HOME:
        MainActivity.launchHome(this);
        // HOME is the only case that also calls back() after launching its target screen.
        back();
        break;
      case SCORE:
        startActivity(new Intent(this, ScoreQueryActivity.class));
        break;
      case COUPON:
        startActivity(new Intent(this, CouponInAllQueryActivity.class));
        break;
      // GIFT and VIP both open the web screen with the message's jumpUrl under the same "content"
      // key that CategoryClickListener uses.
      case GIFT:
        Intent gift = new Intent(this, AppWebActivity.class);
        gift.putExtra("content", msgDetail.jumpUrl);
        startActivity(gift);
        break;
      case VIP:
        Intent vip = new Intent(this, AppWebActivity.class);
        vip.putExtra("content", msgDetail.jumpUrl);
        startActivity(vip);
        break;
      case MER_DETAIL:
        MerDetailActivity.launch(this, msgDetail.goodsId);
        break;
      case ORDER_DETAIL:
        OrderDetailActivity.startWithSubOrder(this, msgDetail.orderId, msgDetail.subOrdersId);
        break;
      case NO_EVALUATION:
                // A non-empty sub-order ID opens the comments for that order with its ogSeq and
                // DEFAULT_CODE. Otherwise the comment list opens at tab 0.
                if (msgDetail.subOrdersId != null && msgDetail.subOrdersId.length() > 0) {
                    MeCommentListActivity.startFromOrder(this, msgDetail.subOrdersId, msgDetail.ogSeq, DEFAULT_CODE);
                } else {
                    MeCommentListActivity.startAtTab(this, 0);
                }
        break;
    }
  }
}
