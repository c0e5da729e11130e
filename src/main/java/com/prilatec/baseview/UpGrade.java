/*
 * Holder for an upgrade record made of version, path and message strings, with plain getters and
 * setters.
 */
package com.prilatec.baseview;

public class UpGrade {

	private String version;
	private String path;
	private String message;
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
