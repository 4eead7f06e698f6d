/*
 * Response shape nested three levels deep: a list of types, each with filter groups, and each
 * group holding named filters with string ids.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

public class ChannelCategoryInfoEntity extends JsonEntity {
	public List<TypeInfo> data;
	
	public static class TypeInfo {
		public int typeId;
		public String typeName;
		public List<FilterItem> filterItems;
	}
	
	public static class FilterItem {
		public String filtertype;
		public String filtername;
		public List<Filter> filters;
	}
	
	public static class Filter {
		public String name;
		public String id;
	}
}
