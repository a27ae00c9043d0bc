/*
 * Contract for fetching a raw token response, which CachedTokenGenerator parses as JSON.
 */
package com.zallavia.capacitysaving.token;

public interface TokenGenerator {
	String generateToken(String clientId, String clientSecret, String scope, String tenantId) throws Exception;
}
