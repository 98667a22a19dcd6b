/*
 * Singleton model that posts to the ad window endpoint and turns the cached RespHomeADWindow into
 * a HomeADWindowInfo. asyncGetADInfo stores the HomeADWindowReq before calling postRequest, so
 * prepareRequestBody can read its last time and URL. Once a response fills body,
 * getHomeAdWindowInfo copies six fields into a new info object and hands it to the body's setter.
 */
package com.calmebex.market.home.model;

import android.support.v4.util.ArrayMap;

import com.calmebex.market.application.AppConfig;
import com.calmebex.market.common.model.BaseData;
import com.calmebex.market.home.bean.HomeADWindowInfo;
import com.calmebex.market.home.bean.RespHomeADWindow;
import com.calmebex.market.utils.Utils;

public class HomeADWindowModel extends BaseData<RespHomeADWindow> {

	private static HomeADWindowModel mInstance = new HomeADWindowModel();
	private HomeADWindowReq homeADWindowReq;

	public static HomeADWindowModel oneInstance() {
		return mInstance;
	}

	private HomeADWindowModel() {
	}

	@Override
	protected String prepareRequestUrl(int requestType) {
		return AppConfig.EnvConfig.getNetConfig().wirelessAPI.homeGetblockwindow;
	}

	@Override
	protected ArrayMap<String, Object> prepareRequestBody(int requestType) {
		ArrayMap<String, Object> body = new ArrayMap<String, Object>();
		// homeADWindowReq is null until asyncGetADInfo runs, so building a body before that fails
		// here.
		body.put("lastTime", homeADWindowReq.getLastTime());
		body.put("lastURL", homeADWindowReq.getLastURL());
		// re_rule carries the stored SP_KEY_DENSITYDPI preference.
		body.put("re_rule",
				Utils.getPrefInt(null, "SP_KEY_DENSITYDPI"));
		return body;
	}

	/**
	 * 异步获取首页广告
	 */
	public boolean asyncGetADInfo(HomeADWindowReq homeADWindowReq) {
		this.homeADWindowReq = homeADWindowReq;
		return postRequest(0, false, false);
	}

	@Override
	public void clear() {
		super.clear();
		// Drops the cached response, so getHomeAdWindowInfo returns null until the next one
		// arrives.
		setBody(null);
	}

	/**
	 * 获取广告实例
	 */
	public HomeADWindowInfo getHomeAdWindowInfo() {
		HomeADWindowInfo responseObj = null;
		if (body != null) {
			HomeADWindowInfo homeADWindowInfo = new HomeADWindowInfo();
			homeADWindowInfo.setLastTime(body.getLastTime());
			homeADWindowInfo.setContent(body.getContent());
			homeADWindowInfo.setPicUrl(body.getPicUrl());
			homeADWindowInfo.setType(body.getType());
			homeADWindowInfo.setDesc(body.getDesc());
			homeADWindowInfo.setTitle(body.getTitle());
			responseObj = body.setHomeADWindowInfo(homeADWindowInfo);
		}
		return responseObj;
	}

}
