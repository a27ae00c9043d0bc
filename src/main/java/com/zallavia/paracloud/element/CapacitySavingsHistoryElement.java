/*
 * Carries one capacity_savings_history row. BeanPropertyRowMapper fills it by matching column
 * names to properties, and it is serialized as JSON in the batch listing.
 */
package com.zallavia.paracloud.element;

/**
 * One saved capacity saving event.
 */
public class CapacitySavingsHistoryElement {

	private int cloudId;

	private String userName;

	private String productType;

	private String resourceName;

	/**
	 * The text sent to the events endpoint, unchanged; it is an ISO local date-time such as
	 * "2026-12-16T10:30:00", since the insert happens only after it parses.
	 */
	private String testRunDateTime;

	private String runId;

	private String activeDirId;

	private String capacitySavingsJobId;

	/**
	 * The date part of testRunDateTime, such as "2026-12-16". The batchDate filter compares
	 * against this text for equality.
	 */
	private String batchDate;

	/**
	 * "SAVED" on rows inserted by CapacitySavingsServiceImpl.
	 */
	private String batchStatus;

	/**
	 * The event insert doesn't set the attribute column, though the listing can still filter on
	 * it.
	 */
	private String attribute;

	/**
	 * Like attribute, not set by the event insert but usable as a listing filter.
	 */
	private String connectorName;

	public int getCloudId() {
		return cloudId;
	}

	public void setCloudId(int cloudId) {
		this.cloudId = cloudId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getTestRunDateTime() {
		return testRunDateTime;
	}

	public void setTestRunDateTime(String testRunDateTime) {
		this.testRunDateTime = testRunDateTime;
	}

	public String getRunId() {
		return runId;
	}

	public void setRunId(String runId) {
		this.runId = runId;
	}

	public String getActiveDirId() {
		return activeDirId;
	}

	public void setActiveDirId(String activeDirId) {
		this.activeDirId = activeDirId;
	}

	public String getCapacitySavingsJobId() {
		return capacitySavingsJobId;
	}

	public void setCapacitySavingsJobId(String capacitySavingsJobId) {
		this.capacitySavingsJobId = capacitySavingsJobId;
	}

	public String getBatchDate() {
		return batchDate;
	}

	public void setBatchDate(String batchDate) {
		this.batchDate = batchDate;
	}

	public String getBatchStatus() {
		return batchStatus;
	}

	public void setBatchStatus(String batchStatus) {
		this.batchStatus = batchStatus;
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public String getConnectorName() {
		return connectorName;
	}

	public void setConnectorName(String connectorName) {
		this.connectorName = connectorName;
	}
}
