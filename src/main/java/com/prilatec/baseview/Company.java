/*
 * Data holder for one company record, with every scalar field stored as a string exactly as set.
 * The fields cover identity and brief intro, charger, city, address, two tel lines, two mobiles
 * each paired with a surname, qq1, qq2, weixin, fax, website, business area and several flags.
 * Brands, series and components each appear twice, once as a string field and once as a typed
 * list, and their setters store each form on its own. Promotion can hold one of these objects.
 */
package com.prilatec.baseview;

import java.util.ArrayList;

public class Company {

	/**
	 * Every field starts null until its setter runs, so getters on a fresh object return null.
	 */
	private String id;
	private String name;
	private String brief_intro;
	/**
	 * Kept as a string like is_checked; no conversion to boolean happens in this class.
	 */
	private String is_decoration;
	private String charger;
	private String city_id;
	private String address;
	private String tel1;
	private String tel2;
	private String mobile1;
	private String mobile2;
	/**
	 * Pairs with mobile1 by position, just as mobile2_surname pairs with mobile2.
	 */
	private String mobile1_surname;
	private String mobile2_surname;
	private String qq1;
	private String qq2;
	private String weixin;
	private String fax;
	private String website;
	private String business_area;
	private String is_checked;
	/**
	 * String forms of the brands, series and components. The typed lists below are set separately,
	 * so changing one form never updates the other.
	 */
	private String brands;
	private String series;
	private String components;
	private String collect;
	/**
	 * The lists are stored and returned as the same objects, so a caller that edits a returned
	 * list edits this company's list.
	 */
	private ArrayList<Brands> brandslist;
	private ArrayList<Series> serieslist;
	private ArrayList<CategoryComponents> componentslist;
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
	public String getBrief_intro() {
		return brief_intro;
	}
	public void setBrief_intro(String brief_intro) {
		this.brief_intro = brief_intro;
	}
	public String getIs_decoration() {
		return is_decoration;
	}
	public void setIs_decoration(String is_decoration) {
		this.is_decoration = is_decoration;
	}
	public String getCharger() {
		return charger;
	}
	public void setCharger(String charger) {
		this.charger = charger;
	}
	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTel1() {
		return tel1;
	}
	public void setTel1(String tel1) {
		this.tel1 = tel1;
	}
	public String getTel2() {
		return tel2;
	}
	public void setTel2(String tel2) {
		this.tel2 = tel2;
	}
	public String getMobile1() {
		return mobile1;
	}
	public void setMobile1(String mobile1) {
		this.mobile1 = mobile1;
	}
	public String getMobile2() {
		return mobile2;
	}
	public void setMobile2(String mobile2) {
		this.mobile2 = mobile2;
	}
	public String getMobile1_surname() {
		return mobile1_surname;
	}
	public void setMobile1_surname(String mobile1_surname) {
		this.mobile1_surname = mobile1_surname;
	}
	public String getMobile2_surname() {
		return mobile2_surname;
	}
	public void setMobile2_surname(String mobile2_surname) {
		this.mobile2_surname = mobile2_surname;
	}
	public String getQq1() {
		return qq1;
	}
	public void setQq1(String qq1) {
		this.qq1 = qq1;
	}
	public String getQq2() {
		return qq2;
	}
	public void setQq2(String qq2) {
		this.qq2 = qq2;
	}
	public String getWeixin() {
		return weixin;
	}
	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public String getWebsite() {
		return website;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	public String getBusiness_area() {
		return business_area;
	}
	public void setBusiness_area(String business_area) {
		this.business_area = business_area;
	}
	public String getIs_checked() {
		return is_checked;
	}
	public void setIs_checked(String is_checked) {
		this.is_checked = is_checked;
	}
	public String getBrands() {
		return brands;
	}
	public void setBrands(String brands) {
		this.brands = brands;
	}
	public String getSeries() {
		return series;
	}
	public void setSeries(String series) {
		this.series = series;
	}
	public String getComponents() {
		return components;
	}
	public void setComponents(String components) {
		this.components = components;
	}
	public String getCollect() {
		return collect;
	}
	public void setCollect(String collect) {
		this.collect = collect;
	}
	public ArrayList<Brands> getBrandslist() {
		return brandslist;
	}
	public void setBrandslist(ArrayList<Brands> brandslist) {
		this.brandslist = brandslist;
	}
	public ArrayList<Series> getSerieslist() {
		return serieslist;
	}
	public void setSerieslist(ArrayList<Series> serieslist) {
		this.serieslist = serieslist;
	}
	public ArrayList<CategoryComponents> getComponentslist() {
		return componentslist;
	}
	public void setComponentslist(ArrayList<CategoryComponents> componentslist) {
		this.componentslist = componentslist;
	}
}
