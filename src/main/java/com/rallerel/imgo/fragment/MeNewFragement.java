/*
 * Drives a user-center screen: a profile header showing login and VIP state, four shortcut tiles,
 * the few most recent play records, server-supplied activity rows, and fixed rows for settings,
 * feedback, shake and wallet. The view is inflated once in onCreate and reused by every
 * onCreateView. Each onResume reloads user info, recent records and activities unless a click that
 * opened another screen cleared isNeedResresh, which skips one reload. After a login, which can
 * arrive by broadcast, activity result or resume, locally stored play records and favorites can be
 * uploaded: the confirm button posts SYNS_DATA to mDialogHandler, which sends one /user/sync
 * request per non-empty list. A bind-phone prompt is also offered, gated per app version code and
 * per saved device UUID list.
 */
package com.rallerel.imgo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.activity.DownloadActivity;
import com.rallerel.imgo.activity.EditInfoActivity;
import com.rallerel.imgo.activity.FavoriteHistoryActivity;
import com.rallerel.imgo.activity.LoginDialogActivity;
import com.rallerel.imgo.activity.MemberCenterActivity;
import com.rallerel.imgo.activity.PlayHistoryActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.SettingActivity;
import com.rallerel.imgo.activity.ShakeTvActivity;
import com.rallerel.imgo.activity.SpecialActivity;
import com.rallerel.imgo.activity.UserCommentsActivity;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.cyvenor.ui.browser.WebActivity;
import com.rallerel.imgo.adapter.LastedRecordAdapter;
import com.rallerel.imgo.adapter.MyCommentListAdapter;
import com.rallerel.imgo.cache.CacheManager;
import com.rallerel.imgo.global.CUrl;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.RequestListener;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.rallerel.imgo.net.entity.ActivitiesData;
import com.rallerel.imgo.net.entity.ActivitiesData.AcitivityInfo;
import com.rallerel.imgo.net.entity.ActivitiesData.Section;
import com.rallerel.imgo.net.entity.ConfigData;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.entity.Favorite;
import com.rallerel.imgo.net.entity.LastestPlayRecordData;
import com.rallerel.imgo.net.entity.LastestPlayRecordData.LastestPlayRecordInfo;
import com.rallerel.imgo.net.entity.PlayRecord;
import com.rallerel.imgo.net.entity.PlayRecordData;
import com.rallerel.imgo.net.entity.SyncDataInfo.SyncFavorite;
import com.rallerel.imgo.net.entity.SyncDataInfo.SyncPlayRecord;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.net.entity.UserData.UserInfo;
import com.rallerel.imgo.statistics.UmengEventData;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.BitmapUtils2;
import com.rallerel.imgo.util.FeedBack;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UmengEventUtil;
import com.rallerel.imgo.util.UserInfoUtil;
import com.rallerel.imgo.view.CommonAlertDialog;
import com.rallerel.imgo.view.NoScrollListView;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.ixvonor.gamecenter.ui.main.activity.MangoGamesMainActivity;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class MeNewFragement extends BaseFragment implements OnClickListener {
	
	/**
	 * Action of the broadcast that LoginSuccessReciever accepts; the receiver is registered only
	 * while the user is logged out.
	 */
	public static final String LOGIN_INTENT = "android.com.imgotv.intent.login.action";

	/**
	 * Extra key under which memberValidaty is passed to MemberCenterActivity.
	 */
	public static final String MEMBER_VALIDATY = "member_validaty";
	
	/**
	 * Request code used when the header is tapped while logged out and LoginDialogActivity is
	 * started.
	 */
	public static final int LOGIN_REQUEST = 31;
	
	/**
	 * 查看更多历史记录的requestCode
	 */
	public static final int REQUEST_PLAYVIDEO = 36;
	
	/**
	 * 会员购买页的requestCode
	 */
	protected static final int REQUEST_MEMBER = 35;
	
	/**
	 * 编辑资料
	 */
	private static final int EDIT_INFO_REQ = 333;
	
    /**
     * 设置页面请求码
     */
    protected static final int SETTING_REQ = 55;
    
    private View contentView;
    
    /**
     * Replaced in initControls by a string-array resource; each entry is paired by index with
     * indicator_drawableId, so the resource must have no more than four entries or the loop
     * indexes past the icon array.
     */
    private String[] indicator_arr = new String[4];
    
    /**
     * Tile icons, matched by position to the labels in indicator_arr.
     */
    private int[] indicator_drawableId = new int[]{R.drawable.ic_playrecord_me, R.drawable.ic_collection_me, R.drawable.ic_comments_me, R.drawable.ic_vip };

    private LinearLayout llRelatedMeView;
    
    private NoScrollListView lsvLastedRecordView;
    
    private RelativeLayout rlLastestRecordView;
    
    private ImageView ivVipIcon;
    
    private TextView txtName;
    
    private TextView txtSynchronous;
    
    private ImageView ivUserHead;
    
    /**
     * Cached login state that updateUI branches on; it is re-read from AppInfoUtil in onResume, in
     * several result cases and in the login broadcast.
     */
    private boolean isLogin = false;
    
    /**
     * Current user shown in the header; updateUI dereferences it whenever isLogin is true, so it
     * must be non-null on that path.
     */
    private UserData.UserInfo userInfo = new UserData.UserInfo();
    
    private TextView txtMemBerInfo;
    
    /**
     * Gates opening EditInfoActivity from the header; it becomes true only after getUserinfo
     * finishes or the login broadcast arrives.
     */
    private boolean isEnableClick = false;
    
    /**
     * Cleared just before this screen launches another one, so the next onResume skips its reload
     * once and then sets it back to true.
     */
    private boolean isNeedResresh = true;
    
    private CacheManager mCacheManager;
    
    private static final int SYNS_DATA = 99;
    
    private LinearLayout llActivitiesView;
    
    private Dialog waitDialog;
    
    private TextView txtMemberPurchase;
    
    /**
     * VIP expiry text set by updateUI (reset to empty on every call) and handed to the member
     * center page.
     */
    private String memberValidaty;
    
    protected boolean scrollLock;
    
    private String redirectUrl;
    
    /**
     * Snapshot of local play records and favorites taken by setSyncData; the handler reads it to
     * decide which sync requests to send.
     */
    private List<SyncPlayRecord> records;
    private List<SyncFavorite> favorites;
    
    /**
     * Number of sync requests started for the current sync run; together with count it decides
     * when the progress dialog is dismissed.
     */
    private int needReqCount = 0;
    
    private LastedRecordAdapter mLastedRecordAdapter;
    
    private CommonAlertDialog mBindphoneDialog;
    
    /**
     * Receives SYNS_DATA posted by the sync dialog's confirm button. Example: both local lists
     * non-empty gives needReqCount 2 and two requests; only favorites present gives needReqCount 1
     * and one request.
     */
    private Handler mDialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LogUtil.d(MeFragment.class, "msg.what---------"+ msg.what);
			switch (msg.what) {
			case SYNS_DATA:
				// Built non-cancelable so it stays up until a sync request's onFinish dismisses
				// it.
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
     * Number of sync requests that have reached onFinish in the current run.
     */
    private int count;

	/**
	 * Set by result code 201 so that getUserinfo redraws the header even when the fetched data
	 * equals the cached data.
	 */
	private boolean isUpdataUI = false;
	
	List<LastestPlayRecordInfo> lastestRecords = new ArrayList<LastestPlayRecordData.LastestPlayRecordInfo>();

	/**
	 * Keeps a second sync prompt from being built while one is open; each dialog button clears it.
	 */
	private boolean isDialogShow = false;

	/**
	 * A sync prompt deferred because the login broadcast arrived while the fragment was not
	 * visible.
	 */
	private boolean isShowSynDialog =false;
    
	/**
	 * A bind-phone prompt deferred for the same reason as isShowSynDialog.
	 */
	private boolean isShowBindPhone = false;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent so that onCreateView can hand the same view back each time.
		contentView = View.inflate(getActivity(), R.layout.fragment_newme, null);
		mCacheManager = CacheManager.getManager(ImgoApplication.getContext());
		initControls();
		getConfigInfo();
		registerReciever();
	}
	
	/**
	 * Registers the login receiver only while logged out and only if none exists, so the call from
	 * SETTING_REQ does not register a second one; it is unregistered in onDestroy.
	 */
	private void registerReciever() {
		if (!AppInfoUtil.isUserLogin() && mLoginSuccessReciever==null) {
			mLoginSuccessReciever = new LoginSuccessReciever();
			IntentFilter mIntentFilter = new IntentFilter(LOGIN_INTENT);
			getActivity().registerReceiver(mLoginSuccessReciever, mIntentFilter);	
		}
	}
	
    @Override
    public void onResume() {
    	super.onResume();
		LogUtil.d("sunli", "me fragment resume");
    	PVSourceEvent.createEvent(ImgoApplication.getContext()).onShowByCurrentPageNumber("5", Constants.YF_OPEN, AppInfoUtil.getChannel(), AppInfoUtil.getUUId());
    	isLogin = AppInfoUtil.isUserLogin();
    	LogUtil.d(MeNewFragement.class, "isNeedResresh----"+isNeedResresh);
    	if (isNeedResresh) {
			if (isLogin) {
				// Draws from locally stored user info first, so the header fills in before the
				// network reply arrives.
				userInfo = AppInfoUtil.getUserInfo();
				if (userInfo!=null) {
					updateUI();
				}
				// Blocks profile editing until getUserinfo's onFinish sets this back to true.
				isEnableClick = false;
				getUserinfo();
				// The "changeUserUI" preference defaults to true and is set to false once sync is
				// declined, completed or finds no local data, so the sync prompt appears after
				// each login until it is handled.
				if (PreferencesUtil.getBoolean("changeUserUI", true) && isLogin) {
					LogUtil.d(MeNewFragement.class, "// ----------同步数据--------");
					setSyncData();
				}
			}else {
				// Logged-out header, the same widget states as the else branch of updateUI.
				txtMemBerInfo.setVisibility(View.GONE);
				txtMemberPurchase.setVisibility(View.GONE);
				txtSynchronous.setVisibility(View.VISIBLE);
				ivUserHead.setImageResource(R.drawable.head_default);
				ivVipIcon.setVisibility(View.GONE);
				txtName.setText(R.string.clickLogin_str);
			}
			getLastedRecordData();
			getActivitiesData();
    	}else {
    		// Restores the flag so that only one resume is skipped.
    		isNeedResresh = true;
    	}

    	// Deferred prompts are shown only when the fragment is the visible page; otherwise they
    	// stay flagged for setUserVisibleHint or a later resume.
    	if (getUserVisibleHint()) {
        	if (isShowSynDialog) {
        		setSyncData();
        		isShowSynDialog = false;
    		}
    		if (isShowBindPhone) {
    			showBindPhoneDialog();
    			isShowBindPhone = false;
    		}
		}
		LogUtil.d("sunli", "me fragment onresume"+getUserVisibleHint());

    }
    
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// For pager use, deferred prompts are also shown when the page becomes visible. The sync
		// flag is cleared once shown; the bind-phone flag stays set here and is cleared in onResume.
		if (isVisibleToUser && isShowSynDialog) {
			setSyncData();
			isShowSynDialog = false;
		}
		if (isVisibleToUser && isShowBindPhone) {
			showBindPhoneDialog();
		}
	}

    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	if (mLoginSuccessReciever!=null) {
    		getActivity().unregisterReceiver(mLoginSuccessReciever);
		}
    }
    
    /**
     * 获取活动信息
     */
    private void getActivitiesData() {
    	if (mRequester!=null) {
			mRequester.get("/user/getActivity",RequestParamsGenerator.generateWithBaseParams(), ActivitiesData.class, new RequestListener<ActivitiesData>() {

				@Override
				public void onSuccess(ActivitiesData entity) {
					if (entity!=null && entity.data!=null) {
						if (llActivitiesView.getChildCount()!=0) {
							llActivitiesView.removeAllViews();
						}
						updateActivitiesView(entity.data);
					}
				}

				@Override
				public void onFailure(int statusCode, int errorCode, String errorMsg, Throwable throwable) {
					super.onFailure(statusCode, errorCode, errorMsg, throwable);
				}
			});

       	}
	}
    
    /**
     * Each AcitivityInfo becomes a vertical group with a 15dp top margin; each section row is
     * screen width × 0.140625 tall, e.g. a 720 px screen gives 101 px. For a group of 3 sections,
     * rows 0 and 1 get an indented bottom divider and row 2 a full one, and only row 0 keeps its
     * top divider.
     */
    protected void updateActivitiesView(List<AcitivityInfo> data) {
    	LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (ScreenUtil.getScreenWidth()*0.140625F));
    	llActivitiesView.setVisibility(View.VISIBLE);
		for (int i = 0; i < data.size(); i++) {
			LinearLayout llItemView = new LinearLayout(getActivity());
			llItemView.setOrientation(LinearLayout.VERTICAL);
			List<Section> section = data.get(i).section;
			int size = section.size();
			for (int j = 0; j < size; j++) {
				boolean isMargin;
				if (j<size-1) {
					isMargin = true;
				}else {
					isMargin = false;
				}
				boolean isDisplayTopLine;
				if (j>0) {
					isDisplayTopLine = false;
				}else {
					isDisplayTopLine = true;
				}
				LogUtil.d(MeNewFragement.class, "size="+size+",isMargin="+isMargin);
				llItemView.addView(initRectangleView(isMargin,isDisplayTopLine, data.get(i).section.get(j)), mLayoutParams);
			}
			llActivitiesView.addView(llItemView);
			LinearLayout.LayoutParams mllLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			mllLayoutParams.setMargins(0, ScreenUtil.dip2px(15.0F), 0, 0);
			llItemView.setLayoutParams(mllLayoutParams);
		}
	}
    
	/**
	 * 初始化长方形布局
	 */
	private View initRectangleView(boolean isMargin, boolean isDisplayBottonLine, final Section section) {
		View otherView = getActivity().getLayoutInflater().inflate(R.layout.usercenter_rectangle_view, null);
		final TextView txtTitle = (TextView) otherView.findViewById(R.id.txtTitle);
		View viewTopLine = otherView.findViewById(R.id.viewTopLine);
		View viewBottomLine = otherView.findViewById(R.id.viewBottomLine);
		viewTopLine.setVisibility(View.VISIBLE);
		ImageView ivSubIcon = (ImageView) otherView.findViewById(R.id.ivSubIcon);
		txtTitle.setText(section.title);
		// With no image URL, types 0 and 1 pick one of two built-in left drawables, type 3
		// another, and any other type gets no icon.
		if (TextUtils.isEmpty(section.imageURL)) {
			if (section.type == 0 || section.type == 1) {
				int i = section.type==0?R.drawable.ic_activity:R.drawable.ic_flow;
				MyCommentListAdapter.setTxtLeftDrawable(getActivity(), txtTitle, i);
			}
			if (section.type == 3) {
				MyCommentListAdapter.setTxtLeftDrawable(getActivity(), txtTitle, R.drawable.ic_gamecenter);
			}
		}else {
			// The remote icon arrives asynchronously and is given 20dp × 20dp bounds, which
			// setCompoundDrawables requires in order to draw it.
			ImageLoaderHelper.preloadImage(0, section.imageURL, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						Drawable drawable = BitmapUtils2.toDrawable(loadedImage);
						drawable.setBounds(0, 0,ScreenUtil.dip2px(20) , ScreenUtil.dip2px(20));
						txtTitle.setCompoundDrawables(drawable, null, null, null);
					}
				});
		}
		if (section.isSubIcon == 1) {
			ivSubIcon.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayImage(0, ivSubIcon, section.subIconUrl);
		}else {
			ivSubIcon.setVisibility(View.GONE);
		}
		viewBottomLine.setVisibility(View.VISIBLE);
		if (isMargin) {
			RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) viewBottomLine.getLayoutParams();
			mParams.setMargins(ScreenUtil.dip2px(45), 0, 0, 0);
			viewBottomLine.setLayoutParams(mParams);
		}
		if (!isDisplayBottonLine) {
			viewTopLine.setVisibility(View.GONE);
		}
		// Type 3 opens the game screen only when thirdName is "playergame"; otherwise jumpType 1
		// opens SpecialActivity with the subject id and title, and every remaining row opens its
		// weburl in WebActivity.
		otherView.findViewById(R.id.rlRootRectangle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!AppInfoUtil.isFastDoubleClick()) {
					isNeedResresh = false;
					if (section.type == 3) {
						if (section.thirdName.equals("playergame")) {
							Intent intent = new Intent(getActivity(), MangoGamesMainActivity.class);
							startActivity(intent);
						}
					}else if (section.jumpType == 1) {
						Intent storeIntent = new Intent(mActivity, SpecialActivity.class);
						storeIntent.putExtra("subjectId", section.subjectId);
						storeIntent.putExtra("subjectName", section.title);
						startActivity(storeIntent);	
					}else {
						Intent intent = new Intent(getActivity(), WebActivity.class);
						intent.putExtra("url", section.weburl);
						getActivity().startActivity(intent);
					}
				}
			}
		});
		return otherView;
	}
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	LogUtil.d(MeNewFragement.class, "requestCode==="+requestCode +",resultCode="+ resultCode);
    	if (resultCode == Activity.RESULT_OK) {
    		isNeedResresh = false;
			switch (requestCode) {
			case 201:
				// Sets isUpdataUI before getUserinfo so its success branch redraws regardless of
				// the merge result.
				isLogin = AppInfoUtil.isUserLogin();
				isUpdataUI = true;
				getUserinfo();
				getLastedRecordData();
				break;

			case REQUEST_PLAYVIDEO:
				// History, favorites and comments all return with REQUEST_PLAYVIDEO; when the
				// login state differs from the cached one, the stored user is adopted, then the
				// sync and bind-phone prompts are offered. Recent records are reloaded in either
				// case.
				if (isLogin!=AppInfoUtil.isUserLogin()) {
					isLogin = true;
		    		userInfo = AppInfoUtil.getUserInfo();
		    		updateUI();
				    setSyncData();
					showBindPhoneDialog();
				}
				getLastedRecordData();
				break;
			case REQUEST_MEMBER:
				isNeedResresh = true;
				break;
			case SETTING_REQ:
				// Settings can change the login state, so it is re-read, the header is redrawn and
				// the receiver is registered again if the user is now logged out.
				isLogin = AppInfoUtil.isUserLogin();
				updateUI();
				userInfo = null;
				getLastedRecordData();
				registerReciever();
				break;
			case EDIT_INFO_REQ:
				// A changed avatar is decoded from the returned file path and drawn with a corner
				// radius of half the view height, e.g. 80 px tall gives radius 40, a circle; the
				// nickname is then reloaded from stored user info.
				if (data!=null && data.getExtras()!=null) {
					boolean isChangeHead = data.getExtras().getBoolean("isChangeHead");
					if (isChangeHead) {			//修改头像后刷新
						String path = data.getExtras().getString("headPathAvatar");
						if (!TextUtils.isEmpty(path)) {
							Bitmap headBitmap = BitmapFactory.decodeFile(path);
							RoundedDrawable roundedDrawable = new RoundedBitmapDisplayer.RoundedDrawable(headBitmap, ivUserHead.getLayoutParams().height/2, 0);
							ivUserHead.setImageDrawable(roundedDrawable);
						}
					}
				}
				userInfo = null;
				userInfo = AppInfoUtil.getUserInfo();
				txtName.setText(userInfo.nickname);
				break;
			case 11:
				// Result of the bind-phone web page started in showBindPhoneDialog; the fresh user
				// info replaces userInfo only when it now carries a related mobile number.
				UserInfoUtil.getUserInfo(new UserInfoUtil.OnReceiveUserInfoDataListener() {
					@Override
					public void onSuccess(UserInfo entity) {
						if(!TextUtils.isEmpty(entity.relateMobile)) {
							userInfo = entity;
						}
					}
					
					@Override
					public void onFinish() {
					}
					
					@Override
					public void onFailure(String errorMsg) {
						LogUtil.d(EditInfoActivity.class, "errorMsg=" + errorMsg);
					}
				});	
				break;
			}
		}
    }
    

	/**
     * 获取用户信息
     */
    private void getUserinfo() {
    	String ticket = AppInfoUtil.getTicket();
		if (!TextUtils.isEmpty(ticket)) {
			RequestParamsGenerator params = new RequestParamsGenerator();
			if (mRequester!=null) {
				
				mRequester.get("/user/getUserInfo",params.generate(), UserData.class, new RequestListener<UserData>() {

					@Override
					public void onSuccess(UserData entity) {
						// isSame stays true unless a logged-in merge reports a difference, so the
						// redraw condition below reads as (!isSame && isLogin) || !isLogin ||
						// isUpdataUI. Example: logged in, data unchanged, isUpdataUI false, so no
						// redraw.
						boolean isSame = true;
						if (isLogin && userInfo!=null && entity.data != null) {
							 isSame = UserInfo.mergeUserInfo(userInfo, entity.data);
							 if (!isSame) {
								 LogUtil.d(MeFragment.class, "不同---------");
							 }
						}
						LogUtil.d(MeNewFragement.class, "isLogin =====------- "+isLogin);
						if (!isSame && isLogin || !isLogin || isUpdataUI) {
							LogUtil.d(MeFragment.class, "!isSame && isLogin || !isLogin-----");
							// A successful reply means the user is logged in; the fetched data
							// then becomes the cached and persisted user.
							isLogin = true;
							isUpdataUI = false;
							userInfo = entity.data;
							updateUI();
							showBindPhoneDialog();
							AppInfoUtil.saveUserInfo(userInfo);
						}
					}
					
					@Override
					public void onError(int errorCode, String errorMsg) {
						super.onError(errorCode, errorMsg);
						// Both error codes mark the user logged out and redraw the header; 10011
						// also re-arms the sync prompt and opens the login dialog.
						if (errorCode==10007) {
							isLogin = false;
							ToastUtil.showToastShort(errorMsg);
							updateUI();
						}
						if (errorCode==10011) {
							isLogin = false;
							PreferencesUtil.putBoolean("changeUserUI", true);
							ToastUtil.showToastLong(errorMsg);
							updateUI();
							startActivity(new Intent(mActivity, LoginDialogActivity.class));
						}
					}
					
					@Override
					public void onFailure(int statusCode, int errorCode, String errorMsg, Throwable throwable) {
						super.onFailure(statusCode, errorCode, errorMsg, throwable);
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						isEnableClick = true;
		    			PreferencesUtil.putBoolean("user_login", isLogin);
		    			if (!isLogin) {
							AppInfoUtil.cleanUserInfo();
						}
		    			if (TextUtils.isEmpty(redirectUrl)) {
		    				redirectUrl = CUrl.PAY_WEBURL;
						}
					}
				});
	       	}
		}else if (userInfo!=null) {
			updateUI();
		}
	}
    
    /**
     * Renders the header from isLogin and userInfo; the VIP widgets change only when vipInfo is
     * present. A VIP sees the expiry text and the button reads renew only if isRenew is 1,
     * otherwise the button is hidden; a non-VIP sees the open-membership button and the non-VIP
     * icon.
     */
    private void updateUI() {
    	memberValidaty = "";
    	if (isLogin) {
    		txtSynchronous.setVisibility(View.GONE);
			txtName.setText(userInfo.nickname);
			ImageLoaderHelper.displayCircleImage(R.drawable.head_default, ivUserHead, userInfo.avatar);
			if (userInfo.vipInfo!=null) {
				if (1 == userInfo.vipInfo.showVipIcon) {
					ivVipIcon.setVisibility(View.VISIBLE);
				}else {
					ivVipIcon.setVisibility(View.GONE);
				}
				txtMemberPurchase.setVisibility(View.VISIBLE);
				if (userInfo.isVip == 1) {
					txtMemBerInfo.setVisibility(View.VISIBLE);
					memberValidaty = userInfo.vipExpiretime;
					if (!TextUtils.isEmpty(memberValidaty)) {
						txtMemBerInfo.setText(memberValidaty);
					}else {
						txtMemBerInfo.setText("");
					}
					ImageLoaderHelper.displayImage(0, ivVipIcon, userInfo.vipInfo.vipIcon);
					if (userInfo.isRenew==1) {
						txtMemberPurchase.setText(R.string.renewals_str);
					}else {
						txtMemberPurchase.setVisibility(View.GONE);
					}
				}else {
					txtMemBerInfo.setVisibility(View.GONE);
					txtMemberPurchase.setText(R.string.open_membership_str);
					ImageLoaderHelper.displayImage(0, ivVipIcon, userInfo.vipInfo.notVipIcon);
				}
			}
   	}else {
   		txtMemBerInfo.setVisibility(View.GONE);
		txtMemberPurchase.setVisibility(View.GONE);
   		txtSynchronous.setVisibility(View.VISIBLE);
   		ivUserHead.setImageResource(R.drawable.head_default);
   		ivVipIcon.setVisibility(View.GONE);
   		txtName.setText(R.string.clickLogin_str);
	}
	}

	private void initControls() {
		contentView.findViewById(R.id.rlInfoView).setOnClickListener(this);
    	ivUserHead = (ImageView) contentView.findViewById(R.id.ivUserHead);
    	ivVipIcon = (ImageView) contentView.findViewById(R.id.ivVipIcon);
    	txtName = (TextView) contentView.findViewById(R.id.txtName);
    	txtSynchronous = (TextView) contentView.findViewById(R.id.txtSynchronous);
    	txtMemBerInfo = (TextView) contentView.findViewById(R.id.txtMemBerInfo);
    	txtMemberPurchase = (TextView) contentView.findViewById(R.id.txtMemberPurchase);
    	txtMemberPurchase.setOnClickListener(this);
    	
    	llRelatedMeView = (LinearLayout) contentView.findViewById(R.id.llRelatedMeView);
    	// Tile labels come from resources; getIndicator adds one tile per label to llRelatedMeView
    	// in array order.
    	indicator_arr = getActivity().getResources().getStringArray(R.array.indicator_me_arr);
    	for (int i = 0; i < indicator_arr.length; i++) {
			getIndicator(indicator_arr[i], indicator_drawableId[i]);
		}

    	lsvLastedRecordView = (NoScrollListView) contentView.findViewById(R.id.lsvLastedRecordView);
    	lsvLastedRecordView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter item is the LastestPlayRecordInfo at that position, and its videoId
				// starts playback.
				LastestPlayRecordInfo info = (LastestPlayRecordInfo) parent.getAdapter().getItem(position);

				UmengEventUtil.playView(getActivity() , "最近在看");
				VideoPlayerActivity.launch(getActivity(), info.videoId);
			
			}
		});
    	
    	rlLastestRecordView = (RelativeLayout) contentView.findViewById(R.id.rlLastestRecordView);
    	rlLastestRecordView.setOnClickListener(this);
    	// The header row for recent records uses the same width ratio as the other rows, so all
    	// rows are the same height.
    	LinearLayout.LayoutParams mRlLayoutParams = (LinearLayout.LayoutParams) rlLastestRecordView.getLayoutParams();
    	mRlLayoutParams.height = (int) (ScreenUtil.getScreenWidth()*0.140625F);
    	rlLastestRecordView.setLayoutParams(mRlLayoutParams);
    	
    	RelativeLayout rlSettingView = (RelativeLayout) contentView.findViewById(R.id.rlSettingView);
    	rlSettingView.setOnClickListener(this);
    	
    	contentView.findViewById(R.id.rlUsercommentView).setOnClickListener(this);
    	
    	RelativeLayout rlFeedbackView = (RelativeLayout) contentView.findViewById(R.id.rlFeedbackView);
    	rlFeedbackView.setOnClickListener(this);
    	
    	RelativeLayout rlShakeView = (RelativeLayout) contentView.findViewById(R.id.rlShakeView);
    	rlShakeView.setOnClickListener(this);
    	
    	RelativeLayout rlWalletView = (RelativeLayout) contentView.findViewById(R.id.rlWalletView);
    	rlWalletView.setOnClickListener(this);
    	
    	LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (ScreenUtil.getScreenWidth()*0.140625F));
    	rlFeedbackView.setLayoutParams(mLayoutParams);
    	rlSettingView.setLayoutParams(mLayoutParams);
    	rlShakeView.setLayoutParams(mLayoutParams);
    	rlWalletView.setLayoutParams(mLayoutParams);
    	
    	llActivitiesView = (LinearLayout) contentView.findViewById(R.id.llActivitiesView);
	}
	
	/**
	 * Stores the pay redirect URL both in the field read by the purchase button and in
	 * preferences, along with the picture URL; the success handler reads entity.data without a
	 * null check.
	 */
	private void getConfigInfo() {
		if (mRequester!=null) {
			mRequester.get("/user/payConfig", RequestParamsGenerator.generateWithBaseParams(), ConfigData.class, new RequestListener<ConfigData>() {

				@Override
				public void onSuccess(ConfigData entity) {
					redirectUrl = entity.data.redirectUrl;
					PreferencesUtil.putString("picUrl", entity.data.picUrl);
					PreferencesUtil.putString("redirectUrl", entity.data.redirectUrl);
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
				}
			});

       	}
	}
	
    /**
     * 获取播放历史
     */
    private void getLastedRecordData() {
    	LogUtil.d(MeNewFragement.class, "获取最新播放记录");
    	if (AppInfoUtil.isUserLogin()) {
        	RequestParamsGenerator rpg = new RequestParamsGenerator();
    		rpg.put("ticket", AppInfoUtil.getTicket());
    		if (mRequester!=null) {
   				mRequester.get("/user/lastestPlayHistory",rpg.generate(),  LastestPlayRecordData.class, new RequestListener<LastestPlayRecordData>() {

   			        @Override
					public void onSuccess(LastestPlayRecordData entity) {
   			        	LogUtil.d(PlayRecordData.class, "entity="+entity+",entity.data="+entity.data);
   			        	// Clearing and refilling the same list object keeps the adapter's
   			        	// reference valid, so notifyDataSetChanged in updateListUI sees the new
   			        	// data.
   			        	if (lastestRecords != null && !lastestRecords.isEmpty()) {
   			        		lastestRecords.clear();
						}
   			        	lastestRecords.addAll(entity.data);
						updateListUI();
   					}
   			     
   					@Override
   					public void onFailure(int statusCode, int errorCode, String errorMsg, Throwable throwable) {
   						super.onFailure(statusCode, errorCode, errorMsg, throwable);
   					}
   					@Override
   					public void onFinish() {
   					}
   				});
          	}
    	}else {
    		LogUtil.d(PlayHistoryListFragment.class, "获取本地记录");
    		if (lastestRecords != null && !lastestRecords.isEmpty()) {
				lastestRecords.clear();
			}
    		List<LastestPlayRecordInfo> infos = PlayRecord.localLastestList();
    		if (infos != null && !infos.isEmpty()) {
				if (infos.size()>3) {
					lastestRecords.addAll(infos.subList(0, 3));
				}else {
					lastestRecords.addAll(infos);
				}
			}
			updateListUI();
    	}
	}

	/**
	 * The adapter is created on the first non-empty data and only notified after that; an empty
	 * list shows the placeholder and hides the list.
	 */
	protected void updateListUI() {
		if (lastestRecords!=null && !lastestRecords.isEmpty()) {
    		contentView.findViewById(R.id.rlEmptyLastestmsgView).setVisibility(View.GONE);
    		lsvLastedRecordView.setVisibility(View.VISIBLE);
    		contentView.findViewById(R.id.rlEmptyLastestmsgView).setVisibility(View.GONE);
    		if (mLastedRecordAdapter==null) {
    			LogUtil.d(MeNewFragement.class, "--------初始化adapter-----");
    			mLastedRecordAdapter = new LastedRecordAdapter(getActivity(), lastestRecords);
    			lsvLastedRecordView.setAdapter(mLastedRecordAdapter);
			}else {
				mLastedRecordAdapter.notifyDataSetChanged();
			}
		}else {
			contentView.findViewById(R.id.rlEmptyLastestmsgView).setVisibility(View.VISIBLE);
			lsvLastedRecordView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Each tile gets weight 1, so four tiles split the row equally. A click is routed by comparing
	 * the tile label with string resources, and any label matching none of the four checks opens
	 * the member center.
	 */
	private void getIndicator(final String indicatorName, int drawableId) {
		View indicatorView = LayoutInflater.from(getActivity()).inflate(R.layout.item_indicator_view_me, null);
		final RelativeLayout rlIndicatorView = (RelativeLayout) indicatorView.findViewById(R.id.rlIndicatorView);
		rlIndicatorView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
		ImageView ivItemIcon = (ImageView) indicatorView.findViewById(R.id.ivItemIcon);
		ivItemIcon.setImageResource(drawableId);
		TextView tvItemName = (TextView) indicatorView.findViewById(R.id.tvItemName);
		tvItemName.setText(indicatorName);
		llRelatedMeView.addView(indicatorView);
		rlIndicatorView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!AppInfoUtil.isFastDoubleClick()) {
					isNeedResresh = false;
					LogUtil.d(MeNewFragement.class, "isLogin--="+isLogin);
					if (indicatorName.equalsIgnoreCase(getResources().getString(R.string.record_play))) {
								Intent intent = new Intent(getActivity(), PlayHistoryActivity.class);
								intent.putExtra("isEdit", false);
								intent.putExtra("enterPath", "usercenter");
								startActivityForResult(intent, REQUEST_PLAYVIDEO);
					}else if (indicatorName.equalsIgnoreCase(getResources().getString(R.string.record_myfavorate))) {
						   		startActivityForResult(new Intent(getActivity(), FavoriteHistoryActivity.class), REQUEST_PLAYVIDEO);
					}else if (indicatorName.equalsIgnoreCase(getResources().getString(R.string.download_str))) {
								startActivity(new Intent(getActivity(), DownloadActivity.class));
					}else if (indicatorName.equalsIgnoreCase(getResources().getString(R.string.mycomments_str))) {
								startActivityForResult(new Intent(getActivity(), UserCommentsActivity.class),REQUEST_PLAYVIDEO);
					}else {
						isNeedResresh = true;
						Intent intent = new Intent(getActivity(), MemberCenterActivity.class);
						LogUtil.d(MeNewFragement.class, "---会员有效时间-------memberValidaty===="+memberValidaty);
						intent.putExtra(MEMBER_VALIDATY, memberValidaty);
						startActivityForResult(intent, REQUEST_MEMBER);
					}
				}
			}
		});
	}
   
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup parentViewGroup = (ViewGroup) contentView.getParent();
		if (parentViewGroup != null) {
			parentViewGroup.removeView(contentView);
		}
        return contentView;
    }
    
    @Override
    public String getUmengId() {
        return null;
    }
    
	@Override
	public void onClick(View v) {
		if (!AppInfoUtil.isFastDoubleClick()) {
			switch (v.getId()) {
			case R.id.rlSettingView:
				isNeedResresh = false;
					startActivityForResult(new Intent(getActivity(),SettingActivity.class), SETTING_REQ);
				break;
			case R.id.rlInfoView:
				isNeedResresh = false;
				if (!isLogin) {
					getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
					startActivityForResult(new Intent(getActivity(), LoginDialogActivity.class), LOGIN_REQUEST);
				}else {
					LogUtil.d(MeNewFragement.class, "isEnableClick="+isEnableClick);
					if (isEnableClick) {
						Intent intent = new Intent(getActivity(), EditInfoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("user", userInfo);
						intent.putExtras(bundle);
						startActivityForResult(intent,EDIT_INFO_REQ);
					}
				}
				break;
			case R.id.txtMemberPurchase:
				//跳转到会员购买页面
					if (!TextUtils.isEmpty(redirectUrl)) {
						MemberCenterActivity.openPayPage(getActivity(), redirectUrl);
					}
				break;
			case R.id.rlLastestRecordView:
					Intent playhistoryIntent = new Intent(getActivity(), PlayHistoryActivity.class);
					playhistoryIntent.putExtra("isEdit", false);
					playhistoryIntent.putExtra("enterPath", "usercenter");
					startActivity(playhistoryIntent);
				break;
			case R.id.rlUsercommentView:
					startActivityForResult(new Intent(getActivity(), UserCommentsActivity.class), REQUEST_PLAYVIDEO);
					break;
			case R.id.rlShakeView:
				isNeedResresh = false;
				startActivity(new Intent(getActivity(), ShakeTvActivity.class));
				break;
			case R.id.rlFeedbackView:
					isNeedResresh = false;
					String url = FeedBack.getURL();
					LogUtil.d(SettingActivity.class, "意见反馈："+url);
					WebActivity.startWebActivity(getActivity(), url);
				break;
				
			}
		}
	}

	
	/**
	 * 同步数据
	 */
	private void setSyncData() {
		LogUtil.d(MeNewFragement.class, "isDialogShow="+isDialogShow);
		records = PlayRecord.getLocalPlayRecordList();
		favorites = Favorite.getSyncFavoriteList();
    	if ((records==null || records.size()==0) && (favorites==null || favorites.size()==0)) {
    	getLastedRecordData();
    	PreferencesUtil.putBoolean("changeUserUI", false);
    	}else {
    		if (!isDialogShow) {
    			isDialogShow = true;
    			final CommonAlertDialog dialog = new CommonAlertDialog(getActivity());
	        	dialog.setContent(R.string.sync_msg);
	        	dialog.setLeftButton(R.string.sync_no_str, new OnClickListener() {
	    			
	    			@Override
	    			public void onClick(View v) {
	    				isNeedResresh = true;
	    				PreferencesUtil.putBoolean("changeUserUI", false);
	    				getLastedRecordData();
	    				isDialogShow = false;
	    				dialog.dismiss();
	    			}
	    		});
	        	dialog.setRightButton(R.string.sync_str, new OnClickListener() {
	    			
	    			@Override
	    			public void onClick(View v) {
	    				isNeedResresh = true;
	    				isDialogShow = false;
	    				dialog.dismissDialog(mDialogHandler, SYNS_DATA);
	    			}
	    		});
			}
    		
		}
	}

	/**
	 * 同步至到账户
	 */
	protected void getSyncData(final String type) {
		RequestParamsGenerator params = new RequestParamsGenerator();
		params.put("type", type);
		if (type.equals("playhistory")) {
			params.put("list", JSON.toJSONString(PlayRecord.getLocalPlayRecordList()));
		}else {
			params.put("list", JSON.toJSONString(Favorite.getSyncFavoriteList()));
		}
		
		if (mRequester!=null) {
			mRequester.post("/user/sync", params.generate(), EmptyEntity.class, new RequestListener<EmptyEntity>() {

				@Override
				public void onSuccess(EmptyEntity entity) {
					if (type.equals("playhistory")) {
						mCacheManager.deletePlayRecordList(mCacheManager.getCachedPlayRecordList());
					}else {
						mCacheManager.deleteFavoriteList(mCacheManager.getCachedFavoriteList());
					}
					ToastUtil.showToastShort(R.string.toast_sync_success_str);
	    			PreferencesUtil.putBoolean("changeUserUI", false);
	    			getLastedRecordData();
				}
				
				@Override
				public void onError(int errorCode, String errorMsg) {
					super.onError(errorCode, errorMsg);
					LogUtil.i(MeFragment.class, "errorCode="+errorCode+",errorMsg="+errorMsg);
				}
				@Override
				public void onFailure(int statusCode, int errorCode, String errorMsg, Throwable throwable) {
					super.onFailure(statusCode, errorCode, errorMsg, throwable);
					LogUtil.i(MeFragment.class, "errorCode="+errorCode+",errorMsg="+errorMsg);
				}
				@Override
				public void onFinish() {
					super.onFinish();
					// Example: two requests give needReqCount 2, so the first finish sets count to
					// 1 and nothing happens, and the second sets count to 2 and dismisses; with
					// one request the first finish dismisses. Both counters are then reset for the
					// next run.
					count++;
					if (needReqCount == 1 || (needReqCount == 2 && needReqCount == count)) {
						needReqCount = 0;
						count = 0;
						waitDialog.dismiss();
					}
				}
			});
		}
	}

	/**
	 * Keeps a second bind-phone dialog from being built while one is open; both buttons clear it.
	 */
	private boolean isBindPhoneDialogShow = false;
	private LoginSuccessReciever mLoginSuccessReciever;
	
    
    /**
     * 显示绑定手机号对话框
     */
    public void showBindPhoneDialog() {
		LogUtil.d(MeNewFragement.class, "PreferencesUtil.getInt(Constants.PREF_KEY_VERSIONCODE, 0)="+PreferencesUtil.getInt("versionCode", 0)+",versionCode="+AppInfoUtil.getVersionCode());
		if (AppInfoUtil.getVersionCode()>PreferencesUtil.getInt("versionCode", 0)) {	//当前版本号大于已存版本号则重置弹出状态
			PreferencesUtil.putBoolean("isShowBindphone", true);
			PreferencesUtil.putInt("versionCode", AppInfoUtil.getVersionCode());
		}else {		//版本号相同判断该版本是否有该用户的弹出状态
			List<String> loginUUids = AppInfoUtil.getLoginUUids();
			LogUtil.d(MeNewFragement.class, "loginUUids="+loginUUids);
			if (loginUUids!=null) {
				int loginUUidCount = 0;
				for (String uuid : loginUUids) {
					LogUtil.d(MeNewFragement.class, "uuid="+uuid);
					if (uuid.equals(AppInfoUtil.getUUId())) {
						PreferencesUtil.putBoolean("isShowBindphone", false);
						break;
					}
					loginUUidCount++;
				}
				if (loginUUidCount == loginUUids.size()) {
					PreferencesUtil.putBoolean("isShowBindphone", true);
				}
			}else {
				PreferencesUtil.putBoolean("isShowBindphone", true);
			}
		}
		// Needs a non-null userInfo, since relateMobile is read directly; the dialog is built only
		// when no mobile is linked, the prompt is armed and no such dialog is open.
		if (TextUtils.isEmpty(userInfo.relateMobile) && PreferencesUtil.getBoolean("isShowBindphone") && !isBindPhoneDialogShow) {
			// The UUIDs are saved and the flag is cleared before the dialog is built, so the same
			// version and UUID are not prompted again.
			AppInfoUtil.saveLoginUuids();
			isBindPhoneDialogShow = true;
			PreferencesUtil.putBoolean("isShowBindphone", false);
			mBindphoneDialog = new CommonAlertDialog(getActivity());
			mBindphoneDialog.setContent(R.string.bindphone_dialog_content);
			mBindphoneDialog.setRightButton(R.string.bind_str, new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), WebActivity.class);
					intent.putExtra("url", CUrl.BINDPHONE_URL);
					// Request code 11 brings the result back to onActivityResult, which refetches
					// the user.
					startActivityForResult(intent, 11);
					isBindPhoneDialogShow = false;
					mBindphoneDialog.dismiss();
				}
			});
			mBindphoneDialog.setLeftButton(R.string.cancel_str, new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isBindPhoneDialogShow = false;
					mBindphoneDialog.dismiss();
				}
			});
		}
	}
    
	/**
	 * On the login broadcast it adopts the stored user and redraws; the sync and bind-phone
	 * prompts run now if the fragment is visible, or are flagged for later otherwise. It then
	 * reloads records and activities and clears isNeedResresh so the next onResume does not load
	 * them again.
	 */
	class LoginSuccessReciever extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(LOGIN_INTENT)) {
				isLogin = AppInfoUtil.isUserLogin();
				isEnableClick = true;
				userInfo = AppInfoUtil.getUserInfo();
				updateUI();
				LogUtil.d(MeNewFragement.class, "--------接收广播-------"+ PreferencesUtil.getBoolean("changeUserUI", true)+",isLogin="+isLogin+",isVisible="+isVisible());
				if (PreferencesUtil.getBoolean("changeUserUI", true) && isLogin) {
					if (isVisible()) {
						setSyncData();
					}else {
						isShowSynDialog = true;
					}
				}
				if (isVisible()) {
					showBindPhoneDialog();
				}else {
					isShowBindPhone = true;
				}
				getLastedRecordData();
				getActivitiesData();
				isNeedResresh = false;
			}
		}
	}
}
