/*
 * Shows an item's large images in a full-screen pager that opens at a given index. exInitBundle
 * reads the item seq, a picture URL and a start index from the intent, builds the image loader and
 * subscribes to a MerDetailModel. exInitAfter asks the model for the item. The model then calls
 * update as an Observer, which either closes the screen on an error code or fills the pager
 * through showImages. The page dots appear only when there is more than one image.
 */
package com.calmebex.market.detail.activity;

import com.calmebex.common.PointBugViewPager;
import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.detail.adapter.PhotoPagerAdapter;
import com.calmebex.market.detail.bean.detail.Merchandise;
import com.calmebex.market.detail.model.MerDetailModel;
import com.calmebex.market.utils.ToastUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.PageControlView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * 查看大图
 *
 */
public class BigImageScanActivity extends FNBaseActivity implements Observer {
    private static final String TAG = BigImageScanActivity.class.getName();
    public static final String KEY_SEQ_MAIN     =   "sm_seqMain";            //商品id
    private BitmapUtils imageLoader;
    private String sm_seqMain = "";
    private MerDetailModel merDetailModel =new MerDetailModel();
    private PointBugViewPager viewPager;
    private String picURL;
    private int position;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_big_image_scan;
    }

    @Override
    protected void exInitBundle() {
        // No null check is made on the intent here, unlike in the other screens.
        sm_seqMain=getIntent().getStringExtra(KEY_SEQ_MAIN);
        picURL = getIntent().getStringExtra("picURL");
        imageLoader = Utils.createBitmapUtils(this, TAG);
        // The start index is read under the key "postion" and defaults to 0.
        position = getIntent().getIntExtra("postion", 0);
        merDetailModel.addObserver(this);
    }

    @Override
    protected void exInitView() {
        viewPager=(PointBugViewPager)findViewById(R.id.viewPager);
    }

    @Override
    protected void exInitAfter() {
        // The dialog is shown only when asyncSelected returns true, and update dismisses it in
        // every case.
        if (merDetailModel.asyncSelected(sm_seqMain)) {
            LoadingDialog.show(this);
        }
    }

    @Override
    protected void onDestroy() {
        merDetailModel.deleteObserver(this);
        Utils.clearBitmapUtils(imageLoader);
        imageLoader = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The close animation is overridden after the normal back handling has finished the
        // activity.
        overridePendingTransition(R.anim.self, R.anim.activity_fade_out);
    }

    @Override
    public void update(Observable observable, Object data) {
        LoadingDialog.dismiss();
        if(observable == merDetailModel){
            // Any non-zero error code shows the model's message as a long toast and finishes the
            // screen.
            if(merDetailModel.getErrorCode() != 0){
                ToastUtils.showLongToast(merDetailModel.getErrorDesc());
                finish();
                return;
            }
            showImages(merDetailModel.getMerchandise());
        }
    }

    private void showImages(Merchandise merchandise) {
        // getBigImageList receives the start index and the picture URL that were read from the
        // intent.
        ArrayList<String> merchandiseList = merchandise.getBigImageList(position, picURL);
        // The loader is null only after onDestroy has run, and in that case no adapter is built.
        if (imageLoader == null) {
            return;
        }
        viewPager.setAdapter(new PhotoPagerAdapter(BigImageScanActivity.this, imageLoader, merchandiseList));
        viewPager.setCurrentItem(position);
        int count = merchandiseList.size();
        // 只有一个图片 不用滑动显示
        if (count > 1) {
            // The indicator gets one dot per image, focused on the start index. The page listener
            // keeps it in step while the user swipes.
            PageControlView pageControlView = (PageControlView) findViewById(R.id.pageControlView);
            pageControlView.setupIndicators(R.drawable.dot_focused_white,R.drawable.dot_normal_grey,count);
            pageControlView.onPageSelected(position);

            viewPager.setOnPageChangeListener(new BigImagePageChangeListener(BigImageScanActivity.this,pageControlView));
        }
    }
}
