/*
 * Holds a cart or checkout response: items, error items, totals kept as strings, delivery time
 * options, fees, the consignee address and payment switches. Its one piece of logic groups the
 * checked cart items into delivery packages. getMainPackages builds that grouping lazily from
 * shopcartList and set_time_list, and caches it for later calls.
 */
package com.wellavia.datamodel.valuebean.bean;

import com.calmebex.market.bean.AddressItem;
import com.calmebex.market.bean.DSFee;
import com.calmebex.market.common.bean.newbean.SetTime;
import com.calmebex.market.bean.ShopcartError;

import com.wellavia.datamodel.valuebean.constant.type.UseStatus;
import com.wellavia.datamodel.valuebean.bean.order.SetTimePackage;
import com.wellavia.datamodel.valuebean.bean.utils.PromptColor;
import com.wellavia.util.TextHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * description:<Shopping cart return at the end of all the information encapsulated >
 * </p>
 */
public class ShopCartResponInfo implements Serializable {
	/**
	 * Fixes the serialized form's version, so serialized instances stay compatible as long as the
	 * field layout does.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Store a collection of commodity
	 */
	private ArrayList<ShopcartItem> shopcartList = new ArrayList<ShopcartItem>();
	
	
	/**
	 *异常商品列表 
	 */
	private ArrayList<ShopcartError> errorList;

	/**
	 * The total prices for all goods
	 */
	private String cart_total;

	/**
	 * Delivery time options
	 */
	private ArrayList<SetTime> set_time_list;

	/**
	 * It can be judged repeat transactions
	 */
	private String order_flag;

	/**
	 * Goods total
	 */
	private String goods_total;

	/**
	 *  Use a card pay
	 */
	private int isPay;

	/**
	 * Seeks at least cash
	 */
	private String need_to_by_cart;

	/**
	 * The total prices(No calculation when the cost, unform No card)
	 */
	private String cart_total_no_fee;
	/**
	 * Cost calculation method
	 */
	private ArrayList<DSFee> fee;

	/**
	 * User deliver the address products
	 */
	private AddressItem consignee;

	/**
	 * Total weight
	 */
	private String total_weight;

	/**
	 * Point the money used
	 */
	private PointPayInfo pointPay;
	/**
	 * Starts at 0 and is only changed through its setter. It is not derived from shopcartList.
	 */
	private int total_items = 0;

	/**
	 * Is it divided
	 */
	private int isSeperate;

	/**
	 * Configures the order is present at the POS machine payment method
	 * default:available
	 */
	private int support_pay_offline = UseStatus.USE.getValue();

	/**
	 * Open dots payment Is open default:open
	 */
	private int open_point = 1;

	/**
	 * Open cards payment Is open default:open
	 */
	private int open_card = 1;

	/**
	 * Whether there is a sensitive merchandise
	 */
	private int is_sensitive;

	/**
	 * Balance display
	 */
	private String price_show;

	/** Payment method code */
	private int pay_code;

	/** Payment method name */
	private String pay_name;
	// 临时保存列表
	ArrayList<SetTimePackage> mainPackages = null;

