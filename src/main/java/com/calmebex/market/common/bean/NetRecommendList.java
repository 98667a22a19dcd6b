/*
 * Wraps a RecResponse body and gives index-based access to its recommendation groups. Every lookup
 * goes through getRecommendList, which yields null when the body is missing.
 */
package com.calmebex.market.common.bean;

import com.calmebex.market.base.ApiResponse;
import com.calmebex.market.common.bean.newbean.Merchandise;
import com.calmebex.market.common.bean.newbean.RecResponse;
import com.calmebex.market.common.bean.newbean.RecommendInfo;

import java.util.ArrayList;
import java.util.List;

public class NetRecommendList extends ApiResponse<RecResponse> {
	public RecResponse getResponseInfo() {
		return body;
	}


	private void assembleSm_pic() {
		if (getRecommendList() != null) {
			for (RecommendInfo recmmendInfo : getRecommendList()) {
				for (Merchandise merchandise : recmmendInfo
						.getMerchandiseList()) {
					if (!isHttpUrl(merchandise.getSm_pic())) {
						merchandise
								.setSm_pic(String.format("%s%s",
										getResponseInfo().getPicUrlBase(),
										merchandise.getSm_pic()));
					}
				}
			}
		}
	}

	private List<RecommendInfo> getRecommendList() {
		return getResponseInfo() != null ? getResponseInfo()
				.getRecommendList() : null;
	}

	/**
	 * Only the upper bound is checked, so callers must pass index >= 0; with two groups, index 2
	 * returns a new empty list.
	 */
	public List<Merchandise> getMerchandiseList(int index) {
		return getRecommendList() != null
				&& getRecommendList().size() > index ? getRecommendList().get(
				index).getMerchandiseList() : new ArrayList<Merchandise>();
	}

	/**
	 * Same bounds rule as getMerchandiseList, but an index out of range or a missing body yields
	 * null.
	 */
	public String getKeyword(int index) {
		return getRecommendList() != null
				&& getRecommendList().size() > index ? getRecommendList().get(
				index).getKeyword() : null;
	}


	private boolean isHttpUrl(String url) {
		return url != null && url.toLowerCase().startsWith("http://");
	}
}
