package com.calmebex.market.shopcart.bean;

public class SpecificatInfo {
    private String color;
    private String it_color_pic;
    private String it_name;
    private String it_size;
    private String sm_seq;

    public String getColor() {
        return color;
    }

    public String getIt_color_pic() {
        return it_color_pic;
    }

    public String getIt_name() {
        return it_name;
    }

    public String getIt_size() {
        return it_size;
    }

    public String getSm_seq() {
        return sm_seq;
    }

}
