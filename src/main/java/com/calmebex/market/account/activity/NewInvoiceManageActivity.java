/*
 * Runs a form screen for adding or editing an invoice record, made of six text fields and four
 * license-image slots that all write into one InvoiceAddBean.InvoiceBean. The launching intent
 * decides the mode: "from" equal to 1 with an "invoice" extra fills the form for editing, and any
 * other case starts from an empty bean. Tapping an image slot stores the slot in the static type
 * field and opens UserImgSelectActivity. The returned file is either uploaded as is or first
 * shrunk and saved to LICENSE_IMAGE_PATH, and setImage records a path on the bean and shows it.
 * Saving collapses whitespace in the text fields, copies them onto the bean and posts it with
 * request code 1 (add) or 2 (edit). onSuccess returns the bean and list position to the caller
 * when the server answers errorCode 0.
 */
package com.calmebex.market.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsano.lib.core.CoreConfig;
import com.torsano.lib.core.ible.ExNetIble;
import com.torsano.lib.core.util.ActivityStarter;
import com.torsano.lib.core.util.EmptyChecker;
import com.torsano.lib.core.util.FileUploader;
import com.torsano.lib.core.util.TaskScheduler;
import com.torsano.lib.core.util.ToastHelper;
import com.torsano.lib.ext.xutils.annotation.ViewInject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.account.bean.InvoiceAddBean;
import com.calmebex.market.account.helper.InvoiceParamsBuilder;
import com.calmebex.market.application.AppComponentFactory;
import com.calmebex.market.application.FNConstants;
import com.calmebex.market.common.merchandise.view.ItemActionListener;
import com.calmebex.market.common.oldBase.CalmebexActivityWithCreate;
import com.calmebex.market.common.request.CommonParamsManager;
import com.calmebex.market.detail.activity.BigImageScanActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.ImageSelectHelper;
import com.calmebex.market.utils.NetworkStatus;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.ProgressUtils;
import com.calmebex.market.view.ClearEditText;
import com.calmebex.market.view.FNNavigationBar;
import com.calmebex.market.view.LimitEditText;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own clicks, text changes and network callbacks, so the save button state, the
 * image slots and the request results are all driven from methods of this one class.
 */
public class NewInvoiceManageActivity extends CalmebexActivityWithCreate implements View.OnClickListener, ExNetIble, ClearEditText.TextWatcherListener {
    @ViewInject(R.id.et_company_name)
    private ClearEditText companyNameEdit;

    @ViewInject(R.id.et_taxpayer_code)
    private ClearEditText taxpayerCodeEdit;

    @ViewInject(R.id.et_regester_address)
    private ClearEditText registerAddressEdit;

    @ViewInject(R.id.et_company_tel)
    private ClearEditText companyTelEdit;

    @ViewInject(R.id.et_open_bank)
    private LimitEditText openBankEdit;

    @ViewInject(R.id.et_bank_account)
    private ClearEditText bankAccountEdit;

    @ViewInject(R.id.ll_business_add)
    private LinearLayout businessAddLayout;

    @ViewInject(R.id.ll_business_complete)
    private LinearLayout businessCompleteLayout;

    @ViewInject(R.id.iv_business_license)
    private SimpleDraweeView businessLicenseView;

    @ViewInject(R.id.tv_business_upload)
    private TextView businessUploadView;

    @ViewInject(R.id.ll_tax_add)
    private LinearLayout taxAddLayout;

    @ViewInject(R.id.ll_tax_complete)
    private LinearLayout taxCompleteLayout;

    @ViewInject(R.id.iv_tax_license)
    private SimpleDraweeView taxLicenseView;

    @ViewInject(R.id.tv_tax_upload)
    private TextView taxUploadView;

    @ViewInject(R.id.ll_open_bank_add)
    private LinearLayout openBankAddLayout;

    @ViewInject(R.id.ll_open_bank_complete)
    private LinearLayout openBankCompleteLayout;

    @ViewInject(R.id.iv_open_bank_license)
    private SimpleDraweeView openBankLicenseView;

