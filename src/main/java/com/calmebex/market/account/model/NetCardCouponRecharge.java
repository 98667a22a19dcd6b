/*
 * Describes the response to redeeming a recharge code for coupons. resCode says whether redemption
 * succeeded or which step the user must take first, and viewType selects how the result is
 * displayed. list carries the coupons, and loginDatas carries user info after success. The
 * constants name the voucherType and viewType values that the fields carry.
 */
package com.calmebex.market.account.model;

import com.calmebex.market.base.BaseResponse;
import com.calmebex.market.common.bean.NetUserInfo;

import java.util.List;

/**
 * 优惠券的充值码充值接口
 */
public class NetCardCouponRecharge extends BaseResponse<NetCardCouponRecharge> {
    /**
     * Values that CouponInfo.voucherType can take; they are not consecutive.
     */
    public static final int VOUCHER_TYPE_10 = 10;//二级跳转，跳转到商品详情页面
    public static final int VOUCHER_TYPE_11 = 11;//二级跳转，相当于跳转到一个特殊的商品列表页面
    public static final int VOUCHER_TYPE_12 = 12;//一级跳转，原生品牌优惠入口
    public static final int VOUCHER_TYPE_13 = 13;//一级跳转，跳转到原来的专场列表页
    public static final int VOUCHER_TYPE_16 = 16;//二级跳转，相当于跳转到一个特殊的商品列表页面
    public static final int VOUCHER_TYPE_20 = 20;//一级跳转，普通优惠券
    public static final int VOUCHER_TYPE_21 = 21;//二级跳转，相当于跳转到一个特殊的商品列表页面
    public static final int VOUCHER_TYPE_22 = 22;//二级跳转，跳转到商品详情页
    public static final int VOUCHER_TYPE_23 = 23;//一级跳转，原生品牌优惠入口

    /**
     * Values of resCode; only 0 means success.
     */
    public static final int RES_CODE_SUCCESS = 0;//兑换成功,表示登陆并且绑定成功
    public static final int RES_CODE_RECHARGE_F_LOGIN_S = 1;//兑换失败，请登录
    public static final int RES_CODE_RECHARGE_F_BIND_S = 2;//兑换失败，请输入手机号码
    public static final int RES_CODE_RECHARGE_F_REGISTER_S = 3;//兑换失败，请绑定手机
    /**
     * String-valued, unlike the int constants, because viewType fields are strings.
     */
    public static final String VIEW_TYPE_1 = "1";//展示类型 优惠券类
    public static final String VIEW_TYPE_2 = "2";//展示类型 礼品卡
    public static final String VIEW_TYPE_3 = "3";//展示类型 立减类
    public static final String VIEW_TYPE_4 = "4";//展示类型 奖品卡，充值类等

    public int resCode;//错误码
    /**
     * String fields start as empty strings instead of null.
     */
    public String notice_msg = "";//提示信息
    public String viewType = "";
    public String h5Url = "";
    public String suitUrl = "";
    /**
     * Has no default, so it stays null unless the response fills it.
     */
    public List<CouponInfo> list;
    public NetUserInfo loginDatas;//用户信息，兑换成功之后 不为null

    /**
     * Static nested class, so a coupon can be created without an enclosing response.
     */
    public static class CouponInfo {
        public String coupon_id = "";//优惠券id
        public String expires = "";//有效期
        public String viewType = "";
        public String amount = "";//金额，例如：￥30元
        public String cates = "";//优惠范围
        public String scope_description = "";//优惠范围描述
        public String vaRange = "";//适用范围
        public String slogan = "";//劵名
        public String display_status = "";//显示状态
        public String threshold = "";
        public String h5Url = "";
        public String suitUrl = "";
        public String discount_desc = "";//例如：满减面额
        public String smName = "";// 例如：卖场名称
        public String smPic = "";// 例如：卖场图片
        public String goodsId = "";//商品id
        public String voucherColor = "";
        public String vcsSn = "";
        //优惠类型，10-二级跳转：跳转到商品详情页面; 11-二级跳转：跳转到一个特殊的商品列表页; 12-一级跳转：原生品牌优惠入口; 13-一级跳转：跳转到原来的专场列表页; 16-二级跳转：跳转到一个特殊的商品，与11就点不一样; 20-一级跳转：普通优惠券;21-二级跳转：跳转到一个特殊的商品列表页; 22-二级跳转：直接跳转到商品详情;23 一级跳转：原生品牌优惠入口
        public int voucherType;
        public int vtypeId;
        /**
         * A raw List, so its element type is not fixed by the code.
         */
        public List brandIds;//该优惠券对应的某些品牌,后台没有数据返回"brandIds": [],
    }
}
