/*
 * A panel that shows one comment as a header and its replies in a paged list, sliding in and out
 * horizontally. setVideoInfo starts the slide-in and stores the vid and title that every request
 * uses. setCommentModule must follow, since loading, binding and sending all dereference the
 * current comment. Reply pages are requested on scroll and appended by commentCallback, and
 * responses meant for a comment that is no longer current are dropped. Sending inserts a
 * provisional entry at the top, which its own callback fills with the server id or removes again.
 */
package com.cyvenor.noah.compc_play.ui.commentView.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.noah.compc_play.adapter.CommentDetailAdapter;
import com.cyvenor.noah.compc_play.listener.CommentReplyListener;
import com.cyvenor.noah.compc_play.net.callback.BaseNetCallback;
import com.cyvenor.noah.compc_play.ui.commentView.listener.CommentCloseListener;
import com.cyvenor.noah.compc_play.util.LoginChecker;
import com.cyvenor.noah.compc_play.util.PlaySessionFlags;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.datalib.CommentListModule;
import com.cyvenor.noah.datalib.CommentModule;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.network.NetCallback;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;
import com.cyvenor.noah.pro_framework.service.report.bussiness.monitor.ScreenStateMonitor;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.toolslib.CommonUtils;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频点击评论详情popu
 */
public class CommentDetailPopuView extends FrameLayout implements View.OnClickListener, CommentReplyListener {
    private LoadMoreRecycleView listView;
    private String mVid;
    private String mTitle;
    /**
     * Number of the last requested page. refreshData sets it to 1, onLoadMore increments it before
     * each further load, and a failed load decrements it again, never below 0.
     */
    private int page = 0;
    private CommentDetailAdapter adapter;
    /**
     * Backing list shared with the adapter. Every change here is followed by notifyDataSetChanged.
     */
    private List<CommentModule> comments = new ArrayList<>();
    private CommentModule comment;
    private CommentInputDialog inputDialog;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    private CommentPopuView parentView;
    private NoahDrawView userIconView;
    private TextView nameView;
    private TextView timeView;
    private TextView likeNumView;
    private ImageView likeIconView;
    private TextView contentView;
    private Context mContext;
    private CommentCloseListener closeListener;

