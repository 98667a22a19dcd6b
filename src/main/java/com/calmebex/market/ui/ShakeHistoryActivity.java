/*
 * Shows the shake history list under a title bar. The list comes from a ShakeHistoryListFragment
 * whose historyType is taken from the "type" intent extra, and a NoDataFragment is placed when the
 * list reports it has nothing to show. The screen also flies a copy of a given list image to the
 * cart icon. startCartAnimation is the package entry point, animateToCart measures the start and
 * end points, and ViewFlyAnimator runs the flight with a CartFlyAnimationListener that holds this
 * activity.
 */
package com.calmebex.market.ui;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calmebex.market.anim.util.ViewFlyAnimator;
import com.calmebex.market.utils.DataListener;
import com.calmebex.market.utils.TrackingUtils;
import com.calmebex.market.view.customshapeview.meg7.widget.CustomShapeImageView;
import com.rt.market.R;

import java.lang.ref.SoftReference;

/**
 * 历史记录
 *
 */
public class ShakeHistoryActivity extends BaseListActivity implements NoDataCallback {
    CustomShapeImageView cartAnimView;

    @Override
    protected DataListener getDataListener() {
        return dataListener;
    }

    @Override
    public void onNoData() {
        // Called through NoDataCallback, which onCreate registers on the list fragment; the
        // message fragment targets the same R.id.list container as the list.
        FragmentTransaction ft = j().a();
        ft.b(R.id.list, new NoDataFragment(R.string.shake_history_no_data));
        ft.h();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentTransaction ft = j().a();
        titleFragment = new TitleBarFragment(R.string.shake_history_title);
        ft.b(R.id.title_bar, titleFragment);

        // listFragment and titleFragment are inherited fields; this activity serves the list
        // fragment as both its list callback and its no-data callback.
        listFragment = new ShakeHistoryListFragment(context);
        listFragment.setListCallback((ListFragmentCallback) this);
        listFragment.setNoDataCallback((NoDataCallback) this);

        // historyType is set before the transaction is committed; it is null if the "type" extra
        // is absent.
        listFragment.historyType = getIntent().getStringExtra("type");
        ft.b(R.id.list, listFragment);

        ft.h();

        cartAnimView = (CustomShapeImageView) findViewById(R.id.iv_shopcart_anim);
        TrackingUtils.trackPageCreate(this, null,null, null, null, null,null,null,"11",new Object[0]);
    }

    /**
     * Initialized at construction with this activity, so getDataListener can return it from the
     * start.
     */
    private DataListener dataListener = new ShakeHistoryDataListener(this);

    /**
     * Vertical offset between window coordinates and the activity's content area, measured once; 0
     * means not yet measured.
     */
    private int statusBarOffset;    //状态栏的偏移量

    static void startCartAnimation(ShakeHistoryActivity activity, ImageView beginView) {
        activity.animateToCart(beginView);
    }

    private void animateToCart(ImageView beginView) {
        // 先重置购物车图标上方的动画图标
        resetCartAnimation();

        // Measured lazily on the first animation; if the sum happens to be 0, it is measured again
        // on the next call.
        if (statusBarOffset == 0) {
            Rect rect = new Rect();
            beginView.getWindowVisibleDisplayFrame(rect);
            int listContentTop = findViewById(R.id.list_content).getTop();
            // Example: a visible frame top of 50 and a list_content top of 120 give an offset of
            // 170.
            statusBarOffset = rect.top + listContentTop;
        }

        int listContentWidth = beginView.getWidth();
        int listContentHeight = beginView.getHeight();

        // 从产品列表的分享图标开始的动画效果
        int[] beginLocation = new int[2];
        beginView.getLocationInWindow(beginLocation);
        // 减去窗口左上角的状态栏偏移
        beginLocation[1] = beginLocation[1] - statusBarOffset;

        // 购物车图标的尺寸
        int shopCartWidth = cartBar.getCartView().getWidth();
        int shopCartHeight = cartBar.getCartView().getHeight();

        int[] destLocation = new int[2];
        cartBar.getCartView().getLocationInWindow(destLocation);
        // Shifts the target so the flying view, which keeps beginView's size, is centred on the
        // cart icon. With beginView 200 wide and the cart 60 wide at x 900, the target x is 900 -
        // 70 = 830.
        destLocation[0] = destLocation[0] - (listContentWidth -
                shopCartWidth) / 2;
        // Centres the flying view vertically in the same way, after removing statusBarOffset so
        // both points use the same coordinate frame as beginLocation.
        destLocation[1] = destLocation[1] - statusBarOffset - (listContentHeight -
                shopCartHeight) / 2;

        // 购物车动画图标淡入淡出、平移动画效果
        cartAnimView.setImageDrawable(new SoftReference<Drawable>(new BitmapDrawable(getResources(), ((BitmapDrawable) beginView.getDrawable()).getBitmap())).get());
        // Sized like beginView so the flight starts at the same size as the source image.
        cartAnimView.setLayoutParams(new FrameLayout.LayoutParams(listContentWidth, listContentHeight));

        com.c.c.a_2.k(cartAnimView, beginLocation[0]);
        com.c.c.a_2.l(cartAnimView, beginLocation[1]);

        int translateDuration = 400;// 平移时长
        // Two of the durations are translateDuration - 100, that is 300 ms.
        ViewFlyAnimator.startFlyAnimation(new CartFlyAnimationListener(this),
                beginLocation[0], destLocation[0],
                beginLocation[1], destLocation[1], -15, 15, 0, 360,
                1f, 0.3f, 1f, 1.2f, 1f, 0.5f, 500, 500, translateDuration - 100, 500, 500, translateDuration - 100, 500);
    }


    /**
     * 重置购物车图标上方的动画图标
     */
    private void resetCartAnimation() {
        com.c.c.a_2.a(cartAnimView, 1.0f);
        com.c.c.a_2.d(cartAnimView, 0.0f);
        com.c.c.a_2.g(cartAnimView, 1.0f);
        com.c.c.a_2.h(cartAnimView, 1.0f);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TrackingUtils.trackPagePause("11");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackingUtils.trackPageResume(this,"11");
    }
}
