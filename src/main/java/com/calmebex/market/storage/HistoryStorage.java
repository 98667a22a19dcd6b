package com.calmebex.market.storage;

public class HistoryStorage {
}
