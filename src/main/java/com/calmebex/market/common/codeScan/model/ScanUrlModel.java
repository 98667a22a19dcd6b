package com.calmebex.market.common.codeScan.model;

public class ScanUrlModel {
}
