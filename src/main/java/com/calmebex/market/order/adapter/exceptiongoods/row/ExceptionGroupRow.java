/*
 * Builds the header row of the exception list. It joins the distinct messages of all infos, one
 * per line, in a single colour.
 */
package com.calmebex.market.order.adapter.exceptiongoods.row;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.order.bean.ExceptionGoodsInfo;

import java.util.ArrayList;

/**
 * Heads the list with the messages of its infos, each in its own colour line.
 */
public class ExceptionGroupRow extends BaseExceptionGoodsRow {

	private final ArrayList<ExceptionGoodsInfo> list;

	public ExceptionGroupRow(Context c, ArrayList<ExceptionGoodsInfo> list) {
		super(c);
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = textView(convertView);
		StringBuilder text = new StringBuilder();
		int color = Color.parseColor("#DB384C");
		for (ExceptionGoodsInfo info : list) {
			// A message is skipped if it already occurs anywhere in the text, including inside a
			// longer earlier message, so each duplicate appears only once.
			if (info == null || info.msg == null || info.msg.length() == 0 || text.indexOf(info.msg) >= 0) {
				continue;
			}
			if (text.length() == 0) {
				// Only the first kept message picks the colour, with the red default passed as the
				// fallback. Later msgColor values are ignored.
				color = parseColor(info.msgColor, color);
			} else {
				text.append('\n');
			}
			text.append(info.msg);
		}
		tv.setText(text);
		tv.setTextColor(color);
		return tv;
	}

	@Override
	public int getItemViewType() {
		return Type.EXC_GROUP.getValue();
	}
}
