/*
 * Mutable holder for one product variant choice. The eight-argument constructor fills the sku,
 * name, colour, logo, stock, style image, size text and type strings. It leaves buyNum and select
 * at 0, merchandiseId null and hasSpecification false, for setters to fill later. Stock is kept as
 * a string, so callers must parse it before any numeric comparison with buyNum. The class is not
 * Serializable.
 */
package com.calmebex.market.bean;

public class SpecificationMerchandise {
    /**
     * Starts at 0, and nothing here keeps it within stock or above zero.
     */
    private int buyNum;
    private String colorName;
    private boolean hasSpecification;
    private String logoUrl;
    private String merchandiseId;
    /**
     * An int rather than a boolean, so setSelect stores any value; nothing here limits it to 0 or
     * 1.
     */
    private int select;
    private String sizeDesc;
    private String skuId;
    private String sm_name;
    private String stock;
    private String styleLogleURL;
    private String type;

    /**
     * Calls the empty constructor first, which assigns nothing, then stores all eight strings
     * exactly as given, nulls included, with no checks.
     */
    public SpecificationMerchandise(String skuId, String sm_name, String colorName, String logoUrl, String stock, String styleLogleURL, String sizeDesc, String type) {
        this();
        this.skuId = skuId;
        this.sm_name = sm_name;
        this.colorName = colorName;
        this.logoUrl = logoUrl;
        this.stock = stock;
        this.styleLogleURL = styleLogleURL;
        this.sizeDesc = sizeDesc;
        this.type = type;
    }

    public SpecificationMerchandise() {
    }

    public int getBuyNum() {
        return this.buyNum;
    }

    public String getColorName() {
        return this.colorName;
    }

    public String getLogoUrl() {
        return this.logoUrl;
    }

    public String getMerchandiseId() {
        return this.merchandiseId;
    }

    public int getSelect() {
        return this.select;
    }

    public String getSizeDesc() {
        return this.sizeDesc;
    }

    public String getSkuId() {
        return this.skuId;
    }

    public String getSm_name() {
        return this.sm_name;
    }

    public String getStock() {
        return this.stock;
    }

    public String getStyleLogleURL() {
        return this.styleLogleURL;
    }

    public String getType() {
        return this.type;
    }

    /**
     * The is prefix on a field already named hasSpecification gives this name; bean introspection
     * maps it to a property called hasSpecification.
     */
    public boolean isHasSpecification() {
        return this.hasSpecification;
    }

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
