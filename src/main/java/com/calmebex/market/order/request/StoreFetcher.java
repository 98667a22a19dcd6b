package com.calmebex.market.order.request;

public class StoreFetcher {
}
