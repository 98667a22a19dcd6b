package com.calmebex.market.shopcart.adapter.rows;

public class TipDialogCallback {
}
