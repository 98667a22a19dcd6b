/*
 * Base class for observable data objects that load a JSON envelope from a web API and copy its
 * body into themselves. refresh builds an HttpRequest from shared client fields plus the
 * subclass's getAPIBody and getAPIUrl, stores it in requestVo, and queues this object with
 * DataManager. doRefresh and loadCache read text from the network or the cache and pass it to
 * parseJson, which fills the envelope fields and calls feedData with a freshly parsed instance.
 * requestVo is the shared state that blocks a second request while the current one is still fresh.
 */
package com.calmebex.market.bean;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calmebex.market.request.CacheUtils;
import com.calmebex.market.net.HttpRequest;
import com.calmebex.market.net.RequestExecutor;
import com.calmebex.market.utils.H5Helper;
import com.calmebex.market.utils.AppUtil;
import com.calmebex.market.utils.CrashReporter;

import java.util.HashMap;
import java.util.Observable;

import org.json.JSONObject;

/**
 * 这个类提供数据对象的基类.其他数据类型由此继承.
 * 
 */
public abstract class BaseData extends Observable {

	// 默认的错误代码, 成功时返回
	public static final int ERROR_OK = 0;
	// 错误的数据
	public static final int ERROR_DATANULL = -1;
	// 连接超时
	public static final int ERROR_TIMEOUT = -2;
	// 网络不可用
	public static final int ERROR_NET_NOT_AVAIL = -3;
	// 解析JSON错误
	public static final int ERROR_PARSE_JSON = -4;
	// token过期
	public static final int ERROR_TOKEN = 2001;
	// 验证失败
	public static final int ERROR_VALIDATE = 2002;
	//请求过于频繁、请稍后再试
	public static final int ERROR_REQUEST = 2003;
	// 商品重量超出限制
	public static final int ERROR_SHIP_BIG = 3001;
	// 该商品不支持送货上门
	public static final int ERROR_SHIP_CATEGORY = 3002;
	// 购物车商品有变化
	public static final int ERROR_SHOPCART_DATA = 3003;
	// 购物车的商品过期
	public static final int ERROR_SHOPCART_OUTOFDATE = 3004;
	//活动已经过期
	public static final int ERROR_ACTIVITY_OUTOFDATE = 4001;
	//手机号码未绑定
	public static final int ERROR_PHONE_NOTBOUND = 5001;
	
	// TOAST消息
	public static final int ERROR_TOAST = 1000;

	// 读取网络数据
	public static final int DATA_NET = 110;
	// 读取缓存数据
	public static final int DATA_CACH = 111;

	// 流量请求的过期时间(30秒)
	private final static long TIME_OUT = 30000;

	// 标志设置后的详细请求参数,可用于在置入DataManager进行反复的刷新.
	private HttpRequest requestVo = null;

	// 服务器所需要的时间,用于参考
	private String elapsedTime = "";
	// 错误代码; 见上面的定义
	private int errorCode;
	// 数据源, 网络还是缓存, 见上面的定义
	private int dataSource;
	// 错误描述
	private String errorDesc;
	/**
	 * Root object of the last parsed response; null before any parse, and reset to null by
	 * refresh.
	 */
	private JSONObject rawJson;

	public BaseData() {
		this.requestVo = null;
		this.elapsedTime = "";
		this.errorCode = ERROR_OK;
		this.dataSource = DATA_CACH;
		this.errorDesc = "";
		this.rawJson = null;
	}

	/**
	 * 停止当前刷新.
	 */
	public void cancel() {
		// The field is read once and then rechecked under the request's lock, so only a request
		// that is still current gets cancelled and cleared.
		HttpRequest req = this.requestVo;
		if (req != null) {
			synchronized (req) {
				if (this.requestVo == req) {
					req.cancel();
					this.requestVo = null;
				}
			}
		}
	}

	/**
	 * 清空当前数据.
	 */
	public void clear() {
		cancel();
	}

