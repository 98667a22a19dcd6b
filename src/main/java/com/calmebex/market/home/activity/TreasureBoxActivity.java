/*
 * Shows a screen of entry icons loaded by one POST request. The reply's first block fills a
 * looping banner carousel, and its second block fills a four-column icon grid. A main-looper
 * handler carries both the auto-scroll ticks and grid clicks. A clicked banner is routed by its
 * type to a screen, a web page or a main tab. Actions that need a signed-in user start login for a
 * result, and onActivityResult finishes them under the matching request code.
 */
package com.calmebex.market.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.torsano.lib.core.cache.ActivityNavigator;
import com.torsano.lib.core.cache.ToastManager;
import com.torsano.lib.core.ible.ExNetIble;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calmebex.market.R;
import com.calmebex.market.account.activity.RechargeableCardActivity;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.account.message.activity.MessageCenterActivity;
import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.base.FNBaseActivity;
import com.calmebex.market.common.category.OperationNotNetworkFragment;
import com.calmebex.market.common.marketing.activity.MarketingActivity;
import com.calmebex.market.common.secKill.activity.SeckillActivity;
import com.calmebex.market.detail.activity.MerDetailActivity;
import com.calmebex.market.home.adapter.TreasureAdapter;
import com.calmebex.market.home.bean.HomeBanner;
import com.calmebex.market.home.bean.HomeBlock;
import com.calmebex.market.home.model.NetTreasureBox;
import com.calmebex.market.home.request.HomePageRequest;
import com.calmebex.market.home.view.BannerViewPager;
import com.calmebex.market.home.view.HomeBannerAdapter;
import com.calmebex.market.home.view.HomeBannerIndicatorView;
import com.calmebex.market.home.view.HomeView;
import com.calmebex.market.html5.activity.AppWebActivity;
import com.calmebex.market.html5.util.WebInterface;
import com.calmebex.market.search.activity.SearchListActivity;
import com.calmebex.market.track.Track;
import com.calmebex.market.track.TrackUtils;
import com.calmebex.market.utils.Utils;
import com.calmebex.market.utils.progress.LoadingDialog;
import com.calmebex.market.view.FNNavigationBar;

import java.util.ArrayList;
import java.util.Map;

public class TreasureBoxActivity extends FNBaseActivity implements ExNetIble , TreasureAdapter.OnItemClickListener {

    /**
     * Request code handed to the network helper so that onSuccess can recognise the icon list
     * reply.
     */
    private static final int REQUEST_ICON_LIST = 3;

    /**
     * Request codes for screens started for a result; onActivityResult uses them to pick which
     * action to complete once the started screen returns RESULT_OK.
     */
    private static final int REQUEST_CODE_CP = 16;
    private static final int REQUEST_CODE_CS = 17;
    private static final int REQUEST_CODE_CQ = 18;
    private static final int REQUEST_CODE_LOGIN_WEB = 19;
    private static final int REQUEST_CODE_MESSAGE = 20;

    /**
     * Starts through the shared navigator instead of calling startActivity directly; banner type
     * 27 also uses this to open another copy of this screen.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, TreasureBoxActivity.class);
        ActivityNavigator.getInstance().startActivity(context, intent);
    }

    private TreasureAdapter treasureAdapter;
    /**
     * Stays null until showBanners builds it; scrollToNext and onPageSwapped check for that before
     * touching it.
     */
    private HomeBannerAdapter bannerAdapter;

    private BannerViewPager bannerViewPager;
    private HomeBannerIndicatorView bannerIndicator;

    /**
     * The whole banner area, hidden when the first block carries no banners.
     */
    private View bannerLayout;

    @Override
    protected int exInitLayout() {
        return R.layout.activity_treasure_box;
    }

    @Override
    protected void exInitBundle() {
        super.exInitBundle();
    }

    @Override
    protected void exInitView() {
        super.exInitView();
        bannerLayout = findViewById(R.id.layout_treasure_banner);
        bannerViewPager = (BannerViewPager) findViewById(R.id.banner_view_pager);
        bannerIndicator = (HomeBannerIndicatorView) findViewById(R.id.banner_dot_box_ext);

        RecyclerView rv_treasure_list = (RecyclerView) findViewById(R.id.rv_treasure_list);
        // Four cells per row; GridSpacingDecoration hard-codes the same count, so both must change
        // together.
        rv_treasure_list.setLayoutManager(new GridLayoutManager(this, 4));//每行显示4个
        rv_treasure_list.addItemDecoration(new GridSpacingDecoration());//设置分割线距离
        treasureAdapter = new TreasureAdapter(this);
        rv_treasure_list.setAdapter(treasureAdapter);
    }

