/*
 * Shows the about screen: onCreate sets the about_page layout before bindControls, because the
 * back control is looked up in that layout and is wired to close the activity; getData does
 * nothing.
 */
package com.rallerel.imgo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class AboutPage extends BaseView{
	
	public static final String TAG = "AboutPage";
	private TextView mBtnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_page);
		bindControls();
		getData();
	}

	@Override
	public void bindControls() {
		mBtnBack = (TextView) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutPage.this.finish();
			}
		});
	}

	public void getData() {
		
	}
	
}
