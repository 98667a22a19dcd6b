/*
 * Scan screen that resolves QR or bar codes from three sources: the live ZBar preview, an image
 * decoded from a picked photo, or a typed number. Each source ends in handleScanContent, which
 * shows progress and asks ScanUrlModel to resolve the text asynchronously. The activity observes
 * that model, and update routes each result by body type: 1 opens a web page, 2 shows goods, 3
 * opens the scan-login page chosen by loginState. Spotting is paused while a lookup is pending and
 * resumed on errors or cancel. The camera runs between onStart and onStop, and the model's
 * observers are dropped in onDestroy.
 */
package com.calmebex.market.common.codeScan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bravinia.base.QRCodeView;
import com.bravinia.zbar.ZBarView;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.UserImgSelectActivity;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.codeScan.bean.ScanUrl;
import com.calmebex.market.common.codeScan.model.ScanUrlModel;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.storage.HistoryStorage;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.ImageSelectHelper;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.ProgressUtils;

import java.lang.reflect.Field;
import java.util.Observable;
import java.util.Observer;

public class CodeScanActivity extends FNBaseActivity implements View.OnClickListener, QRCodeView.OnScanListener, Observer {
    /**
     * Track content for the light button, sent after the toggle so it reports the new state.
     */
    private static final String TRACK_FLASH_ON = "1";
    private static final String TRACK_FLASH_OFF = "0";
    /**
     * Request codes: a REQUEST_PHOTO result carries an image path under "path", and a
     * REQUEST_LOGIN result repeats the last lookup.
     */
    public static final int REQUEST_PHOTO = 1002;
    public static final int REQUEST_LOGIN = 1003;

    private View backButton;
    private ImageButton lightButton;
    private View historyButton;
    private View photoButton;
    private View inputButton;
    private View scanningNotify;
    private ZBarView previewView;

