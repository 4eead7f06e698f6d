package com.rallerel.imgo.activity;

import android.os.Bundle;

import com.rallerel.imgo.fragment.RecommendFragment;

/**
 * Today's recommendations ("todayCommend"): the recommendation page, as a tab of HomeTabPage and
 * on its own from HomeActivity.
 */
public class ComtActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comt);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.comt_fragment_container, new RecommendFragment()).commit();
		}
	}
}
