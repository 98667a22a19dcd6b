/*
 * Drives the app under Robolectric the way a device would. The constructor prepares the shared
 * process state, start builds one activity from an explicit intent, and step moves the main looper
 * forward in 100 ms slices, starts every activity the app asked for and destroys the ones that
 * finished. The started list is the shared state: top, startedClasses and closeAll read it, and
 * only closeAll empties it. run, runUntil and stepUntil repeat step under a limit of app time,
 * while await waits in real time and leaves the clock alone. The static helpers read texts,
 * contrast and pictures off laid-out views.
 */
package com.calmebex.market.testing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.home.activity.MainActivity;
import com.calmebex.market.utils.Utils;
import com.calmebex.stub.ApiServer;
import com.torsano.lib.core.cache.EncryptedPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would under Robolectric: the API stand-in server (ApiServer.shared(),
 * the JVM's HTTP proxy), the Dev environment (the setting the app reads: the stored environment
 * code, 1 = Dev), the launcher activity resolved from the manifest's MAIN/LAUNCHER intent, then
 * every activity the running ones start, built from its intent. Time on the main looper moves in
 * steps of 100 ms with short real pauses, so the network answers can arrive in between. Each step
 * destroys the activities that finished (pause, stop, destroy), as Android does.
 */
public final class AppStarter {

    /** Environment code the app reads at first use of its config: 1 = Dev (plain http). */
    public static final int DEV = 1;

    private final Application app;
    /**
     * Controllers in the order their activities started. Finished and destroyed ones stay in the
     * list, so top scans from the end for a live one, and startedClasses reports the whole
     * history.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /**
     * Public so tests can read server.log; callers lock the log while reading it, as stepUntil and
     * StartApp do.
     */
    public final ApiServer server;

    public AppStarter() throws IOException {
        server = ApiServer.shared();
        app = RuntimeEnvironment.getApplication();
        // The host gives the app no native-library folder, which Fresco's SoLoader needs (it finds no
        // library there), so the app's Fresco set-up failed in FNApplication.onCreate: run it again.
        app.getApplicationInfo().nativeLibraryDir = new File(app.getCacheDir(), "lib").getPath();
        Utils.initFrescoCache(app);
        // A new process of the app: no main screen runs yet (the flag is static, and the tests
        // share one JVM).
        MainActivity.isRunning = false;
        // nor a chat user in memory (the chat keeps it in a static holder)
        com.calmebex.moumou.global.MMAdminUser.get().clear();
        // The key is the environment key prefix joined with the environment name. It must be
        // written before any activity starts, so the app's first read of its config already sees
        // Dev.
        EncryptedPrefs.getInstance(app).putInt(AppConfig.PrefKeys.apiEnvironmentKey + AppConfig.ApiUrls.environmentName, DEV);
    }

    public Application app() {
        return app;
    }

    /** The launcher intent, resolved from the manifest. */
    public Intent launcherIntent() {
        // setPackage keeps the lookup to this app's own manifest, so a launcher of another package
        // can never be picked.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        if (info == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        // Setting the class name makes the intent explicit, which start needs because it loads the
        // activity class from getComponent().
        return main.setClassName(info.activityInfo.packageName, info.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Starts the launcher and follows the started activities for up to maxMillis of app time. */
    public Activity launch(long maxMillis) {
        start(launcherIntent());
        return run(maxMillis);
    }

    /** Builds the activity of this intent, as Android would, and sets it up (create, start, resume). */
    public Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, post-create and resume and makes the window visible, so
            // the returned activity is laid out and can be probed at once.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            // Recorded before returning, so a step that follows sees this activity when it looks
            // for finished ones.
            started.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("started activity is not in the build: " + intent.getComponent(), e);
        }
    }

    /**
     * Lets app time pass for up to maxMillis (in 100 ms steps, with a real pause each step for the
     * network), starting each activity the app starts. Returns the top activity.
     */
    public Activity run(long maxMillis) {
        // The limit is rounded up to whole steps: maxMillis 250 runs steps at t = 0, 100 and 200,
        // which is 300 ms of app time.
        for (long t = 0; t < maxMillis; t += 100) {
            step();
        }
        return top();
    }

