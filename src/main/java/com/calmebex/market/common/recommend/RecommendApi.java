package com.calmebex.market.common.recommend;

import com.calmebex.market.common.bean.newbean.Merchandise;

import java.util.HashMap;
import java.util.List;

/**
 * Recommendation source. Request methods report through SearchCallback, and the getters read the
 * data from whichever request completed last.
 */
public interface RecommendApi {

	/**
	 *
	 * 获取图片baseurl
	 *
	 * @return
	 */
	String getPicUrlBase();

	/**
	 * 获取返回类型
	 *
	 * @return
	 */
	String getType();

	/**
	 * 获取推荐数量
	 *
	 * @return
	 */
	int getRecommendCount();

	/**
	 * 获取第几条推荐data的keyword
	 *
	 * @param index
	 * @return
	 * @throws IndexOutOfBoundsException
	 */
	String getKeyword(int index) throws IndexOutOfBoundsException;

	/**
	 * 获取第几个推荐data的merchanList
	 *
	 * @param index
	 * @return
	 */
	List<Merchandise> getMerchandiseList(int index) throws IndexOutOfBoundsException;

	/**
	 * 请求购物车推荐
	 *
	 * @param itemsId
	 * @param callback
	 */
	void fetchShopCartRecommend(String[] itemsId, SearchCallback callback);

	/**
	 * 请求默认推荐
	 *
	 * @param callback
	 */
	void loadDefaultRecommend(SearchCallback callback);

	/**
	 * 按指定地址请求推荐
	 *
	 * @param url
	 * @param callback
	 */
	void loadRecommend(String url, SearchCallback callback);


	/**
	 * 加载购买再买推荐
	 *
	 * @param itemsId
	 * @param callback
	 */
	void fetchBuyAgain(String itemsId, SearchCallback callback);

	/**
	 * 加载商品推荐
	 *
	 * @param itemsId
	 * @param url
	 * @param callback
	 */
	void fetchRecommendByItem(String itemsId, String url, SearchCallback callback);

	/**
	 * 关键词推荐
	 *
	 * @param params
	 * @param callback
	 */
	void searchKeywordRecommend(HashMap<String, Object> params, SearchCallback callback);
	void clearPm(String pm);
}
