/*
 * Builds the home screen: a grid of content modules, a side list of personal and campaign entries,
 * and a flipper of notices fetched from the server. onCreate fills the grid from the application's
 * module list, or from JSON cached in shared preferences when that list is null. It then builds
 * the side list from the application's activity infos, starts a background notice download and may
 * show an update dialog. Grid clicks route on each module's source id, list clicks on position
 * relative to the number of campaign rows, and notice clicks on the notice type. mDataList is
 * shared by the download task, the flipper builder and the notice click listener.
 */
package com.rallerel.imgo.activity;

import com.cyvenor.ui.browser.WebActivity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.rallerel.imgo.beans.ActivityInformation;
import com.rallerel.imgo.beans.Notice;
import com.rallerel.imgo.player.PlayUtil;
import com.rallerel.imgo.sys.Constants;
import com.rallerel.imgo.sys.ImgoApp;
import com.rallerel.imgo.util.AppUpdate;
import com.rallerel.imgo.util.HttpConnectionCallback;
import com.rallerel.imgo.util.HttpConnectionUtil;
import com.rallerel.imgo.util.JsonParse;
import com.rallerel.imgo.vo.AppVersion;
import com.rallerel.imgo.vo.Module;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evlaro.widget.Panel;

/**
 * 首页
 */
