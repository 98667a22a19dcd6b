/*
 * Draws a vertical strip of index letters and turns touches on it into letter selections. Each row
 * is height pixels tall, shrunk in onDraw until all letters fit, and the strip is centered
 * vertically. dispatchTouchEvent maps the touch y back to a row with the same offset, highlights
 * that row, shows it in the optional popup TextView and tells the listener. Lifting the finger
 * clears the highlight and hides the popup a second later through HideTextHandler.
 */
package com.calmebex.market.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calmebex.market.R;

import java.util.ArrayList;
import java.util.List;

public class SideBar extends View {
    private List<String> letters = new ArrayList<String>();
    /**
     * Row currently highlighted; -1 means none.
     */
    private int selectedIndex = -1;
    private TextView letterTextView;
    private OnLetterChangeListener letterChangeListener;
    private HideTextHandler hideHandler;

    private Paint paint = new Paint();
    /**
     * Padding unit in pixels; the highlight circle's diameter is the width minus five units and
     * one pixel.
     */
    private final int paddingUnit = 2;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView letterTextView) {
        this.letterTextView = letterTextView;
    }

    public void setLetters(List<String> letters) {
        this.letters = letters;
        postInvalidate();
    }

    public void setOnLetterChangListener(OnLetterChangeListener letterChangeListener) {
        this.letterChangeListener = letterChangeListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The local height is the view height, while this.height is the row height field.
        int height = getHeight(); // 获取对应高度
        // Rows shrink once the letters would overflow: 26 letters in a 600 px view need 1040 px,
        // so rows become 600 / 26 = 23 px. The row height never grows back.
        if (height > 0 && (this.height * letters.size()) > height){
            this.height = height / letters.size();
        }

        for (int i = 0; i < letters.size(); i++) {
            paint.setAntiAlias(true);

            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#db384c"));
                // The circle is centered on the selected row; the last term centers all rows in
                // the view, (600 - 26 * 23) / 2 = 1 in the example above.
                canvas.drawCircle(getWidth()/2f, this.height * i + this.height / 2 + (height - letters.size() * this.height)/2, (getWidth() - paddingUnit * 5 - 1)/2f, paint);
            }
            // 设置字体颜色
            paint.setColor(getContext().getResources().getColor(R.color.color_black));
            paint.setTypeface(Typeface.DEFAULT);
            paint.setTextSize(24);
            float xPos = getWidth() / 2 - paint.measureText(letters.get(i)) / 2;
            // The baseline is the row center plus half the measured text width, plus the same
            // centering offset.
            float yPos = this.height * i + this.height / 2 + paint.measureText(letters.get(i)) / 2 + (height - letters.size() * this.height)/2;
            canvas.drawText(letters.get(i), xPos, yPos, paint);
            // reset clears color, typeface and size, which is why anti-aliasing is set again on
            // each pass.
            paint.reset();
        }
    }

    /**
     * Row height in pixels, 40 until onDraw shrinks it.
     */
    private int height = 40;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        int action = event.getAction();
        float y = event.getY();
        int oldIndex = selectedIndex;
        // Same centering offset as onDraw: with offset 1 and 23 px rows, a touch at y = 50 maps to
        // (50 - 1) / 23 = row 2. The int cast truncates toward zero, so less than one row above
        // the first still maps to 0.
        int offset = (getHeight() - letters.size()*height)/2;
        int newIndex = (int) ((y - offset) / (float) height);

        switch (action) {
            // On lift, the highlight is cleared and hiding the popup is scheduled in 1000 ms; a
            // pending hide is removed first, so the delay restarts on each lift.
            case MotionEvent.ACTION_UP:
                selectedIndex = -1;
                invalidate();
                //隐藏TextView
                if (letterTextView != null) {
                    if (hideHandler == null) {
                        hideHandler = new HideTextHandler();
                    }
                    if (hideHandler.hasMessages(2)) {
                        hideHandler.removeMessages(2);
                    }
                    hideHandler.sendEmptyMessageDelayed(2, 1000);
                }
                break;
            // Down, move and cancel act only when the row changes. A row past the last letter is
            // ignored; one above the top reports -1 with isInTop true and keeps the old highlight.
            default:
                if (oldIndex != newIndex) {
                    if (newIndex >= 0 && newIndex < letters.size()) {

                        if (letterChangeListener != null) {
                            letterChangeListener.onLetterChanged(newIndex, false);
                        }
                        if (letterTextView != null) {
                            letterTextView.setText(letters.get(newIndex));
                            letterTextView.setVisibility(View.VISIBLE);
                        }

                        selectedIndex = newIndex;
                        invalidate();
                    } else if (newIndex < 0){
                        if (letterChangeListener != null) {
                            letterChangeListener.onLetterChanged(-1, true);
                        }
                    }
                }
                break;
        }

        // Always consumes the event without calling super, so this view's onTouchEvent and touch
        // listener never run.
        return true;
    }


    /**
     * Bound to the looper of the thread that first lifts a finger here; message 2 hides the popup
     * letter.
     */
    public final class HideTextHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                letterTextView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public interface OnLetterChangeListener {
        /**
         * isInTop is true only for a touch above the first row, which is sent with index -1.
         */
        public void onLetterChanged(int index, boolean isInTop);
    }
}
