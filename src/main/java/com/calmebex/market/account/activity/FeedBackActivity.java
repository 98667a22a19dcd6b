/*
 * Collects a feedback message of up to 100 characters, up to five images, a contact string and a
 * feedback type, then sends it in two stages. Tapping the type row fetches the type list from the
 * server and shows it in a single-choice dialog. The image row opens a picker whose result lands
 * in onActivityResult and fills mList. Text changes go through a watcher into updateTextCount,
 * which caches the lengths that the commit click checks later. Commit runs prepareUpload, which
 * either hands the images to a background compress task or goes straight to submitFeedback; the
 * network replies arrive in onSuccess or onError, keyed by request code.
 */
package com.calmebex.market.account.activity;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torsano.lib.core.cache.FileUploader;
import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.TaskExecutor;
import com.torsano.lib.core.cache.ToastManager;
import com.torsano.lib.core.storage.ImageCompressor;
import com.torsano.lib.core.ible.ExNetIble;
import com.calmebex.market.R;
import com.calmebex.market.account.bean.FeedCommitbean;
import com.calmebex.market.account.bean.FeedTypeBean;
import com.calmebex.market.account.comment.adapter.CommentImageAdapter;
import com.calmebex.market.account.comment.request.CommentReferRequest;
import com.calmebex.market.account.comment.request.FeedbackRequest;
import com.calmebex.market.application.AppConfig.AppPaths;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 意见反馈
 */
