// Stand-in for the maker's widget library com.calmebex.radio (not served by any registry):
// a radio group whose buttons wrap onto new lines, with spacing around each button.
package com.calmebex.radio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

public class FNRadioGroup extends ViewGroup {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(FNRadioGroup group, int checkedId);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    private int checkedId = View.NO_ID;
    private int spaceLeft, spaceTop, spaceRight, spaceBottom;
    private OnCheckedChangeListener listener;
    private boolean protectFromCheckedChange;

    public FNRadioGroup(Context context) {
        this(context, null);
    }

    public FNRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemSpacing(int left, int top, int right, int bottom) {
        spaceLeft = left;
        spaceTop = top;
        spaceRight = right;
        spaceBottom = bottom;
        requestLayout();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public View findChildById(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == id) return getChildAt(i);
        }
        return null;
    }

    /** Checks the button of this id (NO_ID: none) and unchecks the others. */
    public void check(int id) {
        if (id == checkedId) return;
        protectFromCheckedChange = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CompoundButton) ((CompoundButton) child).setChecked(child.getId() == id);
        }
        protectFromCheckedChange = false;
        checkedId = id;
        if (listener != null) listener.onCheckedChanged(this, id);
    }

    @Override
    public void addView(final View child, int index, ViewGroup.LayoutParams params) {
        if (child.getId() == View.NO_ID) child.setId(View.generateViewId());
        if (child instanceof CompoundButton) {
            ((CompoundButton) child).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    if (!protectFromCheckedChange && isChecked) check(button.getId());
                }
            });
            if (((CompoundButton) child).isChecked()) checkedId = child.getId();
        }
        super.addView(child, index, params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) maxWidth = Integer.MAX_VALUE;
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = spaceLeft + child.getMeasuredWidth() + spaceRight;
            int h = spaceTop + child.getMeasuredHeight() + spaceBottom;
            if (x + w > maxWidth - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            x += w;
            width = Math.max(width, x);
            lineHeight = Math.max(lineHeight, h);
        }
        int height = y + lineHeight + getPaddingBottom();
        setMeasuredDimension(resolveSize(width + getPaddingRight(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = spaceLeft + child.getMeasuredWidth() + spaceRight;
            int h = spaceTop + child.getMeasuredHeight() + spaceBottom;
            if (x + w > maxWidth - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x + spaceLeft, y + spaceTop, x + spaceLeft + child.getMeasuredWidth(), y + spaceTop + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
