/*
 * Serializable response bean exposing one int flag, pay_reminder_show, through a getter and
 * setter; it reads zero until set.
 */
package com.calmebex.market.order.bean;

import com.calmebex.market.base.BaseResponse;

import java.io.Serializable;

public class OrderOnTimeBean extends BaseResponse<OrderOnTimeBean> implements Serializable{
    //是否显示支付提醒
    private int pay_reminder_show;

    public int getPay_reminder_show() {
        return pay_reminder_show;
    }

    public void setPay_reminder_show(int pay_reminder_show) {
        this.pay_reminder_show = pay_reminder_show;
    }
}
