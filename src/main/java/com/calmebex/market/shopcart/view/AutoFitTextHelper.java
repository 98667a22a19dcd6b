/*
 * Shrinks a TextView's text size until its text fits the view's content width within the view's
 * line limit, never going below a minimum size. attach and attachWithStyle build a helper from the
 * view's current size and line limit, and can take the minimum size, precision and enabled state
 * from XML attributes. Once enabled, a text watcher and a layout listener rerun autoFit after
 * every text edit and layout pass. autoFit calls autoFitText, which checks the text at the maximum
 * size and, if it overflows, runs the binary search in computeTextSize before setting the view's
 * size. Registered listeners get the old and new size whenever a fit changes it.
 */
package com.calmebex.market.shopcart.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.calmebex.market.R;

import java.util.ArrayList;

public class AutoFitTextHelper {
    private static final boolean DEBUG = false;
    private static final String TAG = "AutoFitTextHelper";
    private static final float DEFAULT_PRECISION = 0.5f;
    private static final int DEFAULT_MIN_SIZE_SP = 8;


    // 监听器
    private ArrayList<OnTextSizeChangeListener> listeners;

    /**
     * Both listener instances are created once per helper, so setEnabled(false) can remove exactly
     * the objects that setEnabled(true) added.
     */
    private TextWatcher textWatcher = new TextChangeWatcher();
    private View.OnLayoutChangeListener layoutListener = new LayoutChangeListener();

    private TextView textView;
    /**
     * Scratch paint for measuring; autoFitText copies the view's paint into it before each fit, so
     * the view's own paint is not resized during the search.
     */
    private TextPaint paint;


    /**
     * Base size in pixels, taken from the view at construction and changed by setTextSize;
     * setEnabled(false) puts the view back to it.
     */
    private float textSize;
    /**
     * A value of 0 or below, or Integer.MAX_VALUE, makes autoFitText leave the size alone.
     */
    private int maxLines;

    /**
     * Both bounds are in pixels; maxTextSize starts as the view's initial size, so fitting only
     * shrinks below that size.
     */
    private float minTextSize;
    private float maxTextSize;
    /**
     * Stop width of the binary search in pixels: computeTextSize stops once high minus low drops
     * under it.
     */
    private float precision;

    /**
     * Starts false, so the first setEnabled(true) from attachWithStyle is what registers the
     * listeners.
     */
    private boolean enabled;

    // 尺寸改变监听器
    public interface OnTextSizeChangeListener {
        // 这个发生在尺寸改变之后
        // newSize表示改变之后的字体尺寸
        // oldSize表示改变之前的字体尺寸
        void onTextSizeChanged(float newSize, float oldSize);
    }

    // 创建AutoFitTextHelper
    public static AutoFitTextHelper attach(TextView view) {
        return attachWithStyle(view, null, 0);
    }

    // 利用属性创建AutoFitTextHelper
    public static AutoFitTextHelper attach(TextView view, AttributeSet attributeSet) {
        return attachWithStyle(view, attributeSet, 0);
    }

    public static AutoFitTextHelper attachWithStyle(TextView view, AttributeSet attrs, int defStyle) {
        AutoFitTextHelper helper = new AutoFitTextHelper(view);

        // Without attributes the helper is enabled with its constructor defaults.
        boolean enableing = true;

        if (attrs != null) {
            Context context = view.getContext();

            // The current defaults are passed as fallbacks, so an attribute missing from the XML
            // keeps them; the minimum is an int because getDimensionPixelSize returns whole
            // pixels.
            int minTextSize = (int) helper.getMinTextSize();
            float precision = helper.getPrecision();

            // 读取属性（索引：0 最小字体，1 精度，2 是否启用）
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView, defStyle, 0);
            enableing = ta.getBoolean(2, true);
            minTextSize = ta.getDimensionPixelSize(0, minTextSize);
            precision = ta.getFloat(1, precision);
            ta.recycle();

            // The value is already in pixels, so COMPLEX_UNIT_PX passes it through unchanged.
            helper.setMinTextSizeUnit(TypedValue.COMPLEX_UNIT_PX, minTextSize)
                    .setPrecision(precision);

        }

