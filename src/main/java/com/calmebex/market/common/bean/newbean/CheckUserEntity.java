/*
 * Carries the result of a user check: account type, an existence flag, email and cellphone with
 * their bind flags, a masked phone, member name and portrait. Each getter and setter reads or
 * writes one package-private field directly, with no checks or defaults, so unset strings stay
 * null and unset ints stay 0.
 */
package com.calmebex.market.common.bean.newbean;

public class CheckUserEntity {
    int userType;//用户类型 0-4 对应 手机用户、邮箱用户、主账号、普通子账号和白名单账号
    /**
     * Plain int flag with no initialiser, so an object that was never filled reads 0 here, as
     * email_bind and phone_bind do.
     */
    int isExist;
    String userEmail;
    int email_bind;
    String mem_name;

    String head_portrait;

    public int getIsExist() {
        return isExist;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserCellphone() {
        return userCellphone;
    }

    public void setUserCellphone(String userCellphone) {
        this.userCellphone = userCellphone;
    }

    public String getMask_telphone() {
        return mask_telphone;
    }

    public void setMask_telphone(String mask_telphone) {
        this.mask_telphone = mask_telphone;
    }

    /**
     * Declared after their accessors, which Java allows; they are package-private like the fields
     * above.
     */
    String userCellphone;
    String mask_telphone;
    int phone_bind;

    public int getEmail_bind() {
        return email_bind;
    }

    public void setEmail_bind(int email_bind) {
        this.email_bind = email_bind;
    }

    public int getPhone_bind() {
        return phone_bind;
    }

    public void setPhone_bind(int phone_bind) {
        this.phone_bind = phone_bind;
    }

    public String getMem_name() {
        return mem_name;
    }

    public void setMem_name(String mem_name) {
        this.mem_name = mem_name;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }
}