    /**
     * Current flash state, used to flip the light; onStart and onStop both reset it to off.
     */
    private boolean flashlightOn;
    /**
     * Created once per activity for photo decoding and set to null in onDestroy.
     */
    private ZBarView.BitmapDecodeCallback decodeCallback = new PhotoDecodeCallback(this);
    /**
     * Created in exInitBundle and set to null in onDestroy, which is why onActivityResult checks
     * it for null.
     */
    private ScanUrlModel scanUrlModel = null;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_code_scan;
    }

    @Override
    protected void exInitView() {
        // On KitKat and later the status bar is translucent and content draws beneath it, so the
        // root frame gets extra top padding equal to the bar height; if that lookup fails it adds
        // 0.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View scanFrame = findViewById(R.id.rootFrame);
            scanFrame.setPadding(scanFrame.getPaddingLeft(), scanFrame.getPaddingTop()
                    + getStatusBarHeight(this), scanFrame.getPaddingRight(),
                    scanFrame.getPaddingBottom());
        }
        scanningNotify = findViewById(R.id.notifyScanning);
        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        lightButton = (ImageButton) findViewById(R.id.btnLight);
        lightButton.setOnClickListener(this);
        historyButton = findViewById(R.id.btnHistory);
        historyButton.setOnClickListener(this);
        photoButton = findViewById(R.id.btnPhoto);
        photoButton.setOnClickListener(this);
        inputButton = findViewById(R.id.btnInput);
        inputButton.setOnClickListener(this);
        previewView = (ZBarView) findViewById(R.id.scanPreview);
        previewView.setOnScanListener(this);
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
        // Same page id that trackClick sends with every click event.
        pageId = "113";
        scanUrlModel = new ScanUrlModel();
        // Registers this activity so update receives every lookup result.
        scanUrlModel.addObserver(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A failure to start the camera is treated as missing camera permission: a toast is shown
        // and the screen closes.
        try {
            previewView.startCamera();
        } catch (Exception e) {
            ToastUtils.showToast(R.string.permission_toast_camara);
            finish();
        }
        // Resetting on every start means returning from a result or login screen resumes spotting
        // with the light off.
        setScanningActive(true);
        setFlashlight(false);

    }

    @Override
    protected void onStop() {
        // Spotting stops before the camera itself is stopped.
        setScanningActive(false);
        previewView.stopCamera();
        setFlashlight(false);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ProgressUtils.dismiss(this);
        if (scanUrlModel != null) {
            // Observers are removed before the model is cleared, so no late result reaches this
            // destroyed activity.
            scanUrlModel.deleteObservers();
            scanUrlModel.clear();
            scanUrlModel = null;
        }
        decodeCallback = null;
        previewView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            String path = data.getStringExtra("path");
            // The picked image is decoded by the same ZBar view, and its result goes to
            // decodeCallback.
            previewView.decodeBitmapFromFile(path, decodeCallback);
        }
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            // After a successful app login, the stored body's content is looked up again; the
            // instanceof check also rules out a null body.
            if (scanUrlModel != null && scanUrlModel.getBody() instanceof ScanUrl) {
                ScanUrl url = scanUrlModel.getBody();
                scanUrlModel.async(url.getContent());
            }
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        ProgressUtils.dismiss(this);
        if (observable != null && observable instanceof ScanUrlModel) {
            ScanUrlModel model = (ScanUrlModel) observable;

            if (model.getErrorCode() != 0) {

                // Any non-zero error code shows the description (the text "null" if it is missing)
                // and resumes spotting.
                ToastUtils.showToastText(model.getErrorDesc() + "");
                setScanningActive(true);

            } else {
                ScanUrl body = model.getBody();

                if (body == null)  {

                    ToastUtils.showToast(R.string.load_data_failed);
                    setScanningActive(true);

                } else if (body.getType() == 1) {

                    // Type 1: the content is a URL, which is opened and saved to the URL history.
                    openWebPage(body.getContent());
                    HistoryStorage.getInstance().addUrlHistory(body.getContent());

                } else if (body.getType() == 2) {

                    // Type 2 with no goods shows a no-match dialog; otherwise the first item is
                    // used. isToDetail 0 shows the result page, any other value opens that item's
                    // detail, and history stores the content with the first item's name and
                    // picture.
                    if (Utils.isEmpty(body.getGoodsList()))  {
                        showConfirmDialog(R.string.code_scan_error_no_matches, new NoMatchDialogListener(this));
                    } else  {
                        Merchandise merchandise = body.getGoodsList().get(0);
                        if (body.getIsToDetail() == 0)  {
                            showScanResult(body);
                        } else  {
                            openMerchandiseDetail(merchandise);
                        }

                        HistoryStorage.getInstance().addGoodsHistory(body.getContent(), merchandise.getSm_name(), merchandise.getSm_pic());
                    }

                } else if (body.getType() == 3) {

                    // Type 3: loginState 2 opens the login page only when
                    // Utils.checkLoginForResult returns true, with REQUEST_LOGIN as the request
                    // code whose OK result repeats this lookup. States 1 and 4 open the expired
                    // page, 3 opens the login page, and any other value does nothing. None of
                    // these branches restarts spotting; onStart does that when the user comes
                    // back.
                    if (body.loginState == 2) {

                        if (Utils.checkLoginForResult(this, REQUEST_LOGIN)) {
                            startLoginActivity(ScanLoginActiivty.PAGE_TYPE_LOGIN, body);
                        }

                    } else if (body.loginState == 1) {

                        startLoginActivity(ScanLoginActiivty.PAGE_TYPE_EXPIRED, body);

                    } else if (body.loginState == 3) {

                        startLoginActivity(ScanLoginActiivty.PAGE_TYPE_LOGIN, body);

                    } else if (body.loginState == 4) {

                        startLoginActivity(ScanLoginActiivty.PAGE_TYPE_EXPIRED, body);

                    }
                }
            }
        }
    }

    /**
     * Passes the scanned content and the page type as the extras that ScanLoginActiivty reads in
     * exInitBundle.
     */
    private void startLoginActivity(int pageType, ScanUrl body) {
        Intent loginIntent = new Intent(CodeScanActivity.this,
                ScanLoginActiivty.class);
        loginIntent.putExtra(ScanLoginActiivty.QR_CODE_EXTRA, body.getContent());
        loginIntent.putExtra(ScanLoginActiivty.PAGE_TYPE, pageType);
        startActivity(loginIntent);
    }

    public void openMerchandiseDetail(Merchandise merchandise) {
        MerDetailActivity.launch(this, merchandise.getSm_seq());
    }

    public void openWebPage(String url) {
       AppWebActivity.launch(this, url);
    }

    public void showScanResult(ScanUrl data) {
        ScanResultActivity.launch(this, data);
    }

    /**
     * Shows progress, then starts the lookup, whose result arrives in update; scanUrlModel must
     * still be set, so this may not run after onDestroy.
     */
    final void handleScanContent(String text) {
        ProgressUtils.showProgress(this, false);
        scanUrlModel.async(text);
    }

    @Override
    public void onScanQRCodeSuccess(String content) {
        // Spotting stops first, so the same code is not reported again while its lookup is
        // running.
        setScanningActive(false);
        handleScanContent(content);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showToast(R.string.permission_toast_camara);
        finish();
    }

    /**
     * A startSpot failure is handled like a camera start failure: a toast is shown and the screen
     * closes.
     */
    final void setScanningActive(boolean active) {
        if (previewView != null) {
            if (active) {
                try {
                    previewView.startSpot();
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.permission_toast_camara);
                    finish();
                }
                scanningNotify.setVisibility(View.VISIBLE);
            } else {
                previewView.stopSpot();
                scanningNotify.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The button icon and the flash are switched together, and the field records the state last.
     */
    private void setFlashlight(boolean on) {
        if (on) {
            lightButton.setImageResource(R.drawable.ic_scan_light);
            previewView.openFlashlight();
        } else {
            lightButton.setImageResource(R.drawable.ic_scan_offlight);
            previewView.closeFlashlight();
        }
        flashlightOn = on;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnInput:
                setScanningActive(false);
                showBarcodeInputDialog();
                trackClick("2016", null);
                break;
            case R.id.btnBack:
                back();
                trackClick("2013", null);
                break;
            case R.id.btnLight:
                if (previewView != null) {
                    // Flips the flash, so for example off becomes on and the track then sends "1".
                    setFlashlight(!flashlightOn);

                }
                trackClick("2014", flashlightOn ? TRACK_FLASH_ON : TRACK_FLASH_OFF);
                break;
            case R.id.btnHistory:
                Intent historyIntent = new Intent(this, ScanHistoryActivity.class);
                startActivity(historyIntent);
                trackClick("2014", null);
                break;
            case R.id.btnPhoto:
                // The image picker opens only if the permission check passes now (it is handed a
                // PhotoPermissionCallback); the click is tracked either way.
                if (ImageSelectHelper.getInstance().checkPermission(this,
                        new PhotoPermissionCallback(this))) {
                    Intent intent = new Intent(this, UserImgSelectActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("desc", true);
                    startActivityForResult(intent, REQUEST_PHOTO);
                }
                trackClick("2015", null);
                break;
        }
    }

    /**
     * A cancel resumes spotting; otherwise the typed number takes the same lookup path as a camera
     * scan.
     */
    public void handleInputResult(boolean isCanceled, String number) {
        if (isCanceled) {
            setScanningActive(true);
        }
        else {
            handleScanContent(number);
        }
    }

    public void showBarcodeInputDialog() {
        // autoDismiss closes the input dialog on either button.
        new MaterialDialog.Builder(this)
                .customView(R.layout.dlg_codescan_barcode_input, false)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .callback(new BarcodeInputCallback(this))
                .autoDismiss(true)
                .show();
    }

    public void showConfirmDialog(int message, MaterialDialog.ButtonCallback callback) {
        new MaterialDialog.Builder(this)
                .content(message)
                .positiveText(R.string.confirm)
                .positiveColorRes(R.color.color_blue_009688)
                .callback(callback)
                .show();
    }

    /*
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Reads the status_bar_height resource id from the platform's internal R$dimen class by
        // reflection and converts it to pixels; any failure prints the stack trace and returns 0.
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    final void trackClick(String column, String value) {
        // Click events carry page "113" and track type "2"; content is attached only when value is
        // non-empty.
        Track track = new Track(1);
        track.setPage_col(column)
            .setPage_id("113")
            .setTrack_type("2");

        if (!Utils.isEmpty(value)) {
            track.setCol_pos_content(value);
        }

        TrackUtils.onTrack(track);
    }
}
