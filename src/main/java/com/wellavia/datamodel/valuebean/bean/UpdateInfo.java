/*
 * Holds the details of an available app update as received: the new version number, a time value,
 * the download address, a mandatory-update indicator, a description and a title. It is a plain
 * mutable holder with no checks.
 */
package com.wellavia.datamodel.valuebean.bean;

public class UpdateInfo {

	/**
	 * 升级后的新版本号
	 */
	private String appVersionNo;

	/**
	 * 系统当前时间
	 */
	private int curr_time;

	/**
	 * 下载地址
	 */
	private String downloadUrl;

	/**
	 * 是否强制更新
	 */
	private int isMandatory;

	/**
	 * 更新提示
	 */
	private String versionDesc;

	/**
	 * 更新标题
	 */
	private String versionTitle;

	public String getAppVersionNo() {
		return appVersionNo;
	}

	public int getCurr_time() {
		return curr_time;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	/**
	 * The indicator is an int, not a boolean. This class gives no value a meaning and returns
	 * whatever was stored.
	 */
	public int getIsMandatory() {
		return isMandatory;
	}

	public String getVersionDesc() {
		return versionDesc;
	}

	public String getVersionTitle() {
		return versionTitle;
	}

	public void setAppVersionNo(String appVersionNo) {
		this.appVersionNo = appVersionNo;
	}

	public void setCurr_time(int curr_time) {
		this.curr_time = curr_time;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setIsMandatory(int isMandatory) {
		this.isMandatory = isMandatory;
	}

	public void setVersionDesc(String versionDesc) {
		this.versionDesc = versionDesc;
	}

	public void setVersionTitle(String versionTitle) {
		this.versionTitle = versionTitle;
	}
}
