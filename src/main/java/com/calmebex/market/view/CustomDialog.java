/*
 * Displays a themed dialog in one of two layouts, chosen by the style passed to the three-argument
 * constructor: STYLE_DIALOG, the default, or STYLE_TOAST. onCreate inflates that layout and sizes
 * the window. The chainable setters then look views up by id on each call, so they work only after
 * creation and only on layouts that contain those ids. Buttons share one
 * CustomDialogClickListener, which reads the sureCallback and cancelCallback fields, and
 * setContent also registers a ContentScrollLayoutListener that caps the content height.
 */
package com.calmebex.market.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.utils.Utils;

/**
 * 自定义Dialog
 */
public class CustomDialog extends Dialog {
    private Context context;
    private Button button;

    private boolean shown = false;

    /**
     * Read in onCreate to pick the layout; a value other than the two constants inflates no layout
     * at all.
     */
    private int style = STYLE_DIALOG;
    public static final int STYLE_DIALOG = 1;
    public static final int STYLE_TOAST = 2;

    // API levels below 16
    private void removeGlobalLayoutListenerLegacy(final ViewTreeObserver treeObserver,
            final OnGlobalLayoutListener global) {
        treeObserver.removeGlobalOnLayoutListener(global);
    }

    // API level 16 and above
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void removeGlobalLayoutListener(final ViewTreeObserver treeObserver,
            final OnGlobalLayoutListener global) {
        treeObserver.removeOnGlobalLayoutListener(global);
    }

    public CustomDialog(Context context) {
        super(context, R.style.customDialog);
        this.context = context;
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public CustomDialog(Context context, int themeResId, int s) {
        super(context, themeResId);
        this.context = context;
        style = s;
    }

    protected CustomDialog(Context context, boolean cancelable,
            OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switch (style) {
            case STYLE_DIALOG:
                setContentView(R.layout.custom_dialog);
                break;
            case STYLE_TOAST:
                setContentView(R.layout.custom_dialog_toast);
                break;
        }
        initUI();
        setCanceledOnTouchOutside(false);
    }

    private void initUI() {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is 80% of the screen width, e.g. 720 px becomes 576 px. Alpha 1 keeps the window
        // fully opaque.
        layoutParams.width = (int) (context.getResources()
                .getDisplayMetrics().widthPixels * 0.8);
        layoutParams.alpha = 1f;
        window.setAttributes(layoutParams);
    }

    public CustomDialog setTitleBackground(Drawable d) {
        // field for title background image.
        final ImageView iv = (ImageView) findViewById(R.id.dialog_title_bg);
        // When Utils.isEmpty reports the drawable empty, the title background image is hidden
        // instead of cleared.
        if (Utils.isEmpty(d)) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setImageDrawable(d);
        }
        return this;
    }

    public CustomDialog setTitleText(String title) {
        // field for dialog title.
        final TextView tv = (TextView) findViewById(R.id.dialog_title);
        tv.setText(title);
        return this;
    }

    public CustomDialog setContent(String c, @android.support.annotation.Nullable boolean html) {
        // field for dialog content.
        final TextView tv = (TextView) findViewById(R.id.dialog_content);
        // When this test passes, the text is parsed by Html.fromHtml, so its tags are rendered
        // rather than shown literally. Otherwise it is set as plain text.
        if (Utils.isEmpty(html) || html) {
            tv.setText(Html.fromHtml(c));
        } else {
            tv.setText(c);
        }
        // The listener runs after the next layout pass, when the text's measured height is known,
        // and caps the scroll area at 248 px.
        tv.getViewTreeObserver().addOnGlobalLayoutListener(
                new ContentScrollLayoutListener(CustomDialog.this ,tv));
        return this;
    }

    private View.OnClickListener clickListener = new CustomDialogClickListener(
            CustomDialog.this);

    public CustomDialog setCancelButton(final String text,
            final CustomDialogCallback callback) {
        Button btn = (Button) findViewById(R.id.dialog_button_cancel);
        btn.setOnClickListener(clickListener);
        // Shares cancelCallback with setSingleButton, so whichever is called last wins.
        this.cancelCallback = callback;
        btn.setText(text);
        return this;
    }

    public CustomDialog setSureButton(final String text,
            final CustomDialogCallback callback) {
        Button btn = (Button) findViewById(R.id.dialog_button_sure);
        btn.setOnClickListener(clickListener);
        // A press calls sureCallback with 1 and does not dismiss the dialog by itself.
        this.sureCallback = callback;
        btn.setText(text);
        return this;
    }

    public CustomDialog setSingleButton(final String text,
            final CustomDialogCallback callback) {
        Button btn = (Button) findViewById(R.id.dialog_button);
        btn.setOnClickListener(clickListener);
        // the single button is dispatched through the cancel callback
        this.cancelCallback = callback;
        btn.setText(text);
        return this;
    }

    public interface CustomDialogCallback {
        void onClick(DialogInterface dialog, int button);
    }

    /**
     * Package-visible so CustomDialogClickListener can read them. A null cancelCallback makes the
     * cancel and single buttons simply dismiss.
     */
    CustomDialogCallback sureCallback;
    CustomDialogCallback cancelCallback;

    @Override
    public void show() {
        // The context is cast to Activity, so it must be one. While that Activity is finishing,
        // nothing is shown and shown stays false.
        if (context != null && !((Activity) context).isFinishing()) {
            super.show();
            shown = true;
        }
    }

    public boolean isShown() {
        return shown;
    }
}
