package com.zallavia.capacitysaving.token;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * Fetches an Azure AD token by the OAuth2 client-credentials grant. The login URL is the system
 * property azure.login.url, by default https://login.microsoftonline.com.
 */
public class AzureTokenGenerator implements TokenGenerator {

	/**
	 * Posts the client-credentials form to the tenant's token endpoint; a refusal throws
	 * HttpStatusCodeException.
	 */
	@Override
	public String generateToken(String clientId, String clientSecret, String scope, String tenantId) throws Exception {
		String url = System.getProperty("azure.login.url", "https://login.microsoftonline.com") + "/" + tenantId
				+ "/oauth2/v2.0/token";
		MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
		form.add("grant_type", "client_credentials");
		form.add("client_id", clientId);
		form.add("client_secret", clientSecret);
		form.add("scope", scope);
		return new RestTemplate().postForObject(url, form, String.class);
	}
}
