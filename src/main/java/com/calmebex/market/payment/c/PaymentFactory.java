package com.calmebex.market.payment.c;

public class PaymentFactory {
}