public class FeedBackActivity extends FNBaseActivity implements View.OnClickListener, ExNetIble
        , CommentImageAdapter.OnImageDeleteListener {

    /**
     * Request code 4 is matched against picker results in onActivityResult, while 5 and 6 tag the
     * two network calls so that onInitNet and onSuccess can tell them apart.
     */
    private static final int IMAGE_REQUEST_CODE = 4;
    private static final int FEED_TYPE_REQUEST_CODE = 5;
    private static final int FEED_COMMIT_REQUEST_CODE = 6;
    private static final String TAG = FeedBackActivity.class.getName();
    private TextView titleView;
    private BitmapUtils bitmapUtils;
    private TextView backButton;
    private TextView titleRightView;
    TextView feedTypeView;
    private TextView commitView;
    TextView textNumView;
    private TextView addImageTextView;
    private ImageView moreView;
    private EditText contentEdit;
    private EditText contactEdit;
    private RelativeLayout addImageLayout;
    private GridView photoGrid;
    private CommentImageAdapter imageAdapter;
    /**
     * Untrimmed and trimmed character counts of the content box, cached by updateTextCount; the
     * commit click reads these and not the live text.
     */
    private int contentLength;
    private int trimmedContentLength;
    private FeedTypeBean feedTypeBean;
    private FeedCommitbean commitBean;
    /**
     * One-based type number sent with the feedback, set from selectedTypeIndex in submitFeedback.
     */
    private int selectedType;
    /**
     * Dialog item labels, rebuilt from feedTypeDescriptions on each successful type request.
     */
    private String[] feedTypeNames;
    /**
     * Local paths of the chosen images, shared with the image adapter so edits show after
     * notifyDataSetChanged; the add-image click stops opening the picker once this holds 5.
     */
    ArrayList<String> mList = new ArrayList<>();
    /**
     * Server paths of uploaded images; prepareUpload empties it and submitFeedback reads it
     * through getUploadedPaths.
     */
    ArrayList<String> uploadedPaths = new ArrayList<>();
    /**
     * Zero-based index of the chosen type, preselected in the dialog; the default 0 is sent as
     * type 1.
     */
    int selectedTypeIndex = 0;
    /**
     * Cleared on every type-row tap before the request, so a repeated tap doesn't append the same
     * descriptions twice.
     */
    private ArrayList<String> feedTypeDescriptions = new ArrayList<>();

    @Override
    protected int exInitLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        initIble(this, null, null);
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        bitmapUtils = Utils.createBitmapUtils(mActivity, TAG);
        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        titleRightView = (TextView) findViewById(R.id.title_right);
        titleRightView.setOnClickListener(this);
        commitView = (TextView) findViewById(R.id.tv_feed_commint);
        // Commit starts with its inactive background; updateTextCount and updateImageState switch
        // it as the content or images change.
        commitView.setBackgroundResource(R.drawable.feedback_commit_not);
        commitView.setOnClickListener(this);
        feedTypeView = (TextView) findViewById(R.id.tv_feed_back_type);
        feedTypeView.setOnClickListener(this);
        moreView = (ImageView) findViewById(R.id.iv_feed_back_more);
        moreView.setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.et_feed_content);
        // textWatcher is a field initialised at construction, so it already exists here even
        // though it is declared further down.
        contentEdit.addTextChangedListener(textWatcher);
        textNumView = (TextView) findViewById(R.id.tv_feed_text_num);
        // Shows the counter with 100 before any typing; updateTextCount later replaces this text
        // with the num it receives.
        textNumView.setText(Html.fromHtml(String.format(getString(R.string.feed_text_num), "100")));
        addImageLayout = (RelativeLayout) findViewById(R.id.feed_add_image);
        addImageLayout.setEnabled(true);
        addImageLayout.setOnClickListener(this);
        photoGrid = (GridView) findViewById(R.id.gv_feed_photos);
        // The grid stays hidden until updateImageState sees at least one image.
        photoGrid.setVisibility(View.GONE);
        addImageTextView = (TextView) findViewById(R.id.tv_feed_add_text);
        contactEdit = (EditText) findViewById(R.id.et_feed_contact);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        titleView.setText(R.string.feed_back);
        titleRightView.setVisibility(View.VISIBLE);
        titleRightView.setText(R.string.feed_commit);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.tv_feed_back_type:
            case R.id.iv_feed_back_more:
                feedTypeDescriptions.clear();
                //采集意见反馈
                Track track = new Track(1).setPage_col("6111").setPage_id("97").setTrack_type("2");
                TrackUtils.onTrack(track);
                // The loading dialog shown here is dismissed in onSuccess or onError for this
                // request.
                LoadingDialog.showDialog(mActivity, false);
                Map<String, String> map = FeedbackRequest.getInstance().getFeedbackInfo();
                requestPostByBody(EnvConfig.getNetConfig().wirelessAPI.feedbackType, map, FEED_TYPE_REQUEST_CODE, true, FeedTypeBean.class);
                break;
            case R.id.feed_add_image:
                // The picker opens only while fewer than 5 images are chosen; the current list
                // goes along as the "image" extra, with type 3.
                if (mList.size()<5){
                    Intent intent = new Intent(mActivity, UserImgSelectActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("image", mList);
                    startActivityForResult(intent, IMAGE_REQUEST_CODE);
                }

                break;
            case R.id.tv_feed_commint:
            case R.id.title_right:
                // This empty check and the length checks below form one else chain, so only one
                // of them applies.
                if (trimmedContentLength == 0 && mList.size() == 0){
                    ToastUtils.showShortToast(getResources().getString(R.string.feed_contnent_none));
                }
                // Uploading needs at most 100 characters of content (untrimmed length), and either
                // some content or at least one image.
                else if (contentLength<=100 && (contentLength>0 || mList.size()>0)){
                    prepareUpload();
                } else if(contentLength>100){
                    ToastUtils.showShortToast(getResources().getString(R.string.feed_content_more));
                }
                //采集点击提交
                Track trackCommint = new Track(1).setPage_col("6112").setPage_id("97").setTrack_type("2")
                        .setCol_position(view.getId() == R.id.title_right ? "1" : "2").setCol_pos_content(""+(selectedTypeIndex+1));
                TrackUtils.onTrack(trackCommint);
                break;
        }
    }

    public void prepareUpload() {
        LoadingDialog.showDialog(mActivity, false);
        // The compressor gets a 200 * 1024 limit and the temp cache directory before the task is
        // started.
        ImageCompressor.getInstance().init(mActivity, 200 * 1024);
        ImageCompressor.getInstance().setPath(AppPaths.tempCachePath);
        // Cleared before every attempt so that paths from an earlier attempt are not sent again.
        uploadedPaths.clear();
        // With no images the compress step is skipped and the feedback goes out at once with an
        // empty pic field.
        if (mList.size() > 0) {
            TaskExecutor.getInstance().execute(new FeedBackImageCompressTask(this));
        } else {
            submitFeedback();
        }
    }

    public void uploadImages(ArrayList<String> fileList) {
        // Starts one upload per file under the form field "userfile"; each upload gets its own
        // callback, and all of them hold the same fileList.
        for (int i = 0; i < fileList.size(); i++) {
            FileUploader.getInstance().upload("userfile", fileList.get(i), EnvConfig.getNetConfig().wirelessAPI.toolUpimg,
                    CommentReferRequest.getInstance().getFeedbackRefererParams(), new
                            FeedbackUploadCallback(this, fileList));
        }
    }

    public void submitFeedback() {
        String content = contentEdit.getText().toString();
        // The device model is sent in the phone parameter.
        String phone = Build.MODEL;
        String contact = contactEdit.getText().toString();
        // Server types are one-based, so index 0 is sent as 1.
        selectedType = selectedTypeIndex + 1;
        // Uploaded paths are cut to their "/pic" part and joined with semicolons, e.g. two images
        // give "/pic/a.jpg;/pic/b.jpg".
        String pic = joinWithSemicolon(getUploadedPaths());
        Map<String, String> map = FeedbackRequest.getInstance().submitFeedback(pic, content, phone, contact, selectedType);
        requestPostByBody(EnvConfig.getNetConfig().wirelessAPI.addFeedback, map, FEED_COMMIT_REQUEST_CODE, true, FeedCommitbean.class);
    }


    public ArrayList<String> getUploadedPaths() {
        // When uploadedPaths is empty it is returned as it is; otherwise a new list is filled, so
        // the stored paths are not modified.
        ArrayList<String> ret = uploadedPaths.size() == 0 ? uploadedPaths : new ArrayList<String>();
        for (int i = 0; i < uploadedPaths.size(); i++)
            ret.add(i, uploadedPaths.get(i).substring(uploadedPaths.get(i).indexOf("/pic")));
        return ret;
    }

    /**
     * Joins items with ";" between them: null gives null, an empty list gives "", and ["a","b"]
     * gives "a;b".
     */
    public static String joinWithSemicolon(ArrayList<String> array) {
        if (array == null)
            return null;
        StringBuilder builder = new StringBuilder();
        // The flag becomes true after the first item, so a separator goes only before the second
        // and later items.
        boolean isFirst = false;
        for (String ar : array) {
            if (isFirst) {
                builder.append(";");
            } else {
                isFirst = true;
            }
            builder.append(ar);
        }
        return builder.toString();
    }

    /**
     * Shows feedTypeNames as a single-choice list with selectedTypeIndex preselected, and
     * FeedbackTypeSelectCallback receives the choice; feedTypeNames must be filled first, which
     * onSuccess does before calling this.
     */
    private void showFeedTypeDialog() {
        MaterialDialog.Builder alert = new MaterialDialog.Builder(this);
        alert.title(getResources().getString(R.string.feed_type_select))
                .titleGravity(GravityEnum.CENTER)
                .items(feedTypeNames)
                .itemsCallbackSingleChoice(selectedTypeIndex, new FeedbackTypeSelectCallback(this))
                .positiveText(getResources().getString(R.string.positive_button))
                .positiveColor(getResources().getColor(R.color.color_cyan_07bfb5));
        alert.show();
    }

    private TextWatcher textWatcher = new ContentTextWatcher(this);

    final void updateTextCount(int num) {
        // Both lengths are recomputed from the current text; num is only shown in the counter
        // string and is not derived here.
        contentLength = contentEdit.getText().toString().length();
        trimmedContentLength = contentEdit.getText().toString().trim().length();
        // Of the two background checks the second runs last, so for any length from 1 to 100 the
        // active background wins, even when the trimmed text is empty.
        if (trimmedContentLength == 0 || contentLength>100){
            commitView.setBackgroundResource(R.drawable.feedback_commit_not);
        }
        if (contentLength>0 && contentLength<=100){
            commitView.setBackgroundResource(R.drawable.feedback_commit);
        }
        // Over 100 characters the counter switches to the feed_text_long format.
        if (contentLength > 100) {
            textNumView.setText(Html.fromHtml(String.format(getString(R.string.feed_text_long), "" + num)));
        } else {
            textNumView.setText(Html.fromHtml(String.format(getString(R.string.feed_text_num), "" + num)));
        }
    }

    private void updateImageState() {
        // Brings the grid visibility, the add row and the commit background in line with the size
        // of mList.
        if (mList.size() == 0) {
            photoGrid.setVisibility(View.GONE);
            addImageLayout.setEnabled(true);
            commitView.setBackgroundResource(R.drawable.feedback_commit_not);
            addImageTextView.setText(getResources().getString(R.string.feed_add_image));
        } else if(mList.size()>5){
            addImageLayout.setEnabled(false);
        } else {
            if (photoGrid.getVisibility() != View.VISIBLE&&mList.size() > 0&&mList.size()<=5) {
                photoGrid.setVisibility(View.VISIBLE);
            }
            addImageLayout.setEnabled(true);
            commitView.setBackgroundResource(R.drawable.feedback_commit);
            // The label shows how many more images fit, e.g. 2 chosen give 3.
            addImageTextView.setText("还可以上传"+(5-mList.size())+"张图片");
        }
        // This final check sets the add row's state in every case: at exactly 5 the branch above
        // enables it and this disables it again.
        if (mList.size() < 5){
            addImageLayout.setEnabled(true);
        } else {
            addImageLayout.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                // The picker's result kind comes in the intent flags: 1 replaces the whole
                // selection with the returned "image" list, 2 appends a single "path", and any
                // other value leaves mList unchanged.
                switch (data.getFlags()) {
                    case 1:
                        ArrayList<String> imageList = data.getStringArrayListExtra("image");
                        mList.clear();
                        for (int s = 0; s < imageList.size(); s++) {
                            mList.add(imageList.get(s));
                        }
                        break;
                    case 2:
                        String localFile = data.getStringExtra("path");
                        mList.add(localFile);
                        break;
                }
                updateImageState();
                // The adapter is created on the first result and wraps mList itself, so later
                // changes only need notifyDataSetChanged.
                if (imageAdapter == null) {
                    imageAdapter = new CommentImageAdapter(mActivity, mList, bitmapUtils);
                    imageAdapter.setOnImageDeleteListener(this);
                    photoGrid.setAdapter(imageAdapter);
                }
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public Map<String, String> onInitNet(int requestCode) {
        // Both requests use the shared empty parameter map; any other code gets null.
        switch (requestCode) {
            case FEED_TYPE_REQUEST_CODE:
            case FEED_COMMIT_REQUEST_CODE:
                return MiscRequestManager.getInstance().getEmptyParams();
        }
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object entity, boolean cache, String method) {
        // Dismissed before the null check, so the loading dialog closes even when the reply is
        // empty.
        LoadingDialog.dismiss();
        if (StringHelper.getInstance().isNull(entity)) {
            return;
        }
        switch (requestCode) {
            case FEED_TYPE_REQUEST_CODE:
                if (entity instanceof FeedTypeBean) {
                    FeedTypeBean feedTypeBean = (FeedTypeBean) entity;
                    if (isError(requestCode, feedTypeBean) || feedTypeBean.body == null) {
                        return;
                    }
                    this.feedTypeBean = feedTypeBean.body;
                    if (this.feedTypeBean != null) {
                        // Descriptions keep the server order, so a dialog index points to the same
                        // position in the server list.
                        for (int i = 0; i < this.feedTypeBean.getList().size(); i++) {
                            feedTypeDescriptions.add(i, this.feedTypeBean.getList().get(i).getDesc());
                        }
                        feedTypeNames = new String[feedTypeDescriptions.size()];
                        feedTypeNames = feedTypeDescriptions.toArray(feedTypeNames);
                    }
                    // The dialog opens only for errorCode 0, after the names have been built.
                    if (feedTypeBean.errorCode == 0) {
                        showFeedTypeDialog();
                    }
                }
                break;
            case FEED_COMMIT_REQUEST_CODE:
                if(entity instanceof FeedCommitbean){
                    FeedCommitbean commitbeanres = (FeedCommitbean) entity;
                    if(isError(requestCode,commitbeanres)||commitbeanres.body==null){
                        return;
                    }
                    this.commitBean = commitbeanres.body;
                    if (this.commitBean != null) {
                        Logger.getInstance().i(TAG + "code==" + this.commitBean);
                    }
                    // On errorCode 0 the screen closes and the server's message is shown as a
                    // toast.
                    if (commitbeanres.errorCode==0){
                        mActivity.finish();
                        ToastUtils.showShortToast(this.commitBean.getMsg());
                    }
                }
                break;


        }
    }

    @Override
    public void onError(int requestCode, int networkCode, String e, String json) {
        LoadingDialog.dismiss();
        // Only networkCode -2 shows the network-error toast; every error is logged with its
        // request code.
        if(networkCode==-2){
            ToastManager.getInstance().show(mContext, R.string.net_error);
        }
        Logger.getInstance().e("Exception " + TAG + "=e{" + networkCode + "}/message{" + e + "}/what{" + requestCode + "}");
    }

    @Override
    protected void onDestroy() {
        // The bitmap loader is released and its reference dropped before super.onDestroy runs.
        Utils.releaseBitmapUtils(bitmapUtils);
        bitmapUtils = null;
        super.onDestroy();
    }

    @Override
    public void onImageDelete(int pos) {
        // pos indexes mList, which backs the adapter; updateImageState then re-enables the add
        // row, and it hides the grid once the list is empty.
        mList.remove(pos);
        imageAdapter.notifyDataSetChanged();
        updateImageState();
    }
}
