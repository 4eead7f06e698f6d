package com.rallerel.imgo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.util.ImageLoaderHelper;

/**
 * A share topic opened from HappyShareActivity or HappyShareAdapter: its name, picture and memo,
 * as the list hands them on.
 */
public class HappyShareDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.happy_share_detail);

		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("activityName"));
		((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("Memo"));
		ImageLoaderHelper.displayImage(R.drawable.commet_flash, (ImageView) findViewById(R.id.iv_happy_share),
				getIntent().getStringExtra("pic"));
		((Button) findViewById(R.id.titleLeft)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
}
