/*
 * Immutable: all three values come from the constructor, and only getters read them.
 */
package com.talvovio.aijiawang.xiaokong.model;

/**
 * The session token pair that the server issues at login and on refresh.
 */
public class OAuthToken {
	private String refresh_token;
	private String access_token;
	private String expiration;

	/**
	 * The refresh token comes first, then the access token. Both are Strings, so swapping them
	 * would still compile.
	 */
	public OAuthToken(String refreshToken, String accessToken, String expiration) {
		this.refresh_token = refreshToken;
		this.access_token = accessToken;
		this.expiration = expiration;
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public String getExpiration() {
		return expiration;
	}
}
