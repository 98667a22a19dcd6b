/*
 * Shows one merchandise across three tabbed pages (a detail fragment, a description fragment and a
 * comments fragment) held in a ViewPager whose custom tab views carry a TabHolder tag for later
 * recoloring. The toolbar background and the title view start transparent and turn opaque on any
 * page but the first, or once the detail fragment has scrolled. That is handled in
 * updateToolbarAlpha and onResume. Fragments hand their loaded models back through the setters.
 * bindSimilarity fills a bottom panel of similar items that slides in and out with two lazily
 * built ValueAnimators. The system back key closes that panel first, then returns to the first
 * page, and only then leaves.
 */
package com.calmebex.market.detail.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.core.cache.ActivityNavigator;
import com.calmebex.common.PointBugViewPager;
import com.calmebex.market.R;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.search.FeaturedMerchandiseBinder;
import com.calmebex.market.common.search.LocalSearchPresenter;
import com.calmebex.market.common.merchandise.view.CartView;
import com.calmebex.market.detail.DetailTitleView;
import com.calmebex.market.detail.adapter.TabPagerAdapter;
import com.calmebex.market.detail.adapter.SimilarityAdapter;
import com.calmebex.market.detail.comments.CommentsFragment;
import com.calmebex.market.detail.comments.bean.UserMerdise;
import com.calmebex.market.detail.fragment.DescriptionFragment;
import com.calmebex.market.detail.fragment.DetailBaseFragment;
import com.calmebex.market.detail.fragment.MerDetailFragment;
import com.calmebex.market.detail.model.MerCommentScoreModel;
import com.calmebex.market.detail.model.MerDetailModel;
import com.calmebex.market.detail.model.MerSimilarityModel;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.DeSlideHorizontalListView;

import java.util.List;

public class MerDetailActivity extends FNBaseActivity {

    public static final int REQUEST_CODE_3842 = 3842;

    public static final int REQUEST_CODE_427 = 427;
    public static final int REQUEST_CODE_422 = 422;
    public static final int REQUEST_CODE_423 = 423;
    public static final int REQUEST_CODE_424 = 424;
    public static final int REQUEST_CODE_425 = 425;
    public static final int REQUEST_CODE_426 = 426;
    public static final int REQUEST_CODE_428 = 428;
    public static final int REQUEST_CODE_429 = 429;
    public static final int REQUEST_CODE_430 = 430;

    /**
     * launch puts only EXTRA_MERCHANDISE_ID; the other keys are not set by it.
     */
    public static final String EXTRA_MERCHANDISE_ID = "merchandiseId";
    public static final String EXTRA_FROM_TYPE = "fromType";
    public static final String EXTRA_SALE_TYPE = "saleType";
    public static final String EXTRA_REMARKS = "remarks";

    /**
     * Of these codes, only REQUEST_CODE_170 is acted on in this class, in onActivityResult; every
     * request code is also forwarded to the detail fragment there.
     */
    public static final int REQUEST_CODE_161 = 161;
    public static final int REQUEST_CODE_162 = 162;
    public static final int REQUEST_CODE_163 = 163;
    public static final int REQUEST_CODE_164 = 164;
    public static final int REQUEST_CODE_165 = 165;
    public static final int REQUEST_CODE_166 = 166;
    public static final int REQUEST_CODE_167 = 167;
    public static final int REQUEST_CODE_168 = 168;
    public static final int REQUEST_CODE_169 = 169;
    public static final int REQUEST_CODE_170 = 170;
    public static final int REQUEST_CODE_171 = 171;
    public static final int REQUEST_CODE_172 = 172;
    public static final int REQUEST_CODE_417 = 417;
    public static final int REQUEST_CODE_418 = 418;
    public static final int REQUEST_CODE_419 = 419;
    public static final int REQUEST_CODE_433 = 433;
    public static final int REQUEST_CODE_420 = 420;

    public static final int REQUEST_CODE_421 = 421;

    private Toolbar toolbar;


