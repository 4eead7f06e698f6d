/*
 * Holds a producer's id, movie count, name and story in package-private fields, read and written
 * without checks.
 */
package com.rallerel.imgo.vo;

public class Producer {
	int producerId;
	int movieNum;
	/**
	 * Capitalised like Story, but its accessors still use the usual getProducerName and
	 * setProducerName names.
	 */
	String ProducerName;
	String Story;
	public int getProducerId() {
		return producerId;
	}
	public void setProducerId(int producerId) {
		this.producerId = producerId;
	}
	public int getMovieNum() {
		return movieNum;
	}
	public void setMovieNum(int movieNum) {
		this.movieNum = movieNum;
	}
	public String getProducerName() {
		return ProducerName;
	}
	public void setProducerName(String producerName) {
		ProducerName = producerName;
	}
	public String getStory() {
		return Story;
	}
	public void setStory(String story) {
		Story = story;
	}
}
