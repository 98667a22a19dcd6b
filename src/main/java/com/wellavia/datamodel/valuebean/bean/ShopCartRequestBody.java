/*
 * Collects the parameters the client sends for cart actions, such as changing a row's quantity or
 * checked state, and for order submission. Callers fill the fields through setters and then call
 * getKVmap to turn the whole object into a name-to-value map. The static MODIFY_QTY and
 * MODIFY_CHECK constants give the two accepted values of action.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 提交客户端数据时的参数
 * 
 *
 */
public class ShopCartRequestBody {
	// 以下为处理修改数量基本参数
	/** 取得数据 值是1，购物车，值是2，我的订单 */
	private int isGet = 1;
	/** 城市代码 */
	private String cityCode;
	/** 要执行的动作 1:修改数量；2：修改是否选中 */
	private int action;
	/** 购物车对象 */
	private ShopcartItem shopcartItem;
	/** 行号 */
	private String rowid;
	/** 要购买的数量 */
	private int qty;

	// 以下为提交订单时参数
	/** 仅提交订单时使用 ,优惠券信息 */
	private String ticket;
	/** 仅提交订单时使用 */
	private String pcash;
	/** 是否使用优惠券 1：使用 0：不使用 */
	private int isCouponUsed;
	/** 是否使用礼品卡 1：使用 0：不使用 */
	private int isCardUsed;
	/** 是否是分单提交 （0：不是，1：是） */
	private int isSeperate;
	/** 是否选中 （0：不是，1：是） */
	private int isCheck = 0;
	/** 提交的行列表 */
	private ArrayList<ShopcartRow> row_list = null;
	/** 点数号 */
	private String pointId;
	/** 订单标识 防重复提交*/
	private long order_flag;

	/** 购物车版本号（当前值为2） */
	private int requestVer = 2;

	/** 使用新接口参数，标识服务器端根据类型获得数据 */
	private int type = 1;

	/** 请求修改数量 */
	public static final int MODIFY_QTY = 1;
	/** 请求修改是否选中*/
	public static final int MODIFY_CHECK = 2;

	/**
	 * Expected to hold MODIFY_QTY or MODIFY_CHECK. Left unset it is 0, which is neither.
	 */
	public int getAction() {
		return action;
	}

	public String getCityCode() {
		return cityCode;
	}

	public int getIsCardUsed() {
		return isCardUsed;
	}

	public int getIsCheck() {
		return isCheck;
	}

	public int getIsCouponUsed() {
		return isCouponUsed;
	}

	public int getIsGet() {
		return isGet;
	}

	public int getIsSeperate() {
		return isSeperate;
	}

	/**
	 * Builds a new HashMap on every call, with one entry for each of the 17 instance fields, keyed
	 * by the field's exact name. Primitives are boxed, so order_flag becomes a Long and the int
	 * flags become Integers. Fields that are unset go in as null, since HashMap accepts null
	 * values, so every key is always present. A new field reaches the map only if a put is added
	 * here.
	 */
	public HashMap<String, Object> getKVmap() {
		HashMap<String, Object> kv = new HashMap<String, Object>();
		kv.put("isGet", isGet);
		kv.put("cityCode", cityCode);
		kv.put("action", action);
		// The item object goes in as it is, not flattened, so whatever turns the map into a
		// request must know how to serialize a ShopcartItem.
		kv.put("shopcartItem", shopcartItem);
		kv.put("rowid", rowid);
		kv.put("qty", qty);
		kv.put("isCouponUsed", isCouponUsed);
		kv.put("pointId", pointId);
		kv.put("ticket", ticket);
		kv.put("pcash", pcash);
		kv.put("isCardUsed", isCardUsed);
		kv.put("isSeperate", isSeperate);
		kv.put("requestVer", requestVer);
		kv.put("type", type);
		kv.put("isCheck", isCheck);
		kv.put("row_list", row_list);
		kv.put("order_flag", order_flag);
		return kv;
	}

	public long getOrder_flag() {
		return order_flag;
	}

	public String getPcash() {
		return pcash;
	}

	public String getPointId() {
		return pointId;
	}

	public int getQty() {
		return qty;
	}

	/**
	 * Defaults to 2, so callers get the current cart version unless they override it.
	 */
	public int getRequestVer() {
		return requestVer;
	}

	public ArrayList<ShopcartRow> getRow_list() {
		return row_list;
	}

	public String getRowid() {
		return rowid;
	}

	public ShopcartItem getShopcartItem() {
		return shopcartItem;
	}

	public String getTicket() {
		return ticket;
	}

	/**
	 * Defaults to 1. It is sent with every map and tells the server which kind of data to return.
	 */
	public int getType() {
		return type;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setIsCardUsed(int isCardUsed) {
		this.isCardUsed = isCardUsed;
	}

	public void setIsCheck(int isCheck) {
		this.isCheck = isCheck;
	}

	public void setIsCouponUsed(int isCouponUsed) {
		this.isCouponUsed = isCouponUsed;
	}

	public void setIsGet(int isGet) {
		this.isGet = isGet;
	}

	public void setIsSeperate(int isSeperate) {
		this.isSeperate = isSeperate;
	}

	public void setOrder_flag(long order_flag) {
		this.order_flag = order_flag;
	}

	public void setPcash(String pcash) {
		this.pcash = pcash;
	}

	public void setPointId(String pointId) {
		this.pointId = pointId;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public void setRequestVer(int requestVer) {
		this.requestVer = requestVer;
	}

	public void setRow_list(ArrayList<ShopcartRow> row_list) {
		this.row_list = row_list;
	}

	public void setRowid(String rowid) {
		this.rowid = rowid;
	}

	public void setShopcartItem(ShopcartItem shopcartItem) {
		this.shopcartItem = shopcartItem;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public void setType(int type) {
		this.type = type;
	}

}
