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

    public void setAddress(Delivery.Adress address) {
        this.address = address;
    }

    public void setDeliveryTips(String deliveryTips) {
        this.deliveryTips = deliveryTips;
    }

    public void setIsDelivery(int isDelivery) {
        this.isDelivery = isDelivery;
    }

    public void setItno(String itno) {
        this.itno = itno;
    }

}
