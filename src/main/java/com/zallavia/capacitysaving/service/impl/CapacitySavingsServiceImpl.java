/*
 * Writes capacity saving events to capacity_savings_history through JdbcTemplate and reads them
 * back filtered. Saving checks and derives the batch date before the insert, then reports the
 * outcome as a CapacitySavingResponse whose status also becomes the HTTP status. Listing builds
 * one SELECT whose extra AND clauses and bound arguments are added together, in the same order,
 * from a map of column names to filter values.
 */
package com.zallavia.capacitysaving.service.impl;

import com.zallavia.capacitysaving.element.CapacitySavingResponse;
import com.zallavia.capacitysaving.service.CapacitySavingsService;
import com.zallavia.paracloud.element.CapacitySavingsHistoryElement;

import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * CapacitySavingsServiceImpl stores capacity saving events in capacity_savings_history and lists
 * them as batches.
 */
@Service
public class CapacitySavingsServiceImpl implements CapacitySavingsService {

	private static final Logger logger = LogManager.getLogger(CapacitySavingsServiceImpl.class);

	/**
	 * Every row this class inserts gets this batch_status; the tests expect it back as "SAVED" in
	 * listings.
	 */
	private static final String BATCH_STATUS_SAVED = "SAVED";

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Stores one event with batchDate the date of testRunDateTime, an ISO local date-time, and
	 * batchStatus SAVED. A testRunDateTime that doesn't parse answers 400, a failure to store 500.
	 */
	@Override
	public ResponseEntity<CapacitySavingResponse> saveCapacitySavingEvents(String userName, int cloudId,
			String productType, String resourceName, String testRunDateTime, String runId, String activeDirId,
			String capacitySavingsJobId) {
		// Exactly one of the three branches below sets the status before the response is built
		// from it.
		CapacitySavingResponse resp = new CapacitySavingResponse();
		try {
			// Parsing comes before the insert, so a malformed value stores nothing. For example,
			// "2026-12-16T10:30:00" gives batch_date "2026-12-16". A text with an offset or zone,
			// such as a trailing "Z", doesn't match the local date-time form and ends in the 400
			// branch.
			String batchDate = LocalDateTime.parse(testRunDateTime).toLocalDate().toString();
			// test_run_date_time keeps the text exactly as received; only batch_date is derived
			// from it.
			jdbcTemplate.update("INSERT INTO capacity_savings_history (cloud_id, user_name, product_type, "
					+ "resource_name, test_run_date_time, run_id, active_dir_id, capacity_savings_job_id, batch_date, "
					+ "batch_status) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", cloudId, userName, productType,
					resourceName, testRunDateTime, runId, activeDirId, capacitySavingsJobId, batchDate,
					BATCH_STATUS_SAVED);
			resp.setStatus(HttpStatus.OK.value());
			resp.setMessage("Capacity saving event saved");
			logger.info("Capacity saving event saved for cloudId={} productType={} runId={}", cloudId, productType,
					runId);
		} catch (DateTimeParseException e) {
			resp.setStatus(HttpStatus.BAD_REQUEST.value());
			// The parse message goes back to the caller and is not logged.
			resp.setMessage(e.getMessage());
		} catch (DataAccessException e) {
			// Only database failures are caught here; any other runtime exception leaves the
			// method uncaught.
			logger.error("Saving capacity saving event failed for cloudId={}: {}", cloudId, e.getMessage(), e);
			resp.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
			resp.setMessage(e.getMessage());
		}
		return ResponseEntity.status(resp.getStatus()).body(resp);
	}

	/**
	 * Lists the cloud's events; each filter that is not null or blank must equal its column.
	 */
	@Override
	public List<CapacitySavingsHistoryElement> getAllCapacitySavingBatches(int cloudId, String productType,
			String batchDate, String batchStatus, String attribute, String connectorName) {
		// Insertion order matters: the map is walked in this order, so each placeholder appended
		// to the SQL lines up with the argument added beside it. The column names are fixed here,
		// and the caller's values only ever go into placeholders.
		Map<String, String> filters = new LinkedHashMap<>();
		filters.put("product_type", productType);
		filters.put("batch_date", batchDate);
		filters.put("batch_status", batchStatus);
		filters.put("attribute", attribute);
		filters.put("connector_name", connectorName);
		StringBuilder sql = new StringBuilder("SELECT * FROM capacity_savings_history WHERE cloud_id = ?");
		// cloudId is the first argument because cloud_id = ? is the first placeholder.
		List<Object> args = new ArrayList<>(List.of(cloudId));
		filters.forEach((column, value) -> {
			// Null, empty and whitespace-only values are skipped, so connectorName " " adds no
			// clause.
			if (StringUtils.hasText(value)) {
				sql.append(" AND ").append(column).append(" = ?");
				args.add(value);
			}
		});
		// For productType "exchange" and batchDate "2026-12-16" the query reads WHERE cloud_id = ?
		// AND product_type = ? AND batch_date = ?, with arguments [cloudId, "exchange",
		// "2026-12-16"]. With no filters it returns all of the cloud's rows. BeanPropertyRowMapper
		// matches snake_case columns to the camelCase properties, for example batch_date to
		// batchDate.
		return jdbcTemplate.query(sql.toString(), BeanPropertyRowMapper.newInstance(CapacitySavingsHistoryElement.class),
				args.toArray());
	}
}
