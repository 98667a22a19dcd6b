/*
 * Records one line of points history with its description, time and points string, plus a sign and
 * a count kept separately for display.
 */
package com.calmebex.market.bean;

public class PointHistory {

    private String desc ;
    private String ins_dt;
    private String point ;

    public PointHistory(){
    }

    /**
     * Fills desc, ins_dt and point only. point_sign and point_count are not derived from point
     * here and stay null until their setters run.
     */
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

    /**
     * These fields are declared after the methods but are ordinary instance fields, null until
     * set.
     */
    private String point_sign;
    private String point_count;

    /** "+" for points earned; the list colours those. */
    public String getPoint_sign() {
        return point_sign;
    }

    public void setPoint_sign(String point_sign) {
        this.point_sign = point_sign;
    }

    /** The points without their sign. */
    public String getPoint_count() {
        return point_count;
    }

    public void setPoint_count(String point_count) {
        this.point_count = point_count;
    }
}
