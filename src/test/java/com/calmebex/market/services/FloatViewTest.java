/*
 * Checks the home page's floating entry. Once MainActivity has loaded, CustomFloat adds its icon,
 * reached through getStragView. A down and an up event close together count as a tap, and the tap
 * starts the entry's page. The started page is read from Robolectric's record of started
 * activities rather than being launched.
 */
package com.calmebex.market.services;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calmebex.floatview.CustomFloat;
import com.calmebex.market.R;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.home.activity.TreasureBoxActivity;
import com.calmebex.market.testing.AppStarter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Float view: the home page's floating entry (the server's type-9 block) floats its icon
 * over the page, and a tap on it (down and up within the slop) opens the entry's page, here the
 * treasure box (type 27).
 */
@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {

    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
    }

    @After
    public void tearDown() {
        starter.closeAll();
    }

    @Test
    public void tapOnTheFloatingIconOpensItsPage() {
        MainActivity main = (MainActivity) starter.start(new Intent(starter.app(), MainActivity.class));
        CustomFloat floating = (CustomFloat) main.findViewById(R.id.float_view);
        // Waits up to 6 s until the icon has been added and laid out; a width above zero shows
        // that layout has happened.
        starter.stepUntil(() -> floating.getStragView() != null && floating.getStragView().getWidth() > 0, 6000);
        View icon = floating.getStragView();
        assertNotNull("the floating entry's icon is added", icon);
        assertTrue("it is shown", icon.isShown() && icon.getWidth() > 0);

        // The icon's centre is taken in CustomFloat's coordinates, because getLeft and getTop are
        // relative to the parent that receives the events.
        float x = icon.getLeft() + icon.getWidth() / 2f;
        float y = icon.getTop() + icon.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 80 ms later and only 1 px to the right, so the move stays within the
        // slop and counts as a tap, not a drag.
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x + 1, y, 0));
        // Runs whatever the tap posted to the main looper, including the start of the page.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(starter.app()).getNextStartedActivity();
        assertNotNull("the tap opens a page", next);
        assertEquals(TreasureBoxActivity.class.getName(), next.getComponent().getClassName());
    }
}
