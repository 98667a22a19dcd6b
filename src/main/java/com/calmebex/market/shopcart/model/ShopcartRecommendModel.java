package com.calmebex.market.shopcart.model;

public class ShopcartRecommendModel {
}
