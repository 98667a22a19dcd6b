/*
 * Collects a desired lower price and a phone number for one goods item, then posts a price-drop
 * notice request for it. Goods data arrives as Intent string extras in exInitBundle and is bound
 * to views in exInitView. exInitAfter shows the price and posts an "init" request whose reply can
 * prefill the phone field. A commit click checks the input, posts a "decline" request and sends a
 * track event. onSuccess dispatches on the request type, and a successful commit sets RESULT_OK
 * and finishes the activity.
 */
package com.calmebex.market.detail.activity;

import android.content.Intent;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.torsano.lib.core.cache.Logger;
import com.torsano.lib.core.cache.StringHelper;
import com.torsano.lib.core.cache.ToastManager;
import com.torsano.lib.core.ible.ExNetIble;
import com.calmebex.market.R;
import com.calmebex.market.application.AppConfig.EnvConfig;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.request2.MiscRequestManager;
import com.calmebex.market.detail.bean.noticeArrivalorDecline.NetNoticeInfo;
import com.calmebex.market.detail.request.NoticeRequest;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.ClearEditText;
import com.calmebex.market.view.FNNavigationBar;
import com.lidroid.xutils.BitmapUtils;

import java.util.HashMap;
import java.util.Map;

public class PriceNoticeActivity extends FNBaseActivity implements View.OnClickListener, ExNetIble {

    /**
     * Request type codes passed to requestPostByBody and handed back to onInitNet, onSuccess and
     * onError, so each callback can tell the initial load from the submission.
     */
    private static final int REQUEST_INIT = 1;
    private static final int REQUEST_COMMIT = 2;

    /**
     * Intent extra keys for the goods data; each is read as a string in exInitBundle, and a
     * missing key leaves the matching field null.
     */
    public static final String GOODS_IMAGE_EXTRA = "goods_image";
    public static final String GOODS_PRICE_EXTRA = "goods_price";
    public static final String GOODS_NAME_EXTRA = "goods_name";
    public static final String SM_SEQ_EXTRA = "sm_seq";
    public static final String SHARE_URL_EXTRA = "share_url";
    public static final String COLOR_SIZE_EXTRA = "color_size";

    private static final String TAG = PriceNoticeActivity.class.getName();

    private BitmapUtils bitmapUtils;

    private ImageView goodsImageView;
    private TextView goodsNameView;
    private TextView goodsPriceView;
    private TextView goodsRuleView;
    EditText    prePriceEdit;
    ClearEditText cellphoneEdit;
    TextView commitView;
    private TextView mTip;
    /**
     * Both watchers are built with the activity and attached to their edit fields in exInitView.
     */
    TextWatcher priceWatcher = new PriceTextWatcher ( this );
    TextWatcher cellphoneWatcher = new CellphoneTextWatcher (this);

