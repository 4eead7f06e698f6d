/*
 * Shows the home grid of channel modules and opens the matching channel screen when a tile is
 * tapped. onCreate binds the grid, loads the module list, and closes any leftover progress dialog.
 * It also adds a banner ad when the channel ad switch is on. The adapter and the click listener
 * both read mDataList by position, so a tap always maps to the tile shown. Pressing back on this
 * screen asks whether to exit instead of leaving.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.rallerel.imgo.adapter.GVAdapter4ChannelPage;
import com.rallerel.imgo.sys.Constants;
import com.rallerel.imgo.sys.ImgoApp;
import com.rallerel.imgo.util.JsonParse;
import com.rallerel.imgo.vo.Category;
import com.rallerel.imgo.vo.SearchFilter;
import com.manguo.statistic.www.DataStatisticsSDK;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ChannelPage extends BaseView {
	public static final String TAG = "ChannelPage";
	private GridView mGrid;
	/**
	 * Filled by getData. The click handler indexes it with the grid position, so it must be the
	 * same list handed to the adapter.
	 */
	private List<com.rallerel.imgo.vo.Module> mDataList;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.setDebugMode(false);
		setContentView(R.layout.channel_page);
		// bindControls must run before getData, because getData sets the adapter on mGrid.
		bindControls();
		getData();
		if(progressDialog!=null){
			if(progressDialog.isShowing()) progressDialog.dismiss();
			}
		//显示广告
	    if(Constants.adSwitchData.channelAd) {
	    	initMogoBannerAd();
	    }
	}
		
	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
		
	@Override
	public void bindControls() {
		mGrid = (GridView) findViewById(R.id.gv_channel_page);
		mGrid.setOnItemClickListener(new MyOnGridItemClickListener());
	}
	//获取数据
	public void getData() {
		// The in-memory list held by the application wins. The saved UIDATA copy is parsed only
		// when that list is null, and an absent key reaches the parser as an empty string.
		ImgoApp app = (ImgoApp)getApplicationContext();
		mDataList = app.getmList();
		if (mDataList == null) {
			// 内存中没有时从保存的UI数据中读取
			SharedPreferences name = getSharedPreferences("UIDATA", MODE_PRIVATE);
			String moduleList = name.getString("UI-KEY", "");
			mDataList  = JsonParse.toModuleList(moduleList);
		}
 		GVAdapter4ChannelPage adapter = new GVAdapter4ChannelPage(this, mDataList);
		mGrid.setAdapter(adapter);
	}
		
	/**
	 * 每个频道的每条内容的动作监听类
	 */

	private class MyOnGridItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * Dispatches on the module's source id, ignoring case. news, musicmv and fun open
		 * MusicTabActivity; movie and series open MovieTabActivity; cartoon opens
		 * CatoonTabActivity. moviemade and amgafx pass only the module name, and vippart opens
		 * VipTabActivity. Any other id does nothing. Each branch first records an analytics event
		 * and a visit entry stamped with the current time in milliseconds.
		 */
		@Override
		public void onItemClick(AdapterView<?> av, View v, int position, long id) {
			// A module whose source id is null throws here, before any branch is tried.
			final String id2 = mDataList.get(position).getModuleSourceId();
			Intent it = new Intent();
			if (id2.equalsIgnoreCase("news")) {
				MobclickAgent.onEvent(ChannelPage.this, "NewsPage");
				DataStatisticsSDK.getInstance().commitVisitRoad(Long.toString(System.currentTimeMillis()),"newes", 0, "新闻频道");				
		        it.putExtra("cat", mDataList.get(position).getModuleParam());
		        it.putExtra("mname", mDataList.get(position).getModuleName());
		        it.setClass(ChannelPage.this, MusicTabActivity.class);
		        startActivity(it);
			} else if (id2.equalsIgnoreCase("musicmv")) {
				MobclickAgent.onEvent(ChannelPage.this, "MusicPage");
				DataStatisticsSDK.getInstance().commitVisitRoad(Long.toString(System.currentTimeMillis()),"MusicPage", 0, "音乐频道");		
				it.putExtra("cat", mDataList.get(position).getModuleParam());
		        it.putExtra("mname", mDataList.get(position).getModuleName());
		        it.setClass(ChannelPage.this, MusicTabActivity.class);
		        startActivity(it);
			} else if (id2.equalsIgnoreCase("movie")) {
				MobclickAgent.onEvent(ChannelPage.this, "MoviePage");
				DataStatisticsSDK.getInstance().commitVisitRoad(Long.toString(System.currentTimeMillis()),"MoviePage", 0, "");		
				it.putExtra("cat", mDataList.get(position).getModuleParam());
		        it.putExtra("mname", mDataList.get(position).getModuleName());
		        it.setClass(ChannelPage.this, MovieTabActivity.class);
		        startActivity(it);
			} else if (id2.equalsIgnoreCase("series")) {
				MobclickAgent.onEvent(ChannelPage.this, "SeriesPage");
				DataStatisticsSDK.getInstance().commitVisitRoad(Long.toString(System.currentTimeMillis()),"SeriesPage", 0, "");		
				it.putExtra("cat", mDataList.get(position).getModuleParam());
		        it.putExtra("mname", mDataList.get(position).getModuleName());
		        it.setClass(ChannelPage.this, MovieTabActivity.class);
		        startActivity(it);
			} else if (id2.equalsIgnoreCase("cartoon")) {
				MobclickAgent.onEvent(ChannelPage.this, "CartoonPage");
				DataStatisticsSDK.getInstance().commitVisitRoad(Long.toString(System.currentTimeMillis()),"CartoonPage", 0, "");		
				it.putExtra("cat", mDataList.get(position).getModuleParam());
		        it.putExtra("mname", mDataList.get(position).getModuleName());
		        it.setClass(ChannelPage.this, CatoonTabActivity.class);
		        startActivity(it);
			} else if (id2.equalsIgnoreCase("moviemade")) {
				MobclickAgent.onEvent(ChannelPage.this, "ProducerPage");
				DataStatisticsSDK.getInstance().commitVisitRoad(Long.toString(System.currentTimeMillis()),"ProducerPage", 0, "");		
				it.putExtra("mname", mDataList.get(position).getModuleName());
		        it.setClass(ChannelPage.this, ProdActivity.class);
		        startActivity(it);
			} else if (id2.equalsIgnoreCase("amgafx")) {
				MobclickAgent.onEvent(ChannelPage.this, "SharePage");
				DataStatisticsSDK.getInstance().commitVisitRoad(Long.toString(System.currentTimeMillis()),"MODULE_SHARE", 0, "");		
				it.putExtra("mname", mDataList.get(position).getModuleName());
		        it.setClass(ChannelPage.this, HappyShareActivity.class);
		        startActivity(it);
			} else if (id2.equalsIgnoreCase("fun")) {
				MobclickAgent.onEvent(ChannelPage.this, "EntertainmentPage");
				DataStatisticsSDK.getInstance().commitVisitRoad(Long.toString(System.currentTimeMillis()),"EntertainmentPage", 0, "");		
				it.putExtra("cat", mDataList.get(position).getModuleParam());
		        it.putExtra("mname", mDataList.get(position).getModuleName());
		        it.setClass(ChannelPage.this, MusicTabActivity.class);
		        startActivity(it);
			} else if (id2.equalsIgnoreCase("vippart")) {
				// Two cases throw here: a non-numeric pid, or a matching category with no filters.
				// The catch swallows the exception, so no screen is opened.
				try {
					MobclickAgent.onEvent(ChannelPage.this, "VipPage");
					DataStatisticsSDK.getInstance().commitVisitRoad(Long.toString(System.currentTimeMillis()),"VipPage", 0, "");
	                // Finds the first category whose first-level id equals the module parameter
	                // and takes its first filter's value. For example, pid "5" matches the
	                // category with id 5 and sends that filter's value. With no match,
	                // filterString stays empty but the VIP screen still opens.
	                String pid = mDataList.get(position).getModuleParam();
					String filterString = "";
					List<Category> list = app.getCtList();
					for(int at =0;at<list.size();at++){
					  Category cat = list.get(at);
					  if(cat.getFstlvlId() == Integer.valueOf(pid)){
						  filterString = ((SearchFilter) cat.getFilter().get(0)).getFilterValue();
						  break;
					  }
					}
					it.putExtra("cat", pid);
					it.putExtra("mname", mDataList.get(position).getModuleName());
					it.putExtra("filterString", filterString);
					it.setClass(ChannelPage.this, VipTabActivity.class);
					startActivity(it);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}
	
	/**
	 * Consumes the first back press to show the exit dialog. Repeats from a held key, where
	 * getRepeatCount() is above zero, go to the default handling, as do all other keys.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean hand = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 退出
			showExitDialog();
			hand = true;
		} else {
			hand = super.onKeyDown(keyCode, event);
		}
		return hand;
	}
	
}
