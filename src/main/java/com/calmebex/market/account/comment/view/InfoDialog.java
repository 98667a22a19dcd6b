/*
 * Shows a full-screen title-and-content dialog through one shared instance, building the Dialog
 * lazily and reusing it while it exists. showInfo sets up the window on creation, sets the layout
 * only when the dialog is not already showing, then fills both texts and wires the close and
 * content clicks to dismiss. Every dismissal, including a touch outside, ends with the dismiss
 * listener setting mDialog to null, so the next call builds a new Dialog with the activity it is
 * given.
 */
package com.calmebex.market.account.comment.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calmebex.market.R;

public class InfoDialog {
    /**
     * Null when no dialog exists; package-visible so DialogDismissListener can clear it.
     */
    Dialog mDialog;
    private Activity mActivity;
    public static final String TAG = InfoDialog.class.getSimpleName();

    private static class SingletonHolder {
        private static final InfoDialog INSTANCE = new InfoDialog();
    }

    public static InfoDialog getInstance() {
        return InfoDialog.SingletonHolder.INSTANCE;
    }


    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public void showInfo(Activity activity, String titleString, String contentString) {
        this.mActivity = activity;
        if (mDialog == null) {
            mDialog = new Dialog(activity, R.style.ss_operation_dialog);
            mDialog.setCanceledOnTouchOutside(true);
            Window window = mDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.MATCH_PARENT;
            wl.x = 0;
            wl.y = 0;

            ///////设置dialog的窗口的布局
            window.setAttributes(wl);
            mDialog.setOnDismissListener(new DialogDismissListener(this));
        }

        // The layout is set only while hidden, so a second call while showing keeps the views and
        // just replaces the texts.
        if (!mDialog.isShowing()) {
            mDialog.setContentView(R.layout.widget_meal_look_dialog);
            mDialog.show();
        }

        TextView title = (TextView) mDialog.findViewById(R.id.tv_title);
        TextView content = (TextView) mDialog.findViewById(R.id.tv_content);
        TextView close = (TextView) mDialog.findViewById(R.id.tv_close);
        title.setText(titleString);
        content.setText(contentString);
        close.setOnClickListener(new CloseClickListener(this));
        mDialog.findViewById(R.id.rl_content).setOnClickListener(new ContentClickListener(this));
    }


}
