/*
 * Plain holder of two strings, phote and text, with a getter and setter for each and no other
 * logic.
 */
package com.prilatec.baseview;

public class Photenum {

	private String phote;
	private String text;
	public String getPhote() {
		return phote;
	}
	public void setPhote(String phote) {
		this.phote = phote;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	
}
