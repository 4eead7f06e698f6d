/*
 * Shows a video's comment panel: a paged comment list, a count header, a loading bar, an empty
 * hint and an input dialog for new comments or replies. setVideoInfo opens the panel and, only
 * when the video ID changes, clears the list and requests page 1. Later pages come from the list's
 * load-more hook, and both paths go through one shared callback that tracks pageIndex and hasMore.
 * Sending adds a local comment or reply at once and posts it; on failure that local entry is
 * removed again, and a successful top-level post gets its server ID written back. Clicking a
 * comment hands it to a separate detail view and slides this panel off to the left.
 */
package com.cyvenor.noah.compc_play.ui.commentView.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.noah.res.R;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.compc_play.net.callback.BaseNetCallback;
import com.cyvenor.noah.compc_play.adapter.CommentAdapter;
import com.cyvenor.noah.compc_play.listener.CommentReplyListener;
import com.cyvenor.noah.compc_play.util.LoginChecker;
import com.cyvenor.noah.compc_play.ui.commentView.listener.CommentCloseListener;
import com.cyvenor.noah.datalib.CommentListModule;
import com.cyvenor.noah.datalib.CommentModule;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetCallback;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;
import com.cyvenor.noah.pro_framework.service.report.bussiness.monitor.ScreenStateMonitor;
import com.cyvenor.noah.toolslib.CommonUtils;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 评论popupwindow
 */
public class CommentPopuView extends FrameLayout implements View.OnClickListener,CommentReplyListener{

    /**
     * Passed to CommentAdapter in initView; each change here is followed by refreshView so the
     * list on screen is redrawn.
     */
    private LinkedList<CommentModule> comments=new LinkedList<CommentModule>();
    private LoadMoreRecycleView commentList;
    /**
     * Page number of the last list request: 1 is the first page, raised before each load-more and
     * lowered again when that request fails.
     */
    private int pageIndex=1;
    private CommentAdapter commentAdapter;
    private TextView commentCountView;
    /**
     * Last isMore flag from the server; load-more requests are only sent while it is true.
     */
    private boolean hasMore=true;
    private CommentInputDialog inputDialog;
    private CommentCloseListener closeListener;
    private String mVid;
    private String mTitle;
    private ObjectAnimator slideOutAnimator;
    private ObjectAnimator slideInAnimator;
    private View mLoadingView;
    /**
     * Extra video data from VideoInfo.getRdata, given to the adapter and the detail view together
     * with the video ID.
     */
    private String rData;
    private CommentDetailPopuView detailPopu;
    private TextView emptyView;

