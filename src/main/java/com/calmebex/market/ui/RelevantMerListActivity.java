/*
 * Hosts a list of merchandise related to one item, identified by the pointId and vtypeId intent
 * extras, inside the ListBaseActivity layout. onCreate sets a title-bar fragment and a
 * RelevantListFragment, and getDataListener hands the base class a RelevantListScrollHandler. The
 * activity also carries an add-to-cart fly animation that moves a copy of an item's picture to the
 * cart icon of the inherited shopcartBar.
 */
package com.calmebex.market.ui;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.anim.view.ViewAnimHelper;
import com.calmebex.market.adapter.MerListActionListener;
import com.calmebex.market.anim.fly.ViewFlyAnimator;
import com.calmebex.market.utils.DataListener;
import com.calmebex.market.view.customshapeview.meg7.widget.CustomShapeImageView;
import com.rt.market.R;

import java.lang.ref.SoftReference;

public class RelevantMerListActivity extends ListBaseActivity implements MerListActionListener {

    /**
     * Created once per activity with a reference to it; getDataListener returns this same instance
     * on every call.
     */
    private DataListener dataListener = new RelevantListScrollHandler(this);

    private int listOffset;
    CustomShapeImageView shopcartAnimView;

    @Override
    protected DataListener getDataListener() {
        return dataListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleFragment = new TitleBarFragment(R.string.relevent_mer_list_title);

        String merId = getIntent().getStringExtra("pointId");
        // A missing vtypeId extra defaults to 0; a missing pointId gives null.
        int vType = getIntent().getIntExtra("vtypeId", 0);

        listFragment = new RelevantListFragment(this, merId, vType);
        listFragment.setListener((ListFragmentListener) this);

        // The fragment transaction is built only when the activity is not already finishing.
        if(!isFinishing()){
            FragmentTransaction transaction = getSupportFragmentManager().a();
            transaction.b(R.id.title_bar, titleFragment);
            transaction.b(R.id.list, listFragment);
            transaction.i();
        }

        shopcartAnimView = (CustomShapeImageView) findViewById(R.id.iv_shopcart_anim);

    }

    /**
     * Flies a copy of the tapped picture, measured against list_content, to shopcartBar's cart
     * icon. The cached listOffset turns window coordinates into content-area coordinates, and the
     * target is centered over the icon by half the size difference. The image's drawable must be a
     * BitmapDrawable.
     */
    private void playAddToCartAnim(ImageView image) {

        resetAnimView();

        if (listOffset == 0) {
            Rect visibleFrame = new Rect();
            image.getWindowVisibleDisplayFrame(visibleFrame);
            listOffset = visibleFrame.top + findViewById(R.id.list_content).getTop();// titlebar距离顶部就是状态栏高度
        }

        int imgWidth = image.getWidth();
        int imgHeight = image.getHeight();
        int[] listImgLocation = new int[2];
        image.getLocationInWindow(listImgLocation);
        listImgLocation[1] -= listOffset;

        int animViewWidth = shopcartBar.getCartIconView().getWidth();
        int animViewHeight = shopcartBar.getCartIconView().getHeight();
        int[] mCurLocation = new int[2];
        shopcartBar.getCartIconView().getLocationInWindow(mCurLocation);
        mCurLocation[0] = mCurLocation[0] - (imgWidth - animViewWidth) / 2;
        mCurLocation[1] = mCurLocation[1] - (listOffset + (imgHeight - animViewHeight) / 2);

        SoftReference<Drawable> dr = new SoftReference<Drawable>(new BitmapDrawable(this.getResources(), ((BitmapDrawable) image.getDrawable()).getBitmap()));
        shopcartAnimView.setImageDrawable(dr.get());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imgWidth, imgHeight);
        shopcartAnimView.setLayoutParams(params);
        ViewAnimHelper.setTranslationX(shopcartAnimView, listImgLocation[0]);
        ViewAnimHelper.setTranslationY(shopcartAnimView, listImgLocation[1]);

        ViewFlyAnimator.start(new RelevantFlyAnimListener(this), listImgLocation[0], mCurLocation[0], listImgLocation[1], mCurLocation[1], -15, 15, 0, 360, 1, 0.3f, 1, 1.2f, 1,
            0.5f, 500L, 500L, 300l, 500l, 500L, 300l, 500l);
    }

    /**
     * Returns the overlay to full opacity, no rotation and unit scale before each flight.
     */
    private void resetAnimView() {
        ViewAnimHelper.setAlpha(shopcartAnimView, 1);
        ViewAnimHelper.setRotation(shopcartAnimView, 0);
        ViewAnimHelper.setScaleX(shopcartAnimView, 1);
        ViewAnimHelper.setScaleY(shopcartAnimView,1);
    }
}
