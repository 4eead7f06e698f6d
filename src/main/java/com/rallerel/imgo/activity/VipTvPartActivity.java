/*
 * Adds no behaviour of its own; all setup comes from VipPartActivity.
 */
package com.rallerel.imgo.activity;

import android.os.Bundle;

public class VipTvPartActivity extends VipPartActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