public class HomeActivity extends BaseView implements Panel.OnPanelListener {
	private static final String TAG = "HomeActivity";
	private ArrayList<ActivityInformation> mInfoList;
	private Panel bottomPanel;
	private Panel topPanel;
	private GridView gridview;
	private ListView listView;
	/**
	 * Notices from the last download; a flipper child's view id is its index in this list, so
	 * MyTextClick relies on the list staying as it was when generateTextView ran.
	 */
	private ArrayList<Notice> mDataList;
	private ViewFlipper mFlipper;
	private List<ActivityInformation> activityInfos;
	List<Module> mlist;
	private Button searchIV;
	/**
	 * Number of campaign rows placed after the two fixed side-list rows; stays 0 when the
	 * application holds no activity infos, which puts the last three rows at positions 2 to 4.
	 */
	private int activitySize = 0;
	View.OnClickListener searchClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(HomeActivity.this, SearchTabActivity.class);
			startActivity(intent);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		// progressDialog comes from the base class; grid and list are built synchronously here,
		// and the notice download later updates the flipper without any dialog.
		progressDialog.dismiss();
		// initControl must come before the notice task is started, because generateTextView adds
		// children to mFlipper, which is only assigned there.
		initControl();
		initTuodong();
		(new GetNoticeDataTask()).execute("HomeActivity");
		versionPrompt();
	}

	@Override
	public void onPanelClosed(Panel panel) {
		String panelName = getResources().getResourceEntryName(panel.getId());
		Log.d("TestPanels", "Panel [" + panelName + "] closed");
	}

	@Override
	public void onPanelOpened(Panel panel) {
		String panelName = getResources().getResourceEntryName(panel.getId());
		Log.d("TestPanels", "Panel [" + panelName + "] opened");
	}

	private void initControl() {
		mFlipper = (ViewFlipper) this.findViewById(R.id.hormtext);
		// Each notice slides up into view and the previous one slides out; with an interval of
		// 4000 ms each notice stays for four seconds.
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_up_out));
		mFlipper.setFlipInterval(4000);
		searchIV = (Button) findViewById(R.id.iv_search);
		searchIV.setOnClickListener(searchClick);
		// moduleItems backs both the adapter and the click listener below, so a grid position
		// indexes the same row map in both.
		moduleItems = getData();
		// 第五步：配置GridView
		SimpleAdapter adapter = new SimpleAdapter(this, moduleItems, R.layout.home_gridviewitem, new String[] { "ItemImage", "ItemText" },
				new int[] { R.id.ItemImage, R.id.ItemText });
		gridview = (GridView) this.findViewById(R.id.gridView1);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Builds the window title from two string resources around the zero-based position
				// of the tapped cell.
				setTitle(HomeActivity.this.getString(R.string.dialog_click_the) + position + HomeActivity.this.getString(R.string.dialog_click_which));
				// The adapter binds only ItemImage and ItemText, so the Module stored under the
				// "module" key is carried along unseen for this lookup.
				Module module = (Module) moduleItems.get(position).get("module");
				String msid = module.getModuleSourceId();
				// Every branch passes the module's param as "cat" and its name as "mname"; fun,
				// news and musicmv open the same screen, movie and series share another, and a
				// source id with no branch opens nothing.
				if (msid.equals("live")) {
					Intent intent = new Intent(HomeActivity.this, Live_Tab_Activity.class);
					intent.putExtra("cat", module.getModuleParam());
					intent.putExtra("mname", module.getModuleName());
					startActivity(intent);
				} else if (msid.equals("fun")) {
					Intent intent = new Intent(HomeActivity.this, MusicTabActivity.class);
					intent.putExtra("cat", module.getModuleParam());
					intent.putExtra("mname", module.getModuleName());
					startActivity(intent);
				} else if (msid.equals("news")) {
					Intent intent = new Intent(HomeActivity.this, MusicTabActivity.class);
					intent.putExtra("cat", module.getModuleParam());
					intent.putExtra("mname", module.getModuleName());
					startActivity(intent);
				} else if (msid.equals("musicmv")) {
					Intent intent = new Intent(HomeActivity.this, MusicTabActivity.class);
					intent.putExtra("cat", module.getModuleParam());
					intent.putExtra("mname", module.getModuleName());
					startActivity(intent);
				} else if (msid.equals("movie")) {
					Intent intent = new Intent(HomeActivity.this, MovieTabActivity.class);
					intent.putExtra("cat", module.getModuleParam());
					intent.putExtra("mname", module.getModuleName());
					startActivity(intent);
				} else if (msid.equals("series")) {
					Intent intent = new Intent(HomeActivity.this, MovieTabActivity.class);
					intent.putExtra("cat", module.getModuleParam());
					intent.putExtra("mname", module.getModuleName());
					startActivity(intent);
				} else if (msid.equals("todayCommend")) {
					Intent intent = new Intent(HomeActivity.this, ComtActivity.class);
					intent.putExtra("cat", module.getModuleParam());
					intent.putExtra("mname", module.getModuleName());
					startActivity(intent);
				} else if (msid.equals("cartoon")) {
					Intent intent = new Intent(HomeActivity.this, CatoonTabActivity.class);
					intent.putExtra("cat", module.getModuleParam());
					intent.putExtra("mname", module.getModuleName());
					startActivity(intent);
				} else if (msid.equals("moviemade")) {
					Intent intent = new Intent(HomeActivity.this, ProdActivity.class);
					intent.putExtra("cat", module.getModuleParam());
					intent.putExtra("mname", module.getModuleName());
					startActivity(intent);
				} else if (msid.equals("test")) {

				}
			}
		});
	}

	/**
	 * Turns each Module into an adapter row holding a drawable id under ItemImage, the module name
	 * under ItemText and the Module itself under module; the result has one row per module, in
	 * list order.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		Map<String, Object> item;
		ImgoApp app = (ImgoApp) getApplicationContext();
		List<Module> mlist = app.getmList();
		// When the application holds no module list, the JSON saved under UI-KEY in the private
		// UIDATA preferences is parsed instead; with nothing saved, the empty-string default is
		// what reaches JsonParse.
		if (mlist == null) {
			SharedPreferences settings = getSharedPreferences("UIDATA", Context.MODE_PRIVATE);
			String uidata = settings.getString("UI-KEY", "");
			mlist = JsonParse.toModuleList(uidata);
		}

		for (int i = 0; i < mlist.size(); i++) {
			Module tempMoudle = mlist.get(i);
			String msid = tempMoudle.getModuleSourceId();
			item = new HashMap<String, Object>();
			// Picks the cell icon by source id: musicmv uses the music icon, moviemade the product
			// icon, and todayCommend as well as any unrecognized id the comm icon, so every module
			// still gets an icon.
			if (msid.equals("live")) {
				item.put("ItemImage", R.drawable.live);
			} else if (msid.equals("fun")) {
				item.put("ItemImage", R.drawable.fun);
			} else if (msid.equals("news")) {
				item.put("ItemImage", R.drawable.news);
			} else if (msid.equals("musicmv")) {
				item.put("ItemImage", R.drawable.music);
			} else if (msid.equals("movie")) {
				item.put("ItemImage", R.drawable.movie);
			} else if (msid.equals("series")) {
				item.put("ItemImage", R.drawable.series);
			} else if (msid.equals("cartoon")) {
				item.put("ItemImage", R.drawable.cartoon);
			} else if (msid.equals("moviemade")) {
				item.put("ItemImage", R.drawable.product);
			} else if (msid.equals("todayCommend")) {
				item.put("ItemImage", R.drawable.comm);
			} else {
				item.put("ItemImage", R.drawable.comm);
			}
			item.put("ItemText", tempMoudle.getModuleName());
			// Stored so the grid click listener can read the source id, param and name without
			// looking the module up again.
			item.put("module", tempMoudle);
			items.add(item);
		}
		return items;
	}

	/**
	 * Builds the side list in a fixed order: favorites, feedback, one row per campaign, then
	 * social, settings and about, all with the bookmark icon. The click handler below maps
	 * positions using this exact order, so inserting or moving a row means changing both.
	 */
	private void initTuodong() {
		ImgoApp app = (ImgoApp) getApplicationContext();
		// 第一步：定义数据内容
		listView = (ListView) findViewById(R.id.ListView02);
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		// 添加列表项
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("s_setitem", getString(R.string.common_my_favorite));
		map.put("s_ct", " ");
		map.put("s_icon", R.drawable.bookmark);
		listItem.add(map);
		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("s_setitem", getString(R.string.common_suggestion_feedback));
		map2.put("s_ct", "");
		map2.put("s_icon", R.drawable.bookmark);
		listItem.add(map2);
		// Kept in a field because the click handler reads a campaign's id by index after this
		// method returns.
		activityInfos = app.getActivityInfos();
		if (activityInfos != null) {
			activitySize = activityInfos.size();
			for (int i = 0; i < activitySize; i++) {
				HashMap<String, Object> mapAct = new HashMap<String, Object>();
				mapAct.put("s_setitem", activityInfos.get(i).getActivityName());
				mapAct.put("s_ct", "");
				mapAct.put("s_icon", R.drawable.bookmark);
				listItem.add(mapAct);
			}
		}
		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("s_setitem", getString(R.string.common_twitter));
		map4.put("s_ct", " ");
		map4.put("s_icon", R.drawable.bookmark);
		listItem.add(map4);
		HashMap<String, Object> map5 = new HashMap<String, Object>();
		map5.put("s_setitem", getString(R.string.common_settings));
		map5.put("s_ct", " ");
		map5.put("s_icon", R.drawable.bookmark);
		listItem.add(map5);
		HashMap<String, Object> map6 = new HashMap<String, Object>();
		map6.put("s_setitem", getString(R.string.common_about_us));
		map6.put("s_ct", " ");
		map6.put("s_icon", R.drawable.bookmark);
		listItem.add(map6);
		// 第二步：定义listItemAdapter对象
		SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem, R.layout.setting_listitem, new String[] { "s_setitem", "s_ct", "s_icon" },
				new int[] { R.id.s_setitem, R.id.s_ct, R.id.s_icon });
		listView.setAdapter(listItemAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// Worked example with three campaigns (activitySize 3): 0 favorites, 1 feedback, 2
				// to 4 campaigns at indexes 0 to 2, 5 social, 6 settings, 7 about.
				if (pos == 0) {
					Intent intent = new Intent(HomeActivity.this, HobbyActivity.class);
					startActivityForResult(intent, 0);
				} else if (pos == 1) {
					Intent intent = new Intent(HomeActivity.this, ImgoActivityActivity.class);
					// Feedback reuses the campaign screen with a fixed activityId of 3.
					intent.putExtra("activityId", 3);
					startActivityForResult(intent, 0);
				} else if (pos > 1 && pos < activitySize + 2) {
					// Subtracting the two fixed rows ahead of the campaigns gives the index into
					// activityInfos.
					int index = pos - 2;
					Intent intent = new Intent(HomeActivity.this, ImgoActivityActivity.class);
					int id2 = activityInfos.get(index).getActivityId();
					Log.d("print id ", "id=" + id2);
					intent.putExtra("activityId", id2);
					startActivityForResult(intent, 0);
				} else if (pos == activitySize + 2) {
					Intent intent = new Intent(HomeActivity.this, WeiboManagerActivity.class);
					startActivityForResult(intent, 0);
				} else if (pos == activitySize + 3) {
					Intent intent = new Intent(HomeActivity.this, SettingActivity.class);
					startActivityForResult(intent, 0);
				} else if (pos == activitySize + 4) {
					Intent intent = new Intent(HomeActivity.this, AboutActivity.class);
					startActivityForResult(intent, 0);
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Only the first Back event, not the auto-repeats from holding the key, opens the exit
		// dialog; returning true consumes it, so the default handling does not finish the
		// activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			showExitDialog();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void showExitDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(R.string.imgo_tv));
		dialog.setMessage(getString(R.string.dialog_sure_quit));
		dialog.setPositiveButton(getString(R.string.common_btn_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				try {
					// app is inherited from the base class; if exit throws, the process is ended
					// with System.exit(0) instead.
					app.exit();
				} catch (Exception e) {
					System.exit(0);
				}
			}
		});
		dialog.setNegativeButton(getString(R.string.common_btn_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Prompts at most once per AppVersion object: the shown flag is set before the dialog opens,
	 * and only a version whose level equals Constants.VER_LEVEL_DIFF prompts at all.
	 */
	public void versionPrompt() {
		AppVersion av = app.getAv();
		if (av != null && !av.isHavShow()) {// 判断版本是否有更新
			if (av.getLevel().equals(Constants.VER_LEVEL_DIFF)) {
				av.setHavShow(true);
				AppUpdate.showUpdateDialog(this, av);
			}
		}
	}

	/**
	 * Fetches notices off the main thread with a blocking POST. Any exception leaves the result
	 * null, so onPostExecute skips generateTextView and the flipper never starts.
	 */
	class GetNoticeDataTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {
			List<Notice> infos = null;
			try {
				String url = "http://m.imgo.tv/json/phone/GetNewNotice.aspx?ClientName=Android";
				HttpConnectionUtil util = new HttpConnectionUtil(HomeActivity.this);
				PackageNoticeData call = new PackageNoticeData();
				// The result comes back through the callback: PackageNoticeData.execute parses the
				// response into its infos, which are read right after this blocking call returns.
				util.syncConnect(url, HttpConnectionUtil.HttpMethod.POST, call);
				infos = call.getInfos();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return infos;
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				// The cast requires parse2Notice to hand back an ArrayList; any other List type
				// would throw ClassCastException here, on the main thread.
				mDataList = (ArrayList<Notice>) result;
				generateTextView();
			}
		}
	}

	/**
	 * Collects the parsed notices for the task; a null response leaves infos null, which the task
	 * reports as no notices.
	 */
	class PackageNoticeData implements HttpConnectionCallback {
		List<Notice> infos;

		@Override
		public void execute(String response) {
			if (response != null) {
				infos = JsonParse.parse2Notice(response);
			}
		}

		public List<Notice> getInfos() {
			return infos;
		}

		public void setInfos(List<Notice> infos) {
			this.infos = infos;
		}
	}

	/**
	 * Adds one single-line orange TextView per notice to the flipper, after any children it
	 * already holds. The loop index becomes the view id so MyTextClick can find the notice with
	 * v.getId(). Flipping starts even when no view was added.
	 */
	public void generateTextView() {
		Notice notice;
		TextView txtView;
		MyTextClick listener = new MyTextClick();
		if (mDataList != null && mDataList.size() > 0) {
			for (int i = 0; i < mDataList.size(); i++) {
				notice = mDataList.get(i);
				txtView = new TextView(HomeActivity.this);
				txtView.setId(i);
				txtView.setClickable(true);
				txtView.setOnClickListener(listener);
				txtView.setText(notice.getNoticeName());
				txtView.setTextColor(getResources().getColor(R.color.orange));
				txtView.setTextSize(16);
				txtView.setSingleLine();
				mFlipper.addView(txtView);
			}
		}
		mFlipper.startFlipping();
	}

	/**
	 * Routes a tapped notice by its type: 1 campaign, 2 live channel, 3 special, 4 series or clip
	 * detail, 5 direct playback, 7 web page; any other type does nothing.
	 */
	class MyTextClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Notice notice = mDataList.get(v.getId());
			switch (notice.getNoticTypeInt()) {
			case 1:
				// 活动
				Intent intent = new Intent(HomeActivity.this, ImgoActivityActivity.class);

				intent.putExtra("activityId", notice.getParams().activityId);
				startActivityForResult(intent, 0);
				break;
			case 2:
				// 直播
				intent = new Intent(HomeActivity.this, LiveDetailActivity.class);
				intent.putExtra("id", notice.getParams().getChannelId());
				startActivity(intent);
				break;
			case 3:
				// 专辑
				intent = new Intent(HomeActivity.this, SpecialActivity.class);
				intent.putExtra("subjectId", notice.getParams().getSpecialId());
				startActivity(intent);
				break;
			case 4:
				// 剧或片花
				int fstId = notice.getParams().getFstlvlId();
				// First-level ids 16 and 17 open PartDetailActivity and all others open
				// SeriesDetailActivity; both receive FstlvlId and TypeId.
				if (fstId == 16 || fstId == 17) {
					intent = new Intent(HomeActivity.this, PartDetailActivity.class);
				} else {
					intent = new Intent(HomeActivity.this, SeriesDetailActivity.class);
				}
				intent.putExtra("FstlvlId", fstId);
				intent.putExtra("TypeId", notice.getParams().typeId);
				startActivity(intent);
				break;
			case 5:
				// 直接播放视频
				String playurl = notice.getParams().getPlayUrl();
				String picurl = "";
				String cont = notice.getParams().getName();
				// An absolute http or https URL is played as "vodok"; anything else is taken as a
				// path relative to the server's phone JSON base, prefixed with it and played as
				// "vod".
				if (playurl.trim().startsWith("http://") || playurl.trim().startsWith("https://")) {
					PlayUtil.playVideo(playurl, HomeActivity.this, "vodok", picurl, cont);
				} else {
					playurl = "http://m.imgo.tv/json/phone/" + playurl;
					PlayUtil.playVideo(playurl, HomeActivity.this, "vod", picurl, cont);
				}
				break;
			case 7:
				// 打开网页
				playurl = notice.getParams().getPlayUrl();
				if (playurl.startsWith("http://")) {
					Intent localIntent = new Intent(HomeActivity.this, WebActivity.class);
					localIntent.putExtra("url", playurl);
					startActivity(localIntent);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Rows built by getData, shared by the grid adapter and its click listener.
	 */
	private List<Map<String, Object>> moduleItems;

}
