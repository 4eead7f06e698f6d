/*
 * Drives a download-picker panel for one video: it binds the panel's views, fetches pages of
 * downloadable episodes from "/v3/video/getDownloadList", feeds them to a DownloadGetMoreAdapter
 * and keeps a quality label in sync. initView must run before any list request, because the
 * request callbacks touch the list and pull-to-refresh views it binds. resetDownloadList loads
 * page 1 and installs a scroll listener that pulls later pages through getDownloadList. The two
 * share the page counters, the requesting flag and the current adapter, and the adapter identity
 * is used to drop replies that belong to a replaced list. Download progress and add or cancel
 * events from the adapter refresh the cached-count badge, and showDownloadLayout and
 * hideDownloadLayout slide the panel in and out.
 */
package com.rallerel.imgo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.framework.animation.interpolator.ease.EaseQuadOutInterpolator;
import com.rallerel.imgo.activity.DownloadCachingActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.adapter.DownloadGetMoreAdapter;
import com.rallerel.imgo.download.DownloadListener;
import com.rallerel.imgo.download.DownloadManager;
import com.rallerel.imgo.download.Downloader;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.listener.SimpleAnimatorListener;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.network.common.DNSContext;
import com.rallerel.imgo.net.RequestListener;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.rallerel.imgo.net.Requester;
import com.rallerel.imgo.net.entity.DefinitionItem;
import com.rallerel.imgo.net.entity.v3.PlayerVideoDownload;
import com.rallerel.imgo.net.entity.VideoUrlInfo;
import com.rallerel.imgo.net.view.LoadingView;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInfoUtil;
import com.rallerel.imgo.util.VideoDownloadUtil;
import com.rallerel.imgo.view.CommonAlertDialog;
import com.rallerel.imgo.view.CusPtrFrameLayout;
import com.rallerel.mpdt.statistics.cdn.QsEvent;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 下载详情
 */
public class DownloadGetMoreFragment implements OnClickListener{

	/**
	 * Outcome callbacks for the first-page load; the only instance is the field below, which
	 * resetDownloadList drives.
	 */
	public interface OnReceiveDataListener {
		public void onFailure(int errCode, String errMsg);
		public void onFinish();
		public void onSuccess();
	}

	/**
	 * Handed to the adapter so that adding or cancelling a download refreshes the count badge.
	 */
	public interface DownloadClickListener {
		public void onDownloadAdd();
		public void onDownloadCancel();
	}

	private static final String TAG = "DownloadGetMoreFragment";
	/**
	 * Pull-to-refresh wrapper around the list; a pull asks for the page before the first loaded
	 * one, and the view is hidden whenever a first-page load fails.
	 */
	private CusPtrFrameLayout ptrListViewLayout;

	/**
	 * Set as soon as a show or hide starts, not when its animation ends.
	 */
	private boolean downloadLayoutVisible = false;
	/**
	 * Lets showDownloadLayout move the panel off-screen only the first time it is shown.
	 */
	private boolean contentViewInit = true;

	private ImageView ivDownloadClose;
	private ListView lvPlayerDownload;
	private LinearLayout llEntrance;
	private TextView tvEnterCount,txtSelectDefinition;

	private DownloadGetMoreAdapter downloadAdapter;
	private PlayerVideoDownload mPlayerVideoDownload;

	private View contentView;
	private Context context;
	/**
	 * Both helpers are taken at construction, so ImgoApplication must already hold its requester
	 * and context when this object is built.
	 */
	private Requester mRequester = ImgoApplication.getRequester();
	private QsEvent mQsEvent = QsEvent.createEvent(ImgoApplication.getContext());

	private LoadingView mloadingView;
	//listview是否还有数据
	private boolean hasMoreData = true;
	/**
	 * Highest page loaded so far; starts at 1 on each reset and rises by one per successful
	 * load-more.
	 */
	private int pageIndexForward;
	/**
	 * Lowest page loaded so far; starts at 1 on each reset, and a pull-down requests page
	 * pageIndexBackward-1 only while it is above 1.
	 */
	private int pageIndexBackward;

	private int videoId;

	/**
	 * Guard that allows only one list request at a time; set before a request is sent and cleared
	 * in its onFinish.
	 */
	private boolean requesting;
	private MDownloadListener mDownloadListener;

	/**
	 * Sent as the downloadType request parameter; starts at 1 and is switched between 1 and 2 by
	 * the failure fallback in onReceiveDataListener.
	 */
	private int downloadType=1;

	/**
	 * Records the first non-zero visible row count that the scroll listener reports.
	 */
	private int visibleItemCount =0;

