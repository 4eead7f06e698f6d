/*
 * Pairs a display type and title flags with a source category bean and an untyped item list that
 * starts empty.
 */
package com.rallerel.player.bean;

import java.util.ArrayList;
import java.util.List;

public class CategoryMappedBean {

	public int displayType;
	public boolean isTitle;
	public boolean hasShow;

	public CategoryBean categoryListBean;

	public List list = new ArrayList();


}
