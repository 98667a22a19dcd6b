/*
 * Shows welcome and guide pages in a ViewPager, with a row of dot indicators, and then moves on to
 * the next screen. The constructor captures the page source (type and data), the target intent and
 * the push payload. exInitView builds the pager through setupViewPager and createPageViews once
 * the layout is inflated. PageChangeListener moves the highlighted dot, keeps currentPage current
 * for the click listeners' tracking, and calls openMainAndFinish once when the user drags on the
 * last welcome item without the offset moving.
 */
package com.calmebex.market.start.welcome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.StringHelper;
import com.calmebex.market.R;
import com.calmebex.market.base.BaseFragment;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.start.guide.WelcomeAdapter;
import com.calmebex.market.start.bean.WelcomItem;
import com.calmebex.market.start.model.WelcomeModel;
import com.calmebex.market.start.model.WelcomeResponInfo;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's ValidFragment check is silenced because the data arrives through non-default
 * constructors. An instance the framework recreates through the no-arg constructor has null
 * imageData, so exInitView skips the pager entirely.
 */
@SuppressLint("ValidFragment")
public class WelcomeFragment extends BaseFragment {
    private static final String TAG = "com.calmebex.market.start.activity";
    private Context context;
    /**
     * Elements are read according to adType: drawable ids in string form for type 1 and asset
     * paths for type 2. For type 4 only the list's size is used, to gate setup and the last-page
     * check.
     */
    private List imageData;
    /**
     * Selects how createPageViews builds pages: 4, 1 or 2. Any other value yields an empty page
     * list.
     */
    private int adType;
    private ImageView.ScaleType scaleType;
    private WelcomeAdapter.AdapterListener adapterListener;
    /**
     * Activity opened after the last page; when null, openMainAndFinish falls back to
     * MainActivity.
     */
    private Intent targetIntent;
    /**
     * When true, openMainAndFinish stores SP_KEY_IS_GUIDED = true if it is not set yet.
     */
    private boolean needMarkGuided;

    /**
     * Package-private so WelcomeSkipClickListener can forward it with the skip intent.
     */
    String pushPayload;
    private ViewPager viewPager; // 左右滑动切换器
    private LinearLayout dotsView; // 点之间线性布局
    private List<ImageView> dotViews; // 存放点的集合
    private WelcomeAdapter adapter; // 页面滑动适配器

    // 欢迎页面信息
    private WelcomeResponInfo welcomeInfo;

    // 是否已自动跳转到下一个页面
    private boolean hasAutoJumped = false;

    private WelcomeFinishListener finishListener;
    private com.lidroid.xutils.BitmapUtils bitmapUtils;
    /**
     * 判断viewPager是否正在拖动
     */
    private boolean isDragging = false;
    /**
     * 判断viewPager是否向左滑动
     */
    private boolean scrollingForward;
    /**
     * 判断viewPager是否向右滑动
     */
    private boolean scrollingBackward;
    /**
     * Previous positionOffsetPixels. It starts at -1, so the first drag callback with offset 0
     * counts as forward (-1 < 0).
     */
    private int lastScrollX = -1;
    /**
     * 1-based number of the selected page, read by the skip and ad click listeners for tracking.
     * It starts at 1 to match page 0.
     */
    int currentPage = 1;


    public WelcomeFragment() {
    }

    /**
     * Only the context is set; without imageData the pager is never built.
     */
    public WelcomeFragment(Context context) {
        this.context = context;
    }

    public WelcomeFragment(Context mContext, int type, List data, ImageView.ScaleType scaleType,
                           WelcomeAdapter.AdapterListener adapterListener, Intent targetIntent, boolean needMarkGuided,
                           String pushPayload) {
        this.context = mContext;
        this.adType = type;
        this.imageData = data;
        this.scaleType = scaleType;
        this.adapterListener = adapterListener;
        this.targetIntent = targetIntent;
        this.needMarkGuided = needMarkGuided;

        // Read once here, and both the type-4 pages and the dot row are built from this reference.
        welcomeInfo = WelcomeModel.onInstance().getWelcomeInfo();

        this.pushPayload = pushPayload;
    }

    @Override
    protected int exInitLayout() {
        return R.layout.fragment_image_viewpager;
    }

