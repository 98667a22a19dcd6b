/*
 * Makes ClickableSpan links in a message TextView respond to touch. It maps the touch point to a
 * character offset and, if a span covers that offset, claims the gesture on press and fires the
 * span on release.
 */
package com.calmebex.market.account.message.adapter;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class LinkTouchListener implements View.OnTouchListener {
    final MessageDetailAdapter adapter;

    LinkTouchListener(MessageDetailAdapter messageDetailAdapter) {
        this.adapter = messageDetailAdapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        TextView textView = (TextView) view;
        CharSequence text = textView.getText();
        Spannable spanText = Spannable.Factory.getInstance().newSpannable(text);
        int action = motionEvent.getAction();
        // Actions other than UP and DOWN return false and fall through to the view's normal
        // handling.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Moves the touch point from view coordinates into text-layout coordinates by removing
        // padding and adding scroll, so the layout lookup finds the character under the finger.
        int x = ((int) motionEvent.getX()) - textView.getTotalPaddingLeft();
        int y = ((int) motionEvent.getY()) - textView.getTotalPaddingTop();
        int scrollX = x + textView.getScrollX();
        int scrollY = y + textView.getScrollY();
        Layout layout = textView.getLayout();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(scrollY), scrollX);
        ClickableSpan[] clickableSpanArr = spanText.getSpans(offset, offset, ClickableSpan.class);
        // A touch on plain text returns false and is left to the view.
        if (clickableSpanArr.length == 0) {
            return false;
        }
        // A press over a link returns true without clicking, so the view also receives the
        // matching release. Only the release calls onClick, on the first span found at the offset.
        if (action == MotionEvent.ACTION_UP) {
            clickableSpanArr[0].onClick(textView);
        }
        return true;
    }
}
