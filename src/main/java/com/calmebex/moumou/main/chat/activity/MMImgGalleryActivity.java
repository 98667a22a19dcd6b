/*
 * Shows an overlay that lists images from external storage in a horizontal strip, and lets the
 * user take a photo or open the full picker, MMImgSelectActivity; the choice goes back to the
 * caller as a result intent. On start it asks the media scanner to rescan storage and starts
 * MMSelectImageService, which onDestroy stops. While needReload is set, onResume loads images
 * through TaskScheduler, and showImageList binds them to MMImgGalleryAdapter. The adapter's
 * selection callback updates selectedImages and the shooting button label. Camera and picker
 * results come back in onActivityResult and are passed on with setResult before the activity
 * finishes with a slide-down transition.
 */
package com.calmebex.moumou.main.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torsano.lib.core.utils.StringHelper;
import com.torsano.lib.core.utils.TaskScheduler;
import com.calmebex.moumou.R;
import com.calmebex.moumou.base.MMBaseActivity;
import com.calmebex.moumou.base.MMConstants;
import com.calmebex.moumou.main.chat.adapter.MMImgGalleryAdapter;
import com.calmebex.moumou.main.chat.service.MMSelectImageService;
import com.calmebex.moumou.service.MMNetReceiver;
import com.calmebex.moumou.utils.AppUtils;
import com.calmebex.moumou.utils.ToastUtils;
import com.calmebex.moumou.views.MMNavigation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MMImgGalleryActivity extends MMBaseActivity implements View.OnClickListener, MMImgGalleryAdapter.OnImagesSelectedListener {

    //views
    private FrameLayout galleryLayout;
    private RecyclerView recyclerView;
    private TextView shootingText;

    //datas
    List<Map<String, String>> imageList;

    //common
    private boolean needReload = true;
    private final String photoDir = MMConstants.Path.PHOTO_DIR;// 照片存储路径
    private com.calmebex.moumou.main.chat.adapter.MMImgGalleryAdapter adapter;
    /**
     * Replaced by the list the adapter passes to onSelectedImagesChanged, not copied; its size
     * decides whether the shooting button opens the camera or sends the selection.
     */
    private ArrayList<String> selectedImages = new ArrayList<String>();

    public static String TAG = MMBaseActivity.class.getName();
    private com.lidroid.xutils.BitmapUtils bitmapUtils;
    /**
     * Written before the camera is launched and saved in onSaveInstanceState, so onActivityResult
     * can still find the photo if the activity is recreated while the camera app is in front.
     */
    private String photoFilePath;
    private String photoFileName;
    public static final int REQUEST_SELECT_IMAGE = 1001;
    public static final int REQUEST_CAMERA = 1000;
    public static final int SPAN_COUNT = 6;

    public static void start(Context context) {
        Intent intent = new Intent(context, MMImgGalleryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setNavigation(MMNavigation navigation) {
        hideNavigation();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mm_activity_img_gallery;
    }

    @Override
    protected com.calmebex.moumou.base.mvp.Presenter createPresenter() {
        return null;
    }


    @Override
    protected void onInitIntent() {
        // Rescanning first lets images written outside the app show up in the list.
        refreshMediaStore();
    }

    @Override
    protected void initViews() {
        // The loader created here is given to the adapter and released in onDestroy.
        bitmapUtils = AppUtils.createImageLoader(this, TAG);

        galleryLayout = (FrameLayout) findViewById(R.id.fl_gallery);
        recyclerView = (RecyclerView) findViewById(R.id.rv_imgs);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // A horizontal layout manager turns the RecyclerView into a single scrolling row of
        // thumbnails.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        shootingText = (TextView) findViewById(R.id.gallery_shooting);
        shootingText.setOnClickListener(this);
        findViewById(R.id.select_gallery).setOnClickListener(this);
        findViewById(R.id.gallery_cancel).setOnClickListener(this);
        findViewById(R.id.view_touch).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Setting the flag here makes the first onResume load the images.
        needReload = true;
        // 启动选择图片服务
        MMSelectImageService.start(getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The id checks are separate ifs, but each id matches at most one branch.
        if (R.id.view_touch == id) {
            finish();
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
        }
        if (R.id.gallery_shooting == id) {
            // With nothing selected the button takes a photo; with one or more images selected it
            // sends them instead.
            if (selectedImages.size() == 0) {
                if (AppUtils.hasCameraPermission(this)) {
                    getWindow().setWindowAnimations(R.style.NoAnim);
                    // The photo directory sits under the external storage root and is created if
                    // it does not exist yet.
                    File file = new File(Environment.getExternalStorageDirectory() + "/" + photoDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    Date date = new Date();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-hh-mm-ss");
                    // The file name is the current time in the yyyy-MM-hh-mm-ss pattern plus
                    // ".jpg".
                    photoFileName = format.format(date) + ".jpg";
                    photoFilePath = file.getAbsolutePath() + "/" + photoFileName;
                    Uri uri = Uri.fromFile(new File(photoFilePath));
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera app write the image to this file, so the
                    // result handler reads photoFilePath rather than the returned data intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, REQUEST_CAMERA);
                } else {
                    ToastUtils.getInstance().showToast(R.string.mm_need_open_camera);
                }
            } else {
                // Without a network the send is refused and the activity stays open with the
                // selection kept.
                if (!AppUtils.isNetworkAvailable(mContext)) {
                    MMNetReceiver.getInstance().onNetworkUnavailable(this);
                    ToastUtils.getInstance().showText("啊哦，网络有些不稳定");
                    return;
                }
                Intent intent = new Intent(this, MMChatActivity.class);
                intent.setFlags(1);
                // The selected paths go back under the "image" key, the same key used for picker
                // results in onActivityResult.
                intent.putExtra("image", selectedImages);
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
            }
        }

        if (R.id.select_gallery == id) {
            if (AppUtils.hasStoragePermission(this)) {
                getWindow().setWindowAnimations(R.style.NoAnim);
                Intent intent = new Intent(this, MMImgSelectActivity.class);
                startActivityForResult(intent, REQUEST_SELECT_IMAGE);
            } else {
                ToastUtils.getInstance().showToast(R.string.mm_need_open_storage);
            }
        }

        if (R.id.gallery_cancel == id) {
            finish();
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
        }
    }

    @Override
    public void onSelectedImagesChanged(ArrayList<String> selectedImages) {
        int selectedNum = selectedImages.size();
        // With no selection the label returns to the shooting text; otherwise the count fills the
        // mm_img_sending_num format, e.g. 3 selected gives that string formatted with 3.
        if (selectedNum == 0) {
            shootingText.setText(R.string.mm_shooting);
        } else {
            String textspan = getResources().getString(R.string.mm_img_sending_num);
            shootingText.setText(String.format(textspan, selectedNum));
        }
        this.selectedImages = selectedImages;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only showImageList clears needReload, so a resume reloads until a list has been shown.
        if (needReload)
            loadImages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            // The camera result is passed on only when a target path is known; with an empty path
            // the activity stays open.
            if (!StringHelper.getInstance().isEmpty(photoFilePath)) {
                Intent intent = new Intent(this, MMChatActivity.class);
                intent.setFlags(2);
                intent.putExtra("path", photoFilePath);
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
            }
        }
        if (requestCode == REQUEST_SELECT_IMAGE && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(this, MMChatActivity.class);
            intent.setFlags(1);
            // The picker's "image" list is passed on under the same key, so the caller gets picked
            // images and gallery selections in the same form.
            intent.putExtra("image", data.getStringArrayListExtra("image"));
            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
        }
    }

    final void showImageList() {
        // An empty list only shows a toast; the adapter is still bound and the gallery layout is
        // still made visible.
        if (imageList.size() == 0) {
            ToastUtils.show("一张图片也没有找到");
        }

        adapter = new com.calmebex.moumou.main.chat.adapter.MMImgGalleryAdapter(this, bitmapUtils, imageList);
        adapter.setOnImagesSelectedListener(this);

        recyclerView.setAdapter(adapter);

        galleryLayout.setVisibility(View.VISIBLE);
        // Clearing the flag stops later resumes from loading the list again.
        needReload = false;
    }

    /**
     * 更新媒体库
     */
    public void refreshMediaStore() {
        try {
            // From KitKat on, the storage root is rescanned with a scan-file broadcast; older
            // versions get a media-mounted broadcast. Any exception is printed and not thrown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            } else {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void loadImages() {
        // Without storage permission nothing is loaded and needReload stays true, so the next
        // resume tries again.
        if (AppUtils.hasStoragePermission(this)) {
            // Unmounted storage only triggers a warning; the load still runs.
            if (!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                ToastUtils.getInstance().showText("没有找到外部存储设备");
            }
            imageList = new ArrayList<>();
            TaskScheduler.getInstance().execute(new GalleryImageLoadTask(this));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Together with onRestoreInstanceState this keeps the camera target across recreation.
        outState.putString("photoFilePath", photoFilePath);
        outState.putString("photoFileName", photoFileName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoFilePath = savedInstanceState.getString("photoFilePath");
        photoFileName = savedInstanceState.getString("photoFileName");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the image loader from initViews and stops the service started in initData.
        AppUtils.releaseImageLoader(bitmapUtils);
        bitmapUtils = null;
        MMSelectImageService.stop(getApplicationContext());
    }

}
