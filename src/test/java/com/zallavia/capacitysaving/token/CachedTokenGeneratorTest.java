/*
 * Tests CachedTokenGenerator against a lambda fetcher that returns a JSON token body. Each fetch
 * numbers its token, so the token returned shows whether a second fetch happened.
 */
package com.zallavia.capacitysaving.token;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class CachedTokenGeneratorTest {

	private final AtomicInteger fetches = new AtomicInteger();

	private CachedTokenGenerator generator(long expiresIn) {
		// Each call increments the counter, so the first fetch gives "token-1" and the second
		// "token-2".
		return new CachedTokenGenerator((clientId, clientSecret, scope, tenantId) -> "{\"access_token\": \"token-"
				+ fetches.incrementAndGet() + "\", \"expires_in\": " + expiresIn + "}");
	}

	@Test
	void validTokenIsReused() throws Exception {
		CachedTokenGenerator generator = generator(3600);
		assertEquals("token-1", generator.getToken("client", "secret", "scope", "tenant"));
		assertEquals("token-1", generator.getToken("client", "secret", "scope", "tenant"));
	}

	@Test
	void tokenExpiringWithinTheBufferIsFetchedAgain() throws Exception {
		// The test expects a 10-second lifetime to count as already expiring, so the next call
		// fetches "token-2"; a 3600-second token is reused instead.
		CachedTokenGenerator generator = generator(10);
		generator.getToken("client", "secret", "scope", "tenant");
		Thread.sleep(5);
		assertEquals("token-2", generator.getToken("client", "secret", "scope", "tenant"));
	}
}
