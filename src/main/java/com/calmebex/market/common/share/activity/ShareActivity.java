/*
 * Shows a bottom share board and sends one set of share data to the chosen target. initShareData
 * reads the launching Intent into fields and into one UMShareData, and initialises the share
 * manager. setupLayout then inflates the board and routes every button to onClick. Share buttons
 * go through performShare: it logs a track event when from is FROM_TRACKED, then calls the
 * matching performShareOf method or copies text to the clipboard. onActivityResult hands results
 * to the share manager, and every close goes through finish so the slide-out animation plays.
 */
package com.calmebex.market.common.share.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;

import com.torsano.lib.core.cache.ActivityNavigator;
import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.lib.LibMgrOfUMShare;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ShareActivity extends FNBaseActivity implements View.OnClickListener {

    public final static String KEY_URL = "url";
    public final static String KEY_TITLE = "title";
    public final static String KEY_CONTENT = "content";
    public final static String KEY_IMAGE_SOURCE = "imageSource";
    public final static String KEY_IS_ADD_TITLE = "isAddTitle";
    public final static String KEY_SMSEQ = "smseq";
    public final static String KEY_FROM = "from";
    /**
     * Value of the from extra that turns on click tracking. Any other value sends no track events,
     * including the default 0 used when the extra is missing.
     */
    public final static int FROM_TRACKED = 1;

    private String isAdd = null;// 为"1"或"2"时复制的内容包含标题

    /**
     * The Bundle built here carries none of the KEY_ extras, so initShareData reads null for each
     * string and 0 for from.
     */
    public static void start(Activity context) {
        Bundle bundle = new Bundle();
        ActivityNavigator.getInstance().startActivity(context, ShareActivity.class, bundle);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.share_board_bottom;
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        initShareData();
        setupLayout(this);
    }

    /**
     * Must run before setupLayout. Clicks only become possible once setupLayout attaches the
     * listeners, so performShare never sees a null shareData.
     */
    private void initShareData() {
        Intent intent = getIntent();
        url = intent.getStringExtra(KEY_URL);
        title = intent.getStringExtra(KEY_TITLE);
        content = intent.getStringExtra(KEY_CONTENT);
        imageSource = intent.getStringExtra(KEY_IMAGE_SOURCE);
        isAdd = intent.getStringExtra(KEY_IS_ADD_TITLE);
        smseq = intent.getStringExtra(KEY_SMSEQ);
        from = intent.getIntExtra(KEY_FROM, 0);
        shareData = new LibMgrOfUMShare.UMShareData();
        shareData.url = this.url;
        shareData.title = this.title;
        shareData.content = this.content;
        shareData.isAdd = this.isAdd;
        shareData.imageUri = this.imageSource;

        //在分享之前先初始化
        LibMgrOfUMShare.getInstance(this).init(false);
    }

    private void setupLayout(Context context) {

        // Every share button, the cancel button and the view_touch area on this inflated view
        // report to onClick.
        View socialView = LayoutInflater.from(context).inflate(R.layout.share_board_bottom, null);

        socialView.findViewById(R.id.wechat).setOnClickListener(this);
        socialView.findViewById(R.id.wechat_circle).setOnClickListener(this);
        socialView.findViewById(R.id.sina).setOnClickListener(this);
        socialView.findViewById(R.id.qq).setOnClickListener(this);
        socialView.findViewById(R.id.qzone).setOnClickListener(this);
        socialView.findViewById(R.id.sms).setOnClickListener(this);
        socialView.findViewById(R.id.copy_link).setOnClickListener(this);
        socialView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        socialView.findViewById(R.id.view_touch).setOnClickListener(this);
        setContentView(socialView);
    }

    private String url;
    private String title;
    private String content;
    private String imageSource;
    private String smseq;//跟踪码
    public int from;
    /**
     * Built once in initShareData and passed unchanged to every performShareOf call.
     */
    private LibMgrOfUMShare.UMShareData shareData;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping view_touch closes the board without logging anything. Cancel closes it too,
            // but logs first when tracking is on.
            case R.id.view_touch:
                finish();
                break;
            case R.id.wechat:
            case R.id.wechat_circle:
            case R.id.qq:
            case R.id.qzone:
            case R.id.copy_link:
            case R.id.sms:
            case R.id.sina:
                // All seven share targets, copy_link and sms included, go through performShare, so
                // the share event is logged once before the target is handled.
                performShare(view);
                break;
            case R.id.btn_cancel:
                if (from == FROM_TRACKED) {
                    // Track你点击取消按钮
                    Track track = new Track(1);
                    // The cancel event uses page_col 3038 on page 9 and puts the tracking code
                    // smseq in the column content.
                    track.setPage_col("3038")
                            .setPage_id("9")
                            .setTrack_type("2")
                            .setCol_pos_content(smseq);
                    TrackUtils.onTrack(track);
                }
                finish();
                break;
            default:
        }
    }

    /**
     * 点击事件发生时
     *
     * @param view 被点击的控件
     */
    private void performShare(View view) {
        int id = view.getId();
        // Concatenating with an empty string turns the CharSequence into a String. A missing
        // content description becomes the text "null" rather than a null value.
        String buttonName = view.getContentDescription() + "";

        if (from == FROM_TRACKED) {
            // Track你点击分享按钮
            Map<String, String> remarks = new HashMap<>();
            // sku_id is filled from smseq, the same value the cancel event sends as column
            // content.
            remarks.put("button_name", buttonName);
            remarks.put("sku_id", smseq);
            Track track = new Track(1);
            track.setPage_col("3037")
                    .setPage_id("9")
                    .setTrack_type("2")
                    .setRemarks(BooleanParser.getInstance().toJson(remarks));
            TrackUtils.onTrack(track);
        }

        // Only copy_link closes the board itself. The other targets hand shareData to
        // LibMgrOfUMShare and leave this activity open.
        switch (id) {
            case R.id.wechat:
                LibMgrOfUMShare.getInstance(this).performShareOfWX(shareData);
                break;
            case R.id.wechat_circle:
                LibMgrOfUMShare.getInstance(this).performShareOfWXCircle(shareData);
                break;
            case R.id.qq:
                LibMgrOfUMShare.getInstance(this).performShareOfQQ(shareData);
                break;
            case R.id.qzone:
                LibMgrOfUMShare.getInstance(this).performShareOfQZone(shareData);
                break;
            case R.id.copy_link:
                copyLink();
                finish();
                break;
            case R.id.sms:
                LibMgrOfUMShare.getInstance(this).performShareOfSMS(shareData);
                break;
            case R.id.sina:
                LibMgrOfUMShare.getInstance(this).performShareOfSina(shareData);
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from screens the share manager opened arrive at this activity. Without this
        // forward, the manager's SsoHandler would never receive them.
        LibMgrOfUMShare.getInstance(this).SsoHandler(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // The transition is set right after super.finish. Cancel, the outside tap and copy_link
        // all close through this method, so each gets the slide_out_to_bottom animation.
        super.finish();
        overridePendingTransition(R.anim.slide_out_to_bottom, 0);
    }

    /**
     * 复制包含一段文字和链接的内容
     */
    private void copyLink() {

        ClipboardManager copy = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null isAdd is mapped to an empty string because a switch on a null String throws
        // NullPointerException. Empty then falls to the default case.
        switch (isAdd == null ? "" : isAdd) {
            // Example: isAdd "1" or "2" uses the normal format with title, content and url. isAdd
            // null or "0" uses the short format with only content and url.
            case "1":
                copy.setText(String.format(getString(R.string.share_copy_content_normal), title, content, url));
                break;
            case "2":
                copy.setText(String.format(getString(R.string.share_copy_content_normal), title, content, url));
                break;
            default:
                copy.setText(String.format(getString(R.string.share_copy_content_short), content, url));
                break;

        }
        // The toast is shown after whichever format was copied.
        ToastUtils.showShortToastRes(R.string.copy_success);
    }
}
