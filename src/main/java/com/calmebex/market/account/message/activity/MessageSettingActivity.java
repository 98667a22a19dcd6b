/*
 * Shows the message subscription settings and a clear-all action. After the view is built,
 * exInitAfter requests the settings and passes the reply to MessageSettingLoadCallback. Tapping
 * the clear row sends a tracking event and opens a confirm dialog whose buttons go to
 * SettingClearConfirmListener. clearMessages and updateSubscribe are package-private entry points
 * that send the clear request and single subscription changes.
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
import com.calmebex.market.account.message.adapter.SettingAdapter;
import com.calmebex.market.account.message.api.MessageApi;
import com.calmebex.market.account.message.bean.NetMessageSetting;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.category.OperationNotNetworkFragment.NetworkRetryCallback;
import com.calmebex.market.common.net.NetClient;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;

import java.util.Map;

public class MessageSettingActivity extends FNBaseActivity implements View.OnClickListener {

  static final String TAG = MessageSettingActivity.class.getSimpleName();

  /**
   * Backs the subscription ListView and is created once in initView.
   */
  SettingAdapter settingAdapter;

  public static void start(Activity activity) {
    Intent intent = new Intent(activity, MessageSettingActivity.class);
    ActivityNavigator.getInstance().startActivity(activity, intent);
  }

  @Override protected int exInitLayout() {
    return R.layout.activity_account_message_setting;
  }

  @Override protected void exInitView(){
    super.exInitView();
    initView();
  }

  @Override public void initFNNavigationBar(FNNavigationBar fnNavigationBar) {
    super.initFNNavigationBar(fnNavigationBar);
    showFNNavigationBar();
    fnNavigationBar.setTitle(R.string.message_setting_title);
  }

  @Override protected void exInitAfter(){
    super.exInitAfter();
    loadSettings();
  }

  private void initView() {
    ViewGroup root = (ViewGroup)findViewById(R.id.root);
    FontUtils.applyDefaultFont(root, this);

    View clearMsg = findViewById(R.id.tv_clear_message);
    ListView subscribeList = (ListView)findViewById(R.id.rv_message_setting);
    clearMsg.setOnClickListener(this);

    settingAdapter = new SettingAdapter(this);
    subscribeList.setAdapter(settingAdapter);
  }

  /**
   * The loading dialog is shown before the request, and MessageSettingLoadCallback receives the
   * reply.
   */
  private void loadSettings() {
    LoadingDialog.show(this);
    Map<String, String> params = MessageApi.getInstance().getMessageSettings();
    NetClient.getInstance().request(
        EnvConfig.getNetConfig().wirelessAPI.messageSet, params,
        NetMessageSetting.class, null, new MessageSettingLoadCallback(this));
  }

  @Override public NetworkRetryCallback isShowNotNetworkOfOnCreate() {
    // The returned OperaHideListener serves as the retry callback when this screen opens without a
    // network.
    return new OperaHideListener(this);
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_clear_message:
        // The dialog opens before the tracking event is sent, so tracking records the tap rather
        // than the confirmation.
        showClearDialog();
        Track track=new Track(1);
        track.setPage_col("6123").setPage_id("100").setTrack_type("2");
        TrackUtils.onTrack(track);
        break;
    }
  }

  private void showClearDialog() {
    new MaterialDialog.Builder(this).title("提示")
        .content("是否清空全部消息？")
        .positiveText("确定")
        .negativeText("取消")
        .positiveColorRes(R.color.color_blue_009688)
        .negativeColorRes(R.color.color_blue_009688)
        .callback(new SettingClearConfirmListener(this))
        .show();
  }

  /**
   * The clear request uses the map from MessageApi.getUnreadCounts as its parameters, and
   * MessageSettingDeleteCallback handles the reply.
   */
  final void clearMessages() {
    LoadingDialog.show(this);
    Map<String, String> allNoList = MessageApi.getInstance().getUnreadCounts();
    NetClient.getInstance().request(EnvConfig.getNetConfig().wirelessAPI.messageClearMessage, allNoList, ApiResponse.class, null, new MessageSettingDeleteCallback(this));
  }

  /**
   * Sends one key's new subscription state. Unlike the other requests here, it shows no loading
   * dialog, and MessageSettingErrorCallback receives the reply.
   */
  final void updateSubscribe(String subscribeKey, boolean isSubscribe) {
    Map<String, String> map = MessageApi.getInstance().updateMessageSetting(subscribeKey, isSubscribe);
    NetClient.getInstance().request(EnvConfig.getNetConfig().wirelessAPI.messageUpdateSubscribeLists, map, ApiResponse.class, null, new MessageSettingErrorCallback(this));
  }
}
