/*
 * Keeps one access token from a TokenGenerator and hands it back on each getToken call until it
 * expires, and only then asks the generator for a fresh response. Each new response is read as
 * JSON: its access_token field becomes the token and its expires_in field sets the cache's
 * deadline.
 */
package com.zallavia.capacitysaving.token;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zallavia.capacitysaving.util.TokenCache;

public class CachedTokenGenerator {

	private final TokenGenerator tokenGenerator;
	private final TokenCache tokenCache;

	public CachedTokenGenerator(TokenGenerator tokenGenerator) {
		this.tokenGenerator = tokenGenerator;
		this.tokenCache = new TokenCache();
	}

	public String getToken(String clientId, String clientSecret, String scope, String tenantId) throws Exception {
		// If token is cached and still valid, return it
		if (tokenCache.getToken() != null && !tokenCache.isTokenExpired()) {
			System.out.println("Using cached token.");
		} else {
			// Otherwise, generate a new token
			System.out.println("Generating a new token...");
			String tokenResponse = tokenGenerator.generateToken(clientId, clientSecret, scope, tenantId);
			// Parse the token from the response
			String token = extractTokenFromResponse(tokenResponse);
			long expiresIn = extractExpiresInFromResponse(tokenResponse);
			// expiresIn counts from now, so an expires_in of 3600 stores a deadline 3590 seconds
			// ahead once TokenCache subtracts its buffer.
			tokenCache.setToken(token, expiresIn);
		}
		return tokenCache.getToken();
	}

	private String extractTokenFromResponse(String tokenResponse) {
		try {
			ObjectMapper mapper = new ObjectMapper();
			// If access_token is absent, get returns null and asText throws, which is rethrown
			// below as a RuntimeException.
			return mapper.readTree(tokenResponse).get("access_token").asText();
		} catch (Exception e) {
			throw new RuntimeException("Failed to extract token: " + e.getMessage(), e);
		}
	}

	private long extractExpiresInFromResponse(String tokenResponse) {
		try {
			ObjectMapper mapper = new ObjectMapper();
			return mapper.readTree(tokenResponse).get("expires_in").asLong();
		} catch (Exception e) {
			throw new RuntimeException("Failed to extract token expiration: " + e.getMessage(), e);
		}
	}
}
