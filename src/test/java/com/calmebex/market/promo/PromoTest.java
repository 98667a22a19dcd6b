/*
 * Drives the promotion screens end to end under Robolectric through an AppStarter, which starts
 * activities, lets time pass and polls conditions. Each test starts a screen with the intent
 * extras its caller would pass. It waits with stepUntil for the server's data to arrive, then
 * checks rows, tabs and buttons, or side effects such as scheduled alarms, toasts and the
 * clipboard. The PromoHandler clock is pinned to today at 09:00 before every test and put back
 * after it, so the session tabs come out the same each run. The shake tests build ShakeActivity
 * with their own controller and feed accelerometer readings through the shadow SensorManager.
 */
package com.calmebex.market.promo;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.RingtoneManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.common.marketing.activity.MarketingActivity;
import com.calmebex.market.common.marketing.activity.MarketingBottomGiftActivity;
import com.calmebex.market.common.marketing.bean.GiftInfo;
import com.calmebex.market.common.marketing.bean.GiftInfoItem;
import com.calmebex.market.common.secKill.activity.SecKillAlarmActivity;
import com.calmebex.market.common.secKill.activity.SeckillActivity;
import com.calmebex.market.common.secKill.activity.SeckillBrandActivity;
import com.calmebex.market.common.secKill.activity.SeckillTakeUpActivity;
import com.calmebex.market.common.secKill.adapter.SeckillAdapter;
import com.calmebex.market.common.secKill.bean.SeckillMerchandise;
import com.calmebex.market.common.secKill.list.SeckillFragment;
import com.calmebex.market.common.share.activity.ShareActivity;
import com.calmebex.market.common.shake.activity.ShakeActivity;
import com.calmebex.market.common.shake.dialog.ShakeCouponFragment;
import com.calmebex.market.common.shake.dialog.ShakeMerchandiseFragment;
import com.calmebex.market.receiver.SecKillAlarmReceiver;
import com.calmebex.market.testing.AppStarter;
import com.torsano.lib.core.cache.EncryptedPrefs;
import com.calmebex.stub.PromoHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The campaign page and its gifts, the seckill tabs with a session's goods and a brand's
 * page, a reminder set (its alarm fires the reminder screen) and cancelled, shaking for goods and
 * coupons, and sharing through the share SDK stand-in; all against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoTest {

    /**
     * Made fresh for every test; all screens started through it are closed in tearDown.
     */
    private AppStarter starter;

    @Before
    public void setUp() throws Exception {
        starter = new AppStarter();
        // Sessions are today's by the server's clock: at 09:00 the 08:00 one is on and 12:00, 18:00, 22:00 are to come.
        ZoneId zone = ZoneId.systemDefault();
        // Clock.fixed keeps the instant constant, so the time of day never drifts past 09:00
        // during a test however long the polling takes.
        PromoHandler.clock = Clock.fixed(LocalDate.now(zone).atTime(9, 0).atZone(zone).toInstant(), zone);
    }

    @After
    public void tearDown() {
        // Put back before the screens close, so nothing that runs later in the same JVM sees the
        // pinned time.
        PromoHandler.clock = Clock.systemDefaultZone();
        starter.closeAll();
    }

    @Test
    public void campaignPageShowsItsGoodsAndThePriceLineOfTheCart() {
        // The web page's link opens it so (WebInterface.openMarketing).
        Activity page = starter.start(new Intent(starter.app(), MarketingActivity.class)
                .putExtra(MarketingActivity.CAMP_SEQ_EXTRA, "CP1"));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.marketing_listview);
        TextView priceLine = (TextView) page.findViewById(R.id.marketing_total_price_desc);
        // Both conditions are needed: the rows and the cart's price line can arrive separately,
        // and asserting on either alone could read an empty view; 8000 is the most this poll
        // waits.
        starter.stepUntil(() -> list.getAdapter().getItemCount() >= 5 && priceLine.getText().length() > 0, 8000);
        assertEquals("Fruit week", ((TextView) page.findViewById(R.id.tv_marketing_title)).getText().toString());
        // The whole line text is compared, so any change to the server's amounts or to the app's
        // format string fails here.
        assertEquals("再买99.00元可减30.00元", priceLine.getText().toString());
        // the list's goods row shows its name, and the list's own title row lies under the page's title bar
        starter.run(300);
        // Read only after starter.run(300) has let 300 ms pass, because the sizes and visibility
        // checked below need a finished layout.
        View goods = page.findViewById(R.id.tv_name);
        assertTrue("a goods row shows", goods.isShown() && goods.getHeight() > 0 && ((TextView) goods).getText().length() > 0);
        // getLocationInWindow fills [x, y]; only index 1, the vertical position, is compared.
        int[] bar = new int[2], rows = new int[2];
        page.findViewById(R.id.layout_marketing_title).getLocationInWindow(bar);
        list.getLocationInWindow(rows);
        // Equal tops mean the list starts at the same height as the page's title bar, so the bar
        // is drawn over the list's own header row.
        assertEquals("one title bar: the page's lies over the list's", bar[1], rows[1]);
    }

    @Test
    public void bottomGiftPageListsTheGifts() {
        // The gift is built locally and passed in the intent, so this page loads nothing from the
        // server and its list can be checked right after start.
        GiftInfoItem gift = new GiftInfoItem();
        gift.goodId = "G3201";
        gift.title = "Dish soap 500ml";
        gift.imageUrl = "http://img.shopgo.example/image/G3201_1.png";
        GiftInfo info = new GiftInfo();
        info.giftTitle = "Gift for orders over 99";
        info.giftList = new ArrayList<>();
        info.giftList.add(gift);
        Activity page = starter.start(new Intent(starter.app(), MarketingBottomGiftActivity.class)
                .putExtra(MarketingBottomGiftActivity.GIFT_INFO_KEY, info));
        RecyclerView gifts = (RecyclerView) page.findViewById(R.id.bottom_gift_rv);
        // Exactly one row, matching the single item added to giftList.
        assertEquals(1, gifts.getAdapter().getItemCount());
        android.widget.ImageButton close = page.findViewById(R.id.btn_close);
        // A zero height or a null drawable would mean the button is present in the tree but not
        // visible to the user.
        assertTrue("the close button shows its picture", close.isShown() && close.getHeight() > 0 && close.getDrawable() != null);
        page.findViewById(R.id.btn_close).performClick();
        // Clicking close only starts finishing; isFinishing is checked rather than destruction.
        assertTrue(page.isFinishing());
    }

    @Test
    public void seckillShowsTheSessionTabsAndTheGoodsOfTheSessionOn() {
        // No defaultPage extra is passed, so the screen picks its opening tab itself.
        SeckillActivity seckill = (SeckillActivity) starter.start(new Intent(starter.app(), SeckillActivity.class));
        // The pager lives inside a SeckillFragment whose view may not exist yet, so every step of
        // the chain is null-checked while polling; 5 is the expected number of tabs.
        starter.stepUntil(() -> pager(seckill) != null && pager(seckill).getAdapter() != null
                && pager(seckill).getAdapter().getCount() == 5, 8000);
        // With the clock at 09:00, the 08:00 session is the one running, and the pager is expected
        // to open on index 1.
        assertEquals("the 08:00 session is shown first", 1, pager(seckill).getCurrentItem());
        // seckillList only returns an adapter with more than one item, so this waits for the
        // running session's goods to load.
        starter.stepUntil(() -> seckillList(seckill) != null && seckillList(seckill).getItemCount() > 1, 8000);
    }

    @Test
    public void brandPageShowsTheBrandsGoods() {
        // The list's brand row opens it with the brand's act id.
        Activity brand = starter.start(new Intent(starter.app(), SeckillBrandActivity.class).putExtra("actId", "B1"));
        // The list is read through its adapter, which may be attached only after loading, hence
        // the null check in the poll.
        RecyclerView list = (RecyclerView) brand.findViewById(R.id.rv_list);
        starter.stepUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2, 8000);
        starter.run(300);
        android.widget.Button go = brand.findViewById(R.id.btn_go);
        // The text size in pixels must not exceed the button's inner height, that is its height
        // less top and bottom padding, or the label would be clipped.
        assertTrue("the button's label fits in it: " + go.getText(),
                go.getTextSize() <= go.getHeight() - go.getPaddingTop() - go.getPaddingBottom());
    }

    @Test
    public void takeUpPageShowsTheGoodsWithSimilarOnes() {
        // A row whose button is "马上抢" (button type 1) opens it with the row's goods.
        SeckillMerchandise goods = new SeckillMerchandise();
        // Only the fields the take-up page reads from its "mer" extra are filled; button type 1
        // matches the row that opens this page.
        goods.setSm_seq("G1002");
        goods.setSm_name("Bananas 1kg");
        goods.setSm_price("4.50");
        goods.setSm_pic("http://img.shopgo.example/image/G1002_1.png");
        goods.setAct_seq("S8");
        goods.setButton_type(1);
        Activity takeUp = starter.start(new Intent(starter.app(), SeckillTakeUpActivity.class).putExtra("mer", goods));
        RecyclerView list = (RecyclerView) takeUp.findViewById(R.id.rv_list);
        // At least two rows are expected: the goods passed in plus similar goods loaded for it.
        starter.stepUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2, 8000);
    }

    @Test
    public void aReminderSetsAnAlarmThatOpensTheReminderScreenAndCancellingRemovesIt() {
        // Reminders are tied to a signed-in account, so the test signs in first.
        starter.signIn("13800000001", "abc12345");
        // Registered ahead of time in case the reminder flow plays the notification sound.
        notificationSound();
        // The reminder tab lists the goods of the sessions to come with their "提醒我" button.
        Activity seckill = starter.start(new Intent(starter.app(), SeckillActivity.class).putExtra("defaultPage", 1));
        // Polls the decor view, because the button sits inside a fragment's list that appears only
        // after loading.
        starter.stepUntil(() -> button(seckill.getWindow().getDecorView(), "提醒我") != null, 8000);
        button(seckill.getWindow().getDecorView(), "提醒我").performClick();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) starter.app().getSystemService(Context.ALARM_SERVICE));
        // The alarm is set after the click, possibly after a server round trip, so the test waits
        // for it rather than checking at once.
        starter.stepUntil(() -> !alarms.getScheduledAlarms().isEmpty(), 8000);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        // RTC_WAKEUP means a wall-clock time that wakes the device.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The PendingIntent's saved intent shows where the alarm would deliver.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(SecKillAlarmReceiver.class.getName(), fired.getComponent().getClassName());

        // ShadowAlarmManager only records alarms and never fires them, so the receiver is called
        // directly with the saved intent.
        new SecKillAlarmReceiver().onReceive(starter.app(), fired);
        // getNextStartedActivity takes the first activity intent started from the application
        // since the last call.
        Intent shown = shadowOf(starter.app()).getNextStartedActivity();
        assertEquals(SecKillAlarmActivity.class.getName(), shown.getComponent().getClassName());
        assertTrue(shown.getStringExtra("EXTRA_ALARM_MSG").contains("快去秒杀"));

        // After the reminder is set, the same row's button changes to the cancel label; the test
        // waits for that change.
        starter.stepUntil(() -> button(seckill.getWindow().getDecorView(), "取消提醒") != null, 8000);
        button(seckill.getWindow().getDecorView(), "取消提醒").performClick();
        // Cancelling must remove the alarm from the AlarmManager, not just change the label.
        starter.stepUntil(() -> alarms.getScheduledAlarms().isEmpty(), 8000);
    }

    @Test
    public void shakingWinsGoodsThenACoupon() {
        notificationSound();
        // Only create() and start() run here; resume waits until the sensor exists.
        ActivityController<ShakeActivity> controller = Robolectric.buildActivity(ShakeActivity.class,
                new Intent(starter.app(), ShakeActivity.class)).create().start();
        try {
            ShakeActivity shake = controller.get();
            SensorManager sensors = (SensorManager) shake.getSystemService(Context.SENSOR_SERVICE);
            Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
            // Added before resume(), so the accelerometer is already in the SensorManager when the
            // activity resumes.
            shadowOf(sensors).addSensor(accelerometer);
            controller.resume().visible();

            // The first shake of the run is expected to win goods.
            shakeOnce(sensors, accelerometer);
            starter.stepUntil(() -> result(shake) instanceof ShakeMerchandiseFragment, 8000);

            starter.run(1600); // shakes closer than 1.5 s apart are dropped
            shakeOnce(sensors, accelerometer);
            // The second shake, over 1.5 s later, is expected to win a coupon.
            starter.stepUntil(() -> result(shake) instanceof ShakeCouponFragment, 8000);
        } finally {
            // This controller is not started through starter, so it is taken down here, even when
            // an assertion has failed.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aShakeThatWinsNothingSaysSo() {
        // Every fourth shake of the count wins nothing.
        EncryptedPrefs.getInstance(starter.app()).putInt("num", 4);
        // The shake with its sound would otherwise find no media registered for the notification
        // URI.
        notificationSound();
        ActivityController<ShakeActivity> controller = Robolectric.buildActivity(ShakeActivity.class,
                new Intent(starter.app(), ShakeActivity.class)).create().start();
        try {
            ShakeActivity shake = controller.get();
            SensorManager sensors = (SensorManager) shake.getSystemService(Context.SENSOR_SERVICE);
            Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
            shadowOf(sensors).addSensor(accelerometer);
            controller.resume().visible();

            shakeOnce(sensors, accelerometer);
            String nothing = starter.app().getString(R.string.shake_fail_retry);
            starter.stepUntil(() -> nothing.equals(ShadowToast.getTextOfLatestToast()), 8000);
            // No result fragment is put in the container when nothing is won.
            assertNull(result(shake));
            // The count kept in EncryptedPrefs rises from 4 to 5 even when a shake wins nothing.
            assertEquals("the count goes on", 5, EncryptedPrefs.getInstance(starter.app()).getInt("num"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void seckillShareGoesThroughTheShareSdkAndCopiesTheLink() {
        // Started without extras; the share menu needs only a loaded pager, so any tab count above
        // zero is enough.
        SeckillActivity seckill = (SeckillActivity) starter.start(new Intent(starter.app(), SeckillActivity.class));
        starter.stepUntil(() -> pager(seckill) != null && pager(seckill).getAdapter() != null
                && pager(seckill).getAdapter().getCount() > 0, 8000);
        Toolbar toolbar = (Toolbar) seckill.findViewById(R.id.toolbar);
        // Runs the toolbar's share item as if it had been tapped.
        toolbar.getMenu().performIdentifierAction(R.id.share, 0);
        // Returns the ShareActivity once it has been started, or null after 2000 ms.
        ShareActivity share = starter.runUntil(ShareActivity.class, 2000);
        assertNotNull("the share board opens", share);

        // Picks a platform button; its result comes back through the SDK's callback.
        share.findViewById(R.id.wechat).performClick();
        // One step lets the callback's toast and the board's finish run.
        starter.step();
        // The stand-in reaches no platform: the SDK's callback reports the share as not done, and
        // the board closes.
        assertEquals(starter.app().getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());

        // The first board is finishing, so a new one is opened to test copy link.
        toolbar.getMenu().performIdentifierAction(R.id.share, 0);
        share = starter.runUntil(ShareActivity.class, 2000);
        assertNotNull(share);
        share.findViewById(R.id.copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) starter.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must hold the seckill page's web address.
        assertTrue(clipboard.getText().toString().contains("http://h5.shopgo.example/seckill"));
        assertTrue(share.isFinishing());
    }

    // ---- helpers ----

    /** The phone's notification sound, which the shake plays (the test host has none). */
    private void notificationSound() {
        // ShadowMediaPlayer fails to prepare a data source it has no MediaInfo for; this registers
        // one for the default notification sound's URI.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(starter.app(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo());
    }

    private void shakeOnce(SensorManager sensors, Sensor sensor) {
        // A reading of zero on all axes, then one step, then 60 on each axis: two events with a
        // large jump between them.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{0f, 0f, 0f}).build());
        starter.step();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{60f, 60f, 60f}).build());
    }

    /**
     * Null until a result fragment is placed in the shake result container.
     */
    private static Fragment result(ShakeActivity shake) {
        return shake.getSupportFragmentManager().findFragmentById(R.id.shakeResultLayout);
    }

    private static ViewPager pager(SeckillActivity seckill) {
        // Takes the first SeckillFragment that already has a view; fragments whose view is not yet
        // created are skipped.
        for (Fragment f : seckill.getSupportFragmentManager().getFragments()) {
            if (f instanceof SeckillFragment && f.getView() != null) {
                return (ViewPager) f.getView().findViewById(R.id.pager);
            }
        }
        // Null while no such fragment has a view; the callers poll until it is not null.
        return null;
    }

    private static SeckillAdapter seckillList(Activity activity) {
        List<RecyclerView> lists = new ArrayList<>();
        // Searches the whole window, since the session lists sit in pager pages inside fragments.
        collect(activity.getWindow().getDecorView(), RecyclerView.class, lists);
        for (RecyclerView list : lists) {
            // The first list with a SeckillAdapter holding more than one item is taken; other
            // adapters and lists with one item or none are skipped.
            if (list.getAdapter() instanceof SeckillAdapter && list.getAdapter().getItemCount() > 1) {
                return (SeckillAdapter) list.getAdapter();
            }
        }
        return null;
    }

    private static Button button(View root, String text) {
        List<Button> buttons = new ArrayList<>();
        collect(root, Button.class, buttons);
        for (Button b : buttons) {
            // Only visible buttons whose text matches exactly; contentEquals compares the
            // CharSequence label directly, without turning it into a String first.
            if (b.isShown() && text.contentEquals(b.getText())) return b;
        }
        return null;
    }

    /**
     * Depth-first: the view itself first, then each child in index order, so the list follows the
     * layout's order.
     */
    private static <V extends View> void collect(View view, Class<V> cls, List<V> into) {
        if (cls.isInstance(view)) into.add(cls.cast(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), cls, into);
        }
    }
}
