/*
 * Finds on a laid-out window what a user could not see or touch. faults draws the whole window
 * into a bitmap once, and walk then visits shown views, sending each clickable or texted view to
 * check. check reports a zero size, a place off the window, a touch taken by another view, a text
 * covered by another drawn view, or a text too close to its background colour. touched and drawnAt
 * share topmost, which searches children from last to first just as they stack. tap, dump and name
 * serve tests directly; most and contrast are shared with AppStarter.
 */
package com.calmebex.market.testing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a user finds on a laid-out screen: each shown control (a clickable view) and each shown text
 * that is 0 px, off the screen, covered so that a touch at its middle reaches another view, or
 * drawn in the colour of its background (needs @GraphicsMode(NATIVE)). Views in a scrolling
 * list or pager may lie beyond the screen; those are only checked where they show.
 */
public final class ScreenProbe {

    private ScreenProbe() {
    }

    /** The faults of the shown views of a window's tree, one a line, naming each view. */
    public static List<String> faults(View root) {
        List<String> out = new ArrayList<>();
        // The root must be laid out with a nonzero size, or createBitmap throws; the bitmap is
        // drawn only once and reused for every colour check.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        walk(root, root, screen, out);
        return out;
    }

    private static void walk(View v, View root, Bitmap screen, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        boolean text = v instanceof TextView && shownText((TextView) v).length() > 0;
        // Only controls and views with shown text are checked; plain containers are only walked
        // through.
        if (v.isClickable() || text) check(v, root, screen, text, out);
        if (v.getWidth() == 0 || v.getHeight() == 0) return; // the first empty view is named, not all within
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), root, screen, out);
        }
    }

    private static void check(View v, View root, Bitmap screen, boolean text, List<String> out) {
        String name = name(v);
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            out.add(name + " is " + v.getWidth() + "x" + v.getHeight() + " px");
            return;
        }
        Rect shown = new Rect();
        boolean any = v.getGlobalVisibleRect(shown);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        Rect whole = new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
        Rect window = new Rect(0, 0, root.getWidth(), root.getHeight());
        // Views inside scrolling containers are allowed to lie partly or fully off the window. Any
        // other view must fit wholly inside it.
        if (!scrolled(v) && (!any || !window.contains(whole))) {
            out.add(name + " at " + whole.toShortString() + " lies off the screen " + window.toShortString());
            return;
        }
        // Reached by a scrolled view with nothing on the screen: there is nothing to touch or
        // read, so no further check.
        if (!any || shown.isEmpty()) return;
        int x = shown.centerX(), y = shown.centerY();
        // Clickable views that draw nothing, such as empty overlays, are not tested for touch,
        // since a user would not aim at them.
        if (v.isClickable() && showsAnything(v)) {
            View hit = touched(root, x, y);
            // A clickable view inside this one taking the touch is fine, because the touch still
            // lands within the control.
            if (hit != null && hit != v && !isWithin(hit, v)) out.add(name + " is not reached by a touch: " + name(hit) + " takes it");
        }
        if (text) {
            View top = drawnAt(root, x, y);
            // Nesting either way is allowed, so a text over its own parent's background is not
            // counted as covered.
            if (top != null && top != v && !isWithin(top, v) && !isWithin(v, top)) {
                out.add(name + " is covered by " + name(top));
            } else {
                // An empty EditText shows its hint, so the hint colour is the one tested.
                int colour = ((TextView) v).getText().length() > 0 ? ((TextView) v).getCurrentTextColor() : ((TextView) v).getCurrentHintTextColor();
                int background = most(screen, shown);
                // Below 1.5 the text nearly vanishes: white text on white gives 1.0, while black
                // on white gives 21.
                if (contrast(colour, background) < 1.5) {
                    out.add(name + " is drawn in " + Integer.toHexString(colour) + " on " + Integer.toHexString(background));
                }
            }
        }
    }

    /**
     * Touches the middle of the shown part of a view, as a finger would (down, then up, through its
     * window), and runs what the touch set going. Fails where nothing of the view shows.
     */
    public static void tap(View v) {
        Rect shown = new Rect();
        if (v == null || !v.isShown() || !v.getGlobalVisibleRect(shown) || shown.isEmpty()) {
            throw new AssertionError((v == null ? "no view" : name(v)) + " is not on the screen to touch");
        }
        // Down and up share one timestamp and the middle of the shown part, so the view sees a tap
        // and not a move or a long press.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, shown.centerX(), shown.centerY(), 0);
            // Dispatched through the root, so any view laid over the target gets the touch first,
            // just as it would with a finger.
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        // Runs what the touch posted to the main looper, such as the click itself.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view and where it lies, as a line of the dump. */
    public static String dump(View root) {
        StringBuilder b = new StringBuilder();
        dump(root, "", b);
        return b.toString();
    }

    private static void dump(View v, String indent, StringBuilder b) {
        // GONE views and their children are left out; INVISIBLE ones are still listed, with a
        // mark.
        if (v.getVisibility() == View.GONE) return;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        b.append(indent).append(name(v)).append(' ').append(new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight()).toShortString());
        if (v.getVisibility() == View.INVISIBLE) b.append(" invisible");
        if (v.isClickable()) b.append(" clickable");
        if (v instanceof TextView && shownText((TextView) v).length() > 0) b.append(" \"").append(shownText((TextView) v)).append('"');
        b.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ", b);
        }
    }

    private static String shownText(TextView v) {
        // The hint is used only for an EditText with empty text; other text views give their own
        // text.
        CharSequence t = v.getText().length() > 0 || !(v instanceof EditText) ? v.getText() : v.getHint();
        return t == null ? "" : t.toString().trim();
    }

    static String name(View v) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                // Ids without a resource name make getResourceEntryName throw, so the number
                // stands in for the name.
                id = "#" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = "#" + v.getId();
            }
        }
        String t = v instanceof TextView && shownText((TextView) v).length() > 0 ? " '" + shownText((TextView) v) + "'" : "";
        return v.getClass().getSimpleName() + id + t;
    }

    /** Whether a scrolling list, pager or scroll view holds the view: it may lie beyond the screen. */
    private static boolean scrolled(View v) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            // Class names are matched as substrings so that library containers, and subclasses
            // named alike, count without depending on their classes.
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView
                    || p.getClass().getName().contains("RecyclerView") || p.getClass().getName().contains("ViewPager")
                    || p.getClass().getName().contains("ScrollView") || p.getClass().getName().contains("Pull")) {
                return true;
            }
        }
        return false;
    }

    private static boolean isWithin(View inner, View outer) {
        for (View p = inner; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == outer) return true;
        }
        return false;
    }

    /** The view a touch at (x, y) of the window goes to: the topmost clickable view there. */
    private static View touched(View root, int x, int y) {
        return topmost(root, x, y, v -> v.isClickable() || v.isLongClickable());
    }

    /** The topmost view drawn at (x, y): one with a background, a text or a picture there. */
    private static View drawnAt(View root, int x, int y) {
        return topmost(root, x, y, ScreenProbe::draws);
    }

    /** The topmost shown view at (x, y) that passes the test, as the window stacks them. */
    private static View topmost(View v, int x, int y, Predicate<View> test) {
        if (v.getVisibility() != View.VISIBLE || !contains(v, x, y)) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // The last child is drawn on top, so it is asked first; the deepest passing view wins
            // over its ancestors.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View hit = topmost(g.getChildAt(i), x, y, test);
                if (hit != null) return hit;
            }
        }
        return test.test(v) ? v : null;
    }

    /** Whether a view draws a background, a text or a picture of its own. */
    private static boolean draws(View v) {
        return shows(v.getBackground())
                || v instanceof TextView && shownText((TextView) v).length() > 0
                || v instanceof ImageView && shows(((ImageView) v).getDrawable());
    }

    /** Whether a view or a shown view within it draws something: what a user aims at. */
    private static boolean showsAnything(View v) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (draws(v)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (showsAnything(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    private static boolean shows(Drawable d) {
        // A fully transparent ColorDrawable draws nothing, so a view that has one counts as having
        // no background.
        return d != null && !(d instanceof ColorDrawable && ((ColorDrawable) d).getAlpha() == 0);
    }

    private static boolean contains(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Uses window coordinates, the same as the location check in check; the right and bottom
        // edges are excluded.
        return x >= at[0] && x < at[0] + v.getWidth() && y >= at[1] && y < at[1] + v.getHeight();
    }

    /** The colour that most pixels of the part r of a drawn bitmap have. */
    static int most(Bitmap screen, Rect r) {
        Map<Integer, Integer> counts = new HashMap<>();
        // An empty or wholly off-bitmap rectangle returns 0. Ties go to the colour that first
        // reached the top count, scanning column by column.
        int best = 0, colour = 0;
        for (int x = Math.max(0, r.left); x < Math.min(screen.getWidth(), r.right); x++) {
            for (int y = Math.max(0, r.top); y < Math.min(screen.getHeight(), r.bottom); y++) {
                int n = counts.merge(screen.getPixel(x, y), 1, Integer::sum);
                if (n > best) {
                    best = n;
                    colour = screen.getPixel(x, y);
                }
            }
        }
        return colour;
    }

    /** The contrast ratio, 1 to 21, of two colours. */
    static double contrast(int a, int b) {
        double la = luminance(a), lb = luminance(b);
        // The 0.05 keeps the ratio finite: luminance 1 against 0 gives 1.05 / 0.05 = 21, and equal
        // colours give 1.
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int color) {
        double l = 0;
        double[] weights = {0.2126, 0.7152, 0.0722};
        int[] channels = {(color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF};
        for (int i = 0; i < 3; i++) {
            double c = channels[i] / 255.0;
            // Each channel is linearised before weighting and alpha is ignored: a mid grey channel
            // of 0.5 becomes about 0.214, and low values below 0.03928 are simply divided by
            // 12.92.
            l += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return l;
    }
}
