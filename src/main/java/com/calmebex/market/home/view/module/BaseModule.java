/*
 * Base for home modules: the constructor runs three empty init hooks, the first bindData call
 * creates and attaches the subclass's view, and each call turns the given pairs into a map for the
 * subclass's bindData. The other methods are shared helpers: separator flags worked out from the
 * blank and block settings and the view's position in its parent, dp and design-width scaling,
 * Fresco image loading, text and typeface binding, and click wiring that tags views with a
 * HomeBanner.
 */
package com.calmebex.market.home.view.module;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Pair;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.home.bean.HomeBanner;
import com.calmebex.market.track.bean.HomeModuleBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

/**
 * A module of the home page: it inflates its view into the home content layout once, then binds
 * the elements that HomeView builds from a block ("data" entry). Clicks on its pictures and texts
 * are handed to the home page's click listener with a HomeBanner (type and content) as the view's
 * tag, the way the home page routes a banner click.
 */
public abstract class BaseModule {

    private final Context context;
    private final LayoutInflater inflater;
    private final Typeface[] typefaces;
    private final ViewGroup parent;
    private final int pageId;
    private final View.OnClickListener listener;
    /**
     * Owned by this module and handed out by getExtras.
     */
    private final Map<String, Object> extras = new HashMap<>();
    /**
     * Set from outside; until setPersistent runs it stays null, so reads return null and writes
     * are dropped.
     */
    private Map<String, Object> persistent;
    private boolean useBlock;
    private boolean blank;
    /**
     * Null until the first bindData builds it.
     */
    private View view;

    public BaseModule(Context context, LayoutInflater inflater, Typeface[] typefaces, ViewGroup parent,
                      int pageId, View.OnClickListener listener) {
        this.context = context;
        this.inflater = inflater;
        this.typefaces = typefaces;
        this.parent = parent;
        this.pageId = pageId;
        this.listener = listener;
        // These hooks run inside the superclass constructor, before a subclass's own field
        // initializers, so an override sees those fields still unset.
        initViews();
        initModule();
        initHolder();
    }

    /** Sets up what createView needs; runs in the constructor (a module overrides one of the three). */
    protected void initViews() {
    }

    protected void initModule() {
    }

    protected void initHolder() {
    }

    /** Closes what the module shows over the page (a floating advert's dialog). */
    protected void dismissDialog() {
    }

    /** Inflates the module's view (not attached). */
    protected abstract View createView(LayoutInflater inflater, ViewGroup parent);

    /** Binds the named values that HomeView hands in ("data": the elements). */
    protected abstract void bindData(Map<String, Object> data);

