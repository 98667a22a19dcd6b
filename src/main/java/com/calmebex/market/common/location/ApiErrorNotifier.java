package com.calmebex.market.common.location;

public class ApiErrorNotifier {
}
