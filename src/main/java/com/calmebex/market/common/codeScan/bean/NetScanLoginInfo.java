package com.calmebex.market.common.codeScan.bean;

public class NetScanLoginInfo {
}