    public CommentPopuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false so the body height can be changed before addView
        // attaches it.
        View view = inflater.inflate(R.layout.layout_noah_comment_popu,this,false);
        adjustBodyHeight(context, view);
        addView(view);
        initView(context,view);
        initAnimators(context);
    }

    /**
     * 调整高度为0.6736453
     */
    private void adjustBodyHeight(Context context, View view) {
        ViewGroup commentBodyLayout = view.findViewById(R.id.comment_body_layout);
        ViewGroup.LayoutParams params = commentBodyLayout.getLayoutParams();
        // Example: on a screen 1920 pixels high the body gets (int)(1920 × 0.6736453) = 1293
        // pixels.
        params.height=(int)(ScreenUtil.getScreenHeight(context)*0.6736453f);
        commentBodyLayout.setLayoutParams(params);
    }

    /**
     * 初始化动画
     */
    private void initAnimators(Context context) {
        final float screenWidth = ScreenUtil.getScreenWidth(context);
        // Moves the view's x from 0 to minus the screen width in 200 ms, taking the panel fully
        // off the left edge; slideInAnimator runs the same path backwards.
        slideOutAnimator = ObjectAnimator.ofFloat(this, "x", 0,-screenWidth);
        slideOutAnimator.setDuration(200);
        slideInAnimator = ObjectAnimator.ofFloat(this, "x", -screenWidth,0);
        slideInAnimator.setDuration(200);
    }

    /**
     * 展示评论
     */
    private void showPopu() {
        setVisibility(VISIBLE);
    }

    /**
     * 收回评论
     */
    public void slideOut(){
        if(slideOutAnimator!=null){
            slideOutAnimator.start();
        }
    }

    /**
     * 打开评论
     */
    public void slideIn(){
        if(slideInAnimator!=null){
            slideInAnimator.start();
        }
    }

    /**
     * 根据VID重置评论列表
     * @param replyTo 要定位的评论ID
     */
    private void resetForVideo(String vid, String title,String rdata,String replyTo) {
        // The reload only runs for a non-empty vid that differs from the current one; reopening
        // the same video keeps the loaded list, scroll position and page, and an empty vid changes
        // nothing.
        if(!TextUtils.isEmpty(vid)&&(TextUtils.isEmpty(mVid)||(!TextUtils.equals(vid,mVid)))){
            showLoading();
            ScreenStateMonitor.getInstance().reportCommentShow();
            mVid=vid;
            mTitle=title;
            rData=rdata;
            commentAdapter.setVideoInfo(mVid,rData);
            // resetPage sets pageIndex to 0 and the assignment below sets it to 1, so loadReplies
            // always asks for page 1 here.
            resetPage();
            comments.clear();
            commentList.scrollToPosition(0);
            pageIndex=1;
            // replyTo goes out as the commentId parameter; the setVideoInfo overload with a reply
            // target passes "" here.
            loadReplies(replyTo);
        }
    }

    /**
     * 显示loading
     */
    private void showLoading() {
        if(mLoadingView!=null){
            mLoadingView.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏loading
     */
    private void hideLoading() {
        if(mLoadingView!=null){
            mLoadingView.setVisibility(GONE);
        }
    }

    /**
     * 重置视频信息，回复对应评论
     * @param replyTo 回复对象
     */
    public void setVideoInfo(VideoInfo videoInfo,CommentModule replyTo){
        if(videoInfo!=null){
            showPopu();
            // Loads without a commentId to locate. The reply target is set afterwards and only
            // takes effect if setReplyTarget's checks pass.
            resetForVideo(videoInfo.getVid(),videoInfo.getTitle(),videoInfo.getRdata(),"");
            if(replyTo!=null){
                setReplyTarget(replyTo);
            }
        }
    }

    /*** 重置视频信息，定位到对应评论
     * @param commentId 定位到对应评论
     */
    public void setVideoInfo(VideoInfo videoInfo, String commentId){
        if(videoInfo!=null){
            showPopu();
            resetForVideo(videoInfo.getVid(),videoInfo.getTitle(),videoInfo.getRdata(),commentId);
        }
    }

    /**
     * 初始化试图
     */
    private void initView(Context context, View view) {
        mLoadingView = view.findViewById(R.id.comment_loading_layout);
        ContentLoadingProgressBar loadingProgressBar = view.findViewById(R.id.comment_loading_bar);
        Drawable drawable = loadingProgressBar.getIndeterminateDrawable();
        // Tints the spinner by multiplying its drawable with the pink color resource.
        drawable.setColorFilter(ContextCompat.getColor(context, R.color.commen_pink), PorterDuff.Mode.MULTIPLY);
        view.findViewById(R.id.popu_commnet_close).setOnClickListener(this);
        view.findViewById(R.id.popu_comment_send_layout).setOnClickListener(this);
        commentCountView= (TextView) view.findViewById(R.id.popu_comment_num);
        emptyView = view.findViewById(R.id.tv_comment_empty);
        commentList= (LoadMoreRecycleView) view.findViewById(R.id.popu_commnet_list);
        commentList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        commentList.setOnLoadMoreListener(loadMoreListener);
        commentAdapter=new CommentAdapter(context,comments);
        commentAdapter.setCommentReplyListener(this);
        commentList.setAdapter(commentAdapter);
        // Runs from the constructor, where inputDialog is still null, so each panel creates its
        // own dialog here.
        if(inputDialog==null){
            inputDialog=new CommentInputDialog(getContext());
        }
        inputDialog.setOnSendListener(new CommentInputDialog.CommentReplyDialogListener() {
            @Override
            public void onSend(String content) {
               // Typed text goes to sendComment, which picks reply or new comment from the
               // dialog's tag.
               sendComment(content);
            }
        });
    }

    /**
     *请求数据
     */
    private void loadReplies(String replyTo) {
        // First-page request. Unlike loadNextPage, it also carries commentId.
        NetworkRequest request=new NetworkRequest.NetworkRequestBuilder().addParam("videoId",mVid).addParam("page",Integer.toString(pageIndex)).addParam("commentId",replyTo).build();
        NoahApiManager.getInstance().getCommentList(request,commentListCallback);
    }

    /**
     * Shared by the first-page and load-more requests, so it reads pageIndex to know which page a
     * response belongs to.
     */
    private NetworkCallback<BaseNetWorkModule<CommentListModule>> commentListCallback=new NetworkCallback<BaseNetWorkModule<CommentListModule>>() {
        @Override
        public void onError(BaseNetWorkModule<CommentListModule> baseNetWorkModule) {
            hideLoading();
            ToastUtil.showToastInCenter(baseNetWorkModule.getMsg());
            // Steps pageIndex back so the next load-more asks for the same page again. For
            // example, a failed page 3 leaves pageIndex at 2, and the next onLoadMore raises it
            // back to 3. The guard keeps it from going below 0.
            if(pageIndex>0){
                pageIndex--;
            }
            commentList.setLoading(false);
            refreshView();
        }

        @Override
        public void onSuccess(BaseNetWorkModule<CommentListModule> response) {
            hideLoading();
            commentList.setLoading(false);
            CommentListModule data=response.getData();
            // When data is null, only the loading views are reset; hasMore, the count and the list
            // stay as they were and no refresh happens.
            if(data!=null){
                hasMore=data.isMore();
                if(!hasMore){
                    commentAdapter.setNoMore(true);
                }else{
                    commentAdapter.setNoMore(false);
                }
                // The total count is only taken from page 1, so further pages leave the header
                // unchanged.
                if(pageIndex==1){
                    commentCountView.setText(CommonUtils.getString(R.string.noah_comment_count,data.getCommentCount()));
                }
                List<CommentModule> lists=data.getCommentList();
                if(lists!=null){
                    // Each page is appended after earlier pages and any locally inserted comments.
                    comments.addAll(lists);
                }
               refreshView();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            // Same rollback as onError, without the toast, for failures reported as a Throwable.
            hideLoading();
            if(pageIndex>0){
                pageIndex--;
            }
            commentList.setLoading(false);
            refreshView();
        }
    };

    private LoadMoreRecycleView.OnLoadMoreListener loadMoreListener =new LoadMoreRecycleView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
          // Once the server reports no more pages, the hook does nothing and pageIndex stays put.
          if(hasMore){
              pageIndex++;
              loadNextPage();
          }
        }
    };

    /**请求下一页评论
     *
     */
    private void loadNextPage() {
        // commentId is left out, so later pages are plain pages of the video's comments.
        NetworkRequest request=new NetworkRequest.NetworkRequestBuilder().addParam("videoId",mVid).addParam("page",Integer.toString(pageIndex)).build();
        NoahApiManager.getInstance().getCommentList(request,commentListCallback);
    }

    @Override
    public void onClick(View v) {
      // Closing only notifies closeListener; this view does not hide itself here.
      if(v.getId() == R.id.popu_commnet_close){
          if(closeListener!=null){
              closeListener.onClose();
          }
      }else if(v.getId()==R.id.popu_comment_send_layout){
           // The send bar opens the dialog only when LoginChecker.needLogin returns false.
           if(LoginChecker.needLogin(getContext())){
              return;
          }else{
              showInput();
          }
      }
    }

    /**
     * 发送评论
     */
    private void sendComment(String content) {
        ScreenStateMonitor.getInstance().reportCommentSend();
        NetworkRequest.NetworkRequestBuilder builder=new NetworkRequest.NetworkRequestBuilder();
        builder.putParam("videoId", mVid);
        builder.putParam("subjectTitle", mTitle);
        ReplyTag replyTag=new ReplyTag();
        // A CommentModule in the dialog's tag means the text is a reply to that comment; any other
        // tag sends a new top-level comment.
        if(inputDialog.getTag() instanceof CommentModule){
            CommentModule replyModule;
            replyModule = (CommentModule) inputDialog.getTag();
            builder.putParam("commentId", replyModule.getCommentId());
            List<CommentModule> replies=replyModule.getReplyList();
            // A missing reply list is created and stored on the parent so the local reply can be
            // shown under it right away.
            if(replies==null){
                replies = new LinkedList<>();
                replyModule.setReplyList((LinkedList<CommentModule>) replies);
            }
            CommentModule comm = new CommentModule();
            // The reply text is the localized reply prefix, "@", the parent's author and a
            // full-width colon before the typed text; this whole string is both shown and sent as
            // content.
            String newContent=CommonUtils.getString(R.string.noah_video_comment_reply) + "@" + replyModule.getCommentBy() + "："+content;
            comm.setContent(newContent);
            comm.setCommentBy(UserSession.getInstance().getName());
            // The local reply goes first and is given no comment ID; the failure callbacks find it
            // again by that empty ID.
            replies.add(0,comm);
            refreshView();
            replyTag.isReply=true;
            replyTag.targetComment=replyModule;
            // The post is only made when the parent has a comment ID to send as commentId.
            if(!TextUtils.isEmpty(replyModule.getCommentId())){
                builder.putParam("content", newContent);
                NetworkRequest request = builder.build();
                NoahApiManager.getInstance().postComment(request, createSendCallback(replyTag));
            }
        }else{
            CommentModule comm = new CommentModule();
            comm.setContent(content);
            String name = UserSession.getInstance().getName();
            String imgUrl = UserSession.getInstance().getAvatar();
            comm.setCommentBy(name);
            comm.setCommentAvatar(imgUrl);
            // Values for an entry the server has not confirmed yet. The empty comment ID marks it
            // until onSuccess writes the real one.
            comm.setDate("刚刚");
            comm.setUpCount("0");
            comm.setCommentId("");
            // Inserted before the request so it shows at once; the failure callbacks remove this
            // comment from comments again.
            insertComment(comm);
            replyTag.isReply=false;
            replyTag.targetComment=comm;
            refreshView();
            builder.putParam("content", content);
            NetworkRequest request = builder.build();
            NoahApiManager.getInstance().postComment(request, createSendCallback(replyTag));
        }
    }

    /**
     *插入评论
     */
    private void insertComment(CommentModule comm) {
        // Skips leading fixed or hot entries and inserts before the first normal one. For example,
        // [fixed, hot, normal] puts the new comment at index 2, and [fixed, hot] appends it at
        // index 2 once the last entry is reached.
        if(!comments.isEmpty()){
            for(int i=0;i<comments.size();i++){
                CommentModule currentModule = comments.get(i);
                if(currentModule.isFix()||currentModule.isHot()){
                    if(i==comments.size()-1){
                        comments.add(comm);
                        break;
                    }
                }else{
                    comments.add(i,comm);
                    break;
                }
            }
        }else{
            comments.add(comm);
        }

    }

    /**
     * Carried as the send callback's tag. isReply picks the rollback to use, and targetComment is
     * the local comment for a new post or the parent comment for a reply.
     */
    static class ReplyTag{
        boolean isReply;
        CommentModule targetComment;
    }

    /**
     * 评论回调
     */
    private NetCallback<BaseNetWorkModule<CommentModule>> createSendCallback(ReplyTag replyTag){
        NetCallback<BaseNetWorkModule<CommentModule>> callBack=new BaseNetCallback<BaseNetWorkModule<CommentModule>>() {
            @Override
            public void onError(BaseNetWorkModule baseNetWorkModule) {
                ToastUtil.showToastShort(baseNetWorkModule.getMsg());
                // getTag returns the ReplyTag set in createSendCallback, the same object as the
                // captured replyTag used below.
                ReplyTag replyTag1= (ReplyTag) getTag();
                if(!replyTag1.isReply){
                    // Removes the local comment that sendComment added for this request.
                    comments.remove(replyTag1.targetComment);
                }else{
                    CommentModule orgComment = replyTag.targetComment;
                    List<CommentModule> replyList = orgComment.getReplyList();
                    if(replyList!=null){
                        // Only the first reply with an empty ID is removed; breaking right after
                        // the remove stops the for-each before its iterator touches the changed
                        // list again.
                        for (CommentModule currentComment : replyList) {
                            if(TextUtils.isEmpty(currentComment.getCommentId())){
                                replyList.remove(currentComment);
                                break;
                            }
                        }
                    }
                }
                refreshView();
            }

            @Override
            public void onSuccess(BaseNetWorkModule response) {
                if(response!=null){
                    ReplyTag tag= (ReplyTag) getTag();
                    //主评论提交成功后回填评论ID
                    if(!tag.isReply){
                        // Writes the server's ID into the local comment so it no longer looks
                        // unconfirmed and can itself take replies, which need a comment ID.
                        // Replies keep their empty ID.
                        tag.targetComment.setCommentId(((CommentModule)response.getData()).getCommentId());
                    }
                    // Runs after every successful post, reply or not.
                    PlayListManager.getInstance().onCommentSent();
                }
            }
            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                ReplyTag replyTag1= (ReplyTag) getTag();
                if(!replyTag1.isReply){
                    comments.remove(replyTag1.targetComment);
                }else{
                    CommentModule orgComment = replyTag.targetComment;
                    List<CommentModule> replyList = orgComment.getReplyList();
                    if(replyList!=null){
                        for (CommentModule currentComment : replyList) {
                            if(TextUtils.isEmpty(currentComment.getCommentId())){
                                replyList.remove(currentComment);
                                break;
                            }
                        }
                    }
                }
                refreshView();
            }
        };
        // Each callback reads this tag back through getTag.
        callBack.setTag(replyTag);
        return callBack;
    }

    /**
     * 重置分页信息
     */
    private void resetPage(){
        // Only used by resetForVideo, which sets pageIndex to 1 straight afterwards.
        pageIndex=0;
    }

    /**
     *弹出回复提示框
     */
    public void showInput(){
        if(inputDialog!=null){
            inputDialog.show();
        }
    }

    /**
     * 设置二级页面评论详情
     */
    public void setDetailPopu(CommentDetailPopuView detailPopu) {
        this.detailPopu = detailPopu;
        // Comment clicks only open the detail view once this has been called with a detail view.
        if(commentAdapter!=null){
            commentAdapter.setOnContentClickListener(new DetailOpenListener());
        }
    }

    /**
     *设置回复对象
     */
    private void setReplyTarget(CommentModule replyModule){
        // Needs a comment ID, since the reply is posted with it as commentId, and a logged-in
        // user; otherwise the dialog keeps its previous hint and target.
        if(!TextUtils.isEmpty(replyModule.getCommentId())&&!LoginChecker.needLogin(getContext())){
            if(inputDialog!=null){
                inputDialog.setHint("回复@"+ replyModule.getCommentBy() + "：");
                inputDialog.setReplyComment(replyModule);
            }
        }
    }


    /**点击二级页面评论项
     */
    private class DetailOpenListener implements CommentAdapter.CommentClickListener {
        @Override
        public void onCommentClicked(CommentModule comment) {
            if(detailPopu!=null){
                // Hands over the current video and the clicked comment, then slides this panel off
                // to the left.
                detailPopu.setVideoInfo(mVid,mTitle,rData);
                detailPopu.setCommentModule(comment);
                slideOut();
            }
        }
    }

    /**
     *点击回复
     */
    @Override
    public void onReplyClick(CommentModule module) {
        // Replies from list items are handled the same way as the send bar, with the clicked
        // comment set as the target first.
        if(!LoginChecker.needLogin(getContext())){
            setReplyTarget(module);
            showInput();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(inputDialog!=null){
            // Dismisses the dialog, stops any running slide and drops the detail view, so after
            // detaching, comment clicks no longer open details.
            inputDialog.cancle();
        }
        if(slideOutAnimator!=null){
            slideOutAnimator.cancel();
        }
        if(slideInAnimator!=null){
            slideInAnimator.cancel();
        }
        detailPopu=null;
    }

    public void setCloseListener(CommentCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void refreshView() {
        if (null != commentAdapter) {
            commentAdapter.notifyDataSetChanged();
            // Shows the empty hint when the adapter reports zero items and hides it otherwise.
            boolean isEmpty = commentAdapter.getItemCount() == 0;
            if (isEmpty) {
                emptyView.setVisibility(VISIBLE);
            }else {
                emptyView.setVisibility(GONE);
            }
        }
    }
}
