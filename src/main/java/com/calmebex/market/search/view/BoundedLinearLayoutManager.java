package com.calmebex.market.search.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Linear layout manager that measures its own wrap-content size from its items and caps a bounded
 * height at maxHeight. Only the constructors that take a RecyclerView allow setOverScrollMode and
 * the overscroll toggle done while measuring.
 */
public class BoundedLinearLayoutManager extends LinearLayoutManager {

    private static final int DEFAULT_SIZE = 100;
    private static final boolean DEBUG = false;

    private final RecyclerView recyclerView;
    private final int[] measuredSize;

    private boolean sizeLocked;
    private int defaultSize;

    /* see setOverScrollMode method below */
    private static final int MODE_OFF = 0;
    private static final int MODE_ON = 1;
    private int overScrollMode;

    public BoundedLinearLayoutManager(Context context) {
        super(context);
        this.measuredSize = new int[2];
        this.defaultSize = DEFAULT_SIZE;
        this.recyclerView = null;
        this.overScrollMode = MODE_OFF;
        // 270 dp converted to pixels, for example 810 px at density 3.
        maxHeight = dpToPx(context, 270);
    }

    public BoundedLinearLayoutManager(Context context,
                                      int orientation,
                                      boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.measuredSize = new int[2];
        this.defaultSize = DEFAULT_SIZE;
        this.recyclerView = null;
        this.overScrollMode = MODE_OFF;
        maxHeight = dpToPx(context, 270);
    }

    public BoundedLinearLayoutManager(RecyclerView view) {
        super(view.getContext());
        this.measuredSize = new int[2];
        this.defaultSize = DEFAULT_SIZE;
        this.recyclerView = view;
        // The view's current mode is copied, so the toggle in onMeasure runs only when it equals
        // MODE_ON (1).
        this.overScrollMode = ViewCompat.getOverScrollMode(view);
        maxHeight = dpToPx(view.getContext(), 270);
    }

    public BoundedLinearLayoutManager(RecyclerView view,
                                      int orientation,
                                      boolean reverseLayout) {
        super(view.getContext(), orientation, reverseLayout);
        this.measuredSize = new int[2];
        this.defaultSize = DEFAULT_SIZE;
        this.recyclerView = view;
        this.overScrollMode = ViewCompat.getOverScrollMode(view);
        maxHeight = dpToPx(view.getContext(), 270);
    }

    private int dpToPx(Context context, float dp){
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        return Math.round(px);
    }

    /**
     * Accepts only OVER_SCROLL_ALWAYS through OVER_SCROLL_NEVER, and throws when this manager was
     * built from a Context alone.
     */
    public void setOverScrollMode(int mode) {
        if (mode < View.OVER_SCROLL_ALWAYS || mode > View.OVER_SCROLL_NEVER) {
            throw new IllegalArgumentException("Unknown overscroll mode: " + mode);
        }
        if (recyclerView == null) {
            throw new IllegalStateException("view == null");
        }
        overScrollMode = mode;
        // propagate intended value to the view
        ViewCompat.setOverScrollMode(recyclerView, mode);
    }

