/*
 * Shows one category of videos as two switchable lists, one fed by the "new" query and one by the
 * "popu" query, with paging, a filter bar, favourite bookkeeping and an ad strip. Each list has
 * its own TabControl, which builds the request URLs and keeps the videos of every page fetched so
 * far. The adapter-backed lists vNewList and vPopuList are rebuilt from that store. All requests
 * share one response handler, and currentType, set just before each request, tells the handler
 * which tab to update. Tab clicks, scrolling to the end of a list, the filter close button and
 * searchVideo all lead to that same request path.
 */
package com.rallerel.imgo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmelia.mocast.NorviViaAd;
import com.calmelia.mocast.NorviViaAdListener;
import com.calmelia.mocast.NorviViaAdView;
import com.calmelia.mocast.NorviViaEventCode;
import com.rallerel.imgo.adapter.FilterInterface;
import com.rallerel.imgo.adapter.ZyylVideoAdapter;
import com.rallerel.imgo.dao.HobbyDao;
import com.rallerel.imgo.player.PlayUtil;
import com.rallerel.imgo.sys.ImgoApp;
import com.rallerel.imgo.util.JsonParse;
import com.rallerel.imgo.util.MgqDataHandler;
import com.rallerel.imgo.util.MgqRestClient;
import com.rallerel.imgo.vo.PartDetail;
import com.rallerel.imgo.vo.TabControl;
import com.rallerel.imgo.vo.Video;
import com.rallerel.imgo.vo.VideoPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 综艺，娱乐，电影等视频的选集入口界面（新上映、最热两个列表）
 */
public class VideoActivity extends BaseActivity implements FilterInterface
{
	private static final String TAG = "VideoActivity";
	private ListView listNew;
	private ListView listPopu;
	LinearLayout loadingLayout;
	private TextView newTab;
	private TextView popTab;

	ImgoApp app;

	/**
	 * Backing lists handed to the two adapters in initListview. After that they are only cleared
	 * and refilled, never reassigned, so the adapters keep seeing the current data.
	 */
	private List<Video> vNewList;
	private List<Video> vPopuList;
	private ZyylVideoAdapter adapterNew;
	private ZyylVideoAdapter adapterPopu;

	/**
	 * Per-tab paging and query state. Its getVl list holds the videos from every page loaded so
	 * far, and the visible lists are copied from it.
	 */
	TabControl newTC;
	TabControl popTC;
	private int FstlvlId = 0;
	private Button btv1;

	/**
	 * Tab currently on screen, set by the tab click handlers.
	 */
	String currFlag = "new";
	int currPage = 1;
	int pageCount = 1;
	String myUrl = "";
	/**
	 * Names the tab the next response belongs to. The shared handler reads it when a response
	 * arrives, so it must be set before each request is sent.
	 */
	private String currentType;
	private VideoPage vpPop;
	private VideoPage vpNew;
	private VideoPage vpFilter;

    private LinearLayout filterLayout;
    private TextView filterTxt;
    private TextView filterClose;
	/**
	 * Raw filter text from searchVideo, parsed only by showFilterBar.
	 */
	String filterStr = "";
    boolean filterIsChange = false;
    private HobbyDao hdao;

