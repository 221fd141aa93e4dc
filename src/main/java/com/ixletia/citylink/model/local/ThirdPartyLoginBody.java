/*
 * Holds a user access token set by the constructor, with no getter.
 */
package com.ixletia.citylink.model.local;

public class ThirdPartyLoginBody {

	private String user_access_token;

	public ThirdPartyLoginBody(String user_access_token) {
		this.user_access_token = user_access_token;
	}


}
