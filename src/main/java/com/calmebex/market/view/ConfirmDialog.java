/*
 * Builds a confirmation dialog, 80% of screen width, with a title, content text, ok, cancel and
 * close controls. All of them are wired to one ConfirmDialogClickListener, which calls the
 * matching callback and, while dismissOnClick is true, dismisses. onCreate inflates the layout and
 * initUI fills the view fields; the setters check those fields for null, so calls made before
 * creation are silently dropped. Attachment to the window is tracked so that dismiss does nothing
 * once detached, and show proceeds only while the owning Activity is not finishing.
 */
package com.calmebex.market.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calmebex.market.R;

public class ConfirmDialog extends Dialog {
    private Context context;

    public interface ConfirmDialogCallback {
        void onClick(final DialogInterface dialog, final int which);
    }

    private TextView titleView;
    private TextView contentView;

    ConfirmDialogCallback cancelCallback;
    ConfirmDialogCallback okCallback;

    ConfirmDialogCallback closeCallback;

    private Button cancelButton;
    private Button okButton;
    private TextView closeButton;

    /**
     * Starts true and follows onAttachedToWindow/onDetachedFromWindow; dismiss consults it.
     */
    private boolean attached = true;
    /**
     * Set once show really displays the dialog and never cleared, not even on dismiss.
     */
    private boolean shown = false;

    public ConfirmDialog(Context context) {
        super(context, R.style.customDialog);
        this.context = context;
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        setCanceledOnTouchOutside(false);
        initUI();
    }

    private View.OnClickListener clickListener = new ConfirmDialogClickListener(
            ConfirmDialog.this);

    protected void initUI() {
        titleView = (TextView) findViewById(R.id.dlg_alert_txt_title);
        closeButton = (TextView) findViewById(R.id.dlg_close_btn);
        contentView = (TextView) findViewById(R.id.dlg_alert_txt_content);
        okButton = (Button) findViewById(R.id.dlg_alert_btn_ok);
        cancelButton = (Button) findViewById(R.id.dlg_alert_btn_cancel);

        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);

        Window window = this.getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);

        window.setAttributes(layoutParams);
    }

    public void hideCancelButton() {
        if (cancelButton != null)
            cancelButton.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        if (contentView != null) {
            // A null title hides the whole title container instead of setting empty text.
            if (null == title) {
                findViewById(R.id.dlg_alert_title).setVisibility(View.GONE);
            } else {
                this.titleView.setText(title);
            }
        }
    }

    public void setContent(String content) {
        if (contentView != null)
            contentView.setText(content);
    }

    public void showCloseButton(String text, final ConfirmDialogCallback okCallback) {
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
            this.closeCallback = okCallback;
            closeButton.setOnClickListener(clickListener);
        }
    }

    public void showOkButton(String text, final ConfirmDialogCallback okCallback) {
        if (okButton != null) {
            okButton.setVisibility(View.VISIBLE);

            okButton.setText(text);
            this.okCallback = okCallback;
            okButton.setOnClickListener(clickListener);
        }
    }

    public void showCancelButton(String text, final ConfirmDialogCallback cancelCallback) {
        if (cancelButton != null) {
            // Null or empty text hides the cancel button and leaves the previous cancelCallback in
            // place.
            if (text == null || text.length() == 0) {
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setVisibility(View.VISIBLE);

                cancelButton.setText(text);
                this.cancelCallback = cancelCallback;
                cancelButton.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Read by ConfirmDialogClickListener after a callback runs. False keeps the dialog open, so
     * the callback decides when to close it.
     */
    boolean dismissOnClick = true;

    public void setDismissOnClick(boolean dismiss) {
        dismissOnClick = dismiss;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void dismiss() {
        // Once onDetachedFromWindow has run, this skips the dismissal entirely.
        if (attached) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        // The context is cast to Activity, so it must be one. While that Activity is finishing,
        // the dialog is not shown and shown stays false.
        if (context != null && !((Activity) context).isFinishing()) {
            super.show();
            shown = true;
        }
    }

    public boolean isShown() {
        return shown;
    }
}
