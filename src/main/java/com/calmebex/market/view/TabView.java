/*
 * A checkable tab made of an icon and a single-line marquee label whose look follows its checked
 * state. The icon and label colors come either from drawables and colors passed in, or from a
 * banner whose pictures are loaded through the injected loader into off-screen image views.
 * State-list drawables and color lists let the pressed and checked states pick the look.
 * setChecked replaces them with one plain drawable and color, then notifies the public listener
 * followed by the widget listener. setLoader must be called before setBanner, which uses the
 * loader without a null check.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.home.bean.HomeBanner;
import com.calmebex.market.home.bean.Pic;

/**
 * 字体颜色选择器，文本未选中、按下、已选时颜色不同<br/>
 * 图片选择器
 */
public class TabView extends LinearLayout implements Checkable {

    private boolean checked;//是否为被选中状态

    private TextView tabName;
    private ImageView tabImage;

    Drawable normalDrawable;//普通状态下的图片
    Drawable checkedDrawable;//选中或按下时的图片
    Drawable currentNormalDrawable;
    Drawable currentCheckedDrawable;

    Context context;

    /**
     * Plain colors that setChecked and setBanner apply; applying one replaces the color list built
     * by setTextColors.
     */
    private int uncheckedTextColor;
    private int checkedTextColor;

    /**
     * These image views are never added to the layout; setBanner only uses them as targets for
     * image loads.
     */
    private ImageView normalImageView;
    private ImageView pressedImageView;
    private com.lidroid.xutils.BitmapUtils imageLoader;

