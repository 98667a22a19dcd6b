/*
 * Fills and wires the points dialog once it is shown. It first asks the callback to lay memoText
 * over two lines and appendixText over up to three, each measured against the width of its own
 * holder view. It then attaches cancel and confirm handlers and a text watcher on the points
 * field. Confirm starts disabled and the watcher receives it, and the keyboard is requested 250 ms
 * later.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calmebex.market.R;

class PointsDialogShowListener implements DialogInterface.OnShowListener {

    PointsDialogShowListener(SubmitOrderVVIPRow owner, SubmitOrderVVIPRow.PointInputCallback callback, String memoText, String appendixText) {
        super();
        this.owner = owner;
        this.callback = callback;
        this.memoText = memoText;
        this.appendixText = appendixText;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        View confirm;
        View customView;
        EditText pointInput;
        // Without a callback, a MaterialDialog or a custom view, nothing is filled or wired.
        if (null != callback && dialog instanceof MaterialDialog) {
            customView = ((MaterialDialog) dialog).getCustomView();
            if (null != customView) {
                // If tv_memo or tv_appendix reports a width of 0 here, breakText fits no
                // characters: in MemoInputCallback the whole memo then lands on the second line
                // and the appendix lines stay unset.
                callback.onPointConfirmedLite(customView.findViewById(R.id.tv_memo)
                        , customView.findViewById(R.id.tv_memo_top)
                        , customView.findViewById(R.id.tv_memo_bottom)
                        , memoText
                );
                callback.onPointConfirmed(customView.findViewById(R.id.tv_appendix)
                        , customView.findViewById(R.id.tv_appendix_top)
                        , customView.findViewById(R.id.tv_appendix_middle)
                        , customView.findViewById(R.id.tv_appendix_bottom)
                        , appendixText
                );
                customView.findViewById(R.id.tv_cancel).setOnClickListener(new PointsCancelClickListener(this, dialog));
                confirm = customView.findViewById(R.id.tv_confirm);
                confirm.setEnabled(false);
                confirm.setOnClickListener(new PointsConfirmClickListener(this, dialog));
                pointInput = (EditText) customView.findViewById(R.id.et_input_points);
                pointInput.addTextChangedListener(new PointsInputWatcher(this, confirm));
                pointInput.postDelayed(new PointsKeyboardRunnable(this, pointInput), 250L);
            }
        }
    }

    final SubmitOrderVVIPRow owner;
    final SubmitOrderVVIPRow.PointInputCallback callback;
    final String memoText;
    final String appendixText;
}
