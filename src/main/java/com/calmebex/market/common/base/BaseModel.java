package com.calmebex.market.common.base;

public class BaseModel {
}
