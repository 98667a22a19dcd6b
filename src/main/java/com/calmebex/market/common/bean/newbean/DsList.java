/*
 * Holds one delivery package of an order for display: its status code and status texts, shipping
 * and freight messages, per-package counts, the cart items it contains, its shipping detail list
 * and its operation buttons. Fields are filled through setters and read back by getters. The ds_
 * strings, freight_name, pick_seq, fdl_seq, freight_number, preord_msg, deliver_msg and store_url
 * start as empty strings; the other strings and all three lists start null. The nested
 * PackageStatus enum turns the stored int status into a named state through convert, which falls
 * back to UNKNOW_STATUS.
 */
package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DsList implements Serializable  {

    private String subOrdersId;
    private int status;
    private String status_name;
    private String new_ship_msg_dt;
    private String  customer_msg;
    private String new_ship_msg;
    /**
     * Starts as an empty string rather than null, but the setter stores whatever it gets, so
     * passing null replaces that default.
     */
    private String ds_icon =  "";
    public void setDs_icon(String ds_icon) {
        this.ds_icon = ds_icon;
    }
    private  String ds_desc = "";
    private String freight_name = "";
    private String ds_name = "";
    /**
     * Defaults to 1 rather than 0, so a package whose type is never set reads as type 1.
     */
    private int ds_type = 1;

    public void setDs_desc(String ds_desc) {
        this.ds_desc = ds_desc;
    }

    public void setFreight_name(String freight_name) {
        this.freight_name = freight_name;
    }

    public void setDs_name(String ds_name) {
        this.ds_name = ds_name;
    }

    public void setDs_type(int ds_type) {
        this.ds_type = ds_type;
    }

    public void setPick_seq(String pick_seq) {
        this.pick_seq = pick_seq;
    }

    public void setmList(ArrayList<ShopcartItem> mList) {
        this.mList = mList;
    }

    private String pick_seq = "";

    public String getDs_icon() {
        return ds_icon;
    }

    public String getDs_desc() {
        return ds_desc;
    }

    public String getFreight_name() {
        return freight_name;
    }

    public String getDs_name() {
        return ds_name;
    }

    public int getDs_type() {
        return ds_type;
    }

    public String getPick_seq() {
        return pick_seq;
    }

    public ArrayList<ShopcartItem> getmList() {
        return mList;
    }

    /**
     * Public as well as reached through getmList and setmList; all three use one list reference,
     * so a change made through any of them is seen by the others.
     */
    public ArrayList<ShopcartItem> mList = null;

    private List<ShipDetail> shipList;

    /**
     * These counts start at 0 and change only through their setters; nothing here keeps them in
     * step with mList or shipList.
     */
    private int ds_totalCount = 0;
    private int ds_r_qty = 0;
    private int ds_r_in_qty = 0;


    public void setShipList(List<ShipDetail> shipList) {
        this.shipList = shipList;
    }

    /**
     * Null until setShipList is called; the list is stored and returned by reference, not copied.
     */
    public List<ShipDetail> getShipList() {
        return shipList;
    }



    private List<DsOperationBar> operationList;


    private int ds_no;

    public int getDs_no() {
        return ds_no;
    }

    public void setDs_no(int ds_no) {
        this.ds_no = ds_no;
    }

    public int getDs_totalCount() {
        return ds_totalCount;
    }

    public void setDs_totalCount(int ds_totalCount) {
        this.ds_totalCount = ds_totalCount;
    }

    public int getDs_r_in_qty() {
        return ds_r_in_qty;
    }

    /**
     * Stores its argument into ds_r_in_qty even though the parameter name differs.
     */
    public void setDs_r_in_qty(int ds_r_r_in_qty) {
        this.ds_r_in_qty = ds_r_r_in_qty;
    }

    public int getDs_r_qty() {
        return ds_r_qty;
    }

    public void setDs_r_qty(int ds_r_qty) {
        this.ds_r_qty = ds_r_qty;
    }

    /**
     * This and getSerialVersionUID further down both return the same serialization constant 1L.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    private static final long serialVersionUID = 1L;

    public String getFdl_seq() {
        return fdl_seq;
    }

    public void setFdl_seq(String fdl_seq) {
        this.fdl_seq = fdl_seq;
    }

    public String getFreight_number() {
        return freight_number;
    }

    public void setFreight_number(String freight_number) {
        this.freight_number = freight_number;
    }

    private String fdl_seq = "";
    private String freight_number = "";

    public String getPreord_msg() {
        return preord_msg;
    }

    public void setPreord_msg(String preord_msg) {
        this.preord_msg = preord_msg;
    }

    public String getDeliver_msg() {
        return deliver_msg;
    }

    public void setDeliver_msg(String deliver_msg) {
        this.deliver_msg = deliver_msg;
    }

    private String preord_msg = "";
    private String deliver_msg = "";

    //是否有更多物流
    private int isMoreShip;
    //是否确认收货
    private int isConfirmReceived;
    //只有是否进口字段，没有地区 0是否 1是
    private int oversea;
    private String oversea_icon;

    public int getIsMoreShip() {
        return isMoreShip;
    }

    public void setIsMoreShip(int isMoreShip) {
        this.isMoreShip = isMoreShip;
    }

    public int getIsConfirmReceived() {
        return isConfirmReceived;
    }

    public void setIsConfirmReceived(int isConfirmReceived) {
        this.isConfirmReceived = isConfirmReceived;
    }

    public int getOversea() {
        return oversea;
    }

    public void setOversea(int oversea) {
        this.oversea = oversea;
    }

    public String getOversea_icon() {
        return oversea_icon;
    }

    public void setOversea_icon(String oversea_icon) {
        this.oversea_icon = oversea_icon;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Raw status code; pass it to PackageStatus.convert to get the named state.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_msg() {
        return status_msg;
    }

    public void setStatus_msg(String status_msg) {
        this.status_msg = status_msg;
    }

    private String status_msg;


    public String getSubOrdersId() {
        return subOrdersId;
    }

    public void setSubOrdersId(String subOrdersId) {
        this.subOrdersId = subOrdersId;
    }

    public String getNew_ship_msg() {
        return new_ship_msg;
    }

    public void setNew_ship_msg(String new_ship_msg) {
        this.new_ship_msg = new_ship_msg;
    }


    public String getNew_ship_msg_dt() {
        return new_ship_msg_dt;
    }

    public void setNew_ship_msg_dt(String new_ship_msg_dt) {
        this.new_ship_msg_dt = new_ship_msg_dt;
    }

    private int isReturnDetail;//== 1为可以点击查看退款详情

    public int getIsReturnDetail() {
        return isReturnDetail;
    }

    public void setIsReturnDetail(int isReturnDetail) {
        this.isReturnDetail = isReturnDetail;
    }

    /**
     * return_name and return_h5url start null; they sit beside isReturnDetail, which per its
     * comment decides whether refund details can be opened.
     */
    private String return_name;
    private String return_h5url;

    public String getReturn_name() {
        return return_name;
    }

    public void setReturn_name(String return_name) {
        this.return_name = return_name;
    }

    public String getReturn_h5url() {
        return return_h5url;
    }

    public void setReturn_h5url(String return_h5url) {
        this.return_h5url = return_h5url;
    }

    public String getStore_url() {
        return store_url;
    }

    public void setStore_url(String store_url) {
        this.store_url = store_url;
    }

    /**
     * Empty by default like the other display strings, unlike return_h5url above, which starts
     * null.
     */
    private String store_url = "";
    /**
     * Returns the stored list itself, which is null until setOperationList is called.
     */
    public List<DsOperationBar> getOperationList() {
        return operationList;
    }


    public void setOperationList(List<DsOperationBar> operationList) {
        this.operationList = operationList;
    }

    public String getCustomer_msg() {
        return customer_msg;
    }

    public void setCustomer_msg(String customer_msg) {
        this.customer_msg = customer_msg;
    }


    /**
     * Named package states keyed by the int codes kept in status; UNKNOW_STATUS (-1) is the
     * fallback for any code with no entry.
     */
    public enum PackageStatus {
        UNKNOW_STATUS(-1),
        WAITING_FOR_PAY(1),
        WAITING_FOR_DELIVERY(2),
        WAITING_FOR_RECEIVING(3),               //"待收货",
        TRADE_SUCCESS(4),               //交易成功
        TRADE_CANCEL(5),                   //    交易取消
        TRADE_CLOSED(6),                //    交易关闭
        GOODS_RETURNING(7),             //退货中
        GOODS_RETURNED(8)
        ;
        private int val;

        PackageStatus(int val) {
            this.val = val;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose code equals
         * val. With codes -1 and 1 to 8, convert(3) gives WAITING_FOR_RECEIVING, while convert(0)
         * or convert(9) match nothing and give UNKNOW_STATUS, so the method never returns null.
         */
        public static PackageStatus convert(int val) {
            for (PackageStatus status : PackageStatus.values()) {
                if (val == status.getVal()) {
                    return status;
                }
            }
            return UNKNOW_STATUS;
        }

        public int getVal() {
            return val;
        }
    }


}
