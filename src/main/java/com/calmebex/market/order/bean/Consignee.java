/*
 * Extends the shared address item with the fields of one address book entry, as plain getters and
 * setters that keep the server's snake_case names. Flags such as is_default and is_market are raw
 * ints, and isNeedUpdate is a string, so callers compare the values themselves. No setter checks
 * or links fields: for example, setting cvs_no does not change the delivery type.
 */
package com.calmebex.market.order.bean;

import com.calmebex.market.bean.AddressItem;

/**
 * A consignee of the address book: name, phones, the address with its area codes, the default flag, and for a self pick-up store its number, name, phone and type.
 */
public class Consignee extends AddressItem {
    private static final long serialVersionUID = 1L;

    private String town;
    private String areaCode;
    private String tel;
    /**
     * The masked phone forms are stored apart from tel, so a masked value can be shown without
     * overwriting the real number.
     */
    private String mask_telphone;
    private String mask_tel;
    /**
     * Reads 0 when never set, since int fields default to 0. Any other value is stored as given.
     */
    private int is_default;
    private int is_market;
    private String cvs_no;
    private String cvs_name;
    private String cvs_tel;
    private String cvs_type;
    private String cvs_type_name;
    /**
     * The identity card name and number start as null, and nothing here validates or formats them.
     */
    private String identity_card_name;
    private String identity_card_no;
    /**
     * Stored apart from areaCode; neither code is derived from the other here.
     */
    private String cityCode;

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getMask_telphone() {
        return mask_telphone;
    }

    public void setMask_telphone(String mask_telphone) {
        this.mask_telphone = mask_telphone;
    }

    public String getMask_tel() {
        return mask_tel;
    }

    public void setMask_tel(String mask_tel) {
        this.mask_tel = mask_tel;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public int getIs_market() {
        return is_market;
    }

    public void setIs_market(int is_market) {
        this.is_market = is_market;
    }

    public String getCvs_no() {
        return cvs_no;
    }

    public void setCvs_no(String cvs_no) {
        this.cvs_no = cvs_no;
    }

    public String getCvs_name() {
        return cvs_name;
    }

    public void setCvs_name(String cvs_name) {
        this.cvs_name = cvs_name;
    }

    public String getCvs_tel() {
        return cvs_tel;
    }

    public void setCvs_tel(String cvs_tel) {
        this.cvs_tel = cvs_tel;
    }

    public String getCvs_type() {
        return cvs_type;
    }

    public void setCvs_type(String cvs_type) {
        this.cvs_type = cvs_type;
    }

    public String getCvs_type_name() {
        return cvs_type_name;
    }

    public void setCvs_type_name(String cvs_type_name) {
        this.cvs_type_name = cvs_type_name;
    }

    public String getIdentity_card_name() {
        return identity_card_name;
    }

    public void setIdentity_card_name(String identity_card_name) {
        this.identity_card_name = identity_card_name;
    }

    public String getIdentity_card_no() {
        return identity_card_no;
    }

    public void setIdentity_card_no(String identity_card_no) {
        this.identity_card_no = identity_card_no;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /** Delivery of the address: 0 normal, other values fast delivery (fast delivery picker). */
    private int deliveryType;
    /** Text shown with the fast delivery style. */
    public String deliveryDescribeNo;
    /** "1" when the address must be completed before use. */
    private String isNeedUpdate;

    /**
     * Reads 0, the normal delivery, for an address whose delivery type was never set.
     */
    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    /**
     * Returned as the raw string. Only an exact "1" means the address must be completed, so the
     * value has to be compared with equals. Null, "0" and " 1" do not match.
     */
    public String getIsNeedUpdate() {
        return isNeedUpdate;
    }

    public void setIsNeedUpdate(String isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }
}
