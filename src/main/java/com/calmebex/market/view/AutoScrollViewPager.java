/*
 * Image carousel built on ViewPager. setImageUrls installs a PagerItems adapter, jumps to the
 * middle when looping and starts a timer on a main-thread Handler. Each timer run turns one page
 * forward if auto scroll is on, the pager is not held while touch pausing is set, and there are
 * two or more pictures; it then re-posts itself. scheduleNext always removes the pending run
 * first, so only one is queued. Page changes are reported as an index into the real pictures.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture carousel: shows the given image URLs, turns to the next page every interval while
 * auto scroll is on (paused while touched, when asked), optionally loops, tells the page indicator
 * which page shows, and hands a tap on a picture to the item click listener.
 */
public class AutoScrollViewPager extends ViewPager {

	/** Told which page (of the real items) shows. */
	public interface PageSelectionListener {
		void onPageSelected(int position);
	}

	/** Told the page of a tapped picture. */
	public interface PageChangeListener {
		void onPageChanged(int position);
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	OnItemClickListener itemClickListener;
	private PageSelectionListener screenChangeListener;
	private boolean infiniteLoop;
	/**
	 * Milliseconds between turns, passed to postDelayed; 0 or less stops the timer in
	 * scheduleNext.
	 */
	private long interval = 3000;
	private boolean stopScrollWhenTouch;
	private boolean canAutoScroll = true;
	private boolean touching;
	private PagerItems pagerItems;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			if (canAutoScroll && !(stopScrollWhenTouch && touching) && pagerItems != null && pagerItems.size > 1) {
				int next = getCurrentItem() + 1;
				// Wraps to the first page; with looping on, getCount is size * 1000, so with 3
				// pictures this happens only after page 2999.
				if (next >= pagerItems.getCount()) {
					next = 0;
				}
				setCurrentItem(next, true);
			}
			// Re-posted even when no turn happened, so a touch pause or a single picture doesn't
			// end later turns.
			scheduleNext();
		}
	};

	public AutoScrollViewPager(Context context) {
		this(context, null);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (screenChangeListener != null && pagerItems != null && pagerItems.size > 0) {
					// Maps adapter pages to pictures, e.g. page 1501 with 3 pictures reports 1,
					// since 1501 = 3 * 500 + 1.
					screenChangeListener.onPageSelected(position % pagerItems.size);
				}
			}
		});
	}

	public void setInfiniteLoop(boolean infiniteLoop) {
		this.infiniteLoop = infiniteLoop;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}

	public void setCanAutoScroll(boolean canAutoScroll) {
		this.canAutoScroll = canAutoScroll;
		// Re-arms the timer at once; with false it only removes the pending run.
		scheduleNext();
	}

	public void setOnScreenChangeListener(PageSelectionListener listener) {
		this.screenChangeListener = listener;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/** A tap on a picture tells the listener that picture's page. */
	public void setImageClickListener(final PageChangeListener listener) {
		this.itemClickListener = listener == null ? null : new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				listener.onPageChanged(position);
			}
		};
	}

	public void setImageUrls(Context context, List<String> urls) {
		pagerItems = new PagerItems(context, urls == null ? new ArrayList<String>() : urls);
		setAdapter(pagerItems);
		if (infiniteLoop && pagerItems.size > 1) {
			// Starts in the middle, on a page showing the first picture, so both ways can scroll.
			int middle = pagerItems.getCount() / 2;
			// getCount is size * 1000, so middle is size * 500 and already a multiple of size;
			// with 3 pictures the pager opens on page 1500, picture 0.
			setCurrentItem(middle - middle % pagerItems.size, false);
		}
		scheduleNext();
	}

	private void scheduleNext() {
		handler.removeCallbacks(scrollTask);
		if (canAutoScroll && interval > 0) {
			handler.postDelayed(scrollTask, interval);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// Only down and move count as touching; up, cancel and any other action clear it, so the
		// next timer run may turn again.
		touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		// No run stays posted after the view leaves the window, and turning resumes only when
		// setImageUrls or setCanAutoScroll calls scheduleNext again.
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}

	/** The pictures: with the loop on, many pages cycle over the size real items. */
	class PagerItems extends PagerAdapter {

		final AutoScrollViewPager autoScrollViewPager = AutoScrollViewPager.this;
		final int size;
		private final Context context;
		private final List<String> urls;

		PagerItems(Context context, List<String> urls) {
			this.context = context;
			this.urls = urls;
			this.size = urls.size();
		}

		@Override
		public int getCount() {
			return infiniteLoop && size > 1 ? size * 1000 : size;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			SimpleDraweeView image = new SimpleDraweeView(context);
			String url = urls.get(position % size);
			if (url != null) {
				image.setImageURI(Uri.parse(url));
			}
			// The tap listener is attached only if itemClickListener is already set when the page
			// is built, so setting it later reaches only pages built afterwards.
			if (itemClickListener != null) {
				image.setOnClickListener(new PageClickListener(this, position));
			}
			container.addView(image, new LayoutParams());
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
