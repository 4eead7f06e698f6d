/*
 * Connects a feed list (a RecyclerView with its recommend adapter) to the actions a user can take
 * on its rows. Construction registers this object as the adapter's click listener, adds a scroll
 * listener, starts loading report options and creates a feed loader. When scrolling settles,
 * sendShowEvent reports rows that have not yet been reported as shown. Each click goes through
 * doItemClick, which picks an action by component id, such as opening a page, toggling praise,
 * subscribing to a live show or opening the more dialog, and then sends one click report. Requests
 * go through the activity's task starter, and their results update fields of the adapter's items
 * before the matching positions are refreshed. release() detaches the scroll listener and drops
 * the view references, so the list-handling methods must not run after it.
 */
package com.cyvenor.ui.fantuan.search;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.rallerel.player.info.pop.FantuanTopicListEntity;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.net.entity.ColumArticleListEntity;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.fantuan.CommentCacheUtil;
import com.cyvenor.ui.fantuan.FantuanReportOptionAdapter;
import com.cyvenor.ui.fantuan.FantuanReportOptionDialog;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.MoreActionDialog;
import com.cyvenor.ui.fantuan.detail.FantuanDetailActivity;
import com.cyvenor.ui.fantuan.detailplay.FantuanDetailPlayActivity;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;
import com.cyvenor.ui.fantuan.entity.FantuanReportOptionEntity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.entity.FeedOperationEntity;
import com.cyvenor.ui.fantuan.entity.OperationSetResultEntity;
import com.cyvenor.ui.fantuan.entity.StarShowCardEntity;
import com.cyvenor.ui.fantuan.livehistory.FantuanLiveHistoryActivity;
import com.cyvenor.widget.magnifier.MagnifierPhotoActivity;
import com.cyvenor.ui.fantuan.operation.FantuanFeedLoader;
import com.cyvenor.ui.fantuan.recommend.FantuanItemClickListener;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendAdapter;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.fantuan.recommend.FeedVideoManager;
import com.cyvenor.ui.fantuan.report.FantuanReportHelper;
import com.cyvenor.ui.fantuan.reply.FantuanReplyCommentDialog;
import com.cyvenor.ui.fantuan.topic.activity.FantuanTopicDetailActivity;
import com.cyvenor.ui.fantuan.topic.activity.FantuanTopicListActivity;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomePageDynamicListFragment;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.liveroom.compat.LiveEntry;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.magnifier.MagnifierVideoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's item click listener. It also holds the dialogs, report option lists and
 * page identifiers that the click handlers share.
 */
public class FantuanDynamicPresenter implements FantuanItemClickListener {

	private RootActivity mActivity;
	/**
	 * Set to null by release(). The click path checks it before notifying, but sendShowEvent,
	 * getFeedPosition and the operation-result handlers read it directly, so they must run before
	 * release().
	 */
	FantuanRecommendAdapter feedAdapter;
	RecyclerView mRecyclerView;
	/**
	 * Null when the five-argument constructor is used. Every shown use checks it first, so top,
	 * bulletin and index changes are dropped silently without a listener.
	 */
	FantuanUserHomePageDynamicListFragment.TopicChangeListener feedActionListener;

	/**
	 * Kept so that an open more dialog can be dismissed before a new one is built for the next
	 * click.
	 */
	MoreActionDialog moreDialog;
	/**
	 * Shared by the feed report and comment report paths. Each path dismisses the previous dialog
	 * before replacing it.
	 */
	FantuanReportOptionDialog reportDialog;
	/**
	 * Sends the praise requests and keeps the local set of praised feed ids. release() sets it to
	 * null.
	 */
	private CommentCacheUtil praiseController;
	FantuanFeedLoader feedLoader;

	/**
	 * Compared against 8192 and 8194. It decides which video page opens, whether the more dialog
	 * gets the operation list, and whether cpn is written to pvFpn before sharing.
	 */
	int pageType;
	/**
	 * Compared with the feed author's uuid when an avatar is clicked. It must be non-null before
	 * the channel-wall "more" click does anything.
	 */
	private String userUuid;
	/**
	 * Filled by getCommentReportOptions, and only with a non-empty list. The comment report dialog
	 * is not shown while this is null or empty.
	 */
	List<ComplaintChoosenEntity.Data.Choosen> mChoosens;
	/**
	 * Filled asynchronously by getReportOptions, which runs during construction. Until that
	 * request succeeds, showReportOptionDialog returns without showing anything.
	 */
	List<FantuanReportOptionEntity.DataBean> reportOptions;
	/**
	 * The more dialog uses this list only when it is non-empty, the page type is 8192 and the user
	 * is logged in.
	 */
	List<FeedOperationEntity.OperationBean> operationList;

	/**
	 * Page name and id used in exposure reports. cpn is also copied into pvFpn before a share on
	 * page 8192.
	 */
	private String cpn;
	private String cpid;

	/**
	 * When true, praise on a feed whose source is 2 goes through praiseComment instead of
	 * praiseFeed.
	 */
	private boolean isCommentMode;

	/**
	 * Both constructors delegate to initialize. This one passes no topic change listener.
	 */
	public FantuanDynamicPresenter(RootActivity activity, FantuanRecommendAdapter adapter, RecyclerView recyclerView, CommentCacheUtil controller, int type) {
		initialize(activity, adapter, recyclerView, controller, type, null);
	}

	public FantuanDynamicPresenter(RootActivity activity, FantuanRecommendAdapter adapter, RecyclerView recyclerView, CommentCacheUtil controller, int type, FantuanUserHomePageDynamicListFragment.TopicChangeListener listener) {
		initialize(activity, adapter, recyclerView, controller, type, listener);
	}

	/**
	 * Must be set before sendShowEvent runs, otherwise exposure reports carry null page
	 * identifiers.
	 */
	public void setCpnCpid(String cpn, String cpid) {
		this.cpn = cpn;
		this.cpid = cpid;
	}

	public void setCommentMode(boolean commentMode) {
		isCommentMode = commentMode;
	}

	/**
	 * Passes the uuid to the loader only if none was stored before. For example, a first call with
	 * "a" reaches the loader, while a later call with "b" only updates the field. initialize
	 * passes the still-null field, so the loader's real uuid comes from the first call here.
	 */
	public void setUserUuid(String uuid) {
		if (TextUtils.isEmpty(userUuid)) {
			if (feedLoader != null) {
				feedLoader.setUserUuid(uuid);
			}
		}
		userUuid = uuid;
	}