	/**
	 * Loading dialog built once and reused by showWaitDialog; it is dismissed from
	 * onReceiveDataListener.onFinish.
	 */
	private Dialog waitDialog;
	private DownloadSubcollectionFragment mHostFragment;

	/**
	 * Listens to DownloadManager through a weak reference, so registering with the manager does
	 * not by itself keep this panel reachable; a cleared reference or a missing adapter turns each
	 * event into a no-op.
	 */
	private static class MDownloadListener implements DownloadListener{

		private WeakReference<DownloadGetMoreFragment> refFragment;

		public MDownloadListener(DownloadGetMoreFragment fragment) {
			refFragment = new WeakReference<DownloadGetMoreFragment>(fragment);
		}

		@Override
		public void update() {
			DownloadGetMoreFragment fragment = refFragment.get();
			if (fragment == null || fragment.downloadAdapter == null) {
				return;
			}
			// Progress updates are ignored while the manager has no downloaders; complete below
			// has no such check.
			List<Downloader> downloadList = DownloadManager.getDownloaderList();
			if (downloadList.size() == 0)  {
				return;
			}
			fragment.downloadAdapter.notifyDataSetChanged();
			fragment.updateEnterCount();
		}

		@Override
		public void complete(Downloader downloader) {
			DownloadGetMoreFragment fragment = refFragment.get();
			if (fragment == null || fragment.downloadAdapter == null) {
				return;
			}
			fragment.downloadAdapter.notifyDataSetChanged();
			fragment.updateEnterCount();
		}
	}
	