    /**
     * Inflates tab_item_view into this layout and looks up the icon and label, which every setter
     * below relies on.
     */
    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        normalImageView = new ImageView(context);
        pressedImageView = new ImageView(context);
        initViews(LayoutInflater.from(context).inflate(R.layout.tab_item_view, this));
    }

    /**
     * Skips inflation and leaves context unset, so tabImage, tabName and context stay null; only
     * the attribute constructor builds the child views.
     */
    public TabView(Context context) {
        super(context);
        normalImageView = new ImageView(context);
        pressedImageView = new ImageView(context);
    }

    private void initViews(View view) {
        tabImage = (ImageView) view.findViewById(R.id.imageview);
        tabName = (TextView) view.findViewById(R.id.textview);
        // Default label colors are medium grey when idle and the primary color when pressed,
        // focused or checked.
        setTextColors(context.getResources().getColor(R.color.color_medium_grey), context.getResources().getColor(R.color.app_color_primary), context.getResources().getColor(R.color.app_color_primary), context.getResources().getColor(R.color.app_color_primary));
        tabName.setSingleLine();
        // Single line plus marquee keeps long titles on one row instead of wrapping them.
        tabName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        view.setOnClickListener(new TabClickListener(this));
    }

    public void setLoader(com.lidroid.xutils.BitmapUtils imageLoader) {
        this.imageLoader = imageLoader;
    }

    public ImageView getTabImage() {
        return tabImage;
    }

    public TextView getTabName() {
        return tabName;
    }

    final void setImageDrawable(final Drawable drawable) {
        tabImage.setImageDrawable(drawable);
    }

    public void setText(final int resid) {
        tabName.setText(resid);
    }

    public void setText(String text) {
        tabName.setText(text);
    }

    /**
     * The state list is set first, then updateImage replaces it with the plain drawable for the
     * current checked state. The state list stays only when that drawable is null. Example: an
     * unchecked tab with a non-null normal drawable shows that normal drawable.
     */
    public void setDrawables(Drawable normal, Drawable selected) {
        normalDrawable = normal;
        currentNormalDrawable = normal;
        checkedDrawable = selected;
        currentCheckedDrawable = selected;
        getTabImage().setImageDrawable(createStateDrawable(normalDrawable, checkedDrawable));
        updateImage(normalDrawable, selected);
    }

    /**
     * Only the normal and selected colors are kept as plain colors for setChecked; the pressed and
     * focused colors exist only in the color list.
     */
    public void setTextColors(final int normalColor, final int pressedColor, final int focusedColor, final int selectedColor) {
        uncheckedTextColor = normalColor;
        checkedTextColor = selectedColor;
        getTabName().setTextColor(createTextColorList(normalColor, pressedColor, focusedColor, selectedColor));
    }

    /**
     * Does nothing when the banner or its picture is null, so the title and colors are applied
     * only when a picture is present. Each non-null picture path is loaded into its off-screen
     * image view with a callback bound to this tab.
     */
    public void setBanner(final HomeBanner banner) {
        if (banner != null) {
            Pic pic = banner.getPic();
            if (pic != null) {
                if (pic.getNormal() != null) {
                    imageLoader.display(normalImageView, banner.getPic().getNormal(), new TabNormalImageCallback(this));
                }
                if (pic.getPressed() != null) {
                    imageLoader.display(pressedImageView, banner.getPic().getPressed(), new TabCheckedImageCallback(this));
                }
                setText(banner.getTitle());
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                // The idle color stays a fixed grey and the banner color is used for every other
                // state.
                if (banner.getColor() != null && banner.getColor().length() > 0) {
                    setTextColors(Color.parseColor("#ff777777"), Color.parseColor(banner.getColor()), Color.parseColor(banner.getColor()), Color.parseColor(banner.getColor()));
                }
                // Overwrites the new color list with the plain color for the current state,
                // matching what setChecked would show.
                if (isChecked()) {
                    getTabName().setTextColor(checkedTextColor);
                } else {
                    getTabName().setTextColor(uncheckedTextColor);
                }
            }
        }
    }

    /**
     * A null drawable for the current state leaves the image view unchanged.
     */
    final void updateImage(final Drawable normalDrawable, final Drawable selectedDrawable) {
        if (isChecked()) {
            if (selectedDrawable != null) {
                getTabImage().setImageDrawable(selectedDrawable);
            }
        } else {
            if (normalDrawable != null) {
                getTabImage().setImageDrawable(normalDrawable);
            }
        }
    }

    /**
     * Creates a drawable for use as the icon
     *
     * @param normal	The drawable to use for the default, non pressed state.
     * @param pressed	The drawable to use for the pressed and checked states.
     */
    final StateListDrawable createStateDrawable(final Drawable normal, final Drawable pressed) {
        // StateListDrawable uses the first entry that matches, so the empty state set must come
        // last as the fallback; the checked and pressed states share one drawable.
        final StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[] { android.R.attr.state_checked }, pressed);
        bg.addState(new int[] { android.R.attr.state_pressed }, pressed);
        bg.addState(new int[] {}, normal);
        // Bounds span the intrinsic size; the 1.0 factor leaves it unscaled.
        bg.setBounds(0, 0, (int) (1.0f * bg.getIntrinsicWidth()), (int) (1.0f * bg.getIntrinsicHeight()));
        return bg;
    }

    private ColorStateList createTextColorList(final int normal, final int pressed, final int focused, final int selected) {
        // Colors line up with the states below index by index, and the first matching state wins,
        // so pressed beats checked and checked beats focused. Example: a tab that is pressed while
        // checked shows pressedColor.
        int[] colors = new int[] { pressed, selected, focused, normal };
        int[][] states = new int[4][];
        states[0] = new int[] { android.R.attr.state_pressed };
        states[1] = new int[] { android.R.attr.state_checked };
        states[2] = new int[] { android.R.attr.state_focused };
        states[3] = new int[0];
        return new ColorStateList(states, colors);
    }

    @Override
    public void setChecked(final boolean checked) {
        // Runs only on an actual change, so repeated calls fire no listener. The plain drawable
        // and color replace any state lists set earlier.
        if (this.checked != checked) {
            this.checked = checked;
            if (this.checked) {
                getTabImage().setImageDrawable(checkedDrawable);
                getTabName().setTextColor(checkedTextColor);
            } else {
                getTabImage().setImageDrawable(normalDrawable);
                getTabName().setTextColor(uncheckedTextColor);
            }
            if (checkedChangeListener != null)
                checkedChangeListener.onCheckedChanged(this, this.checked);
            if (checkedChangeWidgetListener != null)
                checkedChangeWidgetListener.onCheckedChanged(this, this.checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // Only moves a tab from unchecked to checked; a checked tab stays checked.
        if (!isChecked())
            setChecked(!checked);
    }

    /**
     * Interface definition for a callback to be invoked when the checked state changed.
     */
    public interface OnCheckedChangeListener {
        /**
         * Called when the checked state has changed.
         * 
         * @param view	The view on which the state where changed.
         * @param checkedId	The checked state which has changed.
         */
        public void onCheckedChanged(TabView view, boolean checkedId);
    }

    private OnCheckedChangeListener checkedChangeListener;
    private OnCheckedChangeListener checkedChangeWidgetListener;

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    /**
     * Package-private second listener slot, notified after the public listener.
     */
    void setOnCheckedChangeWidgetListener(final OnCheckedChangeListener listener) {
        checkedChangeWidgetListener = listener;
    }

    @Override
    public void onInitializeAccessibilityEvent(final AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports this class name to accessibility services in place of LinearLayout.
        event.setClassName(TabView.class.getName());
    }

}
