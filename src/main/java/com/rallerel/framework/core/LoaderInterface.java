package com.rallerel.framework.core;

/**
 * Implemented by classes listed in the loader file and run once at launch.
 */
public interface LoaderInterface {
	
	/**
	 * some resources need to be loaded
	 * may be some of those resources are belong to third party,you can not modify them
	 * or some of them are private
	 * you can put your code in this function
	 * @return true - success, false - error
	 */
	boolean load();
}
