/*
 * Holder for a province's id and name together with the list of its cities. The list is stored and
 * returned by reference and stays null until it is set.
 */
package com.prilatec.baseview;

import java.util.ArrayList;

public class Province {

	private String id;
	private String name;
	private ArrayList<City> citylist;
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
	public ArrayList<City> getCitylist() {
		return citylist;
	}
	public void setCitylist(ArrayList<City> citylist) {
		this.citylist = citylist;
	}
}