	/**
	 * 通过当前请求参数从网络刷新数据.
	 */
	public boolean doRefresh() {
		// Reset first so that a code from an earlier run cannot survive this fetch.
		this.setErrorCode(ERROR_OK);
		if (H5Helper.isNetworkAvailable(null)) { // 如果网络可用
			try {
				String s = RequestExecutor.execute(this.requestVo);
				if (!this.requestVo.isCancelled()) {
					this.parseJson(s);
					// parseJson has already run, so for an empty response it has left a parse or
					// null-data code, which this line replaces with ERROR_NET_NOT_AVAIL.
					if (s == null || s.equals("")) {
						this.setErrorCode(ERROR_NET_NOT_AVAIL);
					} else {
						if (this.requestVo.saveCache) {
							CacheUtils.writeCache(this.requestVo.url, s);
						}
					}
					this.setDataSource(DATA_NET);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				// The request is dropped on every path, exceptions included, so the next refresh
				// can start at once.
				this.requestVo = null;
			}
			return true;

		}

		// Without a network the object is marked changed, but notifyObservers is not called here.
		this.setErrorCode(ERROR_NET_NOT_AVAIL);
		this.setChanged();
		this.requestVo = null;
		return false;
	}

	/**
	 * 把临时对象数据复制到正式的BaseData对象里.
	 * 
	 * @param data 源数据对象
	 */
	public void feedData(BaseData data) {
		// Handles only timeout and null input, and subclasses call it first. A request older than
		// 30000 ms takes priority, so a late null result reports ERROR_TIMEOUT rather than
		// ERROR_DATANULL.
		if (this.requestVo != null && this.requestVo.isExpired(TIME_OUT)) {
			// 如果过期了
			this.errorCode = ERROR_TIMEOUT;
			this.setChanged();
		} else if (data == null) {
			// 格式不对
			this.errorCode = ERROR_DATANULL;
			this.setChanged();
		}
	}
	
	/** 子类重写. 初始化此次请求的标准BODY **/
	abstract public HashMap<String, Object> getAPIBody();
	/** 子类重写. WEB API 的URL**/
	abstract public String getAPIUrl();
	

	/** 返回数据源 **/
	public int getDataSource() {
		return this.dataSource;
	}

	/** 返回为此次数据读取服务器所用时间 **/
	public String getElapsedTime() {
		return this.elapsedTime;
	}

	/** 返回错误代码 **/
	public int getErrorCode() {
		return this.errorCode;
	}

	/** 返回错误语句 **/
	public String getErrorDesc() {
		return this.errorDesc;
	}

	/** 返回JSON原文 **/
	public JSONObject getRawJson() {
		return this.rawJson;
	}

	/**
	 * 读取缓存.
	 * 
	 * @return 是否读取并解析了缓存.
	 */
	public boolean loadCache() {
		boolean loaded = false;
		this.setErrorCode(ERROR_OK);
		String s;
		try {
			// Exceptions inside parseJson are caught there, so unreadable cache text still returns
			// true with the error left in errorCode. The result is false only when caching is off
			// or this block throws.
			if (this.requestVo.useCache) { // 如果允许使用缓存
				s = CacheUtils.readCache(this.requestVo.url);
				this.parseJson(s);
				this.setDataSource(DATA_CACH);
				loaded = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return loaded;
	}

	/**
	 * 解析JSON文档串.
	 * 
	 * @param json JSON串
	 */
	public void parseJson(String json) {
		BaseData obj = null;
		this.setErrorCode(ERROR_OK);
		try {
			// Example: an envelope with errorCode 0, errorDesc, elapsedTime and a body value has
			// its body text parsed by fastjson into a new instance of the runtime subclass. If any
			// of those keys is missing, the lookup throws and the code becomes ERROR_PARSE_JSON.
			JSONObject res = new JSONObject(json);
			this.setRawJson(res);
			this.setErrorCode(res.getInt("errorCode"));
			this.setErrorDesc(res.getString("errorDesc"));
			this.setElapsedTime(res.getString("elapsedTime"));
			String data = res.getString("body");
			// Both an empty body and a parse failure leave obj null. feedData then sets
			// ERROR_DATANULL over a code of 0 or ERROR_PARSE_JSON, unless the request has expired.
			if (data != null && data.length() > 0) {
				obj = JSON.parseObject(data, this.getClass());
			}
		} catch (Exception e) {
			this.setErrorCode(BaseData.ERROR_PARSE_JSON);
			e.printStackTrace();
			obj = null;
		}

		this.feedData(obj);
	}

	/**
	 * 刷新数据.
	 * 
	 * @param useCache 使用缓存
	 * @param saveCache 保存缓存
	 * @return 本次提交是否成功. 不成功说明之前有正在执行的任务. 如果要让此方法实际工作, 请保证当前RequestVo已经过期了<br>
	 *         如果RequestVo新鲜度还在, 本次操作取消,并返回false,不触发消息.
	 */
	public boolean refresh(boolean useCache, boolean saveCache) {

		// Double-checked: the unlocked test cheaply skips fresh requests, and the test inside
		// synchronized(this) stops two callers from both creating a request.
		if (this.requestVo == null || this.requestVo.isExpired(TIME_OUT)) {
			synchronized (this) {
				if (this.requestVo != null && !this.requestVo.isExpired(TIME_OUT)) {
					// 如果有正在执行的任务, 则本次刷新取消.
					return false;
				} else {
					this.requestVo = makeRequestVo();
					this.requestVo.useCache = useCache;
					this.requestVo.saveCache = saveCache;
					HomeInfo.oneInstance().setTempCityCode(GlobalConfig.getmInstance().getCityCode()); // 记下当前城市
				}
			}

			// Values from the previous response are cleared before the task is queued.
			this.elapsedTime = "";
			this.errorCode = ERROR_OK;
			this.errorDesc = "";
			this.rawJson = null;

			DataManager dm = DataManager.getInstance();
			dm.addTask(this);
			return true;
		}
		return false;
	}

	/**
	 * 设定数据源.
	 * 
	 * @param n 数据源
	 */
	public void setDataSource(int n) {
		this.dataSource = n;
	}

	/**
	 * 设定读取所需要的时间.
	 * 
	 * @param time 时间
	 */
	public void setElapsedTime(String time) {
		this.elapsedTime = time;
	}

	/**
	 * 设定错误代码.
	 * 
	 * @param n 代码
	 */
	public void setErrorCode(int n) {
		this.errorCode = n;
	}

	/**
	 * 设定错误描述.
	 * 
	 * @param strDesc 描述
	 */
	public void setErrorDesc(String strDesc) {
		this.errorDesc = strDesc;
	}

	/**
	 * 设定JSON原文.
	 * 
	 * @param json JSON
	 */
	public void setRawJson(JSONObject json) {
		this.rawJson = json;
	}

	/** 组装 HttpRequest **/
	private HttpRequest makeRequestVo() {
		// Every request carries the same client fields, with the subclass body nested under "body"
		// and a BaseTrack captured at this moment; hr.data stays null.
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("view_size", CrashReporter.viewSize);
		data.put("cityCode", GlobalConfig.getmInstance().getCityCode());
		data.put("channel", AppUtil.readMetaData(null, "UMENG_CHANNEL"));
		data.put("clientid", CrashReporter.clientId);
		data.put("apiVersion", GlobalConfig.getmInstance().getAPIVersion());
		data.put("token", AppUtil.getToken((Context) null));
		data.put("track", new BaseTrack(null));
		data.put("body", getAPIBody());
		
		HttpRequest hr = new HttpRequest();
		hr.data = null;
		hr.params = data;
		hr.url = getAPIUrl();
		return hr;
	}
}
