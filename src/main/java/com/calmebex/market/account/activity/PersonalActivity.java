/*
 * Shows the signed-in user's profile screen. On every resume it checks the login and posts a
 * member-info request, and the AccountInfoBean reply fills the avatar, user name, nickname,
 * gender, masked phone and pay-password label. Row clicks open editing screens, show a gender
 * dialog, or send a check-user request before phone binding. The activity listens for its own
 * BIND_RESULT_ACTION broadcast, which sendBindResult sends, and reloads the avatar when it
 * arrives. The static photoChanged flag and the isSetPassword field carry state from the server
 * reply into later avatar updates and click tracking.
 */
package com.calmebex.market.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.ResourceUtils;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.ToastManager;
import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.ible.ExReceiveIble;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.calmebex.market.R;
import com.calmebex.market.account.api.UserApi;
import com.calmebex.market.account.auth.activity.ResetPwdActivity;
import com.calmebex.market.account.bean.AccountInfoBean;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.base.ResponseParser;
import com.calmebex.market.common.bean.newbean.CheckUserEntity;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.order.activity.AddressBookBaseActivity;
import com.calmebex.market.order.activity.ManageAddressBookActivity;
import com.calmebex.market.request.ApiRequest;
import com.calmebex.market.request.RequestParams;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.ImageLoader;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;
import com.image.CircleUserImageView;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PersonalActivity extends FNBaseActivity implements View.OnClickListener, ExNetIble, ExReceiveIble {
    public static final String TAG = PersonalActivity.class.getName();
    /**
     * Built from the class name plus a suffix; onInitReceive registers exactly this action and
     * onReceive matches against it.
     */
    public static final String BIND_RESULT_ACTION = TAG + "bind_result";
    /**
     * Public and static, so it outlives any one instance; while true, bindAccountInfo leaves the
     * avatar untouched, neither loading the server URL nor resetting the default image.
     */
    public static boolean photoChanged = false;

    @ViewInject(R.id.title)
    private TextView titleView;
    @ViewInject(R.id.img_photo)
    private CircleUserImageView photoView;
    @ViewInject(R.id.tv_user_id)
    private TextView userIdText;

    @ViewInject(R.id.rl_name)
    private View nameLayout;
    @ViewInject(R.id.tv_nickname)
    private TextView nicknameText;

    @ViewInject(R.id.rl_gender)
    private View genderLayout;
    @ViewInject(R.id.tv_gender)
    private TextView genderText;

    @ViewInject(R.id.rl_address_book)
    private View addressBookLayout;

    @ViewInject(R.id.rl_bind_phone)
    private View bindPhoneLayout;
    @ViewInject(R.id.tv_bind_phone)
    private TextView bindPhoneText;

    @ViewInject(R.id.rl_vvip)
    private View vvipLayout;

    @ViewInject(R.id.rl_login_password)
    private View loginPasswordLayout;

    @ViewInject(R.id.rl_pay_password)
    private View payPasswordLayout;
    @ViewInject(R.id.tv_pay_password_change)
    private TextView payPasswordChangeText;

    /**
     * Created in exInitView and released and nulled in onDestroy; loadPhotoFromUrl checks for
     * null, so a reply that lands after destroy loads nothing.
     */
    private BitmapUtils bitmapUtils;
    @ViewInject(R.id.search)
    private ImageView searchView;
    @ViewInject(R.id.rl_photo)
    private View photoLayout;
    @ViewInject(R.id.back)
    private TextView backView;

    /**
     * Request ids travel as "what" through requestPostByBody and are switched on in onInitNet and
     * onSuccess; a REQUEST_REFRESH success simply triggers a new account-info load.
     */
    private static final int REQUEST_ACCOUNT_INFO = 1;
    private static final int REQUEST_REFRESH = 2;

    @Override
    public void initFNNavigationBar(FNNavigationBar fnNavigationBar) {
        super.initFNNavigationBar(fnNavigationBar);
        showFNNavigationBar();

        fnNavigationBar.setTitle("个人信息");//标题
        // The right-hand icon becomes a home button whose click is handled by
        // PersonalToHomeClickListener.
        fnNavigationBar.getIvRightDefault().setImageResource(R.drawable.go_home);
        fnNavigationBar.getIvRightDefault().setVisibility(View.VISIBLE);
        fnNavigationBar.getIvRightDefault().setOnClickListener(new PersonalToHomeClickListener(this));//设置右侧事件
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_personal;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        // Hands this activity in as the ExNetIble and ExReceiveIble handler, so the network
        // callbacks and broadcast receive methods below are the ones used.
        initIble(this, this, null);
        // Defaults to 0 when the launching intent carries no "flag" extra.
        flag = getIntent().getIntExtra("flag", 0);
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        pageId = "85";

        // Created before any resume-triggered reply can reach loadPhotoFromUrl.
        bitmapUtils = Utils.createBitmapUtils(mActivity, TAG);

        // Every row routes to onClick, which tells them apart by view id.
        photoLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        addressBookLayout.setOnClickListener(this);
        bindPhoneLayout.setOnClickListener(this);
        vvipLayout.setOnClickListener(this);
        loginPasswordLayout.setOnClickListener(this);
        payPasswordLayout.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Stops before any network work or finish when the context is no longer usable.
        if (!StringHelper.getInstance().isContextValid(mContext))
            return;

        // Reloading on every resume makes edits made in the child screens (name, photo, phone)
        // show up when the user comes back.
        if (FNApplication.getInstance().getAccount().isLogin())
            loadAccountInfo();
        else {
            // A logged-out user gets RESULT_OK with these intent flags returned to the caller, and
            // the screen closes.
            Intent intent = new Intent();
            intent.setFlags(0x67);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 加载帐户信息
     */
    private void loadAccountInfo() {
        // This dialog is dismissed at the start of both onSuccess and onError, so every reply
        // closes it.
        LoadingDialog.show(mActivity);
        Map<String, String> params = UserApi.getInstance().buildDefaultBody();
        // The reply is parsed into AccountInfoBean and comes back to onSuccess with what set to
        // REQUEST_ACCOUNT_INFO.
        requestPostByBody(EnvConfig.getNetConfig().wirelessAPI.miscMemberInfo, params, REQUEST_ACCOUNT_INFO, true, AccountInfoBean.class);
    }

    @Override
    protected void exMessage(int what, Message msg) {
        super.exMessage(what, msg);
    }

    @Override
    public Map<String, String> onInitNet(int id) {
        // Both known ids get empty parameters; any other id gets null.
        switch (id) {
            case REQUEST_ACCOUNT_INFO:
            case REQUEST_REFRESH:
                return MiscRequestManager.getInstance().getEmptyParams();
        }
        return null;
    }

    @Override
    public void onSuccess(int what, Object t, boolean isCache, String date) {
        // Dismissed before the null check so the dialog also closes when the result is null.
        LoadingDialog.dismiss();

        if (StringHelper.getInstance().isNull(t))
            return;

        switch (what) {
            case REQUEST_ACCOUNT_INFO: {
                if (t instanceof AccountInfoBean) {
                    final AccountInfoBean bean = (AccountInfoBean) t;

                    // On an error or a missing body, only errorCode 9000 shows the re-login
                    // dialog, with the server's errorDesc as text; any other code ends here with
                    // nothing shown.
                    if (isError(what, bean) || bean.body == null) {
                        if (bean.errorCode == 9000) {
                            alertReLoginDialog(bean.errorDesc);
                        }
                    } else {
                        AccountInfoBean accountBean = bean.getBody();
                        if (accountBean != null) {
                            bindAccountInfo(accountBean);
                        }
                    }
                }
                break;
            }
            case REQUEST_REFRESH:
                loadAccountInfo();
                break;
        }
    }

    @Override
    public void onError(int id, int e, String message, String controlParam) {
        LoadingDialog.dismiss();

        // Only error code -2 shows the network-error toast; every error, whatever its code, is
        // logged below.
        if (e == -2) {
            ToastManager.getInstance().show(mContext, R.string.net_error);
        }

        Logger.getInstance().e("Exception " + TAG + "=e{" + e + "}/message{" + message + "}/what{" + id + "}");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.rl_photo://头像
                startActivity(new Intent(mActivity, UserImgSelectActivity.class));
                break;
            case R.id.rl_name://昵称
                // The next screen opens only when Utils.checkLogin passes for this activity.
                if (Utils.checkLogin(mActivity))
                    startActivity(new Intent(mActivity, ChangeNameActivity.class));
                break;
            case R.id.rl_gender://性别
                showGenderDialog();
                break;
            case R.id.rl_address_book://地址收货簿
                if (Utils.checkLogin(mActivity)) {
                    Intent intent = new Intent(mActivity, ManageAddressBookActivity.class);
                    intent.putExtra("fromWhere", AddressBookBaseActivity.FromWhere.USER_CENTER);
                    startActivity(intent);
                }
                break;
            case R.id.rl_bind_phone://绑定手机
                if (Utils.checkLogin(mActivity)) {
                    checkUserAndBindPhone();
                }
                break;
            case R.id.rl_login_password:// 修改密码
                    // Opens ResetPwdActivity with type 1; unlike the neighbouring rows, there is
                    // no login check here.
                    Intent intent = new Intent(this, ResetPwdActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                break;
            case R.id.rl_pay_password:// 设置或修改支付密码
               // The login check covers only the next line; the tracking event below is recorded
               // on every click.
               if (Utils.checkLogin(mActivity))
                    startActivity(new Intent(mActivity, ChangePayWordActivity.class));
                // isSetPassword comes from the last account reply: 1 records column 6072, anything
                // else records 6071, including the initial 0 before any reply.
                if (isSetPassword == 1) {
                    Track track = new Track(1);
                    track.setPage_col("6072").
                            setPage_id(pageId).
                            setTrack_type("2");
                    TrackUtils.onTrack(track);
                } else {
                    Track track = new Track(1);
                    track.setPage_col("6071").
                            setPage_id(pageId).
                            setTrack_type("2");
                    TrackUtils.onTrack(track);
                }
                break;
            case R.id.search://回到首页
                // CLEAR_TOP brings back an existing MainActivity and removes the activities above
                // it; flag 2 is passed along as an extra.
                Intent searchIntent = new Intent(mActivity, MainActivity.class);
                searchIntent.putExtra("flag", 2);
                searchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(searchIntent);
                break;
        }
    }

    private void showGenderDialog() {
        // The chosen item from gender_tab is handled by GenderSelectListener.
        new MaterialDialog.Builder(this)
                .title(R.string.personal_change_gender)
                .items(R.array.gender_tab)
                .itemsCallback(new GenderSelectListener(this))
                .show();
    }

    private void checkUserAndBindPhone() {
        // Sends osType 1 as a JSON body; the reply is parsed into CheckUserEntity and handled by
        // BindPhoneRequestCallback.
        HashMap<String, Object> params = new HashMap<>();
        params.put("osType", 1);
        RequestParams requestParams = new RequestParams(mActivity, EnvConfig.getNetConfig().wirelessAPI.miscCheckuser, MiscRequestManager.getInstance().buildJsonBody(params), new ResponseParser(CheckUserEntity.class));
        new ApiRequest().request(mActivity, false, requestParams, new BindPhoneRequestCallback(this));
    }

    /**
     * Stays 0 until the first successful account reply sets it in bindAccountInfo.
     */
    private int isSetPassword = 0;

    private void bindAccountInfo(AccountInfoBean accountBean) {
        // Checked again because the reply can arrive after the user has logged out, and then
        // nothing is bound.
        if (FNApplication.getInstance().getAccount().isLogin()) {
            isSetPassword=accountBean.issetPassword;
            if (isSetPassword == 1) {//判断是修改还是设置支付密码
                payPasswordChangeText.setText(R.string.account_change_pass_moby);
            } else {
                payPasswordChangeText.setText(R.string.account_change_pass_set);
            }
            String imageUrl = accountBean.head_portrait;
            // A non-empty URL loads the server avatar and an empty one shows the default image,
            // but in both cases only while photoChanged is false.
            if (!StringHelper.getInstance().isEmpty(imageUrl)) {
                if (!photoChanged) {
                    loadPhotoFromUrl(imageUrl);
                }
            } else if (!photoChanged) {
                photoView.setImageResource(R.drawable.account_personal_photo);
            }

            userIdText.setText(accountBean.mem_name);
            nicknameText.setText(accountBean.nickname);

            String gender = accountBean.sex;
            // Sex "1" shows 男 and "2" shows 女; any other value leaves the previous text in place.
            if ("1".equals(gender))
                genderText.setText("男");
            else if ("2".equals(gender))
                genderText.setText("女");

            // 绑定手机号码
            String mobile = accountBean.mask_telphone;
            // Both branches leave the row clickable; only the text differs, the masked number or a
            // bind prompt.
            if (!StringHelper.getInstance().isEmpty(mobile)) {
                bindPhoneText.setText(mobile);
                bindPhoneLayout.setClickable(true);
            } else {
                bindPhoneText.setText(getResources().getString(R.string.personal_click_to_bind_phone));
                bindPhoneLayout.setClickable(true);
            }
        }
    }

    private void showUserPhoto(String url) {
        // The clipped local file wins when it exists and is shown without caching, so a new crop
        // saved to the same path appears; otherwise the URL is used.
        if (new File(UserImgEditActivity.CLIP_PATH).exists()) {
            ImageLoader.getInstance(3, ImageLoader.Type.FIFO).displayImageNoCache(UserImgEditActivity.CLIP_PATH, photoView);
        } else {
            loadPhotoFromUrl(url);
        }
    }

    private void loadPhotoFromUrl(String url) {
        if (url != null && bitmapUtils != null) {
            // The same default image covers both the loading and the failed states.
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.account_personal_photo);
            bitmapUtils.configDefaultLoadingImage(R.drawable.account_personal_photo);
            bitmapUtils.display(photoView, url);
        }
    }

    @Override
    public void onDestroy() {
        // Released first and then nulled, so the null check in loadPhotoFromUrl blocks any load
        // that comes in afterwards.
        Utils.releaseBitmapUtils(bitmapUtils);
        bitmapUtils = null;
        super.onDestroy();
    }

    /**
     * Static, so another screen can notify this one without holding a reference to it.
     */
    public static void sendBindResult(Context fromContext) {
        ResourceUtils.getInstance().sendBroadcast(fromContext, BIND_RESULT_ACTION, null);
    }

    @Override
    public String[] onInitReceive() {
        return new String[]{BIND_RESULT_ACTION};
    }

    @Override
    public void onReceive(Intent intent) {
        if (BIND_RESULT_ACTION.equals(intent.getAction())) {
            // Passes null, so when no clipped file exists loadPhotoFromUrl skips the load and the
            // current image stays.
            showUserPhoto(null);
        }
    }
    
    private int flag=0;

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        // A new retry callback wrapping this activity is created on each call.
        PersonalOperaListener personalOperaListener = new PersonalOperaListener(this);
        
        return personalOperaListener;
    }
}
