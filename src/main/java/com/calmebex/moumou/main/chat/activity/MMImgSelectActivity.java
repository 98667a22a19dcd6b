/*
 * Shows a full-screen grid of images from storage where the user can select several, preview them
 * and return the selection. onResume shows a progress dialog and loads the images on a new thread;
 * initGrid then builds MMImgSelectAdapter with a cell width computed from the grid. The adapter
 * reports selection changes, which show the count and turn the preview and OK buttons on or off,
 * and it reports taps, which open MMBigImageScanActivity. OK returns the selection under "image",
 * and a result from the preview screen is passed on under the same key.
 */
package com.calmebex.moumou.main.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.calmebex.market.utils.progress.ProgressUtils;
import com.calmebex.moumou.R;
import com.calmebex.moumou.base.MMBaseActivity;
import com.calmebex.moumou.main.chat.adapter.MMImgSelectAdapter;
import com.calmebex.moumou.service.MMNetReceiver;
import com.calmebex.moumou.utils.AppUtils;
import com.calmebex.moumou.utils.ToastUtils;
import com.calmebex.moumou.views.MMNavigation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MMImgSelectActivity extends MMBaseActivity implements View.OnClickListener, MMImgSelectAdapter.OnImageClickListener, MMImgSelectAdapter.OnImagesSelectedListener {

    //views
    private GridView gridView;
    /**
     * Preview and OK start unclickable and are enabled only by onSelectedImagesChanged.
     */
    private TextView imageNumText, scanButton, okButton;

    //datas
    List<Map<String, String>> imageList;

    //common
    private boolean needReload = true;
    private ArrayList<String> selectedImages = new ArrayList<String>();
    /**
     * Sent as the "images" list when a cell is tapped, so the tapped position is an index into it.
     */
    ArrayList<String> allImages = new ArrayList<>();
    Handler mHandler = new ImgSelectHandler(this);
    private MMImgSelectAdapter adapter;

    /**
     * Request code for MMBigImageScanActivity; onActivityResult passes on its results.
     */
    public static final int REQUEST_SCAN_IMAGE = 1001;

    public static String TAG = MMImgSelectActivity.class.getName();

    public static void start(Context context) {
        Intent intent = new Intent(context, MMImgSelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setNavigation(MMNavigation navigation) {
        navigation.setLayout(R.layout.mm_navigation_img_select);
        TextView nbLeft = (TextView) navigation.findViewById(R.id.mm_tv_left);
        // The left item shows no text but still acts as back through ImgSelectBackListener.
        nbLeft.setText("");
        nbLeft.setOnClickListener(new ImgSelectBackListener(this));
        TextView nbTitle = (TextView) navigation.findViewById(R.id.mm_tv_title);
        nbTitle.setText(R.string.mm_img_select);
        TextView nbRight = (TextView) navigation.findViewById(R.id.mm_tv_right);
        nbRight.setText(R.string.mm_cancel);
        nbRight.setOnClickListener(new ImgSelectCancelListener(this));

        // Unlike the gallery overlay, this screen keeps the navigation bar visible.
        showNavigation();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mm_activity_img_select;
    }

    @Override
    protected com.calmebex.moumou.base.mvp.Presenter createPresenter() {
        return null;
    }


    @Override
    protected void onInitIntent() {
        refreshMediaStore();
    }

    @Override
    protected void initViews() {
        gridView = (GridView) findViewById(R.id.img_grid);
        scanButton = (TextView) findViewById(R.id.img_scan);
        scanButton.setOnClickListener(this);
        // Both buttons stay unclickable until the adapter reports at least one selected image.
        scanButton.setClickable(false);
        imageNumText = (TextView) findViewById(R.id.img_num);
        okButton = (TextView) findViewById(R.id.img_select_ok);
        okButton.setOnClickListener(this);
        okButton.setClickable(false);
    }

    @Override
    protected void initData() {
        needReload = true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.img_select_ok == id) {
            // Without a network the selection is not returned and the screen stays open.
            if (!AppUtils.isNetworkAvailable(mContext)) {
                MMNetReceiver.getInstance().onNetworkUnavailable(this);
                ToastUtils.getInstance().showText("啊哦，网络有些不稳定");
                return;
            }
            Intent intent = new Intent(this, MMImgGalleryActivity.class);
            intent.putExtra("image", selectedImages);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        if (R.id.img_scan == id) {
            // Preview starts at index 0 and shows only the selected images, not the whole grid.
            Intent intent = new Intent(this, MMBigImageScanActivity.class);
            intent.putExtra("index", 0);
            intent.setFlags(2);
            intent.putStringArrayListExtra("images", selectedImages);
            startActivityForResult(intent, REQUEST_SCAN_IMAGE);
        }

    }

    @Override
    public void onSelectedImagesChanged(ArrayList<String> selectedImages) {
        int selectedSize = selectedImages.size();
        // A count above zero shows the number and enables both buttons in active colours; zero
        // hides the count and greys out and disables them.
        if (selectedSize > 0) {
            // 更新图片数量
            imageNumText.setVisibility(View.VISIBLE);
            imageNumText.setText("" + selectedSize);
            // 开启按钮
            scanButton.setTextColor(getResources().getColor(R.color.mm_color_black));
            scanButton.setClickable(true);
            okButton.setTextColor(getResources().getColor(R.color.mm_color_1e977f));
            okButton.setClickable(true);
        } else {
            // 更新图片数量
            imageNumText.setVisibility(View.GONE);
            imageNumText.setText("");
            // 禁用按钮
            scanButton.setTextColor(getResources().getColor(R.color.mm_color_light_grey));
            scanButton.setClickable(false);
            okButton.setTextColor(getResources().getColor(R.color.mm_color_light_grey));
            okButton.setClickable(false);
        }
        this.selectedImages = selectedImages;
    }

    @Override
    public void onImageClick(int position) {
        // Passes the full image list and the current selection, so the preview can show every
        // image from the tapped position on.
        Intent intent = new Intent(this, MMBigImageScanActivity.class);
        intent.putExtra("index", position);
        intent.setFlags(2);
        intent.putStringArrayListExtra("selectList", selectedImages);
        intent.putStringArrayListExtra("images", allImages);
        startActivityForResult(intent, REQUEST_SCAN_IMAGE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needReload)
            loadImages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    final void initGrid() {
        if (imageList.size() == 0) {
            ToastUtils.show("一张图片也没有找到");
        }
        // Cell width is the grid width minus a 3dp gap between each pair of columns, split evenly;
        // e.g. 1080px, 4 columns and 3dp = 9px give (1080 - 27) / 4 = 263 with integer division.
        int width = (gridView.getWidth() - AppUtils.dip2px(this, 3.0f) * (gridView.getNumColumns() - 1)) / gridView.getNumColumns();
        adapter = new MMImgSelectAdapter(this, imageList, width);
        gridView.setAdapter(adapter);
        // The casts pick which listener interface each setter receives, since this activity
        // implements both.
        adapter.setOnImagesSelectedListener((MMImgSelectAdapter.OnImagesSelectedListener) this);
        adapter.setOnImageClickListener((MMImgSelectAdapter.OnImageClickListener) this);
        // Clearing the flag stops later resumes from reloading and rebuilding the grid.
        needReload = false;
    }

    /**
     * 更新媒体库
     */
    public void refreshMediaStore() {
        try {
            // From KitKat on, the storage root is rescanned with a scan-file broadcast; older
            // versions get a media-mounted broadcast; exceptions are printed, not thrown.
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
        // Unmounted storage only triggers a warning; the progress dialog and the load still
        // follow.
        if (!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            ToastUtils.getInstance().showText("没有找到外部存储设备");
        }
        ProgressUtils.showProgress(this);
        imageList = new ArrayList<>();
        // The load runs on a new plain thread with this activity passed to ImgSelectLoadTask.
        new Thread(new ImgSelectLoadTask(this)).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN_IMAGE && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(this, MMImgGalleryActivity.class);
            // The preview's "image" list goes straight back to the gallery screen under the same
            // key.
            intent.putExtra("image", data.getStringArrayListExtra("image"));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

}
