/*
 * Drives the account-center tab: it builds the header, the module list and the recommendation
 * strip, and keeps them in step with four singleton data models. Observers are registered in
 * exInitAfter and removed in onDestroy, and update() dispatches each notification by the type of
 * the observable that sent it. Loads go out through loadAccountData on start, resume and re-show,
 * and their results come back only through update(). Taps on protected views get a request code,
 * so an OK result in onActivityResult can replay the tap once login succeeds. A set of helpers
 * measures the header and animates a score ball between fixed points.
 */
package com.calmebex.market.account.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.BrowseFootprintListActivity;
import com.calmebex.market.account.activity.MoreActivity;
import com.calmebex.market.account.activity.MyCollectActivity;
import com.calmebex.market.account.activity.PersonalActivity;
import com.calmebex.market.account.activity.ScoreQueryActivity;
import com.calmebex.market.account.activity.ShopCollectionActivity;
import com.calmebex.market.account.activity.UserImgEditActivity;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.account.auth.activity.RegisterActivity;
import com.calmebex.market.account.bean.AccountBean;
import com.calmebex.market.account.bean.AccountCheckUser;
import com.calmebex.market.account.bean.AccountFreeCardBean;
import com.calmebex.market.account.message.activity.MessageCenterActivity;
import com.calmebex.market.account.model.AccountData;
import com.calmebex.market.account.model.AccountFreeCardData;
import com.calmebex.market.account.model.AccountSignData;
import com.calmebex.market.account.model.MessageCount;
import com.calmebex.market.account.view.AccountModuleView;
import com.calmebex.market.account.view.AnimatedTextView;
import com.calmebex.market.anim.account.RefreshAnimatorUtil;
import com.calmebex.market.anim.account.RefreshAnimator;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.adapter.LoadingHelper;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.search.KeywordSearchPresenter;
import com.calmebex.market.common.search.MerchandiseItemBase;
import com.calmebex.market.common.merchandise.view.PullRefreshView;
import com.calmebex.market.common.monitor.listener.DefaultMonitorListener;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.AccountCacheCleaner;
import com.calmebex.market.utils.FontUtils;
import com.calmebex.market.utils.ImageLoader;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.DeSlideHorizontalListView;
import com.calmebex.market.view.ScrollViewExtend;
import com.image.CircleUserImageView;
import com.lidroid.xutils.BitmapUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as the click listener for every header view, as the ball's animation callback, as the
 * module view's navigation listener and as the observer of the account data models.
 */
