/*
 * Builds the search screen on top of BaseTabActivity, whose tabHost, buttons and searchCondition
 * fields it fills. It hides the back button, turns the right header button into a search trigger
 * and shows the search box. It embeds SearchActivity as the single tab, with FstlvlId 16. Queries
 * reach the inherited search method from the button or from the editor action listener.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;

public class SearchTabActivity extends BaseTabActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_tab);
		tabHost = getTabHost();
		tabHost.setBackgroundColor(Color.WHITE);
		treturn = (Button) findViewById(R.id.titleLeft);
		treturn.setVisibility(View.GONE);
		tfilter = (Button) findViewById(R.id.titleRight);
		tfilter.setText(getString(R.string.search));
		tfilter.setOnClickListener(onClickEventSearch);
		
		searchCondition=(EditText)findViewById(R.id.search_condition);
		searchCondition.setOnEditorActionListener(mWriteListener);
		searchCondition.setVisibility(View.VISIBLE);

		searchCondition=(EditText)findViewById(R.id.search_condition);
		searchCondition.setOnEditorActionListener(mWriteListener);
		Intent intent = new Intent(this, SearchActivity.class);
		TabHost.TabSpec spec = tabHost.newTabSpec("tab_three");
		// FstlvlId is put as an int, so the receiver must read it with an int getter or it gets
		// the default.
		intent.putExtra("FstlvlId", 16);

		spec.setIndicator("Tab3");
		spec.setContent(intent);
		tabHost.addTab(spec);

		tabHost.setCurrentTab(0);

	}

	OnClickListener onClickEventSearch = new OnClickListener() {

		@Override
		public void onClick(View v) {
			String value = searchCondition.getText().toString();

			// Blank or whitespace-only input is ignored, and non-blank input is passed to search
			// untrimmed.
			if (!"".equals(value.trim())) {
				search(value);
			}
		}
	};

}
