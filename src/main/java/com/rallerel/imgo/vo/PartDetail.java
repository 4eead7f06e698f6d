/*
 * Holds the details of one part: ids, movie count, name, picture, producer, story, type tags, star
 * names and update time. Each field is stored exactly as given. Ints default to 0 and strings to
 * null until they are set.
 */
package com.rallerel.imgo.vo;

public class PartDetail {
	private int fstlvlId;
	private int typeId;
	private int movieNum;
	private String partName;
	private String pic;
	private String producerName;
	/**
	 * Capitalised unlike the other fields, but getStory and setStory reach it in the usual way.
	 */
	private String Story;   //剧情介绍
	public String getProducerName() {
		return producerName;
	}
	public void setProducerName(String producerName) {
		this.producerName = producerName;
	}
	
	public String getTypeTags() {
		return typeTags;
	}
	public void setTypeTags(String typeTags) {
		this.typeTags = typeTags;
	}
	/**
	 * Declared below its accessors, like starNames and updateTime; the order of declarations has
	 * no effect on behaviour.
	 */
	private String typeTags;
	
	public int getFstlvlId() {
		return fstlvlId;
	}
	public void setFstlvlId(int fstlvlId) {
		this.fstlvlId = fstlvlId;
	}
	public int getTypeId() {
		return typeId;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	public int getMovieNum() {
		return movieNum;
	}
	public void setMovieNum(int movieNum) {
		this.movieNum = movieNum;
	}
	public String getPartName() {
		return partName;
	}
	public void setPartName(String partName) {
		this.partName = partName;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	
	public String getStarNames() {
		return starNames;
	}
	public void setStarNames(String starNames) {
		this.starNames = starNames;
	}
	private String starNames;
	
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	private String updateTime;
	public String getStory() {
		return Story;
	}
	public void setStory(String story) {
		Story = story;
	}
	
}
