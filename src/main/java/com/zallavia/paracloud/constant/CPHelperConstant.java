package com.zallavia.paracloud.constant;

public class CPHelperConstant {

	/**
	 * The products capacity savings covers; toString gives the display name, such as "OneDrive".
	 */
	public enum CAPACITY_SAVINGS_PRODUCT {
		EXCHANGE("Exchange"), ONEDRIVE("OneDrive"), SHAREPOINT("SharePoint");

		private final String name;

		CAPACITY_SAVINGS_PRODUCT(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
