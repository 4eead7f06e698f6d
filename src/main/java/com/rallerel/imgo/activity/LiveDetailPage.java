/*
 * On creation calls bindControls and then getData, overriding the base class's control-binding
 * hook.
 */
package com.rallerel.imgo.activity;

import android.os.Bundle;

public class LiveDetailPage extends BaseView{
	public static final String TAG = "LiveDetailPage";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindControls();
		getData();
	}
	@Override
	public void bindControls() {
		
	}
	public void getData(){
		
	}
	
	
}
