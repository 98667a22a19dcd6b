/*
 * Collects a payment application (telephone, order id, goods name, goods URL, price and up to
 * three screenshots) and submits it. On submit, the five inputs are trimmed into String fields.
 * validateInput then checks them in order and highlights the first bad one, and uploadScreenshots
 * copies the picked paths into selectedPaths and runs an UploadRunnable on the TaskScheduler.
 * uploadImages starts one FileUploader upload per path, and requestApplyPayment sends the fields
 * with uploadUrls behind a progress dialog that onSuccess or onError closes. While fewer than
 * three paths are picked, screenshotPaths also holds the NO_IMAGE entry that stands for the add
 * slot.
 */
package com.calmebex.market.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.utils.ActivityLauncher;
import com.torsano.lib.core.utils.CheckUtils;
import com.torsano.lib.core.utils.FileUploader;
import com.torsano.lib.core.utils.TaskScheduler;
import com.torsano.lib.core.utils.image.ImageCompressor;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.UserImgSelectActivity;
import com.calmebex.market.account.comment.request.CommentImageUrlBuilder;
import com.calmebex.market.application.FNConstants;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.request.CommonParamsManager;
import com.calmebex.market.home.adapter.ScreenshotAdapter;
import com.calmebex.market.home.bean.NetApplicationForPaymentResult;
import com.calmebex.market.home.request.HomeParamsBuilder;
import com.calmebex.market.utils.ImageSelectHelper;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.ProgressUtils;
import com.calmebex.market.view.FNNavigationBar;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Map;

