/*
 * Builds the header text of a package: each non-empty type tag as "[name] ", then the message. The
 * text is coloured from msgColor and set on the grey #F2F2F2 background.
 */
package com.calmebex.market.order.adapter.exceptiongoods.row;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmebex.market.common.bean.newbean.MTag;
import com.calmebex.market.order.bean.ExceptionGoodsInfo;

/**
 * Heads the goods of a package (several goods or a discount package): its tags and message,
 * on the grey background its goods rows share.
 */
public class ExceptionPackageRow extends BaseExceptionGoodsRow {

	private final ExceptionGoodsInfo info;

	public ExceptionPackageRow(Context c, ExceptionGoodsInfo info) {
		super(c);
		this.info = info;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = textView(convertView);
		StringBuilder text = new StringBuilder();
		if (info.type_tags != null) {
			for (MTag tag : info.type_tags) {
				if (tag != null && tag.getName() != null && tag.getName().length() > 0) {
					text.append('[').append(tag.getName()).append("] ");
				}
			}
		}
		// A null message leaves just the tags. With no tags and no message, the row shows empty
		// text.
		if (info.msg != null) {
			text.append(info.msg);
		}
		tv.setText(text);
		// #333333 is the fallback colour passed for msgColor. The grey background is the same one
		// the showBg goods rows use, so the package reads as one block.
		tv.setTextColor(parseColor(info.msgColor, Color.parseColor("#333333")));
		tv.setBackgroundColor(Color.parseColor("#F2F2F2"));
		return tv;
	}

	@Override
	public int getItemViewType() {
		return Type.EXC_GROUP.getValue();
	}
}
