package com.talvibex.view;

/**
 * The game hall's download button text that the lists set directly once a download has finished
 * (install), as GHProgressWebButton and GHDownLoaderUtils show it.
 */
public class GHProgressButton {

	public static final String INSTALL = "安  装";
}
