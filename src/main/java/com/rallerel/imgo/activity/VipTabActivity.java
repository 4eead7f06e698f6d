/*
 * Hosts five VIP content tabs in a TabHost, each launching its own part activity with the shared
 * FstlvlId and one field of a '|'-separated filter string taken from the launching intent.
 * onCreate sizes the bottom tab strip from the screen width, wires the title bar and adds the tabs
 * in a fixed order. It then calls change() so the radio buttons and title bar match the current
 * tab. tabClickHandler, bound from the layout, switches tab by button id and calls change() again,
 * so the tab index is the shared key between the two. Umeng analytics session calls are paired in
 * onResume and onPause.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.rallerel.imgo.util.TLog;
import com.umeng.analytics.MobclickAgent;

public class VipTabActivity extends BaseTabActivity {

	private RadioButton rbZyyl;
	private RadioButton rbXwjs;
	private RadioButton rbMovie;
	private RadioButton rbTv;
	private RadioButton rbCartoon;
	private Button thome;
	private TextView ttitle;
	private Button treturn;
	private String city;
	private String tabTypeString;

	/**
	 * Height in pixels of the tab strip; the 111 default is kept only when the display reports a
	 * width of zero or less.
	 */
	private int cellHeight = 111;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.setDebugMode(false);
		setContentView(R.layout.vip_tab);

		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int sWidth = metric.widthPixels;
		// One fifth of the screen width scaled by 10/13 in integer steps: a 720-pixel width gives
		// 720/5=144, then 144*10=1440, then 1440/13=110.
		if (sWidth > 0)
			cellHeight = sWidth / 5 * 10 / 13;

		tabHost = getTabHost();
		tabHost.setBackgroundColor(Color.WHITE);

		rbZyyl = (RadioButton) findViewById(R.id.rbZyyl);
		rbXwjs = (RadioButton) findViewById(R.id.rbXwjs);
		rbMovie = (RadioButton) findViewById(R.id.rbMovie);
		rbTv = (RadioButton) findViewById(R.id.rbTv);
		rbCartoon = (RadioButton) findViewById(R.id.rbCartoon);
		LinearLayout layout = (LinearLayout) findViewById(R.id.main_tab_group);
		// Changing the existing LayoutParams is enough here because the view has only been
		// inflated and has not yet been laid out.
		layout.getLayoutParams().height = cellHeight;
		ttitle = (TextView) findViewById(R.id.tv_title);
		treturn = (Button) findViewById(R.id.titleLeft);
		// tabHost, tfilter, searchCondition, fstlvlId, mname and the listeners wired below are
		// inherited from BaseTabActivity.
		tfilter = (Button) findViewById(R.id.titleRight);
		tfilter.setText("VIP会员");
		treturn.setOnClickListener(onClickEvent2);
		tfilter.setOnClickListener(onClickEventFilter);
		ttitle.setText(mname);
		// Must hold at least five '|'-separated fields, since each tab below reads one of them by
		// index through getFilterValue.
		String filterString = getIntent().getStringExtra("filterString");
		searchCondition = (EditText) findViewById(R.id.search_condition);
		searchCondition.setOnEditorActionListener(mWriteListener);
		

		Intent intentZyyl = new Intent(VipTabActivity.this,
				VipZyylPartActivity.class);
		// Every tab receives the same FstlvlId; only the filter field differs between tabs.
		intentZyyl.putExtra("FstlvlId", Integer.valueOf(fstlvlId));
		intentZyyl.putExtra("filter", getFilterValue(0, filterString));
		TabHost.TabSpec tabSpecZyyl = tabHost.newTabSpec("tab_sec");
		tabSpecZyyl.setIndicator("Tab1",
				getResources().getDrawable(R.drawable.tab_vip_zyyl_bg));
		tabSpecZyyl.setContent(intentZyyl);
		tabHost.addTab(tabSpecZyyl);

		Intent intentXwjs = new Intent(VipTabActivity.this,
				VipNewsPartActivity.class);
		intentXwjs.putExtra("FstlvlId", Integer.valueOf(fstlvlId));
		intentXwjs.putExtra("filter", getFilterValue(1, filterString));
		TabHost.TabSpec tabspecXwjs = tabHost.newTabSpec("tab_three");
		tabspecXwjs.setIndicator("Tab2",
				getResources().getDrawable(R.drawable.tab_vip_news_bg));
		tabspecXwjs.setContent(intentXwjs);
		tabHost.addTab(tabspecXwjs);

		Intent intenttv = new Intent(VipTabActivity.this,
				VipTvPartActivity.class);
		intenttv.putExtra("FstlvlId", Integer.valueOf(fstlvlId));
		// The TV tab reads filter field 3 while the movie tab below reads field 2, so the field
		// order in filterString differs from the order the tabs are added.
		intenttv.putExtra("filter", getFilterValue(3, filterString));
		TLog.i("hansen", "33" + getFilterValue(3, filterString));
		TabHost.TabSpec tabSpecTv = tabHost.newTabSpec("tab_three");
		tabSpecTv.setIndicator("Tab3",
				getResources().getDrawable(R.drawable.tab_vip_tv_bg));
		tabSpecTv.setContent(intenttv);
		tabHost.addTab(tabSpecTv);

		Intent intentmovie = new Intent(VipTabActivity.this,
				VipMoviePartActivity.class);
		intentmovie.putExtra("FstlvlId", Integer.valueOf(fstlvlId));
		intentmovie.putExtra("filter", getFilterValue(2, filterString));
		TLog.i("hansen", "22" + getFilterValue(2, filterString));
		TabHost.TabSpec tabSpecMovie = tabHost.newTabSpec("tab_three");
		tabSpecMovie.setIndicator("Tab4",
				getResources().getDrawable(R.drawable.tab_vip_movie_bg));
		tabSpecMovie.setContent(intentmovie);
		tabHost.addTab(tabSpecMovie);

		Intent intentcart = new Intent(VipTabActivity.this,
				VipCartoonPartActivity.class);
		intentcart.putExtra("FstlvlId", Integer.valueOf(fstlvlId));
		intentcart.putExtra("filter", getFilterValue(4, filterString));
		TabHost.TabSpec tabSpecCartoon = tabHost.newTabSpec("tab_three");
		tabSpecCartoon.setIndicator("Tab5",
				getResources().getDrawable(R.drawable.tab_vip_cartoon_bg));
		tabSpecCartoon.setContent(intentcart);
		tabHost.addTab(tabSpecCartoon);

		tabHost.setCurrentTab(0);

		// Syncs the radio buttons and title bar with tab 0 selected just above; tabClickHandler
		// repeats this after every switch.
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

	/**
	 * Splits on a literal '|' (escaped because split takes a regex) and returns field num.
	 * String.split drops trailing empty fields, so "a|b|c|d|" yields four elements and index 4
	 * throws ArrayIndexOutOfBoundsException; a null ss throws NullPointerException.
	 */
	private String getFilterValue(int num, String ss) {
		String[] value = ss.split("\\|");
		return value[num];
	}

	/**
	 * Checks the one radio button matching the current tab index and unchecks the other four.
	 * Every case sets the same title bar state: filter button visible, labelled and tagged VIP,
	 * search box hidden, back button shown. An index outside 0 to 4 leaves everything unchanged.
	 */
	private void change() {
		int num = tabHost.getCurrentTab();
		switch (num) {
		case 0:
			rbZyyl.setChecked(true);
			rbXwjs.setChecked(false);
			rbMovie.setChecked(false);
			rbTv.setChecked(false);
			rbCartoon.setChecked(false);
			
			tfilter.setVisibility(View.VISIBLE);
			ttitle.setVisibility(View.VISIBLE);
			searchCondition.setVisibility(View.GONE);
			treturn.setVisibility(View.VISIBLE);
			tfilter.setText("VIP会员");
			tfilter.setTag("VIP");
			break;
		case 1:
			rbZyyl.setChecked(false);
			rbXwjs.setChecked(true);
			rbMovie.setChecked(false);
			rbTv.setChecked(false);
			rbCartoon.setChecked(false);

			tfilter.setVisibility(View.VISIBLE);
			ttitle.setVisibility(View.VISIBLE);
			searchCondition.setVisibility(View.GONE);
			treturn.setVisibility(View.VISIBLE);
			tfilter.setText("VIP会员");
			tfilter.setTag("VIP");
			break;
		case 2:
			rbZyyl.setChecked(false);
			rbXwjs.setChecked(false);
			rbMovie.setChecked(false);
			rbTv.setChecked(true);
			rbCartoon.setChecked(false);

			tfilter.setVisibility(View.VISIBLE);
			ttitle.setVisibility(View.VISIBLE);
			searchCondition.setVisibility(View.GONE);
			treturn.setVisibility(View.VISIBLE);
			tfilter.setText("VIP会员");
			tfilter.setTag("VIP");
			break;
		case 3:
			rbZyyl.setChecked(false);
			rbXwjs.setChecked(false);
			rbMovie.setChecked(true);
			rbTv.setChecked(false);
			rbCartoon.setChecked(false);

			tfilter.setVisibility(View.VISIBLE);
			ttitle.setVisibility(View.VISIBLE);
			searchCondition.setVisibility(View.GONE);
			treturn.setVisibility(View.VISIBLE);
			tfilter.setText("VIP会员");
			tfilter.setTag("VIP");
			break;
		case 4:
			rbZyyl.setChecked(false);
			rbXwjs.setChecked(false);
			rbMovie.setChecked(false);
			rbTv.setChecked(false);
			rbCartoon.setChecked(true);

			tfilter.setVisibility(View.VISIBLE);
			ttitle.setVisibility(View.VISIBLE);
			searchCondition.setVisibility(View.GONE);
			treturn.setVisibility(View.VISIBLE);
			tfilter.setText("VIP会员");
			tfilter.setTag("VIP");
			break;
		}

	}

	/**
	 * Layout click handler for the tab radio buttons. rbTv maps to index 2 and rbMovie to 3,
	 * matching the order tabs were added in onCreate, not the order the buttons are declared.
	 */
	public void tabClickHandler(View target) {
		switch (target.getId()) {
		case R.id.rbZyyl:
			tabHost.setCurrentTab(0);
			change();
			break;
		case R.id.rbXwjs:
			tabHost.setCurrentTab(1);
			change();
			break;
		case R.id.rbTv:
			tabHost.setCurrentTab(2);
			change();
			break;
		case R.id.rbMovie:
			tabHost.setCurrentTab(3);
			change();
			break;
		case R.id.rbCartoon:
			tabHost.setCurrentTab(4);
			change();
			break;
		}
	}

}