    /**
     * Measure spec without constraint, used for the scrolling direction
     * to get the wrap content size of a child.
     */
    public static int unspecifiedMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler,
                          RecyclerView.State state, int widthSpec, int heightSpec) {

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        final boolean widthSpecified = widthMode != View.MeasureSpec.UNSPECIFIED;
        final boolean heightSpecified = heightMode != View.MeasureSpec.UNSPECIFIED;
        final boolean widthWrapContent = widthMode != View.MeasureSpec.EXACTLY;
        final boolean heightWrapContent = heightMode != View.MeasureSpec.EXACTLY;

        int implWidth, implHeight;

        // Check whether we should bypass measuring
        if (!widthWrapContent && !heightWrapContent) {
            // Both width and height are fixed
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        final int wrapContentSpec = unspecifiedMeasureSpec();
        final boolean vertical = getOrientation() == VERTICAL;

        // Seeds the per-item size so positions that are never measured still count, for example
        // 100 px each along the scroll axis.
        ensureInitialSize(widthSize, heightSize, vertical);

        int measuredWidth = 0;
        int measuredHeight = 0;

        // Drops scrap and cached views so each measured child comes fresh from the adapter.
        recycler.clear();

        final int stateItemCount = state.getItemCount();
        final int adapterItemCount = getItemCount();

        // Positions at or beyond the state's item count are not measured and reuse the last size
        // held in measuredSize.
        for (int i = 0, count = adapterItemCount; i < count; i++) {

            // Measure each child in a free area
            if (vertical) {
                // While the size is locked no child is measured, so every position adds the same
                // stored size; 5 items at 100 px give 500 px of content.
                if (!sizeLocked) {
                    if (i < stateItemCount) {
                        measureChild(recycler, i, widthSize,
                                wrapContentSpec, measuredSize);
                    } else {
                        skipPosition(i);
                    }
                }
                measuredHeight += measuredSize[1];
                // The cross-axis size comes from the first item only.
                if (i == 0) {
                    measuredWidth = measuredSize[0];
                }

                // Check if we are already over the boundary
                if (heightSpecified && measuredHeight >= heightSize) {
                    // Over or exactly bounds are OK, we simply got enough space
                    break;
                }
            } else {
                if (!sizeLocked) {
                    if (i < stateItemCount) {
                        measureChild(recycler, i, wrapContentSpec,
                                heightSize, measuredSize);
                    } else {
                        skipPosition(i);
                    }
                }
                measuredWidth += measuredSize[0];
                if (i == 0) {
                    measuredHeight = measuredSize[1];
                }
                // Stops as soon as the items fill the bounded width, as in the vertical case.
                if (widthSpecified && measuredWidth >= widthSize) {
                    break;
                }
            }
        }

        // Dimension was explicitly set to some value, so just inherit
        // or take extra space.
        if (widthWrapContent) {
            int widthExtraSpace = getPaddingLeft() + getPaddingRight();
            implWidth = widthExtraSpace + measuredWidth;
            // Use min since we can't take more than available
            if (widthSpecified) {
                implWidth = Math.min(implWidth, widthSize);
            }
        } else {
            implWidth = widthSize;
        }
        if (heightWrapContent) {
            int heightExtraSpace = getPaddingTop() + getPaddingBottom();
            implHeight = heightExtraSpace + measuredHeight;
            if (heightSpecified) {
                // A bounded height is also capped at maxHeight: with 1000 px offered, 810 px
                // maxHeight and 1200 px of content the result is 810 px. EXACTLY and UNSPECIFIED
                // heights skip this cap.
                implHeight = Math.min(implHeight, Math.min(maxHeight, heightSize));
            }
        } else {
            implHeight = heightSize;
        }
        setMeasuredDimension(implWidth, implHeight);
        // Only a bounded size that the content reaches switches overscroll to ALWAYS; anything
        // else gets NEVER.
        if (recyclerView != null && overScrollMode == MODE_ON) {
            // Disable overscrolling if we don't fill space.
            boolean canScroll = vertical
                    ? (!heightSpecified || implHeight < heightSize)
                    : (!widthSpecified || implWidth < widthSize);
            ViewCompat.setOverScrollMode(recyclerView, canScroll
                    ? View.OVER_SCROLL_NEVER : View.OVER_SCROLL_ALWAYS);
        }
    }

    private void skipPosition(int i) {}

    /**
     * Ensures that {@link #measuredSize} has non zero value.
     *
     * @param parentWidth width of the parent
     * @param parentHeight height of the parent
     * @param vertical true if scroll direction is vertical
     */
    private void ensureInitialSize(int parentWidth,
                                   int parentHeight,
                                   boolean vertical) {
        // Only fills an empty cache, so a size from an earlier measurement is kept.
        if (measuredSize[0] == 0 && measuredSize[1] == 0) {
            if (vertical) {
                measuredSize[0] = parentWidth;
                measuredSize[1] = defaultSize;
            } else {
                measuredSize[0] = defaultSize;
                measuredSize[1] = parentHeight;
            }
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // Reset measure cache
        if (measuredSize != null && getOrientation() != orientation) {
            measuredSize[0] = 0;
            measuredSize[1] = 0;
        }
        super.setOrientation(orientation);
    }

    /**
     * Resets the default item size to {@link #DEFAULT_SIZE}.
     */
    public void unlockSize() {
        setDefaultSize(DEFAULT_SIZE);
        sizeLocked = false;
    }

    /**
     * Set default size item for unmeasured layouts and locks it, so that
     * children are no longer measured.
     *
     * @param size default size in pixels.
     */
    public void setDefaultSize(int size) {
        sizeLocked = true;
        // Requests a layout only when the size actually changes.
        if (defaultSize != size) {
            defaultSize = size;
            requestLayout();
        }
    }

    @SuppressWarnings({"JavadocReference"})
    /**
     * Measure child with fast result.
     *
     * @see android.support.v7.widget.RecyclerView.LayoutManager
     * @param recycler recycler to query child
     * @param index index of the child in the adapter
     * @param parentWidth widthSpec of the parent
     * @param parentHeight heightSpec of the parent
     * @param result array of two elements where measured size of the view
     *               will be submitted
     */
    private void measureChild(RecyclerView.Recycler recycler, int index,
                              int parentWidth, int parentHeight, int[] result) {
        final View view;
        try {
            // A position without a view leaves result untouched, so the caller reuses the previous
            // item size.
            view = recycler.getViewForPosition(index);
        } catch (IndexOutOfBoundsException e) {
            // No view for this position
            return;
        }

        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

        // 1. Space taken by padding and margins
        int widthUsed = getPaddingLeft() + getPaddingRight();
        int heightUsed = getPaddingTop() + getPaddingBottom();
        widthUsed += lp.leftMargin + lp.rightMargin;
        heightUsed += lp.topMargin + lp.bottomMargin;

        // 2. Query measure specs including the item decorations
        clearLayoutParams(lp);
        calculateItemDecorationsForChild(view, childDecorRect);
        int widthExtra = getRightDecorationWidth(view) + getLeftDecorationWidth(view) + widthUsed;
        int heightExtra = getTopDecorationHeight(view) + getBottomDecorationHeight(view) + heightUsed;
        int childWidthSpec = getChildMeasureSpec(parentWidth, widthExtra,
                lp.width, canScrollHorizontally());
        int childHeightSpec = getChildMeasureSpec(parentHeight,
                heightExtra, lp.height, canScrollVertically());

        // 3. Apply to result
        view.measure(childWidthSpec, childHeightSpec);
        // Margins are added back so the result is the full space the item takes in the list.
        result[0] = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
        result[1] = getDecoratedMeasuredHeight(view) + lp.bottomMargin + lp.topMargin;

        // 4. Set the flag again and give the view back
        clearLayoutParams(lp);
        recycler.recycleView(view);
    }

    /**
     * Shared by all instances: the first failed lookup or access turns the flag write off for the
     * rest of the process.
     */
    private static boolean reflectionAvailable = true;
    private static Field cachedLayoutParamsField = null;

    // Sets the hidden "aiv" flag of the layout params to true through reflection
    private static void clearLayoutParams(RecyclerView.LayoutParams lp) {
        if (!reflectionAvailable) {
            return;
        }
        try {
            // The field is looked up once and reused afterwards.
            if (cachedLayoutParamsField == null) {
                final Class<RecyclerView.LayoutParams> clazz = RecyclerView.LayoutParams.class;
                cachedLayoutParamsField = clazz.getDeclaredField("aiv");
                cachedLayoutParamsField.setAccessible(true);
            }
            cachedLayoutParamsField.set(lp, true);
        } catch (NoSuchFieldException e) {
            disableReflection();
        } catch (IllegalAccessException e) {
            disableReflection();
        }
    }

    private static void disableReflection() {
        reflectionAvailable = false;
    }

    private final Rect childDecorRect = new Rect();
    private final int maxHeight;
}
