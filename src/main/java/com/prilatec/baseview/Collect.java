/*
 * Holds an id with its collect value, both strings, with plain getters and setters.
 */
package com.prilatec.baseview;

public class Collect {

	private String id;
	private String collect;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCollect() {
		return collect;
	}
	public void setCollect(String collect) {
		this.collect = collect;
	}
}
