/*
 * Vertical list of text rows, each inflated from layout_linear_text_line with a tag, a name, a
 * quantity or price and an optional spec line. One overload shows gift commodities. The other
 * shows a cart entry's combo items followed by its extended-warranty options, then spaces the rows
 * apart. Both clear the existing rows first, so each call replaces the whole list.
 */
package com.calmebex.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.StringUtils;

import com.calmebex.market.R;
import com.calmebex.market.order.bean.Commodity;
import com.calmebex.market.order.bean.ShopCartInfo;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;

public class LinearTextView extends LinearLayout {

	private LayoutParams lineLayoutParams;//记录每行params

	public LinearTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinearTextView(Context context) {
		super(context);
	}

	public LinearTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		//设置为纵向排列
		setOrientation(LinearLayout.VERTICAL);
	}

	public void setLinearTextView(ArrayList<Commodity> commodities) {
		removeAllViews();

		// A null or empty list just leaves the view cleared.
		if (commodities != null && commodities.size() > 0) {
			for (Commodity mCommditymity : commodities) {
				View textView = inflate(getContext(), R.layout.layout_linear_text_line, null);
				TextView tvKindText = (TextView) textView.findViewById(R.id.tv_kind_type);
				TextView tvSpecDescText = (TextView) textView.findViewById(R.id.tv_spec_des_line);
				TextView tvSpecPriceText = (TextView) textView.findViewById(R.id.tv_spec_price_line);
				TextView tvSpecInfoText = (TextView) textView.findViewById(R.id.tv_spec_info_line);

				tvKindText.setText("[赠品]");
				tvSpecDescText.setText(mCommditymity.getSm_name());
				// The quantity gets a literal x prefix here, whereas combo rows format it through
				// the mer_number string resource.
				tvSpecPriceText.setText("x" + mCommditymity.getQty());
				// The spec line is hidden when the spec string is empty, so rows without one
				// collapse to a single line.
				if (StringUtils.isEmpty(mCommditymity.getSpecificate())) {
					tvSpecInfoText.setVisibility(View.GONE);
				} else {
					tvSpecInfoText.setText(mCommditymity.getSpecificate());
					tvSpecInfoText.setVisibility(View.VISIBLE);
				}

				addView(textView);
			}
		}
	}

	/**
	 * 设置规格信息
	 * @param shopCartInfo
	 */
	public void setLinearTextView(ShopCartInfo shopCartInfo) {
		// shopCartInfo and its main commodity are dereferenced before any check, so both must be
		// non-null; the data is read before the old rows are removed.
		Commodity mMain = shopCartInfo.getMain();
		ArrayList<Commodity.PckWarrantyInfo> extended_warranty_alternative = mMain.getExtended_warranty_alternative();
		ArrayList<Commodity> productComboList = shopCartInfo.getProductCombo();
		removeAllViews();

		if (!Utils.isEmptyList(productComboList)) {
			for (Commodity mGiftCommodity : productComboList) {
				View textView = inflate(getContext(), R.layout.layout_linear_text_line, null);
				TextView tvKindText = (TextView) textView.findViewById(R.id.tv_kind_type);
				TextView tvSpecDescText = (TextView) textView.findViewById(R.id.tv_spec_des_line);
				TextView tvSpecPriceText = (TextView) textView.findViewById(R.id.tv_spec_price_line);
				TextView tvSpecInfoText = (TextView) textView.findViewById(R.id.tv_spec_info_line);

				tvKindText.setText("[组合]");
				tvSpecDescText.setText(mGiftCommodity.getSm_name());
				tvSpecPriceText.setText(getResources().getString(R.string.mer_number, mGiftCommodity.getQty()));

				if (StringUtils.isEmpty(mGiftCommodity.getSpecificate())) {
					tvSpecInfoText.setVisibility(View.GONE);
				} else {
					tvSpecInfoText.setText(mGiftCommodity.getSpecificate());
					tvSpecInfoText.setVisibility(View.VISIBLE);
				}

				addView(textView);
			}
		}

		// Warranty rows always hide the spec line and put the price, formatted by
		// Utils.formatPrice, into the pck_info_warranty_price string together with the quantity.
		if (!Utils.isEmptyList(extended_warranty_alternative)) {
			for (Commodity.PckWarrantyInfo mExtendedWarranty : extended_warranty_alternative) {
				View textView = inflate(getContext(), R.layout.layout_linear_text_line, null);
				TextView tvKindText = (TextView) textView.findViewById(R.id.tv_kind_type);
				TextView tvSpecDescText = (TextView) textView.findViewById(R.id.tv_spec_des_line);
				TextView tvSpecPriceText = (TextView) textView.findViewById(R.id.tv_spec_price_line);
				TextView tvSpecInfoText = (TextView) textView.findViewById(R.id.tv_spec_info_line);

				tvKindText.setText("[延保]");
				tvSpecDescText.setText(mExtendedWarranty.getDesc());
				tvSpecPriceText.setText(getResources().getString(R.string.pck_info_warranty_price,
						Utils.formatPrice(mExtendedWarranty.getPrice(), false, true), mExtendedWarranty.getQty()));
				tvSpecInfoText.setVisibility(View.GONE);

				addView(textView);
			}
		}

		// Every row after the first gets a 6-pixel top margin, in raw pixels rather than dp, so
		// two combo rows and one warranty row get margins 0, 6, 6. The cast to LinearLayout
		// assumes the inflated row's root is one. The params cast works because rows inflated
		// without a parent receive LinearLayout params from addView.
		for (int i = 0; i < getChildCount(); i++) {
			if (i != 0) {
				LinearLayout view = (LinearLayout) getChildAt(i);
				LayoutParams params = (LayoutParams) view.getLayoutParams();
				params.setMargins(0, 6, 0, 0);
				view.setLayoutParams(params);
			}
		}
	}
}
