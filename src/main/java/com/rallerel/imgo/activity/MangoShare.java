/*
 * A BaseView whose bindControls and getData hooks have empty bodies.
 */
package com.rallerel.imgo.activity;

public class MangoShare extends BaseView {
	
	public static final String TAG = "MangoShare";

	@Override
	public void bindControls() {
		
		
	}

	public void getData() {
		
	}

}
