/*
 * Wraps the recommendation reply body. When updateData runs, it prefixes the reply's picture base
 * URL to each merchandise picture path that is not already an http or https URL. It also offers
 * index-based lookups of each recommendation group's keyword and merchandise.
 */
package com.wellavia.datamodel.valuebean.response.cart;

import com.wellavia.datamodel.valuebean.bean.Merchandise;
import com.wellavia.datamodel.valuebean.bean.RecResponse;
import com.wellavia.datamodel.valuebean.bean.RecommendInfo;
import com.wellavia.datamodel.valuebean.response.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class RecommendResponseData extends ResponseData<RecResponse> {

	public RecResponse getResponseInfo() {
		return body;
	}

	private void assembleSm_pic() {
		if (getRecommendList() != null)
			for (RecommendInfo recommendItem : getRecommendList()) {
				for (Merchandise merchandiseItem : recommendItem.getMerchandiseList()) {
					// Matching ignores case, so an uppercase scheme is kept as is. A relative path
					// such as a.jpg is appended directly after the base, with no separator added.
					if (isHttpUrl(merchandiseItem.getSm_pic()) == false)
						merchandiseItem.setSm_pic(String.format("%s%s", getResponseInfo().getPicUrlBase(), merchandiseItem.getSm_pic()));
				}
			}
	}

	private List<RecommendInfo> getRecommendList() {
		return getResponseInfo() != null ? getResponseInfo().getRecommendList() : null;
	}

	private boolean isHttpUrl(String url) {
		return url != null && (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"));
	}

	@Override
	protected void updateData() {
		assembleSm_pic(); // 处理图片链接是否为绝对路径
	}

	/**
	 * An index past the end gives a null keyword here, but an empty list from getMerchandiseList,
	 * so callers can iterate without a null check.
	 */
	public String getKeyword(int index) {
		return (getRecommendList() != null && getRecommendList().size() > index) ? getRecommendList().get(index).getKeyword() : null;
	}

	public List<Merchandise> getMerchandiseList(int index) {
		return (getRecommendList() != null && getRecommendList().size() > index) ? getRecommendList().get(index).getMerchandiseList() : new ArrayList<Merchandise>();
	}

}
