/*
 * Turns a list of ExceptionGoodsInfo entries into the flat row list that BaseRowAdapter displays,
 * building every row once in the constructor. Each entry's kind string decides whether a package
 * row comes first and whether its goods rows get a background flag. Rows are appended in display
 * order to the inherited rows collection.
 */
package com.calmebex.market.order.adapter.exceptiongoods;

import android.content.Context;

import com.torsano.lib.core.adapter.BaseRowAdapter;
import com.calmebex.market.order.adapter.exceptiongoods.row.BaseExceptionGoodsRow;
import com.calmebex.market.order.adapter.exceptiongoods.row.ExceptionCombinationRow;
import com.calmebex.market.order.adapter.exceptiongoods.row.ExceptionGroupRow;
import com.calmebex.market.order.adapter.exceptiongoods.row.ExceptionGoodsRow;
import com.calmebex.market.order.adapter.exceptiongoods.row.ExceptionLineRow;
import com.calmebex.market.order.adapter.exceptiongoods.row.ExceptionPackageRow;
import com.calmebex.market.order.bean.ExceptionCommodityCombination;
import com.calmebex.market.order.bean.ExceptionGoodsInfo;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;

public class ExceptionGoodsAdapter extends BaseRowAdapter{

	private Context mContext;

	/**
	 * String codes matched against ExceptionGoodsInfo.kind; only MULTIPLE_GOODS and
	 * DISCOUNT_PACKAGE are checked here.
	 */
	public enum Type {
		UNKNOWN("0"), MAIN("1"), COMBINATION("2"), GIFT("3"), ADD_GOODS("4"), DISCOUNT_PACKAGE("5"), OVER_LIMIT_EXCHANGE(
				"6"), MULTIPLE_GOODS("7");

		private final String value;

		private Type(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	public ExceptionGoodsAdapter(Context context, ArrayList<ExceptionGoodsInfo> list) {
		super(context);
		mContext = context;
		setData(list);
	}

	// 返回行类型的数量
	@Override
	protected int getRowTypeCount() {
		// Six, one per BaseExceptionGoodsRow.Type constant including UNKNOWN.
		return BaseExceptionGoodsRow.Type.values().length;
	}

	private void setData(ArrayList<ExceptionGoodsInfo> list) {
		// An empty list leaves rows as they were, without clearing them.
		if (Utils.isEmpty(list)) {
			return;
		}
		rows.clear();
		rows.addRow(new ExceptionGroupRow(mContext, list));
		for (int i = 0; i < list.size(); i++) {
			ExceptionGoodsInfo info = list.get(i);
			if (info == null) {
				continue;
			}
			// Example: kind "5" or "7" adds an ExceptionPackageRow and passes showBg true to each
			// goods row; kind "1" does neither.
			boolean showBg = Type.MULTIPLE_GOODS.getValue().equals(info.kind) || Type.DISCOUNT_PACKAGE.getValue().equals(info.kind);
			if (showBg) {
				rows.addRow(new ExceptionPackageRow(mContext, info));
			}
			if (!Utils.isEmpty(info.goodsList)) {
				for (int j = 0; j < info.goodsList.size(); j++) {
					rows.addRow(new ExceptionGoodsRow(mContext, info.type_tags, info.changesList, info.goodsList.get(j), showBg));
					// Combination rows follow only the first commodity of an entry.
					if (j == 0 && !Utils.isEmpty(info.goodsList.get(0)) && !Utils.isEmpty(info.goodsList.get(0).combinationList)) {
						for (ExceptionCommodityCombination combination : info.goodsList.get(0).combinationList) {
							rows.addRow(new ExceptionCombinationRow(mContext, combination));
						}
					}
				}
			}
			// The separator is placed by index, so none follows the last entry; two entries with
			// one good each give group, goods, line, goods.
			if (i + 1 < list.size()) {
				rows.addRow(new ExceptionLineRow(mContext));
			}
		}
	}

}
