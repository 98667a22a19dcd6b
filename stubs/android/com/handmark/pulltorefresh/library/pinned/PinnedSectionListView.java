// Stand-in for the pinned-section ListView of the pull-to-refresh library fork
// (com.handmark.pulltorefresh.library.pinned), which no registry serves: a ListView that keeps the
// header row of the section in view drawn at its top while the section scrolls under it.
package com.handmark.pulltorefresh.library.pinned;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedSectionListView extends ListView {

    /** An adapter that says which of its view types are section headers. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private View pinned;
    private int pinnedPosition = -1;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private PinnedSectionListAdapter pinnedAdapter() {
        ListAdapter a = getAdapter();
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        return a instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) a : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        PinnedSectionListAdapter adapter = pinnedAdapter();
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (adapter == null || first < 0 || first >= adapter.getCount() || getChildCount() == 0) return;
        int section = -1;
        for (int p = first; p >= 0; p--) {
            if (adapter.isItemViewTypePinned(adapter.getItemViewType(p))) {
                section = p;
                break;
            }
        }
        if (section < 0) return;
        if (section == first && getChildAt(0).getTop() >= 0) return;
        if (section != pinnedPosition || pinned == null) {
            pinned = adapter.getView(section, null, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            pinned.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinned.layout(0, 0, pinned.getMeasuredWidth(), pinned.getMeasuredHeight());
            pinnedPosition = section;
        }
        int offset = 0;
        int next = first + 1;
        if (next < adapter.getCount() && getChildCount() > 1
                && adapter.isItemViewTypePinned(adapter.getItemViewType(next))) {
            int nextTop = getChildAt(1).getTop();
            if (nextTop < pinned.getHeight()) offset = nextTop - pinned.getHeight();
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinned.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        pinned = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }
}
