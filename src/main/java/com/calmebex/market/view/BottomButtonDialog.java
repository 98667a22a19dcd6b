/*
 * Shows a modal dialog, 80% of screen width, with a title, a body text and up to two bottom
 * buttons whose presses are reported through BottomButtonDialogCallback. onCreate inflates the
 * layout, and initUI looks up the views and hides the divider and both buttons. The setters and
 * showSingleButton/showDoubleButtons must therefore run only after the dialog has been created by
 * show or create, or the view fields are still null. Both buttons share one
 * BottomButtonDialogClickListener, which reads the package-visible callback fields and then
 * dismisses the dialog.
 */
package com.calmebex.market.view;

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

public class BottomButtonDialog extends Dialog {
    private Context context;

    public interface BottomButtonDialogCallback {
        void onClick(final DialogInterface dialog, final int which);
    }

    private TextView titleView;
    private TextView contentView;

    /**
     * Read by BottomButtonDialogClickListener: the cancel one is called with which 1 and the ok
     * one with which 0. A null callback means the press only dismisses.
     */
    BottomButtonDialogCallback cancelCallback;
    BottomButtonDialogCallback okCallback;

    private Button cancelButton;
    private Button okButton;
    private View divider;

    public BottomButtonDialog(Context context) {
        super(context, R.style.customDialog);
        this.context = context;
    }

    public BottomButtonDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custome_dialog);
        setCanceledOnTouchOutside(false);
        initUI();
    }

    /**
     * Built in a field initializer, so it exists before any button is wired. One instance serves
     * both buttons and tells them apart by view id.
     */
    private View.OnClickListener clickListener = new BottomButtonDialogClickListener(
            BottomButtonDialog.this);

    protected void initUI() {
        titleView = (TextView) findViewById(R.id.dlg_alert_txt_title);
        contentView = (TextView) findViewById(R.id.dlg_alert_txt_content);
        divider = findViewById(R.id.button_divider);
        divider.setVisibility(View.GONE);
        okButton = (Button) findViewById(R.id.dlg_alert_btn_ok);
        okButton.setVisibility(View.GONE);
        cancelButton = (Button) findViewById(R.id.dlg_alert_btn_cancel);
        cancelButton.setVisibility(View.GONE);

        Window window = this.getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is 80% of the screen width in pixels, truncated; for example a 1080 px wide
        // display gives 864 px.
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);

        window.setAttributes(layoutParams);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setContent(String content) {
        this.contentView.setText(content);
    }
    
    /**
     * Uses the cancel button as the lone button, with the single-button background, and keeps the
     * divider hidden. A press calls cancelCallback with which 1.
     */
    public void showSingleButton(String text, final BottomButtonDialogCallback cancelCallback) {
        divider.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(text);
        this.cancelCallback = cancelCallback;
        cancelButton.setOnClickListener(clickListener);
        cancelButton.setBackgroundResource(R.drawable.custome_dialog_bottom_button_single_selector);
    }

    /**
     * Shows both buttons with left and right backgrounds and the divider between them. Any earlier
     * callbacks are replaced.
     */
    public void showDoubleButtons(String cancelBtnText, final BottomButtonDialogCallback cancelCallback, String okBtnText, final BottomButtonDialogCallback okCallback) {
        divider.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(cancelBtnText);
        this.cancelCallback = cancelCallback;
        cancelButton.setOnClickListener(clickListener);
        cancelButton.setBackgroundResource(R.drawable.custome_dialog_bottom_button_left_selector);

        okButton.setVisibility(View.VISIBLE);
        okButton.setText(okBtnText);
        this.okCallback = okCallback;
        okButton.setOnClickListener(clickListener);
        okButton.setBackgroundResource(R.drawable.custome_dialog_bottom_button_right_selector);
    }
    
    public void hideCancelButton() {
        cancelButton.setVisibility(View.GONE);
    }
}
