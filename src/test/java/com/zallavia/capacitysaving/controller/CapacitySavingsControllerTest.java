/*
 * Runs the endpoints through the full Spring context, with H2 in memory and a gateway process
 * started from stubs/GatewayStub.java. That process answers both token requests, because
 * azure.login.url points at it, and gateway calls, because each cloud's gateway URL does. Before
 * each test, clouds 1 and 2 get fresh credentials and null flags and the event table is emptied.
 * Tests then check the HTTP status and body and read the stored flags or rows back.
 */
package com.zallavia.capacitysaving.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.zallavia.pcbd.dao.CloudDao;
import com.zallavia.pcbd.domain.CloudProperties;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The endpoints through the Spring context, H2 in memory and stubs/GatewayStub.java as a process.
 */
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:capacitysavings")
@AutoConfigureMockMvc
class CapacitySavingsControllerTest {

	private static Process stub;

	private static String stubUrl;

	@Autowired
	private MockMvc mockMvc;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private CloudDao cloudDao;

	@BeforeAll
	static void startStub() throws Exception {
		int port;
		// Binding port 0 lets the OS pick a free port. The socket is closed again so the gateway
		// process can bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// Runs the single-file source with the JDK running the tests, passing port, client id and
		// secret. The path is relative, so the tests must start in the project root. inheritIO
		// puts the process's output in the test log.
		stub = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"stubs/GatewayStub.java", String.valueOf(port), "client", "secret").inheritIO().start();
		stubUrl = "http://localhost:" + port;
		// AzureTokenGenerator reads this on every token request, so all tokens come from this
		// process.
		System.setProperty("azure.login.url", stubUrl);
		// Tries to connect every 200 ms until the process listens. After attempt 150, that is 151
		// tries or about 30 seconds, the last IOException fails the class.
		for (int attempt = 0;; attempt++) {
			try (Socket socket = new Socket("localhost", port)) {
				return;
			} catch (IOException e) {
				if (attempt == 150) {
					throw e;
				}
				Thread.sleep(200);
			}
		}
	}

	@AfterAll
	static void stopStub() {
		stub.destroy();
	}

	/** Cloud 1 has the stub's credentials, cloud 2 a wrong secret; no flag is set. */
	@BeforeEach
	void resetClouds() {
		for (int cloudId = 1; cloudId <= 2; cloudId++) {
			// H2's MERGE ... KEY updates the row if cloud_id exists and inserts it otherwise, so
			// each cloud keeps one row. Cloud 2 gets secret "wrong", which the token endpoint
			// refuses with 401.
			jdbcTemplate.update("MERGE INTO api_gateway_properties KEY (cloud_id) VALUES (?, ?, 'client', ?, 'scope', 'tenant')",
					cloudId, stubUrl, cloudId == 1 ? "secret" : "wrong");
			jdbcTemplate.update("MERGE INTO cloud_properties KEY (cloud_id) VALUES (?, NULL, NULL, NULL)", cloudId);
		}
		// Empties the events so counts and listings don't depend on test order.
		jdbcTemplate.update("DELETE FROM capacity_savings_history");
	}

	@Test
	void initiateStoresTheListedProductsFlag() throws Exception {
		// The gateway's JSON reply comes back verbatim as the message. Only the Exchange flag
		// becomes true.
		initiate(1, "exchange").andExpect(status().isOk()).andExpect(jsonPath("$.message").value(
				"{\"cloudName\": \"Contoso\", \"applied\": {\"exchange\": true}}"));
		assertEquals(Arrays.asList(true, null, null), flags(1));
	}

	@Test
	void scheduleStoresEachListedProductsFlag() throws Exception {
		// Two products as repeated parameters, given in display case; both flags become false and
		// SharePoint stays null.
		mockMvc.perform(post("/capacitysavings/1/schedule").param("cloudName", "Contoso")
				.param("resumeSchedule", "false").param("productType", "Exchange", "OneDrive")).andExpect(status().isOk());
		assertEquals(Arrays.asList(false, false, null), flags(1));
	}

	@Test
	void refusalsAnswerTheirStatusAndLeaveTheFlags() throws Exception {
		// The token refusal's 401 passes through to the caller.
		initiate(2, "exchange").andExpect(status().isUnauthorized());
		// "teams" is not one of the gateway's products, so it answers 400.
		initiate(1, "teams").andExpect(status().isBadRequest());
		// Neither refusal changed any stored flag.
		assertEquals(Arrays.asList(null, null, null), flags(1));
		assertEquals(Arrays.asList(null, null, null), flags(2));
	}

	@Test
	void savedEventsAreListedByTheirFilters() throws Exception {
		saveEvent("exchange", "2026-12-16T10:30:00").andExpect(status().isOk());
		saveEvent("onedrive", "2026-12-17T08:00:00").andExpect(status().isOk());
		// The product and date filters narrow the two events to one; the blank connectorName is
		// ignored.
		mockMvc.perform(get("/capacitysavings/1/batches").param("productType", "exchange").param("batchDate", "2026-12-16")
				.param("connectorName", " ")).andExpect(jsonPath("$.capacitySavingsHistoryElement.length()").value(1))
				.andExpect(jsonPath("$.capacitySavingsHistoryElement[0].resourceName").value("exchange-resource"))
				.andExpect(jsonPath("$.capacitySavingsHistoryElement[0].batchStatus").value("SAVED"));
		// With no filters, both of cloud 1's events are listed.
		mockMvc.perform(get("/capacitysavings/1/batches"))
				.andExpect(jsonPath("$.capacitySavingsHistoryElement.length()").value(2));
	}

	@Test
	void malformedTestRunDateTimeIsRefusedAndNotStored() throws Exception {
		// "yesterday" doesn't parse as a date-time, so nothing is inserted.
		saveEvent("exchange", "yesterday").andExpect(status().isBadRequest());
		assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM capacity_savings_history", Integer.class));
	}

	private ResultActions initiate(int cloudId, String productType) throws Exception {
		// The JSON body always asks to toggle capacity savings on.
		return mockMvc.perform(post("/capacitysavings/" + cloudId + "/initiate").param("cloudName", "Contoso")
				.contentType(MediaType.APPLICATION_JSON)
				.content("{\"productType\": \"" + productType + "\", \"toggleCapacitySavings\": true}"));
	}

	private ResultActions saveEvent(String productType, String testRunDateTime) throws Exception {
		// resourceName is derived from productType, for example "exchange-resource", which the
		// listing test checks.
		return mockMvc.perform(post("/capacitysavings/1/events").param("userName", "admin").param("productType", productType)
				.param("resourceName", productType + "-resource").param("testRunDateTime", testRunDateTime)
				.param("runId", "run").param("activeDirId", "dir").param("capacitySavingsJobId", "job"));
	}

	private List<Boolean> flags(int cloudId) {
		CloudProperties properties = cloudDao.getCloudProperties(cloudId);
		// Order is Exchange, OneDrive, SharePoint. Arrays.asList is used because it allows null
		// elements, while List.of throws on them.
		return Arrays.asList(properties.getCapacitySavingsExchangeScheduleEnabled(),
				properties.getCapacitySavingsOneDriveScheduleEnabled(),
				properties.getCapacitySavingsSharePointScheduleEnabled());
	}
}
