/*
 * Builds the home page's scrolling content from the block list held by the HomeInfo singleton.
 * renderBlocks clears the vertical contentLayout and, for each HomeBlock in list order, picks a
 * builder by the block's numeric type. Some builders inflate legacy layouts directly; the rest
 * fill element objects and pass them to a module's bindData. Clicks on tagged views, and banner
 * auto-scroll, travel through the injected Handler as MSG_CLICK and MSG_AUTO_SCROLL messages. The
 * bannerPager and iconPager fields keep the most recently built pagers, and their page-change
 * listeners read them to move indicators and wrap pages.
 */
package com.calmebex.market.home.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.torsano.lib.core.cache.EncryptedPrefs;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.floatview.CustomFloat;
import com.calmebex.market.R;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.secKill.activity.SeckillActivity;
import com.calmebex.market.home.adapter.BannerPagerAdapter;
import com.calmebex.market.home.adapter.HomeSeckillAdapter;
import com.calmebex.market.home.bean.BroadcastInfo;
import com.calmebex.market.home.bean.BroadcastItem;
import com.calmebex.market.home.bean.FloatingViewData;
import com.calmebex.market.home.bean.HomeADWindowInfo;
import com.calmebex.market.home.bean.HomeBanner;
import com.calmebex.market.home.bean.HomeBlock;
import com.calmebex.market.home.bean.Pic;
import com.calmebex.market.home.bean.Seckill;
import com.calmebex.market.home.bean.Store;
import com.calmebex.market.home.bean.TipInfo;
import com.calmebex.market.home.bean.Title;
import com.calmebex.market.home.model.HomeInfo;
import com.calmebex.market.home.view.module.BaseModule;
import com.calmebex.market.home.view.module.BroadcastModule;
import com.calmebex.market.home.view.module.FloatingAdvertModule;
import com.calmebex.market.home.view.module.FourInOneModule;
import com.calmebex.market.home.view.module.FreeConcatinationModule;
import com.calmebex.market.home.view.module.HomeMiddleBannerModule;
import com.calmebex.market.home.view.module.LayoutModule;
import com.calmebex.market.home.view.module.LayoutModule.LayoutElements;
import com.calmebex.market.home.view.module.ShopRecModule;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.view.CountdownView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HomeView extends BaseHomeView implements View.OnClickListener, BannerViewPager.PlaybackListener, SecKillRecyclerView.OverScrollCallback {

    /**
     * Icon columns per row. With SPAN_TWO rows this gives ICONS_PER_ROW * SPAN_TWO = 10 icons per
     * page, the same as ICONS_PER_PAGE. buildIconPageBlock slices pages with both forms, so the
     * two must stay equal.
     */
    private static final int ICONS_PER_ROW = 5;
    /**
     * Icons per icon page. It sets the page count (ceiling of size / 10) and the end of the
     * first-page copy that is appended when there are several pages.
     */
    private static final int ICONS_PER_PAGE = 10;
    /**
     * separator height in dp
     */
    private static final float SEPARATOR_DP = 0.5f;
    /**
     * Block type codes compared against HomeBlock.getType() in renderBlocks; codes 10 to 15 are
     * written there as literals.
     */
    private static final int BLOCK_TYPE_1 = 1;
    private static final int BLOCK_TYPE_2 = 2;
    private static final int BLOCK_TYPE_3 = 3;
    private static final int BLOCK_TYPE_4 = 4;
    private static final int BLOCK_TYPE_5 = 5;
    private static final int BLOCK_TYPE_6 = 6;
    private static final int BLOCK_TYPE_7 = 7;
    private static final int BLOCK_TYPE_8 = 8;
    private static final int BLOCK_TYPE_9 = 9;

    /**
     * Number of icon rows per page. Category and define blocks also divide the screen width by it
     * to get half-width cells.
     */
    private static final int SPAN_TWO = 2;
    /**
     * What codes sent to the injected handler: auto-scroll ticks, tag-carrying clicks and delayed
     * type-3 blocks. The handler decides what each one does.
     */
    private static final int MSG_AUTO_SCROLL = 4;
    private static final int MSG_CLICK = 1;
    private static final int MSG_BLOCK_DELAY = 2;
    private static final int NO_VALUE = 0;
    /**
     * Delay in milliseconds before the first auto-scroll message after resume.
     */
    public static final int RESUME_DELAY_MS = 4500;
    /**
     * Passed to the middle-banner module through its extras under "recycler_view".
     */
    private final RecyclerView recyclerView;
    /**
     * Set by buildOldBannerBlock and reset to null at the start of each renderBlocks, so
     * nextBanner and isBannerVisible do nothing when the new content has no type-1 block.
     */
    private BannerViewPager bannerPager = null;
    /**
     * Set by buildIconPageBlock. IconPageChangeListener jumps it back from the wrap-around copy
     * pages, and selectIconPage reads its adapter.
     */
    private ViewPager iconPager = null;
    /**
     * Zero-based indicator page last applied by selectIconPage. It starts at 0, matching the
     * indicator position set when the icon pager opens on its first real page.
     */
    private int currentIconPage;
    /**
     * Null when the two-argument constructor is used. resume, pause, onClick and the type-3 branch
     * of renderBlocks check it and then do nothing.
     */
    Handler handler = null;
    /**
     * Vertical container that every block view is appended to. It is created by createBottomView,
     * so renderBlocks and clearViews depend on that having run.
     */
    private LinearLayout contentLayout;
    /**
     * Set through setFloatView. showFloatingView uses it without a null check, so it must be set
     * before a type-9 block is rendered.
     */
    private CustomFloat floatView;
    HomeRefreshListener refreshListener;
    Context mContext;
    /**
     * Colours resolved once in the constructor. textColor is used for broadcast and banner text,
     * blackColor for store data, and greyColor as the fallback picture-title colour.
     */
    private final LayoutInflater inflater;
    private final int blackColor;
    private final int textColor;
    private final int greyColor;

    /**
     * Indexed by BaseModule.TypefaceIndex ordinal. It holds a single Roboto Light typeface, so
     * only ordinal 0 selects a face.
     */
    private final Typeface[] typefaces;

    /**
     * Builds a view without a refresh listener or handler, so clicks, auto-scroll and delayed
     * type-3 blocks are ignored.
     */
    public HomeView(Context context, RecyclerView recyclerView) {
        this(context, recyclerView, null, null);
    }

    /**
     * Resolves the three colours and loads the typeface from assets once. Builders then reuse
     * these values instead of reading resources for every block.
     */
    public HomeView(Context context, RecyclerView recyclerView, HomeRefreshListener listener, Handler handler) {
        super(context);
        this.mContext = context;
        this.recyclerView = recyclerView;
        this.handler = handler;
        this.refreshListener = listener;
        inflater = LayoutInflater.from(context);
        Resources resources = context.getResources();
        blackColor = resources.getColor(R.color.color_black_000000);
        textColor = resources.getColor(R.color.color_black);
        greyColor = resources.getColor(R.color.color_light_grey);
        typefaces = new Typeface[]{Typeface.createFromAsset(context.getAssets(), "roboto/Roboto-Light.ttf")};
    }

    /**
     * Adds a left gap of `spacing` pixels before every item except adapter position 0, so gaps
     * fall only between items. The seckill list uses it with 10, so three cards give two 10 px
     * gaps.
     */
    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        /**
         * @param outRect Rect to receive the output.
         * @param view    The child view to decorate
         * @param parent  RecyclerView this ItemDecoration is decorating
         * @param state   The current state of RecyclerView.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.left = spacing;
            }
        }
    }

    /**
     * Runnable returned by getTask. HomeBannerSwitchTask receives this view.
     */
    private Runnable autoScrollTask = new HomeBannerSwitchTask(this);
    /**
     * Collects the middle-banner modules built in buildMiddleBannerBlock so the owner can relay
     * recycler attach, detach, fling and visibility events to them. renderBlocks does not clear
     * it, so each render adds its modules to those already held.
     */
    private List<HomeActionHandler> handlerActions = new ArrayList<>();

    public List<HomeActionHandler> getHandlerActions() {
        return handlerActions;
    }

    /**
     * Callbacks relayed to the modules collected in handlerActions. onFling returns whether the
     * module consumed the fling.
     */
    public interface HomeActionHandler {
        void onVisibilityChanged(boolean visible);

        void onDetachRecycler(RecyclerView recyclerView);

        void onAttachRecycler(RecyclerView recyclerView);

        boolean onFling(RecyclerView recyclerView, int velocityX, int velocityY);
    }

    /**
     * Given to each FloatingAdvertModule through setPersistent. It stays null until setPersistent
     * is called.
     */
    private Map<String, Object> persistentMap;

    public void setPersistent(Map<String, Object> persistent) {
        persistentMap = persistent;
    }


    /**
     * Inflates the nodata_home placeholder used as the base view's content view. clearViews hides
     * it whenever blocks are rebuilt.
     */
    @Override
    protected View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.nodata_home, null);
    }

    /**
     * Creates and keeps the vertical container that all blocks are appended to. The same object is
     * returned later by getUserView.
     */
    @Override
    protected View createBottomView(Context context) {
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        return contentLayout;
    }

    public void setFloatView(CustomFloat floatView) {
        this.floatView = floatView;
    }

    /**
     * Queues the first auto-scroll tick RESUME_DELAY_MS later. A tick that is already pending
     * blocks a new one, so repeated resumes do not stack messages.
     */
    @Override
    public void resume() {
        if (handler != null) {
            if (!handler.hasMessages(MSG_AUTO_SCROLL))
                handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, RESUME_DELAY_MS);
        }
    }

    /**
     * Banner playback click from BannerViewPager, sent down the same MSG_CLICK path as a normal
     * click.
     */
    @Override
    public void onItemClick(View view) {
        onClick(view);
    }

    /**
     * Drops any pending auto-scroll tick so the banner stops advancing while paused.
     */
    @Override
    public void pause() {
        if (handler != null) {
            handler.removeMessages(MSG_AUTO_SCROLL);
        }
    }

    /**
     * Forwards the clicked view's tag to the handler as MSG_CLICK. The tag is usually the
     * HomeBanner set by a builder; a view without a tag sends null.
     */
    @Override
    public void onClick(View v) {
        if (handler != null) {
            Object data = v.getTag();
            Message message = handler.obtainMessage(MSG_CLICK, data);
            message.sendToTarget();
        }
    }

    /**
     * getLocalVisibleRect fills `screen` with the visible part of the banner and returns whether
     * any part is on screen. Returns false when no type-1 banner has been built.
     */
    public boolean isBannerVisible(Rect screen) {
        boolean visible = false;
        if (bannerPager != null) {
            visible = bannerPager.getLocalVisibleRect(screen);
        }
        return visible;
    }


    /**
     * Switches the banner to the next page.
     */
    public void nextBanner() {
        // Advances one page and wraps at the adapter count. Example with count 100000: current
        // 49998 becomes 49999; only 99999 wraps to 0. A missing pager, missing adapter or zero
        // count does nothing.
        if (bannerPager != null) {
            HomeBannerAdapter adapter = (HomeBannerAdapter) bannerPager.getAdapter();
            if (adapter != null) {
                int count = adapter.getCount();
                if (count != 0) {
                    int current = bannerPager.getCurrentItem();
                    int next = (current + 1) % count;
                    bannerPager.setCurrentItem(next);
                }
            }
        }
    }

    /**
     * `old` and `current` are real banner indices, already reduced modulo the banner count by
     * BannerPageChangeListener. The indicator is updated only when both are below the adapter
     * count.
     */
    private void notifyBannerChange(int old, int current) {
        HomeBannerAdapter adapter = (HomeBannerAdapter) bannerPager.getAdapter();
        if (adapter != null) {
            int count = adapter.getCount();
            if (count <= old) return;
            if (count <= current) return;

            adapter.updateIndicator(old, current);
        }
    }

    /**
     * `position` is a pager position, and position 0 is the copy of the last page, so subtracting
     * 1 gives the page index. Example with 3 pages: position 1 gives page 0 and position 3 gives
     * page 2. Out-of-range or unchanged pages return before the indicator is touched.
     */
    private void selectIconPage(int position) {
        BannerPagerAdapter adapter = (BannerPagerAdapter) iconPager.getAdapter();
        if (adapter != null) {
            int count = adapter.getCount();
            int current = position - 1;
            if (current < 0) return;
            if (current > count - 1) return;

            if (currentIconPage == current) return;

            adapter.setIndicatorPosition(current);
            this.currentIconPage = current;
        }
    }

    /**
     * Removes every block view, hides the placeholder content view and clears the float view if
     * one is set. renderBlocks calls it before rebuilding.
     */
    public void clearViews() {
        contentLayout.removeAllViews();
        contentView.setVisibility(View.INVISIBLE);
        if (floatView != null) floatView.clear();
    }

    /**
     * A failing lookup is swallowed. An ordinal past the single-entry array throws
     * ArrayIndexOutOfBoundsException, and the view keeps its current typeface.
     */
    protected TextView applyTypeface(TextView target, BaseModule.TypefaceIndex index) {
        try {
            target.setTypeface(typefaces[index.ordinal()]);
        } catch (Exception e) {
        }
        return target;
    }

    /**
     * Rebuilds the page only when HomeInfo has an instance with content and a context exists.
     * Blocks are built in list order, so list order is vertical order; null blocks and unknown
     * types are skipped, and the recommendation-list header always goes last.
     */
    public void renderBlocks() {
        if (HomeInfo.oneInstance() == null) return;
        if (HomeInfo.oneInstance().getContent() == null) return;
        if (getContext() == null) return;

        clearViews();
        // Cleared so a page without a type-1 block leaves nextBanner and isBannerVisible with no
        // stale pager.
        bannerPager = null;

        ArrayList<HomeBlock> list = HomeInfo.oneInstance().getContent();
        for (int i = 0; i < list.size(); i++) {
            HomeBlock block = list.get(i);
            if (block == null) continue;

            int type = block.getType();
            switch (type) {
                case BLOCK_TYPE_1:
                    buildOldBannerBlock(block);
                    break;
                case BLOCK_TYPE_2:
                    buildIconPageBlock(block);
                    break;
                case BLOCK_TYPE_3:
                    // Type-3 blocks are not built here. Each one is posted to the handler 100 ms
                    // later as MSG_BLOCK_DELAY with the block as the message object, and is
                    // dropped when there is no handler.
                    if (handler != null) {
                        Message message = handler.obtainMessage(MSG_BLOCK_DELAY, block);
                        handler.sendMessageDelayed(message, 100L);
                    }
                    break;
                case BLOCK_TYPE_4:
                    buildCategoryBlock(block);
                    break;
                case BLOCK_TYPE_5:
                    buildLayoutBlock(block);
                    break;
                case BLOCK_TYPE_6:
                    buildSeckillBlock(block);
                    break;
                case BLOCK_TYPE_7:
                    buildSingleAdBlock(block);
                    break;
                case BLOCK_TYPE_8:
                    buildBroadcastFlipperBlock(block);
                    break;
                case BLOCK_TYPE_9:
                    // Type 9 adds nothing to contentLayout; its data goes to the floating view.
                    showFloatingView(block.getFloating());
                    break;
                case 10:
                    buildBroadcastBlock(block);
                    break;
                case 11:
                    buildBannerBlock(block);
                    break;
                case 12:
                    buildStoreBlock(block);
                    break;
                case 13:
                    buildAdWindowBlock(block);
                    break;
                case 14:
                    buildMiddleBannerBlock(block);
                    break;
                case 15:
                    buildGridBannerBlock(block);
                    break;
            }
        }

        addRecListHeader();
    }

    /**
     * Type 10. Adds an optional blank band and floor header, then binds one body element holding
     * the broadcast icon and one news entry per item. Each entry takes the item's type as
     * badgeCount and its title as both content and title. With no broadcast info the module gets
     * an empty list.
     */
    private void buildBroadcastBlock(HomeBlock block) {
        if (block != null) {
            // parseBoolean is true only for the value 1.
            boolean isBlank = this.parseBoolean(block.getIsBlank());
            if (isBlank) {
                addBlankSpace();
            }
            // The floor header goes into contentLayout before the module's view, so it sits above
            // the block. The returned flag is passed to setUseBlock.
            boolean hasFloor = addFloorBlock(block);
            BroadcastModule module = new BroadcastModule(mContext, inflater, typefaces,
                    contentLayout, block.getType(), this);
            List<Object> elements = new LinkedList<>();
            BroadcastInfo bordcastInfo = block.getBordcastInfo();
            if (bordcastInfo != null) {
                BroadcastModule.ModuleElements.BroadcastBodyElement broadcastBodyElement =
                        new BroadcastModule.ModuleElements.BroadcastBodyElement(null, null, null);
                broadcastBodyElement.setLeftUri(bordcastInfo.getIcon());
                List<BroadcastItem> list = bordcastInfo.getList();
                if (list != null) {
                    List<BroadcastModule.ModuleElements.BroadcastBodyElement.NewsEntry> entries = new ArrayList<>();
                    for (BroadcastItem item : list) {
                        BroadcastModule.ModuleElements.BroadcastBodyElement.NewsEntry entry =
                                new BroadcastModule.ModuleElements.BroadcastBodyElement.NewsEntry();
                        entry.color = textColor;
                        entry.content = item.getTitle();
                        entry.badgeCount = item.getType();
                        entry.url = item.getUrl();
                        entry.title = item.getTitle();
                        entry.parentTitle = null;
                        entries.add(entry);
                    }
                    broadcastBodyElement.setNews(entries);
                }
                elements.add(broadcastBodyElement);
            }
            module.setUseBlock(hasFloor);
            module.bindData(isBlank, new Pair<String, Object>("data", elements));
        }
    }

    /**
     * Type 11. The first four banners are paired into BannerItems (slots 1 and 3); later banners
     * are grouped by four into ConcatItems (slots 1 to 4). Example with 7 banners: 0 and 1 form
     * one BannerItem, 2 and 3 another, and 4, 5 and 6 fill slots 1 to 3 of one ConcatItem, leaving
     * slot 4 empty.
     */
    private void buildBannerBlock(HomeBlock block) {
        if (block != null) {
            boolean isBlank = this.parseBoolean(block.getIsBlank());
            if (isBlank) {
                addBlankSpace();
            }
            boolean hasFloor = addFloorBlock(block);
            FreeConcatinationModule module = new FreeConcatinationModule(mContext,
                    inflater, typefaces, contentLayout, block.getType(), this);
            List<Object> elements = new LinkedList<>();
            List<HomeBanner> bannerList = block.getBannerList();
            if (bannerList != null && !bannerList.isEmpty()) {
                int size = bannerList.size();
                FreeConcatinationModule.Section.ConcatItem concatItem = null;
                FreeConcatinationModule.Section.BannerItem bannerItem = null;
                for (int i = 0; i < size; i++) {
                    HomeBanner banner = bannerList.get(i);
                    Title picTitle = banner.getPicTitle();
                    // A new item is created whenever the group position is 0. Every group starts
                    // at position 0, so bannerItem and concatItem are never null when the switch
                    // fills a slot.
                    if (i < 4) {
                        int flag = i % 2;
                        if (flag == 0) {
                            bannerItem = new FreeConcatinationModule.Section.BannerItem(null, null, null);
                            elements.add(bannerItem);
                        }
                        switch (flag) {
                            case 0:
                                bannerItem.setTextColor1(textColor);
                                bannerItem.setText1(banner.getTitle());
                                // Colour falls back to grey when the picture title or its colour
                                // is missing. Color.parseColor throws IllegalArgumentException on
                                // a malformed string; that is swallowed and leaves the item's
                                // colour at whatever it held.
                                try {
                                    int color = picTitle == null ? greyColor :
                                            (!Utils.isEmpty(picTitle.getColor()) ?
                                                    Color.parseColor(picTitle.getColor()) : greyColor);
                                    bannerItem.setPicTitleColor1(color);
                                } catch (Exception e) {
                                }
                                bannerItem.setPicTitle1(picTitle != null ? picTitle.getName() : null);
                                bannerItem.tags1 = banner.getTags();
                                bannerItem.setImageUrl1(banner.getPicUrl());
                                bannerItem.setBackground1(banner.getType());
                                bannerItem.setUri1(banner.getContent());
                                bannerItem.title1 = banner.getTitle();
                                bannerItem.parentTitle1 = banner.getParentTitle();
                                break;
                            case 1:
                                bannerItem.setTextColor3(textColor);
                                bannerItem.setText3(banner.getTitle());
                                try {
                                    int color = picTitle == null ? greyColor :
                                            (!Utils.isEmpty(picTitle.getColor()) ?
                                                    Color.parseColor(picTitle.getColor()) : greyColor);
                                    bannerItem.setPicTitleColor3(color);
                                } catch (Exception e) {
                                }
                                bannerItem.setPicTitle3(picTitle != null ? picTitle.getName() : null);
                                bannerItem.tags3 = banner.getTags();
                                bannerItem.setImageUrl3(banner.getPicUrl());
                                bannerItem.setBackground3(banner.getType());
                                bannerItem.setUri3(banner.getContent());
                                bannerItem.title3 = banner.getTitle();
                                bannerItem.parentTitle3 = banner.getParentTitle();
                                break;
                        }
                    } else {
                        // From index 4 on, i % 4 restarts at 0 exactly at 4, 8, 12…, so each
                        // ConcatItem holds four consecutive banners.
                        int flag = i % 4;
                        if (flag == 0) {
                            concatItem = new FreeConcatinationModule.Section.ConcatItem(null, null, null);
                            elements.add(concatItem);
                        }
                        switch (flag) {
                            case 0:
                                concatItem.setTextColor1(textColor);
                                concatItem.setText1(banner.getTitle());
                                try {
                                    int color = picTitle == null ? greyColor :
                                            (!Utils.isEmpty(picTitle.getColor()) ?
                                                    Color.parseColor(picTitle.getColor()) : greyColor);
                                    concatItem.setPicTitleColor1(color);
                                } catch (Exception e) {
                                }
                                concatItem.setPicTitle1(picTitle != null ? picTitle.getName() : null);
                                concatItem.tags1 = banner.getTags();
                                concatItem.setImageUrl1(banner.getPicUrl());
                                concatItem.setBackground1(banner.getType());
                                concatItem.setUri1(banner.getContent());
                                concatItem.title1 = banner.getTitle();
                                concatItem.parentTitle1 = banner.getParentTitle();
                                break;
                            case 1:
                                concatItem.setTextColor2(textColor);
                                concatItem.setText2(banner.getTitle());
                                try {
                                    int color = picTitle == null ? greyColor :
                                            (!Utils.isEmpty(picTitle.getColor()) ?
                                                    Color.parseColor(picTitle.getColor()) : greyColor);
                                    concatItem.setPicTitleColor2(color);
                                } catch (Exception e) {
                                }
                                concatItem.setPicTitle2(picTitle != null ? picTitle.getName() : null);
                                concatItem.tags2 = banner.getTags();
                                concatItem.setImageUrl2(banner.getPicUrl());
                                concatItem.setBackground2(banner.getType());
                                concatItem.setUri2(banner.getContent());
                                concatItem.title2 = banner.getTitle();
                                concatItem.parentTitle2 = banner.getParentTitle();
                                break;
                            case 2:
                                concatItem.setTextColor3(textColor);
                                concatItem.setText3(banner.getTitle());
                                try {
                                    int color = picTitle == null ? greyColor :
                                            (!Utils.isEmpty(picTitle.getColor()) ?
                                                    Color.parseColor(picTitle.getColor()) : greyColor);
                                    concatItem.setPicTitleColor3(color);
                                } catch (Exception e) {
                                }
                                concatItem.setPicTitle3(picTitle != null ? picTitle.getName() : null);
                                concatItem.tags3 = banner.getTags();
                                concatItem.setImageUrl3(banner.getPicUrl());
                                concatItem.setBackground3(banner.getType());
                                concatItem.setUri3(banner.getContent());
                                concatItem.title3 = banner.getTitle();
                                concatItem.parentTitle3 = banner.getParentTitle();
                                break;
                            case 3:
                                concatItem.setTextColor4(textColor);
                                concatItem.setText4(banner.getTitle());
                                try {
                                    int color = picTitle == null ? greyColor :
                                            (!Utils.isEmpty(picTitle.getColor()) ?
                                                    Color.parseColor(picTitle.getColor()) : greyColor);
                                    concatItem.setPicTitleColor4(color);
                                } catch (Exception e) {
                                }
                                concatItem.setPicTitle4(picTitle != null ? picTitle.getName() : null);
                                concatItem.tags4 = banner.getTags();
                                concatItem.setImageUrl4(banner.getPicUrl());
                                concatItem.setBackground4(banner.getType());
                                concatItem.setUri4(banner.getContent());
                                concatItem.title4 = banner.getTitle();
                                concatItem.parentTitle4 = banner.getParentTitle();
                                break;
                        }
                    }
                }
            }
            module.setUseBlock(hasFloor);
            module.bindData(isBlank, new Pair<String, Object>("data", elements));
        }
    }

    /**
     * Type 12. Wraps every store in ShopData inside a single BannerData. The logo goes to
     * setShopCode, blackColor to both setValue and setAdvertCount, the message to setAdvert, the
     * link to setMoreUrl, and goodsCount is fixed at 20. A null or empty store list binds an empty
     * element list.
     */
    private void buildStoreBlock(HomeBlock block) {
        if (block != null) {
            boolean isBlank = this.parseBoolean(block.getIsBlank());
            if (isBlank) {
                addBlankSpace();
            }
            boolean hasFloor = addFloorBlock(block);
            ShopRecModule module = new ShopRecModule(mContext, inflater, typefaces, contentLayout,
                    block.getType(), this);
            List<Object> elements = new ArrayList<>();
            List<Store> stores = block.getStore();
            if (stores != null && !stores.isEmpty()) {
                ShopRecModule.ModuleData.BannerData bannerData = new ShopRecModule.ModuleData.BannerData(null, null, null);
                List<ShopRecModule.ModuleData.BannerData.ShopData> shops = new ArrayList<>();
                for (Store store : stores) {
                    ShopRecModule.ModuleData.BannerData.ShopData shopData = new ShopRecModule.ModuleData.BannerData.ShopData();
                    shopData.setShopCode(store.getLogo());
                    shopData.setValue(blackColor);
                    shopData.setName(store.getName());
                    shopData.setAdvertCount(blackColor);
                    shopData.setAdvert(store.getMessage());
                    shopData.setPicUrls(store.getPicList());
                    shopData.setGoodsCount(20);
                    shopData.setMoreUrl(store.getLink());
                    shopData.title = store.getName();
                    shopData.parentTitle = null;
                    shops.add(shopData);
                }
                bannerData.setShops(shops);
                elements.add(bannerData);
            }
            module.setUseBlock(hasFloor);
            module.bindData(isBlank, new Pair<String, Object>("data", elements));
        }
    }

    /**
     * 弹出广告
     */
    public void showAdWindow(HomeADWindowInfo itemData) {
        // Shows the advert only when data exists, lastTime is non-zero and the picture URL is
        // non-empty. After binding, it writes lastTime and the URL to EncryptedPrefs under
        // AD_WINDOW_LASTTIME and AD_WINDOW_LASTPICURL.
        if (itemData != null && 0 != itemData.getLastTime() && !Utils.isEmpty(itemData.getPicUrl())) {
            FloatingAdvertModule module = new FloatingAdvertModule(mContext, inflater,
                    contentLayout, itemData.getType(), this);
            FloatingAdvertModule.AdvertData data = new FloatingAdvertModule.AdvertData();
            module.setPersistent(persistentMap);
            data.uri = itemData.getPicUrl();
            data.badgeCount = itemData.getType();
            data.url = itemData.getContent();
            data.title = itemData.getTitle();
            data.parentTitle = null;
            module.bindData(false, new Pair<String, Object>("data", data));
            EncryptedPrefs.getInstance(getContext()).putLong("AD_WINDOW_LASTTIME", itemData.getLastTime());
            EncryptedPrefs.getInstance(getContext()).putString("AD_WINDOW_LASTPICURL", itemData.getPicUrl());

        }
    }

    /**
     * 弹出广告
     */
    public void buildAdWindowBlock(HomeBlock block) {
        // Type 13. Uses only the first banner and returns early on a null or empty list. It adds
        // no blank band or floor header and writes nothing to EncryptedPrefs.
        if (block != null) {
            List<HomeBanner> bannerList = block.getBannerList();
            if (bannerList == null || bannerList.isEmpty()) return;

            FloatingAdvertModule module = new FloatingAdvertModule(mContext, inflater,
                    contentLayout, block.getType(), this);
            FloatingAdvertModule.AdvertData data = new FloatingAdvertModule.AdvertData();
            HomeBanner banner = bannerList.get(0);
            module.setPersistent(persistentMap);
            data.uri = banner.getPicUrl();
            data.badgeCount = banner.getType();
            data.url = banner.getContent();
            data.title = banner.getTitle();
            data.parentTitle = banner.getParentTitle();
            module.bindData(false, new Pair<String, Object>("data", data));
        }
    }


    /**
     * 中部banner
     * type 14
     */
    private void buildMiddleBannerBlock(HomeBlock block) {
        // Type 14. A null list binds an empty element list. An empty list still adds a BannerBody
        // with no items, because only null is checked. The module receives the RecyclerView
        // through its extras and is added to handlerActions so it gets relayed recycler events.
        if (block != null) {
            boolean isBlank = this.parseBoolean(block.getIsBlank());
            if (isBlank) {
                addBlankSpace();
            }
            boolean hasFloor = addFloorBlock(block);
            HomeMiddleBannerModule module = new HomeMiddleBannerModule(mContext, inflater, typefaces, contentLayout
                    , block.getType(), this);
            List<Object> elements = new LinkedList<>();
            List<HomeBanner> bannerList = block.getBannerList();
            if (bannerList != null) {
                HomeMiddleBannerModule.Section.BannerBody bannerBody =
                        new HomeMiddleBannerModule.Section.BannerBody(null, null, null);
                List<HomeMiddleBannerModule.Section.BannerBody.BannerItem> items = new ArrayList<>();
                for (HomeBanner banner : bannerList) {
                    HomeMiddleBannerModule.Section.BannerBody.BannerItem item =
                            new HomeMiddleBannerModule.Section.BannerBody.BannerItem();
                    item.setPicUrl(banner.getPicUrl());
                    item.setType(banner.getType());
                    item.setContent(banner.getContent());
                    item.title = banner.getTitle();
                    item.parentTitle = banner.getParentTitle();
                    items.add(item);
                }
                bannerBody.setItems(items);
                elements.add(bannerBody);

            }

            // The extra must be set before bindData, which comes last.
            module.getExtras().put("recycler_view", recyclerView);

            handlerActions.add(module);
            module.setUseBlock(hasFloor);
            module.bindData(isBlank, new Pair<String, Object>("data", elements));
        }

    }

    /**
     * 四合一
     * type 15
     */
    private void buildGridBannerBlock(HomeBlock block) {
        // Type 15. Builds one body section with an item per banner: picture URL to setUri, type to
        // setCount, content to setAltUri. A null or empty list binds an empty element list.
        if (block != null) {
            boolean isBlank = this.parseBoolean(block.getIsBlank());
            if (isBlank) {
                addBlankSpace();
            }
            boolean hasFloor = addFloorBlock(block);

            FourInOneModule module = new FourInOneModule(mContext, inflater, typefaces, contentLayout,
                    block.getType(), this);
            List<Object> elements = new LinkedList<>();
            List<HomeBanner> bannerList = block.getBannerList();
            if (bannerList != null && !bannerList.isEmpty()) {
                FourInOneModule.Section.BodySection bodySection = new FourInOneModule.Section.BodySection(null, null, null);
                List<FourInOneModule.Section.BodySection.ItemData> items = new ArrayList<>();
                for (HomeBanner banner : bannerList) {
                    FourInOneModule.Section.BodySection.ItemData data = new FourInOneModule.Section.BodySection.ItemData();
                    data.setUri(banner.getPicUrl());
                    data.setCount(banner.getType());
                    data.setAltUri(banner.getContent());
                    data.title = banner.getTitle();
                    data.parentTitle = banner.getParentTitle();
                    items.add(data);
                }
                bodySection.setItems(items);
                elements.add(bodySection);
            }
            module.setUseBlock(hasFloor);
            module.bindData(isBlank, new Pair<String, Object>("data", elements));
        }
    }

    /**
     * render layouts
     * type 5
     */
    private void buildLayoutBlock(HomeBlock block) {
        // Type 5 blocks split on layout. Layouts 1 to 3 use the legacy inflated buildDefineBlock;
        // every other value goes to LayoutModule.
        if (block != null) {
            int layout = block.getLayout();
            switch (layout) {
                case 1:
                case 2:
                case 3:
                    buildDefineBlock(block);
                    break;
                default:
                    buildLayoutModule(block);
                    break;
            }
        }
    }

    /**
     * Picks one fill method by layout number. Layouts with no case (11, 12 and any other) add no
     * element, but the blank band, floor header and an empty module are still added.
     */
    private void buildLayoutModule(HomeBlock block) {
        if (block != null) {
            boolean isBlank = this.parseBoolean(block.getIsBlank());
            if (isBlank) {
                addBlankSpace();
            }
            boolean hasFloor = addFloorBlock(block);
            LayoutModule module = new LayoutModule(mContext, inflater, typefaces, contentLayout,
                    block.getType(), this);
            List<LayoutElements.ModuleElement> elements = new LinkedList<>();
            // filling
            int layout = block.getLayout();
            switch (layout) {
                case 5:
                    fillLayout5(elements, block.getBannerList());
                    break;
                case 6:
                    fillLayout6(elements, block.getBannerList());
                    break;
                case 7:
                    fillLayout7(elements, block.getBannerList());
                    break;
                case 8:
                    fillLayout8(elements, block.getBannerList());
                    break;
                case 9:
                    fillLayout9(elements, block.getBannerList());
                    break;
                case 10:
                    fillLayout10(elements, block.getBannerList());
                    break;
                case 13:
                    fillLayout13(elements, block.getBannerList());
                    break;
                case 14:
                    fillLayout14(elements, block.getBannerList());
                    break;
                case 15:
                    fillLayout15(elements, block.getBannerList());
                    break;
                case 16:
                    fillLayout16(elements, block.getBannerList());
                    break;
                case 17:
                    fillLayout17(elements, block.getBannerList());
                    break;
                case 18:
                    fillLayout18(elements, block.getBannerList());
                    break;
                case 19:
                    fillLayout19(elements, block.getBannerList());
                    break;
            }
            module.setUseBlock(hasFloor);
            module.bindData(isBlank, new Pair<String, Object>("data", elements));
        }
    }

    /**
     * Layout 5: banner 0 fills slot 1 and banner 1 fills slot 3; slot 2 is left empty and any
     * further banners are ignored. The element gets fixed height 105.
     */
    private void fillLayout5(List<LayoutElements.ModuleElement> elements, List<HomeBanner> bannerList) {
        if (bannerList == null || bannerList.isEmpty()) return;
        LayoutElements.PairElement element = new LayoutElements.PairElement(null, null, null);
        for (int i = 0, size = bannerList.size(); i < size; i++) {
            HomeBanner banner = bannerList.get(i);
            switch (i) {
                case 0:
                    element.setImageUrl1(banner.getPicUrl());
                    element.setBackground1(banner.getType());
                    element.setUri1(banner.getContent());
                    element.title1 = banner.getTitle();
                    element.parentTitle1 = banner.getParentTitle();
                    break;
                case 1:
                    element.setImageUrl3(banner.getPicUrl());
                    element.setBackground3(banner.getType());
                    element.setUri3(banner.getContent());
                    element.title3 = banner.getTitle();
                    element.parentTitle3 = banner.getParentTitle();
                    break;
            }
        }
        element.setFixedHeight(true);
        element.setHeight(105.0f);
        elements.add(element);
    }

    /**
     * Layout 6: banners 0 to 2 fill slots 1 to 3 of a TripleElement; the rest are ignored. Fixed
     * height 180.
     */
    private void fillLayout6(List<LayoutElements.ModuleElement> elements, List<HomeBanner> bannerList) {
        if (bannerList == null || bannerList.isEmpty()) return;
        LayoutElements.TripleElement element = new LayoutElements.TripleElement(null, null, null);
        for (int i = 0, size = bannerList.size(); i < size; i++) {
            HomeBanner banner = bannerList.get(i);
            switch (i) {
                case 0:
                    element.setImageUrl1(banner.getPicUrl());
                    element.setBackground1(banner.getType());
                    element.setUri1(banner.getContent());
                    element.title1 = banner.getTitle();
                    element.parentTitle1 = banner.getParentTitle();
                    break;
                case 1:
                    element.setImageUrl2(banner.getPicUrl());
                    element.setBackground2(banner.getType());
                    element.setUri2(banner.getContent());
                    element.title2 = banner.getTitle();
                    element.parentTitle2 = banner.getParentTitle();
                    break;
                case 2:
                    element.setImageUrl3(banner.getPicUrl());
                    element.setBackground3(banner.getType());
                    element.setUri3(banner.getContent());
                    element.title3 = banner.getTitle();
                    element.parentTitle3 = banner.getParentTitle();
                    break;
            }
        }
        element.setFixedHeight(true);
        element.setHeight(180.0f);
        elements.add(element);
    }

    /**
     * Layout 8: banner 0 fills the main slot and banners 1 and 2 fill grid slots 1 and 2; the rest
     * are ignored. Fixed height 210.
     */
    private void fillLayout8(List<LayoutElements.ModuleElement> elements, List<HomeBanner> bannerList) {
        if (bannerList == null || bannerList.isEmpty()) return;
        LayoutElements.TripleTallElement element = new LayoutElements.TripleTallElement(null, null, null);
        for (int i = 0, size = bannerList.size(); i < size; i++) {
            HomeBanner banner = bannerList.get(i);
            switch (i) {
                case 0:
                    element.setImageUrl1(banner.getPicUrl());
                    element.setBackground1(banner.getType());
                    element.setUri1(banner.getContent());
                    element.title1 = banner.getTitle();
                    element.parentTitle1 = banner.getParentTitle();
                    break;
                case 1:
                    element.setGridImageUrl1(banner.getPicUrl());
                    element.setGridBackground1(banner.getType());
                    element.setGridUri1(banner.getContent());
                    element.gridTitle1 = banner.getTitle();
                    element.gridParentTitle1 = banner.getParentTitle();
                    break;
                case 2:
                    element.setGridImageUrl2(banner.getPicUrl());
                    element.setGridBackground2(banner.getType());
                    element.setGridUri2(banner.getContent());
                    element.gridTitle2 = banner.getTitle();
                    element.gridParentTitle2 = banner.getParentTitle();
                    break;
            }
        }
        element.setFixedHeight(true);
        element.setHeight(210.0f);
        elements.add(element);
    }

    /**
     * Layout 7: banners 0 to 2 fill slots 1 to 3 of a TripleMixedElement. Fixed height 198.
     */
    private void fillLayout7(List<LayoutElements.ModuleElement> elements, List<HomeBanner> bannerList) {
        if (bannerList == null || bannerList.isEmpty()) return;
        LayoutElements.TripleMixedElement element = new LayoutElements.TripleMixedElement(null, null, null);
        for (int i = 0, size = bannerList.size(); i < size; i++) {
            HomeBanner banner = bannerList.get(i);
            switch (i) {
                case 0:
                    element.setImageUrl1(banner.getPicUrl());
                    element.setBackground1(banner.getType());
                    element.setUri1(banner.getContent());
                    element.title1 = banner.getTitle();
                    element.parentTitle1 = banner.getParentTitle();
                    break;
                case 1:
                    element.setImageUrl2(banner.getPicUrl());
                    element.setBackground2(banner.getType());
                    element.setUri2(banner.getContent());
                    element.title2 = banner.getTitle();
                    element.parentTitle2 = banner.getParentTitle();
                    break;
                case 2:
                    element.setImageUrl3(banner.getPicUrl());
                    element.setBackground3(banner.getType());
                    element.setUri3(banner.getContent());
                    element.title3 = banner.getTitle();
                    element.parentTitle3 = banner.getParentTitle();
                    break;
            }
        }
        element.setFixedHeight(true);
        element.setHeight(198.0f);
        elements.add(element);
    }

    /**
     * Layout 9: banner 0 fills the main slot and banners 1, 2 and 3 fill grid slots 1, 3 and 4;
     * grid slot 2 is never set. Fixed height 180.
     */
    private void fillLayout9(List<LayoutElements.ModuleElement> elements, List<HomeBanner> bannerList) {
        if (bannerList == null || bannerList.isEmpty()) return;
        LayoutElements.QuadElement element = new LayoutElements.QuadElement(null, null, null);
        for (int i = 0, size = bannerList.size(); i < size; i++) {
            HomeBanner banner = bannerList.get(i);
            switch (i) {
                case 0:
                    element.setImageUrl1(banner.getPicUrl());
                    element.setBackground1(banner.getType());
                    element.setUri1(banner.getContent());
                    element.title1 = banner.getTitle();
                    element.parentTitle1 = banner.getParentTitle();
                    break;
                case 1:
                    element.setGridImageUrl1(banner.getPicUrl());
                    element.setGridBackground1(banner.getType());
                    element.setGridUri1(banner.getContent());
                    element.gridTitle1 = banner.getTitle();
                    element.gridParentTitle1 = banner.getParentTitle();
                    break;
                case 2:
                    element.setGridImageUrl3(banner.getPicUrl());
                    element.setGridBackground3(banner.getType());
                    element.setGridUri3(banner.getContent());
                    element.gridTitle3 = banner.getTitle();
                    element.gridParentTitle3 = banner.getParentTitle();
                    break;
                case 3:
                    element.setGridImageUrl4(banner.getPicUrl());
                    element.setGridBackground4(banner.getType());
                    element.setGridUri4(banner.getContent());
                    element.gridTitle4 = banner.getTitle();
                    element.gridParentTitle4 = banner.getParentTitle();
                    break;
            }
        }
        element.setFixedHeight(true);
        element.setHeight(180.0f);
        elements.add(element);
    }

    /**
     * Layout 10 uses the same slot mapping as layout 9 (main, then grid 1, 3 and 4) on a
     * QuadMixedElement. Fixed height 180.
     */
    private void fillLayout10(List<LayoutElements.ModuleElement> elements, List<HomeBanner> bannerList) {
        if (bannerList == null || bannerList.isEmpty()) return;
        LayoutElements.QuadMixedElement element = new LayoutElements.QuadMixedElement(null, null, null);
        for (int i = 0, size = bannerList.size(); i < size; i++) {
            HomeBanner banner = bannerList.get(i);
            switch (i) {
                case 0:
                    element.setImageUrl1(banner.getPicUrl());
                    element.setBackground1(banner.getType());
                    element.setUri1(banner.getContent());
                    element.title1 = banner.getTitle();
                    element.parentTitle1 = banner.getParentTitle();
                    break;
                case 1:
                    element.setGridImageUrl1(banner.getPicUrl());
                    element.setGridBackground1(banner.getType());
                    element.setGridUri1(banner.getContent());
                    element.gridTitle1 = banner.getTitle();
                    element.gridParentTitle1 = banner.getParentTitle();
                    break;
                case 2:
                    element.setGridImageUrl3(banner.getPicUrl());
                    element.setGridBackground3(banner.getType());
                    element.setGridUri3(banner.getContent());
                    element.gridTitle3 = banner.getTitle();
                    element.gridParentTitle3 = banner.getParentTitle();
                    break;
                case 3:
                    element.setGridImageUrl4(banner.getPicUrl());
                    element.setGridBackground4(banner.getType());
                    element.setGridUri4(banner.getContent());
                    element.gridTitle4 = banner.getTitle();
                    element.gridParentTitle4 = banner.getParentTitle();
                    break;
            }
        }
        element.setFixedHeight(true);
        element.setHeight(180.0f);
        elements.add(element);
    }

    /**
     * Layout 13: only banner 0 is used, as a single picture. Fixed height 96.
     */
    private void fillLayout13(List<LayoutElements.ModuleElement> elements, List<HomeBanner> bannerList) {
        if (bannerList == null || bannerList.isEmpty()) return;
        LayoutElements.SingleElement element = new LayoutElements.SingleElement(null, null, null);
        for (int i = 0, size = bannerList.size(); i < size; i++) {
            HomeBanner banner = bannerList.get(i);
            switch (i) {
                case 0:
                    element.setPicUrl(banner.getPicUrl());
                    element.setSingleBackground(banner.getType());
                    element.setSingleUri(banner.getContent());
                    element.title = banner.getTitle();
                    element.parentTitle = banner.getParentTitle();
                    break;
            }
        }
        element.setFixedHeight(true);
        element.setHeight(96.0f);
        elements.add(element);
    }

    /**
     * Layout 17: banners 0 and 1 fill the two columns, fixed height 110. It returns the element,
     * or null when there are no banners, so fillLayout14 can reuse the fill and change the height.
     */
    private LayoutElements.PairTallElement fillLayout17(List<LayoutElements.ModuleElement> elements, List<HomeBanner> bannerList) {
        LayoutElements.PairTallElement element = null;
        if (bannerList != null && !bannerList.isEmpty()) {
            element = new LayoutElements.PairTallElement(null, null, null);
            for (int i = 0, size = bannerList.size(); i < size; i++) {
                HomeBanner banner = bannerList.get(i);
                switch (i) {
                    case 0:
                        element.setColumnImageUrl1(banner.getPicUrl());
                        element.setColumnBackground1(banner.getType());
                        element.setColumnUri1(banner.getContent());
                        element.columnTitle1 = banner.getTitle();
                        element.columnParentTitle1 = banner.getParentTitle();
                        break;
                    case 1:
                        element.setColumnImageUrl2(banner.getPicUrl());
                        element.setColumnBackground2(banner.getType());
                        element.setColumnUri2(banner.getContent());
                        element.columnTitle2 = banner.getTitle();
                        element.columnParentTitle2 = banner.getParentTitle();
                        break;
                }
            }
            element.setFixedHeight(true);
            element.setHeight(110);
            elements.add(element);
        }
        return element;
    }

    /**
     * Layout 18: banners 0 to 2 fill three columns, fixed height 138. The returned element lets
     * fillLayout15 override the height.
     */
    private LayoutElements.TripleCompactElement fillLayout18(List<LayoutElements.ModuleElement> elements, List<HomeBanner> bannerList) {
        LayoutElements.TripleCompactElement element = null;
        if (bannerList != null && !bannerList.isEmpty()) {
            element = new LayoutElements.TripleCompactElement(null, null, null);
            for (int i = 0, size = bannerList.size(); i < size; i++) {
                HomeBanner banner = bannerList.get(i);
                switch (i) {
                    case 0:
                        element.setColumnImageUrl1(banner.getPicUrl());
                        element.setColumnBackground1(banner.getType());
                        element.setColumnUri1(banner.getContent());
                        element.columnTitle1 = banner.getTitle();
                        element.columnParentTitle1 = banner.getParentTitle();
                        break;
                    case 1:
                        element.setColumnImageUrl2(banner.getPicUrl());
                        element.setColumnBackground2(banner.getType());
                        element.setColumnUri2(banner.getContent());
                        element.columnTitle2 = banner.getTitle();
                        element.columnParentTitle2 = banner.getParentTitle();
                        break;
                    case 2:
                        element.setColumnImageUrl3(banner.getPicUrl());
                        element.setColumnBackground3(banner.getType());
                        element.setColumnUri3(banner.getContent());
                        element.columnTitle3 = banner.getTitle();
                        element.columnParentTitle3 = banner.getParentTitle();
                        break;
                }
            }
            element.setFixedHeight(true);
            element.setHeight(138);
            elements.add(element);
        }
        return element;
    }

    /**
     * Layout 19: banners 0 to 3 fill four columns, fixed height 94. The element is added before
     * its height is set; both refer to the same object, so the list sees the final values.
     */
    private LayoutElements.QuadCompactElement fillLayout19(List<LayoutElements.ModuleElement> elements, List<HomeBanner> bannerList) {
        LayoutElements.QuadCompactElement element = null;
        if (bannerList != null && !bannerList.isEmpty()) {
            element = new LayoutElements.QuadCompactElement(null, null, null);
            for (int i = 0, size = bannerList.size(); i < size; i++) {
                HomeBanner banner = bannerList.get(i);
                switch (i) {
                    case 0:
                        element.setColumnImageUrl1(banner.getPicUrl());
                        element.setColumnBackground1(banner.getType());
                        element.setColumnUri1(banner.getContent());
                        element.columnTitle1 = banner.getTitle();
                        element.columnParentTitle1 = banner.getParentTitle();
                        break;
                    case 1:
                        element.setColumnImageUrl2(banner.getPicUrl());
                        element.setColumnBackground2(banner.getType());
                        element.setColumnUri2(banner.getContent());
                        element.columnTitle2 = banner.getTitle();
                        element.columnParentTitle2 = banner.getParentTitle();
                        break;
                    case 2:
                        element.setColumnImageUrl3(banner.getPicUrl());
                        element.setColumnBackground3(banner.getType());
                        element.setColumnUri3(banner.getContent());
                        element.columnTitle3 = banner.getTitle();
                        element.columnParentTitle3 = banner.getParentTitle();
                        break;
                    case 3:
                        element.setColumnImageUrl4(banner.getPicUrl());
                        element.setColumnBackground4(banner.getType());
                        element.setColumnUri4(banner.getContent());
                        element.columnTitle4 = banner.getTitle();
                        element.columnParentTitle4 = banner.getParentTitle();
                        break;
                }
            }
            elements.add(element);
            element.setFixedHeight(true);
            element.setHeight(94);
        }
        return element;
    }

    /**
     * Layout 16 is layout 19's four-column fill with the height raised from 94 to 140. Null means
     * no banners, and nothing was added.
     */
    private void fillLayout16(List<LayoutElements.ModuleElement> elements, List<HomeBanner> bannerList) {
        LayoutElements.QuadCompactElement quadCompactElement = fillLayout19(elements, bannerList);
        if (quadCompactElement != null) {
            quadCompactElement.setFixedHeight(true);
            quadCompactElement.setHeight(140);
        }
    }

    /**
     * Layout 14 is layout 17's two-column fill with the height changed from 110 to 252.
     */
    private void fillLayout14(List<LayoutElements.ModuleElement> elements, List<HomeBanner> bannerList) {
        LayoutElements.PairTallElement pairTallElement = fillLayout17(elements, bannerList);
        if (pairTallElement != null) {
            pairTallElement.setFixedHeight(true);
            pairTallElement.setHeight(252);
        }
    }

    /**
     * Layout 15 is layout 18's three-column fill with the height changed from 138 to 178.
     */
    private void fillLayout15(List<LayoutElements.ModuleElement> elements, List<HomeBanner> bannerList) {
        LayoutElements.TripleCompactElement tripleCompactElement = fillLayout18(elements, bannerList);
        if (tripleCompactElement != null) {
            tripleCompactElement.setFixedHeight(true);
            tripleCompactElement.setHeight(178);
        }
    }

    /**
     * Adds a 10 dp band in the background colour. Blocks marked blank put it before their content.
     */
    private void addBlankSpace() {
        Resources resources = getResources();
        addSeparatorView(contentLayout, resources.getColor(R.color.color_background), 10);
    }

    /**
     * Thin SEPARATOR_DP (0.5 dp) background-coloured line across contentLayout.
     */
    private void addDefaultSeparator() {
        addSeparator(contentLayout);
    }

    private void addSeparator(LinearLayout layout) {
        addSeparatorView(layout, getResources().getColor(R.color.color_background), SEPARATOR_DP);
    }

    /**
     * `colorRes` receives an already resolved colour int, not a resource id. `size` is in dp and
     * converted with Utils.dip2px. A null layout adds nothing.
     */
    private void addSeparatorView(LinearLayout layout, int colorRes, float size) {
        if (layout == null) return;
        View separator = new View(getContext());
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Utils.dip2px(getContext(), size));
        separator.setLayoutParams(llp);
        separator.setBackgroundColor(colorRes);
        layout.addView(separator);
    }

    /**
     * build blocks
     */

    // type 1
    private void buildOldBannerBlock(HomeBlock block) {
        // Type 1. Builds an auto-scrolling picture banner: one drawee per banner, tagged with the
        // banner, and assigns it to bannerPager. Banners get a 1-based index, date model "1003"
        // and the block's abtest; type 2 also gets search-from type "9". A banner that throws
        // while being built is printed and left out of the pager.
        if (block == null) return;

        boolean isBlank = this.parseBoolean(block.getIsBlank());
        if (isBlank) {
            addBlankSpace();
        }

        ViewGroup ml = (ViewGroup) inflater.inflate(R.layout.home_old_module, contentLayout, false);

        if (!Utils.isEmpty(block.getTitle())) {
            // The title header goes into the wrapper first, so the separator check after the loop
            // sees it as an existing child.
            addBlockHeader(block, ml, isBlank);
        }

        List<HomeBanner> bannerList = block.getBannerList();
        if (bannerList != null && !bannerList.isEmpty()) {
            View er = LayoutInflater.from(getContext()).inflate(R.layout.home_block_banner, null);
            ArrayList<PicItem> items = new ArrayList<>();
            for (int i = 0; i < bannerList.size(); i++) {
                try {
                    HomeBanner banner = bannerList.get(i);
                    SimpleDraweeView sdv = (SimpleDraweeView) inflater.inflate(R.layout.home_banner_item, bannerPager, false);
                    sdv.setImageURI(Uri.parse(banner.getPicUrl()));
                    sdv.setTag(banner);
                    items.add(new PicItem(sdv, banner.getPicUrl()));

                    banner.setIndex(i + 1);
                    banner.setDateModle("1003");
                    banner.setAbtest(block.getAbtest());
                    switch (banner.getType()) {
                        case 2:
                            banner.setSearchFromType("9");
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            HomeBannerIndicatorView dotBox = (HomeBannerIndicatorView) er.findViewById(R.id.banner_dot_box_ext);
            // Dots are set only for more than one picture, so a single banner shows no indicator
            // count.
            if (1 != items.size()) {
                dotBox.setCount(items.size());
            }
            bannerPager = (BannerViewPager) er.findViewById(R.id.banner_view_pager);
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            // Height is width * 322 / 750. On a 1080 px wide display this is 347760 / 750 = 463 px
            // after integer division.
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, windowManager.getDefaultDisplay().getWidth() * 322 / 750);
            bannerPager.setLayoutParams(flp);

            // Count handed to HomeBannerAdapter: 1 for a single picture, otherwise 100000, so the
            // pager has a long run of pages to swipe through in both directions.
            int count = 1 == items.size() ? 1 : 100000;
            HomeBannerAdapter adapter = new HomeBannerAdapter(count, items, dotBox, inflater);

            bannerPager.setAdapter(adapter);
            bannerPager.setOnPageChangeListener(new BannerPageChangeListener(items.size()));
            if (items.size() > 0) {
                int c = items.size();
                // The start page is a multiple of the picture count near the middle. Example with
                // getCount 100000 and 3 pictures: 100000 / 6 = 16666, start = 49998, and 49998 % 3
                // = 0. BannerPageChangeListener therefore maps the first page shown to picture 0.
                int page = adapter.getCount() / (c * 2);
                int start = c * page;
                bannerPager.setCurrentItem(start);
            }

            bannerPager.setPlaybackListener(this);

            // Separator goes above the banner when the wrapper already has a header, or when
            // earlier blocks exist and this block has no blank band.
            if (ml.getChildCount() > 0 || (contentLayout.getChildCount() > 0 && !isBlank)) {
                inflater.inflate(R.layout.home_module_separator, ml, true);
            }
            ml.addView(er);
        }
        contentLayout.addView(ml);
    }


    /**
     * Returns the auto-scroll Runnable built with this view.
     */
    public Runnable getTask() {
        return autoScrollTask;
    }

    // type 2
    private void buildIconPageBlock(HomeBlock block) {
        // Type 2. Builds a paged grid of icons, ten per page in two rows of five. Pages =
        // ceiling(size / 10); example with 23 icons: 3 pages holding 0-9, 10-19 and 20-22. A null
        // or empty list leaves only the wrapper and any header.
        if (block == null) return;

        List<HomeBanner> bannerList;
        boolean isBlank = this.parseBoolean(block.getIsBlank());
        if (isBlank) {
            addBlankSpace();
        }

        ViewGroup ml = (ViewGroup) inflater.inflate(R.layout.home_old_module, contentLayout, false);

        if (!Utils.isEmpty(block.getTitle())) {
            addBlockHeader(block, ml, isBlank);
        }

        bannerList = block.getBannerList();
        if (bannerList != null && !bannerList.isEmpty()) {
            int size = bannerList.size();
            int pages = 0;
            if (size % ICONS_PER_PAGE > 0) {
                pages = (size / ICONS_PER_PAGE) + 1;
            } else {
                pages = size / ICONS_PER_PAGE;
            }

            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            View icon = inflater.inflate(R.layout.home_block_iconpage, null);
            iconPager = (ViewPager) icon.findViewById(R.id.icon_view_pager);
            // Pager height is width * 312 / 750, e.g. 1080 * 312 / 750 = 449 px.
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, windowManager.getDefaultDisplay().getWidth() * 312 / 750);
            iconPager.setLayoutParams(flp);

            String bg = block.getBackgroundImg();
            if (!Utils.isEmpty(bg)) {
                SimpleDraweeView draweeView = (SimpleDraweeView) icon.findViewById(R.id.sdv_icon_page_bg);
                draweeView.setImageURI(bg);
            }

            ArrayList<View> dataList = new ArrayList<>();
            for (int p = 0; p < pages; p++) {
                if (p == pages - 1) {
                    // The last page runs to the end of the list, so it may hold fewer than ten
                    // icons.
                    View view = buildIconPage(p, bannerList.subList(p * ICONS_PER_ROW * SPAN_TWO, size), windowManager);
                    if (view != null) {
                        dataList.add(view);
                    }
                } else {
                    View view = buildIconPage(p, bannerList.subList(p * ICONS_PER_ROW * SPAN_TWO, (p + 1) * ICONS_PER_ROW * SPAN_TWO), windowManager);
                    if (view != null) {
                        dataList.add(view);
                    }
                }
            }
            // For more than one page, a copy of the last page goes in front and a copy of the
            // first page at the end. With 3 pages the views are [p2, p0, p1, p2, p0], which lets a
            // swipe past either end land on a copy that IconPageChangeListener then swaps for the
            // real page.
            if (pages > 1) {
                View view = buildIconPage(pages - 1, bannerList.subList((pages - 1) * ICONS_PER_ROW * SPAN_TWO, size), windowManager);
                if (view != null) {
                    dataList.add(0, view);
                }

                // subList(0, 10) is in range because pages > 1 means more than ten icons.
                view = buildIconPage(0, bannerList.subList(0, ICONS_PER_PAGE), windowManager);
                if (view != null) {
                    dataList.add(dataList.size(), view);
                }
            }

            HomeBannerIndicatorView dotBox = (HomeBannerIndicatorView) icon.findViewById(R.id.icon_dot_box_ext);
            if (pages > 1) {
                dotBox.setCount(pages);
            }
            BannerPagerAdapter adapter = new BannerPagerAdapter(dataList, dotBox);

            iconPager.setAdapter(adapter);
            iconPager.setOnPageChangeListener(new IconPageChangeListener(pages));
            // Only true when the wrap copies exist. The pager then opens on position 1, the first
            // real page, and the indicator on 0; a single page stays at 0 with no indicator count.
            if (dataList.size() > 1) {
                iconPager.setCurrentItem(1);
                adapter.setIndicatorPosition(0);
            }

            ml.addView(icon);
        }
        contentLayout.addView(ml);
    }

    /**
     * Returns null for an empty slice. Slots 0-4 go in row one and 5-9 in row two; only filled
     * slots are made visible. Example on a 1080 px display: row height 1080 * 146 / 750 = 210,
     * side padding 9, and column width (1080 - 18) / 5 = 212.
     */
    private View buildIconPage(int p, List<HomeBanner> bannerList, WindowManager windowManager) {
        View view = null;
        if (bannerList != null) {
            int size = bannerList.size();
            if (size == 0) return null;
            view = inflater.inflate(R.layout.home_block_icon_layout, null);

            LinearLayout line1 = (LinearLayout) view.findViewById(R.id.layout_icon_line_one);
            LinearLayout line2 = (LinearLayout) view.findViewById(R.id.layout_icon_line_two);

            LinearLayout.LayoutParams llp0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, windowManager.getDefaultDisplay().getWidth() * 146 / 750);
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            int padding = (int) (dm.widthPixels * 6.25 / 750.0);
            int pixel = (int) (dm.widthPixels - dm.widthPixels * 12.5 / 750.0) / 5;

            line1.setLayoutParams(llp0);
            line1.setPadding(padding, 0, padding, 0);

            line2.setLayoutParams(llp0);
            line2.setPadding(padding, 0, padding, 0);

            LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(pixel, LinearLayout.LayoutParams.MATCH_PARENT);
            for (int i = 0; i < size; i++) {
                HomeBanner banner = bannerList.get(i);
                // Icon types 6 and 7 get search-from types "4" and "7"; other types are left as
                // they are.
                switch (banner.getType()) {
                    case 6:
                        banner.setSearchFromType("4");
                        break;
                    case 7:
                        banner.setSearchFromType("7");
                        break;
                }

                switch (i) {
                    case 0: {
                        View childView = line1.findViewById(R.id.layout_icon_0);
                        childView.setVisibility(View.VISIBLE);
                        childView.setLayoutParams(llp1);
                        // The global position is page * 10 + slot. Example: page 2, slot 3 gives
                        // 23, which bindIconItem stores as index 24.
                        bindIconItem(childView, p * ICONS_PER_ROW * SPAN_TWO + i, banner, dm);
                        break;
                    }
                    case 1: {
                        View childView = line1.findViewById(R.id.layout_icon_1);
                        childView.setLayoutParams(llp1);
                        childView.setVisibility(View.VISIBLE);
                        bindIconItem(childView, p * ICONS_PER_ROW * SPAN_TWO + i, banner, dm);
                        break;
                    }
                    case 2: {
                        View childView = line1.findViewById(R.id.layout_icon_2);
                        childView.setLayoutParams(llp1);
                        childView.setVisibility(View.VISIBLE);
                        bindIconItem(childView, p * ICONS_PER_ROW * SPAN_TWO + i, banner, dm);
                        break;
                    }
                    case 3: {
                        View childView = line1.findViewById(R.id.layout_icon_3);
                        childView.setLayoutParams(llp1);
                        childView.setVisibility(View.VISIBLE);
                        bindIconItem(childView, p * ICONS_PER_ROW * SPAN_TWO + i, banner, dm);
                        break;
                    }
                    case 4: {
                        View childView = line1.findViewById(R.id.layout_icon_4);
                        childView.setLayoutParams(llp1);
                        childView.setVisibility(View.VISIBLE);
                        bindIconItem(childView, p * ICONS_PER_ROW * SPAN_TWO + i, banner, dm);
                        break;
                    }
                    case 5: {
                        View childView = line2.findViewById(R.id.layout_icon_5);
                        childView.setLayoutParams(llp1);
                        childView.setVisibility(View.VISIBLE);
                        bindIconItem(childView, p * ICONS_PER_ROW * SPAN_TWO + i, banner, dm);
                        break;
                    }
                    case 6: {
                        View childView = line2.findViewById(R.id.layout_icon_6);
                        childView.setLayoutParams(llp1);
                        childView.setVisibility(View.VISIBLE);
                        bindIconItem(childView, p * ICONS_PER_ROW * SPAN_TWO + i, banner, dm);
                        break;
                    }
                    case 7: {
                        View childView = line2.findViewById(R.id.layout_icon_7);
                        childView.setLayoutParams(llp1);
                        childView.setVisibility(View.VISIBLE);
                        bindIconItem(childView, p * ICONS_PER_ROW * SPAN_TWO + i, banner, dm);
                        break;
                    }
                    case 8: {
                        View childView = line2.findViewById(R.id.layout_icon_8);
                        childView.setLayoutParams(llp1);
                        childView.setVisibility(View.VISIBLE);
                        bindIconItem(childView, p * ICONS_PER_ROW * SPAN_TWO + i, banner, dm);
                        break;
                    }
                    case 9: {
                        View childView = line2.findViewById(R.id.layout_icon_9);
                        childView.setLayoutParams(llp1);
                        childView.setVisibility(View.VISIBLE);
                        bindIconItem(childView, p * ICONS_PER_ROW * SPAN_TWO + i, banner, dm);
                        break;
                    }
                }
            }
        }
        return view;
    }

    /**
     * Stores the 1-based index and date model "1005", then sizes the icon and title from screen
     * width. The icon is 80/750 of the width high, with a 24/750 top margin. A missing or empty
     * picture URL leaves the icon image unset.
     */
    private void bindIconItem(View child, int index, HomeBanner banner, DisplayMetrics dm) {
        banner.setIndex(index + 1);
        banner.setDateModle("1005");

        SimpleDraweeView sdv = (SimpleDraweeView) child.findViewById(R.id.icon_pic);
        LinearLayout.LayoutParams sdvlp = (LinearLayout.LayoutParams) sdv.getLayoutParams();
        sdvlp.height = dm.widthPixels * 80 / 750;
        sdvlp.topMargin = dm.widthPixels * 24 / 750;
        sdv.setTag(banner);
        sdv.setOnClickListener(this);
        Pic pic = banner.getPic();
        if (pic != null) {
            String url = pic.getNormal();
            if (!Utils.isEmpty(url))
                sdv.setImageURI(Uri.parse(url));
        }

        TextView tv = (TextView) child.findViewById(R.id.icon_title);
        LinearLayout.LayoutParams tvlp = (LinearLayout.LayoutParams) tv.getLayoutParams();
        tvlp.height = dm.widthPixels * 24 / 750;
        tvlp.topMargin = dm.widthPixels * 12 / 750;
        tv.setText(banner.getTitle());

        try {
            // An empty colour falls back to medium grey. A malformed one throws; that is swallowed
            // and the title keeps its layout colour.
            int color = Utils.isEmpty(banner.getColor()) ? getResources().getColor(R.color.color_medium_grey) : Color.parseColor(banner.getColor());
            tv.setTextColor(color);
        } catch (Exception e) {
        }

        //浮层图
        String dot = banner.getSuperscript();
        // The superscript overlay is shown only when a URL is present. It is a square 104/750 of
        // the width with a 33.75/750 left margin; e.g. on 1080 px that is 149 px wide, 48 px in.
        if (!Utils.isEmpty(dot)) {
            SimpleDraweeView iv = (SimpleDraweeView) child.findViewById(R.id.iv_icon_dot);
            iv.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iv.getLayoutParams();
            lp.height = dm.widthPixels * 104 / 750;
            lp.width = dm.widthPixels * 104 / 750;
            lp.leftMargin = (int) (dm.widthPixels * 33.75 / 750.0);
            loadImage(iv, dot);
        }
    }

    /**
     * broadcast type 8
     */
    private void buildBroadcastFlipperBlock(HomeBlock block) {
        // Type 8. Builds a flipping one- or two-line news ticker next to the broadcast icon. The
        // wrapper is added to contentLayout even when there are no items, and is then empty apart
        // from what the inflated layout already holds.
        if (block == null) return;

        boolean isBlank = this.parseBoolean(block.getIsBlank());
        if (isBlank) {
            addBlankSpace();
        }

        ViewGroup ml = (ViewGroup) inflater.inflate(R.layout.home_old_module, contentLayout, false);

        boolean isUseBlock = addFloorBlock(block);

        BroadcastInfo bordcastInfo = block.getBordcastInfo();
        if (bordcastInfo != null) {
            List<BroadcastItem> items = bordcastInfo.getList();
            if (items != null && !items.isEmpty()) {
                View viewer = LayoutInflater.from(getContext()).inflate(R.layout.home_block_broadcast, null);
                SimpleDraweeView bi = (SimpleDraweeView) viewer.findViewById(R.id.iv_broadcast_img);
                ViewFlipper flipper = (ViewFlipper) viewer.findViewById(R.id.broadcast_flipper);
                flipper.setInAnimation(mContext, R.anim.flipper_view_in);
                flipper.setOutAnimation(mContext, R.anim.flipper_view_out);
                bi.setImageURI(Uri.parse(bordcastInfo.getIcon()));
                fillFlipper(flipper, bordcastInfo.getList());

                // The separator is skipped when a floor header was added, when a blank band was
                // added, or when nothing precedes this block.
                if (!isUseBlock && contentLayout.getChildCount() > 0 && !isBlank) {
                    inflater.inflate(R.layout.home_module_separator, ml, true);
                }
                ml.addView(viewer);
            }
        }

        contentLayout.addView(ml);

    }

    /**
     * Each item becomes a child view with title and subtitle rendered from HTML, tagged with a
     * synthetic HomeBanner. Its index is the 0-based list position, unlike the 1-based indices
     * other blocks use. Flipping starts only when there are at least two items.
     */
    private void fillFlipper(ViewFlipper flipper, ArrayList<BroadcastItem> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                BroadcastItem item = list.get(i);
                View child = LayoutInflater.from(getContext()).inflate(R.layout.broadcast_item_view, null);
                TextView tv1 = (TextView) child.findViewById(R.id.tv_line1);
                TextView tv2 = (TextView) child.findViewById(R.id.tv_line2);
                tv1.setText(Html.fromHtml(item.getTitle()));
                tv2.setText(Html.fromHtml(item.getSub_title()));
                HomeBanner tempBanner = createTabBanner(item.getType(), item.getUrl(), item.getTabIndex(), i);
                child.setTag(tempBanner);
                child.setOnClickListener(new HomeBannerClickListener(this));
                flipper.addView(child);
            }
            if (list.size() > 1) {
                flipper.startFlipping();
            }
        }
    }

    /**
     * Replaces the float view's content with one 80 x 80 dp icon tagged with a synthetic
     * HomeBanner; clearing first keeps only the latest icon. A null icon URL is replaced with an
     * empty string before loading.
     */
    private void showFloatingView(FloatingViewData item) {
        if (item != null) {
            SimpleDraweeView sdv = createIconPic(item.getIcon() != null ? item.getIcon() : "");
            HomeBanner tempBanner = createTabBanner(item.getType(), item.getUrl(), item.getTabIndex(), 0);
            sdv.setTag(tempBanner);
            floatView.clear();
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(Utils.dip2px(mContext, 80), Utils.dip2px(mContext, 80));
            floatView.addContent(sdv, llp);

            floatView.setOnCustomClickListener(new FloatViewClickListener(this));
        }

    }

    /**
     * The drawee stretches the image (FIT_XY) with a 200 ms fade, and shows default_icon_bg while
     * loading and on failure. Loading goes through loadImage, so animated images play.
     */
    private SimpleDraweeView createIconPic(String pic) {

        SimpleDraweeView view = new SimpleDraweeView(getContext());

        view.setHierarchy(new GenericDraweeHierarchyBuilder(getResources()).setFadeDuration(200).setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setPlaceholderImage(getContext().getResources().getDrawable(R.drawable.default_icon_bg))
                .setFailureImage(getContext().getResources().getDrawable(R.drawable.default_icon_bg)).build());

        loadImage(view, pic);
        return view;
    }

    /**
     * Builds a HomeBanner holding only the fields a click needs: type, URL as content, tab index,
     * and `uid` stored as the index.
     */
    private HomeBanner createTabBanner(int type, String url, int index, int uid) {
        HomeBanner tempBanner = new HomeBanner();
        tempBanner.setType(type);
        tempBanner.setContent(url);
        tempBanner.setTabIndex(index);
        tempBanner.setIndex(uid);
        return tempBanner;
    }

    // type 4
    private void buildCategoryBlock(HomeBlock block) {
        // Type 4. Lays out banners two per row, each cell half the screen width and width * 140 /
        // 750 high (e.g. 540 x 201 on 1080 px). Banners get 1-based indices, date model "1008" and
        // search-from types for 6 and 7. A null or empty list returns after any blank band and
        // floor header, and before the wrapper is added.
        if (block == null) return;
        boolean isBlank = this.parseBoolean(block.getIsBlank());
        if (isBlank) {
            addBlankSpace();
        }

        ViewGroup ml = (ViewGroup) inflater.inflate(R.layout.home_old_module, contentLayout, false);

        boolean isUseBlock = addFloorBlock(block);

        List<HomeBanner> bannerList = block.getBannerList();
        if (bannerList == null || bannerList.isEmpty()) return;
        int size = bannerList.size();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(windowManager.getDefaultDisplay().getWidth() / SPAN_TWO, windowManager.getDefaultDisplay().getWidth() * 140 / 750);

        for (int i = 0; i < size; i++) {
            HomeBanner banner = bannerList.get(i);
            banner.setIndex(i + 1);
            banner.setDateModle("1008");
            LinearLayout hbll = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.home_block_category_item, null);
            SimpleDraweeView v0 = (SimpleDraweeView) hbll.findViewById(R.id.category_pic_left);
            v0.setLayoutParams(llp);
            loadImage(v0, banner.getPicUrl());
            switch (banner.getType()) {
                case 6:
                    banner.setSearchFromType("4");
                    break;
                case 7:
                    banner.setSearchFromType("7");
                    break;
            }
            v0.setTag(banner);
            v0.setOnClickListener(this);

            // Each pass consumes two banners: i is bumped here, then again by the loop. Example
            // with 5 banners: rows (0,1), (2,3), (4).
            i = i + 1;
            // With an odd banner count, the loop stops here after the row with only the last left
            // picture is added.
            if (i >= size) {
                if (!isUseBlock && contentLayout.getChildCount() > 0 && !isBlank) {
                    inflater.inflate(R.layout.home_module_separator, ml, true);
                }
                ml.addView(hbll);
                break;
            }
            HomeBanner banner1 = bannerList.get(i);
            SimpleDraweeView v1 = (SimpleDraweeView) hbll.findViewById(R.id.category_pic_right);
            v1.setLayoutParams(llp);
            loadImage(v1, banner1.getPicUrl());
            banner1.setIndex(i + 1);
            banner1.setDateModle("1008");
            switch (banner1.getType()) {
                case 6:
                    banner1.setSearchFromType("4");
                    break;
                case 7:
                    banner1.setSearchFromType("7");
                    break;
            }
            v1.setTag(banner1);
            v1.setOnClickListener(this);


            // The separator check runs for every row, so each row gets its own separator when
            // there is no floor header, no blank band and earlier content exists.
            if (!isUseBlock && contentLayout.getChildCount() > 0 && !isBlank) {
                inflater.inflate(R.layout.home_module_separator, ml, true);
            }
            ml.addView(hbll);
        }

        contentLayout.addView(ml);
    }

    // type 5
    private void buildDefineBlock(HomeBlock block) {
        // Legacy three-column picture block for layouts 1 to 3. Side pictures are width/2 by width
        // * 330/750; the two middle pictures are width/2 by half that height, so together they
        // match a side. Layout 1 hides the right column, 2 the left, 3 the middle; banners with no
        // slot are skipped.
        if (block == null) return;
        boolean isBlank = this.parseBoolean(block.getIsBlank());
        if (isBlank) {
            addBlankSpace();
        }

        ViewGroup ml = (ViewGroup) inflater.inflate(R.layout.home_old_module, contentLayout, false);

        boolean isUseBlock = addFloorBlock(block);

        List<HomeBanner> bannerList = block.getBannerList();
        if (bannerList != null && !bannerList.isEmpty()) {
            int size = bannerList.size();

            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            LinearLayout.LayoutParams midLP = new LinearLayout.LayoutParams(windowManager.getDefaultDisplay().getWidth() / SPAN_TWO, windowManager.getDefaultDisplay().getWidth() * 165 / 750);
            LinearLayout.LayoutParams leftRightLP = new LinearLayout.LayoutParams(windowManager.getDefaultDisplay().getWidth() / SPAN_TWO, windowManager.getDefaultDisplay().getWidth() * 330 / 750);
            View defineLayout = LayoutInflater.from(getContext()).inflate(R.layout.home_block_define, null);

            defineLayout.findViewById(R.id.define_right).setLayoutParams(leftRightLP);
            defineLayout.findViewById(R.id.define_left).setLayoutParams(leftRightLP);
            defineLayout.findViewById(R.id.define_mid_pic_up).setLayoutParams(midLP);
            defineLayout.findViewById(R.id.define_mid_pic_down).setLayoutParams(midLP);

            int layout = block.getLayout();
            switch (layout) {
                case 1: /*无右边*/
                    defineLayout.findViewById(R.id.right_divider).setVisibility(View.GONE);
                    defineLayout.findViewById(R.id.define_right).setVisibility(View.GONE);
                    break;
                case 2: /*无左边*/
                    defineLayout.findViewById(R.id.left_divider).setVisibility(View.GONE);
                    defineLayout.findViewById(R.id.define_left).setVisibility(View.GONE);
                    break;
                case 3: /*无中间*/
                    defineLayout.findViewById(R.id.left_divider).setVisibility(View.GONE);
                    defineLayout.findViewById(R.id.right_divider).setVisibility(View.GONE);
                    defineLayout.findViewById(R.id.define_mid).setVisibility(View.GONE);
                    break;
                // buildLayoutBlock routes only layouts 1 to 3 here. Any other value would return
                // without adding the wrapper.
                default:
                    return;
            }


            for (int i = 0; i < size; i++) {
                HomeBanner banner = bannerList.get(i);
                View childView = findDefinePicView(defineLayout, layout, i);
                SimpleDraweeView picView = (SimpleDraweeView) childView;

                // findDefinePicView returns null for banners beyond the layout's slots (a third
                // banner in layout 3, a fourth in any layout), so those are skipped.
                if (banner != null && picView != null) {
                    switch (banner.getType()) {
                        case 6:
                            banner.setSearchFromType("4");
                            break;
                        case 7:
                            banner.setSearchFromType("7");
                            break;
                    }

                    loadImage(picView, banner.getPicUrl());
                    picView.setTag(banner);
                    picView.setOnClickListener(this);
                }
            }

            if (!isUseBlock && contentLayout.getChildCount() > 0 && !isBlank) {
                inflater.inflate(R.layout.home_module_separator, ml, true);
            }
            ml.addView(defineLayout);
        }

        contentLayout.addView(ml);
    }

    /**
     * Maps banner order to picture slots. Layout 1: left, middle-up, middle-down. Layout 2:
     * middle-up, right, middle-down. Layout 3: left, right. Unmapped indices and layouts return
     * null.
     */
    private View findDefinePicView(View defineLayout, int layout, int i) {
        View picView = null;
        if (defineLayout == null) return picView;
        switch (layout) {
            case 1:
                switch (i) {
                    case 0:
                        picView = defineLayout.findViewById(R.id.define_pic_left);
                        break;
                    case 1:
                        picView = defineLayout.findViewById(R.id.define_mid_pic_up);
                        break;
                    case 2:
                        picView = defineLayout.findViewById(R.id.define_mid_pic_down);
                        break;
                }
                break;
            case 2:
                switch (i) {
                    case 0:
                        picView = defineLayout.findViewById(R.id.define_mid_pic_up);
                        break;
                    case 1:
                        picView = defineLayout.findViewById(R.id.define_pic_right);
                        break;
                    case 2:
                        picView = defineLayout.findViewById(R.id.define_mid_pic_down);
                        break;
                }
                break;
            case 3:
                switch (i) {
                    case 0:
                        picView = defineLayout.findViewById(R.id.define_pic_left);
                        break;
                    case 1:
                        picView = defineLayout.findViewById(R.id.define_pic_right);
                        break;
                }
                break;
        }
        return picView;
    }

    /**
     * Pulling past the end of the flash-sale list opens SeckillActivity. The callback is
     * registered on both the adapter and the list.
     */
    @Override
    public void onOverScroll(View view) {
        mContext.startActivity(new Intent(mContext, SeckillActivity.class));
    }

    // type 6
    private void buildSeckillBlock(HomeBlock block) {
        // Type 6. Builds the flash-sale header, countdown, tip and a horizontal card list. The
        // blank band or separator is added before the data checks, so a missing seckill or empty
        // item list returns leaving only that spacer.
        if (block == null) return;
        boolean isBlank = this.parseBoolean(block.getIsBlank());
        if (isBlank) {
            addBlankSpace();
        } else {
            if (contentLayout.getChildCount() > 0)
                inflater.inflate(R.layout.home_module_separator, contentLayout, true);
        }

        final Seckill sk = block.getSeckill();
        if (sk == null) return;
        List<Merchandise> list = sk.getActItems();
        if (list == null || list.isEmpty()) return;

        int sta = list.size();
        Utils.setSeckillUrl(sk.getH5UrlFull());
        LinearLayout countdownLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.home_block_seckill, null);
        CountdownView cv = (CountdownView) countdownLayout.findViewById(R.id.countdown_home);
        cv.setStyle(1);
        SimpleDraweeView skIcon = (SimpleDraweeView) cv.findViewById(R.id.sdv_sec_kill_icon);
        TextView tvTitle = (TextView) cv.findViewById(R.id.countdown_title);
        TextView tvSession = (TextView) cv.findViewById(R.id.tv_session);

        String skillIcon = block.getSkillIcon();
        if (Utils.isEmpty(skillIcon)) {
            skIcon.setVisibility(View.GONE);
            String skTitle = block.getTitle();
            if (!Utils.isEmpty(skTitle)) {
                tvTitle.setVisibility(View.VISIBLE);
                applyTypeface(tvTitle, BaseModule.TypefaceIndex.ROBOTO_LIGHT);

                // Whitespace is removed before matching, so a title containing "<font color=" is
                // recognised and rendered as HTML; any other title is shown as plain text.
                if (skTitle.replaceAll("\\s", "").matches("^.*<fontcolor=.*$")) {
                    tvTitle.setText(Html.fromHtml(block.getTitle()));
                } else {
                    tvTitle.setText(skTitle);
                }
            } else {
                tvTitle.setVisibility(View.GONE);
            }

        } else {
            skIcon.setVisibility(View.VISIBLE);
            skIcon.setImageURI(Uri.parse(skillIcon));
        }
        tvSession.setText(block.getStartTime());

        TipInfo tipInfo = sk.getTipInfo();
        if (tipInfo != null) {
            View txtLayout = cv.findViewById(R.id.layout_txt_tip);
            TextView tx = (TextView) cv.findViewById(R.id.tv_countdown_tip);
            SimpleDraweeView img = (SimpleDraweeView) cv.findViewById(R.id.iv_countdown_tag);

            // Tip form 2 shows an image from the tip's rlink. Any other form shows a text chip
            // with an optional background colour and 2 dp corners. Its text is deep red unless a
            // colour is given; a malformed colour is swallowed.
            if (tipInfo.getForm() == 2) {
                img.setVisibility(View.VISIBLE);
                txtLayout.setVisibility(View.GONE);
                img.setImageURI(Uri.parse(tipInfo.getRlink()));
            } else {
                img.setVisibility(View.GONE);
                txtLayout.setVisibility(View.VISIBLE);
                tx.setVisibility(View.VISIBLE);

                String bgtColor = tipInfo.getBgcolor();
                if (!Utils.isEmpty(bgtColor)) {
                    GradientDrawable drawable = new GradientDrawable();
                    try {
                        drawable.setColor(Color.parseColor(bgtColor));
                    } catch (Exception e) {
                    }
                    drawable.setCornerRadius(Utils.dip2px(mContext, 2));
                    tx.setBackgroundDrawable(drawable);
                }

                String txtColor = tipInfo.getColor();
                if (Utils.isEmpty(txtColor)) {
                    tx.setTextColor(tx.getResources().getColor(R.color.color_deep_red));
                } else {
                    try {
                        tx.setTextColor(Color.parseColor(txtColor));
                    } catch (Exception e) {
                    }
                }

                tx.setText(tipInfo.getName());
            }
        }

        cv.setOnClickListener(new SeckillEntryClickListener(this));
        cv.setCountdownCompletedListener(new CountdownFinishListener(this));
        // The countdown starts from the seckill's countdown value once both listeners are
        // attached.
        cv.reset(sk.getCountdown());

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        // Card width fits 3.5 cards across the screen minus 30 px. Example on 1080 px: (1080 - 30)
        // * 2 / 7 = 300. The height adds 40 dp for the text below the picture.
        int width = (screenWidth - 30) * SPAN_TWO / 7; // divide 7(3.5个)
        int height = width + Utils.dip2px(getContext(), 40);

        HomeSeckillAdapter seckillAdapter = new HomeSeckillAdapter(getContext(), sk, width, height, handler);
        seckillAdapter.setOverScrollCallback(this);
        SecKillRecyclerView countdownList = (SecKillRecyclerView) countdownLayout.findViewById(R.id.countdown_list);
        countdownList.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));

        countdownList.addItemDecoration(new SpacingItemDecoration(10));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        countdownList.setLayoutManager(linearLayoutManager);
        countdownList.setAdapter(seckillAdapter);

        List<Merchandise> merchandises = sk.getActItems();
        // sta - 1 indexes the last item counted earlier; the size check keeps that index in range.
        // The list is tagged with the H5 URL plus "?anchor_smseq=" and that item's sm_seq, or an
        // empty anchor when sm_seq is null.
        if (merchandises != null && merchandises.size() >= sta) {
            String product = merchandises.get(sta - 1).getSm_seq();
            product = product == null ? "" : product;
            String url = sk.getH5UrlFull() + "?anchor_smseq=" + product;
            countdownList.setTag(url);
        }

        //OverScroll
        countdownList.setOverScrollCallback(this);
        contentLayout.addView(countdownLayout);
    }

    // type 7
    private void buildSingleAdBlock(HomeBlock block) {
        // Type 7. Shows the first banner as one full-width picture, width * 180 / 750 high (e.g.
        // 259 px on 1080). Search-from types are set for banner types 6 and 7. A null or empty
        // list adds only the wrapper.
        if (block == null) return;
        boolean isBlank = this.parseBoolean(block.getIsBlank());
        if (isBlank) {
            addBlankSpace();
        }

        ViewGroup ml = (ViewGroup) inflater.inflate(R.layout.home_old_module, contentLayout, false);

        boolean isUseBlock = addFloorBlock(block);

        List<HomeBanner> bl = block.getBannerList();
        if (bl != null && !bl.isEmpty()) {
            HomeBanner banner = bl.get(0);

            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, windowManager.getDefaultDisplay().getWidth() * 180 / 750);

            LinearLayout hbll = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.home_block_ad, null);
            SimpleDraweeView v0 = (SimpleDraweeView) hbll.findViewById(R.id.ad);
            v0.setLayoutParams(llp);
            loadImage(v0, banner.getPicUrl());
            switch (banner.getType()) {
                case 6:
                    banner.setSearchFromType("4");
                    break;
                case 7:
                    banner.setSearchFromType("7");
                    break;
            }
            v0.setTag(banner);
            v0.setOnClickListener(this);

            if (!isUseBlock && contentLayout.getChildCount() > 0 && !isBlank) {
                inflater.inflate(R.layout.home_module_separator, ml, true);
            }
            ml.addView(hbll);
        }
        contentLayout.addView(ml);
    }

    /**
     * Inflates the plain, non-floor header into the block wrapper. A separator goes above it when
     * the wrapper already has children, or when earlier blocks exist and this block has no blank
     * band.
     */
    private void addBlockHeader(HomeBlock block, ViewGroup ml, boolean isBlank) {
        View v = inflater.inflate(R.layout.home_old_module_header, ml, false);
        bindHeader(v, block, false);
        if (ml.getChildCount() > 0 || (contentLayout.getChildCount() > 0 && !isBlank)) {
            inflater.inflate(R.layout.home_module_separator, ml, true);
        }
        ml.addView(v);
    }

    /**
     * Adds a styled floor header only when isUseBlock is 1. It goes straight into contentLayout,
     * before the block's own wrapper or module view. Callers use the returned flag to skip their
     * separators and to call setUseBlock.
     */
    private boolean addFloorBlock(HomeBlock block) {
        boolean isUseBlock = false;
        if (block.getIsUseBlock() == 1) {
            isUseBlock = true;
            View view = inflater.inflate(R.layout.home_block_floor_layout, contentLayout, false);
            bindHeader(view, block, true);

            contentLayout.addView(view);
        }
        return isUseBlock;
    }

    /**
     * `b` marks a floor header, which adds a background, title icon and side lines. For backType 1
     * the background is a parsed colour; for backType 2 it is an image, hidden when the URL is
     * empty. The lines are hidden when there is no title and either the subtitle is a link or
     * there is no subtitle at all.
     */
    private void bindHeader(View view, HomeBlock block, boolean b) {
        TextView tv = (TextView) view.findViewById(R.id.tv_title);
        TextView sub = (TextView) view.findViewById(R.id.tv_subtitle);
        ImageView arrow = (ImageView) view.findViewById(R.id.iv_arrow);

        String title = block.getTitle();
        boolean hasTitle = false;
        if (!Utils.isEmpty(title)) {
            hasTitle = true;
        }
        int useSubUrl = block.getIsUseSubTitlelink();
        String subTitle = block.getSubTitle();
        boolean hasSubTitle = false;
        if (!Utils.isEmpty(subTitle)) {
            hasSubTitle = true;
        }

        if (b) {
            //set background
            SimpleDraweeView sdv = (SimpleDraweeView) view.findViewById(R.id.sdv_floor_bg);
            SimpleDraweeView sdvTitle = (SimpleDraweeView) view.findViewById(R.id.sdv_title_icon);
            View vLeft = view.findViewById(R.id.v_floor_left_line);
            View vRight = view.findViewById(R.id.v_floor_right_line);
            int backType = block.getBackType();
            if (backType == 1) {
                String backColor = block.getBackgroundColor();
                if (!Utils.isEmpty(backColor)) {
                    try {
                        int color = Color.parseColor(backColor);
                        view.setBackgroundColor(color);
                    } catch (Exception e) {
                    }
                }
            } else if (backType == 2) {
                String backgroud = block.getBackground();
                if (!Utils.isEmpty(backgroud)) {
                    sdv.setImageURI(Uri.parse(backgroud));
                } else {
                    sdv.setVisibility(View.GONE);
                }
            }

            //hide line
            if (!hasTitle) {
                if (useSubUrl == 1 || (useSubUrl == 0 && !hasSubTitle)) {
                    vLeft.setVisibility(View.GONE);
                    vRight.setVisibility(View.GONE);
                }
            }

            //show icon
            String iconUrl = block.getIcon();
            if (!Utils.isEmpty(iconUrl)) {
                sdvTitle.setImageURI(Uri.parse(iconUrl));
            } else {
                sdvTitle.setVisibility(View.GONE);
            }

        }

        applyTypeface(tv, BaseModule.TypefaceIndex.ROBOTO_LIGHT);
        tv.getPaint().setFakeBoldText(true);
        // Titles with a font-colour tag are rendered as HTML and keep their own colours. Otherwise
        // titleColor applies, falling back to the primary colour when it is empty or malformed; a
        // missing title still reaches setText.
        if (hasTitle && title.replaceAll("\\s", "").matches("^.*<fontcolor=.*$")) {
            tv.setText(Html.fromHtml(title));
        } else {
            String titleColor = block.getTitleColor();
            if (Utils.isEmpty(titleColor)) {
                tv.setTextColor(getResources().getColor(R.color.app_color_primary));
            } else {
                try {
                    int color = Color.parseColor(titleColor);
                    tv.setTextColor(color);
                } catch (Exception e) {
                    tv.setTextColor(getResources().getColor(R.color.app_color_primary));
                }
            }
            tv.setText(title);
        }

        String url = block.getUrl();
        int urlType = block.getUrlType();
        if (hasSubTitle) {
            // A floor header whose subtitle is not a link shows it in the separate
            // tv_subtitle_no_url view instead of tv_subtitle.
            if (b && useSubUrl == 0) {
                sub = (TextView) view.findViewById(R.id.tv_subtitle_no_url); //floor without url
                sub.setVisibility(View.VISIBLE);
            }
            if (subTitle.replaceAll("\\s", "").matches("^.*<fontcolor=.*$")) {
                sub.setText(Html.fromHtml(subTitle));
            } else {
                String subTitleColor = block.getSubTitleColor();
                if (Utils.isEmpty(subTitleColor)) {
                    sub.setTextColor(getResources().getColor(R.color.color_light_grey));
                } else {
                    try {
                        int color = Color.parseColor(subTitleColor);
                        sub.setTextColor(color);
                    } catch (Exception e) {
                    }
                }
                sub.setText(subTitle);
            }
        }
        // The header is clickable only when the subtitle is a link and urlType is positive. The
        // arrow shows whenever the subtitle is a link, even with urlType 0.
        if (useSubUrl == 1 && urlType > 0) {
            view.setOnClickListener(new HomeBannerTypeClickListener(this, urlType, url));
        }
        arrow.setVisibility(useSubUrl == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Inflating with contentLayout as root attaches the header directly, as the last child.
     */
    private void addRecListHeader() {
        inflater.inflate(R.layout.home_reclist_header, contentLayout);
    }


    /**
     * Pairs a banner's drawee view with its picture URL; buildOldBannerBlock hands a list of these
     * to HomeBannerAdapter.
     */
    public static final class PicItem {
        public String url;
        public SimpleDraweeView picView;

        public PicItem(SimpleDraweeView v, String url) {
            this.picView = v;
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public SimpleDraweeView getPicView() {
            return picView;
        }
    }

    /**
     * Pager positions 1..size are real pages; 0 is the copy of the last page and size + 1 the copy
     * of the first. Example with 3 pages: landing on 4 sets page 1, so the indicator moves to 0 at
     * once; when the scroll goes idle the pager jumps to 1 without animation. Landing on 0 maps to
     * page 3.
     */
    private class IconPageChangeListener implements ViewPager.OnPageChangeListener {
        private static final int DEFAULT_PAGE = 1;

        /**
         * Starts at 1 to match the setCurrentItem(1) done when the pager is built.
         */
        private int currentPage = DEFAULT_PAGE;
        private boolean isResetting = false;
        private int size = 0;

        public IconPageChangeListener(int size) {
            this.size = size;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            isResetting = false;
            if (i > size) {
                currentPage = DEFAULT_PAGE;
                isResetting = true;
            } else if (i < DEFAULT_PAGE) {
                currentPage = size;
                isResetting = true;
            } else {
                currentPage = i;
            }
            selectIconPage(currentPage);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            // State 0 is idle. The jump waits for it so the swipe animation onto the copy finishes
            // before the real page replaces it.
            if (i == 0 && isResetting) {
                isResetting = false;
                iconPager.setCurrentItem(currentPage, false);
            }
        }

    }

    /**
     * Reduces the long virtual page number to a real banner index, moves the indicator from the
     * last index, and records a track event for the newly shown banner. Example with 3 banners:
     * page 50000 gives 50000 % 3 = 2, and col_position is "3".
     */
    private class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Starts at 0, matching the start page, which is a multiple of the banner count.
         */
        private int lastPosition = 0;
        private int size;

        public BannerPageChangeListener(int size) {
            this.size = size;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            Integer index = Integer.valueOf(i);
            if (size > 0) {
                index = index % size;
            }

            notifyBannerChange(lastPosition, index);
            lastPosition = index;

            //Track
            Track track = new Track(1);
            track.setPage_col("1021").setPage_id("1").setTrack_type("6").setCol_position("" + (index + 1));

            HomeBannerAdapter adapter = (HomeBannerAdapter) bannerPager.getAdapter();
            // The banner view's tag is the HomeBanner set in buildOldBannerBlock; its content and
            // abtest are added to the track event.
            Object tag = adapter.getBannerItem(index).getTag();
            if (tag != null) {
                HomeBanner banner = (HomeBanner) tag;
                Map<String, String> abtest = new HashMap<>();
                abtest.put("rcmd", banner.getAbtest());
                track.setCol_pos_content(banner.getContent()).setAbtest(abtest);
            }
            TrackUtils.onTrack(track);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * Builds a new Fresco controller for the URI with animated images set to play on their own,
     * replacing any controller the view had.
     */
    private void loadImage(SimpleDraweeView target, String pic) {
        target.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setUri(Uri.parse(pic)).setAutoPlayAnimations(true).build());
    }

    /**
     * Implemented by the owner; the instance passed to the constructor is kept in refreshListener.
     */
    public interface HomeRefreshListener {
        void onHomeRefresh();
    }

    /**
     * Returns the container holding every rendered block view.
     */
    public LinearLayout getUserView() {
        return contentLayout;
    }

    /**
     * Only 1 counts as true; 0, 2 and any other value are false.
     */
    public static boolean parseBoolean(int value) {
        return value == 1;
    }
}
