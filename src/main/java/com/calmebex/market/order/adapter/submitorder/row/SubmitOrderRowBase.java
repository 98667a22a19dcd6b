/*
 * Shared base for the submit-order list rows: it wraps a SubmitOrderData holder through
 * ItemHolder. setData stores the server's response info there, so subclasses such as the payment
 * row can read it back through getHolder(). AmountInfo is a separate plain value holder.
 */
package com.calmebex.market.order.adapter.submitorder.row;

import com.calmebex.market.order.bean.SubmitOrderResponseInfo;
import android.content.Context;

import com.calmebex.market.common.ItemHolder;
import com.calmebex.market.order.adapter.submitorder.data.SubmitOrderData;
import com.calmebex.market.order.bean.Amount;

import java.util.ArrayList;

public abstract class SubmitOrderRowBase extends ItemHolder<SubmitOrderData> {

	public SubmitOrderRowBase(Context context, SubmitOrderData holder) {
		super(context, holder);
	}

	/** Hands the server's latest submit-page answer to this row's data. */
	public void setData(SubmitOrderResponseInfo info) {
		getHolder().setResponseInfo(info);
	}

	/**
	 * Plain mutable holder with no validation or logic; until set, useScore is 0 and the other
	 * fields are null.
	 */
	public static final class AmountInfo{

        private String cardUsed;
		private ArrayList<Amount.VoucherDiscount> vouchers;
		private int useScore;
		private String remark;

		public String getCardUsed() {
			return cardUsed;
		}

		public void setCardUsed(String cardUsed) {
			this.cardUsed = cardUsed;
		}

		public ArrayList<Amount.VoucherDiscount> getVouchers() {
			return vouchers;
		}

		public void setVouchers(ArrayList<Amount.VoucherDiscount> vouchers) {
			this.vouchers = vouchers;
		}

		public int getUseScore() {
			return useScore;
		}

		public void setUseScore(int useScore) {
			this.useScore = useScore;
		}

		public String getRemark() {
			return remark;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}


	}

}
