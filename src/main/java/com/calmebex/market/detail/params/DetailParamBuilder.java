package com.calmebex.market.detail.params;

public class DetailParamBuilder {
}
