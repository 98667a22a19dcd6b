/*
 * Collects the front and back images of an ID card for one order and submits them. On start,
 * IdCardInfoModel loads any images and messages already held for the order. The user can replace
 * either side through UserImgSelectActivity, which returns a local file path. Submit runs a fixed
 * chain: upload the local front file if any, then the local back file if any, then send both
 * addresses with IdCardUploadModel. Both models report to update through Observer. The preview,
 * the button and the submit chain all read the same four fields: frontPic and backPic hold server
 * addresses, and localFrontPath and localBackPath hold picked files.
 */
package com.calmebex.market.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torsano.lib.core.utils.ImageUploader;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.UserImgSelectActivity;
import com.calmebex.market.application.FNConstants;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.common.request.CommonParamsManager;
import com.calmebex.market.order.bean.OrderIdCardInfo;
import com.calmebex.market.order.model.IdCardInfoModel;
import com.calmebex.market.order.model.IdCardUploadModel;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.ProgressUtils;
import com.calmebex.market.view.FNNavigationBar;
import com.image.RatioImageView;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

public class UploadIdCardActivity extends FNBaseActivity implements View.OnClickListener, Observer {

    /**
     * Also passed to Utils.createBitmapUtils when the image loader is built.
     */
    private static final String TAG = "com.calmebex.market.order.activity.UploadIdCardActivity";

    /**
     * These request codes tell onActivityResult which side the picked image is for.
     */
    public static final int REQUEST_FRONT_IMAGE = 1003;
    public static final int REQUEST_BACK_IMAGE = 1004;

    private String orderId;
    private IdCardInfoModel idCardModel;
    private IdCardUploadModel uploadModel;

    private OrderIdCardInfo idCardInfo;

    private TextView tvInfo;
    private TextView tvReceiverInfo;
    private View layoutFront;
    private TextView tvFront;
    private View previewFront;
    private RatioImageView imgFront;
    private View layoutBack;
    private TextView tvBack;
    private View previewBack;
    private RatioImageView imgBack;
    private TextView tvWarning;
    private Button btnSubmit;

    /**
     * Server addresses of the two sides. Choosing a new local file for a side clears that side's
     * address.
     */
    String frontPic;
    String backPic;
    /**
     * Paths of images picked on this device; the submit chain uploads any that are non-empty.
     */
    String localFrontPath;
    String localBackPath;

    private BitmapUtils bitmapUtils;

    public static void start(Activity activity, String orderId) {
        // An empty order id opens nothing.
        if (Utils.isEmpty(orderId)) return;
        Intent intent = new Intent(activity, UploadIdCardActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);
    }

    @Override
    protected int exInitLayout() {
        return R.layout.activity_upload_id_card;
    }