    @ViewInject(R.id.tv_open_bank_upload)
    private TextView openBankUploadView;

    @ViewInject(R.id.ll_taxpayer_add)
    private LinearLayout taxpayerAddLayout;

    @ViewInject(R.id.ll_taxpayer_complete)
    private LinearLayout taxpayerCompleteLayout;

    @ViewInject(R.id.iv_taxpayer_license)
    private SimpleDraweeView taxpayerLicenseView;

    @ViewInject(R.id.tv_taxpayer_upload)
    private TextView taxpayerUploadView;

    @ViewInject(R.id.tv_save)
    private TextView saveView;

    /**
     * Request code for adding an invoice; it is passed to request() and matched again in onInitNet
     * and onSuccess.
     */
    private static final int PRIVATE_CODE_ONE = 1;
    /**
     * Request code for editing an existing invoice, chosen when from is 1.
     */
    private static final int PRIVATE_CODE_TWO = 2;
    /**
     * Request code for the UserImgSelectActivity result handled in onActivityResult.
     */
    public static final int REQUEST_SELECT_IMAGE = 1000;// 选择图片
    public static final int REQUEST_CODE_FIRST = 4097;
    public static final int REQUEST_CODE_SECOND = 4098;
    /**
     * Slot identifiers used as the type argument of setImage and stored in the static type field.
     */
    public static final int TYPE_BUSINESS_LICENSE = 1;
    public static final int TYPE_TAX_CERTIFICATE = 2;
    public static final int TYPE_OPEN_BANK_LICENSE = 3;
    public static final int TYPE_TAXPAYER_QUALIFICATION = 4;

    public static final String TAG = NewInvoiceManageActivity.class.getSimpleName();
    /**
     * Holds the slot the user last tapped. Being static, it is shared by every instance of this
     * activity and keeps its value after the activity is gone.
     */
    static int type = 0;

    /**
     * Fixed target for compressed images, so each oversized pick writes over the same file.
     */
    public static final String LICENSE_IMAGE_PATH = FNConstants.AppPaths.imageCacheDir + "license.png";

    /**
     * Path of the image most recently opened for preview.
     */
    private String currentImagePath = "";
    /**
     * Taken from the "isFast" extra; it only changes which background the enabled save button
     * gets.
     */
    private boolean fastMode;
    /**
     * The bean that the form edits. buildInvoice writes into this instance and returns it, so the
     * object submitted and this field are the same object.
     */
    private InvoiceAddBean.InvoiceBean invoice;
    /**
     * Result intent built in saveInvoice and handed to setResult in onSuccess; it stays null until
     * the first save attempt.
     */
    private Intent intent;

    /**
     * List position from the launching intent, echoed back unchanged in the result bundle.
     */
    private int position = 0;
    /**
     * 1 means edit mode (edit title, form prefill, request code 2, miId required); 0 means add
     * mode and also sets isDefault to 0.
     */
    private int from = 0;
    /**
     * Applied only to the company name and registered address fields.
     */
    private InputFilter[] filters = new InputFilter[]{Utils.INPUT_FILTER};


