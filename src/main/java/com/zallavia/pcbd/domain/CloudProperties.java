/*
 * Carries a cloud's three per-product schedule flags between cloud_properties and callers.
 * CloudDao reads all three with one SELECT and writes all three back with one UPDATE.
 */
package com.zallavia.pcbd.domain;

/**
 * A cloud's stored capacity savings schedule flags, one a product.
 */
public class CloudProperties {

	/**
	 * A Boolean rather than a boolean, so a NULL column stays null, meaning nothing set yet; the
	 * tests expect null after a refused call.
	 */
	private Boolean capacitySavingsExchangeScheduleEnabled;

	/**
	 * Held in column capacity_savings_one_drive_schedule_enabled. The schedule test with OneDrive
	 * and resumeSchedule false expects false here.
	 */
	private Boolean capacitySavingsOneDriveScheduleEnabled;

	/**
	 * SharePoint's flag; it is left null when a call lists other products only.
	 */
	private Boolean capacitySavingsSharePointScheduleEnabled;

	public Boolean getCapacitySavingsExchangeScheduleEnabled() {
		return capacitySavingsExchangeScheduleEnabled;
	}

	public void setCapacitySavingsExchangeScheduleEnabled(Boolean capacitySavingsExchangeScheduleEnabled) {
		this.capacitySavingsExchangeScheduleEnabled = capacitySavingsExchangeScheduleEnabled;
	}

	public Boolean getCapacitySavingsOneDriveScheduleEnabled() {
		return capacitySavingsOneDriveScheduleEnabled;
	}

	public void setCapacitySavingsOneDriveScheduleEnabled(Boolean capacitySavingsOneDriveScheduleEnabled) {
		this.capacitySavingsOneDriveScheduleEnabled = capacitySavingsOneDriveScheduleEnabled;
	}

	public Boolean getCapacitySavingsSharePointScheduleEnabled() {
		return capacitySavingsSharePointScheduleEnabled;
	}

	public void setCapacitySavingsSharePointScheduleEnabled(Boolean capacitySavingsSharePointScheduleEnabled) {
		this.capacitySavingsSharePointScheduleEnabled = capacitySavingsSharePointScheduleEnabled;
	}
}
