/*
 * Holds one api_gateway_properties row, filled by BeanPropertyRowMapper in EventHubDao.
 */
package com.zallavia.pcbd.domain;

/**
 * A cloud's capacity savings gateway URL and the OAuth2 client credentials that reach it.
 */
public class ApiGateWayProperties {

	/**
	 * The tests point this at the local gateway process's base URL.
	 */
	private String gateWayUrl;

	/**
	 * clientId, clientSecret, scope and tenantId match the four arguments of
	 * TokenGenerator.generateToken.
	 */
	private String clientId;

	private String clientSecret;

	private String scope;

	/**
	 * AzureTokenGenerator puts this into the token URL path, as in /{tenantId}/oauth2/v2.0/token.
	 */
	private String tenantId;

	public String getGateWayUrl() {
		return gateWayUrl;
	}

	public void setGateWayUrl(String gateWayUrl) {
		this.gateWayUrl = gateWayUrl;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
}
