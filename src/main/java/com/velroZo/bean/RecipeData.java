/*
 * Wrapper holding a recipe's branch and media lists inside a nested data object.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Recipe文件边缘类
 *
 */
public class RecipeData implements JsonInterface,Serializable{
	public SubData data;
	
	public RecipeData(SubData data){
		this.data = data;
	}
	
	/**
	 * The default constructor always creates SubData, so data is non-null unless set otherwise.
	 */
	public RecipeData(){
		this.data = new SubData();
	}

	public static class SubData implements JsonInterface,Serializable{
		public List<Branch> branches;
		public List<MediasItem> medias;

		public SubData(List<Branch> branches, List<MediasItem> medias){
			this.branches = branches;
			this.medias = medias;
		}
		
		/**
		 * Starts with empty mutable lists instead of null, so callers can add entries directly.
		 */
		public SubData() {
			this.branches = new ArrayList<>();
			this.medias = new ArrayList<>();
		}
	}
}
