/*
 * Singleton model for home page data. Each request sends the account's token, city code and uid,
 * the stored page version and the density setting, and the constructor sets outofdateInterval to
 * five minutes. asyncPreload and asyncSwitchCity record a city code before posting. The getters
 * read from the cached RespGetHomePage and return null when none is loaded.
 */
package com.calmebex.market.home.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.home.bean.HomeBlock;
import com.calmebex.market.home.bean.RespGetHomePage;
import com.calmebex.market.home.bean.SearchBlock;
import com.calmebex.market.utils.Utils;

import java.util.ArrayList;

public class HomeInfo extends BaseData<RespGetHomePage> {
	// homeinfo缓存过期5分钟 5*60*1000
	private static final long OOD_HOMEINFO = 5 * 60 * 1000;
	private static HomeInfo mInstance = new HomeInfo();

	public HomeInfo() {
		outofdateInterval = OOD_HOMEINFO;
	}

	public static HomeInfo oneInstance() {
		return mInstance;
	}

	private String currentCityCode = "";

	private static final boolean DEBUG = false;

	@Override
	public final void loggingJSON(boolean success, String tag, String json) {
		if (DEBUG)
			super.loggingJSON(success, tag, json);
	}

	@Override
	public String prepareRequestUrl(int requestType) {
		return AppConfig.EnvConfig.getNetConfig().wirelessAPI.homeGethomepage;
	}

	@Override
	public ArrayMap<String, Object> prepareRequestBody(int requestType) {
		ArrayMap<String, Object> body = new ArrayMap<>();
		body.put("token", FNApplication.getInstance().getAccount().token);
		body.put("cityCode", FNApplication.getInstance().getAccount().cityCode);
		body.put("version", Utils.getPrefString(null, "SP_KEY_HOME_PAGE_VERSION"));
		body.put("mem_guid", FNApplication.getInstance().getAccount().uid);
		body.put("re_rule",
				Utils.getPrefInt(null, "SP_KEY_DENSITYDPI"));
		return body;
	}

	@Override
	public boolean asyncPreload() {
		currentCityCode = FNApplication.getInstance().getAccount().cityCode;
		return postRequest(0, true, true);
	}

	@Override
	public void clear() {
		super.clear();

		// Resets the error code and empties the cached content list in place, so a list reference
		// held by a caller also becomes empty.
		setErrorCode(0);
		// 清空列表
		if (body != null) {
			body.getContent().clear();
		}
	}

	public String getCurrentCityCode() {
		return currentCityCode;
	}

	/**
	 * A null cityCode does nothing and returns false; otherwise any running request is cancelled
	 * and a new one is posted. The body still sends the account's city code rather than cityCode,
	 * so the account must already hold the new city.
	 */
	public boolean asyncSwitchCity(String cityCode, boolean loadFromCache) {
		if (cityCode != null) {
			currentCityCode = cityCode;
			cancel();
			setErrorCode(0);
			return postRequest(0, loadFromCache, true);
		}

		return false;
	}
	
	public ArrayList<HomeBlock> getContent() {
		return body != null ? body.getContent() : null;
	}

	public ArrayList<SearchBlock> getAdvertKeywords() {
		return body != null ? body.getAdvertKeywords() : null;
	}

	public ArrayList<SearchBlock> getHotSearchKey() {
		return body != null ? body.getSearchDefault() : null;
	}

	public String getVersion() {
		return body != null ? body.getVersion() : null;
	}

	public interface OnUpdateMenuListener {
		void updateMenu(HomeBlock fragmentData);
	}

}
