/*
 * Holds the home-page response in one shared instance: banner lists, seckill, icon positions,
 * search suggestions and the list of HomeBlock sections. As a BaseData it supplies the URL and
 * body for the home-page request and takes in fetched data through feedData. That merge replaces
 * only the block list, and only with a non-empty one. The request body combines the token, the
 * city code from GlobalConfig and values saved through AppUtil.
 */
package com.calmebex.market.bean;

import android.content.Context;

import com.calmebex.market.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeInfo extends BaseData {
	private List<HomeBanner> top = new ArrayList<HomeBanner>();
	private List<HomeBanner> middle = new ArrayList<HomeBanner>();
	private List<ArrayList<HomeBanner>> bottom = new ArrayList<ArrayList<HomeBanner>>();
	private Seckill seckill = null;
	private String fresh_link = "";
	private HomeButtonPosition home_button_position = null;
	private String version = "";
	private List<String> searchDefault = new ArrayList<String>();
	private ArrayList<HomeBlock> content = null;
	/**
	 * Starts as "1" and is kept apart from the city code in GlobalConfig, which is the value the
	 * request body sends.
	 */
	private String tempCityCode = "1";
	private ArrayList<String> searchlist;

	/**
	 * Eagerly created; oneInstance returns this same object on every call.
	 */
	private static HomeInfo mInstance = new HomeInfo();

	public static HomeInfo oneInstance() {
		return mInstance;
	}

	/**
	 * Callback type for code that receives a menu's banner list.
	 */
	public static interface OnUpdateMenuListener {
		public void updateMenu(ArrayList<HomeBanner> bannerList);
	}

	@Override
	public void clear() {
		super.clear();
		if (content != null) {
			content.clear();
		}
	}

	@Override
	public void feedData(BaseData data) {
		super.feedData(data);
		if (data instanceof HomeInfo) {
			HomeInfo hInfo = (HomeInfo) data;
			ArrayList<HomeBlock> list = hInfo.getContent();
			if (list != null && list.size() > 0) {
				// Stores the incoming list object itself, so later edits to it through the source
				// object show up here as well.
				setContent(hInfo.getContent());
			}
			setChanged();

		}
	}

	@Override
	public HashMap<String, Object> getAPIBody() {
		HashMap<String, Object> body = new HashMap<String, Object>();
		body.put("token", AppUtil.getToken((Context) null));
		body.put("cityCode", GlobalConfig.getmInstance().getCityCode());
		body.put("version", AppUtil.getSpString("SP_KEY_HOME_PAGE_VERSION"));
		String re_rule = AppUtil.getSpValue("SP_KEY_DENSITYDPI");
		body.put("re_rule", re_rule);
		return body;
	}

	@Override
	public String getAPIUrl() {
		return "https://gapp.example/general/GetHomePage";
	}

	public List<ArrayList<HomeBanner>> getBottom() {
		return bottom;
	}

	public ArrayList<HomeBlock> getContent() {
		return content;
	}

	public String getFresh_link() {
		return fresh_link;
	}

	public HomeButtonPosition getHome_button_position() {
		return home_button_position;
	}

	/**
	 * Returns whatever saveHotSearchKey last stored, and null before the first call.
	 */
	public ArrayList<String> getHotSearchKey() {
		return searchlist;
	}

	public List<HomeBanner> getMiddle() {
		return middle;
	}

	public List<String> getSearchDefault() {
		return searchDefault;
	}

	public Seckill getSeckill() {
		return seckill;
	}

	public String getTempCityCode() {
		return tempCityCode;
	}

	public List<HomeBanner> getTop() {
		return top;
	}

	public String getVersion() {
		return version;
	}

	public void saveHotSearchKey(ArrayList<String> hotKeyList) {
		searchlist = hotKeyList;
	}

	public void setBottom(List<ArrayList<HomeBanner>> bottom) {
		this.bottom = bottom;
	}

	public void setContent(ArrayList<HomeBlock> content) {
		this.content = content;
	}

	public void setFresh_link(String fresh_link) {
		this.fresh_link = fresh_link;
	}

	public void setHome_button_position(
			HomeButtonPosition home_button_position) {
		this.home_button_position = home_button_position;
	}

	public void setMiddle(List<HomeBanner> middle) {
		this.middle = middle;
	}

	public void setSearchDefault(ArrayList<String> searchDefault) {
		// Refills the existing list instead of replacing it, so a list obtained earlier from
		// getSearchDefault sees the new values. The argument must not be null, because addAll
		// would throw.
		this.searchDefault.clear();
		this.searchDefault.addAll(searchDefault);
	}

	public void setSeckill(Seckill seckill) {
		this.seckill = seckill;
	}

	public void setTempCityCode(String tempCityCode) {
		this.tempCityCode = tempCityCode;
	}

	public void setTop(List<HomeBanner> top) {
		this.top = top;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
