/*
 * Shows the detail area under the video player: collection text, vote, favorite, share and
 * download controls, plus one VideoDetailTemplate per category. setDetail stores data and renders
 * now or on onActivityCreated. refreshDetail binds the header and loads templates, first scrolling
 * to the top and waiting for onTop when scrolled down. loadTemplates fills pendingTemplates from
 * the idle pool. Data listeners move these into the container and activeTemplates, and return
 * discarded ones to the pool after reset. The root view is inflated once in onCreate and reused by
 * every onCreateView.
 */
package com.rallerel.imgo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.adapter.BaseVideoViewHolder;
import com.rallerel.imgo.history.HistoryManager;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.entity.Favorite;
import com.rallerel.imgo.net.entity.PlayerVideoDetail;
import com.rallerel.imgo.net.entity.PlayerVideoLikeDislike;
import com.rallerel.imgo.net.entity.PlayerVideoList;
import com.rallerel.imgo.net.entity.PlayerVideoSendLikeDislike;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.StatsEvents;
import com.rallerel.imgo.util.TextViewUtils;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.view.NotifyingScrollView;
import com.rallerel.imgo.view.NotifyingScrollView.OnBorderListener;
import com.rallerel.imgo.view.ShareDialog;
import com.rallerel.imgo.view.VideoDetailTemplate;
import com.rallerel.imgo.view.ViewWrapper;

import java.util.ArrayList;
import java.util.LinkedList;

public class VideoDetailFragment extends BaseFragment implements View.OnClickListener, OnBorderListener {
	
	/**
	 * Holds the attached templates as children, in display order.
	 */
	LinearLayout templateContainer;
	private TextView collectionNameText;
	private TextView collectionDescText;
	private View collectionToggleView;
	TextView headerText;
	ImageView likeIcon;
	private TextView likeCountText;
	TextView likeLabel;
	ImageView dislikeIcon;
	private TextView dislikeCountText;
	TextView dislikeLabel;
	private ImageView shareIcon;
	private ImageView favoriteIcon;
	ImageView downloadIcon;
	private NotifyingScrollView scrollView;
	private ViewWrapper collectionWrapper;
	
	/**
	 * Templates treated as shown; findNextVideoData, highlightVideo and resolveListType read only
	 * this list.
	 */
	ArrayList<VideoDetailTemplate> activeTemplates;
	/**
	 * Reset templates kept for reuse; loadTemplates polls here before building a new one.
	 */
	LinkedList<VideoDetailTemplate> idleTemplates;
	/**
	 * Filled by loadTemplates with templates to swap out; TemplateDataListener retires them when a
	 * replacement batch succeeds.
	 */
	LinkedList<VideoDetailTemplate> templatesToRemove;
	/**
	 * Templates set up by loadTemplates that wait for data before joining the container.
	 */
	LinkedList<VideoDetailTemplate> pendingTemplates;
	
	PlayerVideoDetail videoDetail;
	/**
	 * Defaults to 3, which loadTemplates handles like 2 and -1.
	 */
	private int categoryType = 3;
	private int videoId;
	
	private boolean collectionExpanded;
	private ShareDialog shareDialog;
	/**
	 * Set when setDetail arrives before the fragment is added; onActivityCreated renders and
	 * clears it.
	 */
	private boolean pendingRender;
	/**
	 * Set while refreshDetail waits for the scroll view to reach the top; onTop loads templates
	 * and clears it.
	 */
	private boolean pendingTemplateLoad;
	private DownloadPanelFragment downloadController;
	/**
	 * Starts true; like and dislike taps are ignored while it is set, and each sent vote sets it
	 * again.
	 */
	boolean supportLocked = true;
	/**
	 * Gates the download panel; true only for a downloadable detail whose download list has not
	 * failed to load.
	 */
	boolean downloadable;
	
	public VideoDetailFragment() {
	}

	public static VideoDetailFragment newInstance() {
		final VideoDetailFragment fragment = new VideoDetailFragment();

		Bundle args = new Bundle();
		fragment.setArguments(args);

		return fragment;
	}
	
