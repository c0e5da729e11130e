/*
 * Data holder for one promotion: id, company id, title, content and start and end times as
 * strings, plus an optional full Company object. company_id and company are set independently, so
 * nothing here checks that they agree.
 */
package com.prilatec.baseview;

public class Promotion {

	private String id;
	private String company_id;
	private String title;
	private String content;
	private String start_time;
	private String end_time;
	/**
	 * Stored by reference and null until a caller sets it.
	 */
	private Company company;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCompany_id() {
		return company_id;
	}
	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public Company getCompany() {
		return company;
	}
	public void setCompany(Company company) {
		this.company = company;
	}
}
