/*
 * Builds the tab views for a SmartTabLayout from a list of tab entries and lets the caller enlarge
 * the selected tab's label. The constructor fixes one equal width for every tab. createTabView
 * inflates each tab and records its name label by position in tabViews. refreshView later walks
 * that map to set 17sp on the selected position and 14sp on the rest, and clear empties the map.
 */
package com.cyvenor.ui.audioroom.detail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioDetailTabProvider implements SmartTabLayout.TabProvider {
	private LayoutInflater mInflater;
	private int tabWidth;
	private List<LiveConfigEntity.TabsBean> tabs;

	/**
	 * Keyed by tab position, so a later view created for the same position replaces the earlier
	 * one.
	 */
	@SuppressLint("UseSparseArrays")
	private final Map<Integer, View> tabViews = new HashMap<>();

	public AudioDetailTabProvider(@NonNull Context context, @NonNull List <LiveConfigEntity.TabsBean> tabs) {
		mInflater = LayoutInflater.from(context);
		this.tabs = tabs;
		// Width is the shorter screen side divided by the tab count. For example, 1080 by 1920
		// with 3 tabs gives 360 px each. An empty tab list divides by zero here.
		tabWidth = Math.min(ScreenUtil.getScreenHeight(context), ScreenUtil.getScreenWidth(context)) / tabs.size();
	}

	@Override
	@WithTryCatchRuntime
	public View createTabView(@Nullable ViewGroup container, final int position, @NonNull PagerAdapter adapter) {
		// Overseas builds and the "debug" channel let inflation errors propagate. Other builds
		// report them to CrashReporter and return null instead of a tab view.
		if (AppBaseInfoUtil.isOverSea()) {
			return inflateTabView(container, position, adapter);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			return inflateTabView(container, position, adapter);
		} else {
			try {
				return inflateTabView(container, position, adapter);
			} catch (Throwable e) {
				e.printStackTrace();
				CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
			}
			return null;
		}

	}

	private View inflateTabView(@Nullable ViewGroup container, int position, @NonNull PagerAdapter adapter) {
		// Inflated with attachToRoot false so the view gets layout params for the container, which
		// are then widened to tabWidth.
		View view = mInflater.inflate(R.layout.item_audio_live_indicator, container, false);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = tabWidth;
		view.setLayoutParams(params);
		TextView mTabNameTv = (TextView) view.findViewById(R.id.tvName);
		if (mTabNameTv != null) {
			mTabNameTv.setText(tabs.get(position).name);
			// Only the name TextView is stored, so every entry passes the instanceof check in
			// updateTabTextSize.
			tabViews.put(position, mTabNameTv);
		}
		return view;
	}

	public void clear(){
		tabViews.clear();
	}

	@WithTryCatchRuntime
	public void refreshView(int position) {
		// Same build branching as createTabView; outside overseas and debug builds a failure is
		// reported and swallowed.
		if (AppBaseInfoUtil.isOverSea()) {
			updateTabTextSize(position);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			updateTabTextSize(position);
		} else {
			try {
				updateTabTextSize(position);
			} catch (Throwable e) {
				e.printStackTrace();
				CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
	}

	// Enlarges the selected tab's text and resets the others
	private void updateTabTextSize(int position){
		// Only positions whose tab has already been created are in the map; others are left
		// untouched.
		for (Map.Entry<Integer, View> es : tabViews.entrySet()) {
			View view = es.getValue();
			if (view instanceof TextView) {
				TextView textView = (TextView) view;
				if(es.getKey().intValue() == position){
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
				}else{
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
				}
			}
		}
	}
}
