/*
 * Parsed interceptor definition: an id, an aspect name and regex lists for class and method names,
 * empty by default.
 */
package com.rallerel.framework.utils.interceptor;

import java.util.ArrayList;
import java.util.List;

public class Interceptor {
	public String id;
	public String aspectName;
	public List<String> beanNames; 
	public List<String> methodNames;
	public Interceptor(){
		id = "";
		aspectName = "";
		beanNames = new ArrayList<String>();
		methodNames = new ArrayList<String>();
	}
}
