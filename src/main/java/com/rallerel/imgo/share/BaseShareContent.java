/*
 * Holds a title and description. ShareContent and WebpageShareContent both extend it and add their
 * own links and thumbnail.
 */
package com.rallerel.imgo.share;

public class BaseShareContent {

	private String title;
	private String description;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
