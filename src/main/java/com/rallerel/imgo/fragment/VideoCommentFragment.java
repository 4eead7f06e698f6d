/*
 * Shows a video's comments in a pull-to-refresh list. A reset requests the hot comments for a
 * video id, wraps them between a "hot" and a "new" header row (or uses only a "new" header when
 * there are none), and makes that list the adapter's data. Pages of new comments are then appended
 * whenever the list is scrolled to its last row. A scroll listener and a touch listener slide a
 * bound bottom comment view in or out. The fields requesting, moreCommentsPage, isRefresh and
 * commentViewTranslateLock coordinate paging, the one-time jump to the user's own comment, and the
 * slide animations.
 */
package com.rallerel.imgo.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.rallerel.imgo.activity.BaseActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.adapter.VideoCommentListAdapter;
import com.rallerel.imgo.listener.SimpleAnimatorListener;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.net.RequestListener;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.rallerel.imgo.net.entity.CommentsData;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.view.CusPtrFrameLayout;
import com.rallerel.imgo.view.ListenResizeRelativeLayout;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentFragment extends BaseFragment {
	private final static String TAG = "VideoCommentFragment";
	private ListenResizeRelativeLayout contentView;
	private CusPtrFrameLayout ptrListViewLayout;
	private ListView lvComments;
	private CommentsData comments;
	private VideoCommentListAdapter videoCommentListAdapter;
	private final static String PARAM_SUBJECT_ID = "subject_id";
	private final static String PARAM_TYPE = "type";
	private final static String TYPE_2014 = "rallerel2014";	
	private int videoId; // 视频评论内容视频id
	/**
	 * Sent with each new-comments request and post-incremented there, so requests carry 1, 2, 3
	 * and so on; a reset sets it back to 1.
	 */
	private int commentsPageCount = 1;//评论页数
	/**
	 * Cleared on a reset until the hot comments are applied or fail, and once a short or empty page
	 * arrives or a request fails, which stops further paging.
	 */
	private boolean moreCommentsPage = true;

	/**
	 * Holds hot comments that arrived while the fragment was not added; onActivityCreated applies
	 * them and clears the field.
	 */
	private CommentsData tmpCommentsData;//防止在加载视频评论时子fragment 未加载完毕产生的错误
	
	@Override
	public String getUmengId() {
		return "videoComment";
	}

	/**
	 * The bundle stays empty; the video id is supplied later through resetCommentsAndRefresh.
	 */
	public static VideoCommentFragment newInstance() {
		VideoCommentFragment fragment = new VideoCommentFragment();
		Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
		return fragment;		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view tree is inflated once here rather than in onCreateView, so the same views and
		// listeners are reused each time the fragment's view is recreated.
		contentView = (ListenResizeRelativeLayout) View.inflate(mActivity,
				R.layout.fragment_video_comment, null);
		lvComments = (ListView) contentView.findViewById(R.id.lvComments);
		ptrListViewLayout = (CusPtrFrameLayout) contentView.findViewById(R.id.ptrListViewLayout);
		
		//下拉刷新设置
		ptrListViewLayout.disableWhenHorizontalMove(true);
		ptrListViewLayout.setPtrHandler(new PtrHandler(){
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull before any video id is set (videoId still 0) starts no request.
				if (videoId != 0) resetCommentsAndRefresh(videoId);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		
		// The host activity must implement IInputMethodOperation, or this cast throws
		// ClassCastException.
		setInputMethodOperation((BaseActivity.IInputMethodOperation)mActivity);
		
		//评论内容初始化
		initCommentsView();
	}
	
	private BaseActivity.IInputMethodOperation inputMethodOperation;
	private void setInputMethodOperation(BaseActivity.IInputMethodOperation operation){
		inputMethodOperation = operation;
	}
	
	/**
	 * The bottom comment view that the listeners slide by translationY; it stays null until
	 * bindCommentListPoppy is called.
	 */
	private View tempPoppyView;
	public void bindCommentListPoppy(View bottomCommentView){
		this.tempPoppyView = bottomCommentView;
	}
	
	/**
	 * Gates only the slide triggered by reaching the bottom of the list; the touch-driven slide
	 * ignores it.
	 */
	private boolean poppyEnable;
	public void setPoppyEnable(boolean poppyEnable){
		this.poppyEnable = poppyEnable;
	}
	
	/**
	 * 评论内容初始化
	 * */
	private boolean commentViewTranslateLock;
	private void initCommentsView() {

		
		contentView.setOnSizeChangedListener(new ListenResizeRelativeLayout.OnSizeChangedListener() {
			@Override
			public void onSizeChanged(int w, int h, int oldw, int oldh) {

				// When the layout grows taller (oldh < h), the input method is hidden.
				if (oldh<h && inputMethodOperation!=null){
					inputMethodOperation.hideInputMethod();
				}
				
			}
		});
		
		//评论框显示隐藏
		mOnScrollListener = new AbsListView.OnScrollListener() {
			
			private boolean lock;
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
				// The lock is set while the first row is visible or the last row is visible, which
				// suppresses the touch-driven slide at either end of the list.
				if(firstVisibleItem == 0 || visibleItemCount+firstVisibleItem == totalItemCount){
					commentViewTranslateLock = true;
				}else{
					commentViewTranslateLock = false;
				}
				
				//加载更多;
				if (visibleItemCount+firstVisibleItem == totalItemCount && 
						!requesting && moreCommentsPage && comments!=null){
					getNewComments();
				}
				
				//评论框显示隐藏
				if (visibleItemCount + firstVisibleItem == totalItemCount && tempPoppyView != null
						&& ViewHelper.getTranslationY(tempPoppyView) != -tempPoppyView.getLayoutParams().height) {
					if (!lock && !moreCommentsPage && poppyEnable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						lock = true;
						ViewPropertyAnimator.animate(tempPoppyView).setDuration(300).translationY(-tempPoppyView.getLayoutParams().height)
								.setListener(new SimpleAnimatorListener() {
									@Override
									public void onAnimationEnd(Animator animation) {
										lock = false;
									}

									@Override
									public void onAnimationCancel(Animator animation) {
										lock = false;
									}
								});
					}
					
				}
			}
		};
		
		if (lvComments!=null){
			lvComments.setOnScrollListener(mOnScrollListener);
		}
		
		//评论框显示隐藏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && lvComments != null) {
			lvComments.setOnTouchListener(new View.OnTouchListener() {
				// lastY, maxY and minY track the range of raw Y positions in the current gesture.
				// They are reset to 0 on ACTION_UP, and 0 doubles as the "gesture not started"
				// marker.
				private float lastY, maxY, minY;
				private static final float DEFAULT_VALID_DISTANCE = 5;
				private boolean lock;

				@Override
				@SuppressLint("ClickableViewAccessibility")
				public boolean onTouch(View v, MotionEvent event) {

					if (event.getAction() == MotionEvent.ACTION_UP) {
						lastY = 0;
						maxY = 0;
						minY = 0;
					}

					if (event.getAction() == MotionEvent.ACTION_MOVE && !commentViewTranslateLock && !lock) {

						if (minY == 0 || maxY == 0) {
							maxY = minY = lastY = event.getRawY();
						}

						float y = event.getRawY();
						// A finger moving up by more than 5 px from the highest point slides the
						// view to 0. For example, with maxY = 300, minY = 295 and y = 290, the gap
						// is 10, so the view slides.
						if (y < minY && maxY - y > DEFAULT_VALID_DISTANCE) {
							lock = true;
							ViewPropertyAnimator.animate(tempPoppyView).setDuration(300).translationY(0).setListener(new SimpleAnimatorListener() {
								@Override
								public void onAnimationEnd(Animator animation) {
									lock = false;
								}

								@Override
								public void onAnimationCancel(Animator animation) {
									lock = false;
								}
							});
						} else if (y > maxY && y - minY > DEFAULT_VALID_DISTANCE) {
							lock = true;
							ViewPropertyAnimator.animate(tempPoppyView).setDuration(300).translationY(1 - tempPoppyView.getLayoutParams().height).setListener(new SimpleAnimatorListener() {
								@Override
								public void onAnimationEnd(Animator animation) {
									lock = false;
								}

								@Override
								public void onAnimationCancel(Animator animation) {
									lock = false;
								}
							});
						}

						// A new extreme extends the range. A move inside the range pulls in
						// whichever bound equals the last position, so reversing direction narrows
						// it. For example, with min 200, max 300 and last 300, a move to y = 280
						// sets maxY to 280.
						if (y < minY) {
							minY = y;
						} else if (y > maxY) {
							maxY = y;
						} else if (maxY == lastY) {
							maxY = y;
						} else {
							minY = y;
						}
						lastY = y;

					}

					// Returns false so the ListView still receives the event and scrolls.
					return false;
				}
			});
		}
	
	}
	
	private AbsListView.OnScrollListener mOnScrollListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The reused view may still be attached to a previous container and must be detached
		// before it is returned.
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		}
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (tmpCommentsData != null) {
			processHotCommentsData(tmpCommentsData);
			tmpCommentsData = null;
		}
	}
	
	/**
	 * 重置评论分页，请求热门评论
	 * */
	public void resetCommentsAndRefresh(int videoId) {

		this.videoId = videoId;
		this.commentsPageCount = 1;//评论分页
		// Paging stays blocked during the reset until processHotCommentsData or a hot-comment
		// failure sets this flag back to true.
		this.moreCommentsPage = false;
		if (this.comments!=null && this.comments.data!=null)
			this.comments.data.clear();
		if (this.videoCommentListAdapter!=null)
			this.videoCommentListAdapter.notifyDataSetChanged();
		
		// Makes the next scrollNewComments jump to the user's stored comment.
		isRefresh = true;
		//获取热门评论
		getHotComments();
	}
	/**
	 * 显示评论
	 * */
	private void performHotComments(CommentsData entity) {
		lvComments.setVisibility(View.VISIBLE);// 显示评论列表
		comments = entity;
		// A new adapter is built over the entity each time, and comments now refers to the same
		// data that later pages are appended to.
		videoCommentListAdapter = new VideoCommentListAdapter(mActivity, comments);
		lvComments.setAdapter(videoCommentListAdapter);
		scrollNewComments();
	}
	
	/**
	 * When isRefresh is set, reads the "comment" preference and selects the first row whose text
	 * matches it ignoring case. The flag is cleared only on a match, so later pages retry the
	 * search until the comment is found.
	 */
	private void scrollNewComments(){
		if(isRefresh){//刷新后才定位
			LogUtil.d(VideoCommentFragment.class, "");
			//通过判断用户评论内容分页listview
			String commentContent = PreferencesUtil.getString("comment");
			LogUtil.d(VideoCommentFragment.class, "commentContent=" + commentContent);
			//数据有效
			if(videoCommentListAdapter != null && !TextUtils.isEmpty(commentContent)){
				for(int i=0; i < videoCommentListAdapter.getCommentsData().size(); i++){
					if(commentContent.equalsIgnoreCase(comments.data.get(i).comment)){
						lvComments.setSelection(i);
						isRefresh = false;
						break;
					}
				}
			}
		}
	}
	
	private void getHotComments(){
		// Nothing is requested for a detached fragment.
		if (isDetached())
			return ;
		
		RequestParamsGenerator paramsGenerator = new RequestParamsGenerator();
		paramsGenerator.put(PARAM_SUBJECT_ID, videoId);
		paramsGenerator.put(PARAM_TYPE, TYPE_2014);
		if (mRequester!=null){
			mRequester.get("http://comment.example/mobile_comment/top", paramsGenerator.generate(), CommentsData.class, new RequestListener<CommentsData>() {

				@Override
				public boolean isValid(){
					// The listener reports itself valid only while the fragment is not detached.
					return !isDetached();
				}
				
				@Override
				public void onSuccess(CommentsData entity) {
					// Data that arrives while the fragment is not added is parked in
					// tmpCommentsData instead of touching the views.
					if (isAdded()) { // 如果Fragment在当前Activity中
						processHotCommentsData(entity);
					} else {
						// 数据请求回来时，页面已经切换了 此时保存数据，暂缓处理
						tmpCommentsData = entity;
					}
					
					LogWorkFlow.i("00", TAG, 
							StringUtils.combineCallbackMsg("getHotComments", "onSuccess", "Count:"+(entity != null && entity.data != null ? entity.data.size() : 0)));
				}

				@Override
				public void onFailure(int statusCode, int errorCode, String errorMsg, Throwable throwable) {
					super.onFailure(statusCode, errorCode, errorMsg, throwable);
					// Paging is re-enabled after a failure, but comments stays null, so the scroll
					// listener still starts no page load.
					moreCommentsPage = true;
					LogWorkFlow.e("00", TAG, 
							StringUtils.combineCallbackMsg("getHotComments", "onFailure", "statusCode:"+statusCode+"errorCode:"+errorCode+"errorMsg:"+errorMsg));
					if (!isDetached())
						ToastUtil.showToastShort(R.string.fail_to_get_video_comments);
				}
				
				@Override
				public void onError(int errorCode, String errorMsg) {
					super.onError(errorCode, errorMsg);
					moreCommentsPage = true;
					LogWorkFlow.e("00", TAG, 
							StringUtils.combineCallbackMsg("getHotComments", "onError", "errorCode:"+errorCode+"errorMsg:"+errorMsg));
					if (!isDetached())
						ToastUtil.showToastShort(errorMsg);
				}
				
				@Override
				public void onFinish() {
					//关闭下拉刷新的动画
					if (ptrListViewLayout!=null && ptrListViewLayout.isRefreshing())
						ptrListViewLayout.refreshComplete();
				}
			});
		}
	}
	
	private void processHotCommentsData(CommentsData entity){
		// Header rows are CommentInfo objects that carry only comment text. Three hot comments
		// give five rows: the hot header, the three comments and the new header.
		List<CommentsData.CommentInfo>  comments=new ArrayList<CommentsData.CommentInfo>();
		moreCommentsPage = true;
		if(null!=entity.data &&entity.data.size()>0){//有热门评论
			// 现在评论分为“热门评论”和“新评论”。
			CommentsData.CommentInfo head = new CommentsData.CommentInfo();
			head.comment = mActivity.getString(R.string.hot_comments);
			comments.add(head);
			comments.addAll(entity.data);
			CommentsData.CommentInfo endJson = new CommentsData.CommentInfo();
			endJson.comment = mActivity.getString(R.string.new_comments);
			comments.add(endJson);
			entity.data=comments;
			performHotComments(entity);
		}else{
			//请求新评论数据
			CommentsData.CommentInfo endJson = new CommentsData.CommentInfo();
			endJson.comment = getString(R.string.new_comments);
			comments.add(endJson);
			entity.data=comments;
			performHotComments(entity);
			getNewComments();
		}
	}
	
	/**
	 * 加载评论信息
	 * */
	private boolean requesting;
	private void getNewComments() {
		if (!requesting){
			requesting = true;
			RequestParamsGenerator paramsGenerator = new RequestParamsGenerator();
			paramsGenerator.put("videoId", videoId);
			paramsGenerator.put("pageCount", commentsPageCount++);

			if (mRequester != null) {
				mRequester.get("http://comment.example/comment/read", paramsGenerator.generate(), CommentsData.class,
						new RequestListener<CommentsData>() {

					@Override
					public boolean isValid() {
						// The in-flight flag is cleared here as well as in the result callbacks.
						requesting = false;
						return !isDetached();
					}
					
					@Override
					public void onSuccess(CommentsData entity) {
						requesting = false;
						if (entity != null && entity.data != null && entity.data.size() > 0){

							comments.data.addAll(entity.data);
							videoCommentListAdapter.notifyDataSetChanged();
							
							// A page holding fewer than 15 entries is treated as the last one; for
							// example, a page of 12 ends paging.
							if (entity.data.size() < 15){ //显示数量不到15条 则判定为没有更多数据
								moreCommentsPage = false;
							}
							
						}else{
							//自此无更多数据
							moreCommentsPage = false;
							//如果定位到“新评论”但是没有数据则需要将提示文字去除
							if(comments.data.size() <= 1){
								comments = null;
								videoCommentListAdapter = null;
								
								lvComments.setAdapter(null);
								
								lvComments.setVisibility(View.GONE);
							}
						}
						
						//滚动到用户评论的位置
						scrollNewComments();
						
						LogWorkFlow.i("00", TAG, 
								StringUtils.combineCallbackMsg("getNewComments", "onSuccess", "Count:"+(entity != null && entity.data != null ? entity.data.size() : 0)));
					}
					
					@Override
					public void onError(int errorCode, String errorMsg) {
						super.onError(errorCode, errorMsg);
						requesting = false;
						// A failed page stops paging until the next reset.
						moreCommentsPage = false;
						LogWorkFlow.e("00", TAG, 
								StringUtils.combineCallbackMsg("getNewComments", "onError", "errorCode:"+errorCode+"errorMsg:"+errorMsg));
					}
					
					@Override
					public void onFailure(int statusCode, int errorCode, String errorMsg,Throwable throwable) {
						super.onFailure(statusCode, errorCode, errorMsg,throwable);
						moreCommentsPage = false;
						requesting = false;
						LogWorkFlow.e("00", TAG, 
								StringUtils.combineCallbackMsg("getNewComments", "onFailure", "statusCode:"+statusCode+"errorCode:"+errorCode+"errorMsg:"+errorMsg));
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						requesting = false;
						//关闭下拉刷新
						if (ptrListViewLayout!=null && ptrListViewLayout.isRefreshing())
							ptrListViewLayout.refreshComplete();
					}
				});
			}
		}
		
	}
	/**
	 * Set by resetCommentsAndRefresh and cleared once scrollNewComments finds the user's comment.
	 */
	boolean isRefresh = false;
}
