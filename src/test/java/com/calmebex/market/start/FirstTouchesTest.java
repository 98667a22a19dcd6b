/*
 * Walks a new user's first path on a 360 x 740 dp screen and hands each screen's view tree to
 * ScreenProbe.faults, which returns a list of problems. assertUsable requires that list to be
 * empty and puts it in the failure message. Native graphics mode makes views measure and draw for
 * real. Taps go through ScreenProbe.tap, and starter.run lets each screen settle before it is
 * probed.
 */
package com.calmebex.market.start;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.calmebex.market.R;
import com.calmebex.market.account.auth.activity.LoginActivity;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.testing.AppStarter;
import com.calmebex.market.testing.ScreenProbe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The first touches of a new user on a phone of 360 x 740 dp: from the launcher past the update
 * dialog to the main screen, each tab of its bar, then the sign-in screen that the account tab
 * leads to. On each screen every shown control and text has room, lies on the screen and takes a
 * touch at its middle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class FirstTouchesTest {

    private AppStarter starter;

    @After
    public void tearDown() {
        starter.closeAll();
    }

    @Test
    public void eachScreenOfTheFirstTouchesIsUsable() throws Exception {
        // Built inside the test rather than in a @Before; tearDown closes it.
        starter = new AppStarter();
        starter.launch(100);
        MainActivity main = starter.runUntil(MainActivity.class, 8000);
        // On failure the message lists the classes that were started.
        assertNotNull(starter.startedClasses().toString(), main);
        starter.run(1500);
        // After 1500 ms of running, the latest dialog is taken as the update dialog; cancel
        // dismisses it so the main screen can be probed behind it.
        Dialog update = ShadowDialog.getLatestDialog();
        assertUsable("the update dialog", update.getWindow().getDecorView());
        ScreenProbe.tap(update.findViewById(R.id.dialog_button_cancel));
        assertUsable("the home tab", main);
        // The three remaining tabs; after each tap MainActivity must still be on top.
        for (int tab : new int[] {R.id.main_tab_category, R.id.main_tab_cart, R.id.main_tab_center}) {
            ScreenProbe.tap(main.findViewById(tab));
            starter.run(1500);
            assertEquals(main, starter.top());
            assertUsable(main.getResources().getResourceEntryName(tab), main);
        }
        // Tapped without a sign-in, the order entry on the account tab must open LoginActivity
        // within 2 s.
        ScreenProbe.tap(main.findViewById(R.id.order_waiting_payment_view));
        LoginActivity login = starter.runUntil(LoginActivity.class, 2000);
        assertNotNull("the account tab's order entry leads to sign-in", login);
        assertUsable("the sign-in screen", login);
    }

    private void assertUsable(String screen, Activity activity) {
        // A further 500 ms of running before the probe lets pending layout and posted work finish.
        starter.run(500);
        assertUsable(screen, activity.getWindow().getDecorView());
    }

    private static void assertUsable(String screen, View root) {
        List<String> faults = ScreenProbe.faults(root);
        assertEquals(screen + ": " + faults, 0, faults.size());
    }
}
