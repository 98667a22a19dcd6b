/*
 * Drives three shared widgets directly on a bare Robolectric activity, with no app start: the
 * load-more list through its last-item and load-complete calls, the quantity dialog through clicks
 * on its plus and minus buttons, and the clearable edit text through focus, a switch and a touch.
 * Each test wires a callback that writes into a final one-element array or list, because anonymous
 * classes can only capture effectively final locals. It then checks what was collected.
 */
package com.calmebex.market.shared;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calmebex.market.R;
import com.calmebex.market.view.BuyMinusDialog;
import com.calmebex.market.view.ClearEditText;
import com.calmebex.pulltorefresh.PullToRefreshAndLoadMoreListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the shared widgets that the screens rest on: the load-more list asks once per
 * page and stops at the end; the quantity dialog keeps the count between 1 and the maximum; the
 * clear mark of an edit text shows only with focus and text, and empties it.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Created fresh before every test by setUp, so no widget state carries from one test to the
     * next.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so widgets built on it get
        // a live context, and the clear-mark test gets a window to take focus in.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void loadMoreListAsksOncePerPageAndStopsAfterTheLastPage() {
        PullToRefreshAndLoadMoreListView list = new PullToRefreshAndLoadMoreListView(activity);
        final int[] loads = {0};
        list.setOnRefreshAndOnLoadMoreListener(new PullToRefreshAndLoadMoreListView.LoadMoreListener() {
            @Override
            public void onRefresh(PullToRefreshAndLoadMoreListView view) {
            }

            @Override
            public void onLoadMore(PullToRefreshAndLoadMoreListView view) {
                loads[0]++;
            }
        });
        // This second call comes while the first page is still loading, so the list must swallow
        // it rather than ask twice.
        list.onLastItemVisible();
        list.onLastItemVisible();
        assertEquals("one request while a page loads", 1, loads[0]);
        // Passing true tells the list that more pages follow, which re-arms the request; the next
        // visible last item makes the count 2.
        list.onLoadComplete(true);
        list.onLastItemVisible();
        assertEquals(2, loads[0]);
        // Passing false marks the last page, so every later last-item call must leave the count at
        // 2.
        list.onLoadComplete(false);
        list.onLastItemVisible();
        assertEquals("none after the last page", 2, loads[0]);
    }

    @Test
    public void quantityDialogKeepsTheCountBetweenOneAndTheMaximum() {
        BuyMinusDialog dialog = new BuyMinusDialog(activity);
        dialog.show();
        final List<Integer> told = new ArrayList<>();
        // The trailing 2 and 3 behave in the asserts as the starting count and the maximum; the
        // recorded numbers below only fit a start of 2.
        dialog.setData("apple", "10.00", "1.00", "9.00", 2, 3);
        dialog.setListener(new BuyMinusDialog.OnBuyMinusListener() {
            @Override
            public void onNumberChanged(int num) {
                told.add(num);
            }

            @Override
            public void onClick(android.content.DialogInterface dlg, int index) {
            }
        });
        Button plus = (Button) dialog.findViewById(R.id.dlg_sum);
        Button minus = (Button) dialog.findViewById(R.id.dlg_min);
        EditText number = (EditText) dialog.findViewById(R.id.dlg_editNum);
        // From the start of 2, the first click reaches 3 and is reported. The second click hits
        // the maximum, leaves the text at 3 and reports nothing, which is why told holds a single
        // 3.
        plus.performClick();
        plus.performClick();
        assertEquals("3", number.getText().toString());
        // Three clicks from 3 go to 2, then to 1; the third stops at the floor of 1 and reports
        // nothing.
        minus.performClick();
        minus.performClick();
        minus.performClick();
        assertEquals("1", number.getText().toString());
        assertEquals(java.util.Arrays.asList(3, 2, 1), told);
    }

    @Test
    public void clearMarkShowsWithFocusAndTextAndEmptiesTheField() {
        ClearEditText edit = new ClearEditText(activity);
        activity.setContentView(edit);
        final boolean[] cleared = {false};
        edit.setFocusChangeListener(new ClearEditText.OnClearListener() {
            @Override
            public void onClear() {
                cleared[0] = true;
            }
        });
        edit.setText("abc");
        // Index 2 of getCompoundDrawables is the right-hand drawable, where the clear mark sits;
        // text without focus leaves it empty.
        assertNull("no mark without focus", edit.getCompoundDrawables()[2]);
        // Focus can be taken because the edit is the content view of a resumed activity.
        edit.requestFocus();
        assertNotNull(edit.getCompoundDrawables()[2]);
        // Switching off hides the mark even with focus and text; it is switched back on before the
        // touch, or the tap would not clear.
        edit.setClearEnable(false);
        assertNull("switched off", edit.getCompoundDrawables()[2]);
        edit.setClearEnable(true);

        // A real measure and layout give the view a width of 400, from which the tap point is
        // computed.
        edit.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        edit.layout(0, 0, 400, 100);
        // x is 400 minus the right padding minus 2, a point just inside the padding edge, where
        // the mark is drawn.
        float x = edit.getWidth() - edit.getPaddingRight() - 2;
        // Only an up event at mid-height 50 is sent, with no down before it, and that is enough to
        // clear the field.
        edit.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 50, 0));
        assertEquals("", edit.getText().toString());
        assertTrue(cleared[0]);
        // Once the field is empty the mark goes away, even though focus stays.
        assertNull("no mark on an empty field", edit.getCompoundDrawables()[2]);
    }
}
