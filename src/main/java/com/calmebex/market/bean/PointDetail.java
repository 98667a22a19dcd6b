/*
 * Models one points or voucher entry and builds two display texts from it. getTitle joins the
 * voucher name with a rule line chosen by vtypeId, and getValidDateSS builds the validity range
 * with its label greyed. The six-argument constructor fills only the points fields and leaves the
 * voucher fields, such as va_name, vtypeId, price and discount, at null or 0.
 */
package com.calmebex.market.bean;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.calmebex.market.payment.helper.format.DateFormatter;
import com.calmebex.market.utils.StringUtils;

public class PointDetail {

    private String pointId ;
    private String desc ;
    private String effectdt ;
    private String deadline ;
    private String remain ;
    private String inactive ;

    private String photo_url;//图片
    private String va_name;//标签名
    private String vtype ;
    private int vtypeId ;
    private int price ;//最低价格
    private int discount ;//折扣
    private int range;//适用范围

    public PointDetail(){
    }

    public PointDetail(String pointId,String desc ,String effectdt,String deadline ,String remain ,String inactive ){
        this.pointId = pointId ;
        this.desc = desc ;
        this.effectdt = effectdt ;
        this.deadline = deadline ;
        this.remain = remain ;
        this.inactive = inactive ;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getDesc() {
        return desc;
    }

    public int getDiscount() {
        return discount;
    }

    public String getEffectdt() {
        return effectdt;
    }

    public String getInactive() {
        return inactive;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getPointId() {
        return pointId;
    }

    public int getPrice() {
        return price;
    }

    public int getRange() {
        return range;
    }

    public String getRemain() {
        return remain;
    }

    /**
     * Starts from va_name passed through StringUtils.nullToEmpty and appends a second line chosen
     * by vtypeId. 2 adds the free-shipping coupon text. 1 with price 100 and discount 20 adds
     * "满100减20元", and with price 0 it adds the no-threshold text. 3 with discount 20 adds "立减20元".
     * Any other vtypeId returns just the name, with no newline.
     */
    public String getTitle() {
        String title = StringUtils.nullToEmpty(va_name);

        if(2 == vtypeId){
            title += "\n"+ "免邮券" ;
        }else if(1 == vtypeId){
            title += "\n"+ (price > 0 ? ("满"+price+"减"+discount+"元") : ("无门槛")) ;
        }else if(3 == vtypeId){
            title += "\n"+ "立减"+discount+"元";
        }

        return title;
    }

    public String getVa_name() {
        return va_name;
    }

    /**
     * Returns an empty SpannableString when deadline is empty, whatever effectdt holds. An empty
     * effectdt gives an "until deadline" text, and with both dates present it gives "start - end".
     * Each date is passed through DateFormatter.formatDate.
     */
    public SpannableString getValidDateSS(){
        String time = "";
        if(StringUtils.isEmpty(deadline)){
            //时间为空
            return new SpannableString("");
        }else if(StringUtils.isEmpty(effectdt)){
            //生效时间为空
            time =  "有效期: 截至"+ DateFormatter.formatDate(deadline) ;
        }else {
            time = "有效期: " + DateFormatter.formatDate(effectdt) +" - "+ DateFormatter.formatDate(deadline);
        }

        SpannableString ss = new SpannableString(time) ;
        // Both texts begin with the four characters "有效期:", so the span from 0 to 4 greys exactly
        // that label and leaves the dates in the view's own colour. A different prefix length
        // would make these fixed indices cover the wrong text.
        ss.setSpan(new  ForegroundColorSpan(Color.LTGRAY),0,4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss ;
    }

    public String getVtype() {
        return vtype;
    }

    public int getVtypeId() {
        return vtypeId;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setEffectdt(String effectdt) {
        this.effectdt = effectdt;
    }

    public void setInactive(String inactive) {
        this.inactive = inactive;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public void setVa_name(String va_name) {
        this.va_name = va_name;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    public void setVtypeId(int vtypeId) {
        this.vtypeId = vtypeId;
    }


}
