/*
 * Serializable holder for order-detail fields named for a contract: an int isContractOrder flag,
 * then Strings for the plan name, buy mode, duration, fees and allowances, and the customer's
 * name, phone, certificate type and id, and province. Every field has a plain getter and setter
 * with no checks, conversion or defaults, so an unset String reads null and the flag reads 0. No
 * serialVersionUID is declared, so the serialized id is computed from the field set and changes
 * whenever a field is added, removed or retyped.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

public class OrderDetailOfContractInfo implements Serializable {
    /**
     * The only non-String field; as an int it reads 0 rather than null when never set, and nothing
     * here limits it to 0 or 1.
     */
    private int isContractOrder;
    private String name;
    private String buyModeId;
    private String setName;
    private String setDuration;
    /**
     * Fee, duration and count values from here down are kept as Strings exactly as set, so any
     * arithmetic needs parsing by the caller, and null means the value was never set.
     */
    private String monthlyFee;
    private String presentedFee;
    private String callDuration;
    private String smsCount;
    private String surfingFlux;
    private String returnCallsRule;
    /**
     * Customer identity fields are stored as given; no setter checks format, length or emptiness.
     */
    private String custName;
    private String cellphoneNo;
    private String certificationType;
    private String certificationId;
    private String province;

    public int getIsContractOrder() {
        return isContractOrder;
    }

    public void setIsContractOrder(int isContractOrder) {
        this.isContractOrder = isContractOrder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBuyModeId() {
        return buyModeId;
    }

    public void setBuyModeId(String buyModeId) {
        this.buyModeId = buyModeId;
    }

    public String getSetName() {
        return setName;
    }

    public void setSetName(String setName) {
        this.setName = setName;
    }

    public String getSetDuration() {
        return setDuration;
    }

    public void setSetDuration(String setDuration) {
        this.setDuration = setDuration;
    }

    public String getMonthlyFee() {
        return monthlyFee;
    }

    public void setMonthlyFee(String monthlyFee) {
        this.monthlyFee = monthlyFee;
    }

    public String getPresentedFee() {
        return presentedFee;
    }

    public void setPresentedFee(String presentedFee) {
        this.presentedFee = presentedFee;
    }

    public String getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(String callDuration) {
        this.callDuration = callDuration;
    }

    public String getSmsCount() {
        return smsCount;
    }

    public void setSmsCount(String smsCount) {
        this.smsCount = smsCount;
    }

    public String getSurfingFlux() {
        return surfingFlux;
    }

    public void setSurfingFlux(String surfingFlux) {
        this.surfingFlux = surfingFlux;
    }

    public String getReturnCallsRule() {
        return returnCallsRule;
    }

    public void setReturnCallsRule(String returnCallsRule) {
        this.returnCallsRule = returnCallsRule;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCellphoneNo() {
        return cellphoneNo;
    }

    public void setCellphoneNo(String cellphoneNo) {
        this.cellphoneNo = cellphoneNo;
    }

    public String getCertificationType() {
        return certificationType;
    }

    public void setCertificationType(String certificationType) {
        this.certificationType = certificationType;
    }

    public String getCertificationId() {
        return certificationId;
    }

    public void setCertificationId(String certificationId) {
        this.certificationId = certificationId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
