/*
 * Profile answer read through public fields. It extends ApiResponse with itself as the type
 * argument, so the response wrapper and the payload are one class.
 */
package com.calmebex.market.account.bean;

import com.calmebex.market.base.ApiResponse;

/** The member's profile. */
public class AccountInfoBean extends ApiResponse<AccountInfoBean> {
    public String mem_name = "";
    public String nickname = "";
    public String sex = "";
    public String head_portrait = "";
    public String mask_telphone = "";
    public int issetPassword;
}
