/*
 * Holds one order or return record as a serializable bean: ids, counts, times, amounts kept as
 * strings, payment data, the return state and its packages in dsList. Fields can be filled by the
 * full constructor, by setters, or by copyOrderWithoutDsList, which takes everything from another
 * order except dsList. Nothing is validated or derived, and every getter returns the stored value
 * or reference as it is.
 */
package com.calmebex.market.common.bean.newbean;

import com.wellavia.datamodel.valuebean.bean.Payment;
import com.wellavia.datamodel.valuebean.bean.PayList;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单实体类
 */
public class Order implements Serializable 
{
	/**
	 * Keep this value while field changes stay compatible. Changing it breaks reading objects
	 * serialized under the old value.
	 */
	private static final long serialVersionUID = 1L;
	private String orderId; // 订单编号

	private int orderType;// 订单类型
	private int packageCount;// 包裹数
	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public int getPackageCount() {
		return packageCount;
	}

	public void setPackageCount(int packageCount) {
		this.packageCount = packageCount;
	}

	private String returnId; // 退货编号
	public String getReturnId() {
		return returnId;
	}

	public void setReturnId(String returnId) {
		this.returnId = returnId;
	}
		
	/**
	 * Kept apart from packageCount; nothing in this class keeps the two, or dsList's size, in
	 * step.
	 */
	private int totalCount;

	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	private String orderTime; // 下单时间
	private String returnTime; // 退货时间
	/**
	 * Amounts are strings and start null, so there is no numeric default.
	 */
	private String totalPay; // 订单额
	private String totalReturn; // 退货额
	private Payment payment;
	/**
	 * Held as a separate reference from payment, with no link kept between the two in this class.
	 */
	private PayList payList;
	
	public PayList getPayList() {
		return payList;
	}

