/*
 * Hosts a two-tab screen under a shared title bar: a part library tab running PartActivity and a
 * search tab running SearchActivity. onCreate binds the title controls, attaches the handlers
 * inherited from BaseTabActivity, adds both tabs in a fixed order and selects the first.
 * tabClickHandler switches the TabHost and then calls change, which reads the current index back
 * and reshapes the title bar to match. Tab indices are positional, so the order of the addTab
 * calls, the cases in change and the indices in tabClickHandler must stay in step.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

/**
 * 电影标签页控制
 *
 */
public class MovieTabActivity extends BaseTabActivity {

	private RadioButton comtTab;
	private RadioButton partTab;
	private RadioButton searchTab;
	private TextView ttitle;
	private Button treturn,thome;
	private String city;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**U盟统计SDK */
		MobclickAgent.setDebugMode(false);
		
		setContentView(R.layout.tv_tab);
		tabHost = getTabHost();
		tabHost.setBackgroundColor(Color.WHITE);
		
		partTab = (RadioButton) findViewById(R.id.t_part);
		searchTab = (RadioButton) findViewById(R.id.t_search);
		
		ttitle = (TextView) findViewById(R.id.tv_title);
		treturn = (Button) findViewById(R.id.titleLeft);
		tfilter = (Button) findViewById(R.id.titleRight);
		
		treturn.setOnClickListener(onClickEvent2);
		tfilter.setOnClickListener(onClickEventFilter);
		
		ttitle.setText(mname);
		searchCondition = (EditText) findViewById(R.id.search_condition);		
		searchCondition.setOnEditorActionListener(mWriteListener);
		
		//片库
		Intent partIntent = new Intent(this, PartActivity.class);
		// The part library tab receives fstlvlId as an Integer extra under the key FstlvlId.
		partIntent.putExtra("FstlvlId", Integer.valueOf(fstlvlId));
		TabHost.TabSpec partSpec = tabHost.newTabSpec("tab_three");	
		partSpec.setIndicator("Tab3");
		partSpec.setContent(partIntent);			
		tabHost.addTab(partSpec);
		
		//搜索
		Intent search_Intent = new Intent(this, SearchActivity.class);
		TabHost.TabSpec search_Spec = tabHost.newTabSpec("tab_five");	
		search_Spec.setIndicator("Tab5");
		search_Spec.setContent(search_Intent);			
		tabHost.addTab(search_Spec);
	
		
		//默认指向第一个标签
		tabHost.setCurrentTab(0);
		// change runs after setCurrentTab so that the radio buttons and the title bar match tab 0
		// when the screen first shows.
		change();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); 
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void change() {
		// Index 0 is the part library and 1 is search, following the addTab order; any other index
		// leaves the views unchanged.
		int num = tabHost.getCurrentTab();
		
		switch (num) {
		case 0:
			partTab.setChecked(true);
			searchTab.setChecked(false);
			
			tfilter.setVisibility(Button.VISIBLE);
			ttitle.setVisibility(TextView.VISIBLE);
			searchCondition.setVisibility(View.GONE);
			treturn.setVisibility(Button.VISIBLE);
			
			tfilter.setText(getString(R.string.popu_filter));
			// The tag marks the mode of the right-hand button, FILTER here and SEARCH on the
			// search tab, so one button with one listener serves both tabs.
			tfilter.setTag("FILTER");
			
			break;
		case 1:
			partTab.setChecked(false);
			searchTab.setChecked(true);
			
			tfilter.setVisibility(Button.GONE);
			ttitle.setVisibility(TextView.GONE);
			searchCondition.setVisibility(View.VISIBLE);
			treturn.setVisibility(Button.GONE);
			
			tfilter.setVisibility(Button.VISIBLE);
			searchCondition.setVisibility(View.VISIBLE);
			tfilter.setText(getString(R.string.search));
			tfilter.setTag("SEARCH");
			break;
	
		default:
			break;
		}

	}

	/**
	 * Clicks on other view ids are ignored. setCurrentTab must come before change, because change
	 * reads the index back from the TabHost.
	 */
	public void tabClickHandler(View view) {		
		switch (view.getId()) {
		case R.id.t_part:
			tabHost.setCurrentTab(0); // 切换 Tab	
			change();
			break;
		case R.id.t_search:
			tabHost.setCurrentTab(1);
			change();
			break;
		}
	}

}
