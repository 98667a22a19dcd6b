package com.rt.market.fresh.account.api;

public class AccountApi {
}
