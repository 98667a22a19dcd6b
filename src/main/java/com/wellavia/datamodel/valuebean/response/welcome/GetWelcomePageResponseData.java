/*
 * Typed holder for the welcome page reply, returning the parsed body through getWelcomePage.
 */
package com.wellavia.datamodel.valuebean.response.welcome;

import com.wellavia.datamodel.valuebean.bean.WelcomePage;
import com.wellavia.datamodel.valuebean.response.ResponseData;

public class GetWelcomePageResponseData extends ResponseData<WelcomePage> {

	public WelcomePage getWelcomePage() {
		return body;
	}
}
