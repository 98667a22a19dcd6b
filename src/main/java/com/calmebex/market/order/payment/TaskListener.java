package com.calmebex.market.order.payment;

public class TaskListener {
}
