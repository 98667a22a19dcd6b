/*
 * Shows a dialog pinned near the top of the window and passes taps on its content view to one
 * callback. The vertical position is computed once in onCreate, so the scroll offset must be set
 * before the dialog is first shown.
 */
package com.calmebex.market.detail.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calmebex.market.R;
import com.calmebex.market.utils.Utils;

public class LongPressDialog extends Dialog {
    private Context context;
    OnClickListener onClickListener;
    /**
     * Pixels the page has scrolled. This value is subtracted from the window's y so the dialog
     * moves up with the content.
     */
    private int scrollY = 0;

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    public LongPressDialog(Context context, int theme) {
        super(context, R.style.customDialog);
        this.context = context;
        // The int argument is stored as the scroll offset. The style passed to Dialog is always
        // customDialog.
        setScrollY(theme);
    }

    public LongPressDialog(Context context) {
        this(context, 0);
        this.context = context;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.detail_longpress_dialog);
        initUI();
        setCanceledOnTouchOutside(true);

        findViewById(R.id.dialog_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Taps are ignored when no listener has been set.
                if (null != onClickListener) {
                    onClickListener.onClick();
                }
            }
        });

    }

    private void initUI() {

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();// 获取屏幕尺寸

        lp.gravity = Gravity.TOP;
        // Example: if the picture height resolves to 300px, 31dp converts to 93px and scrollY is
        // 50, then y = 300 - 93 - 50 = 157px.
        lp.y = (int) context.getResources().getDimension(R.dimen.detail_top_show_pic_height) - Utils.dip2px(context, 31f) - scrollY;
        // Zero dim keeps the page behind fully visible.
        lp.dimAmount = 0f;
        dialogWindow.setAttributes(lp);
    }

    public void setOnDialogClickListner( OnClickListener onClickListener ) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick();
    }

}
