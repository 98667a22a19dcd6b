/*
 * Shows the list of message categories and links to the message settings. The views are built once
 * in exInitView, and each onResume reloads the categories. loadCategories shows a loading dialog
 * and sends a request, and CategoryListCallback passes the result to categoryAdapter.
 * CategoryClickListener handles taps on the rows, and the right navigation icon opens
 * MessageSettingActivity. When the screen opens without a network, MessageCenterNoNetCallback
 * retries the load.
 */
package com.calmebex.market.account.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torsano.lib.core.cache.ActivityNavigator;
import com.calmebex.market.R;
import com.calmebex.market.account.message.adapter.MessageCategoryAdapter;
import com.calmebex.market.account.message.api.MessageApi;
import com.calmebex.market.account.message.bean.NetMessageCategory;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.category.OperationNotNetworkFragment.NetworkRetryCallback;
import com.calmebex.market.common.net.NetClient;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;

import java.util.Map;

public class MessageCenterActivity extends FNBaseActivity implements View.OnClickListener {

  static final String TAG=MessageCenterActivity.class.getSimpleName();

  /**
   * Created in initView and shared with CategoryListCallback and the click listener. It is null
   * until the view is built.
   */
  MessageCategoryAdapter categoryAdapter;

  public static void start(Activity activity){
    Intent intent=new Intent(activity,MessageCenterActivity.class);
    ActivityNavigator.getInstance().startActivity(activity,intent);
  }

  @Override protected int exInitLayout(){
    return R.layout.activity_account_message_center;
  }

  @Override public void initFNNavigationBar(FNNavigationBar fnNavigationBar){
    super.initFNNavigationBar(fnNavigationBar);
    showFNNavigationBar();
    fnNavigationBar.setTitle(R.string.message_center_title);
    fnNavigationBar.showDefaultRight();
    fnNavigationBar.getIvRightDefault().setVisibility(View.VISIBLE);
    // setPadding takes raw pixels, so these offsets are not scaled by screen density.
    fnNavigationBar.getIvRightDefault().setPadding(12,0,6,0);
    fnNavigationBar.getIvRightDefault().setImageResource(R.drawable.icon_message_setting);
    fnNavigationBar.getIvRightDefault().setOnClickListener(this);
  }

  @Override protected void exInitView(){
    super.exInitView();
    initView();
  }

  private void initView(){
    FontUtils.applyDefaultFont((ViewGroup)findViewById(R.id.rv_message_category),this);
    RecyclerView categoryList=(RecyclerView)findViewById(R.id.rv_message_category);
    LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
    categoryList.setLayoutManager(layoutManager);
    categoryAdapter=new MessageCategoryAdapter(this);
    categoryAdapter.setOnCategoryClickListener(new CategoryClickListener(this));
    categoryList.setAdapter(categoryAdapter);
    // Fixed size tells RecyclerView that changes in the adapter do not change the list's own size,
    // so it can skip a full relayout.
    categoryList.setHasFixedSize(true);
    ((android.support.v7.widget.SimpleItemAnimator) categoryList.getItemAnimator()).setSupportsChangeAnimations(true);
  }

  @Override public NetworkRetryCallback isShowNotNetworkOfOnCreate(){
    return new MessageCenterNoNetCallback(this);
  }

  @Override protected void onResume(){
    super.onResume();
    // Loading here rather than once at creation fetches the categories again each time the screen
    // returns to the foreground, for example after a message list is closed.
    loadCategories();
  }

  final void loadCategories(){
    // The guard skips the request until initView has created the adapter, because the callback
    // writes into categoryAdapter.
    if(categoryAdapter!=null){
      LoadingDialog.show(this);
      Map<String,String> params=MessageApi.getInstance().getMessageCategories();
      NetClient.getInstance().request(
          EnvConfig.getNetConfig().wirelessAPI.messageMessageHome,
          params,
          NetMessageCategory.class,
          null,
          new CategoryListCallback(this)
      );
    }
  }

  /**
   * Only the right navigation icon is handled. The settings screen is launched before the tracking
   * event is sent.
   */
  @Override public void onClick(View view){
    switch(view.getId()){
      case R.id.iv_default_right:
        MessageSettingActivity.start(this);
        Track track=new Track(1);
        track.setPage_col("6120").setPage_id("99").setTrack_type("2");
        TrackUtils.onTrack(track);
        break;
    }
  }

}