    /**
     * Starts with no extras, so the screen opens in add mode with an empty bean.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, NewInvoiceManageActivity.class);
        ActivityStarter.getInstance().startActivity(activity, intent);
    }

    public static void startForResult(Activity activity, int requestCode) {
        ActivityStarter.getInstance().startActivityForResult(activity, NewInvoiceManageActivity.class, requestCode);
    }

    /**
     * The bundle is how callers supply the "invoice", "position", "from", "isFast" and
     * "lastChecked" extras read elsewhere in this class.
     */
    public static void startWithBundle(Activity activity, Bundle bundle, int requestCode) {
        ActivityStarter.getInstance().startActivityForResult(activity, NewInvoiceManageActivity.class, bundle, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_invoice_manage;
    }

    @Override
    protected void initData() {
        super.initData();
        // Passes this activity, which implements the ExNetIble callbacks onInitNet, onSuccess and
        // onError below.
        initNet(this, null, null);
        // Null when the caller sent no invoice; initView replaces a null value with an empty bean.
        invoice = (InvoiceAddBean.InvoiceBean) getIntent().getSerializableExtra("invoice");
        position = getIntent().getIntExtra("position", 0);
        from = getIntent().getIntExtra("from", 0);
        fastMode = getIntent().getBooleanExtra("isFast", false);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        initView();
        // Sends a fixed page-view tracking event each time the views are set up.
        Track track = new Track(1);
        track.setPage_id("133")
                .setPage_col("6247")
                .setTrack_type("1");
        TrackUtils.onTrack(track);
    }

    @Override
    public void initNavigationBar(FNNavigationBar bar) {
        super.initNavigationBar(bar);
        showBackButton();
        bar.setTitle(getString(from == 1 ? R.string.invoice_title_edit : R.string.invoice_title_add));
    }

    private void initView() {
        // Every slot starts in its "add" state; setImage later flips only the slots that get an
        // image.
        resetLayoutVisibility();
        companyNameEdit.setOnTextWatcher(this);
        companyNameEdit.setFilters(filters);
        taxpayerCodeEdit.setOnTextWatcher(this);
        registerAddressEdit.setOnTextWatcher(this);
        registerAddressEdit.setFilters(filters);
        companyTelEdit.setOnTextWatcher(this);
        openBankEdit.setOnTextWatcher(this);
        bankAccountEdit.setOnTextWatcher(this);

        businessAddLayout.setOnClickListener(this);
        taxAddLayout.setOnClickListener(this);
        openBankAddLayout.setOnClickListener(this);
        taxpayerAddLayout.setOnClickListener(this);

        businessUploadView.setOnClickListener(this);
        taxUploadView.setOnClickListener(this);
        openBankUploadView.setOnClickListener(this);
        taxpayerUploadView.setOnClickListener(this);

        businessLicenseView.setOnClickListener(this);
        taxLicenseView.setOnClickListener(this);
        openBankLicenseView.setOnClickListener(this);
        taxpayerLicenseView.setOnClickListener(this);

        saveView.setOnClickListener(this);

        // A supplied invoice is kept only in edit mode. For example, with from 0 and an invoice
        // extra, the extra is dropped and the form starts blank.
        if (!Utils.isEmpty(invoice)) {
            if (from == 1) {
                fillForm(invoice);
            } else {
                invoice = new InvoiceAddBean.InvoiceBean();
            }
        } else {
            invoice = new InvoiceAddBean.InvoiceBean();
        }
        // Evaluated once here so the button is correct even when no text change has fired yet,
        // such as in add mode with empty fields.
        updateSaveButton();
    }


    /**
     * Copies the six text values into the fields, then passes each non-empty image path through
     * setImage, which also stores it back on the bean and reveals that slot.
     */
    private void fillForm(InvoiceAddBean.InvoiceBean invoice) {
        if (!Utils.isEmpty(invoice)) {
            companyNameEdit.setText(invoice.getCompanyName());
            taxpayerCodeEdit.setText(invoice.getTaxpayerIdNumber());
            registerAddressEdit.setText(invoice.getRegisteredAddress());
            companyTelEdit.setText(invoice.getCompanyTel());
            openBankEdit.setText(invoice.getBankName());
            bankAccountEdit.setText(invoice.getBankAccount());
            try {
                if (!Utils.isEmpty(invoice.getBusinessLicenseImg())) {
                    setImage(invoice.getBusinessLicenseImg(), TYPE_BUSINESS_LICENSE);
                }
                if (!Utils.isEmpty(invoice.getTaxEnrolCertificateImg())) {
                    setImage(invoice.getTaxEnrolCertificateImg(), TYPE_TAX_CERTIFICATE);
                }
                if (!Utils.isEmpty(invoice.getAcctOpeningLicenseImg())) {
                    setImage(invoice.getAcctOpeningLicenseImg(), TYPE_OPEN_BANK_LICENSE);
                }
                if (!Utils.isEmpty(invoice.getGeneralTaxQualificationImg())) {
                    setImage(invoice.getGeneralTaxQualificationImg(), TYPE_TAXPAYER_QUALIFICATION);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public ItemActionListener getItemActionListener() {
        // Builds a new InvoiceDelegate bound to this activity on every call.
        return new InvoiceDelegate(this);
    }

    /**
     * 显示加号图标
     */
    private void resetLayoutVisibility() {
        businessAddLayout.setVisibility(View.VISIBLE);
        taxAddLayout.setVisibility(View.VISIBLE);
        openBankAddLayout.setVisibility(View.VISIBLE);
        taxpayerAddLayout.setVisibility(View.VISIBLE);

        businessCompleteLayout.setVisibility(View.GONE);
        taxCompleteLayout.setVisibility(View.GONE);
        openBankCompleteLayout.setVisibility(View.GONE);
        taxpayerCompleteLayout.setVisibility(View.GONE);

        businessUploadView.setVisibility(View.GONE);
        taxUploadView.setVisibility(View.GONE);
        openBankUploadView.setVisibility(View.GONE);
        taxpayerUploadView.setVisibility(View.GONE);
    }

    /**
     * Enables saving only when all six trimmed fields are non-empty and a business license image
     * is set; the other three images are optional. For example, full text but no business license
     * image gives the grey, disabled button.
     */
    private void updateSaveButton() {
        if (Utils.isEmpty(companyNameEdit.getText().toString().trim())
                || Utils.isEmpty(taxpayerCodeEdit.getText().toString().trim())
                || Utils.isEmpty(registerAddressEdit.getText().toString().trim())
                || Utils.isEmpty(companyTelEdit.getText().toString().trim())
                || Utils.isEmpty(openBankEdit.getText().toString().trim())
                || Utils.isEmpty(bankAccountEdit.getText().toString().trim())
                || Utils.isEmpty(invoice)
                || Utils.isEmpty(invoice.getBusinessLicenseImg())) {
            saveView.setBackgroundResource(R.drawable.bg_button_dedede);
            saveView.setEnabled(false);
        } else {
            // Only the background differs between fast and normal mode; the button is enabled the
            // same way in both.
            if (fastMode) {
                saveView.setBackgroundResource(R.drawable.shape_hua_bei_fast);
            } else {
                saveView.setBackgroundResource(R.drawable.round_corner_bg_red_primary);
            }
            saveView.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Each slot has two kinds of targets. The add layout and the upload text record the slot
        // and open the picker. Tapping the image itself previews the path already stored on the
        // bean, and does nothing when that path is empty.
        switch (v.getId()) {
            case R.id.ll_business_add:
            case R.id.tv_business_upload:
                type = TYPE_BUSINESS_LICENSE;
                chooseImage();
                break;
            case R.id.iv_business_license: // 浏览图片
                type = TYPE_BUSINESS_LICENSE;
                if (!Utils.isEmpty(invoice)) {
                    currentImagePath = invoice.getBusinessLicenseImg();
                    if (!Utils.isEmpty(currentImagePath)) {
                        previewImage(currentImagePath);
                    }
                }
                break;
            case R.id.ll_tax_add:
            case R.id.tv_tax_upload:
                type = TYPE_TAX_CERTIFICATE;
                chooseImage();
                break;
            case R.id.iv_tax_license: // 浏览图片
                type = TYPE_TAX_CERTIFICATE;
                if (!Utils.isEmpty(invoice)) {
                    currentImagePath = invoice.getTaxEnrolCertificateImg();
                    if (!Utils.isEmpty(currentImagePath)) {
                        previewImage(currentImagePath);
                    }
                }
                break;
            case R.id.ll_taxpayer_add:
            case R.id.tv_taxpayer_upload:
                type = TYPE_TAXPAYER_QUALIFICATION;
                chooseImage();
                break;
            case R.id.iv_taxpayer_license: // 浏览图片
                type = TYPE_TAXPAYER_QUALIFICATION;
                if (!Utils.isEmpty(invoice)) {
                    currentImagePath = invoice.getGeneralTaxQualificationImg();
                    if (!Utils.isEmpty(currentImagePath)) {
                        previewImage(currentImagePath);
                    }
                }
                break;
            case R.id.ll_open_bank_add:
            case R.id.tv_open_bank_upload:
                type = TYPE_OPEN_BANK_LICENSE;
                chooseImage();
                break;
            case R.id.iv_open_bank_license: // 浏览图片
                type = TYPE_OPEN_BANK_LICENSE;
                if (!Utils.isEmpty(invoice)) {
                    currentImagePath = invoice.getAcctOpeningLicenseImg();
                    if (!Utils.isEmpty(currentImagePath)) {
                        previewImage(currentImagePath);
                    }
                }
                break;
            case R.id.tv_save:
                saveInvoice();
                break;
        }
    }


    /**
     * 浏览图片
     */
    private void previewImage(String imagePath) {
        // Opens the full-screen viewer with the stored path and a fixed argument of 1.
        BigImageScanActivity.start(this, imagePath, 1);
    }


    /**
     * Of the three watcher methods, only afterTextChanged does any work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit in any of the six fields re-evaluates the save button.
        updateSaveButton();
    }

    /**
     * 选择图片
     */
    private void chooseImage() {
        // The picker opens only when requestImagePermission returns true. Otherwise nothing more
        // happens here, and the ImagePermissionCallback is what the helper receives.
        if (ImageSelectHelper.getInstance().requestImagePermission(this,
                new ImagePermissionCallback(this))) {
            Intent intent = new Intent(this, UserImgSelectActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("desc", true);
            startActivityForResult(intent, REQUEST_SELECT_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the image picker result is handled; any other request code is ignored after the
        // super call.
        switch (requestCode) {
            case REQUEST_SELECT_IMAGE:
                if (resultCode == RESULT_OK) {
                    String path = data.getStringExtra("path");
                    if (path != "") {
                        File file = new File(path);
                        if (file.exists()) {
                            // Progress is shown before either branch; onSuccess and onError hide
                            // it for the invoice request.
                            ProgressUtils.showProgress(this);
                            // The threshold is 2 × 1024 × 1024 = 2,097,152 bytes. A 3,000,000-byte
                            // file is decoded at half size and saved to LICENSE_IMAGE_PATH, while
                            // a 1,500,000-byte file is uploaded from its own path. A path whose
                            // file does not exist shows no progress and does nothing.
                            if (file.length() > 1024 * 1024 * 2) {
                                //原图大于2M,压缩并保存到固定目录
                                saveBitmap(getBitmap(path), LICENSE_IMAGE_PATH);
                            } else {
                                //原图没有大于2M,直接上传原图
                                uploadImage(path);
                            }
                        }
                    }
                }
                break;
        }
    }


    /**
     * Stores the path on the bean field for the given slot, hides that slot's add layout, shows
     * its image and re-upload text, and loads the path into the SimpleDraweeView through
     * Uri.parse. It does nothing when there is no bean. An unknown type changes no slot and only
     * re-checks the save button.
     */
    final void setImage(String path, int type) throws IOException {
        if (Utils.isEmpty(invoice)) {
            return;
        }
        switch (type) {
            case TYPE_BUSINESS_LICENSE:
                invoice.setBusinessLicenseImg(path);
                businessAddLayout.setVisibility(View.GONE);
                businessCompleteLayout.setVisibility(View.VISIBLE);
                businessUploadView.setVisibility(View.VISIBLE);
                businessLicenseView.setImageURI(Uri.parse(path));
                break;
            case TYPE_TAX_CERTIFICATE:
                invoice.setTaxEnrolCertificateImg(path);
                taxAddLayout.setVisibility(View.GONE);
                taxCompleteLayout.setVisibility(View.VISIBLE);
                taxUploadView.setVisibility(View.VISIBLE);
                taxLicenseView.setImageURI(Uri.parse(path));
                break;
            case TYPE_OPEN_BANK_LICENSE:
                invoice.setAcctOpeningLicenseImg(path);
                openBankAddLayout.setVisibility(View.GONE);
                openBankCompleteLayout.setVisibility(View.VISIBLE);
                openBankUploadView.setVisibility(View.VISIBLE);
                openBankLicenseView.setImageURI(Uri.parse(path));
                break;
            case TYPE_TAXPAYER_QUALIFICATION:
                invoice.setGeneralTaxQualificationImg(path);
                taxpayerAddLayout.setVisibility(View.GONE);
                taxpayerCompleteLayout.setVisibility(View.VISIBLE);
                taxpayerUploadView.setVisibility(View.VISIBLE);
                taxpayerLicenseView.setImageURI(Uri.parse(path));
                break;
        }
        updateSaveButton();
    }


    /**
     * 保存发票
     */
    private void saveInvoice() {
        // The connectivity check comes first, so an offline tap shows a toast and neither builds
        // nor changes the bean.
        if (!NetworkStatus.isNetworkAvailable(this)) {
            Toast.makeText(NewInvoiceManageActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // A null result means a text field was empty or, in edit mode, the bean had no miId;
        // nothing is sent then.
        InvoiceAddBean.InvoiceBean newInvoice = buildInvoice();
        if (!Utils.isEmpty(newInvoice)) {
            // The result intent is prepared before the request so that onSuccess can return it
            // with the bean and position.
            intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("invoice", newInvoice);
            bundle.putInt("position", position);
            intent.putExtras(bundle);
            submitInvoice(from == 1 ? PRIVATE_CODE_TWO : PRIVATE_CODE_ONE, newInvoice);
        }
    }

    /**
     * Collapses each run of whitespace into one space without trimming, so " Acme\n\n Ltd "
     * becomes " Acme Ltd ". It then copies all six values onto the shared bean. It returns null,
     * leaving the bean unchanged, when any value is empty.
     */
    private InvoiceAddBean.InvoiceBean buildInvoice() {
        InvoiceAddBean.InvoiceBean newInvoice = null;
        //连续的空白字符合并为一个空格
        String name = companyNameEdit.getText().toString().replaceAll("\\s+", " ");
        String code = taxpayerCodeEdit.getText().toString().replaceAll("\\s+", " ");
        String address = registerAddressEdit.getText().toString().replaceAll("\\s+", " ");
        String tel = companyTelEdit.getText().toString().replaceAll("\\s+", " ");
        String openbank = openBankEdit.getText().toString().replaceAll("\\s+", " ");
        String account = bankAccountEdit.getText().toString().replaceAll("\\s+", " ");

        if (Utils.isEmpty(name)
                || Utils.isEmpty(code)
                || Utils.isEmpty(address)
                || Utils.isEmpty(tel)
                || Utils.isEmpty(openbank)
                || Utils.isEmpty(account)
                || Utils.isEmpty(invoice)) {
            return newInvoice;
        } else {
            invoice.setCompanyName(name);
            invoice.setTaxpayerIdNumber(code);
            invoice.setRegisteredAddress(address);
            invoice.setCompanyTel(tel);
            invoice.setBankName(openbank);
            invoice.setBankAccount(account);
            // Any from value other than 0 takes the edit branch, where a missing miId shows a
            // toast and returns null after the text fields have already been written to the bean.
            if (from == 0) {
                invoice.setIsDefault(0);
            } else {
                if (Utils.isEmpty(invoice.getMiId())) {
                    ToastHelper.getInstance().show(this, "更新增票时miId不能为空!");
                    return newInvoice;

                }
            }
            return invoice;
        }
    }


    /**
     * An inSampleSize of 2 halves each dimension, so a 4000×3000 image decodes to 2000×1500. At
     * ARGB_8888's 4 bytes per pixel, that is 12,000,000 bytes in memory instead of 48,000,000.
     */
    public Bitmap getBitmap(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();

        opts.inJustDecodeBounds = false;

        opts.inPurgeable = true;

        opts.inInputShareable = true;

        opts.inSampleSize = 2;// 采样缩小为原图的1/2

        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;// 默认是Bitmap.Config.ARGB_8888

        Bitmap bm = BitmapFactory.decodeFile(path, opts);
        return bm;
    }

    /**
     * 上传图片
     */
    final void uploadImage(final String path) {
        // Sends the file under the form field name "userfile" to the toolUpimg endpoint with the
        // common upload parameters. ImageUploadCallback, bound to this activity, receives the
        // result.
        FileUploader.getInstance().upload("userfile", path, FNConstants.EnvConfig.getConfig().wirelessAPI.toolUpimg,
                CommonParamsManager.getInstance().getUploadParams(),
                new ImageUploadCallback(this));
    }

    @Override
    protected CoreConfig getCoreConfig() {
        return AppComponentFactory.getInstance();
    }

    @Override
    public Map<String, String> onInitNet(int value) {
        // Supplies the common network parameters for both invoice request codes and returns null
        // for any other code.
        Map<String, String> netMap = null;
        switch (value) {
            case PRIVATE_CODE_ONE:
            case PRIVATE_CODE_TWO:
                netMap = CommonParamsManager.getInstance().getNetParams();
                break;
        }
        return netMap;
    }

    @Override
    public void onSuccess(int value, Object data, boolean isSuccess, String ext) {
        // Progress is hidden before the response is checked, so it also clears when the data is
        // empty or fails to parse.
        ProgressUtils.hideProgress(NewInvoiceManageActivity.this);
        if (!EmptyChecker.getInstance().isEmpty(data)) {
            switch (value) {
                case PRIVATE_CODE_ONE:
                case PRIVATE_CODE_TWO:
                    try {
                        JSONObject jsonObject = new JSONObject((String) data);
                        // This value is read and discarded. A response without "errorCode" throws
                        // here and ends in the catch, so the screen stays open with no message.
                        jsonObject.getString("errorCode");
                        // Only errorCode 0 closes the screen with RESULT_OK. Any other code shows
                        // the server's errorDesc and leaves the form open for another try.
                        if (jsonObject.getInt("errorCode") == 0) {
                            ToastHelper.getInstance().show(this, getString(R.string.save_success_msg));
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastHelper.getInstance().show(this, jsonObject.getString("errorDesc"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onError(int value, int http, String ext, String msg) {
        // A failed request only clears the progress indicator; the form and bean stay as they
        // were.
        ProgressUtils.hideProgress(this);
    }


    /**
     * 上传发票信息
     */
    private void submitInvoice(int requestCode, InvoiceAddBean.InvoiceBean invoice) {
        // Add and edit post to the same updateInvoice endpoint with parameters built from the
        // bean. Only the request code tells the callbacks which case it was.
        ProgressUtils.showProgress(this);
        Map<String, String> netMap =
                InvoiceParamsBuilder.getInstance().build(invoice);
        request(FNConstants.EnvConfig.getConfig().wirelessAPI.updateInvoice, netMap, requestCode, true, null);
    }

    /**
     * 压缩图片保存到指定路径
     */
    public void saveBitmap(Bitmap bitmap, final String path) {
        // Hands the decoded bitmap and target path to a BitmapSaveTask run through TaskScheduler,
        // bound to this activity.
        TaskScheduler.getInstance().execute(new BitmapSaveTask(this, bitmap, path));
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Returns the caller's "lastChecked" value, or -1 when the extra is absent, together with
        // RESULT_CANCELED.
        int lastChecked = getIntent().getIntExtra("lastChecked", -1);
        intent.putExtra("lastChecked", lastChecked);//回传选中的项目
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, the keyboard is hidden when Utils.shouldHideKeyboard approves for
        // the focused view. The event is still passed to super, so the touch also reaches its
        // target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (Utils.shouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideKeyboard(IBinder token) {
        // getCurrentFocus can return no view; a null token skips hiding.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
