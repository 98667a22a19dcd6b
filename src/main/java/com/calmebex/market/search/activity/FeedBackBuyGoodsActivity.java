/*
 * Collects a description, an optional phone number and up to five photos, and submits them with
 * the keyWords and siSeq passed to start. loadData fetches the user's stored phone and shows it
 * masked; isValidPhone accepts the masked form and submitFeedback swaps it back for the real
 * number. refreshCommitState and setChecked set the commit button and share the cached
 * contentText, phoneText and checkMode fields, which onClick and submitFeedback later read. The
 * text watchers, key listener and upload helpers are each given this activity. Submitting either
 * hands the photos to a background upload task or posts the feedback at once, and a zero errorCode
 * in the reply closes the screen with the server message.
 */
package com.calmebex.market.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.utils.ActivityLauncher;
import com.torsano.lib.core.utils.Logger;
import com.torsano.lib.core.utils.ObjectUtils;
import com.torsano.lib.core.utils.TaskScheduler;
import com.torsano.lib.core.utils.UploadManager;
import com.torsano.lib.core.utils.image.ImageCompressor;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.UserImgSelectActivity;
import com.calmebex.market.account.bean.FeedCommitbean;
import com.calmebex.market.account.comment.adapter.CommentImageAdapter;
import com.calmebex.market.account.comment.params.CommentImageUrlBuilder;
import com.calmebex.market.application.FNConstants;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.merchandise.view.ItemActionListener;
import com.calmebex.market.common.request.CommonParamsManager;
import com.calmebex.market.detail.bean.noticeArrivalorDecline.NetNoticeInfo;
import com.calmebex.market.detail.params.DetailParamBuilder;
import com.calmebex.market.search.params.SearchParamBuilder;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.ImageSelectHelper;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.ProgressUtils;
import com.calmebex.market.view.FNNavigationBar;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 反馈购买
 */
