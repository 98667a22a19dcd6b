/*
 * Runs the "more / about" screen: rows for the about page, special topics and version update, a
 * home icon and a share icon. The screen registers itself as its own network handler in
 * exInitBundle and posts the share-info request in exInitAfter. onSuccess stores the result in
 * shareInfo, which is the only state share() reads, so the share icon does nothing until a valid
 * response has arrived.
 */
package com.calmebex.market.account.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.common.share.activity.ShareActivity;
import com.calmebex.market.common.share.bean.NetShare;
import com.calmebex.market.common.share.net.ShareRequest;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.utils.AppUpdateManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 更多
 * 关于
 * 专题
 * 分享
 * 版本更新
 */
public class MoreAboutActivity extends FNBaseActivity implements View.OnClickListener, ExNetIble{
    public static final String TAG = MoreAboutActivity.class.getName();

    private TextView backView;

    private TextView titleView;

    private ImageView goHomeView;

    private ImageView shareView;

    private View aboutAppView; // 关于

    private View versionUpdateView; // 版本更新

    private View specialView;

    /**
     * Request code that ties the share request in exInitAfter to its handling in onInitNet and
     * onSuccess.
     */
    private static final int shareRequestCode = 1;

    /**
     * Stays null until a successful share response carries a body; onError leaves it null.
     */
    private NetShare shareInfo = null;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_more_about;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        // Passes this activity as the ExNetIble handler, so onInitNet, onSuccess and onError below
        // receive the network callbacks.
        initIble(this,null,null);
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        pageId = "84";
        backView = (TextView) findViewById(R.id.back);
        backView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.more_about);
        goHomeView = (ImageView) findViewById(R.id.go_home);
        goHomeView.setVisibility(View.VISIBLE);
        goHomeView.setOnClickListener(this);

        // The view with id search is reused as the share button; its click reaches the search
        // case, which calls share().
        shareView = (ImageView) findViewById(R.id.search);
        shareView.setVisibility(View.VISIBLE);
        shareView.setImageResource(R.drawable.account_about_share_icon);
        shareView.setOnClickListener(this);

        aboutAppView = findViewById(R.id.rl_about_calmebex);
        aboutAppView.setOnClickListener(this);
        versionUpdateView = findViewById(R.id.version_update);
        versionUpdateView.setOnClickListener(this);
        specialView = findViewById(R.id.special);
        specialView.setOnClickListener(this);

        // getPackageInfo throws a checked exception; if it fails, the version text keeps its
        // layout default and gets no click or long-click listeners.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            TextView versionText = (TextView) findViewById(R.id.tv_app_version);
            versionText.setOnClickListener(this);
            versionText.setText(String.format(getResources().getString(R.string.more_app_version), versionName));
            versionText.setOnLongClickListener(new AboutLongClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        Map<String,String> pram = ShareRequest.getInstance().requestShareData();
        // Posts the body built by ShareRequest under shareRequestCode, parsed as NetShare; the
        // reply arrives in onSuccess or onError.
        requestPostByBody(
                AppConfig.EnvConfig.getNetConfig().wirelessAPI.miscGetshare,
                pram,
                shareRequestCode,
                true,
                NetShare.class
        );
    }

    @Override
    protected void exMessage(int scope, Message msg) {
        super.exMessage(scope, msg);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.back:
                // back() runs only while mActivity is set; otherwise the tap is ignored.
                if (mActivity != null ) {
                    back();
                }
                break;
            case R.id.special:// 专题
                intent = new Intent(this, NormalWebActivity.class);
                intent.putExtra("Type", 3);
                startActivity(intent);
                break;
            case R.id.rl_about_calmebex:// 关于
                intent = new Intent(this, NormalWebActivity.class);
                intent.putExtra("Type", 1);
                startActivity(intent);
                break;
            case R.id.version_update:// 版本更新
                new AppUpdateManager(this, 1).checkUpdate("user");
                break;
            case R.id.go_home:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("flag", 2);//主页
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.search:
                share();
                break;
        }
    }

    private void share() {
        // Without a loaded shareInfo the tap does nothing, with no message to the user.
        if (shareInfo != null) {
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra("url", shareInfo.share_url);
            intent.putExtra("imageSource", shareInfo.share_icon);
            intent.putExtra("title", getString(R.string.calmebex_app));
            intent.putExtra("content", shareInfo.share_msg);
            intent.putExtra("isAddTitle", "2");
            startActivity(intent);
        }
    }

    @Override
    public Map<String, String> onInitNet(int requestType) {
        HashMap<String,String> map = null;
        switch (requestType){
            // Only the share request gets parameters, and they are empty; any other code returns
            // null.
            case shareRequestCode:// 请求分享信息
                map = MiscRequestManager.getInstance().getEmptyParams();
                break;
        }
        return map;
    }

    @Override
    public void onSuccess(int requestType, Object result,boolean isJson,String failJson) {
        // Empty results and non-NetShare results return early; isError then screens responses the
        // base class treats as errors before the body is read.
        if(StringHelper.getInstance().isEmpty(result)) return;
        switch (requestType){
            case shareRequestCode:
                if (!(result instanceof NetShare)) return;
                NetShare netShare = (NetShare) result;
                if (isError(requestType, netShare)) break;
                if (netShare.body != null) {
                    shareInfo = netShare.getNetShare();
                }
                break;
        }
    }

    @Override
    public void onError(int requestType, int errorType, String errorMsg,String failJson) {

    }
}
