package com.calmebex.market.common.data;

public class BaseRequestData {
}
