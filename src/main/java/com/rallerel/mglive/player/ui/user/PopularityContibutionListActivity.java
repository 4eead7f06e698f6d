/*
 * Shows a ranked contribution list for the user whose id arrives as the "uid" extra. The screen
 * has a header with that user's profile, a paged list of fans' devote entries and a bottom bar
 * holding a single rank entry. onCreate binds the views, then sends three GET requests; parser and
 * the onSuccess and onFailure callbacks each pick their branch by URL prefix. mRank is set by the
 * my-top-devote response and then read by the scroll listener and by the bottom bar click.
 * Lifecycle callbacks forward to a PageBackstageObserver and update the reporting page state under
 * the same "7104" value.
 */
package com.rallerel.mglive.player.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallerel.mglive.basic.service.imageload.transform.BitmapSizeTransformation;
import com.cyvenor.live.tools.network.MaxException;
import com.rallerel.mglive.basic.service.network.NetworkRequest;
import com.rallerel.mglive.card.core.CardListAdapter;
import com.rallerel.mglive.card.core.ListDataSource;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.user.Devote;
import com.cyvenor.live.tools.data.user.UserInfoModel;
import com.rallerel.mglive.network.RequestParamsBuilder;
import com.cyvenor.live.tools.open.MgPreferences;
import com.rallerel.mglive.player.DevoteItemConverter;
import com.cyvenor.live.tools.report.ReportConfigManager;
import com.rallerel.mglive.report.ReportManager;
import com.rallerel.mglive.res.R;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;

import java.util.List;
import java.util.UUID;

@Route(path = "/model_play/top")
public class PopularityContibutionListActivity extends AppBaseActivity implements View.OnClickListener, PageBackstageObserver.IPageObserver {
	/**
	 * Intent extra key read in onCreate; its value becomes the "uid" and "auid" parameter of every
	 * request.
	 */
	public static final String UID="uid";
	
	
	private TextView mHeadName,mHotValue,mTipName,mTipDetail,mTipRank,mLevelText;
	private ImageView mHeaderImage,mLevelImage,mIcon,mTipIcon,mTipHead;
	private PullToRefreshListView mContent;
	private ListView mListView;
	private String mUid;
	/**
	 * Rank from the my-top-devote response; -1 until that arrives, and only values above zero are
	 * acted on.
	 */
	private int mRank=-1;
	private RelativeLayout mEmptyLayout,mRlBack;
	private LinearLayout mTipBottom;
	/**
	 * Rows shown by mAdapter; the fans list response appends to it and its size decides when the
	 * empty layout appears.
	 */
	private ListDataSource mDataList = new ListDataSource();
	private CardListAdapter mAdapter;
	/**
	 * Page number sent with each fans list request, starting at 1.
	 */
	private int page =1;
	private View mFlLevel;
	private PageBackstageObserver mBackstageObserver;
	
	
	/**
	 * The observer is built here so it already exists when onStart first forwards to it.
	 */
	public PopularityContibutionListActivity() {
		mBackstageObserver = new PageBackstageObserver();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The steps after this depend on order: initView sets mListView, which setUpListView
		// needs. loadData comes last so every response finds its views bound. If the extra is
		// missing, mUid stays null and is still sent.
		setContentView(R.layout.activity_popularity_contirbution_layout);
		Intent intent=getIntent();
		if(getIntent()!=null)
			mUid=intent.getStringExtra(UID);
		hideTitleBar();
		initView();
		initHeader();
		setUpListView();
		loadData();
	}

	private void loadData() {
		// The three requests are independent, so their responses may arrive in any order.
		loadList();
		get("http://profile.example/user/detail", new RequestParamsBuilder().add("uid", mUid).build());
		get("http://ranking.example/user/devote/my-top-devote", new RequestParamsBuilder().add("auid", mUid).build());
	}
	
	private void loadList() {
		get("http://ranking.example/user/devote/fans-top-devote",new RequestParamsBuilder()
		.add("auid",mUid)
		.add("page", String.valueOf(page))
		.add("pageSize", "10")
		.build());
	}