    @Override
    protected void exInitAfter() {
        super.exInitAfter();

        initIble(TreasureBoxActivity.this, null, null);

        // The loading dialog opens only if building and posting the request did not throw, and
        // onSuccess or onError closes it again.
        try {
            Map<String, String> params = HomePageRequest.getInstance().buildRequestParams();
            requestPostByBody(AppConfig.EnvConfig.getNetConfig().wirelessAPI.getIconList, params, REQUEST_ICON_LIST, true, NetTreasureBox.class);
            LoadingDialog.show(TreasureBoxActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initFNNavigationBar(FNNavigationBar navigationBar) {
        super.initFNNavigationBar(navigationBar);
        showFNNavigationBar();
        getFNNavigationBar().setTitle(R.string.treasure_box_title);
    }

    @Override
    public OperationNotNetworkFragment.NetworkRetryCallback isShowNotNetworkOfOnCreate() {
        return new TreasureOperaCallback(TreasureBoxActivity.this);
    }

    @Override
    public Map<String, String> onInitNet(int requestCode) {
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object obj, boolean chche, String allUrl) {
        LoadingDialog.dismiss();
        if (obj != null) {
            switch (requestCode) {
                case REQUEST_ICON_LIST:
                    if (obj instanceof NetTreasureBox) {
                        renderTreasure((NetTreasureBox) obj);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears pending auto-scroll and click messages, so the main-looper handler does not reach
        // this activity's views after it is destroyed.
        autoScrollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onError(int requestCode, int code, String msg, String allUrl) {
        LoadingDialog.dismiss();
        // Only code -2 shows a network error toast; every other error just closes the loading
        // dialog.
        if (code == -2) ToastManager.getInstance().show(TreasureBoxActivity.this, R.string.net_error);
    }

    /**
     * 渲染入口数据
     */
    private void renderTreasure(NetTreasureBox netTreasureBox) {

        // Block 0 feeds the carousel and block 1 feeds the grid. With a single block the grid
        // stays empty, and any further blocks are ignored.
        if (netTreasureBox.body != null) {
            ArrayList<HomeBlock> listBlock = netTreasureBox.body.getTreasureContent();

            if (!Utils.isEmpty(listBlock)) {
                showBanners(listBlock.get(0).getBannerList());
                if (listBlock.size() > 1) {
                    treasureAdapter.setData(listBlock.get(1).getBannerList());
                }
            }
        }
    }

    /**
     * Builds one image page per banner, wires the pager, indicator and page listener, places the
     * start item far from both ends, and starts auto-scroll. A null or empty list hides the banner
     * area instead.
     */
    private void showBanners(ArrayList<HomeBanner> banners) {
        if (banners != null && !banners.isEmpty()) {
            LayoutInflater inflater = LayoutInflater.from(TreasureBoxActivity.this);
            ArrayList<HomeView.PicItem> picItems = new ArrayList<>();
            for (int i = 0; i < banners.size(); i++) {
                // A banner that fails here is skipped, so picItems can hold fewer pages than there
                // are banners.
                try {
                    HomeBanner banner = banners.get(i);
                    SimpleDraweeView simpleDraweeView = (SimpleDraweeView) inflater.inflate(R.layout.home_banner_item, bannerViewPager, false);
                    simpleDraweeView.setImageURI(Uri.parse(banner.getPicUrl()));
                    simpleDraweeView.setTag(banner);
                    picItems.add(new HomeView.PicItem(simpleDraweeView, banner.getPicUrl()));
                    // The index is the banner's 1-based place in the server list; for example, the
                    // third banner gets 3.
                    banner.setIndex(i + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A single page gets no indicator count, so no dots are set up for it.
            if (1 != picItems.size())
                bannerIndicator.setCount(picItems.size());

            // The first argument is 1 for a single page and 100000 otherwise, which gives the
            // pager a long run of virtual positions that wrap onto the real pages.
            bannerAdapter = new HomeBannerAdapter((1 == picItems.size() ? 1 : 100000), picItems, bannerIndicator, inflater);
            bannerViewPager.setAdapter(bannerAdapter);
            // The listener gets the page count so that it can fold virtual positions back into
            // real page indexes.
            bannerViewPager.setOnPageChangeListener(new PageChangeListener(picItems.size()));

            if (banners.size() > 0) {
                int size = banners.size();
                // Starts on a multiple of the banner count near the middle of the range. If the
                // adapter reports 100000 and there are 3 banners, this is 3 * (100000 / 6) = 3 *
                // 16666 = 49998, which maps to banner 0 and leaves room to swipe either way.
                int currentItem = size * (bannerAdapter.getCount() / (size * 2));
                bannerViewPager.setCurrentItem(currentItem);
            }

            bannerViewPager.setPlaybackListener(new TreasureBoxBannerListener(TreasureBoxActivity.this));

            // The pending-message check stops a second call from starting a second scroll chain
            // alongside the first.
            if (!autoScrollHandler.hasMessages(TreasureHandler.MSG_AUTO_SCROLL)) {
                autoScrollHandler.sendEmptyMessageDelayed(TreasureHandler.MSG_AUTO_SCROLL, 4500);
            }
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Turns the pager's virtual position into a real page index and reports each change together
     * with the previous index.
     */
    private class PageChangeListener implements
            ViewPager.OnPageChangeListener {

        private int lastPage = 0;
        private int size;

        public PageChangeListener(int size) {
            this.size = size;
        }

        @Override
        public void onPageSelected(int position) {
            Integer integer = Integer.valueOf(position);

            // A size of 0 would make the modulo throw, so in that case the position is passed on
            // unchanged. With 3 pages, virtual position 49999 becomes 1.
            if (size > 0) {
                integer = integer % size;
            }

            onPageSwapped(lastPage, integer);
            // Kept as the old index for the next selection; it starts at 0, the page the pager
            // opens on.
            lastPage = integer;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Makes 1-pixel gaps between grid cells through item offsets. Every cell outside the first row
     * gets a top gap, and every cell outside the first column gets a left gap.
     */
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing = 1;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view); //获取item位置
            // A view being removed reports RecyclerView.NO_POSITION (-1), so it gets no offsets.
            if (position >= 0) {
                //线条的高度
                if (position == 0 || position == 1 || position == 2 || position == 3) {
                    outRect.top = 0; //第一行时，没有上线条
                } else {
                    outRect.top = spacing;
                }

                //线条的宽度
                if (position % 4 != 0) {
                    outRect.left = spacing; //第一个不显示左线条
                }
            }
        }
    }

    /**
     * Bound to the main looper, so scroll and click messages run on the UI thread; showBanners,
     * scheduleAutoScroll, onItemClick and onDestroy all use this one instance.
     */
    final TreasureHandler autoScrollHandler = new TreasureHandler(Looper.getMainLooper());

    /**
     * As an inner class it calls this activity's methods directly, which is why onDestroy empties
     * its queue.
     */
    public final class TreasureHandler extends Handler {

        public static final int MSG_AUTO_SCROLL = 4;
        /**
         * A MSG_BANNER_CLICK message carries the clicked HomeBanner as msg.obj.
         */
        public static final int MSG_BANNER_CLICK = 5;

        public TreasureHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUTO_SCROLL:
                    scheduleAutoScroll();
                    break;
                case MSG_BANNER_CLICK:
                    HomeBanner banner = (HomeBanner) msg.obj;
                    handleBannerClick(banner);
                    break;
            }
            super.handleMessage(msg);
        }

    }

    /**
     * Moves one page forward and re-arms the 4.5-second timer. This forms a loop that runs until
     * onDestroy clears the queue, and the pending check keeps it to a single chain.
     */
    private void scheduleAutoScroll() {
        scrollToNext();
        if (!autoScrollHandler.hasMessages(TreasureHandler.MSG_AUTO_SCROLL)) {
            autoScrollHandler.sendEmptyMessageDelayed(TreasureHandler.MSG_AUTO_SCROLL, 4500);
        }
    }

    /**
     * Steps one virtual page forward and wraps to 0 at the end of the adapter count; with a count
     * of 100000, item 99999 goes to 0. It does nothing before showBanners has built an adapter, or
     * when the adapter has no pages.
     */
    public void scrollToNext() {
        if (null == bannerViewPager || bannerAdapter == null)
            return;
        if (bannerAdapter.getCount() == 0) {
            return;
        }

        int currentItem = bannerViewPager.getCurrentItem();
        int delta = 1;
        int count = bannerAdapter.getCount();
        int nextItem = (currentItem + delta) % count;
        bannerViewPager.setCurrentItem(nextItem);
    }

    /**
     * The indicator is updated only when both indexes fall within the adapter count.
     */
    private void onPageSwapped(int lastPosition, int newPosition) {
        if (bannerAdapter != null) {
            int count = bannerAdapter.getCount();
            if (count > lastPosition && count > newPosition) {
                bannerAdapter.updateIndicator(lastPosition, newPosition);
            }
        }
    }

    /**
     * Routes a banner by its type code. Some types switch main tabs and return at once, while
     * others build an intent that is launched at the end. The login-gated types 11, 14, 15 and 19
     * may start login first and finish in onActivityResult. Types not listed do nothing.
     */
    private void handleBannerClick(HomeBanner homeBanner) {
        if (null == homeBanner)
            return;
        Intent intent = null;
        switch (homeBanner.getType()) {
            case 1:
                WebInterface.openMainTab(TreasureBoxActivity.this, 2);
                return;
            case 2:
                Intent intent1 = new Intent(TreasureBoxActivity.this, SearchListActivity.class);
                intent1.putExtra("si_seq", homeBanner.getContent());
                intent1.putExtra("searchFromType", homeBanner.searchFromType);
                WebInterface.openMainTab(TreasureBoxActivity.this, 4);
                return;
            case 3:
                WebInterface.openMainTab(TreasureBoxActivity.this, 1);
                return;
            case 4:
                WebInterface.openMainTab(TreasureBoxActivity.this, 3);
                return;
            case 5:
                intent = new Intent(TreasureBoxActivity.this, MerDetailActivity.class);
                intent.putExtra("merchandiseId", homeBanner.getContent());
                break;
            case 6:
                intent = new Intent(TreasureBoxActivity.this, SearchListActivity.class);
                intent.putExtra("keywords", homeBanner.getContent());
                intent.putExtra("searchFromType", homeBanner.getSearchFromType());
                break;
            case 7:
                intent = new Intent(TreasureBoxActivity.this, SearchListActivity.class);
                intent.putExtra("si_seq", homeBanner.getContent());
                intent.putExtra("searchFromType", homeBanner.getSearchFromType());
                break;
            // Types 8, 16, 17 and 18 share one web page launch, and only type 8 adds the track
            // flag.
            case 8:
            case 16:
            case 17:
            case 18:
                intent = new Intent(TreasureBoxActivity.this, AppWebActivity.class);
                intent.putExtra("content", homeBanner.getContent());
                if (homeBanner.getType() == 8) {
                    intent.putExtra("track", true);
                }
                break;
            case 9:
                intent = new Intent(TreasureBoxActivity.this, MarketingActivity.class);
                intent.putExtra("marketing_camp_seq", homeBanner.getContent());
                break;
            case 10:
                // These cases act directly and leave intent null, so nothing more is started after
                // the switch.
                WebInterface.openShake(TreasureBoxActivity.this);
                break;
            case 11:
                // When the login check fails, nothing opens now; a later RESULT_OK under
                // REQUEST_CODE_CS opens the order list from onActivityResult.
                if (Utils.checkLoginForResult(TreasureBoxActivity.this, REQUEST_CODE_CS))
                    WebInterface.openOrderList(TreasureBoxActivity.this);
                break;
            case 12:
                WebInterface.openCouponTab(TreasureBoxActivity.this, homeBanner.getTabIndex());
                break;
            case 13:
                startActivity(new Intent(TreasureBoxActivity.this, SeckillActivity.class));
                break;
            case 14:
                if (Utils.checkLoginForResult(TreasureBoxActivity.this, REQUEST_CODE_CP))
                    WebInterface.openRebuy(TreasureBoxActivity.this);
                break;
            case 15:
                if (Utils.checkLoginForResult(TreasureBoxActivity.this, REQUEST_CODE_CQ))
                    WebInterface.openMyCollect(TreasureBoxActivity.this);
                break;
            case 19:
                // For a logged-out user, checkLogin starts login carrying this content, and
                // onActivityResult reads the content back from the result data under
                // REQUEST_CODE_LOGIN_WEB.
                if (checkLogin(TreasureBoxActivity.this, REQUEST_CODE_LOGIN_WEB, homeBanner.getContent())) {
                    intent = new Intent(TreasureBoxActivity.this, AppWebActivity.class);
                    intent.putExtra("content", homeBanner.getContent());
                }
                break;
            case 20:
                Intent intent2 = new Intent(TreasureBoxActivity.this, AppWebActivity.class);
                intent2.putExtra("content", homeBanner.getContent());
                startActivity(intent2);
                return;
            case 21:
                intent = new Intent(TreasureBoxActivity.this, AppWebActivity.class);
                intent.putExtra("content", homeBanner.getContent());
                intent.putExtra("track", true);
                break;
            case 22:
                intent = new Intent(TreasureBoxActivity.this, AppWebActivity.class);
                intent.putExtra("content", homeBanner.getContent());
                intent.putExtra("track", true);
                break;
            case 23:
                intent = new Intent(TreasureBoxActivity.this, AppWebActivity.class);
                intent.putExtra("content", homeBanner.getContent());
                intent.putExtra("track", true);
                break;
            case 24:
                intent = new Intent(TreasureBoxActivity.this, AppWebActivity.class);
                intent.putExtra("content", homeBanner.getContent());
                intent.putExtra("track", true);
                break;
            case 27:
                // Opens another copy of this screen through the navigator.
                start(TreasureBoxActivity.this);
                break;
            case 28:
                RechargeableCardActivity.launchCallCost(TreasureBoxActivity.this,"");
                break;
        }

        // Only cases that built an intent reach this launch; the cases that return above skip it.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 检查登录
     */
    public boolean checkLogin(Activity context, int code, String content) {
        // Returns true at once for a signed-in user. Otherwise it starts login for a result under
        // the given code, passing the content along, and returns false so that the caller waits.
        if (FNApplication.getInstance().getAccount().isLogin()) {
            return true;
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("content", content);
            startActivityForResult(intent, code);
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each login-gated action resumes only on RESULT_OK, so a cancelled login drops it. The
        // message check is a separate if, but its code differs from the others, so at most one
        // branch runs for a given result.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CS && resultCode == RESULT_OK) {
            WebInterface.openOrderList(TreasureBoxActivity.this);
        } else if (requestCode == REQUEST_CODE_CP && resultCode == RESULT_OK) {
            WebInterface.openRebuy(TreasureBoxActivity.this);
        } else if (requestCode == REQUEST_CODE_CQ && resultCode == RESULT_OK) {
            WebInterface.openMyCollect(TreasureBoxActivity.this);
        } else if (requestCode == REQUEST_CODE_LOGIN_WEB && resultCode == RESULT_OK) {
            Intent webIntent = new Intent(TreasureBoxActivity.this, AppWebActivity.class);
            // The web page's content comes back as the "content" extra of the result data.
            webIntent.putExtra("content", data.getStringExtra("content"));
            startActivity(webIntent);
        }
        if (requestCode == REQUEST_CODE_MESSAGE && resultCode == RESULT_OK) {
            MessageCenterActivity.start(TreasureBoxActivity.this);
        }
    }

    @Override
    public void onItemClick(HomeBanner homeBanner, int position) {
        if (autoScrollHandler != null) {
            // Posting through the handler runs the navigation on a later main-loop turn, after
            // this click callback returns.
            autoScrollHandler.obtainMessage(TreasureHandler.MSG_BANNER_CLICK, homeBanner).sendToTarget();
        }

        Track track = new Track(1);

        // Positions are reported 1-based; the first grid item sends "1" together with its banner
        // title.
        track.setPage_id("107")
                .setPage_col("6163")
                .setTrack_type("2")
                .setCol_position((position + 1) + "")
                .setCol_pos_content(homeBanner.getTitle());
        TrackUtils.onTrack(track);
    }
}
