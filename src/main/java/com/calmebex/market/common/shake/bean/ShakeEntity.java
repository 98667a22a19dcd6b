package com.calmebex.market.common.shake.bean;

import com.wellavia.datamodel.valuebean.bean.MerchandiseMain;

/**
 * One shake's result: type 1 goods (goods_detail), types 2, 3 and 4 a coupon (coupon_detail);
 * num is the shake count that the next request sends.
 */
public class ShakeEntity {
    private int type;
    private int num;
    private MerchandiseMain goods_detail;
    private ShakeCoupon coupon_detail;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public MerchandiseMain getGoods_detail() {
        return goods_detail;
    }

    public void setGoods_detail(MerchandiseMain goods_detail) {
        this.goods_detail = goods_detail;
    }

    public ShakeCoupon getCoupon_detail() {
        return coupon_detail;
    }

    public void setCoupon_detail(ShakeCoupon coupon_detail) {
        this.coupon_detail = coupon_detail;
    }
}
