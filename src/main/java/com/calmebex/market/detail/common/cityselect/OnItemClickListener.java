package com.calmebex.market.detail.common.cityselect;

public interface OnItemClickListener {
}