    @Override
    protected void exInitView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.image_viewpager);
        dotsView = (LinearLayout) view.findViewById(R.id.dots_view);
        bitmapUtils = new com.lidroid.xutils.BitmapUtils(context);

        // 添加过渡页面的跳过按钮监听事件
        LinearLayout btn_welcome_skip = (LinearLayout) view.findViewById(R.id.btn_welcome_skip);
        // The skip button is wired even when there is no page data, so it always offers a way out.
        btn_welcome_skip.setOnClickListener(new WelcomeSkipClickListener(this));

        // An empty or missing data list leaves the pager with no adapter.
        if ((imageData != null) && (imageData.size() > 0))
            setupViewPager();

        super.exInitView(view);
    }

    private void setupViewPager() {
        // Old child views are dropped before a new adapter replaces them.
        viewPager.removeAllViews();
        adapter = new WelcomeAdapter(createPageViews(adType, imageData));
        adapter.setListener(adapterListener);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setOnTouchListener(new SlideTouchListener(this));

        if (dotViews == null)
            dotViews = new ArrayList<>();
        else
            dotViews.clear();

        // 这部分是显示正确的底部导航按钮
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
        // Both margins are Utils.px2dip applied to the literal 44.
        params.leftMargin = Utils.px2dip(getActivity(), 44);
        params.rightMargin = Utils.px2dip(getActivity(), 44);
        dotsView.removeAllViews();
        // The dot count follows welcomeInfo's item count, not imageData. Without items the method
        // returns here, after the adapter is set but with no dots.
        if (welcomeInfo == null
                || welcomeInfo.getItem() == null
                || welcomeInfo.getItem().size() <= 0)
            return;

        for (int i = 0; i < welcomeInfo.getItem().size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.icon_switch_off);

            dotsView.addView(imageView, params);
            dotViews.add(imageView);
        }
        // Starts on page 0 and lights the first dot to match PageChangeListener's initial
        // currentPosition of 0.
        viewPager.setCurrentItem(0);
        dotViews.get(0).setBackgroundResource(R.drawable.icon_switch_on);
        // A single data page hides the dot row; this test uses imageData's size, while the dots
        // were counted from welcomeInfo.
        if (imageData.size() <= 1) {
            dotsView.setVisibility(View.GONE);
        }

    }

    /**
     * 三种类型的过渡页面：
     * 「4」欢迎广告页为网络图片，使用欢迎页信息中的图片网址
     * 「1」随包过渡页为资源文件Res，使用资源文件的Id
     * 「2」引导页面为assets资源文件，使用图片的路径File
     */
    private List<View> createPageViews(int type, List data) {
        RelativeLayout view;
        List<View> pageViews = new ArrayList<>();
        // Type 4 ignores data and builds one ad page per welcomeInfo item, while types 1 and 2
        // build one ImageView per data element.
        if (4 == type) {
            if (welcomeInfo != null) {
                // 欢迎页
                if (welcomeInfo.getItem() != null && welcomeInfo.getItem().size() > 0) {
                    for (int i = 0; i < welcomeInfo.getItem().size(); i++) {

                        WelcomItem welcomItem = welcomeInfo.getItem().get(i);

                        view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.welcome_ad_view, null);

                        TextView tvWelcome = (TextView) view.findViewById(R.id.btn_welcome_action);

                        // The action button is shown only when the item has both a link and a
                        // button image; otherwise it is hidden and the page cannot be clicked
                        // through.
                        if (StringHelper.getInstance().isNotEmpty(welcomItem.getUrl())
                                && StringHelper.getInstance().isNotEmpty(welcomItem.getImgbg())) {
                            bitmapUtils.display(tvWelcome, welcomItem.getImgbg());
                            tvWelcome.setVisibility(View.VISIBLE);
                            tvWelcome.setOnClickListener(new AdClickListener(this, welcomItem));
                        } else {
                            tvWelcome.setVisibility(View.GONE);
                        }

                        // The page's main image is displayed on the inflated RelativeLayout
                        // itself.
                        bitmapUtils.display(view, welcomItem.getImg());
                        pageViews.add(view);
                    }
                }
            }
        } else if (1 == type) {
            ImageView imageView;
            for (int i = 0; i < data.size(); i++) {
                imageView = new ImageView(context);
                // Reads imageData, which is the list setupViewPager passes as data. A non-numeric
                // element throws NumberFormatException.
                imageView.setImageResource(Integer.parseInt(imageData.get(i).toString()));
                imageView.setScaleType(scaleType);
                pageViews.add(imageView);
            }

        } else if (2 == type) {
            ImageView imageView;
            for (int i = 0; i < data.size(); i++) {
                imageView = new ImageView(context);
                // Each element is an asset path that Utils decodes into a bitmap.
                imageView.setImageBitmap(Utils.getBitmapFromAssets(context, data.get(i).toString()));
                imageView.setScaleType(scaleType);
                pageViews.add(imageView);
            }
        }

        return pageViews;
    }

    public WelcomeAdapter getAdapter() {
        return adapter;
    }

    /**
     * Keeps the dots and currentPage in step with the selected page, records drag direction, and
     * triggers the jump out of the last welcome item.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Last selected index; 0 matches setCurrentItem(0) in setupViewPager.
         */
        private int currentPosition = 0;
        /**
         * True when the pager last came to rest on the final imageData index.
         */
        private boolean wasAtLastPage = false;

        @Override
        public void onPageSelected(int position) {
            // 当放置图标的集合不为空时,设置当前底部点导航的图标变化
            if (dotViews != null) {
                // Both lookups are bounds-checked because the page count and the dot count can
                // differ. With 3 pages and 2 dots, selecting index 2 turns off dot 1 and lights
                // nothing.
                if (currentPosition < dotViews.size())
                    dotViews.get(currentPosition).setBackgroundResource(R.drawable.icon_switch_off);
                if (position < dotViews.size())
                    dotViews.get(position).setBackgroundResource(R.drawable.icon_switch_on);
                currentPosition = position;
                // Updated inside the null check, so without dots currentPage stays at its previous
                // value.
                currentPage = position + 1;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // 判断viewPage的滑动状态,判断viewpager是否正在拖动
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                // isDragging is true only in the DRAGGING state; SETTLING and IDLE both clear it.
                isDragging = true;

            } else {
                isDragging = false;
            }
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // 当viewpager滑到头时,要判断向那边滑
                if (currentPosition == imageData.size() - 1 && wasAtLastPage && finishListener != null) {
                }

                // Compared against imageData's last index, unlike onPageScrolled, which uses the
                // welcomeInfo item count.
                if (currentPosition == imageData.size() - 1) {
                    wasAtLastPage = true;

                } else {
                    wasAtLastPage = false;
                }

            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // 当viewPager滑动时判断滑动方向并记录下来
            if (isDragging) {
                // Direction comes from the change in pixel offset between callbacks; for example
                // 120 followed by 80 sets backward.
                if (lastScrollX > positionOffsetPixels) {
                    scrollingBackward = true;
                    scrollingForward = false;

                } else if (lastScrollX < positionOffsetPixels) {
                    scrollingBackward = false;
                    scrollingForward = true;
                } else if (lastScrollX == positionOffsetPixels) {
                    // An unchanged offset, such as 0 then 0 while pulling past the end of the
                    // pager, clears both direction flags.
                    scrollingBackward = scrollingForward = false;
                }
            }

            // Updated on every callback, dragging or not, so the next comparison always uses the
            // previous callback's offset.
            lastScrollX = positionOffsetPixels;

            // 当滑到最后一个页面时，跳转到过渡阶段后的下一个页面

            if (welcomeInfo == null
                    || welcomeInfo.getItem() == null
                    || (welcomeInfo.getItem().size() - 1) != position)
                return;

            // Leaves only while the user is dragging on the last welcome item and the offset did
            // not change. hasAutoJumped makes sure that repeated callbacks start the next screen
            // just once.
            if (isDragging && !scrollingForward && !scrollingBackward && !hasAutoJumped) {
                hasAutoJumped = true;
                openMainAndFinish();
            }
        }

    }

    public void setFinishListener(WelcomeFinishListener listener) {
        this.finishListener = listener;

    }

    public interface WelcomeFinishListener {
        void onFinished();
    }

    /**
     * Shared exit path: start the next activity, then finish the host, then record that the guide
     * was seen.
     */
    private void openMainAndFinish() {

        // The caller's targetIntent wins over the MainActivity default, and the payload extra is
        // added only when non-empty.
        if (targetIntent != null) {
            if (StringHelper.getInstance().isNotEmpty(pushPayload)) {
                // The extra is written into the caller's own Intent object.
                targetIntent.putExtra("pushPayload", "" + pushPayload);
            }
            startActivity(targetIntent);
        } else {
            Intent intent = new Intent(context, MainActivity.class);
            if (StringHelper.getInstance().isNotEmpty(pushPayload)) {
                intent.putExtra("pushPayload", "" + pushPayload);
            }
            startActivity(intent);
        }

        // Finishes after startActivity so the next screen is already requested when the host
        // closes.
        getActivity().finish();

        // The guided flag is written only when this fragment was asked to mark it and it is still
        // false.
        boolean isGuided = Utils.getPrefBoolean(getActivity(), "SP_KEY_IS_GUIDED");
        if (needMarkGuided && !isGuided)
            Utils.setPrefBoolean(getActivity(), "SP_KEY_IS_GUIDED", true);
    }

}
