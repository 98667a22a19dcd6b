/*
 * Holds one item line of an order or cart as a serializable data object, with three nested static
 * classes for its tag, foot-tag and warranty entries. Every member is a plain field behind a
 * getter and setter, so the class does no checking or arithmetic; money, weight and subtotal
 * values stay as strings that callers must parse. Int flags read 0 and object fields read null
 * until a setter runs. List getters hand back the stored list itself, so changing that list
 * changes this object. Serializing an instance also serializes each list's elements, so those
 * elements must be serializable.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Commodity implements Serializable {

	/**
	 * Fixed stream version: changing it makes data serialized with the old value fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 7549672570204288042L;

	private String ds_desc;

	private String sm_seq;
	private String rowid;
	private String ds_name;
	private String sm_name;
	private String sm_pic;
	/**
	 * Price is kept as text exactly as set, with no numeric check. It is independent of subtotal,
	 * which is never recomputed here when qty or price changes.
	 */
	private String sm_price;

	private String specificate;
	private String subtotal;
	
	//快速结算商品数
	private int ssm_limit_qty;

	/**
	 * qty and other_qty are separate counts, and setting one never touches the other or subtotal.
	 */
	private int qty;
	private int other_qty;
	private String weight;

	/**
	 * Stored as an int rather than a boolean, so any value, not only 0 or 1, is kept as given.
	 */
	private int is_mall;
	private String merchant_url;
	
	private String fdl_seq;
	/**
	 * The three lists below stay null until their setters run, so callers must check for null
	 * before iterating.
	 */
	private ArrayList<CampData> camp_data ;
	private ArrayList<ActivityList> activity_list ;
	private ArrayList<TAGDesc> tag_list ;
	
	private String disable_reason;
	/**
	 * Stored independently of disable_reason; nothing here keeps the two in step.
	 */
	private int lose_efficacy;
	private int is_overseas;
	/**
	 * The two bounds are set separately, and nothing here keeps min_select at or below max_select.
	 */
	private int max_select;
	private int min_select;
	
	private int is_check; //	是否已经选中
    private int able_check; //	是否可操作
    private int has_check; //	是否有选择可能
    private int is_camp_gift; //	是否为赠品活动

    private String  store_no ; //商店
    private int is_fresh_prod; //	是否是生鲜商品 0:否 1:是

	/**
	 * Uses the TypeTag type nested in the same ActivityList class that activity_list holds.
	 */
	private ArrayList<ActivityList.TypeTag> type_tags;

	private String deliver_deadline;  //送货截止时间 ,为空时无需显示
	private String freight_number;      //应付邮费

	/**
	 * Int code defaulting to 0; this class does not interpret its value.
	 */
	private int ds_type ;

	private String cp_seq;//优惠券

	private String taxfee;//税费

    private ArrayList<FootTag> foot_tags;

	/**
	 * Each entry carries its own cp_seq, rowid and qty, separate from the fields of the same names
	 * on this Commodity.
	 */
	private ArrayList<PckWarrantyInfo> extended_warranty_alternative;

	public String getRowid() {
		return rowid;
	}

	public void setRowid(String rowid) {
		this.rowid = rowid;
	}

	public String getSm_seq() {
		return sm_seq;
	}

	public void setSm_seq(String sm_seq) {
		this.sm_seq = sm_seq;
	}

	public String getSm_name() {
		return sm_name;
	}

	public void setSm_name(String sm_name) {
		this.sm_name = sm_name;
	}

	public String getSm_pic() {
		return sm_pic;
	}

	public void setSm_pic(String sm_pic) {
		this.sm_pic = sm_pic;
	}

	public String getSm_price() {
		return sm_price;
	}

	public void setSm_price(String sm_price) {
		this.sm_price = sm_price;
	}

	public String getSubtotal() {
		return subtotal;
	}

	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}

	public int getSsm_limit_qty() {
		return ssm_limit_qty;
	}

	public void setSsm_limit_qty(int ssm_limit_qty) {
		this.ssm_limit_qty = ssm_limit_qty;
	}

	public String getTaxfee() {
		return taxfee;
	}

	public void setTaxfee(String taxfee) {
		this.taxfee = taxfee;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public int getOther_qty() {
		return other_qty;
	}

	public void setOther_qty(int other_qty) {
		this.other_qty = other_qty;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getDs_desc() {
		return ds_desc;
	}

	public void setDs_desc(String ds_desc) {
		this.ds_desc = ds_desc;
	}

	public String getFreight_number() {
		return freight_number;
	}

	public void setFreight_number(String freight_number) {
		this.freight_number = freight_number;
	}

	public String getFdl_seq() {
		return fdl_seq;
	}

	public void setFdl_seq(String fdl_seq) {
		this.fdl_seq = fdl_seq;
	}

	public String getDisable_reason() {
		return disable_reason;
	}

	public void setDisable_reason(String disable_reason) {
		this.disable_reason = disable_reason;
	}

	public int getLose_efficacy() {
		return lose_efficacy;
	}

	public void setLose_efficacy(int lose_efficacy) {
		this.lose_efficacy = lose_efficacy;
	}

	public int getDs_type() {
		return ds_type;
	}

	public void setDs_type(int ds_type) {
		this.ds_type = ds_type;
	}

	public String getStore_no() {
		return store_no;
	}

	public void setStore_no(String store_no) {
		this.store_no = store_no;
	}

	public String getDeliver_deadline() {
		return deliver_deadline;
	}

	public void setDeliver_deadline(String deliver_deadline) {
		this.deliver_deadline = deliver_deadline;
	}

	public String getDs_name() {
		return ds_name;
	}

	public void setDs_name(String ds_name) {
		this.ds_name = ds_name;
	}

	public int getMax_select() {
		return max_select;
	}

	public void setMax_select(int max_select) {
		this.max_select = max_select;
	}

	public int getMin_select() {
		return min_select;
	}

	public void setMin_select(int min_select) {
		this.min_select = min_select;
	}

	public ArrayList<CampData> getCamp_data() {
		// Returns the stored list reference rather than a copy, so edits made through it show up
		// in this object and in its serialized form.
		return camp_data;
	}

	public void setCamp_data(ArrayList<CampData> camp_data) {
		// Stores the caller's list reference, so later changes the caller makes to that list are
		// visible here too.
		this.camp_data = camp_data;
	}

	public ArrayList<ActivityList> getActivity_list() {
		return activity_list;
	}

	public void setActivity_list(ArrayList<ActivityList> activity_list) {
		this.activity_list = activity_list;
	}

	public int getIs_check() {
		return is_check;
	}

	public void setIs_check(int is_check) {
		this.is_check = is_check;
	}

	public int getAble_check() {
		return able_check;
	}

	public void setAble_check(int able_check) {
		this.able_check = able_check;
	}

	public int getHas_check() {
		return has_check;
	}

	public void setHas_check(int has_check) {
		this.has_check = has_check;
	}

	public int getIs_camp_gift() {
		return is_camp_gift;
	}

	public void setIs_camp_gift(int is_camp_gift) {
		this.is_camp_gift = is_camp_gift;
	}

	public int getIs_fresh_prod() {
		return is_fresh_prod;
	}

	public void setIs_fresh_prod(int is_fresh_prod) {
		this.is_fresh_prod = is_fresh_prod;
	}

	public int getIs_overseas() {
		return is_overseas;
	}

	public void setIs_overseas(int is_overseas) {
		this.is_overseas = is_overseas;
	}

	public int getIs_mall() {
		return is_mall;
	}

	public void setIs_mall(int is_mall) {
		this.is_mall = is_mall;
	}

	public String getMerchant_url() {
		return merchant_url;
	}

	public void setMerchant_url(String merchant_url) {
		this.merchant_url = merchant_url;
	}

	public String getSpecificate() {
		return specificate;
	}

	public void setSpecificate(String specificate) {
		this.specificate = specificate;
	}

	public ArrayList<ActivityList.TypeTag> getType_tags() {
		return type_tags;
	}

	public void setType_tags(ArrayList<ActivityList.TypeTag> type_tags) {
		this.type_tags = type_tags;
	}

	public ArrayList<TAGDesc> getTag_list() {
		return tag_list;
	}

	public void setTag_list(ArrayList<TAGDesc> tag_list) {
		this.tag_list = tag_list;
	}

    public ArrayList<FootTag> getFoot_tags() {
        return foot_tags;
    }

    public void setFoot_tags(ArrayList<FootTag> foot_tags) {
        this.foot_tags = foot_tags;
    }

	public String getCp_seq() {
		return cp_seq;
	}

	public void setCp_seq(String cp_seq) {
		this.cp_seq = cp_seq;
	}

	public ArrayList<PckWarrantyInfo> getExtended_warranty_alternative() {
		return extended_warranty_alternative;
	}

	public void setExtended_warranty_alternative(ArrayList<PckWarrantyInfo> extended_warranty_alternative) {
		this.extended_warranty_alternative = extended_warranty_alternative;
	}

	/**
	 * Text, a colour string and an int type for one entry of tag_list; the colour is kept as
	 * given, with no format check.
	 */
	public static class TAGDesc implements Serializable {

		private static final long serialVersionUID = -8163772792806194130L;

		private String desc;
		private String color;
		private int type;
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public String getDesc() {
			return desc;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
		public String getColor() {
			return color;
		}
		public void setColor(String color) {
			this.color = color;
		}

	}


    /**
     * Entry of foot_tags. Its fields are public, so direct field access and the getters and
     * setters read and write the same values.
     */
    public static class FootTag implements Serializable{

        private static final long serialVersionUID = 6499485644654225163L;

        public String icon_url;//水印标签
        public String desc;//脚部文字标签
        public String color;

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

	/**
	 * Entry of extended_warranty_alternative. As in FootTag, its fields are public as well as
	 * wrapped by accessors. Nothing here ties cart_detail_parent_id to any particular Commodity.
	 */
	public static class PckWarrantyInfo implements Serializable {

		private static final long serialVersionUID = -5692806574900168354L;

		public String cp_seq;
		public String dw_seq;
		public String desc;
		public String rowid;
		public String price;
		/**
		 * Defaults to 0 when never set.
		 */
		public int qty;
		public String cart_detail_parent_id;

		public String getCart_detail_parent_id() {
			return cart_detail_parent_id;
		}

		public void setCart_detail_parent_id(String cart_detail_parent_id) {
			this.cart_detail_parent_id = cart_detail_parent_id;
		}

		public String getCp_seq() {
			return cp_seq;
		}

		public void setCp_seq(String cp_seq) {
			this.cp_seq = cp_seq;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getDw_seq() {
			return dw_seq;
		}

		public void setDw_seq(String dw_seq) {
			this.dw_seq = dw_seq;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public int getQty() {
			return qty;
		}

		public void setQty(int qty) {
			this.qty = qty;
		}

		public String getRowid() {
			return rowid;
		}

		public void setRowid(String rowid) {
			this.rowid = rowid;
		}
	}
}
