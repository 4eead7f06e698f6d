/*
 * A BaseView subclass whose data and control hooks are both left empty.
 */
package com.rallerel.imgo.activity;

public class DiscussPage extends BaseView {
	
	public static final String TAG = "DiscussPage";

	public void getData() {
		
	}

	@Override
	public void bindControls() {
		
	}
	
}
