/*
 * Records the tapped row's position in the activity's selectedIndex and then closes the list
 * screen; the index is written before finish is called.
 */
package com.rallerel.imgo.activity;

import android.view.View;
import android.widget.AdapterView;

class PlayerVideoListItemClickListener implements AdapterView.OnItemClickListener {

	final PlayerVideoListActivity activity;

	PlayerVideoListItemClickListener(PlayerVideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedIndex = position;
		activity.finish();
	}

}
