/*
 * Callback contract for an ad component hosted in a player Activity: init receives the layout,
 * player and IAdPlayerListener, then the host forwards its lifecycle, back, configuration and
 * network-switch events.
 */
package com.rallerel.mglive.open.ad;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.cyvenor.live.ijkplayer.IjkVideoView;

public interface IAdListener {
	//广告相关的类初始化, 纪录下传递的具体对象
	void init(Activity context, int bizId, boolean isOpenAd, ViewGroup adLayout, IjkVideoView player, IAdPlayerListener adPlayerListener);
	//当Activity中onResume的时候
	void resume(Activity act);
	//当Activity中Pause的时候
	void pause(Activity act);
	//当Activity中back Pressed的时候
	void back(Activity act);
	//当Activity中configuration change的时候
	void onConfigurationChanged(Activity act, Configuration newConfig);
	//在Activity destory的时候
	void destory(Activity act);
	void adLost(int type, String msg);
	//当网络切换（wifi或者2g）过来时
	void onSwitchNetwork(Activity act);
}