	/**
	 * Walks shopcartList in order and puts each checked item that has both a non-empty fdl_seq and
	 * a non-empty freight_number into a SetTimePackage. Items whose packages have equal unique
	 * keys share one package. The first item in a group creates the package, copies its delivery
	 * fields from that item's main record, and gives it the next index (0, 1, 2...). Later items
	 * in the group only add their count and themselves. Skipped items appear in no package.
	 */
	private ArrayList<SetTimePackage> generateMainPackages() {
		ArrayList<SetTimePackage> packages = new ArrayList<SetTimePackage>();
		int index = 0;
		if (shopcartList != null) {
			// {主表商品流水+配送ID，包裹组}
			Map<String, SetTimePackage> pkgExisted = new HashMap<String, SetTimePackage>();
			// 需要在陔包裹组加的配送时间
			List<SetTime> settimes = getSet_time_list();
			// When set_time_list is null a new empty list is used, so the inserted default entry
			// is the only option.
			if(settimes == null){
				settimes = new ArrayList<SetTime>();
			}
			ArrayList<String> defaultTimes = new ArrayList<String>();
			defaultTimes.add("\u4efb\u610f\u65f6\u95f4");
			// 默认添加到最前面，没有指定日期方式
			settimes.add(0, new SetTime("\u4e0d\u6307\u5b9a\u65e5\u671f", "\u4e0d\u6307\u5b9a\u65e5\u671f",
					defaultTimes));

			SetTimePackage itemPackage;
			// 一件商品（及其附件算作一圈）
			for (ShopcartItem item : shopcartList) {
				MerchandiseMain main = item.getMain();
				// Conditions are checked left to right, so main is known to be non-null before its
				// fields are read. An item with main unchecked (isCheck 0) or with no delivery
				// keys is left out of every package.
				if (main == null || main.getIsCheck() == 0 || TextHelper.isEmpty(main.getFdl_seq()) || TextHelper.isEmpty(main.getFreight_number())) {
					continue;
				}

				// 包裹组类
				itemPackage = new SetTimePackage(main.getFdl_seq(), main.getFreight_number());
				// 是否已有相同配送方式的包裹组
				SetTimePackage stPackage = pkgExisted.get(itemPackage.getUniqueKey());
				// Only the first item of a group fills the package fields. Later items' main
				// values for those fields are ignored, so items in one group are assumed to share
				// them.
				if (stPackage == null) {
					// 填充数据
					itemPackage.setDs_name(main.getDs_name());
					itemPackage.setDs_type(main.getDs_type());
					itemPackage.setFreight_name(main.getFreight_name());
					itemPackage.setDs_desc(main.getDs_desc());
					itemPackage.setPreord_msg(main.getRef_etd_dt());
					itemPackage.setDeliver_msg(main.getDeliver_deadline());
					if (settimes != null) {
						itemPackage.setSetTimes(settimes);
					}
					itemPackage.setIs_pre_ord(main.getIs_pre_ord());
					itemPackage.setRef_etd_dt(main.getRef_etd_dt());
					itemPackage.setDeliver_deadline(main.getDeliver_deadline());
					itemPackage.setSupport_set_time(main.getSupport_set_time());
					itemPackage.setIs_fresh_prod(main.getIs_fresh_prod());

					// The index follows creation order: with groups A, B, A, packages A and B get
					// 0 and 1, and the second A item joins package 0.
					itemPackage.setIndex(index);
					pkgExisted.put(itemPackage.getUniqueKey(), itemPackage);

					packages.add(itemPackage);
					index++;
				} else {
					// 合并为一项
					itemPackage = stPackage;
				}

				// 合并所有数量统计
				ArrayList<MerchandiseDetail> suggeseds = item.getSuggested();
				ArrayList<MerchandiseDetail> freeCollocation = item.getFree_collocation();
				ArrayList<MerchandiseDetail> fixedCollocation = item.getFixed_collocation();
				int qty;
				// Free collocation takes precedence, then fixed collocation, then main plus
				// suggested. The main qty counts only in the last case. Example: main qty 2 with
				// suggested 1 and 3 gives 6, while free collocation qtys 2 and 1 give 3 whatever
				// main's qty is.
				if (freeCollocation != null && freeCollocation.size() > 0) {
					qty = 0;
					for (MerchandiseDetail detail : freeCollocation) {
						qty += detail.getQty();
					}
				} else if (fixedCollocation != null && fixedCollocation.size() > 0) {
					qty = 0;
					for (MerchandiseDetail detail : fixedCollocation) {
						qty += detail.getQty();
					}
				} else {

					qty = 0;
					qty += main.getQty();
					if (suggeseds != null && suggeseds.size() > 0) {
						for (MerchandiseDetail detail : suggeseds) {
							qty += detail.getQty();
						}
					}
				}

				// Adds to the package's running total, so a package's count is the sum across all
				// of its items.
				itemPackage.setPackageTotalCount(itemPackage.getPackageTotalCount() + qty);
				itemPackage.getItems().add(item);
			}

		}
		return packages;
	}

	public String getCart_total() {
		return cart_total;
	}

	public String getCart_total_no_fee() {
		return cart_total_no_fee;
	}

