package com.zallavia.capacitysaving.element;

/**
 * The status and message of saving a capacity saving event.
 */
public class CapacitySavingResponse {

	private int status;

	private String message;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
