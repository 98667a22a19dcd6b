/*
 * Response envelope holding an error code, description, elapsed time and a typed body, plus local
 * fields for cache origin, raw content and the cancellable request. parseJson fills the envelope
 * fields, then calls updateData, an empty hook for subclasses.
 */
package com.wellavia.datamodel.valuebean.response;

import com.wellavia.async.future.CancellableFuture;
import com.wellavia.parser.json.core.JsonException;
import com.wellavia.utils.JsonUtils;

/**
 * 响应数据的模型.
 */
public class ResponseData<T> implements Response {
	public static final int SUCCESS = 0;
	public static final int VALUE_NOT_SET = -1;
	public static final int NOT_FOUND_IN_CACHE = -4;
	public static final String NOT_FOUND_IN_CACHE_CONTENT = "Not found in cache";
    public static final int SEND_REQUEST_ERROR = -2;// 代表连接异常
    public static final int RETURN_IN_CARTADD = -5;
    
	/**
	 * Used by GeneralResponseData as the fallback error code when the errorCode field can't be
	 * parsed as a number.
	 */
	public static final int RESPONSE_DATA_FORMAT_ERROR = 9999;
	public static final String RESPONSE_DATA_FORMAT_ERROR_CONTENT = "response is not json";

	public static final int ERROR_CODE_NOT_REGISTER = 1002;
	public static final int ERROR_CODE_INVALIDE_CAPTCHA = 2002;
	public static final int ERROR_CODE_INVALIDE_TOKEN = 2001;
	public static final int ERROR_CODE_ALREADY_REGISTER = 1001;
	public static final int ERROR_CODE_NOT_BULK_DESTINATION = 3001;
    public static final int ERROR_CODE_NOT_CATEGORY_DESTINATION = 3002;
    public static final int ERROR_CODE_CART_FAILURE = 3003;// 购物车失效
    /**
     * 购物车过期.
     */
    public static final int ERROR_CODE_CART_OUT_OF_DATE = 3004;// 购物车过期
    /**
     * 购物车地址变更导致货物配送不到.
     */
    public static final int ERROR_CODE_CART_ADDRESS_CHANGED_CANNOT_DELIVERY = 3005;// 购物车地址变更导致货物配送不到
    public static final int ERROR_CODE_ACTIVITY_EXPIRE = 4001;// 活动过期
	public static final int ERROR_CODE_HINT = 1000;
	public static final int ERROR_CODE_PARAM_ERROR = 2003;

	/**
	 * 该手机号未绑定用户
	 */
	public static final int ERROR_CODE_PHONE_NOT_BIND = 5001;// 该手机号未绑定用户

	/**
	 * Starts at VALUE_NOT_SET (-1), so an unparsed response is never reported as successful.
	 */
	protected int errorCode = VALUE_NOT_SET;
	protected String errorDesc;
	protected String elapsedTime = "";
	protected T body;

	private boolean cachedResponse;// 是否来自于缓存
	private CancellableFuture cancellableFuture;
	private String content;// 响应内容
	
	/**
	 * Names of the envelope fields read from the JSON; VERSION_NO_KEY isn't read in this class.
	 */
	public static final String VERSION_NO_KEY = "versionNo";
	
	public static final String ERRORCODE_KEY = "errorCode";
	public static final String ERRORDESC_KEY = "errorDesc";
	public static final String ELAPSEDTIME_KEY = "elapsedTime";
	public static final String BODY_KEY = "body";

	public ResponseData() {
	}

	@Override
	public int getErrorCode() {
		return errorCode;
	}

	public void parseJson(final String json) throws JsonException {
		// Decodes the whole text into a fresh instance of the runtime class, then copies its
		// envelope fields over this one.
		updateBaseEntity(JsonUtils.fromJson(json, this.getClass()));
		updateData();
	}

	public T getBody() {
		return body;
	}

	public CancellableFuture getCancellableFuture() {
		return cancellableFuture;
	}

	public String getContent() {
		return content;
	}

	public String getElapsedTime() {
		return elapsedTime;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public boolean isCachedResponse() {
		return cachedResponse;
	}

	@Override
	public boolean isOperationSuccessful() {
		// Success means exactly code 0; every other code, including -1 and 9999, is a failure.
		return this.getErrorCode() == SUCCESS;
	}

	public void setBody(T body) {
		this.body = body;
	}

	public void setCachedResponse(boolean cachedResponse) {
		this.cachedResponse = cachedResponse;
	}

	public void setCancellableFuture(CancellableFuture cancellableFuture) {
		this.cancellableFuture = cancellableFuture;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setElapsedTime(String elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	@Override
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}

	/**
	 * Copies error code, description, elapsed time and body only; cache flag, content and future
	 * keep their current values. The body cast is unchecked, so a body of another type only fails
	 * later, where it is used as T.
	 */
	protected void updateBaseEntity(final ResponseData updateResponse) {
		this.errorCode = updateResponse.errorCode;
		this.errorDesc = updateResponse.errorDesc;
		this.elapsedTime = updateResponse.elapsedTime;
		this.setBody((T) updateResponse.getBody());
	}

	/**
	 * Runs after every parseJson, once the envelope fields are set, so subclasses can derive
	 * further data from the body.
	 */
	protected void updateData() {
	}
}
