/*
 * Carries the binding state: the int flags isBind, isSetPassword and is_employee, the phone number
 * both in full and masked, an email and a success tip. The flags are 0 and the strings empty until
 * set, so an unfilled object gives zeros and blanks.
 */
package com.calmebex.market.account.bean;

/** The member's binding state for the pay password: phone, email, whether a pay password is set. */
public class GetBineMsg {
    private int isBind;
    private int isSetPassword;
    /**
     * cellphone and mask_telphone are separate strings. Nothing here derives one from the other,
     * so both must come from the answer.
     */
    private String cellphone = "";
    private String mask_telphone = "";
    private String email = "";
    private String successTips = "";
    private int is_employee;

    public int getIsBind() { return isBind; }
    public void setIsBind(int isBind) { this.isBind = isBind; }
    public int getIsSetPassword() { return isSetPassword; }
    public void setIsSetPassword(int isSetPassword) { this.isSetPassword = isSetPassword; }
    public String getCellphone() { return cellphone; }
    public void setCellphone(String cellphone) { this.cellphone = cellphone; }
    public String getMask_telphone() { return mask_telphone; }
    public void setMask_telphone(String mask_telphone) { this.mask_telphone = mask_telphone; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public int getIs_employee() { return is_employee; }
    public void setIs_employee(int is_employee) { this.is_employee = is_employee; }
    public String getSuccessTips() { return successTips; }
    public void setSuccessTips(String successTips) { this.successTips = successTips; }
}