    private NorviViaAdView adView;
    RelativeLayout llAdView;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zyyl_video);
		newTab = (TextView) findViewById(R.id.tv_new);
		popTab = (TextView) findViewById(R.id.tv_pop);
		llAdView = (RelativeLayout) findViewById(R.id.llAdView);

		newTab.setOnClickListener(newTabClick);
		popTab.setOnClickListener(popTabClick);
		newTab.setSelected(true);
		
		filterLayout = (LinearLayout) findViewById(R.id.filter_bar);
		filterTxt = (TextView) findViewById(R.id.tv_filter_txt);
		filterClose = (TextView) findViewById(R.id.tv_filter_close);

		// Category id from the starting intent, 16 when the extra is absent; both tabs query with
		// it.
		FstlvlId = this.getIntent().getIntExtra("FstlvlId", 16);

		newTC = new TabControl(FstlvlId);
		newTC.setFlag("new");
		popTC = new TabControl(FstlvlId);
		popTC.setFlag("popu");

		listNew = (ListView) findViewById(R.id.lv_new);
		listPopu = (ListView) findViewById(R.id.lv_popu);
		// initListview creates the lists and adapters that the response handler fills, so it runs
		// before the first request.
		initListview();
		addNewListviewListener();
		addPopuListviewListener();

		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		// The first request fills the new tab, which is the selected one at start.
		currentType = currFlag;
		MgqRestClient.get(newTC.getQueryUrl(), null, getVideoDataHandler,
				VideoActivity.this);
		filterClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the filter resets both tabs to page 1 of 1. It then reuses the new-tab
				// click, which either refetches or redraws from the cached pages, depending on
				// that TabControl's state.
				hideFilterBar();
				newTC.setFilterStr("");
				newTC.setPageSize(1);
				newTC.setCurPage(1);
				
				popTC.setFilterStr("");
				popTC.setPageSize(1);
				popTC.setCurPage(1);
				
				newTabClick.onClick(newTab);
			}
		});
		
		//广告
		adView = new NorviViaAdView(this);
		adView.setIconId(new int[] { R.drawable.norvivia_icon0,
				R.drawable.norvivia_icon1, R.drawable.norvivia_icon2,
				R.drawable.norvivia_icon3, R.drawable.norvivia_icon4,
				R.drawable.norvivia_icon5, R.drawable.norvivia_icon6,
				R.drawable.norvivia_icon7 });
		adView.setTestMode(false);
		adView.setRefresh(true);
		adView.setNorviViaAdListener(new NorviViaAdListener() {
			@Override
			public void onEvent(NorviViaAd adView, NorviViaEventCode code) {
			}
		});
		
		// Close button pinned to the right edge, vertically centred and 10 px in from the edge.
		// Tapping it hides the whole ad container for this screen.
		ImageView closeBtn = new ImageView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(0, 0, 10, 0);
		closeBtn.setBackgroundResource(R.drawable.x2);
		closeBtn.setClickable(true);
		closeBtn.setLayoutParams(params);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				llAdView.setVisibility(View.GONE);
			}
		});
		
		//请求广告
		adView.downloadAd();
		// The ad view is added before the close button, so the button is drawn on top of it.
		llAdView.addView(adView);
		llAdView.addView(closeBtn);
	}

	@Override
	public void onDestroy() {
		//关闭广告
		adView.destroy();
		super.onDestroy();
	}
	private void addNewListviewListener()
	{
		listNew.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// 底部加载视图不对应任何视频
				if (position >= vNewList.size()) {
					return;
				}
				// The play address is a fixed base plus the item's relative play path. The title
				// falls back to the second-level description when the item has no name.
				String playurl = "http://m.tvportal.example/json/phone/"
						+ vNewList.get(position).getPlayUrl();
				String picurl = vNewList.get(position).getPic();
				String cont = vNewList.get(position).getVname();
				if(cont==null){
					cont = vNewList.get(position).getSndlvlDesc();
				}
				PlayUtil.playVideo(playurl, VideoActivity.this, "vod",picurl,cont);
			}
		});

		// Footer with a spinner and loading text, shown below the last row while more pages may
		// follow.
		LinearLayout loadingLayout = new LinearLayout(this);
		LinearLayout.LayoutParams FFlayoutParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayout layout = new LinearLayout(VideoActivity.this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		ProgressBar progressBar = new ProgressBar(VideoActivity.this);
		progressBar.setPadding(0, 0, 15, 0);
		layout.addView(progressBar, mLayoutParams);
		TextView textView = new TextView(VideoActivity.this);
		textView.setText(getString(R.string.common_loading));
		textView.setGravity(Gravity.CENTER_VERTICAL);

		layout.addView(textView, FFlayoutParams);
		loadingLayout.addView(layout, mLayoutParams);
		loadingLayout.setGravity(Gravity.CENTER);

		loadingLayout.setGravity(Gravity.CENTER);
		listNew.addFooterView(loadingLayout);

		listNew.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			private int lastItem = 0;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount)
			{
				// Index of the last row on screen, counting the footer.
				lastItem = firstVisibleItem + visibleItemCount - 1;

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// 滚动到底部且还有下一页时加载下一页
				if (lastItem >= (adapterNew.getCount() - 2)
						&& scrollState == 0)
				{

					// Example: with an adapter count of 20 and rows 12 to 19 visible, lastItem is
					// 19, which meets 20 - 2 = 18 once scrolling stops (state 0 is idle). A
					// request follows only while another page exists: at page 2 of 3 it loads page
					// 3, and at page 3 of 3 it sends nothing.
					if ((newTC.getCurPage() + 1) <= newTC.getPageSize())
					{

						// Set here so the response is appended to the new tab even if the other
						// tab was requested last.
						currentType = "new";
						 MgqRestClient.get(newTC.getNextPageUrl(), null,
						 getVideoDataHandler, VideoActivity.this);
					}
				}
			}
		});
	}

	/**
	 * Single handler for every list request. It parses the page, stores the page counters in the
	 * matching TabControl, appends the page's videos to that tab's accumulated store and rebuilds
	 * the visible list from it.
	 */
	private MgqDataHandler getVideoDataHandler = new MgqDataHandler(this, true, false)
	{
		@Override
		public void onSuccess(String response)
		{
			super.onSuccess(response);
			try {
				VideoPage mvp = JsonParse.toVideoPage(response);
				// A response that parses to null shows a retry dialog and leaves both lists
				// unchanged.
				if (mvp == null) {
					VideoActivity.this.showDialog(VideoActivity.this.getString(R.string.common_remind),VideoActivity.this.getString(R.string.error_neterror_retry));
					return;
				}
				
				if (currentType.equals("popu")) {

					vpPop = mvp;
					popTC.setCurPage(vpPop.getPage().getCurPage());
					popTC.setPageSize(vpPop.getPage().getPageCount());
					// The cast requires getvList to return an ArrayList. Any other list type
					// throws and is caught below before any video is added.
					ArrayList<Video> temp = (ArrayList<Video>) vpPop.getvList();
					ArrayList<Video> t1 = (ArrayList<Video>) temp.clone();
					for (int i = 0; i < t1.size(); i++) {
						popTC.getVl().add(t1.get(i));
					}
					// The visible list is cleared and refilled from the accumulated store rather
					// than appended to, so it matches every page loaded for this tab.
					vPopuList.clear();
					for (int i = 0; i < popTC.getVl().size(); i++) {
						vPopuList.add(popTC.getVl().get(i));
					}
					adapterPopu.notifyDataSetChanged();
					
					// An empty list after the merge means no page so far has returned any video.
					if (vPopuList.size() == 0) {
						VideoActivity.this.showToast(VideoActivity.this.getString(R.string.no_more_result));
					}
				} else if (currentType.equals("new")) {
					vpNew = mvp;
					newTC.setCurPage(vpNew.getPage().getCurPage());
					newTC.setPageSize(vpNew.getPage().getPageCount());
					ArrayList<Video> temp = (ArrayList<Video>) vpNew.getvList();
					ArrayList<Video> t1 = (ArrayList<Video>) temp.clone();
					for (int i = 0; i < t1.size(); i++) {
						newTC.getVl().add(t1.get(i));
					}
					vNewList.clear();
					for (int i = 0; i < newTC.getVl().size(); i++) {
						vNewList.add(newTC.getVl().get(i));
					}

					adapterNew.notifyDataSetChanged();
					if (vNewList.size() == 0) {
						VideoActivity.this.showToast(VideoActivity.this.getString(R.string.no_more_result));
					}
				}

			} catch (Exception e) {
				// Any failure while applying the page is only logged; the lists keep whatever was
				// added before it.
				e.printStackTrace();
			}
		}

		
	};

	View.OnClickListener newTabClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			newTab.setSelected(true);
			newTab.setTextColor(Color.parseColor("#F18628"));
			popTab.setSelected(false);
			popTab.setTextColor(Color.WHITE);

			currFlag = "new";

			listNew.setVisibility(View.VISIBLE);
			listPopu.setVisibility(View.GONE);

			// A fresh query is sent only on first display or after the TabControl reports a
			// change. Otherwise the visible list is rebuilt from pages already loaded, with no
			// network call.
			if (newTC.isFirst() || newTC.isChanged())
			{
				currentType = "new";
				MgqRestClient.get(newTC.getQueryUrl(), null, getVideoDataHandler,
						VideoActivity.this);
			} else
			{
				vNewList.clear();
				for (int i = 0; i < newTC.getVl().size(); i++)
				{
					vNewList.add(newTC.getVl().get(i));
				}
				adapterNew.notifyDataSetChanged();
			}
		}
	};

	View.OnClickListener popTabClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			currFlag = "popu";
			newTab.setSelected(false);
			newTab.setTextColor(Color.WHITE);
			popTab.setSelected(true);
			popTab.setTextColor(Color.parseColor("#F18628"));

			listNew.setVisibility(View.GONE);
			listPopu.setVisibility(View.VISIBLE);
			// Same rule as the new tab: fetch on first display or change, else redraw from the
			// cached pages.
			if (popTC.isFirst() || popTC.isChanged())
			{
				currentType = "popu";
				MgqRestClient.get(popTC.getQueryUrl(), null, getVideoDataHandler,
						VideoActivity.this);
			} else
			{
				vPopuList.clear();
				for (int i = 0; i < popTC.getVl().size(); i++)
				{
					vPopuList.add(popTC.getVl().get(i));
				}
				adapterPopu.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onPause()
	{
		super.onPause();
	}

	/* 初始化两个ListView的adapter */
	private void initListview()
	{
		vNewList = new ArrayList<Video>();
		vPopuList = new ArrayList<Video>();
		adapterNew = new ZyylVideoAdapter(VideoActivity.this, vNewList, swidth,
				sheight, densityDpi, density);

		listNew.setAdapter(adapterNew);
		adapterPopu = new ZyylVideoAdapter(VideoActivity.this, vPopuList,
				swidth, sheight, densityDpi, density);
		listPopu.setAdapter(adapterPopu);

        // The favourites store is created here, so addPartHobby, removePartHobby and isPartHobby
        // need initListview to have run.
        hdao = new HobbyDao(this);
	}

	private void addPopuListviewListener()
	{
		listPopu.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// 底部加载视图不对应任何视频
				if (position >= vPopuList.size()) {
					return;
				}
				String playurl = "http://m.tvportal.example/json/phone/"
						+ vPopuList.get(position).getPlayUrl();
				String picurl = vPopuList.get(position).getPic();
				String cont = vPopuList.get(position).getVname();
				if(cont==null){
					cont = vPopuList.get(position).getSndlvlDesc();
				}
				
				PlayUtil.playVideo(playurl, VideoActivity.this, "vod",picurl,cont);
			}
		});

		LinearLayout loadingLayout = new LinearLayout(this);
		LinearLayout.LayoutParams FFlayoutParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayout layout = new LinearLayout(VideoActivity.this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		ProgressBar progressBar = new ProgressBar(VideoActivity.this);
		progressBar.setPadding(0, 0, 15, 0);
		layout.addView(progressBar, mLayoutParams);
		TextView textView = new TextView(VideoActivity.this);
		textView.setText(getString(R.string.common_loading));
		textView.setGravity(Gravity.CENTER_VERTICAL);

		layout.addView(textView, FFlayoutParams);
		loadingLayout.addView(layout, mLayoutParams);
		loadingLayout.setGravity(Gravity.CENTER);

		loadingLayout.setGravity(Gravity.CENTER);
		listPopu.addFooterView(loadingLayout);

		listPopu.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			private int lastItem = 0;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount)
			{
				lastItem = firstVisibleItem + visibleItemCount - 1;

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Same end-of-list rule as the new list, checked against the popular adapter and
				// popTC.
				if (lastItem >= (adapterPopu.getCount() - 2)
						&& scrollState == 0)
				{

					if ((popTC.getCurPage() + 1) <= popTC.getPageSize())
					{
						currentType = "popu";
						MgqRestClient.get(popTC.getNextPageUrl(), null,
								getVideoDataHandler, VideoActivity.this);
					}
				}
			}
		});
	}

	/**
	 * filterStr is a set of "|"-separated entries, each in the form "key#label". Only the labels
	 * are shown. An entry without "#" throws ArrayIndexOutOfBoundsException. The bar is shown
	 * after the text is set.
	 */
	private void showFilterBar() {
		String showStr = "";
		String [] filters = filterStr.split("\\|");
		for (int i = 0; i < filters.length; i++) {
			String [] temp = filters [i] .split("#");
			// Example: filterStr "a#Drama|b#2010" gives showStr "  Drama  2010".
			showStr += "  " + temp[1];
		}
		filterTxt.setText(getString(R.string.popu_filter) + ":" + showStr);
		filterLayout.setVisibility(View.VISIBLE);
	}
	
	private void hideFilterBar() {
		filterLayout.setVisibility(View.GONE);
	}

	/**
	 * Saves a part as a favourite entry of type "P". Its type id, as text, goes into the play-url
	 * field, which is the key removePartHobby and isPartHobby look it up by. A null part is
	 * ignored.
	 */
	public void addPartHobby(PartDetail pd) {
		if (pd != null) {
			Video temp = new Video();
			temp.setVtype("P");
			temp.setPic(pd.getPic());
			temp.setPlayUrl("" + pd.getTypeId());
			temp.setVname(pd.getPartName());
			temp.setSndlvlDesc(pd.getStory());
			temp.setPos(pd.getMovieNum());
			hdao.save(temp);
		}
	}

	/**
	 * Looks up the favourite by the part's type id as text (42 becomes "42") and deletes it by its
	 * stored vid. Nothing happens if there is no match or the part is null.
	 */
	public void removePartHobby(PartDetail pd) {
		if (pd != null) {
			Video temp = hdao.findByUrl("" + pd.getTypeId());
			if (temp != null) {
				hdao.remove(new Integer[] { Integer.valueOf(temp.getVid()) });
			}
		}
	}

	/**
	 * True only when a favourite stored under the part's type id exists; a null part gives false.
	 */
	public boolean isPartHobby(PartDetail pd) {
		boolean flag = false;
		if (pd != null) {
			Video temp = hdao.findByUrl("" + pd.getTypeId());
			if (temp != null) {
				flag = true;
			}
		}
		return flag;
	}

	@Override
	public void searchVideo(String str) {
		filterStr = str;
		popTC.setFilterStr(str);
		newTC.setFilterStr(str);
		newTabClick.onClick(newTab);
		showFilterBar();
	}

    @Override
    public void searchByKey(String key) {

    }
}
