/*
 * Shows banner pages and turns raw touches into playback callbacks. It claims each gesture at
 * ACTION_DOWN, so pages never see it, and watches it in onTouchEvent. A touch that starts pauses
 * the listener. A touch that ends is either a tap on the current item or a swipe that resumes
 * playback. The adapter can name the tapped item's view by implementing ItemProvider.
 */
package com.calmebex.market.home.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class BannerViewPager extends ViewPager {
    /**
     * Stays null until setPlaybackListener; every callback checks it first, so the pager also
     * works without one.
     */
    private BannerViewPager.PlaybackListener playbackListener;

    /**
     * Where the current gesture went down, in view-local pixels; only ACTION_DOWN writes it.
     */
    private double x;

    private double y;

    /**
     * The largest distance a touch may travel between down and release and still count as a tap,
     * in pixels.
     */
    private final double tapSlop;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 5dp turned into pixels for this screen density, for example 10px at density 2.0.
        tapSlop = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning true here sends the rest of the gesture to this pager's onTouchEvent and
            // not to the page views.
            return true;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x = event.getX();
            y = event.getY();
            if (playbackListener != null) {
                playbackListener.pause();
            }
        } else if (MotionEvent.ACTION_MOVE != event.getAction()) {
            double dx = event.getX() - x;
            double dy = event.getY() - y;
            // Squared distance from the down point, compared with the squared slop so no square
            // root is needed. With a 10px slop the limit is 100; a lift 6px right and 8px down
            // gives 36+64=100, which is not below it, so it counts as a swipe.
            double c = Math.pow(dx, 2) + Math.pow(dy, 2);
            double radius = Math.pow(tapSlop, 2);

            if (Double.compare(c, radius) < 0) {
                if (playbackListener != null) {
                    PagerAdapter adapter = getAdapter();
                    if (adapter instanceof BannerViewPager.ItemProvider) {
                        BannerViewPager.ItemProvider provider = (BannerViewPager.ItemProvider) adapter;
                        // The pager's position goes through getRealPosition before getItemView, so
                        // adapters with extra positions can map them back onto their real items.
                        // An adapter without ItemProvider gets no click.
                        playbackListener.onItemClick(provider.getItemView(provider.getRealPosition(getCurrentItem())));
                    }

                }
            } else {
                if (playbackListener != null) {
                    playbackListener.resume();
                }
            }
        }

        // Every event still reaches ViewPager's own handling, so swiping works whether or not a
        // tap was reported.
        return super.onTouchEvent(event);
    }

    /**
     * getAction() includes pointer-index bits, so multi-touch actions fall through to "UNKNOWN".
     */
    private String getActionName(MotionEvent event) {
        StringBuilder sb = new StringBuilder();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                sb.append("ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
                sb.append("ACTION_UP");
                break;
            case MotionEvent.ACTION_MOVE:
                sb.append("ACTION_MOVE");
                break;
            case MotionEvent.ACTION_CANCEL:
                sb.append("ACTION_CANCEL");
                break;
            default:
                sb.append("UNKNOWN");
                break;
        }
        return sb.toString();
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.playbackListener = listener;
    }

    /**
     * Implemented by the pager's adapter to map a pager position to its real item and that item's
     * view.
     */
    public interface ItemProvider {
        int getRealPosition(int virtualPosition);

        View getItemView(int realPosition);
    }

    public interface PlaybackListener {
        void onItemClick(View view);

        void pause();

        void resume();
    }

    /**
     * Implements each callback as a no-op, so callers override only the ones they need.
     */
    public static class PlaybackListenerAdapter implements BannerViewPager.PlaybackListener {
        @Override
        public void onItemClick(View view) {
        }

        @Override
        public void pause() {
        }

        @Override
        public void resume() {
        }
    }
}
