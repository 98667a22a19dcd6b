package com.calmebex.market.shopcart.bean;

public class RespLimit {
    private int is_pop;
    private String msg;

    public int getIs_pop() {
        return is_pop;
    }

    public String getMsg() {
        return msg;
    }

    public void setIs_pop(int is_pop) {
        this.is_pop = is_pop;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
