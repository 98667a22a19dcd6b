package com.calmebex.market.common.bean.newbean;

/**
 * point is kept as text, not parsed as a number.
 */
public class PointHistory {

    private String desc ;
    private String ins_dt;
    private String point ;

    public PointHistory(){
    }

    public PointHistory(String desc , String ins_dt,String point ){
        this.desc = desc ;
        this.ins_dt = ins_dt ;
        this.point = point ;
    }

    public String getDesc() {
        return desc;
    }

    public String getIns_dt() {
        return ins_dt;
    }

    public String getPoint() {
        return point;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIns_dt(String ins_dt) {
        this.ins_dt = ins_dt;
    }

    public void setPoint(String point) {
        this.point = point;
    }

}
