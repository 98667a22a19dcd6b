/*
 * Dialog that lists shopping-cart errors, with an optional address line and OK and cancel buttons,
 * 80% as wide as the screen. onCreate inflates the layout, and initUI finds the views and attaches
 * one shared click handler to both buttons. The setters check their view for null, so before
 * onCreate they do nothing. show is skipped while the owning activity is finishing. dismiss is
 * skipped once the window has detached, which the attached flag tracks through the attach and
 * detach callbacks.
 */
package com.calmebex.market.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calmebex.market.R;
import com.calmebex.market.common.adapter.ErrorListAdapter;
import com.calmebex.market.bean.ShopcartError;
import com.calmebex.market.shopcart.bean.ErrorListItem;

import java.util.List;

public class ListErrorDialog extends Dialog {

    private TextView titleView, addressView;
    private ListView listView;
    private Button confirmButton;
    /**
     * Callback for the OK button, read by the shared click handler; while it is null, OK only
     * dismisses the dialog.
     */
    OnDialogClickListener confirmListener;
    private Button cancelButton;
    OnDialogClickListener cancelListener;

    private List<ShopcartError> list;
    private Context context;
    /**
     * Starts true so that dismiss works before the first attach callback. It is cleared when the
     * window detaches and set again on reattach.
     */
    private boolean attached = true;

    public ListErrorDialog(Context context) {
        super(context, R.style.customDialog);
        this.context = context;
    }

    public ListErrorDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_dialog);
        setCanceledOnTouchOutside(false);
        initUI();
    }

    protected void initUI() {
        titleView = (TextView) findViewById(R.id.list_dlg_txt_title);
        addressView = (TextView) findViewById(R.id.list_dlg_address);
        listView = (ListView) findViewById(R.id.list_dlg_list);
        confirmButton = (Button) findViewById(R.id.list_dlg_btn_ok);
        cancelButton = (Button) findViewById(R.id.list_dlg_btn_cancle);
        // One handler serves both buttons and tells them apart by view id.
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        wl.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(wl);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setAddress(String address) {
        if (addressView != null) {
            // The address line is made visible each time an address is set.
            addressView.setVisibility(View.VISIBLE);
            addressView.setText(address);
        }


    }

    public void setErrorItems(List<ErrorListItem> items) {
        // The context is cast to Activity, so the dialog must be built with an Activity; no
        // adapter is set while that activity is finishing.
        if (listView != null
                && (context != null && !((Activity) context).isFinishing())) {
            ErrorListAdapter apter = new ErrorListAdapter(context, items);
            listView.setAdapter(apter);
        }

    }

    public void setConfirmButton(String text, OnDialogClickListener callback) {
        if (confirmButton != null) {
            // Makes the button visible and replaces any earlier callback for it.
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(text);
            confirmListener = callback;
            confirmButton.setOnClickListener(clickListener);
        }
    }


    public void setCancelButton(String text, OnDialogClickListener callback) {
        if (cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(text);
            cancelListener = callback;
            cancelButton.setOnClickListener(clickListener);
        }
    }

    private View.OnClickListener clickListener = new ErrorDialogClickListener(
            this);

    public interface OnDialogClickListener {
        void onClick(DialogInterface dialog, int which);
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
        // Calls made after the window has detached are ignored.
        if (attached) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        // Uses the same Activity cast as setErrorItems; the call is dropped while the activity is
        // finishing.
        if (context != null && !((Activity) context).isFinishing()) {
            super.show();
        }

    }
}
