/*
 * Uploads one file synchronously as a multipart HTTP POST and returns the response body as a
 * string. The request has a file part named img and a text part named userID. Only a 200 status
 * yields a body; any other status, or any exception, yields null. Each call makes its own client
 * and shuts its connection manager down in finally.
 */
package com.calmebex.market.html5.util;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ImageUploader{
	public static String uploadImage(File file,String actionUrl, String userID) {  
		String resultStr = null;  
		HttpClient httpClient = new DefaultHttpClient();  
		try {  
			HttpPost httpPost = new HttpPost(actionUrl);  
		    FileBody imgFile = new FileBody(file);  
		    StringBody userIDBody = new StringBody(userID);  
	        MultipartEntity multipartEntity = new MultipartEntity();  
	        multipartEntity.addPart("img", imgFile);  
	        multipartEntity.addPart("userID", userIDBody);  
	        httpPost.setEntity(multipartEntity);  
	        HttpResponse httpResponse = httpClient.execute(httpPost);  
			// Non-200 replies are dropped without reading the entity, leaving resultStr null.
			if (httpResponse.getStatusLine().getStatusCode() == 200){
	        	HttpEntity httpEntity = httpResponse.getEntity();  
	        	resultStr = EntityUtils.toString(httpEntity);
			}
		} catch (Exception e) {  
				e.printStackTrace();  
		} finally{
			try {
				httpClient.getConnectionManager().shutdown();
			} catch (Exception e) {
				}
		}
		return resultStr;  
    }
}
