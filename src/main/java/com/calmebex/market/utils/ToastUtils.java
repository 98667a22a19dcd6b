/*
 * Shows toasts through the application context, so callers need no Activity. It offers short and
 * long text toasts, resource-ID toasts, the error text of a failed BaseData result, and three
 * custom-layout popups for success, failure and cancellation. The string methods ignore null or
 * empty text, while the resource-ID variants pass the ID straight through. showToast,
 * showToastText and show only forward to the short variants.
 */
package com.calmebex.market.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calmebex.market.R;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.model.BaseData;

public class ToastUtils {

    public static void showShortToast(String str) {
        if (str == null || str.length() <= 0)
            return;
        Toast.makeText(FNApplication.getContext(), str, Toast.LENGTH_SHORT).show();
    }

    /**
     * No guard here; Toast.makeText resolves the ID as a string resource.
     */
    public static void showShortToastRes(int str) {
        Toast.makeText(FNApplication.getContext(), str, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String str) {
        showShortToast(str);
    }

    public static void showToastText(String str) {
        showShortToast(str);
    }

    public static void showToast(int str) {
        showShortToastRes(str);
    }

    public static void show(int str) {
        showShortToastRes(str);
    }

    /** True, after its toast, when o is a request that failed (see showErrorIfFailed). */
    public static boolean shouldDismissLoading(java.util.Observable o) {
        return showErrorIfFailed(o);
    }

    public static void showLongToast(String str) {
        if (str == null || str.length() <= 0)
            return;
        Toast.makeText(FNApplication.getContext(), str, Toast.LENGTH_LONG).show();
    }

    public static void showLongToastRes(int str) {
        Toast.makeText(FNApplication.getContext(), str, Toast.LENGTH_LONG).show();
    }

    /**
     * 如果 o 是 BaseData 且 errorCode 既不为 0 也不为 -8, 则 toast 错误信息
     */
    public static boolean showErrorIfFailed(Object o) {
        boolean result = false;
        if (null != o && o instanceof BaseData) {
            BaseData bd = (BaseData) o;
            // Codes 0 and -8 both count as non-errors; for example, errorCode 500 shows its
            // errorDesc and returns true. An empty errorDesc still returns true, but shows no
            // toast, because showLongToast skips empty text.
            if (bd.getErrorCode() != 0 && bd.getErrorCode() != -8) {
                result = true;
                showLongToast(bd.getErrorDesc());
            }
        }
        return result;
    }
    /**
     * 自定义toast,成功后的弹窗
     */
    public static void showSuccessPopup() {
        // Inflated without a parent, as a toast view has none. The toast text is null because
        // setView replaces the default view.
        View layout = LayoutInflater.from(FNApplication.getContext()).inflate(R.layout.item_submit_order_popup_ok_toast, null);
        Toast toast = Toast.makeText(FNApplication.getContext(), null, Toast.LENGTH_LONG);
        // Centered on the screen instead of in the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.show();
    }
    /**
     * 自定义toast,失败后的弹窗
     */
    public static void showFailPopup() {
        View layout = LayoutInflater.from(FNApplication.getContext()).inflate(R.layout.item_submit_order_popup_fail_toast, null);
        Toast toast = Toast.makeText(FNApplication.getContext(), null, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.show();
    }

    /**
     * 自定义toast,取消后的弹窗
     */
    public static void showCancelPopup() {
        // Reuses the failure layout and only replaces its tvMessage text, so that layout must
        // contain a TextView with that ID.
        View layout = LayoutInflater.from(FNApplication.getContext()).inflate(R.layout.item_submit_order_popup_fail_toast, null);
        TextView textView = (TextView) layout.findViewById(R.id.tvMessage);
        textView.setText("支付动作已取消。");
        Toast toast = Toast.makeText(FNApplication.getContext(), null, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.show();
    }
}