	/**
	 * Reacts to the first-page result: success opens the panel if it is closed, finish hides the
	 * loading dialog, and failure is handled by error code.
	 */
	OnReceiveDataListener onReceiveDataListener = new OnReceiveDataListener() {
		
		@Override
		public void onSuccess() {
			if (!isDownloadLayoutShowing()) {
				showDownloadLayout();
			}
		}
		
		@Override
		public void onFinish() {
			hideWaitDialog();
		}
		
		@Override
		public void onFailure(int errCode, String errMsg) {
			// Codes 10100 and 10007 build the same one-button dialog with the server message and
			// do not retry.
			switch (errCode) {
			case 10100: {
				final CommonAlertDialog dialog = new CommonAlertDialog(
						context);
				dialog.setContent(errMsg);
				dialog.setLeftButton(R.string.exit_ok,
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
				dialog.setRightButtonVisible(false);
			}
				break;
			case 10007: {
				final CommonAlertDialog dialog = new CommonAlertDialog(context);
				dialog.setContent(errMsg);
				dialog.setLeftButton(R.string.exit_ok,
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
				dialog.setRightButtonVisible(false);
			}
				break;
			// Any other code falls back once: from type 1 it switches to type 2 and reloads the
			// same video; from type 2 it goes back to 1 and builds a "cannot cache" dialog
			// instead. An empty list reported from resetDownloadList as 404 also lands here.
			default: {
				// 返回非法情况下
				if (downloadType==1) {
					downloadType=2;
					resetDownloadList(videoId);
				}else {
					downloadType=1;
					final CommonAlertDialog dialog = new CommonAlertDialog(
							context);
					dialog.setContent("该视频不能缓存");
					dialog.setLeftButton(R.string.exit_ok,
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
					dialog.setRightButtonVisible(false);
				}
			}
				break;
			}
		}
	};
	
	private DownloadClickListener downloadClicklistener=new DownloadClickListener() {
		
		@Override
		public void onDownloadCancel() {
			updateEnterCount();
		}
		
		@Override
		public void onDownloadAdd() {
			updateEnterCount();
		}
	};


	/**
	 * Keeps the context and panel root, looks up the child views and wires the click and
	 * pull-to-refresh handlers; all later methods depend on the views found here.
	 */
	public void initView(Context context, View contentView) {
		this.context = context;
		this.contentView = contentView;
		ivDownloadClose = (ImageView) this.contentView.findViewById(R.id.ivDownloadClose);
		lvPlayerDownload = (ListView) this.contentView.findViewById(R.id.lvPlayerDownload);
		llEntrance = (LinearLayout) this.contentView.findViewById(R.id.llEntrance);
		tvEnterCount = (TextView) this.contentView.findViewById(R.id.tvEnterCount);
		txtSelectDefinition = (TextView) this.contentView.findViewById(R.id.txtSelectDefinition);

		ivDownloadClose.setOnClickListener(this);
		llEntrance.setOnClickListener(this);
		txtSelectDefinition.setOnClickListener(this);

		LinearLayout llLoadingView=(LinearLayout) this.contentView.findViewById(R.id.llLoadingView);
		mloadingView=new LoadingView(context, llLoadingView);
		mloadingView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
			}
		});
		// Pull-down is allowed only when the list is scrolled to its top, as PtrDefaultHandler
		// checks.
		ptrListViewLayout=(CusPtrFrameLayout) this.contentView.findViewById(R.id.ptrListViewLayout);
		ptrListViewLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// With no earlier page to fetch, the refresh is completed at once so the header
				// does not stay open. Otherwise getDownloadList ends the refresh in its onFinish.
				if (pageIndexBackward>1) {
					LogUtil.d(VideoDownloadFragment.class, "加载上页数据----");
					getDownloadList(downloadType,false);
				}else {
					ToastUtil.showToastShort(R.string.no_data);
					ptrListViewLayout.refreshComplete();
				}
			}
		});
	}

	/**
	 * Runs VideoDownloadUtil.initPayConfig once for each new panel controller.
	 */
	public DownloadGetMoreFragment(){
		VideoDownloadUtil.initPayConfig();
	}

	/**
	 * Reports a list-request result through mQsEvent; f is 0 on success and -1 on failure, and the
	 * saved "qualitysetting_download" preference (default 0) is sent with it.
	 */
	private void sendCdn1(int f,String url,String qs,String sid,String extra) {
		mQsEvent.sendDownloadData(1, f, qs, Constants.YF_OPEN, 1, url, 0, sid, extra, -1, PreferencesUtil.getInt("qualitysetting_download", 0));
	}

	/**
	 * Takes the gsid query value from the first download URL of the first item, or returns an
	 * empty string when any part of that path is missing.
	 */
	private String getCdnSid(PlayerVideoDownload mPlayerVideoDownload) {
		String sid="";
		if (mPlayerVideoDownload!=null && mPlayerVideoDownload.data!=null && mPlayerVideoDownload.data.list!=null && mPlayerVideoDownload.data.list.size()>0) {
			PlayerVideoDownload.VideoData data=mPlayerVideoDownload.data.list.get(0);
			if (data!=null && data.downloadUrl!=null && data.downloadUrl.size()>0) {
				// Example: "...?gsid=abc&x=1" splits into two parts and yields "abc"; a URL with
				// no "gsid=", or with it twice, gives a split length other than 2 and so an empty
				// sid.
				String[] sidSplit=data.downloadUrl.get(0).url.split("gsid=");
				sid=sidSplit.length==2?sidSplit[1].split("&")[0]:"";
			}
		}
		return sid;
	}

	public void setHostFragment(DownloadSubcollectionFragment fragment) {
		this.mHostFragment = fragment;
	}

	/**
	 * Shows the loading dialog only for an Activity context that is not finishing, since a Dialog
	 * needs a live window. It is not cancelable, so only hideWaitDialog closes it.
	 */
	private void showWaitDialog(Context ctx){
		if (ctx!=null && ctx instanceof Activity && !((Activity)ctx).isFinishing()){
			if (waitDialog == null){
				View uploadDialogView = View.inflate(ctx, R.layout.dialog_editinfo_uploadinfo, null);
				TextView txt = (TextView)uploadDialogView.findViewById(R.id.txtDialogMsg);
				txt.setText("加载中");
				waitDialog = new Dialog(ctx, R.style.dialog);
				waitDialog.setContentView(uploadDialogView);
				waitDialog.setCancelable(false);
			}
			waitDialog.show();
		}
	}

	private void hideWaitDialog(){
		if (waitDialog != null){
			waitDialog.dismiss();
		}
	}


	/**
	 * Starts over for a video: it clears paging, the adapter and the cached entity, then requests
	 * page 1 of the current downloadType with a loading dialog. Replies still arriving for the old
	 * adapter are discarded by getDownloadList.
	 */
	public void resetDownloadList(final int refreshVideoId) {
		videoId = refreshVideoId;
		pageIndexForward = 1;
		pageIndexBackward=1;
		// Kept false until page 1 arrives, so the detached scroll listener state cannot trigger a
		// load-more in between.
		hasMoreData = false;
		requesting = true;
		// Detaching the adapter and scroll listener leaves the list empty during the request and
		// stops scroll events from asking for pages of the old list.
		lvPlayerDownload.setAdapter(null);
		lvPlayerDownload.setOnScrollListener(null);
		downloadAdapter = null;
		mPlayerVideoDownload=null;
		RequestParamsGenerator params = new RequestParamsGenerator();
		params.put("videoId", videoId);
		params.put("downloadType", downloadType);
		params.put("pageCount", pageIndexForward);
		// The full URL string is used only for the result reports from sendCdn1.
		final String url=mRequester.getRealUrl("/v3/video/getDownloadList")+"?"+params.toString();
		showWaitDialog(context);
		mRequester.get("/v3/video/getDownloadList", params.generate(), PlayerVideoDownload.class,
			new RequestListener<PlayerVideoDownload>() {
				@Override
				public void onSuccess(final PlayerVideoDownload entity) {
					// Only a reply with a non-empty list counts as success; anything else is
					// reported as failure 404 and hides the list.
					if (entity != null&& entity.data!=null&&entity.data.list!=null&&entity.data.list.size()>0) {
						ptrListViewLayout.setVisibility(View.VISIBLE);
						sendCdn1(0,url,"",getCdnSid(entity),"");
						onReceiveDataListener.onSuccess();
						mPlayerVideoDownload = entity;
						reviewDefinition(entity);
						downloadAdapter = new DownloadGetMoreAdapter(
								context,DownloadGetMoreFragment.this, entity,downloadClicklistener);
						lvPlayerDownload.setAdapter(downloadAdapter);
						// Example: total 45 with pageSize 20 after page 1 gives 45 > 20, so more
						// pages exist; after page 3, 45 > 60 is false.
						if (entity.data.total>pageIndexForward*entity.data.pageSize) {
							hasMoreData=true;
						}else {
							hasMoreData=false;
						}
						// Reaching the last row asks for the next page; repeated onScroll calls
						// during one request are stopped by the requesting guard in
						// getDownloadList.
						lvPlayerDownload.setOnScrollListener(new AbsListView.OnScrollListener() {
							@Override
							public void onScrollStateChanged(AbsListView view, int scrollState) {
							}

							@Override
							public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
								if (DownloadGetMoreFragment.this.visibleItemCount == 0) {
									DownloadGetMoreFragment.this.visibleItemCount = visibleItemCount;
									LogUtil.d(DownloadGetMoreFragment.class, "visibleItemCount=" + visibleItemCount);
								}
								// 滚动到底部且还有数据时加载下一页
								if (firstVisibleItem + visibleItemCount == totalItemCount && hasMoreData) {
									getDownloadList(downloadType, true);
								}
							}
						});
					}else {
						onReceiveDataListener.onFailure(404,"获取下载信息异常，请重试");
						ptrListViewLayout.setVisibility(View.GONE);
					}
					LogWorkFlow.i("00", "DownloadGetMoreFragment", StringUtils.combineCallbackMsg("resetDownloadList", "onSuccess"));
				};

				// This overload only logs and hides the list; it does not notify
				// onReceiveDataListener.
				public void onError(int errorCode, String errorMsg) {
					super.onError(errorCode, errorMsg);
					LogWorkFlow.e("00", "DownloadGetMoreFragment", StringUtils.combineCallbackMsg("resetDownloadList", "onError", "errorCode:" + errorCode + "errorMsg:" + errorMsg));
					ptrListViewLayout.setVisibility(View.GONE);
				}

				// Notifies the failure handler, which may start a type-2 retry, and reports a
				// fixed failure code.
				@Override
				public void onError(int errorCode, String errorMsg,PlayerVideoDownload entity, DNSContext context) {
					super.onError(errorCode, errorMsg, entity, context);
					onReceiveDataListener.onFailure(errorCode, errorMsg);
					sendCdn1(-1,url,"104000","","");
					LogWorkFlow.e("00", "DownloadGetMoreFragment", StringUtils.combineCallbackMsg("resetDownloadList", "onError", "errorCode:" + errorCode + "errorMsg:" + errorMsg));
					ptrListViewLayout.setVisibility(View.GONE);
				}
				
				@Override
				public void onFailure(int statusCode, int errorCode, String errorMsg,Throwable throwable) {
					super.onFailure(statusCode, errorCode, errorMsg, throwable);
					onReceiveDataListener.onFailure(errorCode, errorMsg);

					// Report code: 100001 and 100004 map to "102000", other codes except 200 get
					// "101" in front (500 becomes "101500"), and a zero status or error code gives
					// "103000". With error code 200 the code stays empty.
					String qsCDN = "";
					if(statusCode!=0&&errorCode!=0){
						if(errorCode == 100001){
							qsCDN = "102000";
						}else if(errorCode == 100004){
							qsCDN = "102000";
						}else if(errorCode != 200){
							qsCDN =	"101"+String.valueOf(errorCode);
						}
					}else{
						qsCDN = "103000";
					}
					sendCdn1(-1,url,qsCDN,"","");
					LogWorkFlow.e("00", "DownloadGetMoreFragment", StringUtils.combineCallbackMsg("resetDownloadList", "onFailure", "statusCode:" + statusCode + "errorCode:" + errorCode + "errorMsg:" + errorMsg));
					ptrListViewLayout.setVisibility(View.GONE);
				}

				// Always runs last, so the requesting guard and the loading dialog are released
				// whatever the outcome.
				public void onFinish() {
					super.onFinish();
					requesting = false;
					onReceiveDataListener.onFinish();
				}
			});
		
	}

	/**
	 * Sets the quality label for the loaded data and may save a new selected definition. The label
	 * is cleared first so that an invalid or empty entity leaves it blank.
	 */
	private void reviewDefinition(PlayerVideoDownload entity) {
		txtSelectDefinition.setText("");
		
		if (!isPlayerVideoDownloadValid(entity)) {
			return;
		}
		// 取数据 -----------------------------------------------------
		final int definitionSelected = VideoDownloadUtil.getDefinitionSelected();
		// Only the first non-null item is used to choose the label.
		PlayerVideoDownload.VideoData videoData = null;
		List<PlayerVideoDownload.VideoData> videoDataList = entity.data.list;
		if (videoDataList.isEmpty()) {
			return;
		}
		for (PlayerVideoDownload.VideoData tmpVideoData : videoDataList) {
			if (tmpVideoData != null) {
				videoData = tmpVideoData;
				break;
			}
		}
		if (videoData == null) {
			return;
		}
		// 执行动作 -----------------------------------------------------
		boolean getDescSuccess = false;
		// For full items with a definition list, the saved definition wins if it has a short name.
		// If it is VIP-only and the user is not VIP, the first non-VIP entry with a short name is
		// saved and shown instead.
		if (videoData.isFull()) {
			List<DefinitionItem> listDefinition = entity.data.definitionList;
			if (listDefinition != null && !listDefinition.isEmpty()) {
				boolean needNonVIPDefinition = false;
				String shortName;
				for (DefinitionItem item : listDefinition) {
					if (item == null) continue;
					shortName = item.getShortName();
					if (TextUtils.isEmpty(shortName)) continue;
					if (definitionSelected == item.definition) {
						if (item.isVIPResource() && !UserInfoUtil.isVIP()) {
							needNonVIPDefinition = true;
							break;
						}
						getDescSuccess = true;
						txtSelectDefinition.setText(shortName);
						break;
					}
				}
				
				if (needNonVIPDefinition) {
					for (DefinitionItem item : listDefinition) {
						if (item != null) {
							shortName = item.getShortName();
							if (!TextUtils.isEmpty(shortName) && !item.isVIPResource()) {
								VideoDownloadUtil.setDefinitionSelected(item.definition);
								getDescSuccess = true;
								txtSelectDefinition.setText(shortName);
								break;
							}
						}
					}
				}
			}
		}
		// Fallback to the item's download URLs: the first entry with a name is kept unless an
		// entry matches the saved definition, whose name then wins even if it is empty.
		if (!getDescSuccess) {
			String targetDefinitionDesc = null;
			for (VideoUrlInfo info : videoData.downloadUrl) {
				if (info == null) continue;
				if (TextUtils.isEmpty(targetDefinitionDesc)) {
					targetDefinitionDesc = info.name;
				}
				if (definitionSelected == info.definition) {
					targetDefinitionDesc = info.name;
					break;
				}
			}
			// If no URL entry supplies a name, the label comes from the quality_arr resource, and
			// any failure to read it leaves the label blank.
			if (TextUtils.isEmpty(targetDefinitionDesc)) {
				String[] descArr = null;
				try {
					// The local quality names are the fallback when no download URL has a name.
					descArr = context.getResources().getStringArray(R.array.quality_arr);
				} catch (Exception e) {
					return;
				}
				if (descArr != null && descArr.length > 0) {
					// Clamps the saved definition to the array; for example, definition 5 with a
					// 3-name array becomes index 2, which is also saved.
					int realDefinition = Math.min(definitionSelected, descArr.length - 1);
					VideoDownloadUtil.setDefinitionSelected(realDefinition);
					txtSelectDefinition.setText(descArr[realDefinition]);
				}
			} else {
				txtSelectDefinition.setText(targetDefinitionDesc);
			}
		}
	}

	/**
	 * Registers with DownloadManager only once; later calls keep the first listener.
	 */
	public void addDownloadListenner(){
		if (mDownloadListener == null) {
			mDownloadListener = new MDownloadListener(this);
			DownloadManager.setDownloadListener(mDownloadListener);
		}
	}

	/**
	 * Loads one page next to the loaded range: page pageIndexForward+1 when loadMore is true, page
	 * pageIndexBackward-1 otherwise. The reply is merged into the current adapter.
	 */
	public void getDownloadList(int downloadType,final boolean loadMore) {
		if (requesting) {
			return;
		}
		LogUtil.d(TAG, "getDownloadList - forward:" + pageIndexForward + ", backward:" + pageIndexBackward);

		requesting = true;
		// Remembers which adapter the request belongs to; a reset in between swaps the adapter, so
		// this reply is dropped and the new request keeps owning the guard.
		final DownloadGetMoreAdapter requestAdapter = downloadAdapter;
		RequestParamsGenerator params = new RequestParamsGenerator();
		params.put("videoId", videoId);
		params.put("downloadType", downloadType);
		if (loadMore) {
			params.put("pageCount", pageIndexForward+1);
		}else {
			params.put("pageCount", pageIndexBackward-1);
		}
		final String url=mRequester.getRealUrl("/v3/video/getDownloadList")+"?"+params.toString();
		mRequester.get("/v3/video/getDownloadList", params.generate(), PlayerVideoDownload.class,
				new RequestListener<PlayerVideoDownload>() {
			@Override
			public void onSuccess(PlayerVideoDownload entity) {
				// A reply for a replaced list is ignored so that its pages are not added to
				// another video's adapter.
				if (requestAdapter != downloadAdapter) {
					return;
				}
				if (entity != null&& entity.data!=null&&entity.data.list!=null&&entity.data.list.size()>0) {
					sendCdn1(0,url,"",getCdnSid(entity),"");
					// Forward pages are appended and the more-data check is redone with the new
					// page count. Earlier pages are passed to setlastMoreData and only move
					// pageIndexBackward down.
					if (loadMore) {
						pageIndexForward++;
						downloadAdapter.setMoreData(entity.data.list);
						if (entity.data.total>(pageIndexForward)*entity.data.pageSize) {
							hasMoreData=true;
						}else {
							hasMoreData=false;
						}
					}else {
						pageIndexBackward--;
						downloadAdapter.setlastMoreData(entity.data.list);
					}
					if (mPlayerVideoDownload!=null) {
						mPlayerVideoDownload=null;
					}
					// The cached entity is replaced with the adapter's merged data, so the quality
					// label and the dialog see every loaded page.
					mPlayerVideoDownload=downloadAdapter.getListData();
					reviewDefinition(mPlayerVideoDownload);
				} 
				LogWorkFlow.i("00", "DownloadGetMoreFragment", StringUtils.combineCallbackMsg("getDownloadList", "onSuccess"));
			};

			public void onFailure(int statusCode, int errorCode, String errorMsg,Throwable throwable) {
				super.onFailure(statusCode, errorCode, errorMsg,throwable);
				LogWorkFlow.e("00", "DownloadGetMoreFragment", StringUtils.combineCallbackMsg("getDownloadList", "onFailure", "statusCode:" + statusCode + "errorCode:" + errorCode + "errorMsg:" + errorMsg));
				String qsCDN = "";
				// Same report-code mapping as the first-page failure; this handler does not hide
				// the list or call the failure listener.
				if(statusCode!=0&&errorCode!=0){
					if(errorCode == 100001){
						qsCDN = "102000";
					}else if(errorCode == 100004){
						qsCDN = "102000";
					}else if(errorCode != 200){
						qsCDN =	"101"+String.valueOf(errorCode);
					}
				}else{
					qsCDN = "103000";
				}
				sendCdn1(-1,url,qsCDN,"","");
			}

			public void onError(int errorCode, String errorMsg) {
				super.onError(errorCode, errorMsg);
				LogWorkFlow.e("00", "DownloadGetMoreFragment", StringUtils.combineCallbackMsg("getDownloadList", "onError", "errorCode:" + errorCode + "errorMsg:" + errorMsg));
				// Reported as "11." plus the error code, with the message in the extra field.
				sendCdn1(-1,url,"11."+errorCode,"","errorMsg="+errorMsg);
			}

			public void onFinish() {
				super.onFinish();
				// The guard is cleared only if no reset has replaced the adapter, because a
				// reset's own request holds the guard.
				if (requestAdapter == downloadAdapter) {
					requesting = false;
				}
				// Ends a pull-to-refresh started for an earlier page, whether the request
				// succeeded or not.
				if(ptrListViewLayout!=null&&ptrListViewLayout.isRefreshing()){
					ptrListViewLayout.refreshComplete();
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivDownloadClose:
			hideDownloadLayout();
			break;
		case R.id.llEntrance:
			// Opens DownloadCachingActivity only when at least one downloader exists; with none
			// the tap does nothing.
			int count = DownloadManager.getDownloaderCount();
			if (count > 0){
				Intent intent = new Intent(context, DownloadCachingActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.txtSelectDefinition:
			showDefinitionDialog();
			break;
		default:
			break;
		}
	}
	
	// -------------------------- 清晰度相关 ---------------------------
		
	private void showDefinitionDialog() {
		// Builds the quality picker. Rows come from the definition list when present, otherwise
		// from the first item that has download URLs, and the method returns without a dialog if
		// neither source exists.
		if (!isPlayerVideoDownloadValid(mPlayerVideoDownload)) {
			return;
		}
		List<VideoUrlInfo> infoList = null;
		List<DefinitionItem> definitionList = mPlayerVideoDownload.data.definitionList;
		// Without a definition list, the rows come from download URLs and availability is whether
		// each URL is non-empty.
		if (definitionList == null || definitionList.isEmpty()) {
			for (PlayerVideoDownload.VideoData videoData : mPlayerVideoDownload.data.list) {
				if (videoData != null && videoData.downloadUrl != null && !videoData.downloadUrl.isEmpty()) {
					infoList = videoData.downloadUrl;
					break;
				}
			}
			if (infoList == null || infoList.isEmpty()) {
				return;
			}
		}

		final Dialog definitionDlg = new Dialog(context, R.style.dialog);
		final View dlgContentView = View.inflate(context, R.layout.dialog_download_definition, null);
		final View bgView = dlgContentView.findViewById(R.id.viewBg);
		final LinearLayout dlgContentLayout = (LinearLayout) dlgContentView.findViewById(R.id.llDefinitionView);
		dlgContentLayout.setOrientation(LinearLayout.VERTICAL);

		// URL rows pass the name as both the label and the short name and are never marked VIP, so
		// tapping one always selects it.
		if (infoList != null && !infoList.isEmpty()){
			for (VideoUrlInfo info : infoList){
				if (info != null){
					RelativeLayout itemLayout = createDefinitionItemLayout(definitionDlg, dlgContentLayout, bgView,info.name, info.name, null, info.definition, false, !TextUtils.isEmpty(info.url));
					if (itemLayout != null) dlgContentLayout.addView(itemLayout);
				}
			}
		}else{
			for (DefinitionItem item : definitionList){
				if (item != null && !TextUtils.isEmpty(item.name)){
					RelativeLayout itemLayout = createDefinitionItemLayout(definitionDlg, dlgContentLayout, bgView, item.name, item.getShortName(), item.tips, item.definition, item.isVIPResource(), mPlayerVideoDownload.existDefinition(item.definition));
					if (itemLayout != null) dlgContentLayout.addView(itemLayout);
				}
			}
		}
		// Tapping the background fades it out and slides the rows down by their current height
		// before dismissing the dialog.
		bgView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				bgView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
				dlgContentLayout.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0, dlgContentLayout.getHeight(), 200, new AnimationUtil.BaseAnimCallBack() {
					@Override
					public void animationEnd() {
						dlgContentLayout.setVisibility(View.INVISIBLE);
						definitionDlg.dismiss();
					}
				}));
			}
		});

		definitionDlg.setContentView(dlgContentView);
		// On show, the rows slide up from one panel height below while the background fades in.
		definitionDlg.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				bgView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
				dlgContentLayout.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, dlgContentLayout.getHeight(), 0, 200, new AnimationUtil.BaseAnimCallBack() {
					@Override
					public void animationEnd() {
						dlgContentLayout.setVisibility(View.VISIBLE);
					}
				}));
			}
		});

		definitionDlg.show();
	}
	
	/**
	 * Makes one 50dp picker row, or returns null when an argument is missing or a name is empty;
	 * callers skip null rows.
	 */
	private RelativeLayout createDefinitionItemLayout(final Dialog dialog, final LinearLayout contentLayout, final View bgView,
			String itemName, final String itemShortName, final String tipsVIP, final int definition,
			final boolean isVIPResource, final boolean existResource) {
		if (dialog == null || contentLayout == null || bgView == null || TextUtils.isEmpty(itemName) || TextUtils.isEmpty(itemShortName)) {
			return null;
		}

		RelativeLayout itemLayout = (RelativeLayout) View.inflate(context, R.layout.download_difination_rectangle_view, null);
		ViewGroup.LayoutParams itemLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ScreenUtil.dip2px(50));
		itemLayout.setLayoutParams(itemLP);

		TextView nameTv = (TextView) itemLayout.findViewById(R.id.txtDefinitionName);
		ImageView vipIv = (ImageView) itemLayout.findViewById(R.id.ivDefinition);

		nameTv.setText(itemName);
		// The row matching the saved definition is marked selected so the current quality stands
		// out.
		if (VideoDownloadUtil.getDefinitionSelected() == definition) {
			nameTv.setSelected(true);
		} else {
			nameTv.setSelected(false);
		}
		vipIv.setVisibility(isVIPResource ? View.VISIBLE : View.INVISIBLE);
		itemLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A VIP row whose resource does not exist opens the VIP prompt instead of
				// selecting it; starting the pay screen closes both the picker and the panel.
				if (isVIPResource && !existResource) {
					VideoDownloadUtil.showDialogVIP(context, tipsVIP, new OnClickListener(){
						@Override
						public void onClick(View v){
							if (VideoDownloadUtil.showPayActivity(context, VideoDownloadUtil.getRequestCodeCache())) {
								dialog.dismiss();
								hideDownloadLayout();
							}
						}
					});
				} else {
					// The choice is saved at once, but the label changes only after the slide-out
					// animation ends, just before the dialog closes.
					VideoDownloadUtil.setDefinitionSelected(definition);
					bgView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
					contentLayout.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0, contentLayout.getHeight(), 200, new AnimationUtil.BaseAnimCallBack() {
						@Override
						public void animationEnd() {
							contentLayout.setVisibility(View.INVISIBLE);
							txtSelectDefinition.setText(itemShortName);
							dialog.dismiss();
						}
					}));
				}
			}
		});
		return itemLayout;
	}
		
		/**
		 * 下载布局是否显示
		 */
		public boolean isDownloadLayoutShowing(){
			return downloadLayoutVisible;
		}

		/**
		 * 隐藏下载列表布局
		 */
		public void hideDownloadLayout() {
			// Does nothing before initView has set the panel root. Otherwise it tells the host
			// fragment and slides the panel down by its height over 400 ms before setting it GONE.
			if (contentView == null) {
				return;
			}

			if (mHostFragment != null) {
				mHostFragment.scale();
				mHostFragment.sendHidePvsource();
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				ViewPropertyAnimator.animate(contentView)
						.setDuration(400)
						.translationY(contentView.getHeight())
						.setInterpolator(new EaseQuadOutInterpolator())
						.setListener(new SimpleAnimatorListener() {
							@Override
							public void onAnimationEnd(Animator animation) {
								contentView.setVisibility(View.GONE);
							}
						});
			} else {
				contentView.setVisibility(View.GONE);
			}
			// Cleared right away, so isDownloadLayoutShowing reports false while the slide-out is
			// still running.
			downloadLayoutVisible = false;
		}

		/**
		 * 显示下载列表布局
		 */
		@SuppressLint("NewApi")
		public void showDownloadLayout() {
			// Does nothing before initView. It refreshes the badge, tells the host fragment, then
			// slides the panel up to translation 0 over 300 ms, or just makes it visible on older
			// platforms.
			if (contentView == null) {
				return;
			}

			updateEnterCount();
			if (mHostFragment != null) {
				mHostFragment.sendShowPvsource();
				mHostFragment.scale();
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// On the first show of a panel that starts INVISIBLE, it is moved one height down
				// first so it slides up instead of appearing in place.
				if (contentView.getVisibility() == View.INVISIBLE && contentViewInit) {
					contentView.setTranslationY(contentView.getHeight());
					contentViewInit = false;
				}
				contentView.setVisibility(View.VISIBLE);
				ViewPropertyAnimator.animate(contentView)
						.setDuration(300)
						.translationY(0)
						.setInterpolator(new EaseQuadOutInterpolator())
						.setListener(new SimpleAnimatorListener() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
							}
						});
			} else {
				contentView.setVisibility(View.VISIBLE);
			}
			downloadLayoutVisible = true;
		}

		/**
		 * 恢复Fragment
		 */
		public void resumeFragment(){
			// Asks the adapter to refresh its download state with findDownloadList(-1) and redraw,
			// then refreshes the badge.
			if(downloadAdapter!=null){
				downloadAdapter.findDownloadList(-1);
				downloadAdapter.notifyDataSetChanged();
			}
			updateEnterCount();
		}


		/**
		 * 更新缓存列表入口处数量
		 */
		public void updateEnterCount(){
			int count = DownloadManager.getDownloaderCount();
			tvEnterCount.setText(String.valueOf(count));
			// A zero count hides the badge as INVISIBLE, which keeps its space in the layout.
			if(count == 0){
				tvEnterCount.setVisibility(View.INVISIBLE);
			}else {
				tvEnterCount.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Null-safe wrapper around the entity's own isDataValid check, used before reading
		 * data.list or the definition list.
		 */
		private boolean isPlayerVideoDownloadValid(PlayerVideoDownload playerVideoDownload) {
			return playerVideoDownload != null && playerVideoDownload.isDataValid();
		}

	}
