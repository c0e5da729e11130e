/*
 * Holder for one series: its id, its name and a brand_id string, all plain strings.
 */
package com.prilatec.baseview;

public class Series {

	private String id;
	private String name;
	private String brand_id;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBrand_id() {
		return brand_id;
	}
	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}
}
