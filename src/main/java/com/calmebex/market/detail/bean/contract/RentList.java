/*
 * Describes one monthly rent option inside a contract duration. It holds the plan id plus a name
 * and a value, all strings, for the monthly fee, presented fee, call-return rule and refund rule.
 * It is parceled as nine values, one int then eight strings, and writeToParcel and
 * RentList(Parcel) must keep that order. SetDurationList carries lists of these and rebuilds them
 * through CREATOR.
 */
package com.calmebex.market.detail.bean.contract;

import android.os.Parcel;
import android.os.Parcelable;

public class RentList implements Parcelable {

    private int contract_set_id; // 合约套餐id
    private String monthly_fee_name; // 月租费用名称
    private String presented_fee_name; // 赠送话费名称
    private String return_calls_rule_name; // 返话费规则名称
    private String refund_rules_name; // 退款规则名称
    /**
     * Fee amounts are stored as strings, so no arithmetic or format check happens here; callers
     * must parse them to get numbers.
     */
    private String monthly_fee; // 月租费用
    private String presented_fee; // 赠送费用
    private String return_calls_rule; // 返话费规则
    private String refund_rules; // 退款规则

    public int getContract_set_id() {
        return contract_set_id;
    }

    public void setContract_set_id(int contract_set_id) {
        this.contract_set_id = contract_set_id;
    }

    public String getMonthly_fee_name() {
        return monthly_fee_name;
    }

    public void setMonthly_fee_name(String monthly_fee_name) {
        this.monthly_fee_name = monthly_fee_name;
    }

    public String getPresented_fee_name() {
        return presented_fee_name;
    }

    public void setPresented_fee_name(String presented_fee_name) {
        this.presented_fee_name = presented_fee_name;
    }

    public String getReturn_calls_rule_name() {
        return return_calls_rule_name;
    }

    public void setReturn_calls_rule_name(String return_calls_rule_name) {
        this.return_calls_rule_name = return_calls_rule_name;
    }

    public String getRefund_rules_name() {
        return refund_rules_name;
    }

    public void setRefund_rules_name(String refund_rules_name) {
        this.refund_rules_name = refund_rules_name;
    }

    public String getMonthly_fee() {
        return monthly_fee;
    }

    public void setMonthly_fee(String monthly_fee) {
        this.monthly_fee = monthly_fee;
    }

    public String getPresented_fee() {
        return presented_fee;
    }

    public void setPresented_fee(String presented_fee) {
        this.presented_fee = presented_fee;
    }

    public String getReturn_calls_rule() {
        return return_calls_rule;
    }

    public void setReturn_calls_rule(String return_calls_rule) {
        this.return_calls_rule = return_calls_rule;
    }

    public String getRefund_rules() {
        return refund_rules;
    }

    public void setRefund_rules(String refund_rules) {
        this.refund_rules = refund_rules;
    }

    /**
     * Leaves the id at 0 and every string null until setters run.
     */
    public RentList() {}

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int id goes first, then the four name strings, then the four value strings; a null
        // string round-trips as null.
        dest.writeInt(this.contract_set_id);
        dest.writeString(this.monthly_fee_name);
        dest.writeString(this.presented_fee_name);
        dest.writeString(this.return_calls_rule_name);
        dest.writeString(this.refund_rules_name);
        dest.writeString(this.monthly_fee);
        dest.writeString(this.presented_fee);
        dest.writeString(this.return_calls_rule);
        dest.writeString(this.refund_rules);
    }

    /**
     * Mirrors writeToParcel, so a new field must be added at the same position in both methods.
     */
    protected RentList(Parcel in) {
        this.contract_set_id = in.readInt();
        this.monthly_fee_name = in.readString();
        this.presented_fee_name = in.readString();
        this.return_calls_rule_name = in.readString();
        this.refund_rules_name = in.readString();
        this.monthly_fee = in.readString();
        this.presented_fee = in.readString();
        this.return_calls_rule = in.readString();
        this.refund_rules = in.readString();
    }

    /**
     * Used by SetDurationList(Parcel) through createTypedArrayList to rebuild each row.
     */
    public static final Creator<RentList> CREATOR = new RentListCreator();
}