public class ApplicationForPaymentActivity
        extends FNBaseActivity
        implements View.OnClickListener, ExNetIble, ScreenshotAdapter.OnScreenshotListener {

    /**
     * Also passed to Utils.createBitmapUtils when the bitmap cache is built.
     */
    public static final String TAG = ApplicationForPaymentActivity.class.getName();

    /**
     * Request code that routes onInitNet and onSuccess to the payment submission.
     */
    public static final int REQUEST_APPLY_PAYMENT = 1;

    /**
     * Request code for the image picker; onActivityResult ignores results with any other code.
     */
    public static final int REQUEST_SELECT_IMAGE = 2;

    /**
     * Placeholder entry in screenshotPaths for the add slot; it is stripped before paths are
     * counted, sent to the picker or uploaded.
     */
    public static final String NO_IMAGE = "NONE";

    EditText telephoneEdit;
    ErrorHighlighter telephoneHighlighter;

    EditText orderIdEdit;
    ErrorHighlighter orderIdHighlighter;

    EditText goodsNameEdit;
    ErrorHighlighter goodsNameHighlighter;

    EditText goodsUrlEdit;
    ErrorHighlighter goodsUrlHighlighter;

    EditText goodsPriceEdit;
    ErrorHighlighter goodsPriceHighlighter;

    private GridView screenshotGrid;

    /**
     * Trimmed copies of the five inputs, filled on submit and read by validateInput and
     * requestApplyPayment.
     */
    String telephone = "";
    String orderId = "";
    String goodsName = "";
    String goodsUrl = "";
    String goodsPrice = "";

    private ScreenshotAdapter screenshotAdapter;
    /**
     * Backs the grid: picked local paths plus NO_IMAGE while fewer than three are picked, so a
     * size of 1 means nothing is picked.
     */
    private ArrayList<String> screenshotPaths;
    ArrayList<String> selectedPaths;
    /**
     * Cleared by uploadScreenshots and sent by requestApplyPayment as the image list.
     */
    ArrayList<String> uploadUrls;

    /**
     * Created in initViews, shared with the screenshot adapter and released in onDestroy.
     */
    private BitmapUtils bitmapUtils;

    /**
     * A single watcher instance is registered on all five EditTexts.
     */
    private TextWatcher textWatcher = new TextChangeWatcher(this);

    /**
     * Starts this screen through ActivityLauncher rather than a direct startActivity call.
     */
    public static void launch(Activity context) {
        Intent intent = new Intent(context, ApplicationForPaymentActivity.class);
        ActivityLauncher.getInstance().startActivity(context, intent);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_application_for_payment;
    }

    @Override protected void onPreInit() {
        super.onPreInit();
        initNet(this, null, null);
    }

    /**
     * Creates bitmapUtils here because initData needs it for the adapter. Each label is parsed
     * with Html.fromHtml so its string resource can carry markup, and each input gets its own
     * ErrorHighlighter.
     */
    @Override protected void initViews() {
        super.initViews();
        bitmapUtils = Utils.createBitmapUtils(mActivity, TAG);
        TextView tvTelephone = (TextView) findViewById(R.id.tv_telephone);
        tvTelephone.setText(Html.fromHtml(getString(R.string.application_for_payment_telephone)));

        TextView tvOrderId = (TextView) findViewById(R.id.tv_order_id);
        tvOrderId.setText(Html.fromHtml(getString(R.string.application_for_payment_order_id)));

        TextView tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        tvGoodsName.setText(Html.fromHtml(getString(R.string.application_for_payment_goods_name)));

        TextView tvGoodsUrl = (TextView) findViewById(R.id.tv_goods_url);
        tvGoodsUrl.setText(Html.fromHtml(getString(R.string.application_for_payment_goods_url)));

        TextView tvGoodsPrice = (TextView) findViewById(R.id.tv_goods_price);
        tvGoodsPrice.setText(Html.fromHtml(getString(R.string.application_for_payment_goods_price)));

        TextView tvScreenShot = (TextView) findViewById(R.id.tv_goods_screenshot);
        tvScreenShot.setText(Html.fromHtml(getString(R.string.application_for_payment_goods_screenshot)));

        telephoneEdit = (EditText) findViewById(R.id.edit_telephone);
        telephoneHighlighter = new ErrorHighlighter(telephoneEdit);
        telephoneEdit.addTextChangedListener(textWatcher);

        orderIdEdit = (EditText) findViewById(R.id.edit_order_id);
        orderIdHighlighter = new ErrorHighlighter(orderIdEdit);
        orderIdEdit.addTextChangedListener(textWatcher);

        goodsNameEdit = (EditText) findViewById(R.id.edit_goods_name);
        goodsNameHighlighter = new ErrorHighlighter(goodsNameEdit);
        goodsNameEdit.addTextChangedListener(textWatcher);

        goodsUrlEdit = (EditText) findViewById(R.id.edit_goods_url);
        goodsUrlHighlighter = new ErrorHighlighter(goodsUrlEdit);
        goodsUrlEdit.addTextChangedListener(textWatcher);

        goodsPriceEdit = (EditText) findViewById(R.id.edit_goods_price);
        goodsPriceHighlighter = new ErrorHighlighter(goodsPriceEdit);
        goodsPriceEdit.addTextChangedListener(textWatcher);

        screenshotGrid = (GridView) findViewById(R.id.gv_goods_scrrenshot);

        TextView tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);
    }

    /**
     * Relies on screenshotGrid and bitmapUtils from initViews; the list starts as [NO_IMAGE], the
     * bare add slot.
     */
    @Override protected void initData() {
        super.initData();
        selectedPaths = new ArrayList<>();
        uploadUrls = new ArrayList<>();
        screenshotPaths = new ArrayList<>();
        screenshotPaths.add(NO_IMAGE);

        screenshotAdapter = new ScreenshotAdapter(mContext, screenshotPaths, this, bitmapUtils);
        screenshotGrid.setAdapter(screenshotAdapter);
    }

    @Override public void setupNavigationBar(FNNavigationBar navigationBar) {
        super.setupNavigationBar(navigationBar);
        initDefaultNavigation();
        navigationBar.setTitle(R.string.application_for_payment_title);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit: // 提交
                // Stored in fields because requestApplyPayment takes no arguments and reads them
                // from there.
                telephone = telephoneEdit.getText().toString().trim();
                orderId = orderIdEdit.getText().toString().trim();
                goodsName = goodsNameEdit.getText().toString().trim();
                goodsUrl = goodsUrlEdit.getText().toString().trim();
                goodsPrice = goodsPriceEdit.getText().toString().trim();
                // Uploads start only when every check passes; a failed check ends the click with
                // its toast.
                if (validateInput()) {
                    uploadScreenshots();
                }
                break;
        }
    }

    /**
     * Shows a progress dialog that onSuccess and onError dismiss. It then posts the five fields
     * and uploadUrls to the applypaymoney endpoint, with the reply parsed as
     * NetApplicationForPaymentResult.
     */
    final void requestApplyPayment() {
        ProgressUtils.showProgress(this);
        Map<String, String> params =
                HomeParamsBuilder.getInstance().buildApplyPaymentParams(orderId, goodsName, telephone, goodsUrl, goodsPrice, uploadUrls);
        requestNet(FNConstants.EnvConfig.getConfig().wirelessAPI.applypaymoney, params, REQUEST_APPLY_PAYMENT, false,
                NetApplicationForPaymentResult.class);
    }

    /**
     * Checks in a fixed order and stops at the first failure, so one submit highlights at most one
     * field. The telephone must be exactly 11 characters after trimming, with no digit check: 10
     * characters fail and any 11, letters included, pass.
     */
    private boolean validateInput() {
        if (telephone.length() != 11) {
            ToastUtils.showToast(R.string.application_for_payment_telephone_errorDesc);
            telephoneHighlighter.setError(true);
            return false;
        }
        if (orderId.length() == 0) {
            ToastUtils.showToast(R.string.application_for_payment_order_id_errorDesc);
            orderIdHighlighter.setError(true);
            return false;
        }
        if (goodsName.length() == 0) {
            ToastUtils.showToast(R.string.application_for_payment_goods_name_errorDesc);
            goodsNameHighlighter.setError(true);
            return false;
        }
        if (goodsUrl.length() == 0) {
            ToastUtils.showToast(R.string.application_for_payment_goods_url_empty_errorDesc);
            goodsUrlHighlighter.setError(true);
            return false;
        }
        if (!goodsUrl.startsWith("http://") && !goodsUrl.startsWith("https://")) {
            ToastUtils.showToast(R.string.application_for_payment_goods_url_form_errorDesc);
            goodsUrlHighlighter.setError(true);
            return false;
        }
        if (goodsPrice.length() == 0) {
            ToastUtils.showToast(R.string.application_for_payment_goods_price_errorDesc);
            goodsPriceHighlighter.setError(true);
            return false;
        }
        //没有添加图片
        if (screenshotPaths != null && screenshotPaths.size() == 1) {
            ToastUtils.showToast(R.string.application_for_payment_screenshot_none);
            return false;
        }

        return true;
    }

    // 上传图片前，必须做的初始化和传入参数设置
    private void uploadScreenshots() {
        // Compressor settings are applied before every upload batch: 200 * 1024 is passed to init,
        // and output goes to the temp cache directory.
        ImageCompressor.getInstance().init(mActivity, 200 * 1024);
        ImageCompressor.getInstance().setPath(FNConstants.AppPaths.tempCacheDir);

        // Cleared first so a retried submit does not send URLs from an earlier attempt.
        uploadUrls.clear();
        if (selectedPaths != null)
            selectedPaths.clear();
        else
            selectedPaths = new ArrayList<>();
        // Copied from screenshotPaths minus the placeholder, and remove(Object) drops only its
        // first occurrence. If nothing is left, no upload task is started.
        selectedPaths.addAll(screenshotPaths);
        if (selectedPaths.contains(NO_IMAGE))
            selectedPaths.remove(NO_IMAGE);
        if (selectedPaths.size() > 0)
            TaskScheduler.getInstance().execute(new UploadRunnable(this));
    }

    /**
     * Starts one upload per path in list order under the form field "userfile". Each upload gets
     * its own UploadCallback sharing the same list.
     */
    final void uploadImages(ArrayList<String> selectedPaths) {
        for (int i = 0; i < selectedPaths.size(); i++)
            FileUploader.getInstance()
                    .upload("userfile", selectedPaths.get(i), FNConstants.EnvConfig.getConfig().wirelessAPI.toolUpimg,
                            CommentImageUrlBuilder.getInstance().build(), new UploadCallback(this, selectedPaths));
    }

    /**
     * Ignores other request codes, cancelled picks and null data. The intent flags carry the
     * result kind: 1 replaces the list with the picker's full selection, and 2 appends one path.
     * Example: [a, NO_IMAGE] plus a flag-2 path b becomes [a, b], then [a, b, NO_IMAGE] because
     * size 2 is below 3.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != REQUEST_SELECT_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }

        // The placeholder is removed first so that new paths land before it and it is re-added
        // last.
        if (screenshotPaths.contains(NO_IMAGE))
            screenshotPaths.remove(NO_IMAGE);
        switch (data.getFlags()) {
            case 1: // 多张图片返回
                ArrayList<String> paths = data.getStringArrayListExtra("image");
                screenshotPaths.clear();
                for (int i = 0; i < paths.size(); i++)
                    screenshotPaths.add(paths.get(i));
                break;
            case 2: // 单张图片返回
                String path = data.getStringExtra("path");
                screenshotPaths.add(path);
                break;
        }

        // The add slot returns only while fewer than three paths are held.
        if (screenshotPaths.size() < 3)
            screenshotPaths.add(NO_IMAGE);
        if (screenshotAdapter != null) {
            screenshotAdapter.setList(screenshotPaths);
            screenshotAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Example: [a, b, c] minus position 0 gives [b, c], then the slot is re-added as [b, c,
     * NO_IMAGE]. With [a, NO_IMAGE] minus position 0, the slot is already there and the list
     * becomes [NO_IMAGE].
     */
    @Override public void onScreenshotDelete(int position) {
        if (!CheckUtils.getInstance().isEmpty(screenshotPaths))
            screenshotPaths.remove(position);
        if (screenshotPaths.size() < 3 && !screenshotPaths.contains(NO_IMAGE))
            screenshotPaths.add(NO_IMAGE);
        if (screenshotAdapter != null)
            screenshotAdapter.notifyDataSetChanged();
    }

    @Override public void onAddScreenshotClick() {
        // A copy of the grid's list, so the add slot stays in the grid when the pick is cancelled
        // or refused; the local shadows the field selectedPaths.
        ArrayList<String> selectedPaths = new ArrayList<>(screenshotPaths);
        if (selectedPaths.contains(NO_IMAGE))
            selectedPaths.remove(NO_IMAGE);
        // 权限检查并跳转
        if (selectedPaths.size() < 3
                && ImageSelectHelper.getInstance().checkPermissions(this, new ImageSelectCallback(this, selectedPaths))) {
            Intent intent = new Intent(mActivity, UserImgSelectActivity.class);
            intent.putExtra("type", 4);
            intent.putExtra("image", selectedPaths);
            startActivityForResult(intent, REQUEST_SELECT_IMAGE);
        }
    }

    /**
     * Hands the tapped screenshot's path or URL to ShowScreenshotActivity.
     */
    @Override public void onScreenshotClick(String url) {
        ShowScreenshotActivity.startScreenshot(mActivity, url);
    }

    /**
     * Supplies the common parameters only for the payment request; any other request code gets
     * null.
     */
    @Override public Map<String, String> onInitNet(int requestCode) {
        Map<String, String> params = null;
        switch (requestCode) {
            case REQUEST_APPLY_PAYMENT:
                params = CommonParamsManager.getInstance().getCommonParams();
                break;
        }
        return params;
    }

    @Override
    public void onSuccess(int requestCode, Object obj, boolean isFromCache, String target) {
        // Dismissed before anything else so every outcome, early returns included, closes the
        // dialog from requestApplyPayment.
        ProgressUtils.dismissProgress();
        switch (requestCode) {
            case REQUEST_APPLY_PAYMENT:
                if (obj instanceof NetApplicationForPaymentResult) {
                    NetApplicationForPaymentResult result = (NetApplicationForPaymentResult) obj;
                    // Stops if handleResponseError reports the response as failed; the result's
                    // own body is another NetApplicationForPaymentResult holding field and
                    // message.
                    if (handleResponseError(requestCode, result))
                        return;
                    if (result.body == null)
                        return;
                    NetApplicationForPaymentResult data = result.body;
                    // An empty field means success: any message is toasted and back() closes the
                    // screen. Otherwise field names the rejected input and is mapped below to its
                    // highlighter; unknown names get only the toast.
                    String field = data.field;
                    if (CheckUtils.getInstance().isEmptyText(field)) { // 成功
                        if (!CheckUtils.getInstance().isEmptyText(data.message)) // 成功弹窗
                            ToastUtils.showToast(data.message);
                        back();
                    } else {
                        // 根据field字段标识错误项，将错误项红色高亮
                        if (!CheckUtils.getInstance().isEmptyText(data.message)) // 错误提示弹窗
                            ToastUtils.showToast(data.message);
                        if ("phone".equals(field)) { // 手机号码
                            telephoneHighlighter.setError(true);
                        } else if ("orderId".equals(field)) { // 订单号码
                            orderIdHighlighter.setError(true);
                        } else if ("smName".equals(field)) { // 商品名称
                            goodsNameHighlighter.setError(true);
                        } else if ("picLinks".equals(field)) { // 商品购买链接
                            goodsUrlHighlighter.setError(true);
                        } else if ("othersPrice".equals(field)) { // 商品购买价格
                            goodsPriceHighlighter.setError(true);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, int status, String message, String target) {
        ProgressUtils.dismissProgress();
        // Shows one generic network error toast, ignoring status and message.
        ToastUtils.showToast(R.string.net_error);
    }

    @Override protected void onDestroy() {
        // Releases the bitmap cache before super.onDestroy and drops the reference.
        Utils.releaseBitmapUtils(bitmapUtils);
        bitmapUtils = null;
        super.onDestroy();
    }

    // 错误高亮显示器
    class ErrorHighlighter {
        private EditText editText;
        /**
         * Records the last state set, even when there is no EditText to recolor.
         */
        boolean highlighted = false;

        private ErrorHighlighter(EditText editText) {
            this.editText = editText;
        }

        /**
         * Swaps the background drawable, red for an error and normal otherwise; with a null
         * EditText only the flag changes.
         */
        final void setError(boolean error) {
            highlighted = error;
            if (null == editText)
                return;

            if (error)
                editText.setBackgroundResource(R.drawable.bg_edit_red_rectangle);
            else
                editText.setBackgroundResource(R.drawable.bg_edit_normal_rectangle);
        }
    }
}
