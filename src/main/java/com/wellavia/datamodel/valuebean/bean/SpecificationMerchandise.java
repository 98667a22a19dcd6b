/*
 * Holds one selectable variant of a merchandise item as plain mutable state. Its fields are the
 * SKU and merchandise ids, style and colour names, two image URLs, stock kept as text, a size
 * description, a type, a selection flag and a purchase quantity. Nothing is computed or validated,
 * and every getter returns exactly what the matching setter or constructor stored.
 */
package com.wellavia.datamodel.valuebean.bean;

public class SpecificationMerchandise {

	/**
	 * 商品skuId
	 */
	private String skuId;
	/**
	 * The full constructor does not set this field, so it stays null until setMerchandiseId is
	 * called.
	 */
	private String merchandiseId;
	/**
	 * 所属款式名称
	 */
	private String sm_name;
	/**
	 * 颜色名称
	 */
	private String colorName;
	/**
	 * 款式缩略图Url
	 */
	private String logoUrl;
	/**
	 * 库存
	 */
	private String stock;
	/**
	 * 款式图
	 */
	private String styleLogleURL;
	/**
	 * 规格描述，中间用同一字符隔开，如：XXL, 38, 1.4L, 尺寸
	 */
	private String sizeDesc;
	

	/**
	 * 选中状态
	 */
	private int select;
	
	
	/**
	 * 是否含有商品规格
	 */
	private boolean hasSpecification;

	/**
	 * 类型
	 */
	private String type;
	
	/**
	 * 购买商品数量
	 */
	private int buyNum;
	
	/**
	 * Leaves every String null, select and buyNum at 0 and hasSpecification false.
	 */
	public SpecificationMerchandise(){}
	
	/**
	 * Fills the eight descriptive fields only. merchandiseId, select, hasSpecification and buyNum
	 * keep their defaults (null, 0, false, 0), so a caller that needs them must set them
	 * afterwards.
	 */
	public SpecificationMerchandise(String skuId, String sm_name, String colorName, String logoUrl,
			String stock, String styleLogleURL, String sizeDesc, String type){
		this.skuId = skuId;
		this.sm_name = sm_name;
		this.colorName = colorName;
		this.logoUrl = logoUrl;
		this.stock = stock;
		this.styleLogleURL = styleLogleURL;
		this.sizeDesc = sizeDesc;
		this.type = type;
	}
	
	public int getBuyNum() {
		return buyNum;
	}

	public String getColorName() {
		return colorName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getMerchandiseId() {
		return merchandiseId;
	}

	public int getSelect() {
		return select;
	}

	public String getSizeDesc() {
		return sizeDesc;
	}

	public String getSkuId() {
		return skuId;
	}

	public String getSm_name() {
		return sm_name;
	}

	public String getStock() {
		return stock;
	}

	public String getStyleLogleURL() {
		return styleLogleURL;
	}

	public String getType() {
		return type;
	}

	public boolean isHasSpecification() {
		return hasSpecification;
	}

	/**
	 * Stores any int, including zero or a negative. No bound against stock is applied here, and
	 * this class never parses stock, which is a String.
	 */
	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	public void setHasSpecification(boolean hasSpecification) {
		this.hasSpecification = hasSpecification;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setMerchandiseId(String merchandiseId) {
		this.merchandiseId = merchandiseId;
	}

	public void setSelect(int select) {
		this.select = select;
	}

	public void setSizeDesc(String sizeDesc) {
		this.sizeDesc = sizeDesc;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public void setSm_name(String sm_name) {
		this.sm_name = sm_name;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public void setStyleLogleURL(String styleLogleURL) {
		this.styleLogleURL = styleLogleURL;
	}

	public void setType(String type) {
		this.type = type;
	}
}