    @Override
    protected void exInitBundle() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Falls back to an empty id when the extra is absent; with no extras at all, orderId
            // stays null.
            orderId = getIntent().getExtras().getString("orderId", "");
        }
    }

    @Override
    protected void exInitView() {
        tvInfo = (TextView) findViewById(R.id.tv_info);
        tvReceiverInfo = (TextView) findViewById(R.id.tv_receiver_info);
        layoutFront = findViewById(R.id.layout_front);
        tvFront = (TextView) findViewById(R.id.tv_front);
        previewFront = findViewById(R.id.preview_front);
        imgFront = (RatioImageView) findViewById(R.id.img_front);
        layoutBack = findViewById(R.id.layout_back);
        tvBack = (TextView) findViewById(R.id.tv_back);
        previewBack = findViewById(R.id.preview_back);
        imgBack = (RatioImageView) findViewById(R.id.img_back);
        tvWarning = (TextView) findViewById(R.id.tv_warning);
        btnSubmit = (Button) findViewById(R.id.btn_submit);

        // 保持身份证图片的宽高比
        imgFront.setRatioBy(0);
        imgFront.setRatioHeightWidth(0.62765956F);
        imgBack.setRatioBy(0);
        imgBack.setRatioHeightWidth(0.62765956F);
    }

    @Override
    protected void exInitAfter() {
        // Both caches are off, so each preview is read again from its source. The same placeholder
        // stands in while loading and on failure.
        bitmapUtils = Utils.createBitmapUtils(this, TAG);
        bitmapUtils.configDiskCacheEnabled(false);
        bitmapUtils.configMemoryCacheEnabled(false);
        bitmapUtils.configDefaultLoadingImage(R.drawable.ic_upload_idcard_default);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_upload_idcard_default);

        layoutFront.setOnClickListener(this);
        imgFront.setOnClickListener(this);
        layoutBack.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // All four image fields start empty until the info request or a picked file fills them.
        frontPic = null;
        backPic = null;
        localFrontPath = null;
        localBackPath = null;

        // The progress shown here is dismissed by update when the info request reports back.
        ProgressUtils.showProgress(this, true);
        idCardModel = new IdCardInfoModel();
        idCardModel.addObserver(this);
        idCardModel.async(orderId);

        // The upload model is observed up front, so its result reaches update when submit finally
        // calls it.
        uploadModel = new IdCardUploadModel();
        uploadModel.addObserver(this);

        // With no images yet, this leaves the submit button disabled.
        updateSubmitState();
    }

    @Override
    protected void onDestroy() {
        // Observers are removed before the models are cleared, so no later notification reaches
        // this destroyed activity. The nulled uploadModel also makes submitIdCard do nothing.
        Utils.releaseBitmapUtils(bitmapUtils);
        bitmapUtils = null;
        if (uploadModel != null) {
            uploadModel.deleteObservers();
            uploadModel.clear();
            uploadModel = null;
        }
        if (idCardModel != null) {
            idCardModel.deleteObservers();
            idCardModel.clear();
            idCardModel = null;
        }
        super.onDestroy();
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar navigationBar) {
        super.initFNNavigationBar(navigationBar);

        getFNNavigationBar().setTitle(R.string.upload_idcard_title);
        showFNNavigationBar();
    }

    @Override
    public void onRightButtonClick() {
    }

    @Override
    public void update(Observable observable, Object data) {
        // Every notification, success or error, closes the progress indicator first.
        ProgressUtils.dismissProgress();
        // A non-zero error code from either model only shows its message; the screen and the chain
        // stop there.
        if (((BaseData) observable).getErrorCode() != 0) {
            ToastUtils.showToast(((BaseData) observable).getErrorDesc());
        } else if (observable instanceof IdCardInfoModel) {
            OrderIdCardInfo body = ((IdCardInfoModel) observable).getBody();
            // A null body leaves the screen as it was.
            if (body != null) {
                this.idCardInfo = body;
                this.frontPic = idCardInfo.getiDCardPic1();
                this.backPic = idCardInfo.getiDCardPic2();
                bindIdCardInfo();
                refreshImagePreviews();
                updateSubmitState();
            }
        } else if (observable instanceof IdCardUploadModel) {
            // A successful submit opens the order detail for the same order and closes this page.
            ToastUtils.showToast(R.string.upload_idcard_success);
            OrderDetailActivity.start(this, orderId);
            finish();
        }
    }

    private void bindIdCardInfo() {
        // Each message line is hidden and emptied when blank, so no stale text remains from an
        // earlier bind.
        if (Utils.isEmpty(idCardInfo.getMsg1())) {
            tvInfo.setVisibility(View.GONE);
            tvInfo.setText("");
        } else {
            tvInfo.setText(idCardInfo.getMsg1());
            tvInfo.setVisibility(View.VISIBLE);
        }
        tvReceiverInfo.setText(Utils.isEmpty(idCardInfo.getConsigneeName()) ? "" : idCardInfo.getConsigneeName());
        if (Utils.isEmpty(idCardInfo.getMsg2())) {
            tvWarning.setVisibility(View.GONE);
            tvWarning.setText("");
        } else {
            tvWarning.setText(idCardInfo.getMsg2());
            tvWarning.setVisibility(View.VISIBLE);
        }
    }

    private void refreshImagePreviews() {
        // A server address takes precedence over a local path for the same side. Picking a file
        // clears the address, so the local file is shown instead.
        if (!Utils.isEmpty(frontPic)) {
            tvFront.setText(R.string.upload_idcard_change);
            previewFront.setVisibility(View.VISIBLE);
            bitmapUtils.display(imgFront, frontPic);
        } else if (!Utils.isEmpty(localFrontPath)) {
            tvFront.setText(R.string.upload_idcard_change);
            previewFront.setVisibility(View.VISIBLE);
            bitmapUtils.display(imgFront, localFrontPath);
        } else {
            tvFront.setText(R.string.upload_idcard_upload);
            previewFront.setVisibility(View.GONE);
        }
        if (!Utils.isEmpty(backPic)) {
            tvBack.setText(R.string.upload_idcard_change);
            previewBack.setVisibility(View.VISIBLE);
            bitmapUtils.display(imgBack, backPic);
        } else if (!Utils.isEmpty(localBackPath)) {
            tvBack.setText(R.string.upload_idcard_change);
            previewBack.setVisibility(View.VISIBLE);
            bitmapUtils.display(imgBack, localBackPath);
        } else {
            tvBack.setText(R.string.upload_idcard_upload);
            previewBack.setVisibility(View.GONE);
        }
    }

    private void updateSubmitState() {
        // The button is enabled only when each side has either a server address or a local path;
        // for example, a server front plus a picked back file is enough.
        if ((Utils.isEmpty(frontPic) && Utils.isEmpty(localFrontPath)) ||
                (Utils.isEmpty(backPic) && Utils.isEmpty(localBackPath))) {
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the frame and the preview of a side open the same picker; only the request code
            // differs between front and back.
            case R.id.layout_front:
            case R.id.img_front:
                Intent intentFront = new Intent(mContext, UserImgSelectActivity.class);
                intentFront.putExtra("type", 1);
                intentFront.putExtra("desc", true);
                intentFront.putExtra("title", getString(R.string.upload_idcard_image_select_title));
                startActivityForResult(intentFront, REQUEST_FRONT_IMAGE);
                break;
            case R.id.layout_back:
            case R.id.img_back:
                Intent intentBack = new Intent(mContext, UserImgSelectActivity.class);
                intentBack.putExtra("type", 1);
                intentBack.putExtra("desc", true);
                intentBack.putExtra("title", getString(R.string.upload_idcard_image_select_title));
                startActivityForResult(intentBack, REQUEST_BACK_IMAGE);
                break;
            case R.id.btn_submit:
                ProgressUtils.showProgress(this, false);
                uploadFrontImage();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FRONT_IMAGE && resultCode == RESULT_OK) {
            String path = data.getStringExtra("path");
            if (!Utils.isEmpty(path)) {
                // The file is decoded only to measure it and is recycled at once. If it cannot be
                // decoded, the result is dropped without a message.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap == null) return;
                int imgSize = bitmap.getWidth() * bitmap.getHeight();
                bitmap.recycle();
                // The limit is 3 * 8000 * 1000 = 24,000,000 pixels. A 6000x4000 image (exactly
                // 24,000,000) passes, while 6000x4001 is rejected with a toast and the previous
                // choice is kept.
                if (imgSize > 3 * 8000 * 1000) {
                    ToastUtils.showToast(R.string.upload_idcard_oversize);
                } else {
                    // Accepting a local file clears the server address for that side, so the
                    // preview shows the file and the submit chain uploads it.
                    localFrontPath = path;
                    frontPic = null;
                    refreshImagePreviews();
                    updateSubmitState();
                }
            }
        } else if (requestCode == REQUEST_BACK_IMAGE && resultCode == RESULT_OK) {
            // The same checks as for the front side, applied to the back.
            String path = data.getStringExtra("path");
            if (!Utils.isEmpty(path)) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap == null) return;
                int imgSize = bitmap.getWidth() * bitmap.getHeight();
                bitmap.recycle();
                if (imgSize > 3 * 8000 * 1000) {
                    ToastUtils.showToast(R.string.upload_idcard_oversize);
                } else {
                    localBackPath = path;
                    backPic = null;
                    refreshImagePreviews();
                    updateSubmitState();
                }
            }
        }
    }

    private void uploadFrontImage() {
        // With no new front file, the front upload is skipped and the chain goes straight to the
        // back side.
        if (!Utils.isEmpty(localFrontPath)) {
            uploadImage(localFrontPath, new FrontImageUploadCallback(this));
        } else {
            uploadBackImage();
        }
    }

    /**
     * Package-visible and final, unlike the private first step, so the rest of the chain can be
     * reached from outside this class. With no new back file, it moves straight to submitIdCard.
     */
    final void uploadBackImage() {
        if (!Utils.isEmpty(localBackPath)) {
            uploadImage(localBackPath, new BackImageUploadCallback(this));
        } else {
            submitIdCard();
        }
    }

    final void submitIdCard() {
        // After onDestroy uploadModel is null, so a late call submits nothing.
        if (uploadModel != null) {
            // 图片未改动时提交备用地址
            String biakFrontPic = idCardInfo != null && frontPic.equals(idCardInfo.getiDCardPic1()) ?
                    idCardInfo.getiDCardPic1Bak() : frontPic;
            // Without loaded info, the current addresses are sent unchanged. The back side follows
            // the same rule as the front.
            String biakBackPic = idCardInfo != null && backPic.equals(idCardInfo.getiDCardPic2()) ?
                    idCardInfo.getiDCardPic2Bak() : backPic;
            uploadModel.submit(orderId, biakFrontPic, biakBackPic);
        }
    }

    private void uploadImage(String filePath, final UploadCallback callback) {
        // Sends the file with JPEG format, the ".jpg" suffix, 100 and the "userfile" name to the
        // configured ID-card upload address, along with the common request params. The result goes
        // to an ImageUploadCallback that wraps this activity and the given step callback.
        ImageUploader.getInstance().uploadImage(new File(filePath),
                Bitmap.CompressFormat.JPEG,
                ".jpg",
                100,
                "userfile",
                FNConstants.EnvConfig.getConfig().wirelessAPI.toolUpimgIDCard,
                CommonParamsManager.getInstance().getParams(),
                new ImageUploadCallback(this, callback));
    }

    /**
     * The three outcomes of one image upload: an exception, a failure with a return code, or
     * success with the uploaded address.
     */
    interface UploadCallback {
        void onUploadException(Exception e);

        void onUploadFailed(int returnCode);

        void onUploadSuccess(String url);
    }
}
