/*
 * Represents one package during checkout or order tracking, bundling its cart items, the delivery
 * date and time slots offered, the user's current choice and the shipping status texts. The
 * constructor takes the two values that identify the package, and getUniqueKey joins them so that
 * packages can be matched across lists. The selection state (selected and displayed indexes,
 * chosen deadline and the panel flag) is mutable and written by callers as a slot is picked;
 * nothing here checks that an index lies within setTimes. Two int flags are also exposed as
 * booleans through a shared parser.
 */
package com.calmebex.market.order.bean;

import com.torsano.lib.core.cache.BooleanParser;
import com.calmebex.market.common.bean.newbean.ShipDetail;
import com.calmebex.market.common.bean.newbean.ShopcartItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PackageWithTimeInfo implements Serializable{


	private static final long serialVersionUID = -3544491365896793409L;

	/**
	 * A single space rather than an empty string, so isEmpty() treats it as set while a
	 * trim().isEmpty() check treats it as empty.
	 */
	public static final String TIME_NOT_SET= " ";

    /**
     * Public display text; its exact wording matters to any code that stores it or compares a date
     * value against it.
     */
    public static final String DATE_NOT_SET = "不指定时间";

    /**
     * Package type codes 1 to 3 offered to callers for comparison; no field in this class is
     * checked against them.
     */
    public static final int TYPE_FRESH_PACKAGE = 1;

    public static final int TYPE_SELF_SUPPORT_PACKAGE = 2;

    public static final int TYPE_OTHERS = 3;


    /**
     * Defaults to 0, which is also a valid first position, so an unset index cannot be told apart
     * from position 0.
     */
    private int index;//在大购物车中的位置

    private String selectedDay;

    /**
     * Starts as an empty list, so getItems returns null only after setItems(null); getItems hands
     * out this same list, so edits by a caller change this package.
     */
    private List<ShopCartInfo> items = new ArrayList<ShopCartInfo>();

    /**
     * Offered delivery slots, empty by default; no code here ties the index fields below to its
     * size, so a caller must check an index before using it on this list.
     */
    private List<SubmitOrderResponseInfo.DeliveryDateTime> setTimes = new ArrayList<SubmitOrderResponseInfo.DeliveryDateTime>();

    private String deliver_deadline;

    private String ref_etd_dt = "";

    private String ds_name = "";

    /**
     * Starts at 1, unlike most int fields here, which start at 0.
     */
    private int ds_type = 1;

    private int is_pre_ord;// 是否预售 1：是 0：否

    private String pick_seq = "";

    /**
     * Public and also reachable through getmList and setmList; it starts null, so readers must
     * check for null.
     */
    public ArrayList<ShopcartItem> mList = null;

    /**
     * Null until setShipList is called, unlike items and setTimes, which start as empty lists.
     */
    private List<ShipDetail> shipList;
    
    private int ds_totalCount = 0;

    private int ds_r_qty = 0;

    private int is_fresh_prod;

    /**
     * The "" initializer runs before the constructor body, which then overwrites it with the value
     * passed in, so a null argument leaves null here.
     */
    private String fdl_seq = "";

    private String freight_number = "";

    private int package_type;//1：在途    2：下单
    
    private int oversea;//在途订单中是否有海淘0：无，1：有

    private String oversea_icon;//海淘的图标地址
    
    private int isReturnDetail;//是否是售后  0：否    1：是
    
    private int open_message;//是否需要留言(0:不需要1需要)

    private String default_open_message;//是否需要留言文案
    
    private String overseas_url;//海淘的跳转URL
    
    private String status_name;// 状态名
    
    private int status;// 状态代码
    
    private String status_msg;// 状态消息
    
    private int ds_no;// 包裹索引
    
    private String new_ship_msg;// 物流信息
    
    private String new_ship_msg_dt;// 物流时间
    
    private String subOrdersId;
    
    private int isMoreShip;
    
    private int isConfirmReceived;
    //选中日期状态
    private int selectedDateIndex;
    //选中时间index
    private int selectedTimeIndex;
    //默认选中日期
    private String selectedDate;
    //默认选中时间
    private String selectedTime;
    //选中时间的收货时间
    private Long selectedDeadline;

    /**
     * Kept apart from selectedDateIndex so the position shown above the package group can differ
     * from the package's own choice; both default to 0.
     */
    private int displayedDateIndex;//集合中有多个包裹，该包裹默认选择的时间在包裹集合上方显示的位置

    private int displayedTimeIndex;

    private String freight_name = "";

    private String ds_desc = "";

    private String preord_msg = "";

    private String deliver_msg = "";//秒杀 预约 预售 或普通

    private String package_desc;//海外购 跨境综合损失费说明

    /**
     * A plain boolean, false by default, so the panel starts closed until setPanelOpen(true).
     */
    private boolean isPanelOpen;//配送时间面板的开合状态

    private int support_set_time;

    private int packageTotalCount;

    /**
     * The only constructor, so every instance must be created with both identifying values; all
     * other fields start at their initializers or at Java defaults.
     */
    public PackageWithTimeInfo(String fdl_seq, String freight_number) {
        setFdl_seq(fdl_seq);
        setFreight_number(freight_number);
    }

    /**
     * Joins the two identifiers with a plus sign: fdl_seq "A1" and freight_number "F9" give
     * "A1+F9". A null part becomes the text "null" under Java string concatenation, and both
     * setters can change a part after construction, which changes the key.
     */
    public String getUniqueKey() {
        return getFdl_seq() + "+" + getFreight_number();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * There is no getter for the raw flag; the int is turned into a boolean by the shared parser,
     * which decides which values count as true.
     */
    public boolean isFreshFood() {
        return BooleanParser.getInstance().parseBoolean(is_fresh_prod);
    }

    public List<ShopCartInfo> getItems() {
        return items;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getItems.
     */
    public void setItems(List<ShopCartInfo> items) {
        this.items = items;
    }

    public void setIs_fresh_prod(int is_fresh_prod) {
        this.is_fresh_prod = is_fresh_prod;
    }

    public List<SubmitOrderResponseInfo.DeliveryDateTime> getSetTimes() {
        return setTimes;
    }

    public void setSetTimes(List<SubmitOrderResponseInfo.DeliveryDateTime> setTimes) {
        this.setTimes = setTimes;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    public String getSelectedTime() {
        return selectedTime;
    }

    public void setSelectedTime(String selectedTime) {
        this.selectedTime = selectedTime;
    }

    public int getDisplayedDateIndex() {
        return displayedDateIndex;
    }

    public void setDisplayedDateIndex(int displayedDateIndex) {
        this.displayedDateIndex = displayedDateIndex;
    }

    public int getDisplayedTimeIndex() {
        return displayedTimeIndex;
    }

    public void setDisplayedTimeIndex(int displayedTimeIndex) {
        this.displayedTimeIndex = displayedTimeIndex;
    }

    public boolean isPanelOpen() {
        return isPanelOpen;
    }

    public void setPanelOpen(boolean panelOpen) {
        isPanelOpen = panelOpen;
    }

    public void setSupport_set_time(int support_set_time) {
        this.support_set_time = support_set_time;
    }

    public int getSupport_set_time() {
        return support_set_time;
    }

    /**
     * Boolean view of support_set_time through the same parser as isFreshFood; the raw int stays
     * available through getSupport_set_time.
     */
    public boolean isSupportSetTime() {
        return BooleanParser.getInstance().parseBoolean(support_set_time);
    }

    public int getPackageTotalCount() {
        return packageTotalCount;
    }

    public void setPackageTotalCount(int packageTotalCount) {
        this.packageTotalCount = packageTotalCount;
    }
    
    
    /**
     * Not range-checked against setTimes, so a value such as -1 or one past the end is accepted
     * and stored.
     */
    public int getSelectedDateIndex() {
		return selectedDateIndex;
	}

	public void setSelectedDateIndex(int selectedDateIndex) {
		this.selectedDateIndex = selectedDateIndex;
	}

	public int getSelectedTimeIndex() {
		return selectedTimeIndex;
	}

	public void setSelectedTimeIndex(int selectedTimeIndex) {
		this.selectedTimeIndex = selectedTimeIndex;
	}

	/**
	 * A boxed Long that stays null until set, so unboxing the result into a long before a deadline
	 * is chosen throws NullPointerException.
	 */
	public Long getSelectedDeadline() {
		return selectedDeadline;
	}

	public void setSelectedDeadline(Long selectedDeadline) {
		this.selectedDeadline = selectedDeadline;
	}

	public int getIs_pre_ord() {
		return is_pre_ord;
	}

	public void setIs_pre_ord(int is_pre_ord) {
		this.is_pre_ord = is_pre_ord;
	}

	public String getRef_etd_dt() {
		return ref_etd_dt;
	}

	public void setRef_etd_dt(String ref_etd_dt) {
		this.ref_etd_dt = ref_etd_dt;
	}

	public String getDeliver_deadline() {
		return deliver_deadline;
	}

	public void setDeliver_deadline(String deliver_deadline) {
		this.deliver_deadline = deliver_deadline;
	}

	public String getSelectedDay() {
		return selectedDay;
	}

	public void setSelectedDay(String selectedDay) {
		this.selectedDay = selectedDay;
	}

	public String getDs_desc() {
		return ds_desc;
	}

	public void setDs_desc(String ds_desc) {
		this.ds_desc = ds_desc;
	}

	public String getPackage_desc() {
		return package_desc;
	}

	public void setPackage_desc(String package_desc) {
		this.package_desc = package_desc;
	}

	public String getFreight_name() {
		return freight_name;
	}

	public void setFreight_name(String freight_name) {
		this.freight_name = freight_name;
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

	public String getPick_seq() {
		return pick_seq;
	}

	public void setPick_seq(String pick_seq) {
		this.pick_seq = pick_seq;
	}

	/**
	 * Returns the public field itself, so this getter and direct field access always see the same
	 * list.
	 */
	public ArrayList<ShopcartItem> getmList() {
		return mList;
	}

	public void setmList(ArrayList<ShopcartItem> mList) {
		this.mList = mList;
	}

	public List<ShipDetail> getShipList() {
		return shipList;
	}

	public void setShipList(List<ShipDetail> list) {
		this.shipList = list;
	}

	public int getDs_totalCount() {
		return ds_totalCount;
	}

	public void setDs_totalCount(int ds_totalCount) {
		this.ds_totalCount = ds_totalCount;
	}

	public int getDs_r_qty() {
		return ds_r_qty;
	}

	public void setDs_r_qty(int ds_r_qty) {
		this.ds_r_qty = ds_r_qty;
	}

	/**
	 * Changing this or the freight number after the package is placed in a collection keyed by
	 * getUniqueKey changes the key, so a lookup by the old key no longer matches.
	 */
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

	public String getOverseas_url() {
		return overseas_url;
	}

	public void setOverseas_url(String overseas_url) {
		this.overseas_url = overseas_url;
	}

	public String getStatus_name() {
		return status_name;
	}

	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}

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

	public int getDs_no() {
		return ds_no;
	}

	public void setDs_no(int ds_no) {
		this.ds_no = ds_no;
	}

	public String getNew_ship_msg() {
		return new_ship_msg;
	}

	public void setNew_ship_msg(String new_ship_msg) {
		this.new_ship_msg = new_ship_msg;
	}

	public String getSubOrdersId() {
		return subOrdersId;
	}

	public void setSubOrdersId(String subOrdersId) {
		this.subOrdersId = subOrdersId;
	}

	public String getNew_ship_msg_dt() {
		return new_ship_msg_dt;
	}

	public void setNew_ship_msg_dt(String new_ship_msg_dt) {
		this.new_ship_msg_dt = new_ship_msg_dt;
	}

	public int getIsReturnDetail() {
		return isReturnDetail;
	}

	public void setIsReturnDetail(int isReturnDetail) {
		this.isReturnDetail = isReturnDetail;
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