	public AddressItem getConsignee() {
		return consignee;
	}

	/**
	 * @return the errorList
	 */
	public ArrayList<ShopcartError> getErrorList() {
		return errorList;
	}

	public ArrayList<DSFee> getFee() {
		return fee;
	}

	public String getGoods_total() {
		return goods_total;
	}

	public int getIsPay() {
		return isPay;
	}

	public int getIsSeperate() {
		return isSeperate;
	}

	public int getIs_sensitive() {
		return is_sensitive;
	}

	/**
	 * Builds the packages only on the first call and returns the cached list afterwards. Later
	 * calls to setShopcartList or setSet_time_list do not change the result unless mainPackages is
	 * reset to null.
	 */
	public ArrayList<SetTimePackage> getMainPackages() {
		if (mainPackages == null) {
			mainPackages = generateMainPackages();
		}
		return mainPackages;
	}

	public String getNeed_to_by_cart() {
		return need_to_by_cart;
	}

	public int getOpen_card() {
		return open_card;
	}

	public int getOpen_point() {
		return open_point;
	}

	public String getOrder_flag() {
		return order_flag;
	}

	public int getPay_code() {
		return pay_code;
	}

	public String getPay_name() {
		return pay_name;
	}

	public PointPayInfo getPointPay() {
		return pointPay;
	}

	public String getPrice_show() {
		return price_show;
	}

	public PromptColor getPrompt_color() {
		return prompt_color;
	}

	public ArrayList<SetTime> getSet_time_list() {
		return set_time_list;
	}

	public ArrayList<ShopcartItem> getShopcartList() {
		return shopcartList;
	}

	public int getSupport_pay_offline() {
		return support_pay_offline;
	}

	public int getTotal_items() {
		return total_items;
	}

	public String getTotal_weight() {
		return total_weight;
	}

	public void setCart_total(String cart_total) {
		this.cart_total = cart_total;
	}

	public void setCart_total_no_fee(String cart_total_no_fee) {
		this.cart_total_no_fee = cart_total_no_fee;
	}

	public void setConsignee(AddressItem consignee) {
		this.consignee = consignee;
	}

	public void setErrorList(ArrayList<ShopcartError> errorList) {
		this.errorList = errorList;
	}

	public void setFee(ArrayList<DSFee> fee) {
		this.fee = fee;
	}

	public void setGoods_total(String goods_total) {
		this.goods_total = goods_total;
	}

	public void setIsPay(int isPay) {
		this.isPay = isPay;
	}

	public void setIsSeperate(int isSeperate) {
		this.isSeperate = isSeperate;
	}

	public void setIs_sensitive(int is_sensitive) {
		this.is_sensitive = is_sensitive;
	}

	public void setNeed_to_by_cart(String need_to_by_cart) {
		this.need_to_by_cart = need_to_by_cart;
	}

	public void setOpen_card(int open_card) {
		this.open_card = open_card;
	}

	public void setOpen_point(int open_point) {
		this.open_point = open_point;
	}

	public void setOrder_flag(String order_flag) {
		this.order_flag = order_flag;
	}

	public void setPay_code(int pay_code) {
		this.pay_code = pay_code;
	}

	public void setPay_name(String pay_name) {
		this.pay_name = pay_name;
	}

	public void setPointPay(PointPayInfo pointPay) {
		this.pointPay = pointPay;
	}

	public void setPrice_show(String price_show) {
		this.price_show = price_show;
	}

	public void setPrompt_color(PromptColor prompt_color) {
		this.prompt_color = prompt_color;
	}

	public void setSet_time_list(ArrayList<SetTime> set_time_list) {
		this.set_time_list = set_time_list;
	}

	public void setShopcartList(ArrayList<ShopcartItem> shopcartList) {
		this.shopcartList = shopcartList;
	}

	public void setSupport_pay_offline(int support_pay_offline) {
		this.support_pay_offline = support_pay_offline;
	}

	public void setTotal_items(int total_items) {
		this.total_items = total_items;
	}

	public void setTotal_weight(String total_weight) {
		this.total_weight = total_weight;
	}

	/** Display style color */
	private PromptColor prompt_color;

}
