/*
 * Runs the inherited VipPartActivity paged grid unchanged under its own class.
 */
package com.rallerel.imgo.activity;

import android.os.Bundle;

public class VipMoviePartActivity extends VipPartActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
