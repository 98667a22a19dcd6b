/*
 * Holds one contract plan's price, location, operator names, titles, links and a list of duration
 * options, and moves it between Android components as a Parcel. A Parcel stores no field names, so
 * writeToParcel and Packages(Parcel) must handle the sixteen fields in the same order and with the
 * same types. The nested duration list is written and rebuilt through SetDurationList.CREATOR,
 * which in turn rebuilds its rent rows through RentList.CREATOR. Android reaches the Parcel
 * constructor through CREATOR, which PackagesCreator implements.
 */
package com.calmebex.market.detail.bean.contract;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Packages implements Parcelable {

    private String amount; // 金额
    /**
     * type and kind are parceled but have no getter or setter in this class, so here they change
     * only when an instance is rebuilt from a Parcel.
     */
    private int type; // 号码段 Mobile_section
    private int kind; // 发卡单位 Mobile_kind
    private String address; // 办卡地址
    private String city; // 所在城市
    private String operators; // 发卡单位名称
    private String cpcontract_type;
    private String desc; // 描述信息
    private int id; // 主键
    private String name; // 名字
    private String contract_type_title; // 入网类型
    private String monthly_fee_title; // 月租类型
    /**
     * Starts as an empty list so the getter on a new instance returns non-null; the setter and the
     * Parcel constructor replace the reference, and either can leave it null.
     */
    private ArrayList<SetDurationList> setDuration_list = new ArrayList<SetDurationList>();
    private String purchase_way; // 办理流程图标的链接地址
    private String explain; // 延迟发货、定金租机、分期月租模式图标 1 2 3 区分
    private String h5_url;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContract_type_title() {
        return contract_type_title;
    }

    public void setContract_type_title(String contract_type_title) {
        this.contract_type_title = contract_type_title;
    }

    public String getMonthly_fee_title() {
        return monthly_fee_title;
    }

    public void setMonthly_fee_title(String monthly_fee_title) {
        this.monthly_fee_title = monthly_fee_title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOperators() {
        return operators;
    }

    public void setOperators(String operators) {
        this.operators = operators;
    }

    public String getCpcontract_type() {
        return cpcontract_type;
    }

    public void setCpcontract_type(String cpcontract_type) {
        this.cpcontract_type = cpcontract_type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<SetDurationList> getSetDuration_list() {
        // Returns the live list, not a copy, so adding to it changes what writeToParcel sends.
        return setDuration_list;
    }

    public void setSetDuration_list(ArrayList<SetDurationList> setDuration_list) {
        this.setDuration_list = setDuration_list;
    }

    public String getPurchase_way() {
        return purchase_way;
    }

    public void setPurchase_way(String purchase_way) {
        this.purchase_way = purchase_way;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    /**
     * Leaves every String null and every int 0, with an empty duration list, until setters run.
     */
    public Packages() {}

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format, and each write must match the read at the same position
        // in Packages(Parcel). For example, the third value is the int kind, so swapping the type
        // and kind writes would silently exchange them on the reading side.
        dest.writeString(this.amount);
        dest.writeInt(this.type);
        dest.writeInt(this.kind);
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeString(this.operators);
        dest.writeString(this.cpcontract_type);
        dest.writeString(this.desc);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.contract_type_title);
        dest.writeString(this.monthly_fee_title);
        // Writes the element count and then each SetDurationList through its own writeToParcel; a
        // null list is written as a count of -1 and comes back as null.
        dest.writeTypedList(this.setDuration_list);
        dest.writeString(this.purchase_way);
        dest.writeString(this.explain);
        dest.writeString(this.h5_url);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; any mismatch would shift every later value
     * into the wrong field.
     */
    protected Packages(Parcel in) {
        this.amount = in.readString();
        this.type = in.readInt();
        this.kind = in.readInt();
        this.address = in.readString();
        this.city = in.readString();
        this.operators = in.readString();
        this.cpcontract_type = in.readString();
        this.desc = in.readString();
        this.id = in.readInt();
        this.name = in.readString();
        this.contract_type_title = in.readString();
        this.monthly_fee_title = in.readString();
        // Rebuilds the nested list through SetDurationList.CREATOR, which itself rebuilds each
        // RentList.
        this.setDuration_list = in.createTypedArrayList(SetDurationList.CREATOR);
        this.purchase_way = in.readString();
        this.explain = in.readString();
        this.h5_url = in.readString();
    }

    /**
     * Android looks up this static field by name to unparcel Packages; the creator calls the
     * protected constructor above.
     */
    public static final Creator<Packages> CREATOR = new PackagesCreator();
}
