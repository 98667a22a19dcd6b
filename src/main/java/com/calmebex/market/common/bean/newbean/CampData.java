package com.calmebex.market.common.bean.newbean;

import java.io.Serializable;

/**
 * 订单促销明细
 * 
 */

public class CampData implements Serializable {
	/**
	 * CAMP_TYPE_DECREASE and CAMP_NOT_REACH are both 0, so a new instance reads as a price cut
	 * that has not been reached.
	 */
	public static final int CAMP_TYPE_DECREASE = 0;	//减价
	public static final int CAMP_TYPE_GIVING   = 2;	//赠送
	public static final int CAMP_REACH         = 1;	//满足
	public static final int CAMP_NOT_REACH     = 0; //不满足

	/**
	 * Fixed at 1L, so previously serialized instances still load after fields change; added fields
	 * then read as their defaults.
	 */
	private static final long serialVersionUID = 1L;
	String camp_name;						//活动名称
	String camp_seq;						//活动序号(活动序号不为空表示享受了一个促销活动)
	/**
	 * Holds CAMP_TYPE_DECREASE or CAMP_TYPE_GIVING; the setter does not check the value.
	 */
	int    camp_type = 0;					//活动类型 (0 减价；2赠送)
	String discount;						//赠送购物币时，赠送的购物币数量
	/**
	 * Holds CAMP_REACH or CAMP_NOT_REACH; any other int is stored unchanged.
	 */
	int    reach  = CAMP_NOT_REACH;			//是否满足条件  0：不满足；1：满足
	String start_dt;						//有效日期开始
	String end_dt;							//有效日期结束
	String camp_range;						//活动范围
	String camp_url;						//活动明细链接地址
	private String logo;					//促销logo
	private String logo_color;				//促销logo颜色
	/**
	 * An int flag, not a boolean; it starts at 0.
	 */
	private int selected = 0;				//是否选中


	public String getCamp_name() {
		return camp_name;
	}
	public String getCamp_range() {
		return camp_range;
	}
	public String getCamp_seq() {
		return camp_seq;
	}
	public int getCamp_type() {
		return camp_type;
	}
	public String getCamp_url() {
		return camp_url;
	}
	public String getDiscount() {
		return discount;
	}
	public String getEnd_dt() {
		return end_dt;
	}
	public String getLogo() {
		return logo;
	}
	public String getLogo_color() {
		return logo_color;
	}
	public int getReach() {
		return reach;
	}
	public int getSelected() {
		return selected;
	}
	public String getStart_dt() {
		return start_dt;
	}
	public void setCamp_name(String camp_name) {
		this.camp_name = camp_name;
	}
	public void setCamp_range(String camp_range) {
		this.camp_range = camp_range;
	}
	public void setCamp_seq(String camp_seq) {
		this.camp_seq = camp_seq;
	}
	public void setCamp_type(int camp_type) {
		this.camp_type = camp_type;
	}
	public void setCamp_url(String camp_url) {
		this.camp_url = camp_url;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public void setEnd_dt(String end_dt) {
		this.end_dt = end_dt;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setLogo_color(String logo_color) {
		this.logo_color = logo_color;
	}
	public void setReach(int reach) {
		this.reach = reach;
	}
	public void setSelected(int selected) {
		this.selected = selected;
	}
	public void setStart_dt(String start_dt) {
		this.start_dt = start_dt;
	}
}
