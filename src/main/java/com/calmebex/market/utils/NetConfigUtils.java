package com.calmebex.market.utils;

public class NetConfigUtils {
}
