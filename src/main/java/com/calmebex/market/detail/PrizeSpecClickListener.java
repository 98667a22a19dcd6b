package com.calmebex.market.detail;

public class PrizeSpecClickListener {
    public PrizeSpecClickListener(MerchandiseInfoView p0, MerchandiseItem p1) {
    }

}