    String similarMerchandiseId;
    private PointBugViewPager viewPager;
    private TabLayout tabLayout;
    DetailTitleView titleView;
    MerDetailModel detailModel;
    MerCommentScoreModel commentScoreModel;
    UserMerdise userMerdise;
    MerDetailFragment detailFragment;
    DescriptionFragment specFragment;
    CommentsFragment commentFragment;
    FrameLayout similarityContent;
    RelativeLayout similarLayout;
    private TextView similarTitle;
    ImageButton similarCloseButton;
    View backgroundView;
    private LocalSearchPresenter bigDataHelper;
    TabPagerAdapter<DetailBaseFragment> pagerAdapter;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    /**
     * Set in bindSimilarity to similarHeight minus peekHeight. For example, a 600 px panel with a
     * 150 px peek gives 450.
     */
    float translationRange;
    /**
     * Measured height in pixels of the inflated similarity view. It stays 0 until bindSimilarity
     * runs.
     */
    private int similarHeight = 0;
    private float peekHeight;
    /**
     * Set on every touch dispatched to this window and never reset, so after the first touch the
     * similarity panel is no longer shown automatically.
     */
    private boolean userTouched = false;
    /**
     * Cleared only when bindSimilarity actually auto-shows the panel, so the panel opens by itself
     * at most once per activity instance.
     */
    private boolean autoShowPending = true;

    public static boolean defaultEnabled = true;

    /**
     * Only the merchandise id is passed. The start goes through ActivityNavigator rather than a
     * direct startActivity call.
     */
    public static void launch(Activity activity, String merchandiseId) {
        Intent intent = new Intent(activity, MerDetailActivity.class);
        intent.putExtra(MerDetailActivity.EXTRA_MERCHANDISE_ID, merchandiseId);
        ActivityNavigator.getInstance().startActivity(activity, intent);

    }

    @Override
    protected void exInitBundle() {
    }


    @Override
    protected int exInitLayout() {
        return R.layout.activity_merchandise_detail;
    }

    @Override
    protected void exInitView() {
        // The same page id is sent by trackOfBack.
        pageId = "9";
        initToolbar();
        similarityContent = (FrameLayout) findViewById(R.id.fl_similarity_content);
        similarLayout = (RelativeLayout) findViewById(R.id.rl_mer_similar);
        similarTitle = (TextView) findViewById(R.id.tv_similar_title);
        similarCloseButton = (ImageButton) findViewById(R.id.btn_similar_close);
        backgroundView = findViewById(R.id.view_background);
        backgroundView.setBackgroundColor(Color.BLACK);

        viewPager = (PointBugViewPager) findViewById(R.id.detail_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.detail_tabs);
        titleView = (DetailTitleView) findViewById(R.id.detailTitle);
        // Starts invisible to match the toolbar background, which initToolbar sets to alpha 0.
        getTitleView().setAlpha(0);

        titleView.setIndicatorSize(Utils.dip2px(this, 30), Utils.dip2px(this, 2));
        titleView.setIndecatorTop(Utils.dip2px(this, 40));
        ViewTreeObserver vto = titleView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new MerDetailLayoutListener(this));

        detailFragment = new MerDetailFragment();
        specFragment = new DescriptionFragment();
        commentFragment = new CommentsFragment();
        // The array needs at least three entries: indexes 0 to 2 name the fragments, and the tab
        // loop below reads one entry per tab.
        String[] stringArray = getResources().getStringArray(R.array.detail_title);
        pagerAdapter = new TabPagerAdapter<>(getSupportFragmentManager(), this);
        pagerAdapter.addFragment(detailFragment, stringArray[0]);
        pagerAdapter.addFragment(specFragment, stringArray[1]);
        pagerAdapter.addFragment(commentFragment, stringArray[2]);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 is more than the two neighbours a three-page pager needs, so all fragments
        // stay attached instead of being recreated when tabs switch.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);

