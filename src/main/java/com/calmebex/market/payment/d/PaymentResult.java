package com.calmebex.market.payment.d;

public class PaymentResult {
}
