/*
 * Plain holder for one city: its id, its name, the id of its province and an is_online flag, all
 * as strings. Province keeps a list of these objects.
 */
package com.prilatec.baseview;

public class City {

	private String id;
	private String name;
	private String province_id;
	private String is_online;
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
	public String getProvince_id() {
		return province_id;
	}
	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}
	public String getIs_online() {
		return is_online;
	}
	public void setIs_online(String is_online) {
		this.is_online = is_online;
	}
}