	/**
	 * Any favorite value other than 1 shows the unselected state; animate plays the pop animation
	 * first.
	 */
	void setFavoriteState(int favorite, boolean animate) {
		if (animate) {
			final Animation favoriteAnim = AnimationUtils.loadAnimation(mActivity, R.anim.pop_scale_anim);
			favoriteIcon.startAnimation(favoriteAnim);
		}
		if (favorite == 1) {
			favoriteIcon.setSelected(true);
		} else {
			favoriteIcon.setSelected(false);
		}
	}

	/**
	 * Logged-in users toggle on the server, picking add or remove from the detail's favorite
	 * field. The tapped view is made unclickable and handed to the callback. Guests toggle a local
	 * record through HistoryManager, and the icon and toast update at once.
	 */
	private void toggleFavorite(final View view) {
		if (videoDetail == null) {
			return;
		}
		if (DeviceInfo.isLogin()) {
			view.setClickable(false);
			RequestParamsBuilder rp = new RequestParamsBuilder();
			rp.put("videoId", videoId);
			if (videoDetail.data.favorite == 0) {
				HttpDispatcher.request("/user/addFavorite", rp.addCommonParams(), EmptyEntity.class,
						new FavoriteAddCallback(this, view));
				StatsEvents.trackFav(mActivity);
			} else {
				HttpDispatcher.request("/user/removeFavorite", rp.addCommonParams(), EmptyEntity.class,
						new FavoriteRemoveCallback(this, view));
				StatsEvents.trackUnfav(mActivity);
			}
		} else {
			Favorite favorite = new Favorite();
			favorite.createTime = System.currentTimeMillis();
			favorite.image = videoDetail.data.imageUrl;
			favorite.title = videoDetail.data.videoName;
			favorite.videoId = videoDetail.data.videoId;
			if (HistoryManager.isFavorite(favorite)) {
				HistoryManager.removeFavorite(favorite);
				setFavoriteState(0, true);
				StatsEvents.trackUnfav(mActivity);
				ToastUtils.showToast(R.string.favorite_removed);
			} else {
				HistoryManager.addFavorite(favorite);
				setFavoriteState(1, true);
				StatsEvents.trackFav(mActivity);
				ToastUtils.showToast(R.string.favorite_added);
				if (((VideoPlayerActivity) mActivity).favoriteTracker != null) {
					((VideoPlayerActivity) mActivity).favoriteTracker.trackEvent("COLLECTIOIN");
				}
			}
		}
	}

	/**
	 * Adds one to the number shown, e.g. "41" becomes "42"; text that is not a plain int, such as
	 * "1.2k", stays unchanged.
	 */
	void incrementCount(TextView view) {
		try {
			int count = Integer.parseInt(view.getText().toString()) + 1;
			view.setText(String.valueOf(count));
		} catch (NumberFormatException e) {
			// ignore
		}
	}
	
	/**
	 * Returns a template with no data to the idle pool; it is first removed from the container if
	 * it is a child there.
	 */
	void removeEmptyTemplate(VideoDetailTemplate template) {
		// Only a template with no list or an empty list is retired; one with data is left in
		// place.
		if (template.getDataList() == null || template.getDataList().data.size() == 0) {
			activeTemplates.remove(template);
			if (templateContainer.indexOfChild(template) >= 0) {
				templateContainer.removeView(template);
			}
			idleTemplates.add(template.reset());
		}
	}

	/**
	 * Fills the collection header, highlights the current video in loaded lists, requests its vote
	 * state and shows its favorite state.
	 */
	private void bindDetail(PlayerVideoDetail data) {
		collectionNameText.setText(data.data.collectionName);
		if (TextUtils.isEmpty(data.data.collectionDesc)) {
			collectionDescText.setText(R.string.collection_no_desc);
		} else {
			collectionDescText.setText(data.data.collectionDesc);
		}
		highlightVideo(data.data.videoId);
		// 检查本视频的点赞状态并显示
		loadSupportState(data.data.videoId);
		// 显示本视频的收藏状态
		updateFavoriteState();
	}

	/**
	 * Unlike removeEmptyTemplate, the data is ignored here: the template always leaves the pending
	 * batch, but returns to the idle pool only if it was active.
	 */
	void removeTemplate(VideoDetailTemplate template) {
		pendingTemplates.remove(template);
		if (activeTemplates.remove(template)) {
			if (templateContainer.indexOfChild(template) >= 0) {
				templateContainer.removeView(template);
			}
			idleTemplates.add(template.reset());
		}
	}

