package com.wellavia.datamodel.valuebean.bean.utils;

import java.io.Serializable;

/**
 * 接口返回颜色配置.
 * 
 */
public class PromptColor implements Serializable {
	/**
	 * Every color is a plain string used as is. Nothing here checks its format.
	 */
	private String active_color;// 活动色;正常价格颜色
	private String fresh_color;// 卖点字色
	private String fixed_color;// 卖点固定色
	private String free_color;// 免邮
	private String deliver_deadline_color;// 送达颜色
	private String limit_qty_color;// 限购颜色
	private String disable_reason_color;// 禁用理由颜色

	/**
	 * All colors stay null until a setter runs or deserialization fills them, so callers must
	 * handle a missing color.
	 */
	public PromptColor() {
	}

	/**
	 * @return the active_color
	 */
	public String getActive_color() {
		return active_color;
	}

	/**
	 * @return the deliver_deadline_color
	 */
	public String getDeliver_deadline_color() {
		return deliver_deadline_color;
	}

	/**
	 * @return the disable_reason_color
	 */
	public String getDisable_reason_color() {
		return disable_reason_color;
	}

	/**
	 * @return the fixed_color
	 */
	public String getFixed_color() {
		return fixed_color;
	}

	/**
	 * @return the free_color
	 */
	public String getFree_color() {
		return free_color;
	}

	/**
	 * @return the fresh_color
	 */
	public String getFresh_color() {
		return fresh_color;
	}

	/**
	 * @return the limit_qty_color
	 */
	public String getLimit_qty_color() {
		return limit_qty_color;
	}

	/**
	 * @param active_color
	 *            the active_color to set
	 */
	public void setActive_color(String active_color) {
		this.active_color = active_color;
	}

	/**
	 * @param deliver_deadline_color
	 *            the deliver_deadline_color to set
	 */
	public void setDeliver_deadline_color(String deliver_deadline_color) {
		this.deliver_deadline_color = deliver_deadline_color;
	}

	/**
	 * @param disable_reason_color
	 *            the disable_reason_color to set
	 */
	public void setDisable_reason_color(String disable_reason_color) {
		this.disable_reason_color = disable_reason_color;
	}

	/**
	 * @param fixed_color
	 *            the fixed_color to set
	 */
	public void setFixed_color(String fixed_color) {
		this.fixed_color = fixed_color;
	}

	/**
	 * @param free_color
	 *            the free_color to set
	 */
	public void setFree_color(String free_color) {
		this.free_color = free_color;
	}

	/**
	 * @param fresh_color
	 *            the fresh_color to set
	 */
	public void setFresh_color(String fresh_color) {
		this.fresh_color = fresh_color;
	}

	/**
	 * @param limit_qty_color
	 *            the limit_qty_color to set
	 */
	public void setLimit_qty_color(String limit_qty_color) {
		this.limit_qty_color = limit_qty_color;
	}

}
