/*
 * Shows a list of images full screen in a swipeable pager and runs in one of two modes, chosen by
 * the value stored in the Intent's flags. In mode 1 the title shows the position as current of
 * total and a right-hand icon is shown. saveImage copies an image into a download folder under an
 * MD5-derived name: remote images come from Fresco's disk cache and local paths are copied
 * directly, and the media scanner is then told about the new file. In mode 2 the user toggles
 * images in and out of selectList, and the send button returns that list to the caller as the
 * activity result. initViews reads index, images, flag and selectList, so initData has to run
 * before it.
 */
package com.calmebex.moumou.main.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calmebex.moumou.R;
import com.calmebex.moumou.base.MMBaseActivity;
import com.calmebex.moumou.base.mvp.Presenter;
import com.calmebex.moumou.main.chat.adapter.ImagePagerAdapter;
import com.calmebex.moumou.main.chat.view.MMPointBugViewPager;
import com.calmebex.moumou.service.MMNetReceiver;
import com.calmebex.moumou.utils.AppUtils;
import com.calmebex.moumou.utils.ToastUtils;
import com.calmebex.moumou.views.MMNavigation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class MMBigImageScanActivity extends MMBaseActivity implements View.OnClickListener {
    private final static String TAG = MMBigImageScanActivity.class.getName();

    private MMNavigation navigation;
    private MMPointBugViewPager viewPager;

    /**
     * Position of the image opened first; the pager starts on this page and the mode-1 title shows
     * it.
     */
    int index;
    /**
     * Image URLs or local paths handed to the pager adapter.
     */
    ArrayList<String> images;
    /**
     * Images currently chosen in mode 2 and returned on send; it is never filled in other modes.
     */
    ArrayList<String> selectList;
    /**
     * Display mode read back from the Intent flags: 1 for plain viewing, 2 for selection. Any
     * other value sets up neither navigation style.
     */
    int flag;
    private RelativeLayout sendLayout;
    TextView imgNumView;
    TextView sendView;
    TextView titleView;
    ImageView selectImageView;
    /**
     * The mode travels as the Intent's flags rather than as an extra, and initData recovers it
     * with getFlags. No selectList extra is added, so a mode-2 launch through this method starts
     * with every image selected.
     */
    public static void start(Context context, int index, ArrayList<String> images, int flag) {
        Intent intent = new Intent(context, MMBigImageScanActivity.class);
        intent.putExtra("index", index);
        intent.setFlags(flag);
        intent.putStringArrayListExtra("images", images);
        context.startActivity(intent);
    }

    @Override
    protected void setNavigation(MMNavigation navigation) {
        this.navigation = navigation;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mm_activity_big_image_scan;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without an index extra the pager opens on the first image.
        index = intent.getIntExtra("index", 0);
        images = intent.getStringArrayListExtra("images");
        flag = intent.getFlags();
        if(flag == 2){
            selectList = intent.getStringArrayListExtra("selectList");
            // With no selection passed in, every image starts selected, kept as a separate list so
            // that toggling does not change images.
            if((selectList == null)){
                selectList = new ArrayList<String>();
                for(String image : images){
                    selectList.add(image);
                }
            }
            if(selectList.isEmpty()){

            }

        }
    }

    @Override
    protected void initViews() {
        viewPager = (MMPointBugViewPager) findViewById(R.id.viewPager);

        // Viewing mode: a standard bar with a blank back button, a visible right icon and no
        // divider line under it.
        if(flag == 1){
            navigation.setLayout(R.layout.mm_base_navigation);

            TextView backTv = (TextView) navigation.findViewById(R.id.mm_tv_left);
            backTv.setText("");
            backTv.setOnClickListener(new BackClickListener(this));
            titleView = (TextView) navigation.findViewById(R.id.mm_tv_title);

            ImageView saveIv = (ImageView) navigation.findViewById(R.id.mm_iv_right);
            saveIv.setVisibility(View.VISIBLE);
            saveIv.setOnClickListener(new RightClickListener(this));
            View lineHead = navigation.findViewById(R.id.v_line);
            lineHead.setVisibility(View.GONE);
            String indicatorFormat = getResources().getString(R.string.mm_bigimg_indicator);
            // The title uses a 1-based position; for example, index 2 of 5 images passes 3 and 5
            // to the indicator format.
            titleView.setText(String.format(indicatorFormat, index + 1, images.size()));
        }

        if(flag == 2){
            // Leaves 43dp at the bottom of the pager for the send bar that is made visible next.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, AppUtils.dip2px(this, 43.0F));
            viewPager.setLayoutParams(layoutParams);

            sendLayout = (RelativeLayout) findViewById(R.id.rl_send_img);
            sendLayout.setVisibility(View.VISIBLE);
            imgNumView = (TextView) findViewById(R.id.img_num);

            sendView = (TextView) findViewById(R.id.img_send);
            sendView.setOnClickListener(this);

            navigation.setLayout(R.layout.mm_navigation_img_select);

            TextView backTv = (TextView) navigation.findViewById(R.id.mm_tv_left);
            backTv.setText("");
            backTv.setOnClickListener(new SelectClickListener(this));

            selectImageView = (ImageView) navigation.findViewById(R.id.mm_iv_right_select);

            // The toggle starts unselected, so it is marked only when the first shown image is
            // already in the selection.
            if (selectList.contains(images.get(index))) {
                selectImageView.setSelected(true);
            }
            selectImageView.setOnClickListener(new SelectToggleListener(this));
            // This comes after setOnClickListener, which makes the view clickable again; an empty
            // selection hides the count and makes send unclickable and grey, otherwise the count
            // is shown and send is enabled.
            if(selectList.size() == 0){
                imgNumView.setVisibility(View.GONE);
                sendView.setClickable(false);
                sendView.setTextColor(getResources().getColor(R.color.mm_color_light_grey));
            }else{
                imgNumView.setVisibility(View.VISIBLE);
                imgNumView.setText(selectList.size() + "");

                sendView.setClickable(true);
                sendView.setTextColor(getResources().getColor(R.color.mm_color_1e977f));
            }

            selectImageView.setVisibility(View.VISIBLE);
        }

        refreshNavigation();
        // Runs for every mode, after the navigation above has been set up.
        setupViewPager();
    }

    private void setupViewPager() {
        // The adapter is set before setCurrentItem so that the pager has pages to move to.
        viewPager.setAdapter(new ImagePagerAdapter(this, images));
        viewPager.setCurrentItem(index);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onBackPressed() {
        // The custom transition is applied right after super finishes the activity, replacing the
        // default exit animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.mm_self, R.anim.mm_activity_fade_out);
    }

    /**
     * 显示确认保存图片对话框
     */
    final void showSaveDialog() {
        // Shows the save confirmation dialog with a custom layout; SaveDialogListener is attached
        // for when the dialog appears.
        new MaterialDialog.Builder(this).customView(R.layout.mm_dlg_save_pic, false)
                .showListener(new SaveDialogListener(this)).show();
    }

    final boolean isImageSaved(String url) {
        // Builds the same target name that saveImage uses, and also counts an image as saved when
        // its path already lies inside the save folder.
        File saveFile = new File(getSaveDir(), getFileName(url) + url.substring(url.lastIndexOf(".")));
        return saveFile.exists() || url.contains(getSaveDir());
    }
    final void saveImage(String url) {
        if (getSaveDir() == null) {
            ToastUtils.show(R.string.mm_save_failure);
            return;
        }

        // The folder is created on demand before any copy is made.
        File fileDir = new File(getSaveDir());
        if (!fileDir.exists()) {
            // mkdirs also creates any missing parent directories. If it fails, copyFile hits an
            // IOException and the save is reported as failed.
            fileDir.mkdirs();
        }
        String fileName = getFileName(url);
        // The extension is taken from the last dot of the url; for example, a url ending in
        // photo.jpg gives .jpg.
        String fileSuffix = url.substring(url.lastIndexOf("."));

        // Remote images are not downloaded again: the file comes from Fresco's disk cache, looked
        // up by the key dealHttp builds, so an image that is not cached yet cannot be saved.
        if (url.startsWith("http")) { //url
            com.facebook.cache.common.CacheKey cacheKey = new com.facebook.cache.common.SimpleCacheKey(dealHttp(url));
            File cacheImage = getCachedFile(cacheKey);
            if (cacheImage == null) {
                ToastUtils.show(R.string.mm_save_failure);
                return;
            }

            if (copyFile(cacheImage, fileDir, fileName, fileSuffix)) {
                notifyMediaScanner(fileDir.getAbsolutePath() + "/" + fileName + fileSuffix);
                ToastUtils.show(R.string.mm_save_success);
            } else {
                ToastUtils.show(R.string.mm_save_failure);
                return;
            }
        } else { //本地路径
            // A local path is copied as it is, with no cache lookup.
            File cacheImage = new File(url);
            if (copyFile(cacheImage, fileDir, fileName, fileSuffix)) {
                notifyMediaScanner(fileDir.getAbsolutePath() + "/" + fileName + fileSuffix);
                ToastUtils.show(R.string.mm_save_success);
            } else {
                ToastUtils.show(R.string.mm_save_failure);
                return;
            }
        }

    }

    /**
     * 保存成功后，通知图库更新
     *
     * @param fileName
     */
    private void notifyMediaScanner(String fileName) {
        // The broadcast carries a file URI so that the gallery indexes the newly written image.
        Uri data = Uri.parse("file://" + fileName);
        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
    }

    /**
     * 获取图片名
     *
     * @param url
     * @return
     */
    private String getFileName(String url) {
        String fileName = "";

        try {
            // The name is a hash of the url, so the same url always maps to the same file and a
            // later save overwrites it.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(url.getBytes());
            byte[] digest = md5.digest();

            StringBuffer buffer = new StringBuffer("");
            for (int n = 0; n < digest.length; n++) {
                // Java bytes are signed; adding 256 maps -1 to 255, which prints as ff.
                int bt = digest[n];
                if (bt < 0) {
                    bt += 256;
                }

                // Single-digit values get a leading zero, so 5 becomes 05; every byte then yields
                // two hex characters, 32 in all.
                if (bt < 16) {
                    buffer.append("0");
                }
                buffer.append(Integer.toHexString(bt));
            }

            // Characters 8 to 23 of the hex string form a 16-character name; if MD5 is unavailable
            // the name stays empty.
            fileName = buffer.toString().substring(8, 24);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return fileName;
    }

    /**
     * 复制文件到指定位置
     *
     * @param src
     * @param destDir
     * @param name
     * @param suffix
     * @return
     */
    private boolean copyFile(File src, File destDir, String name, String suffix) {
        FileChannel srcChannel = null;
        FileChannel descChannel = null;
        FileInputStream in = null;
        FileOutputStream out = null;

        try {
            in = new FileInputStream(src);
            srcChannel = in.getChannel();
            File desc = new File(destDir, name + suffix);
            out = new FileOutputStream(desc);
            descChannel = out.getChannel();

            // Transfers the whole source, from offset 0 up to its current size, into the
            // destination file.
            srcChannel.transferTo(0, srcChannel.size(), descChannel);
        } catch (IOException e) {
            return false;
        } finally {
            // All four resources are closed. Because a return in finally overrides the earlier
            // outcome, a failure while closing yields false even after a successful copy.
            try {
                if (in != null)
                    in.close();
                if (srcChannel != null)
                    srcChannel.close();
                if (out != null)
                    out.close();
                if (descChannel != null)
                    descChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    /**
     * 下载图片，并保存到本地
     *
     * @param url
     * @param name
     * @param context
     */
    private void downloadImage(String url, String name, Context context) {
        // Asks Fresco's pipeline to fetch and decode the image; ImageLoadListener receives the
        // result together with the url and name.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url)).setProgressiveRenderingEnabled(true).build();
        com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>
                dataSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline()
                .fetchDecodedImage(request, context);

        // CallerThreadExecutor runs the callbacks on whichever thread delivers the result, without
        // switching to the UI thread.
        dataSource.subscribe(new ImageLoadListener(this, url, name), com.facebook.common.executors.CallerThreadExecutor.getInstance());
        dataSource.isFinished();
    }

    /**
     * The main disk cache is checked first, then the small-image cache; the result is null when
     * the key is null or neither cache holds it.
     */
    private File getCachedFile(com.facebook.cache.common.CacheKey key) {
        File cacheFile = null;
        if (key != null) {
            com.facebook.imagepipeline.core.ImagePipelineFactory instance = com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance();
            if (instance.getMainFileCache().hasKey(key)) {
                com.facebook.binaryresource.FileBinaryResource resource = (com.facebook.binaryresource.FileBinaryResource) instance.getMainFileCache().getResource(key);
                cacheFile = resource.getFile();
            } else if (com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory().getSmallImageFileCache().hasKey(key)) {
                com.facebook.binaryresource.FileBinaryResource resource = (com.facebook.binaryresource.FileBinaryResource) instance.getSmallImageFileCache().getResource(key);
                cacheFile = resource.getFile();
            }
        }

        return cacheFile;
    }

    /**
     * 转换url地址
     *
     * @param url
     * @return
     */
    private String dealHttp(String url) {
        int schemeIndex = url.indexOf("://");
        if (schemeIndex != -1) {
            schemeIndex += 3;
            url = url.substring(schemeIndex);
        }

        int pathIndex = url.indexOf("/");
        if (pathIndex != -1) {
            return url.substring(pathIndex);
        } else {
            return url;
        }
    }

    /**
     * 获取图片下载路径
     *
     * @return
     */
    final String getSaveDir() {
        // External storage is used only while it is mounted; otherwise the app's private files
        // folder is used.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString() + "/CalmeBex/download/";
        } else {
            return getFilesDir().getAbsolutePath();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.img_send){
            // 判断网络是否可用
            if (!AppUtils.isNetworkAvailable(mContext)) {
                // With no network the screen stays open and the selection is kept.
                MMNetReceiver.getInstance().onNetworkUnavailable(this);
                ToastUtils.getInstance().showToast("啊哦，网络有些不稳定");
            }else{
                // This Intent only carries the result back to the caller; it is never started.
                Intent intent = new Intent(this, MMImgGalleryActivity.class);
                intent.putExtra("image",selectList);
                // The caller receives the selection under the key "image".
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
