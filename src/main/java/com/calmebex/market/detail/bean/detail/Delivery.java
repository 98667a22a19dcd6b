package com.calmebex.market.detail.bean.detail;

public class Delivery {
    private Delivery.Adress address;
    private String deliveryTips;
    private int isDelivery;
    private String itno;
    public Delivery.Adress getAddress() {
        return address;
    }

    public String getDeliveryTips() {
        return deliveryTips;
    }

    public int getIsDelivery() {
        return isDelivery;
    }

    public String getItno() {
        return itno;
    }

}
