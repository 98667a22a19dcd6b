// Stand-in for the wheel picker library (com.wheelview, not served by a registry): draws the visible
// items around the current one (which is bold) and moves the current item by one when the upper or
// lower half is tapped, telling the changing listeners.
package com.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wheelview.adapters.WheelViewAdapterBase;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelViewAdapterBase adapter;
    private int visibleItems = 5;
    private int currentItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setViewAdapter(WheelViewAdapterBase adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public WheelViewAdapterBase getViewAdapter() {
        return adapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * There is no cyclic mode in this stub: an index outside the adapter is ignored, where the
     * library wraps it around on a cyclic wheel.
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0 || index < 0 || index >= count || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(listeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemHeight = (int) (paint.getTextSize() * 2);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        paint.setTextSize(adapter.getTextSize() * getResources().getDisplayMetrics().scaledDensity);
        float itemHeight = getHeight() / (float) visibleItems;
        int half = visibleItems / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getCount()) {
                continue;
            }
            paint.setColor(i == 0 ? adapter.getTextColor() : 0xFF999999);
            paint.setTypeface(i == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float y = (i + half) * itemHeight + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(adapter.getText(index)), getWidth() / 2f, y, paint);
        }
    }

    /**
     * Only a tap is handled here: lifting the finger in the upper half moves back one item, and in
     * the lower half forward one. The library also scrolls by dragging and flinging, which this
     * stub lacks.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setCurrentItem(currentItem + (event.getY() < getHeight() / 2f ? -1 : 1));
        }
        return true;
    }
}
