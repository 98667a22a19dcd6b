package com.calmebex.market.order.helper;

public class OrderHelper {
}
