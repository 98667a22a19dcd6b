package com.calmebex.market.storage.bean;

public class TBScanHistory {
}
