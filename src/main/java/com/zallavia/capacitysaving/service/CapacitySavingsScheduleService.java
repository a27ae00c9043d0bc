/*
 * Declares capacity savings job scheduling and initiation for a cloud, each taking a list of
 * product names and returning a response DTO.
 */
package com.zallavia.capacitysaving.service;

import com.zallavia.capacitysaving.dto.CapacitySavingsResponseDTO;

import java.util.List;

public interface CapacitySavingsScheduleService {
	
	public CapacitySavingsResponseDTO scheduleCapacitySavingsJob(int cloudId, Boolean resumeSchedule,String cloudName, List<String> productType) ;
	
	/**
	 * The flag comes last here, but second in scheduleCapacitySavingsJob.
	 */
	public CapacitySavingsResponseDTO initiateCapacitySavingsJob(
            int cloudId,
            String cloudName,
            List<String> productType,
            Boolean toggleCapacitySavings
    );
}
