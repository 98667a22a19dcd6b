/*
 * Keeps a list of banner entries and shows them in a ViewPager built in createView. bindData
 * clears the list, turns each BannerBody's items into a BannerGroup and lets the group visit this
 * module, which appends its entries; it then sets a new adapter and restarts the auto-scroll
 * timer. Visibility changes and recycler attach and detach calls start or stop that timer through
 * a main-thread Handler that posts the BannerAutoScroll runnable.
 */
package com.calmebex.market.home.view.module;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calmebex.market.home.view.BannerViewPager;
import com.calmebex.market.home.view.HomeView;
import com.calmebex.market.track.bean.HomeModuleBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The middle banner of the home page (block type 14): a pager of pictures that turns every 4.5 s
 * while the home page is shown and the user is not touching it; a tap opens the picture's target.
 */
public class HomeMiddleBannerModule extends BaseModule implements HomeView.HomeActionHandler, BannerVisitor {

    public enum State {
        ACTIVE, FREEZE
    }

    /** Binds one banner entry to its page. */
    public interface BannerItemBinder {
        void onBind(BannerItems.CampViewHolder holder, BannerElements.BannerGroup.BannerEntry entry);
    }

    /** What the pager's listener reaches the module through. */
    public interface BannerHost {
        HomeMiddleBannerModule getModule();
    }

    /**
     * Stays FREEZE until a bind or a visibility change finds more than one entry while the page is
     * shown.
     */
    State state = State.FREEZE;
    Pager pager;
    /**
     * Bound to the main looper, so the posted scroll step runs on the UI thread.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BannerElements.BannerGroup.BannerEntry> entries = new ArrayList<>();
    /**
     * These initializers run after BaseModule's constructor, whose init hooks this class does not
     * override.
     */
    private final BannerItemBinder binder = new BannerBinder(this);
    private final BannerAutoScroll autoScroll = new BannerAutoScroll(this);
    /**
     * Starts true, so the first bind can start the pager turning before any visibility call.
     */
    private boolean visible = true;