    /** Like run, but stops as soon as the top activity is of the given class. */
    public <A extends Activity> A runUntil(Class<A> cls, long maxMillis) {
        for (long t = 0; t < maxMillis; t += 100) {
            // The class is checked before each step, so an activity already on top returns without
            // moving the clock.
            if (cls.isInstance(top())) return cls.cast(top());
            step();
        }
        // One last check after the final step; null means the class never reached the top within
        // the time.
        return cls.isInstance(top()) ? cls.cast(top()) : null;
    }

    /**
     * One step: 100 ms of app time, a real pause for network answers, then the started activities;
     * last, the activities that finished are destroyed, as the host does.
     */
    public void step() {
        // idleFor moves the clock and runs tasks that come due. The real sleep lets background
        // threads such as network calls post their answers, and idle() then runs those answers
        // without moving the clock any further.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        // getNextStartedActivity removes each intent from the queue, so every start is handled
        // once, including starts made by activities built in this same loop.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // Intents with no component, such as ones meant for other apps, are dropped, since
            // there is no class to build.
            if (next.getComponent() == null) continue;
            start(next);
        }
        for (int i = 0; i < started.size(); i++) {
            ActivityController<? extends Activity> c = started.get(i);
            // Destroyed activities are skipped, so a controller is never torn down twice across
            // steps.
            if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    /**
     * Waits in real time (up to realMillis) until the condition holds, running what the main looper
     * has due now but moving no app time: background work (network answers, image loads) finishes
     * before the app's own timers fire.
     */
    public boolean await(java.util.function.BooleanSupplier condition, long realMillis) {
        long end = System.currentTimeMillis() + realMillis;
        // Polls every 20 ms of real time and runs only what is due now. An interrupt ends the wait
        // at once with false.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /**
     * Steps until the condition holds; fails after maxMillis of app time, naming what the top
     * screen shows and the last calls to the server.
     */
    public void stepUntil(java.util.function.BooleanSupplier done, long maxMillis) {
        // The condition is checked before every step: 8000 ms allows up to 80 steps and ends early
        // once it holds.
        for (long t = 0; t < maxMillis && !done.getAsBoolean(); t += 100) {
            step();
        }
        if (!done.getAsBoolean()) {
            String calls;
            synchronized (server.log) {
                // The last up to four calls: with 10 logged entries this is the sublist from index
                // 6 to 10, and with 2 it is both.
                calls = server.log.subList(Math.max(0, server.log.size() - 4), server.log.size()).toString();
            }
            // The message shows the top screen's visible texts, or [] when nothing was ever
            // started.
            throw new AssertionError("timed out on " + (top() == null ? "[]" : visibleTexts(top())) + " after " + calls);
        }
    }

    /** A starter whose member signed in afresh through the sign-in screen, with no screen left open. */
    public static AppStarter signedIn(String user, String password) throws IOException {
        AppStarter starter = new AppStarter();
        // Clears the stored account first, so the sign-in screen runs from scratch rather than
        // skipping ahead with a member left from before.
        com.calmebex.market.application.FNApplication.getInstance().getAccount().reset();
        starter.signIn(user, password);
        starter.closeAll();
        return starter;
    }

    /**
     * Signs in through the app's own sign-in screen (account/auth/activity LoginActivity) with a member of
     * the server's data, and returns the screen once it closes.
     */
    public Activity signIn(String user, String password) {
        Activity login = start(new Intent(app, com.calmebex.market.account.auth.activity.LoginActivity.class));
        // Three steps, 300 ms, give the sign-in screen time to finish its start-up before the
        // fields are filled.
        run(300);
        ((android.widget.EditText) login.findViewById(com.calmebex.market.R.id.username)).setText(user);
        ((android.widget.EditText) login.findViewById(com.calmebex.market.R.id.password)).setText(password);
        login.findViewById(com.calmebex.market.R.id.login).performClick();
        // The screen finishes only after the server accepts the member. If it is still open after
        // 80 steps, stepUntil fails with the texts shown, such as an error message.
        stepUntil(login::isFinishing, 8000);
        return login;
    }

    /** The activity on top: the last started one that is not finishing. */
    public Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity a = started.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        // If every activity is finishing, it falls back to the newest one; it is null only when
        // nothing has started.
        return started.isEmpty() ? null : started.get(started.size() - 1).get();
    }

    /** Closes every activity started so far (as leaving the app would), e.g. before a new start. */
    public void closeAll() {
        // Newest first, as a back stack unwinds; already destroyed activities are skipped.
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = started.get(i);
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        started.clear();
        // Runs what the teardown posted, and then throws away any activity starts it queued, so
        // the next step does not revive the closed screens.
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop starts of the closed activities
        }
    }

