/*
 * Holds one token and a deadline that falls ten seconds before its stated lifetime ends.
 */
package com.zallavia.capacitysaving.util;

import java.time.Instant;

public class TokenCache {

	private String token;
	private Instant expirationTime;
	private static final long BUFFER_SECONDS = 10; // Token expires 10 seconds early buffer

	public String getToken() {
		return token;
	}

	public void setToken(String token, long expiresInSeconds) {
		this.token = token;
		this.expirationTime = Instant.now().plusSeconds(expiresInSeconds - BUFFER_SECONDS);
	}

	public boolean isTokenExpired() {
		// Before any setToken call, expirationTime is null and this throws, so callers check
		// getToken for null first.
		return Instant.now().isAfter(expirationTime);
	}
}
