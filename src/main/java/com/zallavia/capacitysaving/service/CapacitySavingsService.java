package com.zallavia.capacitysaving.service;

import com.zallavia.capacitysaving.element.CapacitySavingResponse;
import com.zallavia.paracloud.element.CapacitySavingsHistoryElement;

import java.util.List;

import org.springframework.http.ResponseEntity;

/* This Java interface defines two methods, saveCapacitySavingEvents and
 * getAllCapacitySavingBatches.
 */

public interface CapacitySavingsService {

	/**
	 * The function `saveCapacitySavingEvents` saves capacity saving events with
	 * specified parameters and returns a response entity containing a capacity
	 * saving response.
	 * 
	 * @param userName        The `userName` parameter in the `saveCapacitySavingEvents`
	 *                        method represents the name of the user associated
	 *                        with the capacity saving events being saved.
	 * @param cloudId         The `cloudId` parameter in the `saveCapacitySavingEvents`
	 *                        method is an integer that identifies the cloud the
	 *                        capacity saving events are associated with.
	 * @param productType     The `productType` parameter in the
	 *                        `saveCapacitySavingEvents` method represents the type
	 *                        of product the capacity saving events belong to.
	 * @param resourceName    The `resourceName` parameter in the
	 *                        `saveCapacitySavingEvents` method represents the name
	 *                        of the resource for which capacity saving events are
	 *                        being saved. It is a string value that identifies the
	 *                        specific resource associated with the capacity saving
	 *                        events being recorded.
	 * @param testRunDateTime The `testRunDateTime` parameter represents the date and
	 *                        time of the test run associated with the capacity
	 *                        saving events being saved, given as a string.
	 * @return A ResponseEntity containing a CapacitySavingResponse object is being
	 *         returned.
	 */
	ResponseEntity<CapacitySavingResponse> saveCapacitySavingEvents(String userName,
			int cloudId, String productType, String resourceName,
			String testRunDateTime,String runId,String activeDirId,String capacitySavingsJobId);

	/**
	 * This function retrieves a list of capacity saving batches for a specific
	 * cloud, product type, batch date, and batch status.
	 * 
	 * @param cloudId       The `cloudId` parameter in the
	 *                      `getAllCapacitySavingBatches` method is used to specify
	 *                      the cloud identifier for which you want to retrieve
	 *                      capacity saving batches.
	 * @param productType   The `productType` parameter in the
	 *                      `getAllCapacitySavingBatches` method is used to specify
	 *                      the type of product for which you want to retrieve
	 *                      capacity saving batches.
	 * @param batchDate     The `batchDate` parameter in the
	 *                      `getAllCapacitySavingBatches` method represents the date
	 *                      of the batch processing for which you want to retrieve
	 *                      the capacity saving batches.
	 * @param batchStatus   The `batchStatus` parameter in the
	 *                      `getAllCapacitySavingBatches` method is used to filter
	 *                      the capacity saving batches based on their status.
	 * @param attribute     An additional attribute used when retrieving the
	 *                      capacity saving batches.
	 * @param connectorName The `connectorName` parameter in the
	 *                      `getAllCapacitySavingBatches` method is used to specify
	 *                      the name of the connector associated with the capacity
	 *                      saving batches that you want to retrieve.
	 * @return A list of `CapacitySavingsHistoryElement` objects representing
	 *         capacity saving batches based on the provided criteria.
	 */
	List<CapacitySavingsHistoryElement> getAllCapacitySavingBatches(int cloudId, String productType,
			String batchDate, String batchStatus, String attribute, String connectorName);

}
