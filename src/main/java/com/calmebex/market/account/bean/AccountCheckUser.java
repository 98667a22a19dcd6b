/*
 * Holds the account page's member state as plain fields behind getters and setters, so each value
 * is whatever the last setter or deserializer wrote. Text fields start as empty strings and number
 * fields start at 0, so a page reading an unfilled object shows blanks and zeros rather than
 * failing on null. The setters don't check their input, so passing null to a setter does store
 * null.
 */
package com.calmebex.market.account.bean;

/** The signed-in member as the account page shows it. */
public class AccountCheckUser {
    private String mem_name = "";
    private String userEmail = "";
    private String head_portrait = "";
    private String memLevel = "";
    private String memLevelIcon = "";
    private String memLevelDesc = "";
    private String moumouUrl = "";
    private String memberClubUrl = "";
    /**
     * The fields from isExist down to moumouNewMsg are ints, not booleans, and read 0 until set.
     * The class gives no meaning to any of their values, so what 0, 1 or other numbers mean must
     * be agreed with the server.
     */
    private int isExist;
    private int userType;
    private int email_bind;
    private int phone_bind;
    private int isvvip;
    private int issetPassword;
    private int moumouNewMsg;

    public String getMem_name() { return mem_name; }
    public void setMem_name(String mem_name) { this.mem_name = mem_name; }
    public String getUserEmail() { return userEmail; }
    public void setUserEmail(String userEmail) { this.userEmail = userEmail; }
    public String getHead_portrait() { return head_portrait; }
    public void setHead_portrait(String head_portrait) { this.head_portrait = head_portrait; }
    public String getMemLevel() { return memLevel; }
    public void setMemLevel(String memLevel) { this.memLevel = memLevel; }
    public String getMemLevelIcon() { return memLevelIcon; }
    public void setMemLevelIcon(String memLevelIcon) { this.memLevelIcon = memLevelIcon; }
    public String getMemLevelDesc() { return memLevelDesc; }
    public void setMemLevelDesc(String memLevelDesc) { this.memLevelDesc = memLevelDesc; }
    public String getMoumouUrl() { return moumouUrl; }
    public void setMoumouUrl(String moumouUrl) { this.moumouUrl = moumouUrl; }
    public String getMemberClubUrl() { return memberClubUrl; }
    public void setMemberClubUrl(String memberClubUrl) { this.memberClubUrl = memberClubUrl; }
    public int getIsExist() { return isExist; }
    public void setIsExist(int isExist) { this.isExist = isExist; }
    public int getUserType() { return userType; }
    public void setUserType(int userType) { this.userType = userType; }
    public int getEmail_bind() { return email_bind; }
    public void setEmail_bind(int email_bind) { this.email_bind = email_bind; }
    public int getPhone_bind() { return phone_bind; }
    public void setPhone_bind(int phone_bind) { this.phone_bind = phone_bind; }
    public int getIsvvip() { return isvvip; }
    public void setIsvvip(int isvvip) { this.isvvip = isvvip; }
    public int getIssetPassword() { return issetPassword; }
    public void setIssetPassword(int issetPassword) { this.issetPassword = issetPassword; }
    public int getMoumouNewMsg() { return moumouNewMsg; }
    public void setMoumouNewMsg(int moumouNewMsg) { this.moumouNewMsg = moumouNewMsg; }
}
