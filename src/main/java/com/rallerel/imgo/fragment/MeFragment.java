/*
 * Builds the user-centre tab: a header with login state, nickname, round avatar and VIP icon,
 * above a three-page ViewPager of play history, favorites and comments whose radio tabs and
 * sliding indicator are kept in step. onResume reads the login flag and, for a logged-in user,
 * shows the stored user info at once, then fetches fresh info from the server and saves and
 * redraws it when it changed. Results from the login, settings and profile-edit screens return
 * through onActivityResult, which adjusts isLogin, userInfo and isNeedResresh before updateUI
 * redraws the header. Choices made in the dialogs reach mDialogHandler as message codes, and the
 * handler opens the edit screens or posts local records and favorites to the sync endpoint.
 */
package com.rallerel.imgo.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.activity.EditInfoActivity;
import com.rallerel.imgo.activity.FavoriteHistoryActivity;
import com.rallerel.imgo.activity.LoginActivity;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.PlayHistoryActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.SettingActivity;
import com.rallerel.imgo.adapter.UserCenterAdapter;
import com.rallerel.imgo.cache.CacheManager;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.RequestListener;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.entity.Favorite;
import com.rallerel.imgo.net.entity.PlayRecord;
import com.rallerel.imgo.net.entity.SyncDataInfo;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.net.entity.UserData.UserInfo;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.view.CommonAlertDialog;
import com.rallerel.imgo.view.CommonBottomDialog;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的Fragment
 * 
 */
public class MeFragment extends BaseFragment implements OnClickListener {
	/**
	 * Message codes handed to dialog dismissals and dispatched in mDialogHandler; they only need
	 * to differ from each other.
	 */
	private static final int EDIT_PLAYRECORD = 66;
	private static final int EDIT_FAVORITES = 77;
	private static final int EDIT_USERINFO = 88;
	private static final int SYNS_DATA = 99;
	/** 登录 */
	private static final int LOGIN_REQUEST = 31;
	/** 修改用户信息 */
	protected static final int EDIT_INFO_REQ = 333;
	/** 设置 */
	protected static final int SETTING_REQ = 55;
	
	/**
	 * Inflated once in onCreate and returned again by each onCreateView, so the header views and
	 * pager outlive view recreation.
	 */
	private View contentView;
	private TextView txtClickLogin;
	private TextView txtSynchronous;
	private ImageView imgUserHead;
	private ImageView ivVipIcon;//VIP图标
	
	/** 滑动选项卡数据源 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private PlayHistoryListFragment recordFragment;
	private FavoriteHistoryListFragment favoriteFragment;
	private MyCommentListFragment myCommentListFragment;
	private CacheManager mCacheManager;
	private ViewPager mViewPager;
	private RadioGroup rgTabView;

	/** 用户中心选项卡滑条 */
	private View mIndicator;
	/** 滑动条距离左边距离 */
	private int mIndicatorLeftMargin;
	/** 屏幕宽度 */
	private int mScreenWidth;
	/**
	 * Index of the selected page, 0 to 2, set in onPageSelected; onResume uses it to put the
	 * indicator back under that tab.
	 */
	private int mCurrentPagerIndex;
	
	private Dialog waitDialog;
	/**
	 * needReqCount is how many sync requests one sync run sent (0, 1 or 2), and count is how many
	 * of them have finished; both go back to 0 when the wait dialog closes.
	 */
	private int needReqCount = 0;
	private int count;
	protected boolean scrollLock;
	/**
	 * Snapshots taken in setSyncData; the SYNS_DATA case uses them only to decide which types to
	 * send, while getSyncData reads the lists again for the payload.
	 */
	private List<SyncDataInfo.SyncPlayRecord> records;
	private List<SyncDataInfo.SyncFavorite> favorites;
	private boolean isLogin = false;
	private UserInfo userInfo = new UserInfo();
	/**
	 * Any RESULT_OK in onActivityResult sets this false so the onResume that follows skips
	 * reloading; that onResume then sets it back to true.
	 */
	private boolean isNeedResresh = true;

