/*
 * Builds a channel screen: a horizontally scrolling row of radio-button tabs above a ViewPager of
 * per-channel detail pages, with a thin indicator bar under the checked tab. onCreate inflates the
 * view once, then loadChannels either renders the in-memory channel list or requests it, and the
 * callback classes feed the result into renderChannels. Tab checks, page swipes and a one-shot
 * pre-draw listener all move the indicator by editing its width and left margin, and they share
 * selectedChannelName, selectedIndex and selectedTab on this fragment. The management screen is
 * opened for result with code 10 and returns the channel to reselect.
 */
package com.rallerel.imgo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.ChannelManagementActivity;
import com.rallerel.imgo.activity.SpecialActivity;
import com.rallerel.imgo.adapter.FragmentListPagerAdapter;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.ChannelListEntity;
import com.rallerel.imgo.net.entity.IconSwitchEntity;
import com.rallerel.imgo.net.footer.LoadingFooter;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ScreenUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ChannelFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * tabWidth is one tab slot, a fifth of the screen width, and indicatorMargin centres the 50dp
	 * bar inside the first slot.
	 */
	private int tabWidth;
	private int screenWidth;
	private int indicatorMargin;
	/** 表示上次滑动的偏移量 */
	float lastOffset;
	/**
	 * Tab index that renderChannels checks after rebuilding; it is recomputed from
	 * selectedChannelName and reset to 0 when it is past the last tab.
	 */
	int selectedIndex = 0;
	// 本页根view
	View rootView;
	private LinearLayout loadingContainer;
	LoadingFooter loadHelper;
	ViewPager channelPager;
	RadioGroup tabGroup;
	// tab下方的指示条
	View indicatorView;
	private ImageView manageButton;
	private FragmentListPagerAdapter pagerAdapter;
	private LayoutInflater inflater;
	HorizontalScrollView tabScroll;
	private View emptyView;
	// 当前选中的tab
	int selectedTab;
	// 频道名
	List<String> channelNames = new ArrayList<String>();
	/**
	 * Intent extra key used both to send the current channel name to ChannelManagementActivity and
	 * to read the chosen name back in onActivityResult.
	 */
	public static String CHANNEL_NAME_KEY = "channealName";
	// 当前选中的频道
	String selectedChannelName = "";
	// 缓存的频道列表数据
	ChannelListEntity.ChannelData cachedChannels;
	// 活动专题Id
	int eventSubjectId;
	/**
	 * The subject ids and names keep their default values until IconSwitchUpdater sees an opened
	 * entry.
	 */
	String eventSubjectName;
	// 应用推荐Id
	int appSubjectId;
	String appSubjectName;
    
	@SuppressLint("InflateParams") 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is inflated with the application context and kept in rootView for the
		// fragment's whole life, so onCreateView can hand back the same hierarchy.
		inflater = (LayoutInflater) ImgoApplication.getAppContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 获取页面根view
		rootView = inflater
				.inflate(R.layout.layout_channel_info, null);
		rootView.findViewById(R.id.btn_search).setOnClickListener(this);
		rootView.findViewById(R.id.img_focus).setOnClickListener(this);
		rootView.findViewById(R.id.img_event).setOnClickListener(this);
		emptyView = rootView.findViewById(R.id.empty);
		tabScroll = (HorizontalScrollView) rootView.findViewById(R.id.tab_scroll);
		indicatorView = rootView.findViewById(R.id.indicator_view);
		// 获取屏幕宽度
		screenWidth = ScreenUtil.getScreenWidth();
		// With a 1080px screen each tab slot is 216px; if dp2px(50) is 150, the margin is
		// (216-150)/2 = 33.
		int realTabWith = screenWidth / 5;
		tabWidth = realTabWith;
		// 计算indicator实际宽度
		int realWidth = ScreenUtil.dp2px(50);
		indicatorMargin = (realTabWith - realWidth) / 2;
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) indicatorView.getLayoutParams();
		layoutParams.width = realWidth;
		layoutParams.height = ScreenUtil.dp2px(2);
		// A screen so narrow that the 50dp bar exceeds one slot gives a negative margin, which is
		// clamped to 0.
		layoutParams.leftMargin = indicatorMargin > 0 ? indicatorMargin : 0;
		indicatorView.setLayoutParams(layoutParams);
		emptyView.setVisibility(View.GONE);
		manageButton = (ImageView) rootView.findViewById(R.id.img_manage);
		manageButton.setOnClickListener(this);
		channelPager = (ViewPager) rootView.findViewById(R.id.pager_channel);
		channelPager.setOnPageChangeListener(new ChannelPageListener(this));
		tabGroup = (RadioGroup) rootView.findViewById(R.id.group_tab);
		tabGroup.setOnCheckedChangeListener(new ChannelTabCheckListener(this));
		loadingContainer = (LinearLayout) rootView
				.findViewById(R.id.container_loading);
		loadHelper = new LoadingFooter(this.getActivity(), loadingContainer);
		loadHelper.setOnRefreshListener(new ChannelRefreshListener(this));
		// The retry state is shown first; loadChannels hides the footer at once when an in-memory
		// list exists, and otherwise hands the footer to the request.
		loadHelper.showRetry();
		// 加载频道信息
		loadChannels();
		loadIconSwitch();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			// 防止rootView被重复加入到布局
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * 本地数据存在时,若服务端数据为空或版本相同则沿用本地数据,否则使用服务端数据
	 */
	final ChannelListEntity.ChannelData chooseNewerData(ChannelListEntity.ChannelData cachedData,
			ChannelListEntity.ChannelData latestData) {
		// Only equality of versionCode is checked, not which version is higher; with no cached
		// data the server data is returned as is, even when it is null.
		if (cachedData != null) {
			if (latestData == null) {
				latestData = cachedData;
			} else if (latestData.versionCode.equals(cachedData.versionCode)) {
				latestData = cachedData;
			}
		}
		return latestData;
	}
	
	/**
	 * The radio's id is its index, and its page is appended to fragments in the same call, so tab
	 * i, pager item i and channelNames entry i line up.
	 */
	@SuppressLint("InflateParams") 
	private void addChannelTab(List<Fragment> fragments, int index, int channelId, 
			int libId, String name, String type, String hasMore) {
		// 创建channel详情页面
		Fragment page = ChannelDetailFragment.newInstance(index, channelId, libId, name, type, hasMore);
		RadioButton radio = (RadioButton) inflater.inflate(
				R.layout.channel_tab_button, null);
		radio.setId(index);
		radio.setText(name);
		radio.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		radio.setLayoutParams(params);
		tabGroup.addView(radio);
		fragments.add(page);
	}

	final void renderChannels(ChannelListEntity.ChannelData channelData) {
		// Tabs come from locked channels first, then from normal channels not marked disliked, and
		// channelNames is rebuilt in that same order.
		if (null != channelNames && 0 != channelNames.size()) {
			channelNames.clear();
		}
		emptyView.setVisibility(View.GONE);
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		int index = 0;
		// 先清空
		tabGroup.clearCheck();
		selectedTab = 0;
		tabGroup.removeAllViews();
		for (ChannelListEntity.Channel channel : channelData.lockedChannel) {
			addChannelTab(fragmentList, index++, channel.channelId, channel.libId,
					channel.channelName, channel.type, channel.hasMore);
			channelNames.add(channel.channelName);
		}
		for (ChannelListEntity.Channel channel : channelData.normalChannel) {
			if (!channel.isDislike) {
				addChannelTab(fragmentList, index++, channel.channelId, channel.libId,
						channel.channelName, channel.type, channel.hasMore);
				channelNames.add(channel.channelName);
			}
		}
			
		// viewpager绑定数据
		if (null == pagerAdapter) {
			pagerAdapter = new FragmentListPagerAdapter(
					this.getChildFragmentManager(), fragmentList);
			channelPager.setAdapter(pagerAdapter);
		} else {
			pagerAdapter.setFragments(fragmentList);
			pagerAdapter.notifyDataSetChanged();
		}
		if (tabGroup.getChildCount() > 0) {
			// 由于频道数据可能出现变动,所以需要根据当前频道名字动态更改index
			if (!TextUtils.isEmpty(selectedChannelName)) {
				int size = channelNames.size();
				for (int i = 0; i < size; i++) {
					String channeName = channelNames.get(i);
					if (selectedChannelName.equalsIgnoreCase(channeName)) {
						this.selectedIndex = i;
						break;
					}
				}
			}

			// An index left over from a longer list falls back to the first tab.
			if (selectedIndex >= tabGroup.getChildCount()) {
				selectedIndex = 0;
			}
			RadioButton firstButton = (RadioButton) tabGroup
					.getChildAt(selectedIndex);
			firstButton.setChecked(true);

			// 让选中的tab获得焦点
			firstButton.requestFocus();
		}
		// 绘制tab
		tabGroup.getViewTreeObserver().addOnPreDrawListener(new TabIndicatorPreDrawListener(this));
		// 滚动位置更新
		if (null != tabScroll){
			// The strip first returns to the start; the pre-draw listener registered just above
			// later scrolls it toward the selected tab once tab widths are known.
			tabScroll.smoothScrollTo(0, 0);
		}
	}

	/**
	 * Renders from memory when a list has already been fetched; otherwise it requests the list,
	 * and ChannelListCallback renders the result.
	 */
	public void loadChannels() {
		if (cachedChannels != null) {
			renderChannels(cachedChannels);
			loadHelper.hide();
		} else {
			HttpDispatcher.request(true, "/channel/getList",
					RequestParamsBuilder.defaultParams(), ChannelListEntity.class,
					loadHelper, new ChannelListCallback(this));
		}
	}

	private void loadIconSwitch() {
		RequestParams requestParams = RequestParamsBuilder.defaultParams();
		String channel = DeviceInfo.getChannel();
		if (channel != null) {
			requestParams.put("channel", channel);
		}
		HttpDispatcher.request(false, "/mobile/iconLink", requestParams,
				IconSwitchEntity.class, new IconSwitchCallback(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.logDebug(ChannelFragment.class, "requestCode=" + requestCode + ",resultCode=" + resultCode);
		// Request code 10 is the one onClick uses for ChannelManagementActivity.
		if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
			if (null != data){
				// 之前选中的频道名称
				selectedChannelName = data.getStringExtra(CHANNEL_NAME_KEY);
			}
			// 获取缓存
			ChannelListEntity.ChannelData data2 = DeviceInfo.getCachedChannelData();
			// The stored list replaces the in-memory one only when present; otherwise the previous
			// in-memory data is rendered again.
			if (null != data2){
				cachedChannels = data2;
			}
			// 重新渲染
			renderChannels(cachedChannels);
		}
	}
	
	@Override
	public void onClick(View v) {
		// In limited mode every click on these buttons is ignored.
		if (DeviceInfo.isLimitedMode()) {
			return;
		}
		switch (v.getId()) {
		case R.id.img_event:
			Logger.logDebug(ChannelFragment.class, "---imgEvent----");
			Intent intent1 = new Intent(mActivity, SpecialActivity.class);
			intent1.putExtra("subjectId", eventSubjectId);
			intent1.putExtra("subjectName", eventSubjectName);
			startActivity(intent1);
			break;
		case R.id.img_focus:
			Intent intent2 = new Intent(mActivity, SpecialActivity.class);
			intent2.putExtra("subjectId", appSubjectId);
			intent2.putExtra("subjectName", appSubjectName);
			startActivity(intent2);
			break;
		case R.id.img_manage:
			Intent intent = new Intent(getActivity(), ChannelManagementActivity.class);
			// The same key is read back from the result in onActivityResult to reselect the
			// channel.
			intent.putExtra(CHANNEL_NAME_KEY, selectedChannelName);
			startActivityForResult(intent, 10);
			getActivity().overridePendingTransition(R.anim.alpha_enter, R.anim.push_top_to_bottom);
			break;
		default:
			break;
		}
	}
}