	public void setPayList(PayList payList) {
		this.payList = payList;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getReturnTime() {
		return returnTime;
	}

	public void setReturnTime(String returnTime) {
		this.returnTime = returnTime;
	}

	public String getTotalPay() {
		return totalPay;
	}

	public void setTotalPay(String totalPay) {
		this.totalPay = totalPay;
	}

	public String getTotalReturn() {
		return totalReturn;
	}

	public void setTotalReturn(String totalReturn) {
		this.totalReturn = totalReturn;
	}

	public Payment getPayment() {
		return payment;
	}

	public void setPayment(Payment payment) {
		this.payment = payment;
	}

	/**
	 * rsStatusId and rsStatus are independent of each other. The full constructor sets only
	 * rsStatus and leaves rsStatusId at 0.
	 */
	private int rsStatusId;
	private String rsStatus; // 退货状态
	/**
	 * Left untouched by copyOrderWithoutDsList, so after that call it keeps whatever this order
	 * already held, which is null for a fresh order.
	 */
	private ArrayList<DsList> dsList;
	/**
	 * Copied along with the other scalars; it starts at 0, and the full constructor never sets it.
	 */
	private int ds_type;
	
	public int getDs_type() {
		return ds_type;
	}

	public void setDs_type(int ds_type) {
		this.ds_type = ds_type;
	}

	public int getRsStatusId() {
		return rsStatusId;
	}

	public void setRsStatusId(int rsStatusId) {
		this.rsStatusId = rsStatusId;
	}

	public String getRsStatus() {
		return rsStatus;
	}

	public void setRsStatus(String rsStatus) {
		this.rsStatus = rsStatus;
	}

	public ArrayList<DsList> getDsList() {
		return dsList;
	}

	public void setDsList(ArrayList<DsList> dsList) {
		this.dsList = dsList;
	}




	/**
	 * Leaves every field null or 0.
	 */
	public Order() {
		super();
	}

	/**
	 * Sets eleven fields. payment, payList, rsStatusId and ds_type stay null or 0 and need their
	 * setters afterwards. dsList is stored as passed, so later changes to that list show up here.
	 */
	public Order(String orderId, String returnId, int orderType,
			int totalCount, String orderTime, String returnTime,
			String totalPay, String totalReturn, int packageCount,
			ArrayList<DsList> dsList, String rsStatus) {
		super();
		this.orderId = orderId;
		this.returnId = returnId;
		this.orderType = orderType;
		this.totalCount = totalCount;
		this.orderTime = orderTime;
		this.returnTime = returnTime;
		this.totalPay = totalPay;
		this.totalReturn = totalReturn;
		this.packageCount = packageCount;
		this.dsList = dsList;
		this.rsStatus = rsStatus;
	}

    /**
     * An int flag starting at 0; neither constructor sets it, so it needs setIsVirtual.
     */
    private int isVirtual;

    public int getIsVirtual() {
        return isVirtual;
    }

    public void setIsVirtual(int isVirtual) {
        this.isVirtual = isVirtual;
    }

    /**
     * A string like the other amounts, and null until it is set.
     */
    private String needPay;

    public String getNeedPay() {
        return needPay;
    }

    public void setNeedPay(String needPay) {
        this.needPay = needPay;
    }

    /**
     * Kept by reference, so after copyOrderWithoutDsList the copy and the source share the same
     * list and its entries.
     */
    private ArrayList<PreSell> preSell;

    public ArrayList<PreSell> getPreSell() {
        return preSell;
    }

    public void setPreSell(ArrayList<PreSell> preSell) {
        this.preSell = preSell;
    }

    private PayBar payBar;

    public PayBar getPayBar() {
        return payBar;
    }

    public void setPayBar(PayBar payBar) {
        this.payBar = payBar;
    }

    /**
     * An int that is 0 until set; OrderDetail has its own preType field, and nothing here connects
     * the two.
     */
    private int preType;

    public int getPreType() {
        return preType;
    }

    public void setPreType(int preType) {
        this.preType = preType;
    }

    private String ogNo;

    public String getOgNo() {
        return ogNo;
    }

    public void setOgNo(String ogNo) {
        this.ogNo = ogNo;
    }

    private String return_h5url;

    public String getReturn_h5url() {
        return return_h5url;
    }

    public void setReturn_h5url(String return_h5url) {
        this.return_h5url = return_h5url;
    }

    /**
     * An int flag that is 0 until set; it is copied by copyOrderWithoutDsList together with
     * return_h5url.
     */
    private int is_return_apply;

    public int getIs_return_apply() {
        return is_return_apply;
    }

    public void setIs_return_apply(int is_return_apply) {
        this.is_return_apply = is_return_apply;
    }

    /**
     * Copies every field of other but its packages, so an order can be split into one copy a
     * package.
     */
    public void copyOrderWithoutDsList(Order other) {
        // Needs a non-null other, because the first read of other.orderId throws
        // NullPointerException on null. Every field except dsList is assigned here one by one, so
        // any field added to Order must also be added here, or copies will silently miss it.
        this.orderId = other.orderId;
        this.orderType = other.orderType;
        this.packageCount = other.packageCount;
        this.returnId = other.returnId;
        this.totalCount = other.totalCount;
        this.orderTime = other.orderTime;
        this.returnTime = other.returnTime;
        this.totalPay = other.totalPay;
        this.totalReturn = other.totalReturn;
        // A reference copy: both orders now hold the same Payment object, and the same goes for
        // payList, preSell and payBar below.
        this.payment = other.payment;
        this.payList = other.payList;
        this.rsStatusId = other.rsStatusId;
        this.rsStatus = other.rsStatus;
        this.ds_type = other.ds_type;
        this.isVirtual = other.isVirtual;
        this.needPay = other.needPay;
        // Example: an order with packages A and B can be split into two new Orders, each filled by
        // this method and then given a one-element dsList. Both copies still share this preSell
        // list.
        this.preSell = other.preSell;
        this.payBar = other.payBar;
        this.preType = other.preType;
        this.ogNo = other.ogNo;
        this.return_h5url = other.return_h5url;
        this.is_return_apply = other.is_return_apply;
    }
}
