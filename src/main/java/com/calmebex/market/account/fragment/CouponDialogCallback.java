/*
 * Turns the positive button of a coupon dialog into navigation. onPositive reads pointType from
 * the dialog's data and, from the fragment's activity, opens either the coupon screen on a chosen
 * page or the gift record screen. The fragment and the data are fixed at construction, and the
 * negative button does nothing.
 */
package com.calmebex.market.account.fragment;

import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.account.activity.CouponActivity;
import com.calmebex.market.account.activity.CouponGiftRecordActivity;
import com.calmebex.market.account.bean.CouponAddDialogVO;

class CouponDialogCallback extends MaterialDialog.ButtonCallback {
    /**
     * Supplies the activity that serves both as the Intent context and as the caller of
     * startActivity.
     */
    final CouponAddFragment fragment;
    /**
     * Only pointType is read, once per positive click.
     */
    final CouponAddDialogVO dialogVO;

    CouponDialogCallback(CouponAddFragment couponAddFragment, CouponAddDialogVO couponAddDialogVO) {
        this.fragment = couponAddFragment;
        this.dialogVO = couponAddDialogVO;
    }

    @Override
    public void onPositive(MaterialDialog materialDialog) {
        Intent intent;
        // Each CouponActivity case sends tab 1, NeedRefresh true and a page chosen by pointType: 3
        // gives page 0, 0 gives page 1, 1, 2 and 4 give page 2, and 10 gives page 3. pointType 5
        // instead opens CouponGiftRecordActivity with no extras.
        switch (this.dialogVO.pointType) {
            case 0:
                Intent intent2 = new Intent(this.fragment.getActivity(), CouponActivity.class);
                intent2.putExtra("tab", 1);
                intent2.putExtra("page", 1);
                intent2.putExtra("NeedRefresh", true);
                // If a CouponActivity is already in the task, the activities above it are
                // finished instead of stacking another copy.
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.fragment.getActivity().startActivity(intent2);
                return;
            case 1:
            case 2:
            case 4:
                intent = new Intent(this.fragment.getActivity(), CouponActivity.class);
                intent.putExtra("tab", 1);
                intent.putExtra("page", 2);
                intent.putExtra("NeedRefresh", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.fragment.getActivity().startActivity(intent);
                return;
            case 3:
                Intent intent3 = new Intent(this.fragment.getActivity(), CouponActivity.class);
                intent3.putExtra("tab", 1);
                intent3.putExtra("page", 0);
                intent3.putExtra("NeedRefresh", true);
                intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.fragment.getActivity().startActivity(intent3);
                return;
            case 5:
                Intent intent4 = new Intent(this.fragment.getActivity(), CouponGiftRecordActivity.class);
                intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.fragment.getActivity().startActivity(intent4);
                return;
            case 10:
                Intent intent5 = new Intent(this.fragment.getActivity(), CouponActivity.class);
                intent5.putExtra("tab", 1);
                intent5.putExtra("page", 3);
                intent5.putExtra("NeedRefresh", true);
                intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.fragment.getActivity().startActivity(intent5);
                return;
            // Any other pointType ends the click without opening a screen.
            default:
                return;
        }
    }

    /**
     * Dismissing the dialog with the negative button starts nothing.
     */
    @Override
    public void onNegative(MaterialDialog materialDialog) {
    }
}
