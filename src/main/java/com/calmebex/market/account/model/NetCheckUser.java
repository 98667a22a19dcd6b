package com.calmebex.market.account.model;

import com.calmebex.market.base.BaseResponse;

/**
 * 判断是否存在此用户
 */
public class NetCheckUser extends BaseResponse<NetCheckUser> {
    public int isExist;//是否存在此用户；1、存在此用户 2、不存在此用户
    public int userType;//type 用户类型 1-登UID,2-登手机号 3-登mem_name，4-登邮箱
    public int isUserExist;//是否有此用户；
    public String userCellphone;// 手机号
    public String userEmail;// 邮箱
    public String mask_telphone;// 电话
    public String head_portrait;// 头像
    public String mem_name;// 昵称
    public int phone_bind;//是否绑定手机号;1-绑定 0-没绑定
    public int email_bind;//是否绑定邮箱：1-绑定；0-没绑定
}
