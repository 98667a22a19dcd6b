/*
 * Builds the text of one combination part row from the part's name, spec and quantity. The spec
 * and quantity are left out when they are null or empty.
 */
package com.calmebex.market.order.adapter.exceptiongoods.row;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.order.bean.ExceptionCommodityCombination;

/**
 * One part of a combination goods: name, spec and quantity, in smaller grey text.
 */
public class ExceptionCombinationRow extends BaseExceptionGoodsRow {

	private final ExceptionCommodityCombination combination;

	public ExceptionCombinationRow(Context c, ExceptionCommodityCombination combination) {
		super(c);
		this.combination = combination;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = textView(convertView);
		// A null name becomes empty, and spec and quantity are each preceded by two spaces. Name
		// "Cup", spec "Red", qty "2" gives "Cup  Red  x2". With only qty it gives "Cup  x2".
		StringBuilder text = new StringBuilder(combination.sub_name == null ? "" : combination.sub_name);
		if (combination.sub_specificate != null && combination.sub_specificate.length() > 0) {
			text.append("  ").append(combination.sub_specificate);
		}
		if (combination.sub_qty != null && combination.sub_qty.length() > 0) {
			text.append("  x").append(combination.sub_qty);
		}
		tv.setText(text);
		// setTextSize with one argument uses sp units.
		tv.setTextSize(12);
		tv.setTextColor(Color.parseColor("#696969"));
		return tv;
	}

	@Override
	public int getItemViewType() {
		return Type.EXC_COMBINATION.getValue();
	}
}
