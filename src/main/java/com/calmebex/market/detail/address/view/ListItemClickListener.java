package com.calmebex.market.detail.address.view;

public class ListItemClickListener {
}
