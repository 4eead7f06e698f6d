/*
 * Turns the search box into a launcher: on touch-down it opens SearchDetailActivity for result
 * with code 1, which SearchFragment.onActivityResult answers by refreshing the history.
 */
package com.rallerel.imgo.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.SearchDetailActivity;

class SearchBoxTouchListener implements View.OnTouchListener {
	final SearchFragment fragment;

	SearchBoxTouchListener(SearchFragment fragment) {
		this.fragment = fragment;
	}
	@SuppressLint("ClickableViewAccessibility") @Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Intent intent1 = new Intent(fragment.getActivity(),
					SearchDetailActivity.class);
			intent1.putExtra("first_in", true);
			fragment.startActivityForResult(intent1, 1);
			fragment.getActivity().overridePendingTransition(R.anim.push_left_to_right,
					R.anim.base_slide_remain);
		}
		// Returning true consumes every touch event, so the EditText's own touch handling never
		// runs.
		return true;
	}
}
