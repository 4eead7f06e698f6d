package com.rallerel.imgo.download.dao;

/**
 * One collection of finished downloads as the offline list shows it: its id and name, the cover of
 * one of its episodes, how many episodes are downloaded and whether one of them is still unwatched.
 */
public class Collection {
	private int collectionId;
	private String name;
	private String img;
	private int count;
	private boolean hasNew;

	public int getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(int collectionId) {
		this.collectionId = collectionId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isHasNew() {
		return hasNew;
	}

	public void setHasNew(boolean hasNew) {
		this.hasNew = hasNew;
	}
}
