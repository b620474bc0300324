package com.dorredex.customer.netty;

/**
 * The driver's position pushed over the live link (module 5, action 7), read as
 * {"longitude":..,"latitude":..}. Getters only and no setters.
 */
public class DriverLocation {

	private String longitude;

	private String latitude;

	public DriverLocation() {
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}
}
