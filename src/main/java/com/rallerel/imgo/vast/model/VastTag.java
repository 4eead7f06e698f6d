/*
 * Fixed set of constants, each carrying the string that getValue returns.
 */
package com.rallerel.imgo.vast.model;

public enum VastTag {
	vastVersion("3.0"), vasts("VASTS"), vastAdTagURI12("VASTAdTagURI12"), vastVersionAttribute("version");

	private String value;

	VastTag(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
