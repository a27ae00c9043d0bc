package com.zallavia.capacitysaving.dto;

import com.zallavia.paracloud.element.CapacitySavingsHistoryElement;

import java.util.List;

/*
 * CapacitySavingsResponseWrapper is a wrapper class that encapsulates the response for capacity savings events.
 * It provides a list of `CapacitySavingsHistoryElement` objects, which represent the data related to capacity savings history.
 */
public class CapacitySavingsResponseWrapper {

	/**
	 * Held by reference: the getter returns this same list and the setter stores the caller's list
	 * without copying it. It stays null until set.
	 */
	private List<CapacitySavingsHistoryElement> capacitySavingsHistoryElement;
	
	/**
	 * Gets the list of capacity savings history elements.
	 *
	 * @return List<CapacitySavingsHistoryElement>
	 */
	public List<CapacitySavingsHistoryElement> getCapacitySavingsHistoryElement() {
		return capacitySavingsHistoryElement;
	}
	
	/**
	 * Sets the list of capacity savings history elements.
	 *
	 * @param capacitySavingsHistoryElement the list of capacity savings history elements to be set
	 */
	public void setCapacitySavingsHistoryElement(List<CapacitySavingsHistoryElement> capacitySavingsHistoryElement) {
		this.capacitySavingsHistoryElement = capacitySavingsHistoryElement;
	}
	
	
	
}
