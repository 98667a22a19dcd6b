/*
 * Describes one points or voucher entry as a mutable bean: identifiers, descriptive text, validity
 * dates, balances, status codes, merchant details and discount data. The six-argument constructor
 * sets only the id, description, effective date, deadline, remaining and inactive values. Every
 * other field, including vtype and flag, stays null or 0 until its setter runs. The fields near
 * the end of the class follow the same pattern, each declared beside its own accessors. No method
 * derives or checks a value.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.util.List;

public class PointDetail{
	/*
	 * pointId | 积分ID | Y String desc | 积分介绍 Y String vtype | 积分类型 Y String effectdt |
	 * 生效时间 Y String deadline | 到期时间 Y String remain | 当前积分 Y String inactive | 失效积分 Y String
	 * flag | 积分是否已使用 Y String
	 */

//	vtypeId	优惠券类型id
//	vcs_status	卡类型1 未抵扣 2 已抵扣   3 不满最小交易额
//	range	活动id
//	photo_url	商家logo
//	va_name        卡的名字
	
	private String pointId;
	private String desc;
	private String vtype;
	private String effectdt;
	private String deadline;
	/**
	 * remain and inactive are kept as strings, so any numeric use needs parsing by the caller.
	 */
	private String remain;
	private String inactive;
	private String flag;// 积分是否已使用
	/**
	 * Holds the status code as an int; no setter restricts it to the values listed in the block
	 * comment above.
	 */
	private int vcs_status;
	private int range;
	private String va_name;
	private String photo_url;
	private String discount_desc;
	private String discount_color;
	private String merchat_name;
	/**
	 * discount is an int, while discount_desc and discount_color are strings; this class keeps no
	 * link between them.
	 */
	private int discount;
	private int vtypeId;

	/**
	 * price is an int with no stated unit; it is stored and returned unchanged.
	 */
	private int price;

	public PointDetail() {
		super();
	}
	
	
	
	/**
	 * @param pointId
	 * @param desc
	 * @param effectdt
	 * @param deadline
	 * @param remain
	 * @param inactive
	 */
	public PointDetail(String pointId, String desc, String effectdt,
			String deadline, String remain, String inactive) {
		// Arguments map to fields by name in the same order, so swapping two string arguments
		// compiles without error and silently swaps their values.
		super();
		this.pointId = pointId;
		this.desc = desc;
		this.effectdt = effectdt;
		this.deadline = deadline;
		this.remain = remain;
		this.inactive = inactive;
	}



	public String getDeadline() {
		return deadline;
	}

	public String getDesc() {
		return desc;
	}
	
	public int getDiscount(){
		return discount;
	}
	
	public String getDiscount_color() {
		return discount_color;
	}
	public String getDiscount_desc() {
		return discount_desc;
	}

	public String getEffectdt() {
		return effectdt;
	}
	public String getFlag() {
		return flag;
	}

	public String getInactive() {
		return inactive;
	}

	public String getMerchat_name() {
		return merchat_name;
	}

	public String getPhoto_url() {
		return photo_url;
	}

	public String getPointId() {
		return pointId;
	}
	
	public int getPrice() {
		return price;
	}

	public int getRange() {
		return range;
	}

	public String getRemain() {
		return remain;
	}

	public String getVa_name() {
		return va_name;
	}

	public int getVcs_status() {
		return vcs_status;
	}

	public String getVtype() {
		return vtype;
	}

	public int getVtypeId() {
		return vtypeId;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public void setDiscount_color(String discount_color) {
		this.discount_color = discount_color;
	}

	public void setDiscount_desc(String discount_desc) {
		this.discount_desc = discount_desc;
	}

	public void setEffectdt(String effectdt) {
		this.effectdt = effectdt;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setInactive(String inactive) {
		this.inactive = inactive;
	}

	public void setMerchat_name(String merchat_name) {
		this.merchat_name = merchat_name;
	}

	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}

	public void setPointId(String pointId) {
		this.pointId = pointId;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setRange(int range) {
		this.range = range;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

	public void setVa_name(String va_name) {
		this.va_name = va_name;
	}

	public void setVcs_status(int vcs_status) {
		this.vcs_status = vcs_status;
	}

	public void setVtype(String vtype) {
		this.vtype = vtype;
	}

	public void setVtypeId(int vtypeId) {
		this.vtypeId = vtypeId;
	}


    /**
     * voucherType is a separate int from the string vtype and the int vtypeId; setting one leaves
     * the others untouched.
     */
    private int voucherType;

    public int getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(int voucherType) {
        this.voucherType = voucherType;
    }

    private int create_where;

    public int getCreate_where() {
        return create_where;
    }

    public void setCreate_where(int create_where) {
        this.create_where = create_where;
    }

    private int merchat_status;

    public int getMerchat_status() {
        return merchat_status;
    }

    public void setMerchat_status(int merchat_status) {
        this.merchat_status = merchat_status;
    }

    private String merchat_h5url;

    public String getMerchat_h5url() {
        return merchat_h5url;
    }

    public void setMerchat_h5url(String merchat_h5url) {
        this.merchat_h5url = merchat_h5url;
    }

    private String va_seq;

    public String getVa_seq() {
        return va_seq;
    }

    public void setVa_seq(String va_seq) {
        this.va_seq = va_seq;
    }

    private String cates;

    public String getCates() {
        return cates;
    }

    public void setCates(String cates) {
        this.cates = cates;
    }

    /**
     * Elements are typed as Object, so readers must check each element's runtime type before use;
     * the list is null until set.
     */
    private List<Object> brandIds;

    public List<Object> getBrandIds() {
        return brandIds;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    public void setBrandIds(List<Object> brandIds) {
        this.brandIds = brandIds;
    }
}
