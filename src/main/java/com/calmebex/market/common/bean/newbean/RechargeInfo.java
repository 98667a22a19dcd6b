/*
 * Serializable holder of recharge values: an int isRecharge flag and Strings for rechargeType,
 * phone, markPhone, providerCoName, rechargeMoney and rechargeContent, each with a plain getter
 * and setter.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

public class RechargeInfo implements Serializable {
    /**
     * Reads 0 until set; nothing here limits it to 0 or 1.
     */
    private int isRecharge;
    private String rechargeType;
    private String phone;
    /**
     * Set independently of phone; nothing here derives one from the other.
     */
    private String markPhone;
    private String providerCoName;
    /**
     * Kept as a String, so callers parse it before arithmetic, and it reads null when unset.
     */
    private String rechargeMoney;
    private String rechargeContent;

    public int getIsRecharge() {
        return isRecharge;
    }

    public void setIsRecharge(int isRecharge) {
        this.isRecharge = isRecharge;
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMarkPhone() {
        return markPhone;
    }

    public void setMarkPhone(String markPhone) {
        this.markPhone = markPhone;
    }

    public String getProviderCoName() {
        return providerCoName;
    }

    public void setProviderCoName(String providerCoName) {
        this.providerCoName = providerCoName;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public String getRechargeContent() {
        return rechargeContent;
    }

    public void setRechargeContent(String rechargeContent) {
        this.rechargeContent = rechargeContent;
    }
}