	/**
	 * op "1" selects and animates the like side, "0" the dislike side. Any op is sent to
	 * /video/support, and every value other than "0" is tracked as a like.
	 */
	private void sendSupport(String op) {
		if ("1".equals(op)) {
			likeIcon.setSelected(true);
			likeIcon.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.pop_scale_anim));
			likeCountText.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.healthy_support_up_anim));
		} else if ("0".equals(op)){
			dislikeIcon.setSelected(true);
			dislikeIcon.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.pop_scale_anim));
			dislikeCountText.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.healthy_support_down_anim));
		}
		RequestParamsBuilder rp = new RequestParamsBuilder();
		rp.put("op", op);
		rp.put("videoId", String.valueOf(videoId));
		HttpDispatcher.request("/video/support", rp.addCommonParams(), PlayerVideoSendLikeDislike.class,
				new SendLikeDislikeCallback(this, op));
		if ("0".equals(op)) {
			StatsEvents.trackDislike(mActivity);
		} else {
			StatsEvents.trackLike(mActivity);
		}
	}

	/**
	 * Both vote icons are cleared first, so the previous video's state does not linger while the
	 * reply is awaited.
	 */
	private void loadSupportState(int videoId) {
		likeIcon.setSelected(false);
		dislikeIcon.setSelected(false);
		RequestParamsBuilder rp = new RequestParamsBuilder();
		rp.put("videoId", videoId);
		HttpDispatcher.request("/video/getSupport", rp.addCommonParams(), PlayerVideoLikeDislike.class,
				new PlayerLikeDislikeCallback(this));
	}
	
	private void bindViews() {
		templateContainer = (LinearLayout) scrollView.findViewById(R.id.template_container);
		collectionNameText = (TextView) scrollView.findViewById(R.id.tv_video_name);
		collectionDescText = (TextView) scrollView.findViewById(R.id.tv_video_desc);
		collectionToggleView = scrollView.findViewById(R.id.toggle_description);
		headerText = (TextView) scrollView.findViewById(R.id.tv_detail_header);
		likeIcon = (ImageView) scrollView.findViewById(R.id.iv_like_icon);
		likeCountText = (TextView) scrollView.findViewById(R.id.tv_like_count);
		likeLabel = (TextView) scrollView.findViewById(R.id.tv_like_label);
		dislikeIcon = (ImageView) scrollView.findViewById(R.id.iv_dislike_icon);
		dislikeCountText = (TextView) scrollView.findViewById(R.id.tv_dislike_count);
		dislikeLabel = (TextView) scrollView.findViewById(R.id.tv_dislike_label);
		shareIcon = (ImageView) scrollView.findViewById(R.id.iv_share_icon);
		favoriteIcon = (ImageView) scrollView.findViewById(R.id.iv_favorite_icon);
		downloadIcon = (ImageView) scrollView.findViewById(R.id.iv_download_icon);
	}

	/**
	 * The dialog is built once, so the first call's orientation sticks. Nothing is shown without
	 * detail data.
	 */
	private void showShareDialog(int orientation) {
		if (shareDialog == null) {
			shareDialog = new ShareDialog(mActivity, orientation);
		}
		if (videoDetail == null || videoDetail.data == null) {
			return;
		}
		shareDialog.setShareContent(videoDetail.data.videoName,
				videoDetail.data.pcUrl, videoDetail.data.imageUrl, true);
		shareDialog.show();
	}

	/**
	 * Must run after bindViews, whose views it wires; it also creates the four template lists.
	 */
	private void setupViews() {
		likeIcon.setOnClickListener(this);
		dislikeIcon.setOnClickListener(this);
		likeLabel.setOnClickListener(this);
		dislikeLabel.setOnClickListener(this);
		shareIcon.setOnClickListener(this);
		collectionToggleView.setOnClickListener(this);
		collectionNameText.setOnClickListener(this);
		favoriteIcon.setOnClickListener(this);
		downloadIcon.setOnClickListener(this);

		collectionWrapper = new ViewWrapper(collectionDescText);
		
		activeTemplates = new ArrayList<VideoDetailTemplate>();
		idleTemplates = new LinkedList<VideoDetailTemplate>();
		templatesToRemove = new LinkedList<VideoDetailTemplate>();
		pendingTemplates = new LinkedList<VideoDetailTemplate>();
	}
	
	/**
	 * Builds the next pending batch from the detail's category list; active templates stay until a
	 * data listener swaps them.
	 */
	private void loadTemplates() {
		pendingTemplates.clear();
		templatesToRemove.clear();
		VideoDetailTemplate template;
		
		switch (categoryType) {
		// Type 0 replaces only categories of dataType 3 and 1. Active templates of those types are
		// marked for removal and new ones are built for matching categories; other active
		// templates are untouched.
		case 0:
			for (VideoDetailTemplate t : activeTemplates) {
				if (t.getCategory().dataType == 3 ||
						t.getCategory().dataType == 1) {
					templatesToRemove.add(t);
				}
			}
			for (PlayerVideoDetail.Category c : videoDetail.data.categoryList) {
				if (c.dataType == 3 ||
						c.dataType == 1) {
					template = idleTemplates.poll();
					if (template == null) {
						template = new VideoDetailTemplate((VideoPlayerActivity) mActivity, this);
					}
					// 把category数据填充进去
					template.setCategory(c, videoId, videoDetail.data.collectionId);
					pendingTemplates.add(template);
					Logger.logError("addTemplate", template.getCategory().url);
					template.setOnReceiveListDataListener(new TemplateDataListener(this));
				}
			}
			break;
		// These types build a template for every category and set the download icon and flag; a
		// downloadable video also starts loading its download list.
		case 3:
		case -1:
		case 2:
			if (videoDetail.data.downloadable == 1) {
				downloadIcon.setImageResource(R.drawable.download_fav_selector);
				downloadable = true;
				downloadController.loadDownloadList(videoId, new DownloadStateListener(this));
			} else {
				downloadIcon.setImageResource(R.drawable.preview_icon_download);
				downloadable = false;
			}
			for (PlayerVideoDetail.Category c : videoDetail.data.categoryList) {
				template = idleTemplates.poll();
				if (template == null) {
					template = new VideoDetailTemplate((VideoPlayerActivity) mActivity, this);
				}
				// A delay of 500 is set on dataType 2 categories before the template reads them.
				if (c.dataType == 2) {
					c.delayTime = 500;
				}
				// 把category数据填充进去
				template.setCategory(c, videoId, videoDetail.data.collectionId);
				pendingTemplates.add(template);
				template.setOnReceiveListDataListener(new TemplateDataListener2(this));
			}
			break;
		}
	}
	
	private void refreshDetail() {
		bindDetail(videoDetail);
		// Type 1 gets only the header binding, no templates.
		if (categoryType == 1) return;
		// 不在顶部时先滚动到顶，到顶后再加载模板
		if (scrollView.getScrollY() >= 5 && categoryType != 0) {
			scrollView.smoothScrollTo(0, 0);
			scrollView.setOnBorderListener(this);
			pendingTemplateLoad = true;
		} else {
			scrollView.setOnBorderListener(null);
			loadTemplates();
		}
	}
	
	/**
	 * When logged in, the detail's favorite field decides; otherwise the local record for videoId
	 * does.
	 */
	private void updateFavoriteState() {
		if (videoDetail == null) return;
		if (DeviceInfo.isLogin()) {
			setFavoriteState(videoDetail.data.favorite, false);
		} else {
			final boolean isFav = HistoryManager.hasFavorite(videoId);
			setFavoriteState(isFav ? 1 : 0, false);
		}
	}
	
	/**
	 * Returns the item after videoId in lists of dataType 0 or 1, or null when the video is last
	 * or absent. A dataType 0 match wins: with a dataType 1 list [5, 7, 9] and a dataType 0 list
	 * [3, 7, 8], videoId 7 yields 8 in either template order. A dataType 1 match counts only if
	 * nothing was found yet.
	 */
	public PlayerVideoList.Data findNextVideoData(int videoId) {
		if (activeTemplates == null || activeTemplates.size() <= 0) {
			return null;
		}
		PlayerVideoList.Data data = null;
		for (VideoDetailTemplate template : activeTemplates) {
			PlayerVideoList currentList = template.getDataList();
			if (template.getCategory() == null
					|| (template.getCategory().dataType != 0
					&& template.getCategory().dataType != 1) || currentList == null) {
				continue;
			}

			for (PlayerVideoList.Data iterator : currentList.data) {
				if (videoId == iterator.videoId 
						&& (data == null || template.getCategory().dataType == 0)) {
					int index = currentList.data.indexOf(iterator);
					// 按照优先级取关联视频的下一个
					if (index < currentList.data.size() - 1) {
						data = currentList.data.get(index + 1);
					}
				}
			}
		}
		return data;
	}
	
	public void setDownloadController(DownloadPanelFragment downloadController) {
		this.downloadController = downloadController;
	}

	/**
	 * The detail is stored even before the fragment is added, and rendering then waits for
	 * onActivityCreated. A detached fragment is not redrawn. data.data must be non-null.
	 */
	public void setDetail(PlayerVideoDetail data, int type) {
		videoDetail = data;
		categoryType = type;
		videoId = data.data.videoId;

		if (isAdded()) {
			if (!isDetached()) {
				refreshDetail();
			}
		} else {
			pendingRender = true;
		}
	}
	
	/**
	 * Returns the name of the video that follows the current one, or null when none does.
	 */
	public String getVideoName() {
		PlayerVideoList.Data data = findNextVideoData(videoId);
		return data != null ? data.name : null;
	}

	/**
	 * In lists of dataType 0 or 1 that have an adapter, marks the item matching videoId as
	 * selected and scrolls to it; other templates are skipped.
	 */
	public void highlightVideo(int videoId) {
		for (VideoDetailTemplate t : activeTemplates) {
			if ((t.getCategory().dataType != 0
					&& t.getCategory().dataType != 1)
					|| t.getRecyclerView().getAdapter() == null) {
				continue;
			}
			for (int i = 0; i < t.getRecyclerView().getAdapter().getItemCount(); i++) {
				// 这里必须要在有使用过的itemView里才能找到并修改选中装填
				BaseVideoViewHolder holder = (BaseVideoViewHolder) t.getRecyclerView()
						.findViewHolderForPosition(i);
				if (holder != null) {
					holder.setItemSelected(holder.getVideo().videoId == videoId);
				}
				// Scrolling is driven by the data list indexed by adapter position, so the list
				// must hold at least as many items as the adapter.
				if (t.getDataList() != null && t.getDataList().data.get(i).videoId == videoId) {
					t.getRecyclerView().scrollToPosition(i);
				}
			}
		}
	}
	
	/**
	 * Only type -1 is resolved: it takes the dataType of the first active template whose list
	 * holds the current video, and afterwards only a dataType 0 template can override. The video
	 * in a dataType 1 list and then a dataType 0 list gives 0; in a dataType 1 list alone it gives
	 * 1. The result is stored, so later calls return it directly.
	 */
	public int resolveListType() {
		if (videoDetail == null) {
			return categoryType;
		}
		if (categoryType != -1 || activeTemplates == null || activeTemplates.size() <= 0) {
			return categoryType;
		}
		for (VideoDetailTemplate t : activeTemplates) {
			PlayerVideoList currentList = t.getDataList();
			if (currentList == null) {
				continue;
			}
			for (PlayerVideoList.Data iterator : currentList.data) {
				if (videoDetail.data.videoId == iterator.videoId 
						&& (categoryType == -1
						|| t.getCategory().dataType == 0)) {
					categoryType = t.getCategory().dataType;
				}
			}
		}
		return categoryType;
	}
	
	
	// Lifecycle methods
	// -----------------

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A detail set before the fragment was added is rendered here, once the activity is ready.
		if (pendingRender) {
			refreshDetail();
			pendingRender = false;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with RESULT_OK brings a video list, merged into every dataType 0 template
		// with pageCount defaulting to 0. It may also bring a videoId to play, where 0 plays
		// nothing.
		if (requestCode == 1 && (resultCode == Activity.RESULT_OK)) {
			ArrayList list = data.getParcelableArrayListExtra("videoListData");
			if (list != null) {
				for (VideoDetailTemplate t : activeTemplates) {
					if (t.getCategory().dataType == 0) {
						t.insertDataList(list, data.getIntExtra("pageCount", 0));
					}
				}
			}
			int videoId = data.getIntExtra("videoId", 0);
			String name = data.getStringExtra("videoName");
			if (videoId != 0) {
				((VideoPlayerActivity) mActivity).playVideo(videoId, name, 0);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Like and dislike share one lock, so at most one vote is sent until supportLocked is
		// cleared.
		switch (v.getId()) {
		case R.id.tv_like_label:
		case R.id.iv_like_icon:
			if (!supportLocked) {
				sendSupport("1");
				supportLocked = true;
			}
			break;
		case R.id.tv_dislike_label:
		case R.id.iv_dislike_icon:
			if (!supportLocked) {
				sendSupport("0");
				supportLocked = true;
			}
			break;
		case R.id.iv_share_icon:
			showShareDialog(ShareDialog.ORIENTATION_VERTICAL);
			break;
		case R.id.tv_video_name: 
		case R.id.toggle_description: {
			// Collapsing animates the description wrapper's height to 0 over 200 ms; expanding
			// animates it to the measured text height.
			if (collectionExpanded) {
				collectionToggleView.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.rotate180));
				com.nineoldandroids.animation.ObjectAnimator x = com.nineoldandroids.animation.ObjectAnimator.ofInt(collectionWrapper, "height", 0);
				x.setDuration(200).start();
				collectionExpanded = false;
			} else {
				collectionToggleView.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.rotate180_2));
				com.nineoldandroids.animation.ObjectAnimator.ofInt(collectionWrapper, "height", TextViewUtils
						.getTextHeight(collectionDescText)).setDuration(200).start();
				collectionExpanded = true;
			}
			break;
		}
		case R.id.iv_favorite_icon:
			toggleFavorite(v);
			break;
		case R.id.iv_download_icon:
			// A non-downloadable video only shows a toast; otherwise the panel toggles if a
			// controller was set.
			if (downloadable) {
				if (downloadController != null) {
					if (downloadController.isShown()) {
						downloadController.hidePanel();
					} else {
						downloadController.showPanel();
					}
				}
			} else {
				ToastUtils.showToast(R.string.tip_cannot_download);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Models whose name contains x907 or x905, ignoring case, get the alternate layout.
		// Inflating here keeps one view and its bindings across view recreation.
		String model = DeviceInfo.getModel();
		if (model != null && (model.toLowerCase().indexOf("x907") > -1 || model.toLowerCase().indexOf("x905") > -1)) {
			scrollView = (NotifyingScrollView) View.inflate(mActivity, R.layout.fragment_video_detail2, null);
		} else {
			scrollView = (NotifyingScrollView) View.inflate(mActivity, R.layout.fragment_video_detail, null);
		}
		bindViews();
		setupViews();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view can have only one parent, so the retained root is removed from its old container
		// before being returned.
		final ViewGroup parent = (ViewGroup) scrollView.getParent();
		if (parent != null) {
			parent.removeView(scrollView);
		}

		return scrollView;
	}

	@Override
	public void onDestroy() {
		// Empties the pools, then detaches and resets each active template still in the container.
		if (idleTemplates != null) idleTemplates.clear();
		if (pendingTemplates != null) pendingTemplates.clear();
		if (templatesToRemove != null) templatesToRemove.clear();
		// 解除已attach的模板并清空activeTemplates
		if (activeTemplates != null) {
			for (VideoDetailTemplate t : activeTemplates) {
				if (templateContainer != null && templateContainer.indexOfChild(t) != -1) {
					templateContainer.removeView(t);
					t.reset();
				}
			}
			activeTemplates.clear();
		}
		super.onDestroy();
	}
	
	/**
	 * Runs the load that refreshDetail deferred, once, when the scroll view reports reaching the
	 * top.
	 */
	@Override
	public void onTop() {
		if (pendingTemplateLoad) {
			loadTemplates();
			pendingTemplateLoad = false;
		}
	}
	
	/**
	 * Reaching the bottom border does nothing.
	 */
	@Override
	public void onBottom() {}
}
