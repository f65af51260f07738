/*
 * Replacement for the Baidu location SDK's BDLocation (the service can't be had here): one fix,
 * with the city that Android's Geocoder gave for it.
 */
package com.baidu.location;

public class BDLocation {
	/**
	 * Only the city; Baidu's also carries coordinates.
	 */
	private final String city;

	public BDLocation(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}