public class AccountCenterFragment extends BaseFragment implements View.OnClickListener,
        AnimatedTextView.AnimationCallback, AccountModuleView.NavigationListener, Observer {
    public static final int REQUEST_PERSONAL = 3842;
    public static final int REQUEST_LOGIN = 5;
    public static final int REQUEST_MORE = 3843;
    /**
     * Splits replayed request codes in onActivityResult: codes below 0x2000 (8192) go to
     * handleMenuAction, and codes at or above it go to the module view. This fragment hands out
     * codes from 0x1000 (4096) upward, so its own codes fall below the split.
     */
    public static final int DYNAMIC_REQUEST_BASE = 0x2000;
    /**
     * Global switch read by updateUserInfo; while true, account refreshes leave the avatar image
     * untouched.
     */
    public static boolean avatarLocked = false;
    private static final String TAG = "com.calmebex.market.ui.CenterFragment";

    /**
     * 个人信息
     */
    private BitmapUtils bitmapUtils;
    private TextView userNameText;
    private AccountModuleView accountContentView;
    private ImageView userImage;

    private View userNameLayout;
    private TextView userScoreText;
    private ImageView userLevelImage;
    private View userLevelLayout;
    private ImageView vvipImage;
    private TextView settingText;
    private TextView signText;
    private View extraView;
    /**
     * Total score from the last account head data; the sign-in callback adds the awarded points to
     * it for display.
     */
    private int allScore;

    private FrameLayout msgCenterLayout;
    private TextView msgCountText;

    /**
     * 推荐区域
     */
    LinearLayout recLayout;
    TextView recTitleText;
    private DeSlideHorizontalListView recList;
    TextView checkMoreText;
    private KeywordSearchPresenter recommendTracker;

    /**
     * 登录后顶部区域
     * 包括：用户信息、积分查询、收藏统计、浏览足迹
     */
    private LinearLayout productCollectionLayout;
    private LinearLayout shopCollectionLayout;
    private TextView productCollectionCountText;
    private TextView shopCollectionCountText;
    private TextView userLevelText;
    private LinearLayout userImgAndNameLayout;
    private FrameLayout userImgLayout;
    private LinearLayout loginRegLayout;
    private LinearLayout userNameTextLayout;
    private TextView loginText;
    private TextView registText;
    private LinearLayout footprintLayout;
    private FrameLayout topLayout;
    private AnimatedTextView ballView;
    private TextView ballTextView;
    private TextView topScoreText;
    private LinearLayout scoreLayout;
    /**
     * Next code handed out by onClick; it is incremented once for each view id not seen before.
     */
    private int nextRequestCode = 0x1000;
    /**
     * View id to request code. AccountModuleView gets this same map instance, so codes either side
     * registers are visible here.
     */
    private HashMap<Integer, Integer> viewRequestCodes = new HashMap<Integer, Integer>();
    /**
     * Reverse of viewRequestCodes (request code to view id), used by onActivityResult to find
     * which action to replay.
     */
    private HashMap<Integer, Integer> requestCodeViews = new HashMap<Integer, Integer>();
    /**
     * Set after the first load in exInitAfter and after tapping login. onResume does a load with
     * the loading dialog when it is true and a silent one when it is false, then clears it.
     */
    private boolean initialLoaded = false;
    /**
     * Callback handed to the recommendation presenter.
     */
    private PullRefreshView dataCallback = new MerDetailIntentProvider(this);
    /**
     * Header rectangle in window coordinates. The three rectangles below are stored relative to
     * its top-left corner.
     */
    private RectF topBounds = new RectF();
    private RectF ballBounds = new RectF();
    private RectF ballTextBounds = new RectF();
    private RectF scoreBounds = new RectF();


    @Override
    protected int exInitLayout() {
        return R.layout.fragment_center;
    }

    @Override
    protected void exInitView(View v) {
        super.exInitView(v);
        // 隐藏导航栏
        hideFNNavigationBar();
        bitmapUtils = Utils.createBitmapUtils(getActivity(), TAG);
        FontUtils.applyDefaultFont((ViewGroup) v.findViewById(R.id.root), getActivity());

        /**
         * 个人信息
         */
        userImage = (CircleUserImageView) v.findViewById(R.id.user_img);
        userNameText = (TextView) v.findViewById(R.id.user_name);

        userNameLayout = v.findViewById(R.id.v_user_name);
        userNameLayout.setOnClickListener(this);
        userLevelImage = (ImageView) v.findViewById(R.id.img_user_level);
        userLevelLayout = v.findViewById(R.id.v_user_level);
        userLevelLayout.setOnClickListener(this);
        vvipImage = (ImageView) v.findViewById(R.id.img_vvip);
        userScoreText = (TextView) v.findViewById(R.id.user_score_all);
        settingText = (TextView) v.findViewById(R.id.tv_setting);
        settingText.setOnClickListener(this);
        signText = (TextView) v.findViewById(R.id.sign_text);
        signText.setOnClickListener(this);
        LinearLayout contentLayout = (LinearLayout) v.findViewById(R.id.ll_center_content);
        // The module view shares both request-code maps and reports back to this fragment, so its
        // taps and replays use the same code space as onClick.
        accountContentView = new AccountModuleView(getActivity(), bitmapUtils, this,
                viewRequestCodes, requestCodeViews, this);
        contentLayout.addView(accountContentView);
        msgCenterLayout = (FrameLayout) v.findViewById(R.id.layout_msg_center);
        msgCenterLayout.setOnClickListener(this);
        msgCountText = (TextView) v.findViewById(R.id.tv_msg_count);
        /**
         * 推荐区域
         */
        recLayout = (LinearLayout) v.findViewById(R.id.ly_rec_content);
        recTitleText = (TextView) recLayout.findViewById(R.id.tv_rec_title);
        recList = (DeSlideHorizontalListView) recLayout.findViewById(R.id.hl_rec_list);
        checkMoreText = (TextView) recLayout.findViewById(R.id.tv_check_more);
        recLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
        // The recommendation block starts hidden; showRecommendList only fills the list.
        recLayout.setVisibility(View.GONE);
        checkMoreText.setVisibility(View.GONE);
        recommendTracker = new KeywordSearchPresenter(getActivity(), dataCallback);

        /**
         * 登录后顶部区域
         * 包括：用户信息、积分查询、收藏统计、浏览足迹
         */
        topLayout = (FrameLayout) v.findViewById(R.id.top_root);
        ballView = (AnimatedTextView) topLayout.findViewById(R.id.ball);
        FontUtils.setBold(ballView);
        ballView.setCallback(this);
        // Invisible until an animation start calls showBall; resetBall hides it again.
        ballView.setVisibility(View.INVISIBLE);
        scoreLayout = (LinearLayout) topLayout.findViewById(R.id.layout_score);
        // Looked up inside topLayout; this is the text resetBall writes the summed score into.
        topScoreText = (TextView) topLayout.findViewById(R.id.user_score_all);
        footprintLayout = (LinearLayout) topLayout.findViewById(R.id.layout_footprint);
        productCollectionLayout = (LinearLayout) topLayout.findViewById(R.id.layout_product_collection);
        shopCollectionLayout = (LinearLayout) topLayout.findViewById(R.id.layout_shop_collection);
        userImgAndNameLayout = (LinearLayout) topLayout.findViewById(R.id.layout_img_and_name);
        userImgLayout = (FrameLayout) topLayout.findViewById(R.id.user_img_layout);
        userNameTextLayout = (LinearLayout) topLayout.findViewById(R.id.layout_user_name_text);
        loginRegLayout = (LinearLayout) topLayout.findViewById(R.id.layout_user_login_reg);
        // Logged-out layout by default, until updateLoginView or updateUserInfo decides the state.
        userNameTextLayout.setVisibility(View.GONE);
        loginText = (TextView) topLayout.findViewById(R.id.tv_login);
        registText = (TextView) topLayout.findViewById(R.id.tv_regist);
        loginText.setOnClickListener(this);
        registText.setOnClickListener(this);
        userImgLayout.setOnClickListener(this);
        productCollectionLayout.setOnClickListener(this);
        shopCollectionLayout.setOnClickListener(this);
        scoreLayout.setOnClickListener(this);
        footprintLayout.setOnClickListener(this);
        // Only made clickable once the account is logged in.
        userImgAndNameLayout.setClickable(false);
        shopCollectionCountText = (TextView) topLayout.findViewById(R.id.tv_shop_collection_count);
        productCollectionCountText = (TextView) topLayout.findViewById(R.id.tv_product_collection_count);
        userLevelText = (TextView) topLayout.findViewById(R.id.tv_user_level);


        RelativeLayout centerTitle = (RelativeLayout) v.findViewById(R.id.centerTitle);
        // The title bar's own copy of its colour (the header shares the colour) starts fully
        // transparent and is handed to the scroll listener. Making it clickable keeps taps on the
        // bar from reaching the content underneath.
        centerTitle.getBackground().mutate().setAlpha(0);
        centerTitle.setClickable(true);
        centerTitle.setTag(0);

        ScrollViewExtend scrollView = (ScrollViewExtend) v.findViewById(R.id.scrollView);
        // 滑动监听，透明度
        scrollView.setScrollViewListener(new ScrollAlphaListener(this, centerTitle));
        loadRecommend();
        v.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListenerRemover(this, v));
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        AccountData.oneInstance().addObserver(this);
        AccountSignData.oneInstance().addObserver(this);
        AccountFreeCardData.oneInstance().addObserver(this);
        MessageCount.oneInstance().addObserver(this);
        loadAccountData(true);
        initialLoaded = true;
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new NetworkStateListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        TrackUtils.onPageStart(TAG);
        if (isForeground()) {
            if (!initialLoaded) {
                reloadAccountData();
            } else {
                loadAccountData(true);
            }
            initialLoaded = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TrackUtils.onPageEnd(TAG);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            reloadAccountData();
        }
    }

    /**
     * Without network, nothing happens and no dialog appears. Otherwise the account and
     * message-count requests are sent, and their results arrive through update(), where the
     * AccountData branch dismisses the dialog.
     */
    final void loadAccountData(boolean blockUi) {
        if (StringHelper.getInstance().isNetworkAvailable(mContext)) {
            if (blockUi) {
                LoadingDialog.showDialog(getActivity(), false);
            }
            AccountData.oneInstance().asyncAccount();
            MessageCount.oneInstance().asyncGetMessageCount();
        }
    }

    private void reloadAccountData() {
        loadAccountData(false);
    }

    private void refreshLoginState() {
        updateLoginView();
    }

    /**
     * Toggles between the name row and the login/register row from the global account state, and
     * enables the header tap only when logged in.
     */
    private void updateLoginView() {
        if (FNApplication.getInstance().getAccount().isLogin()) {// 已经登录
            userNameTextLayout.setVisibility(View.VISIBLE);
            loginRegLayout.setVisibility(View.GONE);
            userImgAndNameLayout.setClickable(true);
            userNameText.setText(FNApplication.getInstance().getAccount().displayName);
        } else { // 未登录
            userNameTextLayout.setVisibility(View.GONE);
            loginRegLayout.setVisibility(View.VISIBLE);
            userImgAndNameLayout.setClickable(false);
        }
    }

    /**
     * A cropped avatar at the clip path takes priority and is shown without caching, so a new crop
     * replaces the old one on screen. Otherwise the URL is used, and a null URL leaves the image
     * as it is.
     */
    private void loadUserImage(String imagePath) {
        File clipFile = new File(UserImgEditActivity.CLIP_PATH);
        if (clipFile.exists()) {
            ImageLoader.getInstance(3, ImageLoader.Type.FIFO).displayImageNoCache(UserImgEditActivity.CLIP_PATH, userImage);
        } else {
            loadAvatarUrl(imagePath);
        }
    }

    /**
     * The default icon is shown both while the image loads and when loading fails.
     */
    private void loadAvatarUrl(String url) {
        if (url != null) {
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.myaccount_user_icon);
            bitmapUtils.configDefaultLoadingImage(R.drawable.myaccount_user_icon);
            bitmapUtils.display(userImage, url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getActivity() != null) {
            // 按返回键回到首页
            ((MainActivity) getActivity()).clickViewById(R.id.main_tab_home);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        // 立刻登陆
        if (v.getId() == R.id.tv_login) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            // Makes the next onResume reload with the loading dialog after returning from login.
            initialLoaded = true;
        } else if (v.getId() == R.id.tv_regist) {
            Intent intent = new Intent(getActivity(), RegisterActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.layout_msg_center) {
            if (FNApplication.getInstance().getAccount().isLogin()) {
                MessageCenterActivity.start(getActivity());
            } else {
                // Logged out: the result comes back to onActivityResult as REQUEST_LOGIN (5),
                // which then opens the message center.
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_LOGIN);
            }
            Track track = new Track(1);
            track.setPage_col("6119")
                    .setPage_id("34")
                    .setTrack_type("2");
            TrackUtils.onTrack(track);
        } else {
            // First tap on a new view allocates a code. For example, the first protected view
            // tapped gets 4096, the next distinct one gets 4097, and repeat taps reuse the stored
            // code.
            if (viewRequestCodes != null && (!viewRequestCodes.containsKey(v.getId()))) {
                viewRequestCodes.put(v.getId(), nextRequestCode);
                requestCodeViews.put(nextRequestCode++, v.getId());
            }
            // Settings skips the login check. For other views, a false return holds the click
            // until an OK result with that view's code replays it.
            if (v.getId() == R.id.tv_setting
                    || Utils.checkLoginForResult(this, viewRequestCodes.get(v.getId()))) {
                handleClick(v, false);
            }
        }
    }

    private void handleClick(View v, boolean forceCall) {
        handleMenuAction(v.getId(), v, forceCall);
    }

    /**
     * Runs the action for a view id. forceCall is true when onActivityResult replays a click after
     * login, and view is then null.
     */
    private void handleMenuAction(int actionId, View view, boolean forceCall) {
        switch (actionId) {
            case R.id.tv_setting:
                startActivityForResult(new Intent(getActivity(), MoreActivity.class),
                        REQUEST_MORE);
                break;
            case R.id.layout_img_and_name:
                // 个人中心
                if (Utils.checkLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), PersonalActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.user_img_layout:
            case R.id.v_user_name:
                if (Utils.checkLogin(getActivity())) {
                    // On a replay after login, the personal page is not opened.
                    if (!forceCall) {
                        Intent intent = new Intent(getActivity(), PersonalActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
                break;

            case R.id.v_user_level:
                // The tag is an AccountCheckUser only when updateUserInfo found a member club URL;
                // a replay (null view) always returns here.
                if (view == null || view.getTag() == null ||
                        !(view.getTag() instanceof AccountCheckUser)) {
                    return;
                }
                AccountCheckUser user = (AccountCheckUser) view.getTag();
                if (StringHelper.getInstance().isNotEmpty(user.getMemberClubUrl())) {
                    Intent html5Intent = new Intent(getActivity(), AppWebActivity.class);
                    html5Intent.putExtra("content", user.getMemberClubUrl());
                    startActivity(html5Intent);
                    Track track = new Track(1);
                    track.setPage_col("6085")
                            .setPage_id("34")
                            .setTrack_type("2");
                    TrackUtils.onTrack(track);
                }
                break;
            case R.id.sign_text:
                if (Utils.checkLogin(getActivity())) {
                    AccountSignData.oneInstance().asyncSigned();
                    Track track = new Track(1);
                    track.setPage_col("6088")
                            .setPage_id("34")
                            .setTrack_type("2");
                    TrackUtils.onTrack(track);
                }

                break;
            case R.id.layout_product_collection:
                if (Utils.checkLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), MyCollectActivity.class);
                    getActivity().startActivity(intent);
                    AccountCacheCleaner.clearAccountData();
                }
                break;
            case R.id.layout_shop_collection:
                if (Utils.checkLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), ShopCollectionActivity.class);
                    getActivity().startActivity(intent);
                    Track track = new Track(1);
                    track.setPage_col("6015")
                            .setPage_id("34")
                            .setTrack_type("2");
                    TrackUtils.onTrack(track);
                }
                break;

            case R.id.layout_score:
                if (Utils.checkLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), ScoreQueryActivity.class);
                    getActivity().startActivity(intent);
                    Track track = new Track(1);
                    track.setPage_id("34")
                            .setPage_col("6001")
                            .setTrack_type("2");
                    TrackUtils.onTrack(track);
                }
                break;
            case R.id.layout_footprint:
                if (Utils.checkLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), BrowseFootprintListActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The reply arrives through a callback object that holds this fragment.
     */
    private void loadRecommend() {
        MiscRequestManager.getInstance().getRecommendRequest(new RecommendListCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_MORE) {
                if (getActivity() != null) {
                    // 回到首页
                    ((MainActivity) getActivity()).clickViewById(R.id.main_tab_home);
                }
            } else if (requestCodeViews != null
                    && requestCodeViews.containsKey(requestCode) && requestCode > 100) {
                if (requestCode < DYNAMIC_REQUEST_BASE) {
                    handleMenuAction(requestCodeViews.get(requestCode), null, true);
                } else if (accountContentView != null) {
                    accountContentView.handleViewClick(requestCodeViews.get(requestCode));
                }
            } else if (requestCode < 100) {
                if (accountContentView != null) {
                    String title = data.getStringExtra("title");
                    accountContentView.openModuleByTitle(requestCode, title);
                }
            }
            switch (requestCode) {
                case REQUEST_LOGIN:
                    // 需要跳转到消息中心
                    MessageCenterActivity.start(getActivity());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 下方商品推荐位
     */
    final void showRecommendList(List<Merchandise> mers) {
        if (mers != null && mers.size() > 0) {
            try {
                MerchandiseItemBase merchandiseItemBase = new MerchandiseItemBase(recommendTracker, mers);
                LoadingHelper recommendadapter = new LoadingHelper(getActivity(), mers, merchandiseItemBase);
                recList.setAdapter(recommendadapter);
                recList.setDividerWidth(Utils.dip2px(getActivity(), getResources().getDimension(R.dimen.bigdata_divider_width)));
                // Negative scroll offsets the first item from the left edge by the configured
                // start distance.
                recList.scrollTo(-Utils.dip2px(getActivity(), getResources().getDimension(R.dimen.bigdata_beginx_scroll)));
                recommendadapter.setOnMerchandiseClickListener(new MerchandiseItemListener(this));
                recList.setOnItemClickListener(new ItemClickListener(this, mers, merchandiseItemBase));
                recommendadapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        Utils.releaseBitmapUtils(bitmapUtils);
        bitmapUtils = null;
        AccountData.oneInstance().deleteObserver(this);
        AccountSignData.oneInstance().deleteObserver(this);
        AccountFreeCardData.oneInstance().deleteObserver(this);
        MessageCount.oneInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable o, Object data) {
        /**
         * 个人信息数据回调
         */
        if (o instanceof AccountData) {
            AccountData accountData = (AccountData) o;
            // Dismissed before any error check, so the dialog from loadAccountData closes on every
            // account response.
            LoadingDialog.dismiss();
            if (accountData.getErrorCode() == 9000 && isForeground()) {
                ((FNBaseActivity) getActivity()).alertReLoginDialog(((AccountData) o).getErrorDesc());
                return;
            }
            if (accountData.getErrorCode() == 9001 && isForeground() && getActivity() != null) {
                // Started from the activity, so the result for code 101 goes to the activity
                // rather than this fragment.
                getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class), 101);
            }
            if (accountData.getBody() != null) {
                accountContentView.bindAccount(accountData.getBody());
                updateUserInfo(accountData.getBody().getUserInfo());
                ArrayList<AccountBean.OrderSummary> orderSummaryList = accountData.getBody().getOrderSummary();
                accountContentView.updateOrderCounts(orderSummaryList);
                AccountBean.HeadData headData = accountData.getBody().getHead();
                allScore = headData.getAllScore();
                userScoreText.setText(headData.getAllScore() + "");
                // 0 means not yet signed in today: the button is re-enabled with the prompt text.
                // Any other value shows the signed state and disables it.
                if (headData.getIsSigned() == 0) {
                    signText.setText(getString(R.string.sign_for_score));
                    if (!signText.isEnabled()) {
                        signText.setEnabled(true);
                    }
                } else {
                    signText.setText("已签到");
                    signText.setEnabled(false);
                }
                productCollectionCountText.setText(headData.getItemCount() + "");
                shopCollectionCountText.setText(headData.getMallCount() + "");
            }
        }
        /**
         * 签到回调
         */
        if (o instanceof AccountSignData) {
            AccountSignData signData = (AccountSignData) o;
            if (signData.getErrorCode() == 9000 && isForeground()) {
                ((FNBaseActivity) getActivity()).alertReLoginDialog(signData.getErrorDesc());
                return;
            }
            if (signData != null && signData.getBody() != null) {
                int addedScore = signData.getBody().getSignAddScore();
                // Example: allScore 120 and 5 points awarded displays 125. Zero points re-enables
                // the sign button so the user can try again.
                if (addedScore != 0) {
                    int newScore = allScore + addedScore;
                    userScoreText.setText(newScore + "");
                    signText.setText("已签到");
                } else {
                    if (!signText.isEnabled()) {
                        signText.setEnabled(true);
                    }
                }
                // Code 507 offers a dialog whose positive button leads to shopping; any other code
                // just toasts the server message.
                if (signData.getBody().getCode() == 507) {  // 提示去逛乐惠
                    new MaterialDialog.Builder(getActivity())
                            .content(signData.getBody().getMsg())
                            .positiveText(R.string.sign_shopping)
                            .positiveColorRes(R.color.color_blue_009688)
                            .negativeText(R.string.sign_cancel)
                            .negativeColorRes(R.color.color_blue_009688)
                            .callback(new GoHomeDialogCallback(this)).show();

                } else {
                    ToastUtils.showShortToast(signData.getBody().getMsg());
                }
            }
        }
        /**
         * 免费兑换联系方式数据回调
         */
        if (o instanceof AccountFreeCardData) {
            // Closes the dialog opened by requestOpen.
            LoadingDialog.dismiss();
            AccountFreeCardData freeCardData = (AccountFreeCardData) o;
            if (freeCardData.getErrorCode() == 9000 && isForeground()) {
                ((FNBaseActivity) getActivity()).alertReLoginDialog(freeCardData.getErrorDesc());
                return;
            }
            // 1000 toasts the error text. The card dialog opens only for code 0 with a body.
            if (freeCardData.getErrorCode() == 1000) {
                ToastUtils.showShortToast(freeCardData.getErrorDesc());
            }
            if (freeCardData != null && freeCardData.getBody() != null) {
                if (freeCardData.getErrorCode() == 0) { // 显示dialog
                    showFreeCardDialog(freeCardData.getBody());
                }
            }
        }
        if (o instanceof MessageCount) {
            int msgCount = ((MessageCount) o).getMessageCount();
            // 1 to 9 shows the digit in a round badge with a 6 px right margin. 10 or more shows
            // "9+" in a wider badge flush right. Zero or less hides the badge.
            if (msgCount > 0) {
                if (msgCount > 9) {
                    msgCountText.setText("9+");
                    msgCountText.setBackgroundResource(R.drawable.msg_count_bg_wide_ffffff);
                    ((FrameLayout.LayoutParams) msgCountText.getLayoutParams()).rightMargin = 0;
                } else {
                    msgCountText.setText(String.valueOf(msgCount));
                    msgCountText.setBackgroundResource(R.drawable.msg_count_bg_circle_ffffff);
                    ((FrameLayout.LayoutParams) msgCountText.getLayoutParams()).rightMargin = 6;
                }
                msgCountText.setVisibility(View.VISIBLE);
            } else {
                msgCountText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void requestOpen() {
        AccountFreeCardData.oneInstance().asynFreeCard();
        LoadingDialog.show(getActivity());
    }

    /**
     * Builds the free-card dialog from the server data. An is_delivery of 1 hides the out-of-range
     * notice, and the positive button takes the sale type name as its label.
     */
    private void showFreeCardDialog(AccountFreeCardBean data) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View view = layoutInflater.inflate(R.layout.dialog_lehui, null);
        ImageView imgGoods = (ImageView) view.findViewById(R.id.img_goods);
        TextView tvGoodsTitle = (TextView) view.findViewById(R.id.tv_goods_title);
        TextView tvOutRange = (TextView) view.findViewById(R.id.tv_out_range);
        bitmapUtils.display(imgGoods, data.getPic());
        tvGoodsTitle.setText(data.getName());
        if (data.getIs_delivery() == 1) {
            tvOutRange.setVisibility(View.GONE);
        } else {
            tvOutRange.setVisibility(View.VISIBLE);
        }
        new MaterialDialog.Builder(getActivity())
                .positiveText(data.getSaleTypeName())
                .positiveColorRes(R.color.color_blue_009788)
                .callback(new GoodsDetailDialogCallback(this, data))
                .customView(view, true)
                .show();
    }

    /**
     * One position array is reused for each view. Example: header at window (0, 200) and ball at
     * (40, 260) gives ballBounds.left 40 and top 60.
     */
    private void updateBallBounds(View previewView) {
        int[] position = {0, 0,};
        topLayout.getLocationInWindow(position);
        topBounds.set(position[0], position[1], position[0] + topLayout.getWidth(),
                position[1] + topLayout.getHeight());

        ballView.getLocationInWindow(position);
        position[0] -= topBounds.left;
        position[1] -= topBounds.top;
        ballBounds.set(position[0], position[1], position[0] + ballView.getWidth(),
                position[1] + ballView.getHeight());

        ballTextView.getLocationInWindow(position);
        position[0] -= topBounds.left;
        position[1] -= topBounds.top;
        ballTextBounds.set(position[0], position[1], position[0] + ballTextView.getWidth(),
                position[1] + ballTextView.getHeight());


        scoreLayout.getLocationInWindow(position);
        position[0] -= topBounds.left;
        position[1] -= topBounds.top;
        scoreBounds.set(position[0], position[1], position[0] + scoreLayout.getWidth(),
                position[1] + scoreLayout.getHeight());
    }


    /**
     * Targets are derived from the measured rectangles, so updateBallBounds must run first.
     * Example: score top 120 and ball bottom 50 give 70, and subtracting 20 dp at density 2 (40
     * px) gives 30.
     */
    private void startBallAnimation() {
        float[] horizontalPoints = {(ballTextBounds.left + ballTextBounds.right) * 0.5F,
                ((ballTextBounds.bottom + ballTextBounds.top - ballBounds.bottom) * 0.5F),
                0, 1};
        float[] verticalPoints = {(scoreBounds.left + scoreBounds.right) * 0.5F,
                (scoreBounds.top - ballBounds.bottom),
                scoreBounds.top - ballBounds.bottom - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        20.0F, getActivity().getResources().getDisplayMetrics()),
                -360, 0};
        // Any running ball animation is cancelled first, so two animations never drive ballView at
        // once.
        RefreshAnimatorUtil.cancelAnimation();
        RefreshAnimatorUtil.startAnimation(ballView, horizontalPoints, verticalPoints, 450);
    }

    @Override
    public void onAnimationStart(Animator animator, AnimatedTextView animatedTextView) {
        showBall(animatedTextView);
    }

    @Override
    public void onAnimationCancel(Animator animator, AnimatedTextView animatedTextView) {
        resetBall(animatedTextView);
    }

    @Override
    public void onAnimationEnd(Animator animator, AnimatedTextView animatedTextView) {
        // Calls the private one-argument finishBall.
        finishBall(animatedTextView);
    }

    @Override
    public void onAnimationRepeat(Animator animator, AnimatedTextView animatedTextView) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator, AnimatedTextView aniView) {
        RefreshAnimator animator = (RefreshAnimator) valueAnimator;
        switch (animator.getType()) {
            case POS_X:
                ViewHelper.setX(aniView, (Float) valueAnimator.getAnimatedValue());
                break;
            case POS_Y:
                ViewHelper.setY(aniView, (Float) valueAnimator.getAnimatedValue());
                break;
            case BOUNCE_POS_Y:
                ViewHelper.setY(aniView, (Float) valueAnimator.getAnimatedValue());
                break;
            case ROT:
                ViewHelper.setRotation(aniView, (Float) valueAnimator.getAnimatedValue());
                break;
            case ALPHA_FADE_OUT:
                ViewHelper.setAlpha(aniView, (Float) valueAnimator.getAnimatedValue());
                break;
            default:
                break;
        }
    }


    private void showBall(AnimatedTextView aniView) {
        ballView.setVisibility(View.VISIBLE);
        ViewHelper.setAlpha(aniView, 1);
    }


    private void finishBall(AnimatedTextView aniView) {
        resetBall(aniView);
    }


    /**
     * Moves the ball back to its measured origin, hides it and shows all_score plus add_score.
     * Both values must be set as Integers on ballView before any animation ends or is cancelled,
     * since unboxing a missing one fails.
     */
    private void resetBall(AnimatedTextView aniView) {
        ViewHelper.setX(aniView, ballBounds.left);
        ViewHelper.setY(aniView, ballBounds.top);
        ViewHelper.setRotation(aniView, 0);
        ViewHelper.setAlpha(aniView, 0);
        ballView.setVisibility(View.INVISIBLE);
        int allScore = (Integer) ballView.get("all_score");
        int addScore = (Integer) ballView.get("add_score");
        topScoreText.setText(String.valueOf(allScore + addScore));
    }

    /**
     * The check-user data is applied to the global account first, so the isLogin test below
     * reflects this response.
     */
    private void updateUserInfo(AccountCheckUser info) {
        FNApplication.getInstance().getAccount().applyCheckUser(info);
        if (FNApplication.getInstance().getAccount().isLogin()) {  // 登录
            userNameTextLayout.setVisibility(View.VISIBLE);
            loginRegLayout.setVisibility(View.GONE);
            userNameText.setText(info.getMem_name());
            userImgAndNameLayout.setClickable(true);

            String head = info.getHead_portrait();
            if (StringHelper.getInstance().isNotEmpty(head)) {
                // While avatarLocked is set, neither the server avatar nor the default icon
                // replaces the current image.
                if (!avatarLocked) {
                    loadAvatarUrl(head);
                }
            } else {
                if (!avatarLocked) {
                    userImage.setImageResource(R.drawable.myaccount_user_icon);
                }
            }

            String userLevel = info.getMemLevelIcon();
            if (StringHelper.getInstance().isNotEmpty(userLevel)) {
                userLevelImage.setVisibility(View.VISIBLE);
                bitmapUtils.display(userLevelImage, userLevel);
            } else {
                userLevelImage.setVisibility(View.GONE);
            }
            // Only the value 1 shows the VVIP badge.
            if (info.getIsvvip() == 1) {
                vvipImage.setVisibility(View.VISIBLE);
            } else {
                vvipImage.setVisibility(View.GONE);
            }
            // The tag is what the v_user_level handler reads to open the club page; clearing it
            // disables that tap.
            if (StringHelper.getInstance().isNotEmpty(info.getMemberClubUrl())) {
                userNameLayout.setTag(info);
                userLevelLayout.setTag(info);
            } else {
                userNameLayout.setTag(null);
                userLevelLayout.setTag(null);
            }
            if (StringHelper.getInstance().isNotEmpty(info.getMemLevelDesc())) {
                userLevelText.setVisibility(View.VISIBLE);
                userLevelText.setText(info.getMemLevelDesc());
            } else {
                userLevelText.setVisibility(View.GONE);
            }
        } else {  // 没登录
            userNameTextLayout.setVisibility(View.GONE);
            loginRegLayout.setVisibility(View.VISIBLE);
            userImgAndNameLayout.setClickable(false);
            vvipImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected DefaultMonitorListener getDataListener() {
        return new AccountDataListener();
    }

    /**
     * Reacts to the monitor callbacks: start refreshes the login layout while in the foreground,
     * end shows a cropped avatar if one exists, and changed resets the avatar to the default icon.
     */
    private class AccountDataListener extends DefaultMonitorListener {
        @Override
        public void onCartUpdateStart() {
            if (isForeground()) {
                refreshLoginState();
            }
        }

        @Override
        public void onCartUpdateEnd() {
            // A null URL means only an existing clip file can change the image here.
            loadUserImage(null);
        }

        @Override
        public void onCartChanged() {
            if (userImage != null) {
                userImage.setImageResource(R.drawable.myaccount_user_icon);
            }
        }
    }
}
