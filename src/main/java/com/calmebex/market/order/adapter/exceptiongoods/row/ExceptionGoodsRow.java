/*
 * Builds the multi-line text of one goods row from its tags, the goods fields and the change
 * notes, and sets a background chosen by showBg. Every piece is checked for null or empty before
 * it is appended, so missing fields are simply skipped.
 */
package com.calmebex.market.order.adapter.exceptiongoods.row;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.common.bean.newbean.MTag;
import com.calmebex.market.order.bean.ExceptionCommodity;

import java.util.ArrayList;

/**
 * One goods of an info: its tags, name, spec, price and quantity, then the changes the info
 * lists; goods of a package (showBg) stand on the package's grey background.
 */
public class ExceptionGoodsRow extends BaseExceptionGoodsRow {

	private final ArrayList<MTag> tags;
	private final ArrayList<String> changes;
	private final ExceptionCommodity goods;
	private final boolean showBg;

	public ExceptionGoodsRow(Context c, ArrayList<MTag> tags, ArrayList<String> changes, ExceptionCommodity goods,
			boolean showBg) {
		super(c);
		this.tags = tags;
		this.changes = changes;
		this.goods = goods;
		this.showBg = showBg;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = textView(convertView);
		StringBuilder text = new StringBuilder();
		if (!showBg && tags != null) {
			for (MTag tag : tags) {
				if (tag != null && tag.getName() != null && tag.getName().length() > 0) {
					text.append('[').append(tag.getName()).append("] ");
				}
			}
		}
		text.append(goods.name == null ? "" : goods.name);
		if (goods.specificate != null && goods.specificate.length() > 0) {
			text.append('\n').append(goods.specificate);
		}
		// This break is always added, so price and quantity sit on their own line even without a
		// spec. Tags "A", name "N", spec "S", price "9.9", qty "2" give three lines: "[A] N", "S"
		// and "¥9.9  x2". Each non-empty change then adds one more line.
		text.append('\n');
		if (goods.price != null && goods.price.length() > 0) {
			text.append('¥').append(goods.price).append("  ");
		}
		if (goods.qty != null && goods.qty.length() > 0) {
			text.append('x').append(goods.qty);
		}
		if (changes != null) {
			for (String change : changes) {
				if (change != null && change.length() > 0) {
					text.append('\n').append(change);
				}
			}
		}
		tv.setText(text);
		// The background is set on every bind, to grey or to transparent, so a recycled view never
		// keeps the previous row's colour.
		tv.setBackgroundColor(showBg ? Color.parseColor("#F2F2F2") : Color.TRANSPARENT);
		return tv;
	}

	@Override
	public int getItemViewType() {
		return Type.EXC_GOODS.getValue();
	}
}