    /** The classes of the activities started so far, in order. */
    public List<String> startedClasses() {
        List<String> names = new ArrayList<>();
        for (ActivityController<? extends Activity> c : started) names.add(c.get().getClass().getName());
        return names;
    }

    /** The texts shown on the activity's screen, top to bottom as laid out in the view tree. */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The texts shown in a view tree (a dialog's window, a fragment's view...). */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, so its children are not read.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Texts are trimmed, and blank or whitespace-only ones are left out; the order is
            // depth first, in child index order.
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /**
     * The texts shown over a row as laid out: those of the shown text views of its window whose
     * middle lies inside the row on the screen (a row's own label or one laid over it).
     */
    public static List<String> textsOver(View row) {
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        // Screen coordinates of the row. For a 480x100 row at (0,200) the box is
        // (0,200)-(480,300), so a text view at (10,240) sized 100x20, with its middle at (60,250),
        // counts.
        android.graphics.Rect box = new android.graphics.Rect(at[0], at[1], at[0] + row.getWidth(), at[1] + row.getHeight());
        List<String> out = new ArrayList<>();
        // Starts from the root view so that views laid over the row from other branches of the
        // tree are included.
        collectOver(row.getRootView(), box, out);
        return out;
    }

    private static void collectOver(View v, android.graphics.Rect box, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            // Rect.contains includes the left and top edges and excludes the right and bottom
            // ones, so a middle exactly on the row's bottom edge is not counted.
            if (box.contains(at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2)) out.add(((TextView) v).getText().toString().trim());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collectOver(((ViewGroup) v).getChildAt(i), box, out);
        }
    }

    /**
     * How well a text view's text stands out from its background as drawn (needs
     * @GraphicsMode(NATIVE)): the contrast ratio, 1 to 21, of its text colour to the colour most
     * of its pixels have.
     */
    public static double contrast(TextView v) {
        // The view must already be laid out with a nonzero size; Bitmap.createBitmap rejects a
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        // A white start means a transparent background reads as white, as it would over a white
        // window.
        bitmap.eraseColor(0xFFFFFFFF);
        v.draw(new Canvas(bitmap));
        // The most common colour of the whole view is taken as its background, since the glyphs
        // usually cover fewer pixels than the space around them.
        int background = ScreenProbe.most(bitmap, new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
        return ScreenProbe.contrast(v.getCurrentTextColor(), background);
    }

    /** Draws the activity's screen into a PNG file (needs @GraphicsMode(NATIVE)). */
    public static void writeScreen(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A decor view that was never laid out gets 480x800 and is measured and laid out at that
        // size before drawing.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Writes the visible texts, one a line, after a header naming the activity. */
    public static void writeTexts(Activity activity, List<String> history, File txt) throws IOException {
        txt.getParentFile().mkdirs();
        try (PrintWriter w = new PrintWriter(txt, "UTF-8")) {
            // The history comes first, so the file shows the whole path of activities and not only
            // the top one.
            w.println("activities: " + history);
            w.println("top: " + activity.getClass().getName());
            for (String t : visibleTexts(activity)) w.println(t);
        }
    }
}