        // Enabling comes last so the first fit uses the sizes and precision read above.
        helper.setEnabled(enableing);
        return helper;
    }


    // 自动调整文字
    private static void autoFitText(TextView view,
                                    TextPaint paint,
                                    float minTextSize,
                                    float maxTextSize,
                                    int maxLines,
                                    float precision) {
        // 如果不确定行数，那么不调整
        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            // Fitting needs a line limit; readMaxLines gives -1 when none can be read.
            return;
        }

        // 计算放置view宽度
        int targetWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();

        // 不进行任务处理
        if (targetWidth <= 0) {
            // Before the first layout the width is 0, so nothing is measured until the layout
            // listener fires.
            return;
        }

        CharSequence text = view.getText();
        TransformationMethod method = view.getTransformationMethod();

        // The transformed text (for example a single-line form) is measured so the fit matches
        // what is drawn.
        if (method != null) {
            text = method.getTransformation(text, view);
        }

        Context context = view.getContext();
        Resources r = context == null ? Resources.getSystem() : context.getResources();
        DisplayMetrics displayMetrics = r.getDisplayMetrics();

        // Copying the view's paint keeps its typeface and other settings; only the size is then
        // set to the maximum.
        paint.set(view.getPaint());
        paint.setTextSize(maxTextSize);

        // At the maximum size a single-line text is checked by its measured width, any other by
        // its wrapped line count; only when it overflows is a smaller size searched between 0 and
        // the maximum.
        if ((maxLines == 1 && paint.measureText(text, 0, text.length()) > targetWidth) ||
                countLines(text, paint, maxTextSize, targetWidth, displayMetrics) > maxLines) {
            maxTextSize = computeTextSize(text, paint, targetWidth, maxLines, 0, maxTextSize,
                    precision, displayMetrics);
        }

        // With a minimum of 24 px and a searched size of 12 px the view gets 24 px, even if the
        // text then still overflows.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize < minTextSize ? minTextSize : maxTextSize);
    }

    // 计算文字大小
    private static float computeTextSize(CharSequence text,
                                         TextPaint paint,
                                         float targetWidth,
                                         int maxLines,
                                         float low,
                                         float high,
                                         float precision,
                                         DisplayMetrics metrics) {
        // Binary search over sizes in pixels: each call lays the text out at the midpoint of low
        // and high and recurses into the lower half when it is too big and the upper half when
        // there is room. Example with low 0, high 48, maxLines 2: mid 24 gives 2 lines narrower
        // than the width, so the search moves to 24..48; mid 36 gives 3 lines, so it moves to
        // 24..36; this goes on until the range is under precision.
        float mid = (low + high) / 2.f;
        int lineCount = 1;
        StaticLayout layout = null;

        // applyDimension with COMPLEX_UNIT_PX returns mid unchanged.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, metrics));

        // For one line no layout is built; lineCount stays 1 and the width check below decides.
        if (maxLines != 1) {
            layout = new StaticLayout(text, paint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);

            lineCount = layout.getLineCount();
        }

        if (lineCount > maxLines) {
            // 精度已经到达，但是行数仍然过多
            if ((high - low) < precision) {
                // The range is spent and mid still overflows, so the smaller bound is the answer.
                return low;
            }

            // 行数过多
            return computeTextSize(text, paint, targetWidth, maxLines, low, mid, precision, metrics);
        } else if (lineCount < maxLines) {
            // 行数不足
            return computeTextSize(text, paint, targetWidth, maxLines, mid, high, precision, metrics);
        } else {
            // The line count matches, so the widest line decides whether the size can still grow.
            float maxLineWidth = 0;
            if (maxLines == 1) {
                maxLineWidth = paint.measureText(text, 0, text.length());
            } else {
                for (int i = 0; i < lineCount; i++) {
                    if (layout.getLineWidth(i) > maxLineWidth) {
                        maxLineWidth = layout.getLineWidth(i);
                    }
                }
            }

            if ((high - low) < precision) {
                return low;
            }

            // 宽度过大
            if (maxLineWidth > targetWidth) {
                // Only an exact width match returns mid; otherwise the search continues until the
                // precision check above ends it.
                return computeTextSize(text, paint, targetWidth, maxLines, low, mid, precision, metrics);
            } else if (maxLineWidth < targetWidth) {
                // 宽度较小
                return computeTextSize(text, paint, targetWidth, maxLines, mid, high, precision, metrics);
            } else {
                // 合适大小尺寸
                return mid;
            }
        }
    }

    // 获得字符有多少行
    private static int countLines(CharSequence text, TextPaint paint, float textSize, float targetWidth, DisplayMetrics displayMetrics) {
        // Lays the text out at the content width with line spacing 1 and no extra, as
        // computeTextSize does, and counts the wrapped lines; applyDimension with pixels leaves
        // textSize unchanged.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, displayMetrics));

        int lineCount;
        StaticLayout layout = new StaticLayout(text,
                paint,
                (int) targetWidth,
                Layout.Alignment.ALIGN_NORMAL,
                1.f,
                0,
                true);

        lineCount = layout.getLineCount();
        return lineCount;
    }

    private static int readMaxLines(TextView view) {
        // A view in single-line mode counts as one line; from API 16 the view's own max lines are
        // read; below that the result stays -1, which turns fitting off.
        int lines = -1;

        TransformationMethod method = view.getTransformationMethod();
        if (method != null && method instanceof SingleLineTransformationMethod) {
            lines = 1;
        } else if (Build.VERSION.SDK_INT >= 16) {
            lines = view.getMaxLines();
        }

        return lines;
    }

    private AutoFitTextHelper(TextView view) {
        Context context = view.getContext();
        // With scaledDensity 3, the default minimum of 8 sp becomes 24 px.
        final float dimension = context.getResources().getDisplayMetrics().scaledDensity;

        this.textView = view;
        this.paint = new TextPaint();

        // The view's current size in pixels becomes both the base size and, below, the maximum
        // size.
        applyTextSize(textView.getTextSize());

        this.maxLines = readMaxLines(view);

        this.minTextSize = DEFAULT_MIN_SIZE_SP * dimension;
        this.maxTextSize = this.textSize;
        this.precision = DEFAULT_PRECISION;
    }

    public AutoFitTextHelper addListener(OnTextSizeChangeListener listener) {
        // The list is created on the first add; the same listener added twice is notified twice.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        listeners.add(listener);
        return this;
    }


    public AutoFitTextHelper removeListener(OnTextSizeChangeListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
        return this;
    }


    public float getPrecision() {
        return precision;
    }

    public AutoFitTextHelper setPrecision(float precision) {
        // Refits at once when the value changes, whether or not the helper is enabled.
        boolean ensureLayout = this.precision != precision;
        if (ensureLayout) {
            this.precision = precision;
            autoFit();
        }

        return this;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public AutoFitTextHelper setMinTextSize(float minTextSize) {
        // Read as sp: 10 sp at scaledDensity 2 is stored as 20 px.
        return setMinTextSizeUnit(TypedValue.COMPLEX_UNIT_SP, minTextSize);
    }

    public AutoFitTextHelper setMinTextSizeUnit(int unit, float minTextSize) {
        Context context = textView.getContext();
        Resources r = context == null ? Resources.getSystem() : context.getResources();
        float size = TypedValue.applyDimension(unit, minTextSize, r.getDisplayMetrics());
        applyMinTextSize(size);
        return this;
    }

    private void applyMinTextSize(float minTextSize) {
        // Refits only when the converted pixel value differs from the current minimum.
        if (Float.compare(minTextSize, this.minTextSize) != 0) {
            this.minTextSize = minTextSize;
            autoFit();
        }
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public AutoFitTextHelper setMaxTextSize(float maxTextSize) {
        return setMaxTextSizeUnit(TypedValue.COMPLEX_UNIT_SP, maxTextSize);
    }

    public AutoFitTextHelper setMaxTextSizeUnit(int unit, float maxTextSize) {
        Context context = textView.getContext();
        Resources r = context == null ? Resources.getSystem() : context.getResources();
        float size = TypedValue.applyDimension(unit, maxTextSize, r.getDisplayMetrics());
        applyMaxTextSize(size);
        return this;
    }

    private void applyMaxTextSize(float maxTextSize) {
        if (maxTextSize != this.maxTextSize) {
            this.maxTextSize = maxTextSize;
            autoFit();
        }
    }

    public int getMaxLines() {
        return maxLines;
    }

    public AutoFitTextHelper setMaxLines(int maxLines) {
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines;
            autoFit();
        }
        return this;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * View.addOnLayoutChangeListener needs API 11.
     */
    @TargetApi(11)
    public AutoFitTextHelper setEnabled(boolean enableing) {
        if (this.enabled != enableing) {
            this.enabled = enableing;
            // Enabling registers for text and layout changes and fits right away; disabling
            // unregisters and restores the base size.
            if (enableing) {
                this.textView.addTextChangedListener(textWatcher);
                this.textView.addOnLayoutChangeListener(layoutListener);

                autoFit();
            } else {
                this.textView.removeTextChangedListener(textWatcher);
                this.textView.removeOnLayoutChangeListener(layoutListener);

                this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }

        return this;
    }

    public float getTextSize() {
        return this.textSize;
    }


    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextSize(int unit, float size) {
        // Only the stored base size changes; the view is not resized and no refit runs, and calls
        // made while autoFit is running are dropped.
        if (!isSizing) {
            Context context = textView.getContext();
            Resources r = context == null ? Resources.getSystem() : context.getResources();
            float targetSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
            applyTextSize(targetSize);
        }
    }

    private void applyTextSize(float size) {
        if (this.textSize != size) {
            this.textSize = size;
        }
    }

    private boolean isSizing;

    private void autoFit() {
        // Listeners are told only when the view's pixel size actually differs after the fit, new
        // size first.
        float oldTextSize = textView.getTextSize();

        isSizing = true;
        autoFitText(textView, paint, minTextSize, maxTextSize, maxLines, precision);
        isSizing = false;

        float newTextSize = textView.getTextSize();
        if (newTextSize != oldTextSize) {
            //如果尺寸发生改变，通知监听器
            notifyListeners(newTextSize, oldTextSize);
        }
    }

    private void notifyListeners(float newTextSize, float oldTextSize) {
        if (listeners != null) {
            // Listeners are called in the order they were added.
            for (OnTextSizeChangeListener listener : listeners) {
                listener.onTextSizeChanged(newTextSize, oldTextSize);
            }
        }
    }

    @TargetApi(11)
    private class LayoutChangeListener implements View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Any layout change, including a width change, reruns the fit against the new width.
            autoFit();
        }
    }

    private class TextChangeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each text edit is refit with the new text.
            autoFit();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
