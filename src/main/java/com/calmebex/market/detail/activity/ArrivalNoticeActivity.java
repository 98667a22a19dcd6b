/*
 * Lets the user leave a phone number to be told when an item comes back in stock. A caller
 * launches it through start, which packs the item's picture, name, price, spec, seq and url into a
 * bundle. exInitBundle reads these back, exInitView draws the item card and wires the phone field
 * and confirm button, and exInitAfter posts an "init" request whose reply may prefill the phone.
 * The init call and the confirm call go to the same noticeArrivalordecline endpoint, and onSuccess
 * tells them apart by REQUEST_INIT and REQUEST_CONFIRM. A successful confirm sets RESULT_OK and
 * closes the screen, so the caller learns of it in onActivityResult.
 */
package com.calmebex.market.detail.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.lib.core.cache.ActivityNavigator;
import com.torsano.lib.core.cache.BooleanParser;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.ToastManager;
import com.torsano.lib.core.ible.ExNetIble;
import com.calmebex.market.R;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.detail.bean.noticeArrivalorDecline.NetNoticeInfo;
import com.calmebex.market.detail.request.NoticeRequest;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.ClearEditText;
import com.calmebex.market.view.FNNavigationBar;
import com.lidroid.xutils.BitmapUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 到货通知
 */
public class ArrivalNoticeActivity extends FNBaseActivity implements TextWatcher, View.OnClickListener, ExNetIble {
    private static final String TAG = ArrivalNoticeActivity.class.getName();
    /**
     * Bundle keys shared by start and exInitBundle. Both sides must use these same constants, or
     * the extras are read back as null.
     */
    private static final String KEY_GOODS_PIC = "goods_pic";
    private static final String KEY_GOODS_NAME = "goods_name";
    private static final String KEY_GOODS_PRICE = "goods_price";
    private static final String KEY_GOODS_SPEC = "goods_spec";
    private static final String KEY_GOODS_SEQ = "goods_seq";
    private static final String KEY_GOODS_URL = "goods_url";

    /**
     * Created in exInitView, then released and set to null in onDestroy.
     */
    private BitmapUtils imageLoader;
    /**
     * The item fields start empty, but exInitBundle overwrites them with getStringExtra, which
     * yields null for any extra the caller left out.
     */
    private String picUrl = "";
    private String mName = "";
    private String mPrice = "";
    private String spec = "";
    private String seq = "";
    private String url = "";

    /**
     * Request ids given to requestPostByBody and passed back to onInitNet, onSuccess and onError
     * to tell the two calls apart.
     */
    private final static int REQUEST_INIT = 1;
    private final static int REQUEST_CONFIRM = 2;

    private ClearEditText cellPhoneEdit;
    private TextView confirmButton;

    /**
     * Starts the screen for a result with requestCode, so the caller sees RESULT_OK only when the
     * confirm path in onSuccess succeeds.
     */
    public static void start(Activity activity, String picUrl, String goodsName, String goodsPrice, String spec,
                             String seq, String url, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_GOODS_PIC, picUrl);
        bundle.putString(KEY_GOODS_NAME, goodsName);
        bundle.putString(KEY_GOODS_PRICE, goodsPrice);
        bundle.putString(KEY_GOODS_SPEC, spec);
        bundle.putString(KEY_GOODS_SEQ, seq);
        bundle.putString(KEY_GOODS_URL, url);

