/*
 * Serializable shipping summary holding an express number and name, a vendor name, an int status,
 * a list of ShipDetail steps, a list of ShipDsLink, a DeliveryEvaluate and a NetShipNoticeInfo.
 * Every setter stores its argument by reference and every getter returns the held object, so there
 * is no copying, validation or defaulting beyond the explicit nulls. No serialVersionUID is
 * declared, so the serialized id follows the field set.
 */
package com.calmebex.market.common.bean.newbean;

import com.wellavia.datamodel.valuebean.bean.ShipDsLink;
import java.io.Serializable;
import com.calmebex.market.common.bean.NetShipNoticeInfo;

import java.util.ArrayList;

/**
 * 配送详细，包含完整配送信息
 *
 */
public class ShipDetails implements Serializable {


    /**
     * 物流单号
     */
    private String expInfoNo;
    /**
     * 物流公司名称
     */
    private String expInfoName;
    /**
     * 物流公司名称
     */
    private String vondorName;
    /**
     * 配送状态，0:配送中，1：未取件，2：签收 3：拒收
     */
    private int status;
    /**
     * Both lists start null and stay null until their setters run, so callers must check for null
     * before iterating.
     */
    private ArrayList<ShipDetail> shipList = null;
    /**
     * 子订单列表，分别为【子订单ID，配送详情ID，是否显示该子订单】
     */
    private ArrayList<ShipDsLink> shipDsLink = null;

    public String getExpInfoName() {
        return expInfoName;
    }


    public String getExpInfoNo() {
        return expInfoNo;
    }


    /**
     * The held list itself is returned, not a copy. Changes made through it show up in this
     * object.
     */
    public ArrayList<ShipDsLink> getShipDsLink() {
        return shipDsLink;
    }


    /**
     * Returns the held list, not a copy, and null until setShipList runs.
     */
    public ArrayList<ShipDetail> getShipList() {
        return shipList;
    }


    /**
     * Reads 0 when never set, which is also one of the listed states, so an unset status cannot be
     * told apart from that state.
     */
    public int getStatus() {
        return status;
    }


    public String getVondorName() {
        return vondorName;
    }


    public void setExpInfoName(String expInfoName) {
        this.expInfoName = expInfoName;
    }


    public void setExpInfoNo(String expInfoNo) {
        this.expInfoNo = expInfoNo;
    }


    /**
     * Replaces the reference; passing null returns the field to its starting state.
     */
    public void setShipDsLink(ArrayList<ShipDsLink> shipDsLink) {
        this.shipDsLink = shipDsLink;
    }


    public void setShipList(ArrayList<ShipDetail> shipList) {
        this.shipList = shipList;
    }


    public void setStatus(int status) {
        this.status = status;
    }


    public void setVondorName(String vondorName) {
        this.vondorName = vondorName;
    }

    /**
     * evaluate and notice have no initial value, start null and are held by reference.
     */
    private DeliveryEvaluate evaluate;

    public DeliveryEvaluate getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(DeliveryEvaluate evaluate) {
        this.evaluate = evaluate;
    }

    private NetShipNoticeInfo notice;

    public NetShipNoticeInfo getNotice() {
        return notice;
    }

    public void setNotice(NetShipNoticeInfo notice) {
        this.notice = notice;
    }
}
