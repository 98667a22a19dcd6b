/*
 * Holds one package's purchase and delivery attributes as a plain serializable data holder: flags
 * and mode codes are ints, while prices, counts, ids and texts are strings. No method computes or
 * checks anything; each getter returns its field and each setter overwrites it, so callers can
 * fill an instance and read it back in any order. Amounts and counts stay strings, so any sum or
 * comparison needs parsing by the caller.
 */
package com.calmebex.market.order.bean;

import java.io.Serializable;

public class PackageInfo implements Serializable {

    /**
     * Fixed stream version for Java serialization; changing it makes previously serialized
     * instances fail to deserialize, while adding a field under the same value is tolerated and
     * leaves that field at its default when old data is read.
     */
    private static final long serialVersionUID = 3613793017734981349L;

    /**
     * Int flag with no documented codes here; like every int field in this class it reads 0 until
     * set.
     */
    private int is_mall;

    private int is_overseas;// 是否海外购 1：是 0：否

    /**
     * Stored unchecked: a code outside the listed set, such as 7, is kept and returned as is.
     */
    private int overseas_mode;// 海外购类型 1:保税仓直邮 2：国外直邮 3：海外自贸仓 4：国内分仓 5、BTC跨境贸易

    private String overseas_customs;// 海外购海关

    private String overseas_provider;// 海外购物供应商（仅限保税仓直邮）

    private String overseas_url;// 海外购链接URL

    private String merchant_id;// 商家ID

    /**
     * Display text for the package total, kept apart from the raw totals below; nothing here keeps
     * the two consistent.
     */
    private String package_price_show;// 包裹总价展示

    private String package_desc;// 海外购 跨境综合损失费说明

    /**
     * Tax fee as text; it stays null until set, so readers must handle null rather than expect an
     * empty or zero amount.
     */
    private String package_taxfee;

    private String package_no_fee;

    private String package_goods_total;

    private String package_total_prices;

    /**
     * A count held as a string, so a value such as "3" must be parsed before it is added to other
     * packages' counts; a non-numeric value is not rejected here.
     */
    private String package_goods_count;// 商品总个数

    /**
     * Pairs with freight_number below; the timed package class joins these two values into its
     * lookup key.
     */
    private String fdl_seq;

    private String freight_number;

    private String freight_name;

    private String ds_name;

    /**
     * Unlike the timed package class, which starts this at 1, here it starts at 0 when not set.
     */
    private int ds_type;

    private String ds_desc;

    private String deliver_deadline;

    /**
     * Defaults to 0, so a new instance reads as not purchasable until the flag is explicitly set
     * to 1.
     */
    private int able_buy;// 是否能够购买 1：购买 0：不能购买

    /**
     * Only meaningful when the buy flag is 0; nothing here clears it when the flag changes.
     */
    private String able_buy_reason;// 不能购买原因
    
    private String merchant_url;
    
    /**
     * Like the buy flag it is 0 by default, so time changes read as unsupported until this is set.
     */
    private int support_set_time;// 是否支持修改时间(0：不支持 1：支持)

    private int open_message;//是否需要留言(0:不需要1需要)

    private String default_open_message;//是否需要留言文案
    
    private int package_type;//1.到仓商品 2.当地仓商品
    
/**
 * Accessors below are plain field reads and writes with no validation; a setter given null stores
 * null.
 */
public String getFreight_name() {
		return freight_name;
	}

	public void setFreight_name(String freight_name) {
		this.freight_name = freight_name;
	}
    
    public String getMerchant_url() {
		return merchant_url;
	}

	public void setMerchant_url(String merchant_url) {
		this.merchant_url = merchant_url;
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

	public String getDs_name() {
		return ds_name;
	}

	public void setDs_name(String ds_name) {
		this.ds_name = ds_name;
	}

	public int getDs_type() {
		return ds_type;
	}

	public void setDs_type(int ds_type) {
		this.ds_type = ds_type;
	}

	public String getDs_desc() {
		return ds_desc;
	}

	public void setDs_desc(String ds_desc) {
		this.ds_desc = ds_desc;
	}

	public String getDeliver_deadline() {
		return deliver_deadline;
	}

	public void setDeliver_deadline(String deliver_deadline) {
		this.deliver_deadline = deliver_deadline;
	}

	/**
	 * The accessors are not in field order, which has no effect, but default serialization matches
	 * fields by name, so renaming a field breaks reading data stored under the old name.
	 */
	public int getIs_mall() {
        return is_mall;
    }

    public void setIs_mall(int is_mall) {
        this.is_mall = is_mall;
    }

    public int getIs_overseas() {
        return is_overseas;
    }

    public void setIs_overseas(int is_overseas) {
        this.is_overseas = is_overseas;
    }

    public int getOverseas_mode() {
        return overseas_mode;
    }

    public void setOverseas_mode(int overseas_mode) {
        this.overseas_mode = overseas_mode;
    }

    public String getOverseas_customs() {
        return overseas_customs;
    }

    public void setOverseas_customs(String overseas_customs) {
        this.overseas_customs = overseas_customs;
    }

    public String getOverseas_provider() {
        return overseas_provider;
    }

    public void setOverseas_provider(String overseas_provider) {
        this.overseas_provider = overseas_provider;
    }

    public String getOverseas_url() {
        return overseas_url;
    }

    public void setOverseas_url(String overseas_url) {
        this.overseas_url = overseas_url;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getPackage_price_show() {
        return package_price_show;
    }

    public void setPackage_price_show(String package_price_show) {
        this.package_price_show = package_price_show;
    }

    public String getPackage_desc() {
        return package_desc;
    }

    public void setPackage_desc(String package_desc) {
        this.package_desc = package_desc;
    }

    public String getPackage_taxfee() {
        return package_taxfee;
    }

    public void setPackage_taxfee(String package_taxfee) {
        this.package_taxfee = package_taxfee;
    }

    public String getPackage_no_fee() {
        return package_no_fee;
    }

    public void setPackage_no_fee(String package_no_fee) {
        this.package_no_fee = package_no_fee;
    }

    public String getPackage_goods_total() {
        return package_goods_total;
    }

    public void setPackage_goods_total(String package_goods_total) {
        this.package_goods_total = package_goods_total;
    }

    public String getPackage_total_prices() {
        return package_total_prices;
    }

    public void setPackage_total_prices(String package_total_prices) {
        this.package_total_prices = package_total_prices;
    }

    public String getPackage_goods_count() {
        return package_goods_count;
    }

    public void setPackage_goods_count(String package_goods_count) {
        this.package_goods_count = package_goods_count;
    }

    public int getSupport_set_time() {
        return support_set_time;
    }

    public void setSupport_set_time(int support_set_time) {
        this.support_set_time = support_set_time;
    }

    public int getAble_buy() {
        return able_buy;
    }

    public void setAble_buy(int able_buy) {
        this.able_buy = able_buy;
    }

    public String getAble_buy_reason() {
        return able_buy_reason;
    }

    public void setAble_buy_reason(String able_buy_reason) {
        this.able_buy_reason = able_buy_reason;
    }

    public int getOpen_message() {
        return open_message;
    }

    public void setOpen_message(int open_message) {
        this.open_message = open_message;
    }

    public String getDefault_open_message() {
        return default_open_message;
    }

    public void setDefault_open_message(String default_open_message) {
        this.default_open_message = default_open_message;
    }

	public int getPackage_type() {
		return package_type;
	}

	public void setPackage_type(int package_type) {
		this.package_type = package_type;
	}
    
    
}