        // Each tab gets an inflated custom view. Its TabHolder is stored as the tab tag so
        // highlightTab can find the title text again. Only the first tab starts in the primary
        // color.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View customView = LayoutInflater.from(this).inflate(R.layout.detail_custom_tab_item, null);
            TabHolder customHolder = new TabHolder(customView);
            customHolder.titleText.setText(stringArray[i]);
            if (i == 0) {
                customHolder.titleText.setTextColor(getResources().getColor(R.color.app_color_primary));
            } else {
                customHolder.titleText.setTextColor(getResources().getColor(R.color.color_light_grey));
            }
            tab.setCustomView(customView);
            tab.setTag(customHolder);
        }
    }

    @Override
    protected void exInitAfter() {

    }

    @Override
    protected void onStart() {
        if (viewPager != null) {
            // setOnPageChangeListener keeps a single listener, so the new instance created on each
            // onStart replaces the old one instead of adding another.
            viewPager.setOnPageChangeListener(new MerDetailPageChangeListener(this));
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        if (viewPager != null && detailFragment != null) {
            // Coming back to the first page after the detail fragment was scrolled restores the
            // opaque toolbar and title, which would otherwise keep whatever alpha they last had.
            if (viewPager.getCurrentItem() == 0 && detailFragment.getScrollY() != 0) {
                getToolbar().getBackground().setAlpha(255);
                getTitleView().setAlpha(1);
            }
        }
        super.onResume();
    }


    /**
     * Resets every tab title to grey, then colors the one at position red. position must be a
     * valid tab index, or getTabAt returns null and the cast tag lookup fails.
     */
    final void highlightTab(int position) {
        // 更改下面文字title的颜色
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabHolder customHolder = (TabHolder) tabLayout.getTabAt(i).getTag();
            customHolder.titleText.setTextColor(getResources().getColor(R.color.color_light_grey));
        }

        TabHolder customHolder = (TabHolder) tabLayout.getTabAt(position).getTag();
        customHolder.titleText.setTextColor(getResources().getColor(R.color.color_red_db384c));
    }


    /**
     * Any page except 0 ends up opaque. Page 0 depends on the detail fragment's scroll: with
     * scrollY 0 both toolbar and title go fully transparent, and otherwise they stay opaque. For
     * example, position 2 gives alpha 255, and position 0 unscrolled gives 0.
     */
    final void updateToolbarAlpha(int position) {
        getToolbar().getBackground().setAlpha(255);
        getTitleView().setAlpha(1);

        if (position == 0) {
            if (detailFragment.getScrollY() != 0) {
                getToolbar().getBackground().setAlpha(255);
                getTitleView().setAlpha(1);
            } else {
                getToolbar().getBackground().setAlpha(0);
                getTitleView().setAlpha(0);
            }
        }
    }


    public void showTitle() {
        titleView.showTitle();
    }

    public void hideTitle() {
        titleView.hideTitle();
    }


    public Toolbar getToolbar() {
        return toolbar;
    }

    public DetailTitleView getTitleView() {
        return titleView;
    }


    public void setCurrentPage(int position) {
        viewPager.setCurrentItem(position);
    }


    public void setViewPagerDisabled(boolean disabled) {
        viewPager.setDisableViewpager(disabled);
    }


    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.detail_back_icon);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        // mutate() gives the toolbar its own copy of the background drawable, so this and every
        // later setAlpha on it do not change other views sharing the same drawable.
        toolbar.getBackground().mutate().setAlpha(0);
        toolbar.inflateMenu(R.menu.menu_detail_more);
        toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));
    }


    @Override
    public void trackOfBack() {
        Track track = new Track(1);
        track.setPage_col("7")
                .setTrack_type("2")
                .setPage_id("9")
                .setCol_pos_content(detailModel != null ? detailModel.getSm_seqMain() : "");
        TrackUtils.onTrack(track);
    }


    public void setDetailModel(MerDetailModel detailModel) {
        this.detailModel = detailModel;
    }

    public void setCommentScoreModel(MerCommentScoreModel commentScoreModel) {
        this.commentScoreModel = commentScoreModel;
    }

    public void setUserMerdise(UserMerdise userMerdise) {
        this.userMerdise = userMerdise;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the detail fragment first, whatever its request code. Only then is
        // the single code handled here checked.
        detailFragment.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_170:
                if (resultCode == RESULT_OK) {
                    startActivity(new Intent(this, MerFootprintActivity.class));
                }

                break;
        }

    }

    @Override
    protected void onStop() {
        if (null != detailModel) {
            // Records the main sequence of the loaded model for the base class's tracking. It is
            // left unchanged if no model arrived.
            trackContent = detailModel.getSm_seqMain();
        }

        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only records that a touch happened; the event is still dispatched normally.
        userTouched = true;
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void back() {
        if (viewPager.getCurrentItem() == 0) {
            super.back();
        } else {
            viewPager.setCurrentItem(0, true);
        }
    }


    @Override
    public void onBackPressed() {
        // Order matters: an open similarity panel is closed first, a non-first page returns to
        // page 0, and only on page 0 does the default back leave the activity.
        if (similarityContent.isShown()) {
            animateSimilarityOut();
        } else {
            if (viewPager.getCurrentItem() == 0) {
                super.onBackPressed();
            } else {
                viewPager.setCurrentItem(0, true);
            }
        }
    }

    /**
     * Can be called again. Old content is removed before the new view is added, and the listeners
     * and the LocalSearchPresenter are recreated each time. detailSimilarityModel must not be
     * null.
     */
    public void bindSimilarity(String similarMerchandiseId, MerSimilarityModel detailSimilarityModel) {
        this.similarMerchandiseId = similarMerchandiseId;
        similarLayout.setVisibility(View.VISIBLE);
        similarityContent.removeAllViews();
        backgroundView.setOnTouchListener(new TouchListener(this));
        similarCloseButton.setOnClickListener(new SimilarCloseListener(this));
        similarTitle.setOnClickListener(new BottomClickListener(this));
        initBigData();
        View similarityView = View.inflate(this, R.layout.view_mer_similarity, null);
        DeSlideHorizontalListView recList = (DeSlideHorizontalListView) similarityView.findViewById(R.id.hl_rec_list);
        loadSimilarItems(detailSimilarityModel.getSimilarItems(), recList);
        similarityContent.addView(similarityView);
        // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural height before it
        // is laid out.
        similarityView.measure(0, 0);
        similarHeight = similarityView.getMeasuredHeight();
        // The panel keeps 50 dp visible as a peek. At a density of 3 that is 150 px.
        peekHeight = Utils.dip2px(mContext, 50F);
        translationRange = similarHeight - peekHeight;
        // Auto-show happens only if the user has not touched the screen yet and no earlier bind
        // already showed it.
        if (!userTouched && autoShowPending) {
            animateSimilarityIn();
            autoShowPending = false;
        }
    }

    /**
     * Hides both panel views and clears their translation, so a later show starts from the
     * untranslated position.
     */
    public void resetSimilarity() {
        similarLayout.setVisibility(View.GONE);
        similarLayout.setTranslationY(0);
        similarityContent.setVisibility(View.GONE);
        similarityContent.setTranslationY(0);
    }

    /**
     * Does nothing while the content is already shown or a show is running. The animator is built
     * on first use with the similarHeight and peekHeight of that moment, runs from similarHeight
     * to minus peekHeight over 400 ms, and is reused for every later show.
     */
    final void animateSimilarityIn() {
        if (!similarityContent.isShown()
                && (showAnimator == null || !showAnimator.isRunning())) {
            if (showAnimator == null) {
                showAnimator = ValueAnimator.ofFloat(similarHeight, -peekHeight);
                showAnimator.setDuration(400);
                showAnimator.addListener(new PanelAnimatorListener(this));
                showAnimator.addUpdateListener(new PanelAnimatorUpdateListener(this));
            }
            showAnimator.start();
        }
    }

    /**
     * Mirror of animateSimilarityIn, running from minus peekHeight back to similarHeight. It only
     * runs while the content is shown and no hide is in progress, and it is also built once and
     * reused.
     */
    final void animateSimilarityOut() {
        if ((hideAnimator == null || !hideAnimator.isRunning())
                && similarityContent.isShown()) {
            if (hideAnimator == null) {
                hideAnimator = ValueAnimator.ofFloat(-peekHeight, similarHeight);
                hideAnimator.setDuration(400);
                hideAnimator.addListener(new MerDetailAnimatorListener(this));
                hideAnimator.addUpdateListener(new MerDetailAnimatorUpdateListener(this));
            }
            hideAnimator.start();
        }
    }

    private void initBigData() {
        // Must run before loadSimilarItems, which hands bigDataHelper to the binder.
        bigDataHelper = new LocalSearchPresenter(this, createBigDataCallback());
    }

    private CartView createBigDataCallback() {
        return new MerDetailShareListener(this);
    }

    private void loadSimilarItems(List<Merchandise> similarItems, DeSlideHorizontalListView recList) {
        // An empty or null list leaves the panel with no adapter. Any exception while binding is
        // printed and otherwise ignored, so the panel is still added and measured.
        if (similarItems != null && similarItems.size() > 0) {
            try {
                FeaturedMerchandiseBinder binder = new FeaturedMerchandiseBinder(bigDataHelper, similarItems);
                SimilarityAdapter adapter = new SimilarityAdapter(this, similarItems, binder);
                recList.setAdapter(adapter);
                recList.setDividerWidth(Utils.dip2px(this,
                        getResources().getDimension(R.dimen.bigdata_divider_width)));
                // A negative scroll offset starts the list shifted by the configured begin
                // distance.
                recList.scrollTo(-Utils.dip2px(this,
                        getResources().getDimension(R.dimen.bigdata_beginx_scroll)));
                adapter.setItemClickListener(new MerDetailRecommendListener(this));
                recList.setDeSlideEnabled(true);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new MerDetailCallback(this);
    }

    /**
     * Inner, non-static holder for a tab's custom view, stored as the tab tag.
     */
    public class TabHolder {
        public TextView titleText;

        public TabHolder(View view) {
            titleText = (TextView) view.findViewById(R.id.tab_title);
        }
    }
}
