package com.wellavia.datamodel.valuebean.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单包裹信息（合并订单，拆单）
 */
public class PackageInfo {

	/**
	 * These match the ds_type values below: 0 for TYPE_CALMEBEX and 1 for TYPE_SHOPMART.
	 */
	public final static int TYPE_CALMEBEX = 0;//飞牛自营
	public final static int TYPE_SHOPMART = 1;//第三方
	
	
	private int count = 0;
	private String fdl_seq = ""; // String fdl序号
	private String ds_name = ""; // String 加工商名
	/**
	 * freight_name is the only String here with a non-empty default, so a package whose carrier is
	 * never set still shows that label. The other Strings start as "", except merchant_url, which
	 * starts null.
	 */
	private String freight_name = "飞牛网自营"; // String 配送方名称
	private String freight_number = "";
	/**
	 * No initializer, so ds_type starts at 0, the TYPE_CALMEBEX value.
	 */
	private int ds_type;//0：飞牛自营， 商城自营：1（预留）
	/**
	 * Never null: it starts empty, and setPackageItems swaps null for a new empty list, so callers
	 * can iterate without a check. The setter keeps the caller's list itself, so later changes to
	 * that list show here.
	 */
	private List<ShopcartItem> packageItems = new ArrayList<ShopcartItem>();
	/**
	 * price_show is text with default "0", not a number, so parse it before doing arithmetic.
	 */
	private String price_show = "0"; // String 指定区间给的价格显示
	private String need_to_by_cart = ""; // 提示需要的凑单
	private String ser_seqs = "";
	
	private String merchant_url;

	/**
	 * @return
	 * @Returns: String 正式环境加工商url
	 */
	public String getMerchant_url() {
		return merchant_url;
	}

	/**
	 * @param merchant_url
	 * @Returns: void 正式环境加工商url
	 */
	public void setMerchant_url(String merchant_url) {
		this.merchant_url = merchant_url;
	}

	

	/**
	 * @return
	 * @Returns: String 加工商交货时间描述
	 */
	public String getShip_deadline() {
		return ship_deadline;
	}

	/**
	 * @param ship_deadline
	 * @Returns: void 加工商交货时间描述
	 */
	public void setShip_deadline(String ship_deadline) {
		this.ship_deadline = ship_deadline;
	}

	/**
	 * Declared after its accessors, but the "" default still applies to every new instance, since
	 * field initializers run at construction.
	 */
	private String ship_deadline = "";
	
	private String disable_reason = "";// 访问提示设置无法购买区间

	public String getDisable_reason() {
		return disable_reason;
	}

	public void setDisable_reason(String disable_reason) {
		this.disable_reason = disable_reason;
	}
	
	private String deliver_deadline = ""; // String 加工商交货时间描述
	/**
	 * is_fresh_prod and is_mall have no initializer and start at 0.
	 */
	private int is_fresh_prod ; // 0：非生鲜,1:生鲜(结算页面是否显示收货时间的判断)
	
	private int is_mall ;

	/**
	 * @return
	 * @Returns: int 0：飞牛自营， 商城自营：1
	 */
	public int getDs_type() {
		return ds_type;
	}

	/**
	 * @param ds_type
	 * @Returns: void 0：飞牛自营， 商城自营：1
	 */
	public void setDs_type(int ds_type) {
		this.ds_type = ds_type;
	}

	public int getIs_mall() {
		return is_mall;
	}

	public void setIs_mall(int is_mall) {
		this.is_mall = is_mall;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setFdl_seq(String fdl_seq) {
		this.fdl_seq = fdl_seq;
	}

	public void setDs_name(String ds_name) {
		this.ds_name = ds_name;
	}

	public void setFreight_name(String freight_name) {
		this.freight_name = freight_name;
	}

	// null 时换成空列表
	public void setPackageItems(List<ShopcartItem> packageItems) {
		if (packageItems != null)
			this.packageItems = packageItems;
		else
			this.packageItems = new ArrayList<ShopcartItem>();
	}

	public void setPrice_show(String price_show) {
		this.price_show = price_show;
	}

	public void setNeed_to_by_cart(String need_to_by_cart) {
		this.need_to_by_cart = need_to_by_cart;
	}

	public int getCount() {
		return count;
	}

	public String getFdl_seq() {
		return fdl_seq;
	}

	public String getDs_name() {
		return ds_name;
	}

	public String getFreight_name() {
		return freight_name;
	}

	public List<ShopcartItem> getPackageItems() {
		return packageItems;
	}

	public String getPrice_show() {
		return price_show;
	}

	public String getNeed_to_by_cart() {
		return need_to_by_cart;
	}

	public void setSer_seqs(String ser_seqs) {
		this.ser_seqs = ser_seqs;
	}

	public String getSer_seqs() {
		return ser_seqs;
	}

	/**
	 * @return
	 * @Returns: String  加工商交货期
	 * @Description: deliver_deadline
	 */
	public String getDeliver_deadline() {
		return deliver_deadline;
	}

	/**
	 * @param deliver_deadline
	 * @Returns: void  加工商交货期
	 * @Description: deliver_deadline
	 */
	public void setDeliver_deadline(String deliver_deadline) {
		this.deliver_deadline = deliver_deadline;
	}

	/**
	 * @return
	 * @Returns: int  0：非生鲜,1:生鲜(结算页面是否显示收货时间的判断)
	 * @Description: is_fresh_prod
	 */
	public int getIs_fresh_prod() {
		return is_fresh_prod;
	}

	/**
	 * @param is_fresh_prod
	 * @Returns: void  0：非生鲜,1:生鲜(结算页面是否显示收货时间的判断)
	 * @Description: is_fresh_prod
	 */
	public void setIs_fresh_prod(int is_fresh_prod) {
		this.is_fresh_prod = is_fresh_prod;
	}

	/**
	 * @return
	 * @Returns: String  配送方运单号（为空时页面显示为空）
	 * @Description: freight_number
	 */
	public String getFreight_number() {
		return freight_number;
	}

	/**
	 * @param freight_number
	 * @Returns: void  配送方运单号（为空时页面显示为空）
	 * @Description: freight_number
	 */
	public void setFreight_number(String freight_number) {
		this.freight_number = freight_number;
	}
}
