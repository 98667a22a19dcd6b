/*
 * Serializable bean for one item line: sm_seq, skuId, name, price, logo URL, merchandiseId,
 * extra_name, quantity and two int codes, type and extra_type. Some fields are declared between
 * the accessors instead of at the top, which makes no difference to behaviour. Every value is
 * stored and returned without checks or conversion. Price and quantity are Strings, so numeric
 * work needs parsing by the caller.
 */
package com.wellavia.datamodel.valuebean.bean;

import java.io.Serializable;

/**
 * 赠品
 * 
 */
public class CartMerchandise implements Serializable {
	/**
	 * The explicit serialVersionUID must stay the same. If it changes, instances serialized
	 * earlier fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -2699530205163164966L;
	private String sm_seq;		// 赠品SPU
	private String skuId;		// 赠品SKU
	private String sm_name;		// 赠品名称
	private String sm_price;	// 赠品价格
	private String logoURL;		// 赠品URL地址
	private String merchandiseId;//促销中购买商品itno
	private String extra_name;	//有赠品提示

	public String getExtra_name()
	{
		return extra_name;
	}
    public int getExtra_type() {
        return extra_type;
    }

	private String quantity;//剩余数量

    /**
     * extra_type defaults to 0 and changes only through setExtra_type.
     */
    private int extra_type;

	public String getMerchandiseId()
	{
		return merchandiseId;
	}

	private int type;		// ITNO: 正品 ;SPU: 赠品
	public String getLogoURL()
	{
		return logoURL;
	}
	public String getQuantity()
	{
		return quantity;
	}

	public String getSkuId()
	{
		return skuId;
	}

	public String getSm_name()
	{
		return sm_name;
	}

	public String getSm_price()
	{
		return sm_price;
	}

	public String getSm_seq()
	{
		return sm_seq;
	}

	public int getType()
	{
		return type;
	}

	public void setExtra_name(String extra_name) {
		this.extra_name = extra_name;
	}
    public void setExtra_type(int extra_type) {
        this.extra_type = extra_type;
    }

	public void setLogoURL(String logoURL)
	{
		this.logoURL = logoURL;
	}

	public void setMerchandiseId(String merchandiseId)
	{
		this.merchandiseId = merchandiseId;
	}
	public void setQuantity(String quantity)
	{
		this.quantity = quantity;
	}

	public void setSkuId(String skuId)
	{
		this.skuId = skuId;
	}

	public void setSm_name(String sm_name)
	{
		this.sm_name = sm_name;
	}

	public void setSm_price(String sm_price)
	{
		this.sm_price = sm_price;
	}

	public void setSm_seq(String sm_seq)
	{
		this.sm_seq = sm_seq;
	}

	public void setType(int type)
	{
		this.type = type;
	}

}
