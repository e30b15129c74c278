/*
 * Holds one favourite's id, name and coordinates. ExternalBackup fills id from the stored
 * description and name from the stored address.
 */
package com.elvitia.imhere;

/**
 * A favourite place as the backup writes and reads it.
 */
public class Place {

	private String id;
	private String name;
	private double lat;
	private double lng;

	public Place(String id, String name, double lat, double lng) {
		this.id = id;
		this.name = name;
		this.lat = lat;
		this.lng = lng;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}
}
