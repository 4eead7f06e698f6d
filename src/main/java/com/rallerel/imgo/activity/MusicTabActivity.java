/*
 * Hosts a three-tab screen: latest videos (VideoActivity), part library (PartActivity) and search
 * (SearchPage). The height of the tab strip follows the screen width. onCreate sizes the strip,
 * binds controls and inherited handlers, adds the tabs in order and selects the first.
 * tabClickHandler switches tabs and calls change, which reads the index back and shows either the
 * title and filter button or the search field. Indices are positional, so the addTab order, the
 * cases in change and tabClickHandler must agree.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class MusicTabActivity extends BaseTabActivity {

	private RadioButton videoTab, partTab, searchTab;
	private Button treturn, thome;
	private LinearLayout main_title;
	private TextView ttitle;
	private String city;
	/**
	 * Fallback strip height in pixels, kept when the display reports a width of zero or less.
	 */
	private int cellHeight = 111;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** U盟统计SDK */
		MobclickAgent.setDebugMode(false);

		setContentView(R.layout.music_tab);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int sWidth = metric.widthPixels;
		if (sWidth > 0) {
			// The height is a fifth of the width scaled by 10/13, with integer division at each
			// step. For a 1080-pixel width: 1080/5 = 216, 216*10 = 2160, 2160/13 = 166.
			cellHeight = ((sWidth / 5) * 10) / 13;
		}
		LinearLayout layout = (LinearLayout) findViewById(R.id.main_tab_group);
		LayoutParams layoutParams = layout.getLayoutParams();
		// The params object is changed in place. This runs in onCreate before the first layout, so
		// the new height is picked up.
		layoutParams.height = cellHeight;

		main_title = (LinearLayout) findViewById(R.id.main_title);
		tabHost = getTabHost();
		tabHost.setBackgroundColor(Color.WHITE);

		videoTab = (RadioButton) findViewById(R.id.t_video);
		partTab = (RadioButton) findViewById(R.id.t_part);
		searchTab = (RadioButton) findViewById(R.id.t_search);

		ttitle = (TextView) findViewById(R.id.tv_title);
		treturn = (Button) findViewById(R.id.titleLeft);
		tfilter = (Button) findViewById(R.id.titleRight);

		//返回
		treturn.setOnClickListener(onClickEvent2);
		
		//筛选
		tfilter.setOnClickListener(onClickEventFilter);

		ttitle.setText(mname);
		searchCondition = (EditText) findViewById(R.id.search_condition);
		searchCondition.setOnEditorActionListener(mWriteListener);

		// 最新页面
		Intent videoIntent = new Intent(this, VideoActivity.class);
		// The video and part tabs both receive fstlvlId as an Integer extra under FstlvlId; the
		// search tab gets no extras.
		videoIntent.putExtra("FstlvlId", Integer.valueOf(fstlvlId));
		TabHost.TabSpec videoSpec = tabHost.newTabSpec("tab_sec");
		videoSpec.setIndicator("Tab2", getResources().getDrawable(
				R.drawable.tab_video_normal));
		videoSpec.setContent(videoIntent);
		tabHost.addTab(videoSpec);

		// 片库
		Intent partIntent = new Intent(this, PartActivity.class);
		partIntent.putExtra("FstlvlId", Integer.valueOf(fstlvlId));
		TabHost.TabSpec partSpec = tabHost.newTabSpec("tab_three");
		partSpec.setIndicator("Tab3");
		partSpec.setContent(partIntent);
		tabHost.addTab(partSpec);

		// 搜索
		Intent search_Intent = new Intent(this, SearchPage.class);
		TabHost.TabSpec search_Spec = tabHost.newTabSpec("tab_five");
		search_Spec.setIndicator("Tab5");
		search_Spec.setContent(search_Intent);
		tabHost.addTab(search_Spec);

		// 默认指向第一个标签
		tabHost.setCurrentTab(0);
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
		// 0 is video, 1 is part library and 2 is search. The first two differ only in which radio
		// button is checked, and any other index changes nothing.
		int num = tabHost.getCurrentTab();

		switch (num) {
		case 0: // 视频
			videoTab.setChecked(true);
			partTab.setChecked(false);
			searchTab.setChecked(false);

			main_title.setVisibility(View.VISIBLE);
			tfilter.setVisibility(Button.VISIBLE);
			ttitle.setVisibility(TextView.VISIBLE);
			searchCondition.setVisibility(View.GONE);
			treturn.setVisibility(Button.VISIBLE);

			tfilter.setText(getString(R.string.popu_filter));
			tfilter.setTag("FILTER");

			break;
		case 1: // 片库
			videoTab.setChecked(false);
			partTab.setChecked(true);
			searchTab.setChecked(false);

			main_title.setVisibility(View.VISIBLE);
			tfilter.setVisibility(Button.VISIBLE);
			ttitle.setVisibility(TextView.VISIBLE);
			searchCondition.setVisibility(View.GONE);
			treturn.setVisibility(Button.VISIBLE);

			tfilter.setText(getString(R.string.popu_filter));
			tfilter.setTag("FILTER");
			break;
		case 2: // 搜索
			videoTab.setChecked(false);
			partTab.setChecked(false);
			searchTab.setChecked(true);

			// On the search tab the whole main_title bar is hidden along with the title and back
			// button. The search field stays, and the right-hand button switches to search mode
			// with the SEARCH tag.
			main_title.setVisibility(View.GONE);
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
	 * Maps each radio button id to its tab index. setCurrentTab has to come first because change
	 * reads the index from the TabHost.
	 */
	public void tabClickHandler(View view) {
		switch (view.getId()) {
		case R.id.t_video:
			tabHost.setCurrentTab(0); // 切换 Tab
			change();
			break;
		case R.id.t_part:
			tabHost.setCurrentTab(1);
			change();
			break;
		case R.id.t_search:
			tabHost.setCurrentTab(2);
			change();
			break;
		}
	}
}