    public HomeMiddleBannerModule(Context context, LayoutInflater inflater, Typeface[] typefaces, ViewGroup parent,
                                  int pageId, View.OnClickListener listener) {
        super(context, inflater, typefaces, parent, pageId, listener);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        // The pager is 110 dp high, and its listener reaches this module through the holder's
        // host.
        pager = new Pager(getContext());
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(110)));
        BannerPagerHolder holder = new BannerPagerHolder(new BannerHost() {
            @Override
            public HomeMiddleBannerModule getModule() {
                return HomeMiddleBannerModule.this;
            }
        });
        pager.setPlaybackListener(new BannerPagerListener(holder));
        return pager;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void bindData(Map<String, Object> data) {
        List<Object> elements = (List<Object>) data.get("data");
        // Cleared first, so a rebind replaces the entries instead of appending to them.
        entries.clear();
        if (elements != null) {
            for (Object element : elements) {
                // Only BannerBody elements count; their items become entries in the order given.
                if (element instanceof Section.BannerBody) {
                    BannerElements.BannerGroup group = new BannerElements.BannerGroup();
                    for (Section.BannerBody.BannerItem item : ((Section.BannerBody) element).getItems()) {
                        group.entries.add(new BannerElements.BannerGroup.BannerEntry(item.picUrl, item.type,
                                item.content, item.title, item.parentTitle));
                    }
                    // The group calls back accept(BannerGroup), which appends its entries to the
                    // module's list.
                    group.accept(this);
                }
            }
        }
        if (pager != null) {
            // A new adapter on each bind makes the pager rebuild its pages from the new list.
            pager.setAdapter(new EntryAdapter());
        }
        // Restarts the timer for the new entry count.
        resumeAt(getCurrentIndex());
    }

    @Override
    public void accept(BannerElements.BannerHeader bannerHeader) {
    }

    @Override
    public void accept(BannerElements.BannerGroup bannerGroup) {
        // Groups from several bodies add up in order.
        entries.addAll(bannerGroup.entries);
    }

    /** Shows the entry's picture and makes a tap open its target. */
    void bindItem(BannerItems.CampViewHolder holder, BannerElements.BannerGroup.BannerEntry entry) {
        loadImage(holder.image, entry.picUrl);
        bindClick(holder.image, entry.type, entry.content, new HomeModuleBean(entry.title, entry.parentTitle, entry.content));
    }

    int getCurrentIndex() {
        // Without a pager, the current index is 0.
        return pager == null ? 0 : pager.getCurrentItem();
    }

    /** Stops turning, staying on index. */
    void pauseAt(int index) {
        mHandler.removeCallbacks(autoScroll);
        // The index must be below the page count; otherwise the pager is left where it is.
        if (pager != null && pager.getAdapter() != null && index < pager.getAdapter().getCount()) {
            pager.setCurrentItem(index, false);
        }
    }

    /** Turns on from index every 4.5 s while shown and there is more than one picture. */
    void resumeAt(int index) {
        // Removing first keeps at most one pending step: with three entries while visible, the
        // step is posted after 4500 ms, and with one entry nothing is posted.
        mHandler.removeCallbacks(autoScroll);
        state = visible && entries.size() > 1 ? State.ACTIVE : State.FREEZE;
        if (state == State.ACTIVE) {
            mHandler.postDelayed(autoScroll, 4500);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Kept so that resumeAt, which bindData also runs, knows whether to start the timer.
        this.visible = visible;
        if (visible) {
            resumeAt(getCurrentIndex());
        } else {
            // Set before pausing, so the state reads FREEZE even though pauseAt does not change
            // it.
            state = State.FREEZE;
            pauseAt(getCurrentIndex());
        }
    }

    @Override
    public void onDetachRecycler(RecyclerView recyclerView) {
        // Detaching counts as hidden and attaching as shown, with the same timer effects.
        onVisibilityChanged(false);
    }

    @Override
    public void onAttachRecycler(RecyclerView recyclerView) {
        onVisibilityChanged(true);
    }

    @Override
    public boolean onFling(RecyclerView recyclerView, int velocityX, int velocityY) {
        // Returns false, so the fling is not consumed here.
        return false;
    }

    /** The pager, turning to the next picture (back to the first after the last). */
    static final class Pager extends BannerViewPager {
        Pager(Context context) {
            super(context);
        }

        Pager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        void scrollToNext() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // Wraps with modulo: with 3 pages, the page after page 2 is (2 + 1) % 3 = 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
        }
    }

    private final class EntryAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the page's view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new image view for each page is bound through binder and added to the pager.
            BannerItems.CampViewHolder holder = new BannerItems.CampViewHolder(new SimpleDraweeView(container.getContext()));
            binder.onBind(holder, entries.get(position));
            container.addView(holder.image);
            return holder.image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added.
            container.removeView((View) object);
        }
    }

    /** Holds what the pager's listener reaches. */
    public static final class BannerPagerHolder {
        final BannerHost host;

        BannerPagerHolder(BannerHost host) {
            this.host = host;
        }
    }

    public static final class BannerItems {
        public static final class CampViewHolder {
            final SimpleDraweeView image;

            CampViewHolder(SimpleDraweeView image) {
                this.image = image;
            }
        }
    }

    public static final class BannerElements {
        public static final class BannerHeader {
            public void accept(BannerVisitor visitor) {
                visitor.accept(this);
            }
        }

        public static final class BannerGroup {
            /**
             * Filled directly by bindData and read by the module's accept.
             */
            final List<BannerEntry> entries = new ArrayList<>();

            public void accept(BannerVisitor visitor) {
                visitor.accept(this);
            }

            public static final class BannerEntry {
                final String picUrl;
                final int type;
                final String content;
                final String title;
                final String parentTitle;

                /**
                 * All fields are final, so an entry cannot change once built.
                 */
                BannerEntry(String picUrl, int type, String content, String title, String parentTitle) {
                    this.picUrl = picUrl;
                    this.type = type;
                    this.content = content;
                    this.title = title;
                    this.parentTitle = parentTitle;
                }
            }
        }
    }

    /** What HomeView builds from a block: one body with its pictures. */
    public static final class Section {
        public static final class BannerBody {
            private List<BannerItem> items = new ArrayList<>();

            public BannerBody(HomeMiddleBannerModule module, LayoutInflater inflater, ViewGroup container) {
            }

            public List<BannerItem> getItems() {
                return items;
            }

            public void setItems(List<BannerItem> items) {
                // Null becomes an empty list, so bindData can loop over getItems without a check.
                this.items = items == null ? new ArrayList<BannerItem>() : items;
            }

            public static final class BannerItem {
                String picUrl;
                int type;
                String content;
                public String title;
                public String parentTitle;

                public void setPicUrl(String picUrl) {
                    this.picUrl = picUrl;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }
        }
    }
}
