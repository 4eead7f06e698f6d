package com.rallerel.imgo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * The producers' module ("moviemade") opened from ChannelPage and HomeActivity: its title is the
 * module name they hand on.
 */
public class ProdActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prod_page);

		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("mname"));
		((Button) findViewById(R.id.titleLeft)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
}
