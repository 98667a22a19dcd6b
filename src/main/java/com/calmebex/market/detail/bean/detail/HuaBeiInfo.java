package com.calmebex.market.detail.bean.detail;

public class HuaBeiInfo {
}
