package com.zallavia.paracloud.constant;

public class CloudConfigConstant {

	/**
	 * The host name this service sends to the capacity savings gateway.
	 */
	public static final String propertyValueDBZallaVia = "ZallaVia";
}
