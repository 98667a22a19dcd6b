package com.calmebex.market.detail.bean;

public class Delivery {
}
