/*
 * Typed holder for the product category reply; getResponseInfo hands back the parsed body without
 * further processing.
 */
package com.wellavia.datamodel.valuebean.response.category;

import com.wellavia.datamodel.valuebean.bean.CategoryResponse;
import com.wellavia.datamodel.valuebean.response.ResponseData;

/**
 *
 * 商品分类列表
 */
public class CategoryResponseData extends ResponseData<CategoryResponse> {
	
	public CategoryResponse getResponseInfo() {
		return body;
	}


}