        ActivityNavigator.getInstance().startActivityForResult(activity, ArrivalNoticeActivity.class, bundle, requestCode);
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        // Hands the base activity a retry callback for the no-network screen that can be shown at
        // creation.
        return new ArrivalNoticeListener(this);
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar bar) {
        super.initFNNavigationBar(bar);
        showFNNavigationBar();
        bar.setTitle(R.string.arrival_notice_title);
        // The back arrow gets its own listener that holds this activity.
        bar.getLeftView().setOnClickListener(new ArrivalNoticeBackListener(this));

    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_arrival_notice;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        // Registers this activity as the ExNetIble handler, so the later requests come back to
        // onInitNet, onSuccess and onError.
        initIble(this, null, null);

        Intent intent = getIntent();
        // The extras are read only when an intent exists. Any extra missing from it still leaves
        // the matching field null.
        if (intent != null) {
            picUrl = intent.getStringExtra(KEY_GOODS_PIC);
            mName = intent.getStringExtra(KEY_GOODS_NAME);
            mPrice = intent.getStringExtra(KEY_GOODS_PRICE);
            spec = intent.getStringExtra(KEY_GOODS_SPEC);
            seq = intent.getStringExtra(KEY_GOODS_SEQ);
            url = intent.getStringExtra(KEY_GOODS_URL);
        }

    }

    @Override
    protected void exInitView() {
        super.exInitView();

        // The loader is tagged with TAG and must exist before display is called just below.
        imageLoader = Utils.createBitmapUtils(mActivity, TAG);

        ImageView picView = (ImageView) findViewById(R.id.img_goods_pic);
        if (!StringHelper.getInstance().isEmpty(picUrl)) {
            imageLoader.display(picView, picUrl);
        }
        TextView nameView = (TextView) findViewById(R.id.tv_goods_name);
        if (!StringHelper.getInstance().isEmpty(mName)) {
            nameView.setText(mName);
        }
        TextView priceView = (TextView) findViewById(R.id.tv_goods_price);
        // A currency sign goes in front of the price. The part before the decimal point is drawn
        // at 16sp and the rest at 12sp. For mPrice "12.50" the text is "¥12.50" and the point sits
        // at index 3, so "¥12" is large and ".50" is small. A price with no point keeps the view's
        // default size.
        String price = "\uffe5" + mPrice;
        SpannableString spnPrice = new SpannableString(price);
        if (price.contains(".")) { // 小数处理
            spnPrice.setSpan(new AbsoluteSizeSpan(BooleanParser.getInstance().spToPx(mActivity, 16)), 0, price.indexOf("."),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spnPrice.setSpan(new AbsoluteSizeSpan(BooleanParser.getInstance().spToPx(mActivity, 12)), price.indexOf("."),
                    price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        priceView.setText(spnPrice);

         TextView specView = (TextView)findViewById(R.id.tv_goods_spec);
        if (!StringHelper.getInstance().isEmpty(spec)) {
            // The spec is inserted into a format string resource and the result is parsed as HTML,
            // so the resource can style the spec value.
            specView.setText(Html.fromHtml( String.format(getString(R.string.arrival_notice_spec), spec)));
        }

        TextView noticeTip = (TextView)findViewById(R.id.notice_tip);
        // The tip resource is parsed as HTML so its markup shows as styling.
        noticeTip.setText(Html.fromHtml(getString(R.string.arrival_notice_tip)));

        cellPhoneEdit = (ClearEditText)findViewById(R.id.cet_cellphone);
        // Typing in the phone field runs afterTextChanged, which keeps the confirm button's
        // enabled state in step with the field.
        cellPhoneEdit.addTextChangedListener(this);

        confirmButton = (TextView)findViewById(R.id.tv_confirm);
        // Starts disabled. A phone set from the init reply also runs afterTextChanged and so
        // enables the button.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();
        // The loading dialog shown here is dismissed in onSuccess or onError.
        LoadingDialog.show(mActivity);
        // The init call asks the server for defaults, such as a phone number already on file.
        // REQUEST_INIT in onSuccess handles the reply.
        Map<String, String> map = NoticeRequest.getInstance().requestDefaultInfo("init");
        requestPostByBody(AppConfig.EnvConfig.getNetConfig().wirelessAPI.noticeArrivalordecline, map, REQUEST_INIT, true, NetNoticeInfo.class);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tv_confirm:
                // Whitespace-only input is ignored without feedback. Otherwise the field text is
                // sent as typed, with type "arrival" and the item's seq, name and url.
                if (cellPhoneEdit.getText().toString().trim().length() > 0){
                    String phoneNumber = cellPhoneEdit.getText().toString();
                    LoadingDialog.show(mActivity);
                    Map<String, String> map = NoticeRequest.getInstance().submitNotice(phoneNumber, "arrival", seq, mName, url);
                    requestPostByBody(AppConfig.EnvConfig.getNetConfig().wirelessAPI.noticeArrivalordecline, map, REQUEST_CONFIRM, true, NetNoticeInfo.class);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Map<String, String> onInitNet(int id) {
        // Both request ids get the same empty base parameter map, and any other id gets null.
        HashMap<String, String> hashMap = null;
        switch (id) {
            case REQUEST_INIT:
            case REQUEST_CONFIRM:
                hashMap = MiscRequestManager.getInstance().getEmptyParams();
                break;
        }
        return hashMap;
    }

    @Override
    public void onSuccess(int requestID, Object obj, boolean fromCache, String servertime) {
        // Dismissing first closes the dialog even when the reply is null or rejected below.
        LoadingDialog.dismiss();
        if (StringHelper.getInstance().isNull(obj)) {
            return;
        }

        switch (requestID) {
            case REQUEST_INIT: {
                if (obj instanceof NetNoticeInfo) {
                    NetNoticeInfo info = (NetNoticeInfo) obj;
                    // When the base class's isError reports the reply as failed, the handler stops
                    // here and the screen stays as it is.
                    if (isError(requestID, info)) {
                        return;
                    }
                    NetNoticeInfo body = info.body;
                    if (body == null) {
                        return;
                    }
                    // A phone is written into the field only when the reply carries one, and it
                    // replaces anything already typed.
                    if (body.phone != null){
                        cellPhoneEdit.setText(body.phone);
                    }
                }
            }
            break;
            case REQUEST_CONFIRM: {
                if (obj instanceof NetNoticeInfo) {
                    NetNoticeInfo info = (NetNoticeInfo) obj;
                    if (isError(requestID, info)) {
                        return;
                    }
                    NetNoticeInfo body = info.body;
                    if (body == null) {
                        return;
                    }

                    // The toast is optional. RESULT_OK and back run for any non-null body, with or
                    // without a message.
                    if (!StringHelper.getInstance().isEmpty(body.successMessage)){
                        ToastManager.getInstance().showToast(mActivity, body.successMessage);
                    }
                    setResult(Activity.RESULT_OK);
                    back();
                }
            }
            break;
        }
    }

    @Override
    public void onError(int requestID, int errorType, String errorMessage, String errorCode) {
        // A failure only closes the dialog and shows the message, if there is one. The screen
        // stays open so the user can try again.
        LoadingDialog.dismiss();
        if (!StringHelper.getInstance().isEmpty(errorMessage)) {
            ToastManager.getInstance().showToast(mActivity, errorMessage);
        }
    }

    @Override
    protected void onDestroy() {
        // The image loader is released before the base teardown runs.
        Utils.clearBitmapUtils(imageLoader);
        imageLoader = null;
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checked after every edit, including the setText from the init reply. The button is
        // enabled exactly while the field holds any characters.
        if (cellPhoneEdit.getText().toString().length()> 0){
            confirmButton.setEnabled(true);
        }else {
            confirmButton.setEnabled(false);
        }
    }
}
