/*
 * Exposes methods to a WebView page through @JavascriptInterface and turns most calls into Handler
 * messages with integer codes that the owning screen handles. Those methods run off the UI thread,
 * so UI work goes through mHandler instead of touching views. callHandler looks up a public method
 * of this class by name through reflection, invokes it with the page's strings and logs and tracks
 * the call. The seckill alarm methods write and read alarms through the content resolver and
 * SecKillAlarmDao. mContext is null until setContext is called, and it is used only for tracking.
 */
package com.calmebex.market.utils;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.calmebex.market.application.FNApplication;
import com.calmebex.market.common.model.CityManager;
import com.calmebex.market.provider.AlarmContract;
import com.calmebex.market.ui.AppWebActivity;
import com.calmebex.market.bean.City;
import com.calmebex.market.common.bean.newbean.SearchBarH5;
import com.calmebex.market.bean.SecKillAlarm;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * js交互
 *
 */
public class FNJSBridge {

	private static String TAG = "FNJSBridge";
	/** HashMap初始化 **/
	private static final Map<String, String> CONST_MAP = new HashMap<String, String>();
	private Context mContext;
	private Handler mHandler;

	static {
		// Lookups with any other key return null, and that null is passed straight on to
		// TrackingUtils.
		CONST_MAP.put("240", "mtab01");
		CONST_MAP.put("241", "mtab02");
		CONST_MAP.put("242", "mtab03");
	}

	public FNJSBridge(Handler handler) {
		super();
		mHandler = handler;
	}

	/**
	 * The two-string form of callHandler, used only for showSearchBar. It answers "STOP" without
	 * invoking or tracking anything while AppWebActivity is not resumed.
	 */
	private String callHandlerForCallback(String methodName, String params, String call) {
		String resJson = "";
		if (!AppWebActivity.isResumed)
			return "STOP";
		AppConstants.e(TAG, methodName + "(" + params + "," + call + ")");
		if (StringUtils.isEmpty(methodName)) {
			resJson = "Error methodName";
			return resJson;
		}
		try {
			/* 根据方法名， 获取Method对象 **/
			Method method = this.getClass().getMethod(methodName, params.getClass(), call.getClass());
			if (null == method)
				return resJson;
			/* 调用该方法 **/
			Object res = method.invoke(this, params, call);
			// Void targets such as showSearchBar give a null result from invoke, which becomes "".
			resJson = null != res ? res.toString() : "";
			AppConstants.e(TAG, methodName + "=" + resJson);
		} catch (Exception e) {
			e.printStackTrace();
			resJson = e.getMessage();
		}
		// Tracking runs after failures too, keyed by looking up params in CONST_MAP.
		TrackingUtils.track(mContext, null, null, null, null, null, null, null, CONST_MAP.get(params));

		return resJson;
	}

	/**
	 * Returns true whenever a handler exists; the message goes to the handler's own thread.
	 */
	private boolean sendMessage2UI(final int msgType, Object data) {
		if (mHandler == null)
			return false;

		Message msg = mHandler.obtainMessage(msgType, data);
		msg.sendToTarget();
		return true;
	}