	private void initView() {
		mContent= (PullToRefreshListView) findViewById(R.id.content);
		mListView=mContent.getRefreshableView();
		mTipBottom=(LinearLayout) findViewById(R.id.ll_bottom);
		mTipName=(TextView) findViewById(R.id.tv_bottom_name);
		mTipIcon=(ImageView) findViewById(R.id.iv_bottom_icon);
		mTipHead=(ImageView) findViewById(R.id.iv_bootom_head);
		mTipDetail=(TextView) findViewById(R.id.tv_bootom_detail);
		mTipRank=(TextView) findViewById(R.id.tv_bootom_rank);
		mEmptyLayout =(RelativeLayout) findViewById(R.id.rl_empty);
		mRlBack=(RelativeLayout) findViewById(R.id.rl_back_zone);
		mFlLevel = findViewById(R.id.fl_level);
		mRlBack.setOnClickListener(this);
		mTipBottom.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		if(view==mRlBack){
			this.finish();
		}else if(view==mTipBottom){
			if(mRank>0){
				// Rank is 1-based and list positions are 0-based, so rank 5 scrolls to position 4.
				int position=mRank-1;
				mListView.setSelection(position);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each visible return reports a page view and records "7104" with mUid as the current
		// page; onPause and onBackPressed repeat the page update.
		ReportManager.getInstance().reportPv("", mUid, "7104", "", "");
		ReportConfigManager.getInstance().updatePage("7104", mUid);
		MgPreferences.getInstance().updatePvData(this, "7104",mUid , "", "");
		mBackstageObserver.onResume(this);
	}
	
	private void initHeader() {
		mHeaderImage = (ImageView)findViewById(R.id.header_image);
		mHeadName = (TextView)findViewById(R.id.tv_name);
		mHotValue = (TextView)findViewById(R.id.tv_hot_value);
		mLevelImage = (ImageView)findViewById(R.id.iv_level);
		mLevelText=(TextView) findViewById(R.id.tv_level);
		mIcon=(ImageView) findViewById(R.id.iv_icon);
	}
	
	private void setUpListView() {
		mAdapter = new CardListAdapter(this, mDataList);
		mListView.setAdapter(mAdapter);
		// With the mode DISABLED, neither pull gesture is turned on; the pull-up handler below
		// would fetch with the current page value.
		mContent.setMode(PullToRefreshBase.Mode.DISABLED);
		mContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshView) {
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshView) {
				loadList();
			}
		});
		
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// the own-rank bar is only shown while the own row is scrolled out of view
				if(mRank>0){
					// Example: with mRank 12 and positions 0 to 9 visible, 9 < 12 keeps the bar
					// shown.
					if(view.getLastVisiblePosition()>=mRank){
						mTipBottom.setVisibility(View.GONE);
					}else{
						mTipBottom.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		mBackstageObserver.onStart(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		ReportConfigManager.getInstance().updatePage("7104", mUid);
		MgPreferences.getInstance().updatePvData(this, "7104",mUid , "", "");
		mBackstageObserver.onPause(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		mBackstageObserver.onStop(this);
	}
	
	@Override
	public Object parser(String url, ResultModel responseModel) throws MaxException {
		if(url.startsWith("http://ranking.example/user/devote/fans-top-devote")) {
			return JSONArray.parseArray(responseModel.getData(), Devote.class);
		}else if(url.startsWith("http://profile.example/user/detail")){
			return JSON.parseObject(responseModel.getData(), UserInfoModel.class);
		}else if(url.startsWith("http://ranking.example/user/devote/my-top-devote")){
			return JSON.parseObject(responseModel.getData(), Devote.class);
		}
		
		return null;
	}
	
	@Override
	public void onFailure(NetworkRequest req, MaxException error) {
		// Only the fans list failure changes the screen; it ends the refresh state and shows the
		// empty layout if no rows were loaded before. Profile and rank failures leave their views
		// as they were.
		if(req.getUrl().startsWith("http://ranking.example/user/devote/fans-top-devote")){
			mContent.onRefreshComplete();
			if(mDataList.size()==0){
				showEmptyLayout();
			}
		}
	}
	
	@Override
	public void onSuccess(NetworkRequest req, ResultModel responseModel) throws MaxException {
		if(req.getUrl().startsWith("http://ranking.example/user/devote/fans-top-devote")){
			mContent.onRefreshComplete();
			// Takes the data model and casts it to the type parser builds for this prefix.
			List<Devote> datas=(List<Devote>) responseModel.getDataModel();
			if(datas!=null&&datas.size()>0){
				// New rows are appended through the converter, not swapped in, so earlier pages
				// stay. An empty or null page changes nothing but the empty check below.
				mDataList.takeEachObject(datas, DevoteItemConverter.CONVERTER);
				mAdapter.notifyDataSetChanged();
			}
			if(mDataList.size()==0){
				showEmptyLayout();
			}
		}else if(req.getUrl().startsWith("http://profile.example/user/detail")){
			UserInfoModel data=(UserInfoModel) responseModel.getDataModel();
			if(data!=null){
				Glide.with(this).load(data.getPhoto()).error(R.drawable.actor_defualt_icon)
				.placeholder(R.drawable.actor_defualt_icon).transform(new BitmapSizeTransformation(this, R.dimen.height_65dp)).into(mHeaderImage);
				mHeadName.setText(data.getNickName());
				mHotValue.setText(data.getHots()+"人气");
				// Level 0 is shown as 1, so it takes the first badge range. Example: 35 falls in
				// 21 to 40. A level above 80 sets no image, and the image from the layout stays.
				int level=data.getLevel();
				if(level==0){
					level=1;
				}
				mLevelText.setText(level+"");
				
				int type=data.getIconType();
				// Type 1 uses the vip badges with the trainee icon. Type 2 hides the whole level
				// block and shows the star icon. Any other type uses the general badges and hides
				// the icon.
				if(type==1){
					if(level>0 && level<21){
						mLevelImage.setImageResource(R.drawable.vip_level_1_to_20);
					}else if(level>20 && level<41){
						mLevelImage.setImageResource(R.drawable.vip_level_21_to_40);
					}else if(level>40 && level<61){
						mLevelImage.setImageResource(R.drawable.vip_level_41_to_60);
					}else if(level>60 && level<81){
						mLevelImage.setImageResource(R.drawable.vip_level_61_to_80);
					}
					mIcon.setImageResource(R.drawable.icon_trainee);
				}else if(type==2){
					mIcon.setImageResource(R.drawable.icon_star);
					mLevelImage.setVisibility(View.GONE);
					mLevelText.setVisibility(View.GONE);
					mFlLevel.setVisibility(View.GONE);
				}else{
					if(level>0 && level<21){
						mLevelImage.setImageResource(R.drawable.general_level_1_to_20);
					}else if(level>20 && level<41){
						mLevelImage.setImageResource(R.drawable.general_level_21_to_40);
					}else if(level>40 && level<61){
						mLevelImage.setImageResource(R.drawable.general_level_41_to_60);
					}else if(level>60 && level<81){
						mLevelImage.setImageResource(R.drawable.general_level_61_to_80);
					}
					mIcon.setVisibility(View.GONE);
				}
				
				
			}
		}else if(req.getUrl().startsWith("http://ranking.example/user/devote/my-top-devote")){
			Devote data=(Devote) responseModel.getDataModel();
			if(data!=null){
				// Visibility is set here, then recomputed at once against the rows shown now, the
				// same way the scroll listener does it.
				mTipBottom.setVisibility(View.VISIBLE);
				mRank=data.getRank();
				if(mListView.getLastVisiblePosition()>=mRank){
					mTipBottom.setVisibility(View.GONE);
				}else{
					mTipBottom.setVisibility(View.VISIBLE);
				}
				Glide.with(this).load(data.getPhoto()).error(R.drawable.actor_defualt_icon)
				.placeholder(R.drawable.actor_defualt_icon).transform(new BitmapSizeTransformation(this, R.dimen.height_45dp)).into(mTipHead);
				int type=data.getIconType();
				// The icon is made visible first, because a type other than 1 or 2 hides it.
				mTipIcon.setVisibility(View.VISIBLE);
				if(type==1){
					mTipIcon.setImageResource(R.drawable.icon_trainee);
				}else if(type==2){
					mTipIcon.setImageResource(R.drawable.icon_star);
				}else{
					mTipIcon.setVisibility(View.GONE);
				}
				mTipName.setText(data.getNickName());
				mTipRank.setText(String.valueOf(mRank));
				mTipDetail.setText(data.getHotValue());
			}else{
				// A null own-rank result hides the bar and leaves mRank unchanged, so the scroll
				// listener keeps ignoring it while mRank stays -1.
				mTipBottom.setVisibility(View.GONE);
			}
		}
	}
	
	private void showEmptyLayout() {
		mEmptyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccessInError(NetworkRequest req, ResultModel responseModel)
			throws MaxException {
		// A response marked as an error is treated like a failure. The null error is fine because
		// onFailure reads only the request URL.
		onFailure(req, null);
	}

	@Override
	public void onRightBtnClick() {
		
	}

	@Override
	public void onRightImgBtnClick() {
		
	}

	@Override
	public void onBackClick() {
		// Routes the title-bar back action through onBackPressed so the page update there also
		// runs.
		onBackPressed();
	}
	@Override
	public void onBackPressed() {
		ReportConfigManager.getInstance().updatePage("7104", mUid);
		MgPreferences.getInstance().updatePvData(this, "7104",mUid , "", "");
		super.onBackPressed();
	}

	@Override
	public void onSwitchBackground() {
	}

	@Override
	public void onSwitchForeground() {
	}

	@Override
	public void onRefreshPage() {
		// While the page is in the background, the stored page-view data is cleared before
		// reporting. The "7104" data is written back only when the page is in the foreground.
		if (mBackstageObserver.isBackground()) {
			MgPreferences.getInstance().updatePvData(this, "", "", "", "");
		}
		ReportManager.getInstance().reportPv("", mUid, "7104", "", "");
		if (!mBackstageObserver.isBackground()) {
			MgPreferences.getInstance().updatePvData(this, "7104",mUid , "", "");
		}
	}

	@Override
	public void onUpdateRunSid() {
		ReportConfigManager.getInstance().updatePage("", "");
		// One new random id is stored in both preferences and the report config, so the two keep
		// the same run id.
		String sid = UUID.randomUUID().toString();
		MgPreferences.getInstance().updateRunsid(sid);
		ReportConfigManager.getInstance().updateRunSid(sid);
	}
}
