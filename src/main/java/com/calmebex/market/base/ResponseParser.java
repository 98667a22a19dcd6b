/*
 * Turns a raw response string into a JsonResponse whose body is mapped to dataClass through
 * BooleanParser. An empty string returns null, and a string that is not JSON returns a response
 * with errorCode 9999 and a null body and raw JSON.
 */
package com.calmebex.market.base;

import android.annotation.SuppressLint;

import com.calmebex.market.request.JsonResponse;
import com.torsano.lib.core.cache.BooleanParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：请求的处理返回体
 * 
 * 
 */
public class ResponseParser<T> {
    protected Class<T> dataClass;

    public ResponseParser(Class<T> dataClass) {
        this.dataClass=dataClass;
    }
    
    @SuppressLint("NewApi")
	public Object parseResponse(String unParseData) throws JSONException {
    	
    	// The input must be non-null; only an empty string short-circuits.
    	if(unParseData.isEmpty())
    		return null;
    	else
    	{
	        JsonResponse response = new JsonResponse();
	
	        JSONObject jsonObject = null;
	        try {
	            jsonObject = new JSONObject(unParseData);
	            response.setRawJson(jsonObject);
	        } catch (JSONException e) {
	            response.setErrorCode(9999);
	            response.setErrorDesc("response is not a json");
	            response.setBody(null);
	            response.setRawJson(null);
	            return response;
	        }
	
	        // 解析
	        // 提取出相关的基础信息与数据内容
	        response.setErrorCode(jsonObject.getInt("errorCode"));
	        // getInt and getString throw JSONException when errorCode, errorDesc or elapsedTime is
	        // missing, and that propagates to the caller.
	        response.setErrorDesc(jsonObject.getString("errorDesc"));
	        response.setElapsedTime(jsonObject.getString("elapsedTime"));
	        // An empty body string yields a null body instead of a parse attempt.
	        if (jsonObject.getString("body")!=null && !jsonObject.getString("body").equals("")){
	            response.setBody(BooleanParser.getInstance().fromJson(jsonObject.getString("body"), dataClass));
	        }else{
	            response.setBody(null);
	        }
	        
	        return response;
    	}
    }
}