    /**
     * Creates the view on first use, adds it to the home content layout and binds the values.
     * isBlank tells that a blank space stands before the module.
     */
    @SafeVarargs
    public final void bindData(boolean isBlank, Pair<String, Object>... values) {
        // Stored on every call, so the separator queries follow the latest bind.
        blank = isBlank;
        if (view == null) {
            // If createView returns null, the field stays null and the next bind tries again.
            view = createView(inflater, parent);
            // With no parent the view is built but not attached, which makes isFirstModule report
            // true.
            if (view != null && parent != null) {
                parent.addView(view);
            }
        }
        // A fresh map is made on each call; with duplicate keys the last pair wins, so (data, a)
        // then (data, b) gives data=b.
        Map<String, Object> data = new HashMap<>();
        if (values != null) {
            for (Pair<String, Object> value : values) {
                data.put(value.first, value.second);
            }
        }
        // The subclass is called even when no view could be made.
        bindData(data);
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getLayoutInflater() {
        return inflater;
    }

    public View getView() {
        return view;
    }

    public int getPageId() {
        return pageId;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    /** Values kept across home page refreshes (e.g. what a floating advert already showed). */
    public void setPersistent(Map<String, Object> persistent) {
        this.persistent = persistent;
    }

    public String getStoredValue(String key) {
        Object v = persistent == null ? null : persistent.get(key);
        // Any stored object comes back as its String.valueOf text.
        return v == null ? null : String.valueOf(v);
    }

    public void putStoredValue(String key, String value) {
        if (persistent != null) {
            persistent.put(key, value);
        }
    }

    /** Whether the block has its own title floor above the module. */
    public void setUseBlock(boolean useBlock) {
        this.useBlock = useBlock;
    }

    public boolean hasTitle() {
        return useBlock;
    }

    /** Whether the module is the first of the home content (nothing above it). */
    public boolean isFirstModule() {
        // Index 0, not being attached (-1), or having no parent or view all count as first.
        return parent == null || view == null || parent.indexOfChild(view) <= 0;
    }

    public boolean isFirst() {
        return isFirstModule();
    }

    /** A separator line is drawn above the module unless a blank space or title already separates it. */
    public boolean isSeparatorEnabled() {
        return !blank;
    }

    public boolean isSeparatorSuppressed() {
        return blank || useBlock;
    }

    public boolean isSeparatorHidden() {
        // Example: not blank, no title and at index 2 gives false here and true from
        // needsSeparator; at index 0 both results flip.
        return isSeparatorSuppressed() || isFirstModule();
    }

    public boolean isBodySeparatorHidden() {
        return useBlock;
    }

    public boolean isBodySeparatorSkipped() {
        return isBodySeparatorHidden();
    }

    public boolean needsSeparator() {
        // Gives the same result as !isSeparatorHidden: being blank, having a block title or being
        // in first position each rules the separator out.
        return isSeparatorEnabled() && !isFirstModule() && !hasTitle();
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds to the nearest value: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public int toPixels(float dp) {
        return dpToPx(dp);
    }

    /** A size of the 750 px wide design, scaled to the screen width. */
    public int scaleSize(float designPx) {
        // Example: 100 design px on a 1080 px wide screen gives 100 * 1080 / 750 = 144, rounded by
        // the added 0.5.
        return (int) (designPx * context.getResources().getDisplayMetrics().widthPixels / 750f + 0.5f);
    }

    public void loadImage(SimpleDraweeView target, String url) {
        if (target == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // An empty URL clears the picture, so a reused view does not keep showing the last
            // one.
            target.setImageURI((Uri) null);
            return;
        }
        // Passing the old controller lets Fresco reuse it, and animated images start on their own.
        target.setController(Fresco.newDraweeControllerBuilder().setUri(Uri.parse(url))
                .setOldController(target.getController()).setAutoPlayAnimations(true).build());
    }

    /** The typeface of index, or null (the default) when the home page gave none. */
    public Typeface getTypeface(int index) {
        return typefaces != null && index >= 0 && index < typefaces.length ? typefaces[index] : null;
    }

    /** The fonts that the home page loads, by their index in its typeface array. */
    public enum TypefaceIndex {
        /**
         * The ordinal is the array index, so the constants must stay in the same order the
         * typefaces array uses.
         */
        ROBOTO_LIGHT
    }

    /** Gives the view the font (when the home page loaded it) and returns the view. */
    public TextView applyTypeface(TextView view, TypefaceIndex index) {
        Typeface typeface = getTypeface(index.ordinal());
        if (view != null && typeface != null) {
            view.setTypeface(typeface);
        }
        return view;
    }

    protected TextView makeTitleBold(TextView view) {
        if (view != null) {
            view.getPaint().setFakeBoldText(true);
        }
        return view;
    }

    public void setText(TextView view, String text, int color) {
        setColoredText(view, text, color);
    }

    /** Text with a colour (#rrggbb, else the view's own) and, when given, a typeface index. */
    public void setColoredText(TextView view, String text, int color) {
        if (view == null) {
            return;
        }
        // Null text shows as empty; a colour of 0 leaves the view's own colour, so fully
        // transparent black, which is also 0, is never applied.
        view.setText(text == null ? "" : text);
        if (color != 0) {
            view.setTextColor(color);
        }
    }

    public static int parseColor(String color, int def) {
        try {
            // Empty input, or a string that Color.parseColor rejects such as "#12", yields def.
            return TextUtils.isEmpty(color) ? def : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return def;
        }
    }

    /**
     * Text with a colour (0 keeps the view's) and the typeface of the first index given, when the
     * home page loaded one of that index.
     */
    public void bindText(TextView view, String text, int color, int... typefaceIndexes) {
        setColoredText(view, text, color);
        // Only the first index is used; if its typeface is missing, the view keeps the one it had.
        if (view != null && typefaceIndexes != null && typefaceIndexes.length > 0
                && getTypeface(typefaceIndexes[0]) != null) {
            view.setTypeface(getTypeface(typefaceIndexes[0]));
        }
    }

    public void setStyledText(TextView view, String text, int color, int... typefaceIndexes) {
        bindText(view, text, color, typefaceIndexes);
    }

    public void setTextWithStyles(TextView view, String text, int color, int... typefaceIndexes) {
        bindText(view, text, color, typefaceIndexes);
    }

    /**
     * A click on view opens the target (banner type and content) through the home page's click
     * listener; the module bean goes with it for tracking.
     */
    public void bindClick(View view, int type, String content, HomeModuleBean bean) {
        // Index -1 marks a click that has no position.
        setIndexedClickAction(view, type, content, bean, false, -1);
    }

    public void setClickAction(View view, int type, String content, HomeModuleBean bean) {
        bindClick(view, type, content, bean);
    }

    public void setClickActionWithFlag(View view, int type, String content, HomeModuleBean bean, Boolean flag) {
        setIndexedClickAction(view, type, content, bean, flag, -1);
    }

    public void setIndexedClickAction(View view, int type, String content, final HomeModuleBean bean,
                                      Boolean flag, int index) {
        if (view == null) {
            return;
        }
        // A new banner is made on each call, carrying the type, content, index and the bean's
        // titles.
        final HomeBanner banner = new HomeBanner();
        banner.setType(type);
        banner.setContent(content);
        banner.setIndex(index);
        if (bean != null) {
            banner.setTitle(bean.title);
            banner.setParentTitle(bean.parentTitle);
        }
        // Types 6 and 7 each get their own search-from type; other types get none.
        if (type == 6) {
            banner.setSearchFromType("4");
        } else if (type == 7) {
            banner.setSearchFromType("7");
        }
        // The tag is also set now, so code that reads it before any click already finds the
        // banner.
        view.setTag(banner);
        view.setOnClickListener(new ModuleClickListener(listener, banner));
    }

    /** Puts the banner back as the tag (a recycled view may carry another) and routes the click. */
    static final class ModuleClickListener implements View.OnClickListener {
        private final View.OnClickListener target;
        private final HomeBanner banner;

        ModuleClickListener(View.OnClickListener target, HomeBanner banner) {
            this.target = target;
            this.banner = banner;
        }

        @Override
        public void onClick(View v) {
            // The tag is restored before delegating, so the target always finds this banner as the
            // view's tag, whatever was set since; a null target makes the click do nothing.
            v.setTag(banner);
            if (target != null) {
                target.onClick(v);
            }
        }
    }
}