	/** Quotes a value as an SQL string literal, doubling embedded single quotes. */
	private static String sqlQuote(Object value) {
		// For example, O'Brien becomes 'O''Brien', so the value cannot end the literal early.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	@JavascriptInterface
	public String callHandler(final String methodName, final String params) {
		String resJson = "";
		if (!AppWebActivity.isResumed)
			return "STOP";
		AppConstants.e(TAG, methodName + "(" + params + ")");
		if (StringUtils.isEmpty(methodName)) {
			resJson = "Error methodName";
			return resJson;
		}
		try {
			/* 根据方法名， 获取Method对象 **/
			Method method = this.getClass().getMethod(methodName, params.getClass());
			if (null == method)
				return resJson;
			/* 调用该方法 **/
			Object res = method.invoke(this, params);
			resJson = null != res ? res.toString() : "";
			AppConstants.e(TAG, methodName + "=" + resJson);
		} catch (Exception e) {
			e.printStackTrace();
			resJson = e.getMessage();
		}
		TrackingUtils.track(mContext, null, null, null, null, null, null, null, CONST_MAP.get(params));
		return resJson;
	}

	@JavascriptInterface
	public String callHandler(String methodName, String params, String call) {
		String resJson = "";
		if (TextUtils.equals("showSearchBar", methodName)) {
			//showSearchBar
			resJson = callHandlerForCallback(methodName, params, call);
		} else {
			resJson = callHandler(methodName, params);
			sendMessage2UI(5, //
					new StringBuilder("javascript: ").append(call)//
							.append("();")//
							.toString());
		}

		return resJson;
	}

	@JavascriptInterface
	public String registerHandler(final String handlerName, final String url) {
		// Answers at once by calling the page's handlerName function with the string 'Yes Sir!'.
		sendMessage2UI(5, //
				new StringBuilder("javascript: ").append(handlerName)//
						.append("('Yes Sir!');")//
						.toString());
		return "";
	}

	@JavascriptInterface
	public boolean toastMessage(final String text) {

		return sendMessage2UI(4, text);
	}

	@JavascriptInterface
	public boolean setTitle(final String title) {

		return sendMessage2UI(1, title);
	}

	@JavascriptInterface
	public boolean setActionButtom(final String json) {
		return sendMessage2UI(2, json);
	}

	@JavascriptInterface
	public boolean setNavigationItem(final String closeButton) {
		// An empty string is turned into null, so the receiver sees one value for "no close
		// button".
		return sendMessage2UI(3, TextUtils.isEmpty(closeButton) ? null : closeButton);
	}

	@JavascriptInterface
	public String switchCity(final String jsonCity) {
		SwitchCityResult result = new SwitchCityResult(this);
		// code stays 0 only if every step succeeds; malformed JSON or a null city throws and gives
		// -1, and finally always attaches the holder.
		ResultHolder error = new ResultHolder(this);
		try {
			City city = JSON.parseObject(jsonCity, City.class);
			CityManager.getInstance().setCityCode(city.getCode());
			CityManager.getInstance().setCityName(city.getName());
			// Message 6 follows the in-memory update and message 8 follows the save, so the screen
			// is told at each stage.
			sendMessage2UI(6, null);
			AppUtils.saveCity(null, city.getCode(), city.getName(), false);
			error.code = 0;
			sendMessage2UI(8, null);
		} catch (Exception e) {
			error.code = -1;
			e.printStackTrace();
		} finally {
			result.result = error;
		}
		return JSON.toJSONString(result);
	}

	@JavascriptInterface
	public void startLoading(String title) {
		sendMessage2UI(7, true);
	}

	@JavascriptInterface
	public boolean stopLoading(String title) {
		return sendMessage2UI(9, false);
	}

	@JavascriptInterface
	public void hideSearchBar(String cell) {
		sendMessage2UI(11, null);
	}

	@JavascriptInterface
	public void showSearchBar(String content, String cell) {
		// The keyword wins if present, otherwise the placeholder; empty content sends "". Message
		// 13 is sent before 10.
		String text = "";
		if (!NumberFormatUtil.isEmpty((Object) content)) {
			SearchBarH5 data = JSON.parseObject(content, SearchBarH5.class);
			text = !NumberFormatUtil.isEmpty((Object) data.keyword) ?//
					data.keyword : data.placeholder;
		}
		sendMessage2UI(13, text);
		sendMessage2UI(10, cell);
	}

	@JavascriptInterface
	public boolean cancelSecKillAlarm(final String jsonCancelAlarm) {
		// Returns false only for empty input, a null parse or an exception; an alarm already
		// absent counts as cancelled.
		if (TextUtils.isEmpty(jsonCancelAlarm))
			return false;

		try {
			SecKillAlarm rawSecKill = JSON.parseObject(jsonCancelAlarm, SecKillAlarm.class);
			if (rawSecKill == null)
				return false;

			// 本地取出原始信息
			String where = new StringBuilder(" sm_seq = ")//
					.append(sqlQuote(rawSecKill.getSm_seq()))//
					.toString();

			// 1. if it does not exist in the alarm database, return true.
			ArrayList<SecKillAlarm> lastSecKill = //
					SecKillAlarmDao.queryAlarms(null, where);
			if (lastSecKill == null || lastSecKill.size() == 0)
				return true;// 不存在时，当做成功

			// The first match is kept before the delete so it can still be cached afterwards.
			SecKillAlarm curSecKill = lastSecKill.get(0);

			// 2. remove from alarm database
			FNApplication.getContext().getContentResolver()//
					.delete(AlarmContract.CONTENT_URI, where, null);

			// 3. cache the removed alarm when no alarm of its activity remains
			String whereAlarmed = new StringBuilder(" act_seq = ")//
					.append(sqlQuote(rawSecKill.getAct_seq()))//
					.toString();
			ArrayList<SecKillAlarm> alarmedList = //
					SecKillAlarmDao.queryAlarms(null, whereAlarmed);
			// Caches only when the deletion left no alarm for the same activity.
			if (alarmedList == null || alarmedList.size() == 0)// 3.1 添加缓存
				SecKillAlarmDao.cacheAlarm(null, curSecKill);

			// success removed!
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@JavascriptInterface
	public boolean setSecKillAlarm(final String jsonAlarm) {

		if (TextUtils.isEmpty(jsonAlarm))
			return false;

		try {
			SecKillAlarm secKillAlarm = JSON.parseObject(jsonAlarm, SecKillAlarm.class);

			if (secKillAlarm == null)
				return false;

			ContentValues values = new ContentValues();
			values.put("alarm_millis", secKillAlarm.getAlarm_millis());
			values.put("act_seq", secKillAlarm.getAct_seq());
			values.put("act_name", secKillAlarm.getAct_name());
			values.put("sm_seq", secKillAlarm.getSm_seq());
			values.put("sm_name", secKillAlarm.getSm_name());
			values.put("sm_price", secKillAlarm.getSm_price());
			values.put("begin_time", secKillAlarm.getBegin_time());
			// 记录当前选择的城市code，name
			values.put("city_code", AppUtils.getCityCode(FNApplication.getInstance()));
			values.put("city_name", AppUtils.getCityName(FNApplication.getInstance()));

			FNApplication.getContext().getContentResolver().insert(//
					AlarmContract.CONTENT_URI, values);

			SecKillAlarmDao.syncAlarms(null, secKillAlarm.getAct_seq());

			// An act_seq missing from CONST_MAP gives null entries, and string concatenation turns
			// the third entry into "null_merchandise".
			TrackingUtils.trackWithParams(mContext, null, null, //
					null, null, null, null, //
					null, "mremind"//
					, new String[] { //
					CONST_MAP.get(secKillAlarm.getAct_seq()), //
					CONST_MAP.get(secKillAlarm.getAct_seq()), //
					CONST_MAP.get(secKillAlarm.getAct_seq()) + "_merchandise", // 秒杀商品统计
					secKillAlarm.getSm_seq() });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Not annotated for JavaScript, but callHandler("getAlarmedSmSeqs", actSeq) still reaches it
	 * through reflection. It returns the matching alarms as JSON, or "" if the query throws.
	 */
	public String getAlarmedSmSeqs(String actSeq) {
		String jsonString = "";
		try {
			ArrayList<SecKillAlarm> result = //
					SecKillAlarmDao.queryAlarms(null, new StringBuilder(" act_seq = ")//
							.append(sqlQuote(actSeq))//
							.toString());

			jsonString = JSON.toJSONString(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonString;
	}
}
