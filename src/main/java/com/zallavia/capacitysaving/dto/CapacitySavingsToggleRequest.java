/*
 * Carries one product type name and an on/off capacity savings flag through plain getters and
 * setters, with no validation.
 */
package com.zallavia.capacitysaving.dto;

public class CapacitySavingsToggleRequest {

	private String productType;

	/**
	 * Boxed Boolean, so it may be null.
	 */
	private Boolean toggleCapacitySavings;

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public Boolean getToggleCapacitySavings() {
		return toggleCapacitySavings;
	}

	public void setToggleCapacitySavings(Boolean toggleCapacitySavings) {
		this.toggleCapacitySavings = toggleCapacitySavings;
	}

	
}
