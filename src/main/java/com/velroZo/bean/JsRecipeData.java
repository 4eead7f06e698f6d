/*
 * Local recipe pairing branch and media lists.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * 本地的recipe：纯numbers
 *
 */
public class JsRecipeData implements JsonInterface, Serializable{
	public List<Branch> branches;
	public List<MediasItem> medias;

	/**
	 * Stores the given list references directly.
	 */
	public JsRecipeData(List<Branch> branches, List<MediasItem> medias){
		this.branches = branches;
		this.medias = medias;
	}
}