	/**
	 * mActivity must be assigned first because getReportOptions and the loader creation both use
	 * its task starter. The scroll listener and loader listener fields are already set here, since
	 * Java runs field initializers before any constructor body.
	 */
	private void initialize(RootActivity activity, FantuanRecommendAdapter adapter, RecyclerView recyclerView, CommentCacheUtil controller, int type, FantuanUserHomePageDynamicListFragment.TopicChangeListener listener) {
		this.mActivity = activity;
		pageType = type;
		feedAdapter = adapter;
		feedAdapter.setOnItemClickListener(this);
		praiseController = controller;
		mRecyclerView = recyclerView;
		// Exposure reporting starts from this listener. release() removes it again.
		mRecyclerView.addOnScrollListener(mOnScrollListener);
		feedActionListener = listener;
		//获取举报内容列表
		getReportOptions();
		// The loader reports back through feedLoaderListener. Of its callbacks, only deleteItem
		// changes the list.
		feedLoader = FantuanFeedLoader.create(activity, mActivity.getTaskStarter(), feedLoaderListener);
		feedLoader.setUserUuid(userUuid);
	}

	private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
		}

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// Only the idle state triggers a report, and it passes stype 2. Other callers can
			// invoke sendShowEvent directly with their own stype value.
			switch (newState) {
				case RecyclerView.SCROLL_STATE_IDLE:
					sendShowEvent(2);
					break;
			}
		}
	};

	/**
	 * Walks the visible adapter range, builds one comma-separated query string per newly shown
	 * row, and sends all of them in a single exposure event. A row is marked as reported once it
	 * is included, so it is never reported twice.
	 */
	@WithTryCatchRuntime
	public void sendShowEvent(int stype) {
		if (mActivity.isFinishing() || mRecyclerView == null) {
			return;
		}
		// Assumes the RecyclerView uses a LinearLayoutManager, or a subclass of it, because the
		// cast would fail for any other layout manager.
		LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
		int first = layoutManager.findFirstVisibleItemPosition();
		int endPos = layoutManager.findLastVisibleItemPosition();
		List<FantuanRecommendItem> mDatas = feedAdapter.getDatas();
		// Returns when nothing is laid out (index -1) or when the last visible index is outside
		// the data list. For example, with 10 items and endPos 10, for instance a footer row,
		// nothing is reported for this pass.
		if (first == -1 || endPos >= mDatas.size()) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = first; i <= endPos; i++) {
			FantuanRecommendItem item = mDatas.get(i);
			if (item != null && item.feed != null) {
				FeedListBean feed = item.feed;
				if (!feed.hasReportShow) {
					final CommonViewHolder viewHolder = (CommonViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
					//存在viewHolder为null的情况，屏蔽之。
					if (viewHolder != null) {
						View itemView = viewHolder.getItemView();
						Rect r = new Rect(); //元素可视部分的rect
						itemView.getLocalVisibleRect(r);
						int itemHeight = r.bottom - r.top; // 元素可视部分的高度
						// Rows whose visible height is under 130 pixels are skipped without being
						// marked. They can therefore be reported on a later idle scroll once more
						// of the row is on screen. For example, a row showing only 100 pixels is
						// left for later.
						if (itemHeight < 130) {
							continue;
						}
					}
					// The flag is set before the entry is appended, so a feed object is counted
					// once even if the same item appears on several passes.
					feed.hasReportShow = true;
					if (sb.length() != 0) {
						sb.append(",");
					}
					// The smod value depends on the item. Feed type 2 gives 2, otherwise item type
					// -14 gives 8, and anything else gives 1. Feed type is checked first.
					String smod = "&smod=1";
					if (feed.type == 2) {
						smod = "&smod=2";
					} else if (item.itemType == -14) {
						smod = "&smod=8";
					}
					// For example, position 3 during an idle scroll gives "pos=3&stype=2&smod=1&"
					// followed by the feed's own params. Entries are joined with commas.
					sb.append("pos=").append(i).append("&stype=").append(stype).append(smod).append("&").append(feed.params);
				}
			} else if (item != null && item.itemType == -21) {
				if (!item.hasReportShow) {
					String smod = "&smod=20";
					StarShowCardEntity entity = item.starShowCard;
					if (entity != null && entity.data != null) {
						// itermid is added only when liveState is 0. bookState 0 gives itermid=1
						// and bookState 1 gives itermid=2; any other combination keeps plain
						// smod=20.
						if (entity.data.liveState == 0) {
							if (entity.data.bookState == 0) {
								smod = smod + "&itermid=1";
							} else if (entity.data.bookState == 1) {
								smod = smod + "&itermid=2";
							}
						}
					}
					item.hasReportShow = true;
					if (sb.length() != 0) {
						sb.append(",");
					}
					sb.append("pos=").append(i).append("&stype=").append(stype).append(smod);
				}
			}
		}
		// Nothing is sent when no new row qualified on this pass.
		if (sb.length() != 0) {
			ExposureEvent.createEvent(mActivity).reportData(cpn, cpid, "", "105", sb.toString());
		}
	}
	
	/**
	 * After this, mRecyclerView is null, so sendShowEvent returns early. Calling this a second
	 * time would dereference the nulled RecyclerView.
	 */
	public void release() {
		mRecyclerView.removeOnScrollListener(mOnScrollListener);
		mOnScrollListener = null;
		mRecyclerView = null;
		feedAdapter = null;
		praiseController = null;
	}

	/**
	 * This overload has no view holder, so the photo and video pages open without a shared-element
	 * transition.
	 */
	@Override
	public void onItemClick(int componentId, int position, FantuanRecommendItem item, int childPosition) {
		doItemClick(componentId, null, position, item, childPosition);
	}

	@Override
	public void onItemClick(int componentId, CommonViewHolder holder, int position, FantuanRecommendItem item, int childPosition) {
		doItemClick(componentId, holder, position, item, childPosition);
	}

	/**
	 * 处理列表中各组件的点击，并上报点击事件
	 */
	@WithTryCatchRuntime
	private void doItemClick(int componentId, CommonViewHolder holder, int position, FantuanRecommendItem data, int childPosition) {
		if (data == null) {
			return;
		}

		String action = "";
		// Every click report begins with the previous page's name and id taken from
		// ReportParamsManager.
		String reportParams = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid;
		String ntype = "0";
		// Set to true only by the bulletin case (31). It is passed as a string to
		// getClickReportParams.
		boolean withResultCode = false;

		switch (componentId) {
			case 1:
			case 2://点击用户头像，进入个人金粉团。
				if(data.feed != null && data.feed.user != null){
					// When the current pv page is 7204 or 7203, pvFpa is set to "300" before the
					// homepage opens. The same rule appears in cases 7 and 22.
					if(TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7204") || TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7203")){
						ReportParamsManager.getInstance().setPvFpa("300");
					}
					boolean fromPublicAccount = (TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7208") || TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7209")) ? true : false;
					//当前用户个人头像
					if(TextUtils.equals(userUuid, data.feed.user.uuid) && !fromPublicAccount){
						FantuanUserHomepageActivity.startHomepageDefault(mActivity, data.feed.user.uuid, 1000, null);
					}
					//其他用户头像
					if(!TextUtils.equals(userUuid, data.feed.user.uuid)){
						FantuanUserHomepageActivity.startHomepageDefault(mActivity, data.feed.user.uuid, data.feed.user.accountType, null);
					}
				}
				ntype = "0";
				action = "8";
				break;
			case 3:
			case 4://feed文字内容，话题签
				FeedListBean feed = data.feed;
				if (feed != null) {
					// State 1 opens the content, state 0 shows the pending toast, and any other
					// state shows the not-passed toast. Cases 5, 24 and 28 follow the same split.
					if (feed.state == 1) {
						if (feed.source != 2 && feed.fantuan != null) {
							if(TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7209") || TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7208")){
								ReportParamsManager.getInstance().setPvFpa("520");
							}
							String fantuanId = feed.fantuan != null ? feed.fantuan.fantuanId : "";
							FantuanDetailActivity.start(mActivity, feed.feedId, fantuanId, feed.type, componentId);
						} else if (feed.source == 2 && feed.comment != null) {
							new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
									.withString("videoid", String.valueOf(data.feed.comment.subjectId))
									.withString("plid", "")
									.withBoolean("pop_comment_info", true)
									.withString("clipid", String.valueOf(data.feed.comment.cid))
									.withLong("comment_id", data.feed.comment.commentId)
									.build().open(mActivity);
						}
					} else if (feed.state == 0) {
						//待审核
						FantuanToast.showToastShort(R.string.fantuan_check_pending_reply);
					} else {
						//未通过
						FantuanToast.showToastShort(R.string.fantuan_video_not_passed);
					}
				}
				ntype = "0";
				action = "5";
				break;
			case 5:
				//点击图片，进入图片预览页面。
				FeedListBean feed1 = data.feed;
				if (feed1.state == 1) {
					if (feed1.images != null && feed1.images.size() > 0) {
						ArrayList<String> imgs = new ArrayList<>();
						for (FeedListBean.ImagesBean images : feed1.images) {
							imgs.add(images.getBig());
						}
						if (holder != null) {
							MagnifierPhotoActivity.startWithTransition(mActivity, holder, imgs, childPosition);
						}else {
							MagnifierPhotoActivity.start(mActivity, imgs, childPosition);
						}
					}
				} else if (feed1.state == 0) {
					//待审核
					FantuanToast.showToastShort(R.string.fantuan_check_pending_reply);
				} else {
					//未通过
					FantuanToast.showToastShort(R.string.fantuan_video_not_passed);
				}
				ntype = "0";
				action = "6";
				break;
			case 6://视频
				FeedListBean feed2 = data.feed;
				if (feed2 != null) {
					if (feed2.state == 1) {
						if (feed2.video != null) {

							// Pages 8192 and 8194 open the detail play page with 4096 and -1.
							// Every other page opens the magnifier video page with the feed's
							// fantuan, feed and video ids.
							if (pageType == 8192
									|| pageType == 8194) {
								FantuanDetailPlayActivity.start(mActivity, feed2, 4096, -1);
							} else {
								String fantuanId = "";
								if (feed2.fantuan != null) {
									fantuanId = feed2.fantuan.fantuanId;
								}
								if (holder != null) {
									MagnifierVideoActivity.launchWithTransition(mActivity, holder, fantuanId, feed2.feedId, feed2.video.videoId, feed2.video.size);
								}else{
									MagnifierVideoActivity.launch(mActivity, fantuanId, feed2.feedId, feed2.video.videoId, feed2.video.size);
								}
							}
						}
					} else if (feed2.state == -1) {
						FantuanToast.showToastShort(R.string.fantuan_video_not_passed);
					} else if (feed2.state == 0) {
						FantuanToast.showToastShort(R.string.video_play_audit_not_pass);
					}
				} else {
					// A missing feed returns straight away, so this case sends no click report.
					return;
				}
				// isplay=1 when this feed's video id matches the one FantuanReportHelper marks as
				// playing. Otherwise isplay=2.
				if(feed2 != null && feed2.video != null && TextUtils.equals(feed2.video.videoId, FantuanReportHelper.getInstance().playingVideoId)){
					reportParams = reportParams + "&isplay=1";
				}else{
					reportParams = reportParams + "&isplay=2";
				}
				action = "7";
				ntype = "0";
				break;
			case 7://跳转到被分享的用户的个人金粉团。
				FeedListBean feed4 = data.feed;
				if (feed4 != null) {
					// Source 1 opens the homepage of the shared feed's fantuan. Source 2 opens the
					// player without the comment popup.
					if (feed4.source == 1 && feed4.fantuan != null) {
						if(TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7209") || TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7208")){
							ReportParamsManager.getInstance().setPvFpa("522");
						}
						if(TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7204") || TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7203")){
							ReportParamsManager.getInstance().setPvFpa("300");
						}
						String fantuanId = data.feed.fantuan != null ? data.feed.fantuan.fantuanId : "";
						int accountType = data.feed.fantuan != null ? data.feed.fantuan.accountType : 0;
						FantuanUserHomepageActivity.startHomepageDefault(mActivity, fantuanId, accountType, null);
					} else if (feed4.source == 2 && feed4.comment != null) {
						new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
								.withString("videoid", String.valueOf(feed4.comment.subjectId))
								.withString("plid", "")
								.withString("clipid", String.valueOf(feed4.comment.cid))
								.withBoolean("pop_comment_info", false)
								.build().open(mActivity);
					}
				}
				ntype = "0";
				action = "9";
				break;
			case 8://分享
				FeedListBean feed5 = data.feed;
				if (feed5 != null) {
					// Sharing reports its own click with action "12" right away, before the state
					// check, so a share attempt on an unapproved feed is still reported. action
					// stays empty, so no second report is sent after the switch.
					if (feed5.video != null && TextUtils.equals(feed5.video.videoId, FantuanReportHelper.getInstance().playingVideoId)) {
						reportParams = reportParams + "&isplay=1";
					} else {
						reportParams = reportParams + "&isplay=2";
					}
					String params = FantuanReportHelper.getInstance().getItemReportParams("", data);
					if (!TextUtils.isEmpty(params)) {
						reportParams = reportParams + "&" + params;
					}
					EventClickData clickData = new EventClickData("fantuan", "12", reportParams + "&" + data.feed.params);
					// The static feed and fantuan ids on ClickEvent are filled in before this
					// report, and again before the share sheet opens.
					ClickEvent.mFeedId = feed5.feedId;
					ClickEvent.mFantuanId = feed5.fantuan == null ? "" : feed5.fantuan.fantuanId;
					ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
					if (feed5.state == 1) {
						if (feed5.shareInfo != null) {
							ShareInfo info = new ShareInfo(data.feed.shareInfo.img, data.feed.shareInfo.title, data.feed.shareInfo.url, data.feed.shareInfo.desc);
							// Share channels 0 to 5 are offered. Feeds of type 2 are also flagged
							// as a video share.
							info.setReportFantuanPv(true).setTypeList(new int[]{0, 1, 2, 3, 4, 5});
							ClickEvent.mFeedId = feed5.feedId;
							ClickEvent.mFantuanId = feed5.fantuan == null ? "" : feed5.fantuan.fantuanId;
							if (feed5.type == 2) {
								info.setVideoShare(true);
							}
							if (pageType == 8192) {
								ReportParamsManager.getInstance().pvFpn = cpn;
							}
							MGShare.goShare(mActivity, info, 0, null);
						}
					} else {
						FantuanToast.showToastShort(com.rallerel.player.R.string.video_share_audit_not_pass);
					}
				}
				ntype = "0";
				break;
			case 9://原评论
				FeedListBean feed6 = data.feed;
				if (feed6 != null) {
					if (feed6.state == 1) {
						if (feed6.fantuan != null && feed6.source != 2) {
							if(TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7209") || TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7208")){
								ReportParamsManager.getInstance().setPvFpa("523");
							}
							String fantuanId = feed6.fantuan != null ? feed6.fantuan.fantuanId : "";
							FantuanDetailActivity.start(mActivity, feed6.feedId, fantuanId, feed6.type, 9);
						} else if (feed6.source == 2 && feed6.comment != null) {
							new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
									.withString("videoid", String.valueOf(data.feed.comment.subjectId))
									.withString("plid", "")
									.withString("clipid", String.valueOf(feed6.comment.cid))
									.withBoolean("pop_comment_info", true)
									.withLong("comment_id", feed6.comment.commentId)
									.build().open(mActivity);
						}
					} else {
						FantuanToast.showToastShort(R.string.comment_not_pass_reply);
					}
				}
				if(feed6 != null && feed6.video != null && TextUtils.equals(feed6.video.videoId, FantuanReportHelper.getInstance().playingVideoId)){
					reportParams = reportParams + "&isplay=1";
				}else{
					reportParams = reportParams + "&isplay=2";
				}
				action = "11";
				ntype = "0";
				break;
			case 10://赞。
				action = "10";
				// action is set before the login check. A click by a logged-out user therefore
				// shows the login page and still reports action 10.
				if (SessionManager.isUserLogined()) {
					FeedListBean feed7 = data.feed;
					if (feed7 != null && feed7.video != null && TextUtils.equals(feed7.video.videoId, FantuanReportHelper.getInstance().playingVideoId)) {
						reportParams = reportParams + "&isplay=1";
					} else {
						reportParams = reportParams + "&isplay=2";
					}
					if (feed7 != null) {
						if (feed7.state == 1) {
							// mPraise is flipped before the request is made. The cache, the count
							// and the row only change when the controller reports success;
							// otherwise mPraise is flipped back. The event below is posted in
							// either case with the resulting value.
							feed7.mPraise = !feed7.mPraise;
							boolean successful;
							if (isCommentMode && feed7.source == 2) {
								successful = praiseController.praiseComment(feed7.mPraise, feed7);
							} else {
								String fantuanId = feed7.fantuan != null ? feed7.fantuan.fantuanId : "";
								successful = praiseController.praiseFeed(feed7.mPraise, String.valueOf(feed7.feedId), fantuanId);
							}
							if (successful) {
								if (feed7.mPraise) {
									praiseController.addPraise(String.valueOf(feed7.feedId));
									// A successful praise reports action 10 and a successful
									// unpraise reports 40. A failed request reports 10 and
									// restores the flag.
									action = "10";
								} else {
									praiseController.removePraise(String.valueOf(feed7.feedId));
									action = "40";

								}
								// For example, "5" becomes "6" after a praise, and "1" becomes ""
								// after an unpraise, which hides the count.
								feed7.praiseNum = handlerPraiseNum(feed7.praiseNum, feed7.mPraise);
								if (feedAdapter != null) {
									// The "digg" payload asks the adapter for a partial rebind of
									// the praise area of the row.
									feedAdapter.notifyItemChanged(position, "digg");
								}
							} else {
								feed7.mPraise = !feed7.mPraise;
								action = "10";
							}

							// This event is posted even when the request failed, carrying the
							// restored flag and the controller's hashCode as its source code.
							CommentEvent2 event = new CommentEvent2(1);
							event.eventSourceCode = praiseController.hashCode();
							event.setFeedId(feed7.feedId);
							event.setPraise(feed7.mPraise);
							EventBusManager.notifyCommonEvent(event);
						} else {
							FantuanToast.showToastShort(com.rallerel.player.R.string.like_price_not_pass);
						}
					}
				} else {
					LoginEntry.showLogin();
				}
				ntype = "0";
				break;
			case 11: //直播
				action = "17";
				if (data.feed != null && data.feed.liveSub != null) {
					FeedListBean.LiveSubBean sub = data.feed.liveSub;
					LiveEntry.startSceneLive(mActivity, sub.activityId, "");
				}
				ntype = "0";
				break;
			case 12: //直播预约
				action = "18";
				// Status 0 sends a subscribe request (action 18) and status 1 sends an unsubscribe
				// request (action 19). The row changes only when the request succeeds, through
				// updateLiveSubscribeState. A logged-out user gets the login page and action 18 is
				// still reported.
				if (SessionManager.isUserLogined()) {
					if (data.feed != null && data.feed.liveSub != null) {
						FeedListBean.LiveSubBean sub = data.feed.liveSub;
						if (sub.status == 0) {
							getLiveSubscribe(sub.activityId, position);
						} else if (sub.status == 1) {
							getLiveUnSubscribe(sub.activityId, position);
							action = "19";
						}
					}
				} else {
					LoginEntry.showLogin();
				}
				ntype = "0";
				break;
			case 13: //更多
				// Opens the more dialog for this row. The click is reported as action 13 whatever
				// the user then picks.
				onFeedMoreClick(position, data);
				ntype = "0";
				action = "13";
				break;
			case 22:  //点击关注用户头像item
				if (data.followEntity != null && data.followEntity.isLegal() && childPosition < data.followEntity.data.list.size() - 1) {
					FantuanFollowEntity.DataBean.ListBean follower = data.followEntity.data.list.get(childPosition);
					if(TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7204") || TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7203")){
						ReportParamsManager.getInstance().setPvFpa("300");
					}
					FantuanUserHomepageActivity.startHomepageDefault(mActivity, follower.uid, follower.accountType, null);
				}
				break;
			case 23: //直播历史
				if (data.feed != null && data.feed.liveSub != null) {
					FeedListBean.LiveSubBean sub = data.feed.liveSub;
					// An empty partId opens the player by clip id. Otherwise the live history page
					// opens with the part and activity ids.
					if (TextUtils.isEmpty(sub.partId)) {
						new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
								.withString("videoid", "")
								.withString("plid", "")
								.withString("clipid", String.valueOf(sub.clipId))
								.build().open(mActivity);
					} else {
						FantuanLiveHistoryActivity.startFantuanLiveHistory(mActivity, sub.partId, sub.activityId);
					}
				}
				action = "17";
				break;
			case 24: //进入web页面
				FeedListBean feed8 = data.feed;
				// The item's title is what gets passed to the web page. It is also reported as
				// furl for this component.
				if (feed8.state == 1) {
					WebActivity.start(mActivity, data.title);
				} else if (feed8.state == 0) {
					FantuanToast.showToastShort(R.string.fantuan_check_pending_reply);
				} else {
					FantuanToast.showToastShort(R.string.fantuan_video_not_passed);
				}
				action = "44";
				ntype = "0";
				break;
			case 26: //频道墙 更多
				// A null userUuid ends the case before action is set, so no click is reported.
				if (userUuid == null) {
					break;
				}
				if (data == null) {
					break;
				}
				action = "66";
				// The title comes from the card name when one is present, otherwise from a string
				// resource. The topic list opens for the current user with mode 3.
				String topicTitle = BaseApplication.getContext().getResources().getString(R.string.fantuan_topic_default_tile);
				if (data.topicListEntity != null && data.topicListEntity.data != null && !TextUtils.isEmpty(data.topicListEntity.data.cardName)) {
					topicTitle = data.topicListEntity.data.cardName;
				}
				FantuanTopicListActivity.startTopicListById(mActivity, topicTitle, userUuid, 3, false);
				ntype = "0";
				break;
			case 27: //频道墙item
				if (data.topicListEntity == null || data.topicListEntity.data == null) {
					break;
				}
				if (data.topicListEntity.data.list == null) {
					break;
				} else if (data.topicListEntity.data.list.size() <= 0) {
					break;
				}
				// The topic is chosen by the row position. itemid is reported as position + 1, so
				// the first topic, at position 0, is reported as itemid=1.
				FantuanTopicListEntity.DataBean.TopicBean topicEntity = data.topicListEntity.data.list.get(position);
				if (topicEntity != null) {
					reportParams = reportParams + "&itemid=" + (position + 1) + "&topicid=" + topicEntity.topicId + "&tcont=" + topicEntity.title;
					FantuanTopicDetailActivity.start(mActivity, topicEntity.topicId, topicEntity.title);
				}
				ntype = "0";
				action = "64";
				break;
			case 28: //feed 流中的话题
				if (data.feed == null) {
					break;
				}
				if (data.feed.topicList == null) {
					break;
				} else if (data.feed.topicList.size() < position) {
					break;
				}
				// Topic id and title are added to the report only when the topic page actually
				// opens, that is, for a state 1 feed.
				FeedListBean topicFeed = data.feed;
				if (topicFeed.state == 1) {
					FeedListBean.ContentTopicBean topic = data.feed.topicList.get(position);
					if (topic == null) {
						break;
					}
					FantuanTopicDetailActivity.start(mActivity, topic.topicId, topic.title);
					reportParams = reportParams + "&topicid=" + topic.topicId + "&tcont=" + topic.title;
				} else if (topicFeed.state == 0) {
					FantuanToast.showToastShort(R.string.fantuan_check_pending_reply);
				} else {
					FantuanToast.showToastShort(R.string.fantuan_video_not_passed);
				}
				action = "65";
				ntype = "0";
				break;
			case 31://金粉团公告
				FeedListBean feed9 = data.feed;
				if (feed9 == null || feed9.fantuan == null) {
					break;
				}
				// The bulletin case is the only one that passes "fantuan_bulletin_board" to the
				// detail page. It reports ntype 1 and withResultCode true.
				String fantuanId = feed9.fantuan != null ? feed9.fantuan.fantuanId : "";
				FantuanDetailActivity.start(mActivity, feed9.feedId,
						fantuanId, feed9.type, componentId, "fantuan_bulletin_board");
				withResultCode = true;
				ntype = "1";
				action = "5";
				break;
			case 41:
				FeedListBean feed10 = data.feed;
				// action is set before the guard, so action 5 is reported even when the parent
				// feed is missing and nothing opens. When present, the parent feed's id is the one
				// opened.
				action = "5";
				if (feed10 == null || feed10.parentFeed == null || feed10.parentFeed.feedId == null) {
					break;
				}
				String fantuanId1 = feed10.fantuan != null ? feed10.fantuan.fantuanId : "";
				FantuanDetailActivity.start(mActivity, feed10.parentFeed.feedId, fantuanId1, feed10.type, componentId);
				break;
			case 42:
			case 43:
				// For action 113, the report later adds act=1 for item type 8 or act=2 for item
				// type 9.
				action = "113";
				FeedListBean feed11 = data.feed;
				if (feed11 == null || TextUtils.isEmpty(feed11.feedId)) {
					break;
				}
				String fantuanId2 = feed11.fantuan != null ? feed11.fantuan.fantuanId : "";
				FantuanDetailActivity.start(mActivity, feed11.feedId, fantuanId2, feed11.type, componentId);
				break;
			case 48: //置顶item
				// Removing the pinned item is left entirely to the listener. No click is reported.
				if (feedActionListener != null) {
					feedActionListener.onTopItemRemoved(position, data);
				}
				break;
			case 50:
				if (mActivity != null && SessionManager.isUserLogined() && data.feed != null && data.feed.user != null
						&& data.feed.fantuan != null && data.feed.fantuan.fantuanId != null) {
					// The reply target is built from the feed itself, with comment id 0. A
					// source-2 feed whose comment id is positive also gets that id as parentId.
					CommentEntity.Data.Comment comment = new CommentEntity.Data.Comment();
					comment.commentId = 0;
					comment.title = data.feed.title;
					comment.content = data.feed.content;
					comment.user = new CommentEntity.Data.Comment.User();
					comment.user.nickName = data.feed.user.nickName;
					if (data.feed.source == 2) {
						if (data.feed.comment != null && data.feed.comment.commentId > 0) {
							comment.parentId = String.valueOf(data.feed.comment.commentId);
						}
					}
					FeedListBean feed12 = data.feed;

					FantuanReplyCommentDialog rplyDialog = new FantuanReplyCommentDialog();
					rplyDialog.setTaskStarter(mActivity.getTaskStarter());
					rplyDialog.setCommentInfo(feed12.fantuan.fantuanId, String.valueOf(feed12.feedId), feed12.params, comment);
					rplyDialog.showDialog(mActivity, "replyDialog");
				}
				break;
			case 51://专栏
				if (data.feed == null || data.feed.column == null || TextUtils.isEmpty(data.feed.column.url)) {
					break;
				}
				String url = data.feed.column.url;
				// The column URL passes through appendArticleUrl before the web page opens.
				url = ColumArticleListEntity.appendArticleUrl(url);

				new MGRouter.Builder().create("/mgtv/WebActivity")
						.withString("url", url)
						.build().open(mActivity);
				break;
			case 53:
				// Autoplay needs the row's holder. A click without one does nothing.
				if (holder != null) {
					FeedVideoManager.getInstance().autoPlay(holder, mRecyclerView, data.feed, position, null);
				}
				break;
			default:
				break;
		}
		// The report parameters are built in this order: furl for component 24, ntype when a feed
		// exists, the helper's extra params, act for 113, dpos, and finally the feed's own params.
		// For example: "fpn=..&fpid=..&isplay=2&ntype=0&<extra>&dpos=4&<feed params>".
		if (!TextUtils.isEmpty(action)) {
			if (componentId == 24) {
				reportParams = reportParams + "&furl=" + data.title;
			}
			if (data.feed != null) {
				reportParams = reportParams + "&ntype=" + ntype;
			}
			String extraParams = FantuanReportHelper.getInstance().getClickReportParams(action, data.feed, String.valueOf(withResultCode));
			if (!TextUtils.isEmpty(extraParams)) {
				reportParams = reportParams + "&" + extraParams;
			}
			if (action.equals("113")) {
				if (data.itemType == 8) {
					reportParams = reportParams + "&act=1";
				} else if (data.itemType == 9) {
					reportParams = reportParams + "&act=2";
				}
			}

			reportParams = reportParams + "&dpos=" + position;

			EventClickData clickData = new EventClickData("fantuan", action, data.feed != null ? (reportParams + "&" + data.feed.params) : reportParams);
			ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
		}
	}

	/**
	 * 处理点赞的显示
	 */
	public String handlerPraiseNum(String praiseNum, boolean praise) {
		// Turns a displayed count into the new one after a praise change, and never shows zero or
		// a negative number. ("", true) gives "1", ("", false) gives "", ("5", true) gives "6",
		// and ("1", false) gives "". A value that is not an integer, such as "1.2k", is returned
		// unchanged.
		String praiseNumText = "";
		if (TextUtils.isEmpty(praiseNum)) {
			if (praise) {
				praiseNumText = "1";
			}
		} else {
			try {
				int digg = Integer.parseInt(praiseNum);
				if (praise) {
					digg++;
				} else {
					digg--;
				}
				if (digg <= 0) {
					praiseNumText = "";
				} else {
					praiseNumText = String.valueOf(digg);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				praiseNumText = praiseNum;
			}
		}
		return praiseNumText;
	}

	@WithTryCatchRuntime
	private void getLiveSubscribe(String aid, int position) {
		HttpParams params = new ImgoHttpParams();
		params.put("aid", aid);
		params.put("external", 1);

		mActivity.getTaskStarter().setRequestFlag(true).startRequest("https://live.service.example/yy/subscribe", params, new ImgoHttpCallBack<EmptyEntity>() {
			@Override
			public void previewCache(EmptyEntity entity) {
			}

			@Override
			public void success(EmptyEntity entity) {
				updateLiveSubscribeState(position, 1);
			}
		});
	}

	@WithTryCatchRuntime
	private void getLiveUnSubscribe(String aid, int position) {
		HttpParams params = new ImgoHttpParams();
		params.put("aid", aid);
		params.put("external", 1);

		mActivity.getTaskStarter().setRequestFlag(true).startRequest("https://live.service.example/yy/unsubscribe", params, new ImgoHttpCallBack<EmptyEntity>() {
			@Override
			public void previewCache(EmptyEntity entity) {
			}

			@Override
			public void success(EmptyEntity entity) {
				updateLiveSubscribeState(position, 0);
			}
		});
	}

	@WithTryCatchRuntime
	public void getReportOptions() {
		ImgoHttpParams params = new ImgoHttpParams();
		mActivity.getTaskStarter().setRequestFlag(true).startRequest("https://fantuan.service.example/feedback/reportOptions", params, new ImgoHttpCallBack<FantuanReportOptionEntity>() {
			@Override
			public void previewCache(FantuanReportOptionEntity entity) {
			}

			@Override
			public void success(FantuanReportOptionEntity entity) {
				if (entity != null && entity.isLegal() && entity.data != null) {
					reportOptions = entity.data;
				}
			}
		});
	}

	@WithTryCatchRuntime
	final void getReportFeed(String feedId, int type) {
		HttpParams params = new ImgoHttpParams();
		params.put("feedId", feedId);
		params.put("type", type);
		mActivity.getTaskStarter().setRequestFlag(true).startRequest("https://fantuan.service.example/feedback/reportFeed", params, new ImgoHttpCallBack<EmptyEntity>() {
			@Override
			public void previewCache(EmptyEntity entity) {
			}

			@Override
			public void success(EmptyEntity entity) {
				FantuanToast.showToastShort(R.string.fantuan_feed_report_success_tip);
			}
		});
	}

	/**
	 * Nothing changes in the list on success. A failure is reported with the request URL taken
	 * from the trace object when one exists.
	 */
	final void requestIgnoreFeed(FantuanRecommendItem item) {
		HttpParams params = new ImgoHttpParams();
		params.put("feedId", item.feed.feedId);
		mActivity.getTaskStarter().startRequest("https://fantuan.service.example/feedback/ignoreFeed", params, new ImgoHttpCallBack<EmptyEntity>() {
			@Override
			public void previewCache(EmptyEntity entity) {
			}

			@Override
			public void success(EmptyEntity entity) {
			}

			@Override
			public void failed(@Nullable EmptyEntity entity, int httpStatus, int code, @Nullable String info, @Nullable Throwable throwable) {
				super.failed(entity, httpStatus, code, info, throwable);
				String url = getTraceObject() != null ? getTraceObject().getUrl() : null;
				UEECReportEvent.createEvent().reportRequestURlError(info, url, String.valueOf(code), String.valueOf(httpStatus));
			}
		});
	}

	/**
	 * Requires login. The delete click (action 39) is reported before the request is sent, so it
	 * is logged whatever the outcome. The success callback leaves the list unchanged.
	 */
	final void requestDeleteFeed(FantuanRecommendItem item) {
		if (!SessionManager.isUserLogined()) {
			LoginEntry.showLogin();
			return;
		}

		String reportParams = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" + item.feed.params;
		EventClickData data = new EventClickData("fantuan", "39", reportParams);
		ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);

		HttpParams params = new ImgoHttpParams();
		params.put("feedId", item.feed.feedId);
		mActivity.getTaskStarter().startRequest("https://fantuan.service.example/feed/delete", params, new ImgoHttpCallBack<EmptyEntity>() {
			@Override
			public void previewCache(EmptyEntity entity) {
			}

			@Override
			public void success(EmptyEntity entity) {

			}

			@Override
			public void failed(@Nullable EmptyEntity entity, int httpStatus, int code, @Nullable String info, @Nullable Throwable throwable) {
				super.failed(entity, httpStatus, code, info, throwable);
				String url = getTraceObject() != null ? getTraceObject().getUrl() : null;
				UEECReportEvent.createEvent().reportRequestURlError(info, url, String.valueOf(code), String.valueOf(httpStatus));
			}
		});
	}

	/**
	 * 展示帖子更多对话框
	 */
	@WithTryCatchRuntime
	private void onFeedMoreClick(int position, FantuanRecommendItem data) {
		if (data == null || mActivity == null || mActivity.isFinishing() || data.feed == null) {
			return;
		}
		boolean isOwner = false;
		if (data.feed.user != null && !TextUtils.isEmpty(data.feed.user.uuid) && data.feed.user.uuid.equals(AppBaseInfoUtil.getUUId())) {
			isOwner = true;
		}
		UserInterfaceHelper.dismiss(moreDialog);
		// The dialog built with the feed and operation list is used only on page 8192 for a
		// logged-in user with a non-empty operation list. Otherwise the plain dialog is built.
		if (pageType == 8192 && SessionManager.isUserLogined() && (operationList != null && operationList.size() > 0)) {
			moreDialog = new MoreActionDialog(mActivity, data.feed, operationList);
		} else {
			moreDialog = new MoreActionDialog(mActivity);
		}
		moreDialog.setOwner(isOwner);
		moreDialog.setSource(8);
		moreDialog.setOnMoreActionListener(new MoreActionDialog.onMoreActionListener() {
			@Override
			public void onDelete(int position, FeedListBean b) {
				requestDeleteFeed(data);
			}

			@Override
			public void onUnFollow(int position, FeedListBean b) {
				//不感兴趣 屏蔽
				requestIgnoreFeed(data);
			}

			@Override
			public void delete(int position, FeedListBean b) {
				requestDeleteFeed(data);
			}

			@Override
			public void onReport(FeedListBean b) {
				showReportOptionDialog(position, b);
			}
		});
		moreDialog.show();
	}

	@WithTryCatchRuntime
	final void showReportOptionDialog(int position, FeedListBean feed) {
		if (reportOptions == null || reportOptions.isEmpty()) {
			return;
		}
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		UserInterfaceHelper.dismiss(reportDialog);
		reportDialog = new FantuanReportOptionDialog(mActivity, reportOptions);
		reportDialog.setOnReportOptionSelectListener(new FantuanReportOptionAdapter.OnReportOptionSelectListener() {
			@Override
			public void onSelect(View v, String id, String content, int type, int count) {
				getReportFeed(feed.feedId, type);
			}
		});
		reportDialog.show();
	}

	@WithTryCatchRuntime
	private void showCommentReportDialog(FeedListBean feed) {
		if (mChoosens == null || mChoosens.isEmpty()) {
			return;
		}
		UserInterfaceHelper.dismiss(reportDialog);
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		reportDialog = new FantuanReportOptionDialog(mActivity, reportOptions);
		reportDialog.setOnReportOptionSelectListener(new FantuanReportOptionAdapter.OnReportOptionSelectListener() {
			@Override
			public void onSelect(View v, String id, String content, int type, int count) {
				getReportComment(feed, reportOptions.get(count));
			}
		});
		reportDialog.show();
	}

	@WithTryCatchRuntime
	final void updateLiveSubscribeState(int position, int status) {
		if (feedAdapter != null) {
			FantuanRecommendItem item = feedAdapter.getDatas().get(position);
			if (item.feed != null && item.feed.liveSub != null) {
				item.feed.liveSub.status = status;
			}
			feedAdapter.notifyItemChanged(position);
		}
	}

	@WithTryCatchRuntime
	private void getCommentReportOptions() {
		ImgoHttpParams params = new ImgoHttpParams();
		params.put("platform", "android");
		mActivity.getTaskStarter().startRequest("http://comment.service.example/v4/comment/reasonList", params, new ImgoHttpCallBack<ComplaintChoosenEntity>() {
			@Override
			public void previewCache(ComplaintChoosenEntity entity) {
			}

			@Override
			public void success(ComplaintChoosenEntity entity) {
				if (entity != null && entity.data != null && entity.data.list != null && !entity.data.list.isEmpty()) {
					mChoosens = entity.data.list;
				}
			}
		});
	}

	@WithTryCatchRuntime
	final void getReportComment(FeedListBean feed, FantuanReportOptionEntity.DataBean option) {
		if (feed == null || feed.comment == null) {
			return;
		}
		ImgoHttpParams params = new ImgoHttpParams();
		params.put("platform", "android");
		params.put("subjectType", "fantuan");
		params.put("subjectId", feed.feedId);
		params.put("commentId", String.valueOf(feed.comment.commentId));
		params.put("content", option.name);
		params.put("reasonId", option.type);

		mActivity.getTaskStarter().setRequestFlag(true).startRequest("http://comment.service.example/v4/comment/report", params, new ImgoHttpCallBack<EmptyEntity>() {
			@Override
			public void previewCache(EmptyEntity entity) {
			}

			@Override
			public void success(EmptyEntity entity) {
				FantuanToast.showToastShort(R.string.fantuan_feed_report_success_tip);
			}
		});
	}

	@WithTryCatchRuntime
	private void getDeleteComment(FantuanRecommendItem item) {
		if (item == null || item.feed == null) {
			return;
		}
		String reportParams = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" + item.feed.params;
		EventClickData data = new EventClickData("fantuan", "39", reportParams);
		ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);

		ImgoHttpParams params = new ImgoHttpParams();
		params.put("platform", "android");
		params.put("subjectType", "rallerel2014");
		params.put("subjectId", item.feed.comment.subjectId);
		params.put("commentId", String.valueOf(item.feed.comment.commentId));

		mActivity.getTaskStarter().setRequestFlag(true).startRequest("http://comment.service.example/v4/comment/delete", params, new ImgoHttpCallBack<EmptyEntity>() {
			@Override
			public void previewCache(EmptyEntity entity) {
			}

			@Override
			public void success(EmptyEntity entity) {
			}
		});
	}

	/**
	 * Linear search that returns the index of the first item whose feed id matches. For example,
	 * with feeds ["a", "b"], "b" gives 1 and "c" gives -1. An empty or null list also gives -1.
	 */
	final int getFeedPosition(String feedId) {
		List<FantuanRecommendItem> data = feedAdapter.getDatas();
		if (data == null || data.size() <= 0) {
			return -1;
		}
		int i = 0;
		for (FantuanRecommendItem item : data) {
			if (item != null && item.feed != null && TextUtils.equals(item.feed.feedId, feedId)) {
				return i;
			}
			i = i + 1;
		}
		return -1;
	}

	@WithTryCatchRuntime
	private void setTopOrHeighLight(int pos, FantuanRecommendItem item, int value, Integer lb, OperationSetResultEntity entity) {
		List<Integer> labels = item.feed.label;
		boolean hasChanged = false;
		if (value == 1) {
			//添加标签
			if (labels == null) {
				labels = new ArrayList<>();
				labels.add(lb);
				hasChanged = true;
			} else if (!labels.contains(lb)) {
				labels.add(lb);
				hasChanged = true;
			}
			// Written back because a new list may have been created when the feed had no labels
			// yet.
			item.feed.label = labels;
		} else if (value == -1) {
			//cancel
			if (labels == null) {
				Log.e(FantuanDynamicPresenter.class.getSimpleName(), "error not set top label.");
				return;
			} else if (labels.contains(lb)) {
				// lb is an Integer, so this removes by value rather than by index. For example,
				// labels [2, 1] with lb 1 becomes [2].
				labels.remove(lb);
				hasChanged = true;
			}
		}
		if (hasChanged) {
			if (lb == 1) {
				if (feedActionListener != null) {
					feedActionListener.notifyTopChanged(item);
				}
			} else if (lb == 2) {
				feedAdapter.notifyItemChanged(pos, "feed_title");
			}
		}
		// Runs on every highlight add, even when the label was already present, so other rows are
		// re-checked against the server's list.
		if (value == 1 && lb == 2) {
			cancelHighLightFeed(entity);
		}
	}

	@WithTryCatchRuntime
	private void cancelHighLightFeed(OperationSetResultEntity entity) {
		// Works only when the server returns at least 8 highlighted feed ids. Any row holding
		// label 2 whose feed id is not in that list then loses the label and is rebound. For
		// example, a row labelled [2] that is absent from the list becomes [].
		if (entity == null || entity.data == null || entity.data.feedIds == null || entity.data.feedIds.size() < 8) {
			return;
		}
		int position = 0;
		for (FantuanRecommendItem item : feedAdapter.getDatas()) {
			FeedListBean feed = item.feed;
			if (feed != null && feed.label != null && feed.label.contains(2)) {
				if (!entity.data.feedIds.contains(String.valueOf(feed.feedId))) {
					// Integer.valueOf makes this remove the value 2 rather than the element at
					// index 2.
					feed.label.remove(Integer.valueOf(2));
					feedAdapter.notifyItemChanged(position, "feed_title");
				}
			}
			position = position + 1;
		}
	}

	/**
	 * Passes only the notice type and position to the listener. The item is checked but not
	 * changed here.
	 */
	private void setFeedToNotice(int position, int noticeType) {
		FantuanRecommendItem item = feedAdapter.getDatas().get(position);
		if (item == null || item.feed == null) {
			return;
		}
		if (feedActionListener != null) {
			feedActionListener.onBulletinChanged(noticeType, position);
		}
	}

	/**
	 * Only tells the listener the position. The remaining arguments are not used in this body.
	 */
	private void deleteFeed(int position, FantuanRecommendItem item, int operator, int value) {
		if (feedActionListener != null) {
			feedActionListener.onFeedIndexChanged(position);
		}
	}

	@WithTryCatchRuntime
	final void handleSetResult(String feedId, int operator, int value, OperationSetResultEntity entity) {
		//根据id查找当前item并更新
		final int position = getFeedPosition(feedId);
		if (position < 0) {
			return;
		}
		FantuanRecommendItem item = feedAdapter.getDatas().get(position);
		if (item == null) {
			return;
		}
		switch (operator) {
			//高亮
			case 1:
				setTopOrHeighLight(position, item, value, 2, entity);
				break;
			//置顶
			case 2:
				setTopOrHeighLight(position, item, value, 1, entity);
				break;
			//公告
			case 3:
				setFeedToNotice(position, value);
				break;
			//删除
			case 4:
				deleteFeed(position, item, operator, value);
				break;
			default:
				break;
		}
	}

	/**
	 * Of its callbacks, only deleteItem acts. The feed, status and data-back callbacks are empty.
	 */
	private FantuanFeedLoader.FantuanFeedLoaderListener feedLoaderListener = new FantuanFeedLoader.FantuanFeedLoaderListener() {
		@Override
		public void onFeedReceived(List<FantuanRecommendItem> datas, int dataCount) {

		}

		@Override
		public void onReceiveFailed(String errorMessage) {

		}

		@Override
		public void onReceiveStart() {

		}

		@Override
		public void onReceiveFinish() {

		}

		@Override
		public void notifyDataBack() {
		}

		@Override
		public void deleteItem(int position, List<FantuanRecommendItem> datas) {
			// The data is replaced first, so the adapter's item count already reflects the removal
			// when notifyItemRemoved animates it.
			feedAdapter.setDatas(datas, false);
			feedAdapter.notifyItemRemoved(position);
		}
	};
}
