/*
 * Holds one variant entry: a name, a picture URL, sale, SKU and overall counts, an SKU id, a color
 * and a size.
 */
package com.calmebex.market.bean;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the runtime derives one from the class structure, and changing
 * the fields can make earlier serialized data unreadable.
 */
public class DetailCategory implements Serializable{
	/**
	 * Fields are public as well as having accessors, so code may bypass the getters and setters;
	 * both routes see the same values.
	 */
	public String name;
	public String picUrl;
	public int saleCount;
	public int skuCount;
	public int allCount;
	public String skuId;
	public String color;
	public String size;
	
	public int getAllCount() {
		return allCount;
	}
	public String getColor() {
		return color;
	}
	public String getName() {
		return name;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public int getSaleCount() {
		return saleCount;
	}
	public String getSize() {
		return size;
	}
	public int getSkuCount() {
		return skuCount;
	}
	public String getSkuId() {
		return skuId;
	}
	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public void setSaleCount(int saleCount) {
		this.saleCount = saleCount;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public void setSkuCount(int skuCount) {
		this.skuCount = skuCount;
	}
	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}
	
	
	
}