    private String goodsImageUrl;
    private String goodsName;
    /**
     * Current price from the intent: it prefills the desired-price field, is shown in
     * goodsPriceView, and is the upper bound the entered price is checked against on commit.
     */
    String goodsPrice;
    private String smSeq;
    private String shareUrl;
    private String colorSize;

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new PriceNoticeCallback( this );
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar navigationBar)
    {
        super.initFNNavigationBar(navigationBar);
        showFNNavigationBar();
        navigationBar.setTitle(R.string.price_notice_title);
        navigationBar.getLeftView().setOnClickListener(new PriceNoticeBackListener(this));
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_price_notice;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();

        initIble(this, null, null);

        Intent intent = getIntent();
        // With no intent, every goods field stays null; image, name and spec are then left at
        // their layout defaults, because each is set only when non-empty.
        if (intent != null) {
            goodsImageUrl = intent.getStringExtra(GOODS_IMAGE_EXTRA);
            goodsName = intent.getStringExtra(GOODS_NAME_EXTRA);
            goodsPrice = intent.getStringExtra(GOODS_PRICE_EXTRA);
            smSeq = intent.getStringExtra(SM_SEQ_EXTRA);
            shareUrl = intent.getStringExtra(SHARE_URL_EXTRA);
            colorSize = intent.getStringExtra(COLOR_SIZE_EXTRA);
        }
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        bitmapUtils = Utils.createBitmapUtils(mActivity, TAG);

        goodsImageView = (ImageView) findViewById(R.id.img_goods_pic);

        if ( !StringHelper.getInstance ().isEmpty ( goodsImageUrl) ) {
            bitmapUtils.display(goodsImageView, goodsImageUrl);
        }

        goodsNameView = (TextView) findViewById(R.id.tv_goods_name);

        if ( !StringHelper.getInstance ().isEmpty ( goodsName ) )
        {
            goodsNameView.setText( goodsName);
        }

        goodsPriceView = (TextView) findViewById(R.id.tv_goods_price);
        goodsRuleView = (TextView)findViewById(R.id.tv_goods_rule);
        if ( !StringHelper.getInstance ().isEmpty ( colorSize) ) {
            // colorSize is formatted into the spec string resource and the result is rendered as
            // HTML, so markup in the resource takes effect.
            goodsRuleView.setText(Html.fromHtml( String.format( getString(R.string.arrival_notice_spec), colorSize)));
        }

        prePriceEdit = (EditText) findViewById(R.id.et_pre_price);
        // The watcher is attached before setText, so the prefilled price reaches priceWatcher the
        // same way typed input does.
        prePriceEdit.addTextChangedListener(priceWatcher);
        prePriceEdit.setText(goodsPrice);

        mTip = (TextView) findViewById(R.id.notice_tip);
        mTip.setText(Html.fromHtml(getString(R.string.price_notice_tip)));

        cellphoneEdit = (ClearEditText) findViewById(R.id.cet_cellphone);
        cellphoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        cellphoneEdit.addTextChangedListener(cellphoneWatcher);

        commitView = (TextView) findViewById(R.id.tv_commit);
        // The commit button starts with the inactive background, but its click listener is set
        // regardless and onClick does its own checks.
        commitView.setBackgroundResource(R.drawable.feedback_commit_not);
        commitView.setOnClickListener(this);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();

        setPriceText(goodsPriceView, goodsPrice);
        // The loading dialog shown here is dismissed in onSuccess or onError for the init request.
        LoadingDialog.show(mActivity);

        // The "init" parameters are posted with REQUEST_INIT and the reply is parsed into
        // NetNoticeInfo; a returned phone number fills cellphoneEdit.
        Map<String, String> paramMap = NoticeRequest.getInstance().requestDefaultInfo("init");
        requestPostByBody(EnvConfig.getNetConfig().wirelessAPI.noticeArrivalordecline,
                paramMap, REQUEST_INIT, true, NetNoticeInfo.class);

    }

    /**
     * 设置商品价格信息
     */
    private void setPriceText(TextView priceView, String price) {
        // An empty or null price leaves the view unchanged. A price with no dot is shown as plain
        // text. Otherwise the part before the dot is sized 16sp and the rest 12sp; for "199.00",
        // indexOf(".") is 3, so "199" is large and ".00" is small.
        if (!StringUtils.isEmpty(price)) {
            if (!price.contains(".")) {
                priceView.setText(price);
            } else {
                SpannableString spannableString = new SpannableString(price);
                spannableString.setSpan(new AbsoluteSizeSpan(Utils.sp2px(priceView.getContext(), 16.0F) ),
                        0, price.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(Utils.sp2px(priceView.getContext(), 12.0F)),
                        price.indexOf("."), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceView.setText(spannableString);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                String price = prePriceEdit.getText().toString().trim();
                String cellphone = cellphoneEdit.getText().toString().trim();
                Double sourcePrice = Utils.parseDoubleSafe( goodsPrice);
                Double pricePrice = Utils.parseDoubleSafe(price);

                // Each check below only shows a toast. Whether a request is sent depends only on
                // the final condition. The empty-price and empty-phone messages never both appear,
                // and the format message needs both fields filled.
                if (prePriceEdit.length() == 0) {
                    ToastUtils.showShortToast("价格不能为空");
                }

                if (cellphone.length() == 0 && prePriceEdit.length() != 0) {
                    ToastUtils.showShortToast("手机号不能为空");
                }
                if ( !Utils.isPhoneNumber(cellphone) && cellphone.length() != 0 && prePriceEdit.length() != 0) {
                    ToastUtils.showShortToast("手机格式错误，请重新输入");
                }

                // Sending needs a positive entered price no higher than the current price, plus a
                // valid phone. With a current price of 199.00, an entry of 150 is sent, while 250
                // sends nothing and shows no toast.
                if ((pricePrice <= sourcePrice) && pricePrice > 0 && Utils.isPhoneNumber(cellphone)) {
                    LoadingDialog.show(mActivity);

                    // The "decline" submission carries the phone, the desired price, smSeq, the
                    // name, the share URL and the current price; the reply comes back as
                    // REQUEST_COMMIT.
                    Map<String, String> paramMap = NoticeRequest.getInstance().submitNoticeWithPrice(cellphone,
                        "decline", price, smSeq, goodsName, shareUrl, goodsPrice);
                    requestPostByBody(EnvConfig.getNetConfig().wirelessAPI.noticeArrivalordecline,
                            paramMap, REQUEST_COMMIT, true, NetNoticeInfo.class);
                    // The track event records the desired price and the goods sequence, using
                    // fixed page and column codes.
                    android.support.v4.util.ArrayMap<String, String> trackMap = new android.support.v4.util.ArrayMap<String, String>();
                    trackMap.put("desired_price", price);
                    trackMap.put("sms_status", "1");
                    Track priceNoticeTrack = new Track(1);
                    priceNoticeTrack.setPage_id("95").setPage_col("3042").setTrack_type("2").setCol_pos_content(smSeq).setRemarks(trackMap);
                    TrackUtils.onTrack(priceNoticeTrack);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Map<String, String> onInitNet(int type) {
        // Both request types get the same empty base parameter map; any other type returns null.
        HashMap<String, String> paramMap = null;
        switch (type) {
            case REQUEST_INIT:
            case REQUEST_COMMIT:
                paramMap = MiscRequestManager.getInstance().getEmptyParams();
                break;
            default:
                break;
        }
        return paramMap;
    }

    @Override
    public void onSuccess(int type, Object what, boolean cache, String localJson) {
        // The dialog is dismissed before the null check, so it also closes when the reply object
        // is missing.
        LoadingDialog.dismiss();

        if (StringHelper.getInstance().isNull(what)) {
            return;
        }

        switch (type) {
            case REQUEST_INIT:
                if (what instanceof NetNoticeInfo) {
                    NetNoticeInfo info = ( NetNoticeInfo ) what;
                    // When isError reports a failure, nothing more is done here for the init
                    // reply.
                    if ( isError( type, info) )
                    {}
                    else {
                        if (info.body != null) {
                            if ( info.body.phone != null) {
                                cellphoneEdit.setText(info.body.phone);
                            }
                        }
                    }
                }
                break;
            case REQUEST_COMMIT:
                if (what instanceof NetNoticeInfo) {
                    NetNoticeInfo info = ( NetNoticeInfo ) what;
                    if ( isError( type, info) )
                    {}
                    else {
                        // The commit succeeds only when the reply has a body: the server's success
                        // message is shown if there is one, the caller gets RESULT_OK and the
                        // activity closes.
                        if (info.body != null) {
                            if (!StringHelper.getInstance ().isEmpty ( info.body.successMessage ) )
                            {
                                ToastUtils.showShortToast( info.body.successMessage );
                            }
                            setResult(RESULT_OK);
                            mActivity.finish();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int type, int e, String message, String localJson) {
        LoadingDialog.dismiss();
        // Only code -2 gives a visible toast; every error, including that one, is logged with its
        // code, message and request type.
        if (e == -2) {
            //--未连接网络
            ToastManager.getInstance().show(mContext, R.string.net_error );
        }

        Logger.getInstance ().e("Exception " + TAG + "=e{" + e + "}/message{" + message + "}/what{" + type + "}");
    }

    @Override
    protected void onDestroy() {
        // Releases the BitmapUtils created in exInitView and drops the reference.
        Utils.releaseBitmapUtils(bitmapUtils);
        bitmapUtils = null;
        super.onDestroy();
    }
}
