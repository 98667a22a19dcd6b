package com.calmebex.market.payment.helper.format;

public class DateFormatter {
}
