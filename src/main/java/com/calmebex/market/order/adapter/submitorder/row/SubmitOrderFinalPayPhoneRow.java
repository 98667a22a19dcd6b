/*
 * List row with an editable phone field for a pre-sale order. setData picks the masked number to
 * display and the surplus number to report. createView inflates or reuses the row view and writes
 * the number into the field. The phone listeners then keep telephone, surplusPhone, pristine and
 * the delete button in step with edits, working through the holder from the latest createView,
 * which setPhoneVisible also uses.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calmebex.market.R;
import com.calmebex.market.order.adapter.submitorder.data.PreSaleData;
import com.calmebex.market.order.bean.SubmitOrderResponseInfo;
import com.calmebex.market.order.callback.InvoiceListener;
import com.calmebex.market.utils.Utils;

public class SubmitOrderFinalPayPhoneRow extends SubmitOrderRowBase {

    /**
     * Holder from the most recent createView call; it stays null until then, which setPhoneVisible
     * checks.
     */
    PhoneRowHolder holder10;
    /**
     * Text put into the field on each createView; it is an empty string when setData lacked either
     * number.
     */
    String telephone;
    /**
     * Number passed to the callback; it stays as set by setData until the user types a different
     * number.
     */
    String surplusPhone;
    private TextWatcher phoneWatcher = new PhoneInputWatcher(this);
    InvoiceListener callback; //用于更新预售手机隐私号
    private boolean visible;//是否可见
    boolean pristine;//是否第一次点击


    public SubmitOrderFinalPayPhoneRow(Context context, PreSaleData preSaleData, InvoiceListener callback) {
        super(context, preSaleData);
        this.callback = callback;
        visible = true;
        pristine = true;
    }

    public void setData(SubmitOrderResponseInfo entity) {
        getHolder().setResponseInfo(entity);
        // Both the surplus and the masked number must be non-empty; if either is missing, both
        // fields become empty strings.
        if (entity != null && entity.getPre_sale_list() != null && !Utils.isEmpty(entity.getPre_sale_list().getPresale_surplus_phone()) && !Utils.isEmpty(entity.getPre_sale_list().getMask_telphone())) {
            surplusPhone = entity.getPre_sale_list().getPresale_surplus_phone();
            telephone = entity.getPre_sale_list().getMask_telphone();
        } else {
            telephone = "";
            surplusPhone = "";
        }
    }

    @Override
    public View createView(View view, final int position, final Context context) {
        if (view == null) {
            holder10 = new PhoneRowHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_submit_order_final_pay_notify_phone, null);
            holder10.rootLayout = (LinearLayout)view.findViewById(R.id.ll_final_pay_phone_root);
            holder10.divider = view.findViewById(R.id.v_final_pay_phone_divider);
            holder10.phoneEdit = (EditText)view.findViewById(R.id.et_final_pay_phone);
            holder10.deleteButton = (Button)view.findViewById(R.id.et_final_pay_phone_delete_button);
            // Listeners attach only when inflating; a recycled view already carries them, and its
            // holder comes from the tag.
            holder10.phoneEdit.addTextChangedListener(phoneWatcher);
            holder10.phoneEdit.setOnFocusChangeListener(new PhoneFocusChangeListener(this));
            holder10.deleteButton.setOnClickListener(new PhoneClearClickListener(this));
            view.setTag(holder10);
        } else {
            holder10 = (PhoneRowHolder)view.getTag();
        }

        if (visible) {
            holder10.rootLayout.setVisibility(View.VISIBLE);
        } else {
            holder10.rootLayout.setVisibility(View.GONE);
        }

        if (!Utils.isEmpty(telephone)) {
            // setText fires the attached PhoneInputWatcher, so the callback receives surplusPhone
            // on every bind.
            holder10.phoneEdit.setText(telephone);
        } else {
            holder10.phoneEdit.setText("");
        }

        return view;
    }

    public void setPhoneVisible(boolean visible) {
        // Stored so that a later createView applies it, and applied at once if a view already
        // exists.
        this.visible = visible;
        if (holder10 != null) {
            if (visible) {
                holder10.rootLayout.setVisibility(View.VISIBLE);
            } else {
                holder10.rootLayout.setVisibility(View.GONE);
            }
        }
    }

    class PhoneRowHolder {
        View divider;
        LinearLayout rootLayout;
        EditText phoneEdit;
        Button deleteButton;

        private PhoneRowHolder() {
        }
    }
}
