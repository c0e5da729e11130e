/*
 * Plain data holder for one brand: id, name, logo, category id, letter and is_homepage, all kept
 * as strings. AllBrandsActivity groups these by getLetter, and each TestFragment page shows them
 * as logo cells.
 */
package com.prilatec.baseview;

public class Brands {

	private String id;
	private String name;
	private String logo;
	private String category_id;
	private String letter;
	private String is_homepage;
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
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getCategory_id() {
		return category_id;
	}
	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}
	public String getLetter() {
		return letter;
	}
	public void setLetter(String letter) {
		this.letter = letter;
	}
	public String getIs_homepage() {
		return is_homepage;
	}
	public void setIs_homepage(String is_homepage) {
		this.is_homepage = is_homepage;
	}
}
