package com.zallavia.capacitysaving.controller;

import com.zallavia.capacitysaving.dto.CapacitySavingsResponseDTO;
import com.zallavia.capacitysaving.dto.CapacitySavingsToggleRequest;
import com.zallavia.capacitysaving.service.CapacitySavingsScheduleService;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Capacity savings over HTTP: initiating and scheduling jobs.
 */
@RestController
@RequestMapping("/capacitysavings")
public class CapacitySavingsController {

	@Autowired
	private CapacitySavingsScheduleService capacitySavingsScheduleService;

	/**
	 * Initiates capacity savings for the request's product; answers with the gateway's status.
	 */
	@PostMapping("/{cloudId}/initiate")
	public ResponseEntity<CapacitySavingsResponseDTO> initiateCapacitySavingsJob(@PathVariable int cloudId,
			@RequestParam String cloudName, @RequestBody CapacitySavingsToggleRequest request) {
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
		return withStatus(
				capacitySavingsScheduleService.scheduleCapacitySavingsJob(cloudId, resumeSchedule, cloudName, productType));
	}

	private ResponseEntity<CapacitySavingsResponseDTO> withStatus(CapacitySavingsResponseDTO response) {
		return ResponseEntity.status(response.getStatus()).body(response);
	}
}