	@Override
	public String getUmengId() {
		return "userCenterTab";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initControls must run after this line because it looks up every view inside contentView.
		contentView = View.inflate(getActivity(), R.layout.fragment_me, null);
		initControls();
		mCacheManager = CacheManager.getManager(ImgoApplication.getContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When the view is recreated, contentView can still be attached to the old container;
		// detaching it first avoids adding a view that already has a parent.
		ViewGroup parentViewGroup = (ViewGroup) contentView.getParent();
		if (parentViewGroup != null) {
			parentViewGroup.removeView(contentView);
		}
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		isLogin = AppInfoUtil.isUserLogin();

		if (isLogin) {
			LogUtil.d(MeFragment.class, "isNeedResresh----" + isNeedResresh);
			if (isNeedResresh) {
				userInfo = AppInfoUtil.getUserInfo();
				if (null != userInfo) {
					updateUI();
				}
				// Blocks opening the edit screen from the header until getUserinfo's success
				// callback sets it true again.
				isEnableClick = false;
				getUserinfo();

				// The sync prompt is offered once when the stored "changeUserUI" flag is true, and
				// the flag is cleared straight after.
				if (PreferencesUtil.getBoolean("changeUserUI")) {
					setSyncData();
					// 一般来说,登陆和退出登陆只可能会调用一次
					// 所以这里就不需要设置false了
					// 但是为了防止帐号切换等情况，在这里要设置false
					PreferencesUtil.putBoolean("changeUserUI", false);
				}
			} else {
				isNeedResresh = true;
			}
		}
		
		//判断是否显示新版本小红点
		String currentAppVersion = AppInfoUtil.getVersionName();
		// The red dot appears only when the version name equals this exact string and the
		// "display_reddot" preference, default true, is still set; every other case hides it.
		if(currentAppVersion.equals("4.3.1")){
			if(PreferencesUtil.getBoolean("display_reddot", true)){
				LogUtil.d("pl", "显示小红点---");
				contentView.findViewById(R.id.ivRedDot).setVisibility(View.VISIBLE);
			}else{
				contentView.findViewById(R.id.ivRedDot).setVisibility(View.GONE);
			}
		}else{
			contentView.findViewById(R.id.ivRedDot).setVisibility(View.GONE);
		}

		// 主要是当用户处于某一个标签的时候退出该Activity；再进来；
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIndicator.getLayoutParams();
		// Each page moves the indicator by a third of the screen width; for example, with a width
		// of 1080 and a base margin of 60, page 2 gives 60 + 720 = 780.
		params.leftMargin = mIndicatorLeftMargin + mScreenWidth * mCurrentPagerIndex / 3;
		mIndicator.setLayoutParams(params);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.d(MeFragment.class, "requestCode===" + requestCode + ",resultCode=" + resultCode);
		// Results other than RESULT_OK leave all state as it was.
		if (resultCode == Activity.RESULT_OK) {
			// 当从登录页面返回到用户页面时，不重复加载信息；
			isNeedResresh = false;
			switch (requestCode) {
			case LOGIN_REQUEST:
				// The three list pages are told to load again on their next resume, so they show
				// the newly logged-in account.
				recordFragment.setFirstLoad(true);
				favoriteFragment.setRefreshOnResume(true);
				myCommentListFragment.setFirstIn(true);

				isLogin = true;
				// 重新登录进入后，会加载用户信息，所以设置为true
				isEnableClick = true;
				userInfo = AppInfoUtil.getUserInfo();
				updateUI();
				setSyncData();
				break;

			// A RESULT_OK from settings is handled as a logout: state is cleared and the header
			// shows the logged-out look.
			case SETTING_REQ:
				isNeedResresh = true;
				isLogin = false;
				userInfo = null;
				updateUI();
				break;

			case EDIT_INFO_REQ:
				// Extras are read without a null check, so the edit screen must return an intent
				// with extras for this request.
				boolean isChangeHead = data.getExtras().getBoolean("isChangeHead");
				if (isChangeHead) {
					// 在编辑信息界面，若用户更改了头像，就显示上传成功后返回的图像；
					String path = data.getExtras().getString("headPathAvatar");
					if (!TextUtils.isEmpty(path)) {
						Bitmap headBitmap = BitmapFactory.decodeFile(path);
						// A corner radius of half the view height turns a square avatar into a
						// circle.
						RoundedBitmapDisplayer.RoundedDrawable roundedDrawable = new RoundedBitmapDisplayer.RoundedDrawable(headBitmap, imgUserHead
								.getLayoutParams().height / 2, 0);
						imgUserHead.setImageDrawable(roundedDrawable);
					}
				}
				userInfo = null;
				// Re-reads the stored user so the nickname shows the edits; the avatar was already
				// handled above.
				userInfo = AppInfoUtil.getUserInfo();
				txtClickLogin.setText(userInfo.nickname);

				break;
			}
		}
	}

	/** 初始化控件 */
	private void initControls() {
		contentView.findViewById(R.id.llEditView).setOnClickListener(this);
		contentView.findViewById(R.id.rlSettingView).setOnClickListener(this);
		txtClickLogin = (TextView) contentView.findViewById(R.id.txtClickLogin);
		txtSynchronous = (TextView) contentView.findViewById(R.id.txtSynchronous);
		imgUserHead = (ImageView) contentView.findViewById(R.id.imgUserHead);
		ivVipIcon = (ImageView) contentView.findViewById(R.id.ivVipIcon);
		contentView.findViewById(R.id.rlUserInfoView).setOnClickListener(this);

		rgTabView = (RadioGroup) contentView.findViewById(R.id.rgTabView);
		rgTabView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each tab selects its page; the page listener checks the matching button in turn,
				// so tapping a tab and swiping stay in step.
				switch (checkedId) {
				case R.id.rbPlayRecord:
					mViewPager.setCurrentItem(0);
					break;
				case R.id.rbMyFavorite:
					mViewPager.setCurrentItem(1);
					break;
				case R.id.rbMyComments:
					mViewPager.setCurrentItem(2);
					break;
				}
			}
		});

		// 用户中心滑动条初始化设置
		mIndicator = contentView.findViewById(R.id.indicator);
		// 滑动条margin设置
		mScreenWidth = ScreenUtil.getScreenWidth();
		// Each tab takes a third of the screen, and the indicator is centred within that third.
		int parentWidth = mScreenWidth / 3;
		// 滑动条margin [(屏幕宽度/3) - 滑动条宽度] / 2
		int indicatorWidth = ScreenUtil.dip2px(80);
		// For example, a 1080 px screen with a 240 px indicator gives (360 - 240) / 2 = 60; the
		// value is negative when the indicator is wider than a third.
		mIndicatorLeftMargin = (parentWidth - indicatorWidth) / 2;

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIndicator.getLayoutParams();
		params.width = indicatorWidth;
		params.height = ScreenUtil.dip2px(2);
		// Only this first placement clamps the margin at 0.
		params.leftMargin = (mIndicatorLeftMargin > 0) ? mIndicatorLeftMargin : 0;
		mIndicator.setLayoutParams(params);

		// 滑动标签初始化
		mViewPager = (ViewPager) contentView.findViewById(R.id.mViewPager);
		recordFragment = new PlayHistoryListFragment();
		favoriteFragment = new FavoriteHistoryListFragment();
		myCommentListFragment = new MyCommentListFragment();
		fragmentList.add(recordFragment);
		fragmentList.add(favoriteFragment);
		fragmentList.add(myCommentListFragment);

		// A limit of 2 keeps all three pages alive off screen, so the list fragments held in these
		// fields are not torn down when the user switches tabs.
		mViewPager.setOffscreenPageLimit(2);// 预加载两个,总页数为3
		// The child fragment manager is used because the pages are nested inside this fragment.
		mViewPager.setAdapter(new UserCenterAdapter(getChildFragmentManager(), fragmentList));
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) {
				mCurrentPagerIndex = position;
				((RadioButton) rgTabView.getChildAt(mCurrentPagerIndex)).setChecked(true);
				// Leaving the comments page (index 2) hides the soft keyboard; the cast needs the
				// host to be MainActivity.
				if (2 != position) {
					((MainActivity) getActivity()).hideInputMethod();
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIndicator.getLayoutParams();
				// The indicator follows the drag; for example, at page 0 with offset 0.5, width
				// 1080 and margin 60, the margin is 60 + 0 + 180 = 240.
				params.leftMargin = mIndicatorLeftMargin + (mScreenWidth * position / 3)
						+ (int) (mScreenWidth * positionOffset / 3);
				mIndicator.setLayoutParams(params);
			}
		});
	}

	/** 防止按钮连续点击,避免开启多个activity */

	@Override
	public void onClick(View v) {

		// A click that comes too soon after the previous one is ignored entirely.
		if (!AppInfoUtil.isFastDoubleClick()) {// 防止多次点击，开启多个Activity
			switch (v.getId()) {

			// 编辑选择
			case R.id.llEditView:
				// Without a network the edit options are not offered; only a toast is shown.
				if (!NetworkUtil.isNetworkAvailable()) {
					ToastUtil.showToastShort(R.string.network_unavaiLable);
				} else {
					showDialog();

				}
				break;

			// 设置选择
			case R.id.rlSettingView:
				startActivityForResult(new Intent(getActivity(), SettingActivity.class), SETTING_REQ);
				break;

			// 点击登录选择
			case R.id.rlUserInfoView:
				// A logged-out tap opens login, and a logged-in tap opens the edit screen only
				// once isEnableClick is true.
				if (!isLogin) {
					startActivityForResult(new Intent(getActivity(), LoginActivity.class), LOGIN_REQUEST);
				} else {
					// 当用户信息正在加载（isEnableClick == false ）,则不能点击；
					if (isEnableClick) {
						Intent intent = new Intent(getActivity(), EditInfoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("user", userInfo);
						intent.putExtras(bundle);
						startActivityForResult(intent, EDIT_INFO_REQ);
					}
				}
				break;
			}
		}
	}

	/**
	 * Returns the visible page: 0 play history, 1 favorites, 2 comments.
	 */
	public int getCurrentItem() {
		return mCurrentPagerIndex;
	}

	/**
	 * Redraws the header from isLogin and userInfo; when isLogin is true, userInfo is
	 * dereferenced, so callers must set it first.
	 */
	protected void updateUI() {
		if (isLogin) {
			txtClickLogin.setText(userInfo.nickname);
			txtSynchronous.setVisibility(View.GONE);

			LogUtil.d(MeFragment.class, "----userInfo.avatar=" + userInfo.avatar);

			ImageLoaderHelper.displayCircleImage(R.drawable.head_default, imgUserHead, userInfo.avatar);
			
			//显示VIP图标
			if(null == userInfo.vipInfo || 1 != userInfo.vipInfo.showVipIcon){
				// Hidden when vipInfo is missing or showVipIcon is anything but 1.
				ivVipIcon.setVisibility(View.GONE);
			}else{
				ivVipIcon.setVisibility(View.VISIBLE);
				
				// isVip equal to 1 picks the vipIcon URL; any other value picks notVipIcon, with
				// no placeholder.
				if(1 == userInfo.isVip){//用户是vip,显示vipIcon,否则显示notVipIcon
					ImageLoaderHelper.displayImage(0, ivVipIcon, userInfo.vipInfo.vipIcon);
				}else{
					ImageLoaderHelper.displayImage(0, ivVipIcon, userInfo.vipInfo.notVipIcon);
				}
			}
			
		} else {
			// Logged-out header: default avatar, login prompt and sync hint.
			ivVipIcon.setVisibility(View.GONE);
			
			imgUserHead.setImageResource(R.drawable.head_default);
			txtClickLogin.setText(R.string.clickLogin_str);
			txtSynchronous.setVisibility(View.VISIBLE);
			txtSynchronous.setText(R.string.synchronous_str);
		}
	}

	// 是否是加载完用户信息，用来控制用户中心整个View是否可点击。
	private boolean isEnableClick = false;

	/**
	 * Sends GET /user/getUserInfo; when mRequester is null no request goes out and isEnableClick
	 * stays false.
	 */
	private void getUserinfo() {
		LogUtil.i(MeFragment.class, "获取用户信息====");
		RequestParamsGenerator params = new RequestParamsGenerator();
		if (mRequester != null) {
			mRequester.get("/user/getUserInfo", params.generate(), UserData.class, new RequestListener<UserData>() {
				
				@Override
				public void onSuccess(UserData entity) {
					isEnableClick = true;
					boolean isSame = true;
					// A merge is attempted only when both the local and server copies exist; the
					// boolean from mergeUserInfo is taken as "unchanged".
					if(isLogin && userInfo != null && entity.data != null){
						isSame = UserInfo.mergeUserInfo(userInfo, entity.data);
						if (!isSame) {
							LogUtil.d(MeFragment.class, "不同---------");
						}
					}
					// This reduces to !isSame || !isLogin; for example, logged in with matching
					// info means nothing is saved or redrawn, while logged out means the server
					// data is adopted and the user counts as logged in.
					if (!isSame && isLogin || !isLogin) {
						LogUtil.d(MeFragment.class, "!isSame && isLogin || !isLogin-----");
						isLogin = true;
						userInfo = entity.data;
						AppInfoUtil.saveUserInfo(userInfo);
						updateUI();
					}
					
				}
				
				@Override
				public void onError(int errorCode, String errorMsg) {
					super.onError(errorCode, errorMsg);
					// Error code 10007 from either error path switches the header to logged out.
					if (errorCode == 10007) {
						isLogin = false;
						updateUI();
					}
				}
				
				@Override
				public void onFailure(int statusCode, int errorCode, String errorMsg, Throwable throwable) {
					super.onFailure(statusCode, errorCode, errorMsg, throwable);
					if (errorCode == 10007) {
						isLogin = false;
						updateUI();
					}
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					// After any outcome, the login flag is persisted, and when logged out the
					// stored ticket is cleared as well.
					PreferencesUtil.putBoolean("user_login", isLogin);
					if(!isLogin){
						PreferencesUtil.putString("ticket", "");
					}
				}
			});
		}
	}

	/**
	 * Each of the three buttons passes its code and mDialogHandler to dismissDialog, so the chosen
	 * action runs through the handler when the sheet closes.
	 */
	private void showDialog() {
		final CommonBottomDialog bottomDialog = new CommonBottomDialog(getActivity());
		bottomDialog.setFirstButton(R.string.edit_playrecord_str, new OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomDialog.dismissDialog(EDIT_PLAYRECORD, mDialogHandler);
			}
		});
		bottomDialog.setSecondButton(R.string.edit_favorites_str, new OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomDialog.dismissDialog(EDIT_FAVORITES, mDialogHandler);

			}
		});
		bottomDialog.setThirdButton(R.string.edit_userinfo_str, new OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomDialog.dismissDialog(EDIT_USERINFO, mDialogHandler);
			}
		});
	}

	/**
	 * 
	 * 登录后，若本地有数据，提示用户是否要同步
	 */
	private void setSyncData() {
		// The prompt appears only when the local play records or the sync favorites are non-empty;
		// declining just closes it.
		records = PlayRecord.getLocalPlayRecordList();
		favorites = Favorite.getSyncFavoriteList();
		if (records != null && records.size() != 0 || favorites != null && favorites.size() != 0) {
			final CommonAlertDialog dialog = new CommonAlertDialog(getActivity());
			dialog.setContent(R.string.sync_msg);
			dialog.setLeftButton(R.string.sync_no_str, new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setRightButton(R.string.sync_str, new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Accepting routes SYNS_DATA to mDialogHandler, which starts the sync.
					dialog.dismissDialog(mDialogHandler, SYNS_DATA);
				}
			});

		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the fragment, so the
	 * actions below run there.
	 */
	private Handler mDialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LogUtil.d(MeFragment.class, "msg.what---------" + msg.what);
			switch (msg.what) {
			case EDIT_PLAYRECORD:
				Intent intent = new Intent(getActivity(), PlayHistoryActivity.class);
				intent.putExtra("isEdit", true);
				intent.putExtra("enterPath", "usercenter");
				startActivity(intent);
				break;

			case EDIT_FAVORITES:
				startActivity(new Intent(getActivity(), FavoriteHistoryActivity.class));

				break;

			case EDIT_USERINFO:
				// Editing the profile from the sheet requires a login; otherwise only a toast is
				// shown.
				if (isLogin) {
					Intent intentEdit = new Intent(getActivity(), EditInfoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("user", userInfo);
					intentEdit.putExtras(bundle);
					startActivityForResult(intentEdit, EDIT_INFO_REQ);
				} else {
					ToastUtil.showToastShort(R.string.toast_unlogin_str);
				}
				break;
			case SYNS_DATA:
				// The wait dialog cannot be cancelled; it stays up until getSyncData's onFinish
				// has counted every request sent below.
				waitDialog = EditInfoActivity.createProgressDialog(getActivity(), R.string.syncing_str);
				waitDialog.setCancelable(false);
				waitDialog.show();
				if (records != null && records.size() != 0) {
					needReqCount++;
					getSyncData("playhistory");
				}
				if (favorites != null && favorites.size() != 0) {
					needReqCount++;
					getSyncData("favorite");
				}

				break;
			}
		}

	};

	/**
	 * Posts one type's local list as JSON, together with the ticket and uid; userInfo must be
	 * non-null here.
	 */
	protected void getSyncData(final String type) {
		RequestParamsGenerator params = new RequestParamsGenerator();
		params.put("ticket", AppInfoUtil.getTicket());
		params.put("type", type);
		params.put("uid", userInfo.uid);

		if (type.equals("playhistory")) {
			// 这一步是将List转变为json格式
			params.put("list", JSON.toJSONString(PlayRecord.getLocalPlayRecordList()));
		} else {
			params.put("list", JSON.toJSONString(Favorite.getSyncFavoriteList()));
		}

		if (mRequester != null) {
			mRequester.post("/user/sync", params.generate(), EmptyEntity.class, new RequestListener<EmptyEntity>() {

				@Override
				public void onSuccess(EmptyEntity entity) {

					// 同步成功后清理对应类型的本地数据，并刷新列表
					if (type.equals("playhistory")) {
						// On success, the matching cached list is deleted and only the matching
						// page reloads.
						mCacheManager.deletePlayRecordList(mCacheManager.getCachedPlayRecordList());
						recordFragment.reload();
					} else {
						mCacheManager.deleteFavoriteList(mCacheManager.getCachedFavoriteList());
						favoriteFragment.reload();
					}
					ToastUtil.showToastShort(R.string.toast_sync_success_str);

				}
				@Override
				public void onError(int errorCode, String errorMsg) {
					super.onError(errorCode, errorMsg);
					LogUtil.i(MeFragment.class, "errorCode=" + errorCode + ",errorMsg=" + errorMsg);
				}
				
				@Override
				public void onFailure(int statusCode, int errorCode, String errorMsg, Throwable throwable) {
					super.onFailure(statusCode, errorCode, errorMsg, throwable);
					LogUtil.i(MeFragment.class, "errorCode=" + statusCode + ",errorMsg=" + errorMsg);
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					count++;
					// With two requests, the first finish leaves count at 1 and the dialog up, and
					// the second makes count 2 and dismisses it; with one request, its first
					// finish dismisses it.
					if (needReqCount == 1 || (needReqCount == 2 && 2 == count)) {
						needReqCount = 0;
						count = 0;
						waitDialog.dismiss();
					}
				}
			});
		}
	}
	
	/** 刷新评论列表*/
	public void refreshCommentList(){
		// Passes the refresh to the comments page.
		myCommentListFragment.refreshCommentList();
	}
}