    public CommentDetailPopuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflated without attaching, so the body height can be set on its layout params before
        // addView.
        final View contentView = LayoutInflater.from(context).inflate(ResourceIds.layout.layout_noah_comment_popu, this, false);
        adjustBodyHeight(context, contentView);
        addView(contentView);
        initView(context, contentView);
        initAnimators(context);
    }

    private void adjustBodyHeight(Context context, View contentView) {
        ViewGroup bodyLayout = (ViewGroup) contentView.findViewById(ResourceIds.id.comment_body_layout);
        ViewGroup.LayoutParams params = bodyLayout.getLayoutParams();
        // The body takes about 67% of the screen height. For example, a 2000 px screen gives
        // (int)(2000 * 0.6736453) = 1347 px.
        params.height = (int) (ScreenUtil.getScreenHeight(context) * 0.6736453F);
        bodyLayout.setLayoutParams(params);
    }

    private void initAnimators(Context context) {
        float width = ScreenUtil.getScreenWidth(context);
        // Slides x from the screen width to 0, from beyond the right edge into place, over 200 ms.
        // The view is made visible when the animation starts.
        showAnimator = ObjectAnimator.ofFloat(this, "x", width, 0f);
        showAnimator.setDuration(200);
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setVisibility(View.VISIBLE);
            }
        });
        // The reverse slide does not change visibility; it only moves the view off the right edge.
        hideAnimator = ObjectAnimator.ofFloat(this, "x", 0f, width);
        hideAnimator.setDuration(200);
    }

    private void onHide() {
        if (hideAnimator != null)
            hideAnimator.start();
    }

    /**
     * Starts the slide-in, then stores the vid and title used by reply requests and sends, and
     * passes vid and poster to the adapter.
     */
    public void setVideoInfo(String vid, String title, String poster) {
        startShowAnimation();
        mVid = vid;
        mTitle = title;
        adapter.setVideoInfo(vid, poster);
    }

    private void startShowAnimation() {
        if (showAnimator != null) {
            showAnimator.start();
        }
    }

    public void setCommentModule(CommentModule comment) {
        if (comment == null) return;
        // Reloads only when no comment was set yet or the id differs. Passing the same comment
        // again keeps the current replies and scroll position.
        if (this.comment == null || !TextUtils.equals(this.comment.getCommentId(), comment.getCommentId())) {
            this.comment = comment;
            refreshData();
        }
    }

    private void initView(Context context, View contentView) {
        //头部
        TextView title = (TextView) contentView.findViewById(ResourceIds.id.popu_comment_num);
        title.setText(ResourceIds.string.noah_comment_detail);
        ImageView closeView = (ImageView) contentView.findViewById(ResourceIds.id.popu_commnet_close);
        closeView.setOnClickListener(this);
        ImageView backView = (ImageView) contentView.findViewById(ResourceIds.id.popu_comment_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        LinearLayout inputLayout = (LinearLayout) contentView.findViewById(ResourceIds.id.popu_comment_send_layout);
        inputLayout.setOnClickListener(this);
        //list
        listView = (LoadMoreRecycleView) contentView.findViewById(ResourceIds.id.popu_commnet_list);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listView.setOnLoadMoreListener(loadMoreListener);
        adapter = new CommentDetailAdapter(context, comments);
        adapter.setOnContentClickListener(this);
        listView.setAdapter(adapter);
        // The dialog is created once and reused. Text sent from it goes to sendComment.
        if (inputDialog == null) {
            inputDialog = new CommentInputDialog(getContext());
        }
        inputDialog.setOnSendListener(new CommentInputDialog.CommentReplyDialogListener() {
            @Override
            public void onSend(String text) {
                CommentDetailPopuView.this.sendComment(text);
            }
        });
    }

    private void sendComment(String text) {
        ScreenStateMonitor.getInstance().onSendComment();
        NetworkRequest.NetworkRequestBuilder builder = new NetworkRequest.NetworkRequestBuilder();
        builder.put("videoId", mVid);
        builder.put("subjectTitle", mTitle);
        // When the dialog's tag is a comment, the text is prefixed with the reply label and
        // @author. For example, typing hi to a comment by author X gives the label, then @X：hi.
        if (inputDialog.getTag() instanceof CommentModule) {
            CommentModule replyComment = (CommentModule) inputDialog.getTag();
            StringBuilder sb = new StringBuilder();
            sb.append(CommonUtils.getString(ResourceIds.string.noah_video_comment_reply));
            sb.append("@").append(replyComment.getCommentBy());
            sb.append("：").append(text);
            text = sb.toString();
        }
        // commentId is always the comment shown in the header, so a reply to one of its replies is
        // still posted under it. The target only changes the text.
        builder.put("commentId", comment.getCommentId());
        builder.put("content", text);
        // Provisional entry built from the session user. Its id stays empty until the server
        // assigns one, and onReplyClick ignores comments with an empty id.
        CommentModule sendComment = new CommentModule();
        sendComment.setContent(text);
        String userName = UserSession.getInstance().getName();
        String userAvastar = UserSession.getInstance().getAvatar();
        sendComment.setCommentBy(userName);
        sendComment.setCommentAvatar(userAvastar);
        sendComment.setDate("刚刚");
        sendComment.setUpCount("0");
        sendComment.setCommentId("");
        // Inserted at index 0 so it shows first. The send callback holds this same object, so it
        // can update or remove it.
        comments.add(0, sendComment);
        adapter.notifyDataSetChanged();
        NoahApiManager.getInstance().sendComment(builder.build(), buildSendCommentCallback(sendComment));
    }

    private void refreshData() {
        // The header is inflated and attached to the adapter only once. Later calls rebind its
        // existing views to the new comment.
        if (adapter.hasNoHeader()) {
            View headerView = LayoutInflater.from(mContext).inflate(ResourceIds.layout.layout_noah_comment_detail_header, null, false);
            userIconView = (NoahDrawView) headerView.findViewById(ResourceIds.id.comment_user_icon);
            nameView = (TextView) headerView.findViewById(ResourceIds.id.comment_name);
            timeView = (TextView) headerView.findViewById(ResourceIds.id.comment_time);
            likeNumView = (TextView) headerView.findViewById(ResourceIds.id.comment_like_num);
            likeIconView = (ImageView) headerView.findViewById(ResourceIds.id.comment_like_icon);
            contentView = (TextView) headerView.findViewById(ResourceIds.id.comment_content);
            bindHeader();
            if (adapter != null) {
                adapter.setHeaderView(headerView);
                adapter.notifyDataSetChanged();
            }
        } else {
            bindHeader();
        }
        resetPage();
        comments.clear();
        adapter.notifyDataSetChanged();
        listView.scrollToPosition(0);
        // The first request uses page 1. A failed first load falls back to 0, the value resetPage
        // set.
        page = 1;
        loadData();
    }

    private void bindHeader() {
        userIconView.setNetImage(comment.getCommentAvatar());
        nameView.setText(comment.getCommentBy());
        timeView.setText(comment.getDate());
        likeNumView.setText(comment.getUpCount());
        // Strips each run of four newlines from the content before display.
        String origin = comment.getContent().replace("\n\n\n\n", "");
        contentView.setText(origin);
        // The like icon shows whether this comment's id is in the session's liked-ids list. The
        // count text comes straight from the model.
        List<String> likeCids = PlaySessionFlags.getLikedCommentIds();
        if (likeCids.contains(comment.getCommentId())) {
            likeIconView.setImageResource(ResourceIds.mipmap.ic_noah_comment_like);
        } else {
            likeIconView.setImageResource(ResourceIds.mipmap.ic_noah_comment_dis_like);
        }
    }

    private LoadMoreRecycleView.OnLoadMoreListener loadMoreListener = new LoadMoreRecycleView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // hasMore starts true and changes only when a successful response sets it.
            if (hasMore) {
                page++;
                loadData();
            }
        }
    };
    private boolean hasMore = true;

    private void loadData() {
        NetworkRequest request = new NetworkRequest.NetworkRequestBuilder()
                .add("videoId", mVid).add("commentId", comment.getCommentId())
                .add("page", Integer.toString(page))
                .build();
        // Captures the comment this request is for. Each callback compares by reference and drops
        // the response if setCommentModule has since switched comments, so old replies cannot mix
        // into the new list.
        final CommentModule requested = comment;
        NoahApiManager.getInstance().getCommentReplies(request, new NetworkCallback<BaseNetWorkModule<CommentListModule>>() {
            @Override
            public void onError(BaseNetWorkModule<CommentListModule> data) {
                if (requested == comment) {
                    commentCallback.onError(data);
                }
            }

            @Override
            public void onSuccess(BaseNetWorkModule<CommentListModule> data) {
                if (requested == comment) {
                    commentCallback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (requested == comment) {
                    commentCallback.onFailure(e);
                }
            }
        });
    }

    private NetworkCallback<BaseNetWorkModule<CommentListModule>> commentCallback = new NetworkCallback<BaseNetWorkModule<CommentListModule>>() {
        @Override
        public void onError(BaseNetWorkModule<CommentListModule> data) {
            handleError(data);
        }

        @Override
        public void onSuccess(BaseNetWorkModule<CommentListModule> data) {
            handleSuccess(data);
        }

        public void handleSuccess(BaseNetWorkModule<CommentListModule> data) {
            final LoadMoreRecycleView listView = CommentDetailPopuView.this.listView;
            listView.setLoading(false);
            final CommentListModule module = data.getData();
            // A null payload only clears the loading state; hasMore and the list stay as they
            // were.
            if (module == null) return;
            hasMore = module.isMore();
            List<CommentModule> comments = module.getCommentList();
            if (comments != null) {
                // Each page is appended after the rows already loaded.
                CommentDetailPopuView.this.comments.addAll(comments);
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }

        public void handleError(BaseNetWorkModule<CommentListModule> data) {
            ToastUtil.showToastInCenter(data.getMsg());
            // Undoes the increment from onLoadMore so the same page is asked for next time. The
            // guard keeps page from going negative.
            if (page > 0) page--;
            listView.setLoading(false);
        }

        @Override
        public void onFailure(Throwable e) {
            // A network failure shows no toast, unlike a server error, but rolls the page back the
            // same way.
            if (page > 0) {
                page--;
            }
            listView.setLoading(false);
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.id.popu_commnet_close) {
            if(closeListener != null){
                closeListener.onClose();
            }
        } else if (v.getId() == ResourceIds.id.popu_comment_send_layout) {
            if (!LoginChecker.needLogin(getContext())) {
                showInputDialog();
            }
        } else if (v.getId() == ResourceIds.id.popu_comment_back) {
            // Back only slides this panel out and the list back in. The close button instead asks
            // closeListener to close the whole popup.
            dismiss();
        }
    }

    public void dismiss() {
        if (parentView != null) {
            parentView.slideIn();
        }
        onHide();
    }

    /**
     * Each send gets its own callback, tagged with its provisional entry, so overlapping sends
     * update or remove the right row.
     */
    private NetCallback<BaseNetWorkModule<CommentModule>> buildSendCommentCallback(CommentModule comment) {
        NetCallback<BaseNetWorkModule<CommentModule>> commentCallback = new BaseNetCallback<BaseNetWorkModule<CommentModule>>() {
            @Override
            public void onError(BaseNetWorkModule<CommentModule> data) {
                handleError(data);
            }

            @Override
            public void onSuccess(BaseNetWorkModule<CommentModule> data) {
                handleSuccess(data);
            }

            public void handleSuccess(BaseNetWorkModule<CommentModule> data) {
                if (data != null) {
                    // On success the entry takes the server's id, which makes it eligible for
                    // replies, and PlayListManager is told a comment was sent.
                    CommentModule comment = (CommentModule) getTag();
                    comment.setCommentId(data.getData().getCommentId());
                    PlayListManager.getInstance().onCommentSent();
                }
            }

            public void handleError(BaseNetWorkModule<CommentModule> data) {
                ToastUtil.showToastShort(data.getMsg());
                CommentModule comment = (CommentModule) getTag();
                // On a server error the tagged entry is removed from the list, and the list is
                // redrawn.
                comments.remove(comment);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // A network failure removes the entry the same way, after the base callback's own
                // failure handling.
                CommentModule comment = (CommentModule) getTag();
                comments.remove(comment);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        };
        commentCallback.setTag(comment);
        return commentCallback;
    }

    private void resetPage() {
        page = 0;
    }

    private void showInputDialog() {
        if (inputDialog != null)
            inputDialog.show();
    }

    public void setParentView(CommentPopuView parentView) {
        this.parentView = parentView;
    }

    @Override
    public void onReplyClick(CommentModule comment) {
        // Replies need a login and a non-empty id, which excludes entries still waiting for the
        // server. The hint and reply target are set before the dialog opens.
        if (!LoginChecker.needLogin(getContext()) && !TextUtils.isEmpty(comment.getCommentId())) {
            inputDialog.setHint("回复@" + comment.getCommentBy() + "：");
            inputDialog.setReplyComment(comment);
            showInputDialog();
        }
    }

    public void setCloseListener(CommentCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // On detach the dialog is cancelled and both slides are stopped. The parent link is
        // dropped, so a later dismiss only slides this view out.
        super.onDetachedFromWindow();
        if (inputDialog != null) {
            inputDialog.cancle();
        }
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        parentView = null;
    }
}
