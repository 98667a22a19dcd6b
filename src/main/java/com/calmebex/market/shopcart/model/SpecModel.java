package com.calmebex.market.shopcart.model;

public class SpecModel {
}
