/*
 * Shows a single-tab screen built around LiveActivity. onCreate hides the window title and reads
 * the "cat" and "mname" extras, then shows mname as the header text. It embeds LiveActivity as the
 * only tab, with the "live" extra set. The left header button closes the screen and the right one
 * is hidden.
 */
package com.rallerel.imgo.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

public class Live_Tab_Activity extends TabActivity {
	private TabHost tabHost;
	TabSpec spec;
	Button treturn;
	Intent intent;
	private Button tfilter;
	private TextView ttitle;
	String fstlvlId;
	String mname;
	private static final String TAG = "Live_Tab_Activity";
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android throws if a window feature is requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.live_tab);
		Log.d(TAG, "into onCreate");
		tabHost = getTabHost();

		treturn = (Button)findViewById(R.id.titleLeft);
		treturn.setOnClickListener(new IVListener());
		ttitle=(TextView)findViewById(R.id.tv_title);
		tfilter = (Button)findViewById(R.id.titleRight);
		tfilter.setVisibility(View.INVISIBLE);
		Intent inttemp=getIntent();
		fstlvlId = inttemp.getStringExtra("cat");
		mname = inttemp.getStringExtra("mname");
		ttitle.setText(mname);
		intent = new Intent(this, LiveActivity.class);
		spec = tabHost.newTabSpec("tab_2");
	    spec.setIndicator("Tab2");
	    spec.setContent(intent);
		intent.putExtra("live", "HNTVLive");
		tabHost.addTab(spec);

		// Index 0 is the LiveActivity tab, the only tab added above.
		tabHost.setCurrentTab(0);
	}
	  /**
	   * Handler for the left header button: finishing returns the user to the activity below this
	   * one in the task.
	   */
	  class IVListener implements View.OnClickListener{
		  
			@Override
			public void onClick(View v) {
				finish();
			}
			
	  }
}
