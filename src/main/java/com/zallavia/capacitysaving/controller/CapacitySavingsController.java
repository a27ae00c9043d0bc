/*
 * Serves the capacity savings endpoints under /capacitysavings. Initiate and schedule requests go
 * to CapacitySavingsScheduleService, and withStatus turns the status inside its returned DTO into
 * the HTTP status, so a refusal such as 401 or 400 reaches the caller with that code and the DTO
 * as body. Event saving goes to CapacitySavingsService, which builds its own ResponseEntity, and
 * batch listing is wrapped in a CapacitySavingsResponseWrapper.
 */
package com.zallavia.capacitysaving.controller;

import com.zallavia.capacitysaving.dto.CapacitySavingsResponseDTO;
import com.zallavia.capacitysaving.dto.CapacitySavingsResponseWrapper;
import com.zallavia.capacitysaving.dto.CapacitySavingsToggleRequest;
import com.zallavia.capacitysaving.element.CapacitySavingResponse;
import com.zallavia.capacitysaving.service.CapacitySavingsScheduleService;
import com.zallavia.capacitysaving.service.CapacitySavingsService;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Capacity savings over HTTP: initiating and scheduling jobs, saving events and listing batches.
 */
@RestController
@RequestMapping("/capacitysavings")
public class CapacitySavingsController {

	@Autowired
	private CapacitySavingsScheduleService capacitySavingsScheduleService;

	@Autowired
	private CapacitySavingsService capacitySavingsService;

	/**
	 * Initiates capacity savings for the request's product; answers with the gateway's status.
	 */
	@PostMapping("/{cloudId}/initiate")
	public ResponseEntity<CapacitySavingsResponseDTO> initiateCapacitySavingsJob(@PathVariable int cloudId,
			@RequestParam String cloudName, @RequestBody CapacitySavingsToggleRequest request) {
		// Only one product is handled per call: the body's single productType is wrapped in a
		// one-element list. The body is required by @RequestBody's default, so a request without
		// one is refused by Spring with 400 before reaching the service.
		return withStatus(capacitySavingsScheduleService.initiateCapacitySavingsJob(cloudId, cloudName,
				Collections.singletonList(request.getProductType()), request.getToggleCapacitySavings()));
	}

	/**
	 * Resumes or pauses the products' schedule; answers with the gateway's status.
	 */
	@PostMapping("/{cloudId}/schedule")
	public ResponseEntity<CapacitySavingsResponseDTO> scheduleCapacitySavingsJob(@PathVariable int cloudId,
			@RequestParam String cloudName, @RequestParam Boolean resumeSchedule,
			@RequestParam List<String> productType) {
		// The service takes resumeSchedule before cloudName, the reverse of the initiate call's
		// order. Spring binds repeated productType parameters, such as
		// productType=Exchange&productType=OneDrive, into the list.
		return withStatus(
				capacitySavingsScheduleService.scheduleCapacitySavingsJob(cloudId, resumeSchedule, cloudName, productType));
	}

	/**
	 * Saves one capacity saving event.
	 */
	@PostMapping("/{cloudId}/events")
	public ResponseEntity<CapacitySavingResponse> saveCapacitySavingEvents(@PathVariable int cloudId,
			@RequestParam String userName, @RequestParam String productType, @RequestParam String resourceName,
			@RequestParam String testRunDateTime, @RequestParam String runId, @RequestParam String activeDirId,
			@RequestParam String capacitySavingsJobId) {
		// Returned unchanged: the service has already set 200, 400 for an unparsable
		// testRunDateTime, or 500 for a failed insert.
		return capacitySavingsService.saveCapacitySavingEvents(userName, cloudId, productType, resourceName,
				testRunDateTime, runId, activeDirId, capacitySavingsJobId);
	}

	/**
	 * Lists the cloud's capacity saving batches, narrowed by each filter given.
	 */
	@GetMapping("/{cloudId}/batches")
	public CapacitySavingsResponseWrapper getAllCapacitySavingBatches(@PathVariable int cloudId,
			@RequestParam(required = false) String productType, @RequestParam(required = false) String batchDate,
			@RequestParam(required = false) String batchStatus, @RequestParam(required = false) String attribute,
			@RequestParam(required = false) String connectorName) {
		// Filters the caller leaves out arrive as null, and the service skips them.
		CapacitySavingsResponseWrapper wrapper = new CapacitySavingsResponseWrapper();
		// The list sits under the capacitySavingsHistoryElement property of the wrapper, which is
		// the path the tests read, such as $.capacitySavingsHistoryElement[0].
		wrapper.setCapacitySavingsHistoryElement(capacitySavingsService.getAllCapacitySavingBatches(cloudId,
				productType, batchDate, batchStatus, attribute, connectorName));
		return wrapper;
	}

	private ResponseEntity<CapacitySavingsResponseDTO> withStatus(CapacitySavingsResponseDTO response) {
		// The DTO is sent as body whatever its status, so a refused call still carries the
		// gateway's message.
		return ResponseEntity.status(response.getStatus()).body(response);
	}
}
