/*
 * Holds one package of a pending order whose delivery time can be booked. It keeps the package's
 * cart items, the offered time slots (SetTime) and several integer flags, which are read through
 * FlagUtils. It also keeps the date and time the user picked, kept apart from the indexes
 * currently displayed, and whether the picker panel is open. Two instances can be told apart by
 * getUniqueKey, built from the fdl_seq and freight_number set in the two-argument constructor.
 */
package com.wellavia.datamodel.valuebean.bean.order;

import com.wellavia.datamodel.valuebean.bean.DsList;
import com.calmebex.market.common.bean.newbean.SetTime;
import com.wellavia.datamodel.valuebean.bean.ShopcartItem;
import com.wellavia.utils.FlagUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 待结算订单的预约商品列表.
 * 
 */
public class SetTimePackage extends DsList {
    /**
     * Public labels for an unset date or time; nothing in this class reads them.
     */
    public static final String DATE_NOT_SET = "不指定日期";
    public static final String TIME_NOT_SET = "任意时间";
    /**
     * Getter and constructor hand out this same list object, so callers add or remove items on it
     * directly.
     */
    ArrayList<ShopcartItem> items = new ArrayList();
    List<SetTime> setTimes = new ArrayList<SetTime>();
    int index;
    /**
     * The selected indexes are stored separately from the displayed indexes further down; no
     * setter here keeps the two pairs in step.
     */
    int seletedDateIndex;
    int seletedTimeIndex;
    int is_pre_ord;// 是否为预计售卖商品 0:不是 1:是
    int is_fresh_prod;// 是否为生鲜商品 0:不是 1:是
    int support_set_time;// 是否支持设置预约时间 0:不支持 1:支持
    /**
     * Starts as an empty string, while deliver_deadline and the selected values start as null.
     */
    String ref_etd_dt = "";// 预计送达日期
    String deliver_deadline;// 送达截止日期
    /**
     * 最后选择的日期
     */
    String selectedDate;
    String selectedTime;
    String selectedDay;
    int packageTotalCount;// 预约包裹下商品总数
    int displayedDateIndex;// 显示的日期的序列
    int displayedTimeIndex;// 显示的时间的序列

    boolean isPanelOpen = false;// 弹出框是否打开

    public SetTimePackage() {
        super();
    }

    /**
     * Only this constructor sets the identity fields and passes the items list to the base list
     * through setmList; the no-argument constructor leaves both unset.
     */
    public SetTimePackage(String fdlSeq, String freightNumber) {
        super();
        this.setFdl_seq(fdlSeq);
        this.setFreight_number(freightNumber);
        this.setmList(getItems());
    }

    public String getDeliver_deadline() {
        return deliver_deadline;
    }

    public int getDisplayedDateIndex() {
        return displayedDateIndex;
    }

    public int getDisplayedTimeIndex() {
        return displayedTimeIndex;
    }

    public int getIndex() {
        return index;
    }

    public int getIs_pre_ord() {
        return is_pre_ord;
    }
    
    public ArrayList<ShopcartItem> getItems() {
        return items;
    }

    public int getPackageTotalCount() {
        return packageTotalCount;
    }

    public String getRef_etd_dt() {
        return ref_etd_dt;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public String getSelectedDay() {
        return selectedDay;
    }

    public String getSelectedTime() {
        return selectedTime;
    }

    public int getSeletedDateIndex() {
        return seletedDateIndex;
    }

    public int getSeletedTimeIndex() {
        return seletedTimeIndex;
    }

    /**
     * Returns the stored list itself, and setSetTimes replaces the reference, so a list obtained
     * earlier goes stale after a replacement.
     */
    public List<SetTime> getSetTimes() {
        return setTimes;
    }

    public int getSupport_set_time() {
        return support_set_time;
    }

    /**
     * Joins the two identity values with a plus sign, e.g. fdl_seq "12" and freight_number "F3"
     * give "12+F3"; a null value is written as "null" by string concatenation.
     */
    public String getUniqueKey() {
        return getFdl_seq() + "+" + getFreight_number();
    }

    /**
     * is_fresh_prod has a setter but no getter, so this check is its only reader.
     */
    public boolean isFreshFood() {
        return FlagUtils.isEnabled(is_fresh_prod);
    }

    public boolean isPanelOpen() {
        return isPanelOpen;
    }

    public boolean isSupportSetTime() {
        return FlagUtils.isEnabled(support_set_time);
    }

    public void setDeliver_deadline(String deliver_deadline) {
        this.deliver_deadline = deliver_deadline;
    }

    public void setDisplayedDateIndex(int displayedDateIndex) {
        this.displayedDateIndex = displayedDateIndex;
    }

    public void setDisplayedTimeIndex(int displayedTimeIndex) {
        this.displayedTimeIndex = displayedTimeIndex;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIs_fresh_prod(int is_fresh_prod) {
        this.is_fresh_prod = is_fresh_prod;
    }

    public void setIs_pre_ord(int is_pre_ord) {
        this.is_pre_ord = is_pre_ord;
    }

    public void setPackageTotalCount(int packageTotalCount) {
        this.packageTotalCount = packageTotalCount;
    }

    public void setPanelOpen(boolean isPanelOpen) {
        this.isPanelOpen = isPanelOpen;
    }

    public void setRef_etd_dt(String ref_etd_dt) {
        this.ref_etd_dt = ref_etd_dt;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void setSelectedDay(String selectedDay) {
        this.selectedDay = selectedDay;
    }

    public void setSelectedTime(String selectedTime) {
        this.selectedTime = selectedTime;
    }

    public void setSeletedDateIndex(int seletedDateIndex) {
        this.seletedDateIndex = seletedDateIndex;
    }

    public void setSeletedTimeIndex(int seletedTimeIndex) {
        this.seletedTimeIndex = seletedTimeIndex;
    }

    public void setSetTimes(List<SetTime> setTimes) {
        this.setTimes = setTimes;
    }

    public void setSupport_set_time(int support_set_time) {
        this.support_set_time = support_set_time;
    }
}
