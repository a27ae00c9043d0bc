package com.zallavia.capacitysaving;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the capacity savings service; the scan also covers the DAOs in com.zallavia.pcbd.
 */
@SpringBootApplication(scanBasePackages = { "com.zallavia.capacitysaving", "com.zallavia.pcbd" })
public class CapacitySavingApplication {

	/**
	 * Starts the service.
	 *
	 * @param args Spring Boot command line arguments
	 */
	public static void main(String[] args) {
		SpringApplication.run(CapacitySavingApplication.class, args);
	}
}