public class FeedBackBuyGoodsActivity extends FNBaseActivity implements View.OnClickListener,
        ExNetIble, CommentImageAdapter.OnImageRemoveListener {

    /**
     * REQUEST_IMAGE is matched in onActivityResult for the picker; REQUEST_NOTICE_INFO and
     * REQUEST_MERCHANDISE_ADD are the network codes that onInitNet and onSuccess switch on.
     */
    private static final int REQUEST_IMAGE = 1; //选择照片
    /**
     * Inserted into the counter text when the views are built.
     */
    private static final int MAX_CONTENT_LENGTH = 500; //输入信息最大长度
    private static final int REQUEST_NOTICE_INFO = 2;
    private static final int REQUEST_MERCHANDISE_ADD = 3;
    private static final String EXTRA_KEY_WORDS = "key_words";
    private static final String EXTRA_SI_SEQ = "si_seq";

    private static final String TAG = FeedBackBuyGoodsActivity.class.getName();

    private BitmapUtils imageCacheHelper;

    private CommentImageAdapter imageAdapter;
    /* 图片部分的UI */
    private GridView photoGridView;

    /**
     * Body of the last commit reply, used for logging and its toast message.
     */
    private FeedCommitbean commitBean;
    private EditText contentEdit; //输入框
    EditText phoneEdit; //输入手机号码
    TextView contentNumText;//商品内容剩余几个字符
    private TextView commitText; //提交
    private TextView addImageText;
    private TextView preferentialText;

    private LinearLayout checkedLayout;
    private ImageView checkImage;
    private RelativeLayout addImageLayout;
    private String keyWords;
    private String siSeq;

    /**
     * Set only by setChecked, together with isChecked.
     */
    private int checkMode; //0:未选择优惠选项；1：选择了优惠选项
    /**
     * contentText and phoneText are snapshots taken by refreshCommitState; onClick and
     * submitFeedback read these rather than the edit texts, so they are only as fresh as the last
     * refresh.
     */
    private String contentText; //商品描述信息
    String phoneText; //输入的手机号码
    /**
     * Null until the notice reply brings the stored number, and sent instead of the field text
     * while the field still holds the masked form.
     */
    private String mPhone; //后面加*实际的号码

    /**
     * Starts true, so the form opens in discount mode and a valid phone is needed before commit.
     */
    private boolean isChecked = true; //判断是否显示“我要优惠”信息

    /* 图片 */
    ArrayList<String> imagePaths = new ArrayList<String>(); //选择图片的
    /**
     * Sent with the feedback and cleared at the start of every submit attempt.
     */
    ArrayList<String> uploadedImageIds = new ArrayList<String>();

    private TextWatcher contentWatcher = new ContentTextWatcher(this);

    private TextWatcher phoneWatcher = new PhoneTextWatcher(this);

    /**
     * Packs both values into the launch bundle, and either may be null.
     */
    public static void start(Activity act, String key_words, String si_seq) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_WORDS, key_words);
        bundle.putString(EXTRA_SI_SEQ, si_seq);
        ActivityLauncher.getInstance().startActivity(act, FeedBackBuyGoodsActivity.class, bundle);
    }

    @Override
    protected void onCreateContent() {
        super.onCreateContent();
        // initNet is given this activity, which implements ExNetIble; keyWords and siSeq stay null
        // when there is no intent.
        initNet(this, null, null);
        Intent intent = getIntent();
        if (intent != null) {
            keyWords = intent.getStringExtra(EXTRA_KEY_WORDS);
            siSeq = intent.getStringExtra(EXTRA_SI_SEQ);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_buygoods;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Bitmap cache tagged with the class name and released in onDestroy.
        imageCacheHelper = Utils.createBitmapUtils(mActivity, TAG);

        contentEdit = (EditText) findViewById(R.id.et_feed_buy_content);
        contentEdit.addTextChangedListener(contentWatcher);

        contentNumText = (TextView) findViewById(R.id.tv_goods_describe_num);
        // The counter text starts at the full 500-character allowance, formatted into an HTML
        // string resource.
        contentNumText.setText(Html.fromHtml(String.format(
                getString(R.string.comment_edit_num), MAX_CONTENT_LENGTH + "")));

        phoneEdit = (EditText) findViewById(R.id.et_feed_phone);
        phoneEdit.addTextChangedListener(phoneWatcher);
        phoneEdit.setOnKeyListener(new PhoneKeyListener(this));

        commitText = (TextView) findViewById(R.id.tv_feed_buy_commint);
        commitText.setOnClickListener(this);
        // Disabled at first because the description is empty.
        commitText.setEnabled(false);

        checkedLayout = (LinearLayout) findViewById(R.id.ll_feedback_checked);
        checkedLayout.setOnClickListener(this);
        checkImage = (ImageView) findViewById(R.id.iv_feedback_check);
        checkImage.setOnClickListener(this);
        preferentialText = (TextView) findViewById(R.id.tv_preferential_tellme);

        // Must run after checkImage, phoneEdit, preferentialText and commitText are found, since
        // setChecked touches all four.
        setChecked(isChecked); //默认选中

        addImageLayout = (RelativeLayout) findViewById(R.id.feed_add_image); //选择图片
        addImageLayout.setOnClickListener(this);
        photoGridView = (GridView) findViewById(R.id.gv_feed_photos);

        addImageText = (TextView) findViewById(R.id.tv_feed_add_text);
        addImageText.setText(getResources().getString(R.string.feed_add_image));
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The progress dialog is dismissed by onSuccess or onError; the "init" notice reply
        // carries the stored phone read in onSuccess.
        ProgressUtils.show(mActivity);
        Map<String, String> paramsMap = DetailParamBuilder.getInstance().buildNoticeParams("init");
        request(FNConstants.EnvConfig.getConfig().wirelessAPI.noticeArrivalordecline, paramsMap,
                REQUEST_NOTICE_INFO, true, NetNoticeInfo.class);
    }

    @Override
    public ItemActionListener createItemActionListener() {
        return new NetCallbackImpl(this);
    }

    @Override
    public void initNavigationBar(FNNavigationBar bar) {
        super.initNavigationBar(bar);
        initBackButton();
        bar.setTitle(R.string.feedback_buygoods_title);
    }

    /**
     * 刷新commit按钮的状态
     */
    final void refreshCommitState() {
        // 如果商品描述有文字
        contentText = contentEdit.getText().toString();
        phoneText = phoneEdit.getText().toString().trim();
        // The phone is trimmed but the description is not, so a description of only spaces counts
        // as non-empty; e.g. any text with checkMode 1 and phone "123" leaves commit disabled.
        if (contentText != null && contentText.length() > 0) {
            if (checkMode == 0) { //未选择优惠
                commitText.setEnabled(true);
            } else if (isValidPhone(phoneText) && (checkMode == 1)) { //选择了优惠，输入正确的手机号
                commitText.setEnabled(true);
            } else {
                commitText.setEnabled(false);
            }
        } else {
            commitText.setEnabled(false);
        }

    }

    /**
     * 判断手机号码的正确性，中间带*的11位号码也算
     */
    public boolean isValidPhone(String phoneNum) {
        // Returns false while contentEdit is null, that is, before initViews has run.
        boolean isPhone = false;
        if (contentEdit != null) {
            String phonenumStar = phoneNum;
            // Needs exactly 11 characters that either pass Utils.isPhoneNumber or have asterisks
            // in positions 2 through 8, e.g. "13*******45".
            if (phonenumStar.length() == 11 && Utils.isPhoneNumber(phoneNum)) { //不含有*的手机号码
                isPhone = true;
            } else if (phonenumStar.length() == 11 && phonenumStar.substring(2, 9).equals("*******")) {
                isPhone = true;
            } else {
                isPhone = false;
            }
        }

        return isPhone;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feed_add_image:       //添加图片
                // The picker opens only while fewer than five images are chosen, and the current
                // list goes along as the "image" extra with type 3.
                if (imagePaths.size() < 5) {
                    // When checkPermission returns false the picker is not started here, and
                    // ImageSelectPermissionCallback, given this activity, is handed to the check.
                    if (ImageSelectHelper.getInstance().checkPermission(this,
                            new ImageSelectPermissionCallback(this))) {
                        Intent intent = new Intent(mActivity, UserImgSelectActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("image", imagePaths);

                        startActivityForResult(intent, REQUEST_IMAGE);
                    }
                }
                break;

            case R.id.iv_feedback_check:    //图标
            case R.id.ll_feedback_checked: //“选择我要优惠”
                // Both the icon and the whole row flip the discount mode.
                setChecked(!isChecked);
                break;

            case R.id.tv_feed_buy_commint: //提交反馈
                // The tracking event is sent on every tap, even when the checks below stop the
                // submit.
                Track track = new Track(1);
                track.setPage_col("3061").setPage_id("118").setTrack_type("2");
                TrackUtils.onTrack(track);
                // Repeats the enable conditions against the cached snapshot, so a tap submits only
                // with a non-empty description and, in discount mode, a phone that passes
                // isValidPhone.
                if (checkMode == 0) {
                    //不要优惠
                    if (contentText != null && contentText.length() > 0) {
                        uploadImagesAndCommit();
                    }
                } else {
                    //我要优惠
                    if (contentText != null && contentText.length() > 0 && isValidPhone(phoneText)) {
                        uploadImagesAndCommit();
                    }
                }
                break;
        }
    }

    /**
     * 设置是否显示优惠信息
     */
    public void setChecked(boolean isChecked) {
        // Checked mode makes the phone field editable and dark and shows the discount note; commit
        // is forced off when there is no description snapshot yet or the phone fails validation,
        // and is otherwise left as it was.
        if (isChecked) {
            checkImage.setImageResource(R.drawable.icon_feedbuy_check);
            checkMode = 1;
            phoneEdit.setFocusable(true);
            phoneEdit.setFocusableInTouchMode(true);
            phoneEdit.setTextColor(mContext.getResources().getColor(R.color.color_black));
            preferentialText.setVisibility(View.VISIBLE);
            if (contentText == null || !isValidPhone(phoneText)) {
                commitText.setEnabled(false);
            }
        } else {
            // Unchecked mode locks and greys the phone field and enables commit whenever a
            // non-empty description snapshot exists, since no phone is needed.
            checkImage.setImageResource(R.drawable.check_normal);
            checkMode = 0;
            phoneEdit.setFocusable(false);
            phoneEdit.setFocusableInTouchMode(false);
            phoneEdit.setTextColor(mContext.getResources().getColor(R.color.color_light_grey));
            preferentialText.setVisibility(View.INVISIBLE);
            if (contentText != null && contentText.length() > 0) {
                commitText.setEnabled(true);
            }
        }

        // Stored last, so the next toggle in onClick reads the mode just applied.
        this.isChecked = isChecked;
    }

    public void uploadImagesAndCommit() {
        //显示进度
        ProgressUtils.showCancelable(mActivity, false);
        // Limits are set on the shared compressor before any upload: a max size of 1024 * 200 =
        // 204800 and temp output under the app's temp cache directory.
        ImageCompressor.getInstance()
                .setMaxSize(mActivity, 1024 * 200);
        ImageCompressor.getInstance()
                .setPath(FNConstants.AppPaths.tempCacheDir);
        //开启线程上传图片
        uploadedImageIds.clear();
        // With photos the work goes to ImageUploadTask on the scheduler; without photos the
        // feedback is posted at once with an empty id list.
        if (imagePaths.size() > 0) {
            TaskScheduler.getInstance()
                    .execute(new ImageUploadTask(FeedBackBuyGoodsActivity.this));
        } else {
            submitFeedback();
        }
    }

    public void uploadImages(final ArrayList<String> paths) {

        // Starts one upload per path under the form field "userfile", builds params from each
        // index (0 for the first image), and gives each callback the full path list; uploads are
        // issued in the loop without waiting for earlier ones.
        for (int i = 0; i < paths.size(); i++) {
            UploadManager.getInstance()
                    .uploadFile("userfile", paths.get(i),
                            FNConstants.EnvConfig.getConfig().wirelessAPI.toolUpimg,
                            CommentImageUrlBuilder.getInstance().buildUploadParams(i),
                            new ImageUploadCallback(FeedBackBuyGoodsActivity.this, paths));
        }
    }

    /**
     * 提交反馈
     */
    public void submitFeedback() {

        //如果输入的是***的号码，则发送原来的手机号
        String phone = checkMode == 0 ? ""
                : phoneText != null && phoneText.substring(2, 9).equals("*******") ? mPhone : phoneText;

        // Sends the description snapshot, the collected upload ids, keyWords, siSeq, checkMode and
        // the resolved phone, which is empty when checkMode is 0.
        Map<String, String> paramsMap =
                SearchParamBuilder.getInstance().buildFeedbackParams(contentText, uploadedImageIds, keyWords, siSeq, checkMode, phone);
        request(FNConstants.EnvConfig.getConfig().wirelessAPI.merchandiseAdd,
                paramsMap, REQUEST_MERCHANDISE_ADD, true, FeedCommitbean.class);

    }

    @Override
    public Map<String, String> onInitNet(int requestCode) {
        // Both known request codes get the shared common parameters, and any other code gets null.
        HashMap<String, String> paramsMap = null;
        switch (requestCode) {
            case REQUEST_NOTICE_INFO:
            case REQUEST_MERCHANDISE_ADD:
                paramsMap = CommonParamsManager.getInstance().getCommonParams();
                break;
        }
        return paramsMap;
    }

    @Override
    public void onSuccess(int requestCode, Object object, boolean isCache, String message) {
        // Dismissed first, so the dialog closes even for empty replies.
        ProgressUtils.dismiss();
        if (ObjectUtils.getInstance().isEmpty(object)) return;
        switch (requestCode) {
            case REQUEST_NOTICE_INFO:
                if (object instanceof NetNoticeInfo) {
                    NetNoticeInfo mNetNoticeInfo = (NetNoticeInfo) object;
                    // Only a reply with errorCode 0 and a body is used, and the body is itself a
                    // NetNoticeInfo.
                    if (mNetNoticeInfo != null && mNetNoticeInfo.errorCode == 0 && mNetNoticeInfo.body != null) {
                        NetNoticeInfo b = (NetNoticeInfo) mNetNoticeInfo.body;
                        if (b != null) {
                            mPhone = b.phone;
                            if (mPhone != null && mPhone.length() > 0) {
                                // Shows the masked form, which isValidPhone accepts and
                                // submitFeedback swaps back for mPhone.
                                phoneEdit.setText(Utils.maskPhone(mPhone));
                            }
                        }
                    }
                }
                break;
            case REQUEST_MERCHANDISE_ADD:
                if (object instanceof FeedCommitbean) {
                    FeedCommitbean commitbean = (FeedCommitbean) object;
                    // When the shared success handler consumes the reply, nothing more happens
                    // here.
                    if (handlerOnSuccess(requestCode, commitbean))
                        return;
                    if (commitbean.body != null) {
                        commitBean = commitbean.body;
                        if (commitBean != null) {
                            Logger.getInstance().i(TAG + "code==" + commitBean);//记录

                        }
                        // The success test reads errorCode from the outer reply while the toast
                        // text comes from its body, and a non-zero code leaves the form open and
                        // filled.
                        final int code = commitbean.errorCode;

                        // 成功
                        if (code == 0) {
                            mActivity.finish();
                            ToastUtils.showToast(commitBean.getMsg());
                        }
                    }
                }
                break;

        }
    }

    @Override
    public void onError(int requestCode, int failureCode, String codeDes, String message) {
        // Only the progress dialog is dismissed, and the form keeps its input.
        ProgressUtils.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE: // 选择照片

                if (resultCode == RESULT_OK && data != null) {
                    String path = null;
                    // Flag 1 replaces the whole list with the returned paths and flag 2 appends
                    // one path; any other flag leaves the list unchanged but still refreshes the
                    // image area.
                    switch (data.getFlags()) { //单张图片/多张图片
                        case 1: // 多选图片

                            ArrayList<String> pathList = data.getStringArrayListExtra("image");
                            // Cleared and refilled in place, so imagePaths stays the same list
                            // object that the adapter was built with.
                            imagePaths.clear();
                            for (int i = 0; i < pathList.size(); i++) {
                                imagePaths.add(pathList.get(i));
                            }
                            break;
                        case 2: // 单选图片
                            path = data.getStringExtra("path");
                            imagePaths.add(path);
                            break;
                    }
                    refreshImageArea();
                    // The adapter is created on the first result only, and later results just
                    // notify it.
                    if (imageAdapter == null) {
                        imageAdapter = new CommentImageAdapter(
                                mActivity, imagePaths, imageCacheHelper);
                        imageAdapter.setOnImageRemoveListener(this);
                        photoGridView.setAdapter(imageAdapter);
                    }

                    imageAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 图片区域的UI
     */
    private void refreshImageArea() {
        // No images hides the grid and resets the label; one to five images shows the grid and a
        // label with the remaining count, e.g. 3 images gives 5 - 3 = 2.
        if (imagePaths.size() == 0) {
            photoGridView.setVisibility(View.GONE);
            addImageLayout.setEnabled(true);
            addImageText.setText(getResources().getString(R.string.feed_add_image));
        } else if (imagePaths.size() > 5) {
            addImageLayout.setEnabled(false);
        } else {
            if (photoGridView.getVisibility() != View.VISIBLE && imagePaths.size() > 0 && imagePaths.size() <= 5) {
                photoGridView.setVisibility(View.VISIBLE);
            }
            addImageLayout.setEnabled(true);
            addImageText.setText(Html.fromHtml(String.format(
                    getString(R.string.feedback_buy_add_image),
                    5 - imagePaths.size() + "")));
        }
        // This final check overrides the branches above, so adding stays enabled only below five
        // images.
        if (imagePaths.size() < 5) {
            addImageLayout.setEnabled(true);
        } else {
            addImageLayout.setEnabled(false);
        }
    }

    @Override
    public void onImageRemoved(int position) {
        // Removes the image from the list first, then redraws the grid and recomputes the label
        // and add button, so removing the last image hides the grid again.
        imagePaths.remove(position);
        imageAdapter.notifyDataSetChanged();

        refreshImageArea();
    }

    @Override
    protected void onDestroy() {
        // The bitmap cache created in initViews is released and the field nulled before the base
        // class tears down.
        Utils.releaseBitmapUtils(imageCacheHelper);
        imageCacheHelper = null;
        super.onDestroy();
    }

}
