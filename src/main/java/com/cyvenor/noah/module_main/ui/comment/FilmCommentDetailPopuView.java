/*
 * A sliding panel that shows one comment as a header, lists its replies under it page by page, and
 * lets the user post a reply. Callers pass the video to setVideoInfo, which also slides the panel
 * in, and then the root comment to setCommentModule. That call builds or rebinds the header,
 * clears the list and loads page 1. Scrolling to the end loads further pages while the server
 * reports more. The comments list is shared with FilmCommentDetailAdapter, so every insert,
 * removal or append here is followed by notifyDataSetChanged. A sent reply is inserted at the top
 * at once and removed again if the send fails.
 */
package com.cyvenor.noah.module_main.ui.comment;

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
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.res.ResourceIds.DrawableResources;
import com.cyvenor.noah.res.ResourceIds.IdResources;
import com.cyvenor.noah.res.ResourceIds.LayoutResources;
import com.cyvenor.noah.res.ResourceIds.StringResources;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.compc_play.net.callback.BaseNetCallback;
import com.cyvenor.noah.compc_play.listener.CommentReplyListener;
import com.cyvenor.noah.compc_play.util.LoginChecker;
import com.cyvenor.noah.compc_play.util.PlaySessionFlags;
import com.cyvenor.noah.compc_play.ui.commentView.listener.CommentCloseListener;
import com.cyvenor.noah.compc_play.ui.commentView.view.CommentInputDialog;
import com.cyvenor.noah.compc_play.ui.commentView.view.CommentPopuView;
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
import com.cyvenor.noah.toolslib.CommonUtils;
import com.cyvenor.noah.toolslib.DeviceUtil;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;

import java.util.ArrayList;
import java.util.List;

public class FilmCommentDetailPopuView extends FrameLayout implements View.OnClickListener, CommentReplyListener {

    private String mVid;
    private String mTitle;

    private CommentCloseListener closeListener;
    private Context mContext;


    private CommentInputDialog replyDialog;
    private LoadMoreRecycleView commentList;
    private FilmCommentDetailAdapter adapter;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;


    //数据
    private int page = 0;
    private List<CommentModule> comments = new ArrayList<>();
    /**
     * Root comment whose replies are listed. loadData and sendComment both read its id, so
     * setCommentModule must come before either one runs.
     */
    private CommentModule comment;
    private boolean hasMore = true;

    private NoahDrawView userIcon;
    private TextView nameView;
    private TextView timeView;
    private TextView likeNumView;
    private ImageView likeIcon;
    private TextView contentView;
    private CommentPopuView popuView;

    public FilmCommentDetailPopuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        // Inflated with attachToRoot false and added by hand, so setBodyHeight can change its
        // layout params before it joins this view.
        View mRootView = LayoutInflater.from(context).inflate(LayoutResources.layout_noah_film_comment_popu, this, false);
        setBodyHeight(context, mRootView);

        addView(mRootView);
        initView(context, mRootView);
        initAnimators(context);
    }

    private void setBodyHeight(Context context, View mRootView) {
        ViewGroup bodyLayout = (ViewGroup) mRootView.findViewById(IdResources.comment_body_layout);
        ViewGroup.LayoutParams layoutParams = bodyLayout.getLayoutParams();
        int width = ScreenUtil.getScreenWidth(context);
        // The body fills the space below a 16:9 video at full width. With a 1080-wide screen the
        // video takes 1080*9/16 = 607 px (integer division), so a 1920 screen with a 72 px status
        // bar gives 1920 - 72 - 607 = 1241 px.
        int videoHeight = width * 9 / 16;
        int statusBarHeight = DeviceUtil.getStatusBarHeight(context);
        int screenHeight = ScreenUtil.getScreenHeight(context);
        layoutParams.height = screenHeight - statusBarHeight - videoHeight;
        bodyLayout.setLayoutParams(layoutParams);
    }

    private void initAnimators(Context context) {
        float screenWidth = ScreenUtil.getScreenWidth(context);

        // Slides in from the right edge to x 0. Visibility is set only when the animation starts,
        // so a hidden panel appears together with the motion.
        showAnimator = ObjectAnimator.ofFloat(this, "x", screenWidth, 0);
        showAnimator.setDuration(200);
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setVisibility(View.VISIBLE);
            }
        });

        hideAnimator = ObjectAnimator.ofFloat(this, "x", 0, screenWidth);
        hideAnimator.setDuration(200);
    }

    private void onHide() {
        if (hideAnimator != null) {
            hideAnimator.start();
        }
    }

    /**
     * Each load-more advances one page, but only while the last response said more exist.
     */
    private LoadMoreRecycleView.OnLoadMoreListener loadMoreListener = new LoadMoreRecycleView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (hasMore) {
                page++;
                loadData();
            }
        }
    };

    /**
     * Shared handler for list responses. It is reached only through the wrapper in loadData, which
     * drops responses for a comment that is no longer shown.
     */
    private NetworkCallback<BaseNetWorkModule<CommentListModule>> dataCallback = new NetworkCallback<BaseNetWorkModule<CommentListModule>>() {
        @Override
        public void onError(BaseNetWorkModule<CommentListModule> response) {
            ToastUtil.showToastInCenter(response.getMsg());
            // Undoes the page increment so the next load-more asks for the same page again. A
            // failed page 3 leaves page at 2, and the next scroll retries page 3.
            if (page > 0) {
                page--;
            }
            commentList.setLoading(false);
        }

        @Override
        public void onSuccess(BaseNetWorkModule<CommentListModule> response) {
            commentList.setLoading(false);
            CommentListModule dataModule = response.getData();
            if (dataModule != null) {
                // Once the server returns false, loadMoreListener stops requesting pages until a
                // refresh.
                hasMore = dataModule.isMore();
                List<CommentModule> data = dataModule.getCommentList();
                if (data != null) {
                    // New pages are appended after earlier ones. A null list in the response
                    // leaves the shown rows unchanged.
                    comments.addAll(data);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onFailure(Throwable ex) {
            if (page > 0) {
                page--;
            }
            commentList.setLoading(false);
        }
    };

    private void initView(Context context, View mRootView) {
        TextView commentNumView = (TextView) mRootView.findViewById(IdResources.popu_comment_num);
        commentNumView.setText(ResourceIds.StringResources.noah_comment_detail);
        ((ImageView) mRootView.findViewById(IdResources.popu_commnet_close)).setOnClickListener(this);
        ((LinearLayout) mRootView.findViewById(IdResources.popu_comment_send_layout)).setOnClickListener(this);

        commentList = (LoadMoreRecycleView) mRootView.findViewById(IdResources.popu_commnet_list);
        commentList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        commentList.setOnLoadMoreListener(loadMoreListener);
        // The adapter gets this view's own list, which is why changes here are followed only by
        // notifyDataSetChanged.
        adapter = new FilmCommentDetailAdapter(context, comments);
        adapter.setListener(this);
        commentList.setAdapter(adapter);
        // The dialog is created once, and its send listener routes text to sendComment.
        if (replyDialog == null) {
            replyDialog = new CommentInputDialog(getContext(), false);
        }
        replyDialog.setOnSendListener(new CommentInputDialog.CommentReplyDialogListener() {
            @Override
            public void onSend(String content) {
                sendComment(content);
            }
        });
    }

    private void sendComment(String content) {
        ScreenStateMonitor.getInstance().reset();

        NetworkRequest.NetworkRequestBuilder builder = new NetworkRequest.NetworkRequestBuilder();
        builder.addParam("videoId", mVid);
        builder.addParam("subjectTitle", mTitle);
        // When the dialog carries a CommentModule as its tag, the text is prefixed with the
        // localized reply word and "@author：". Sending "ok" to author A gives that word followed
        // by "@A：ok".
        if (replyDialog.getTag() instanceof CommentModule) {
            CommentModule commentModule = (CommentModule) replyDialog.getTag();
            content = CommonUtils.getString(StringResources.noah_video_comment_reply) +
                    "@" + commentModule.getCommentBy() + "：" + content;
        }
        // The request always carries the root comment's id, even when the reply targets one of its
        // replies.
        builder.addParam("commentId", comment.getCommentId());
        builder.addParam("content", content);

        CommentModule module = new CommentModule();
        module.setContent(content);
        String name = UserSession.getInstance().getName();
        String avatar = UserSession.getInstance().getAvatar();
        module.setCommentBy(name);
        module.setCommentAvatar(avatar);
        // The new row shows "just now" and a zero count until the list is reloaded.
        module.setDate("刚刚");
        module.setUpCount("0");
        // An empty id marks the row as unconfirmed. The adapter sends no like request for it, and
        // onReplyClick refuses to reply to it.
        module.setCommentId("");
        // Inserted at index 0 so the user's reply shows at the top at once, before the server
        // answers.
        comments.add(0, module);
        adapter.notifyDataSetChanged();
        // The local module goes into the callback as its tag, so the callback can find the same
        // row object later.
        NoahApiManager.getInstance().requestSend(builder.build(), buildSendCommentCallback(module));
    }

    public void setVideoInfo(String vid, String title, String rdata) {
        // The panel starts sliding in before the video fields are stored. A later setCommentModule
        // call then loads data using mVid.
        showPopu();

        mVid = vid;
        mTitle = title;
        adapter.setVideoInfo(vid, rdata);

    }

    private void showPopu() {
        if (showAnimator != null) {
            showAnimator.start();
        }
    }

    public void setCommentModule(CommentModule module) {
        // Null modules, and modules whose id matches the one already shown, are ignored. Repeating
        // the same comment therefore never clears or reloads the list.
        if (module != null && (comment == null || !TextUtils.equals(comment.getCommentId(), module.getCommentId()))) {
            comment = module;
            refreshData();
        }
    }

    private void refreshData() {
        // The header is inflated and wired only the first time. Later calls rebind the same header
        // views to the new comment.
        if (adapter.hasNoHeader()) {
            View headerView = LayoutInflater.from(mContext).inflate(LayoutResources.layout_noah_film_comment_detail_header, null, false);
            userIcon = (NoahDrawView) headerView.findViewById(IdResources.comment_user_icon);
            nameView = (TextView) headerView.findViewById(IdResources.comment_name);
            timeView = (TextView) headerView.findViewById(IdResources.comment_time);
            likeNumView = (TextView) headerView.findViewById(IdResources.comment_like_num);
            likeIcon = (ImageView) headerView.findViewById(IdResources.comment_like_icon);
            contentView = (TextView) headerView.findViewById(IdResources.comment_content);
            bindComment();

            if (adapter != null) {
                adapter.setHeaderView(headerView);
                adapter.notifyDataSetChanged();
            }
        } else {
            bindComment();
        }

        // The list is cleared and scrolled to the top before page 1 is requested. Stale rows from
        // the previous comment never mix with the new ones.
        resetPage();
        comments.clear();
        adapter.notifyDataSetChanged();
        commentList.scrollToPosition(0);
        page = 1;
        loadData();
    }

    private void bindComment() {
        userIcon.setNetImage(comment.getCommentAvatar());
        nameView.setText(comment.getCommentBy());
        timeView.setText(comment.getDate());
        likeNumView.setText(comment.getUpCount());
        String content = comment.getContent().replace("\n\n\n\n", "");
        contentView.setText(content);

        // The header shows the like state from the session flags but has no click handling here.
        if (PlaySessionFlags.getLikedCommentIds().contains(comment.getCommentId())) {
            likeIcon.setImageResource(DrawableResources.ic_noah_comment_like);
        } else {
            likeIcon.setImageResource(DrawableResources.ic_noah_comment_dis_like);
        }
    }

    private void loadData() {
        NetworkRequest request = new NetworkRequest.NetworkRequestBuilder()
                .addStringParam("videoId", mVid)
                .addStringParam("commentId", comment.getCommentId())
                .addStringParam("page", Integer.toString(page))
                .build();
        // Captures the comment this request is for. Each callback forwards only if the same object
        // is still shown, so a late page for an earlier comment is dropped.
        final CommentModule requested = comment;
        NoahApiManager.getInstance().requestList(request, new NetworkCallback<BaseNetWorkModule<CommentListModule>>() {
            @Override
            public void onError(BaseNetWorkModule<CommentListModule> response) {
                if (requested == comment) {
                    dataCallback.onError(response);
                }
            }

            @Override
            public void onSuccess(BaseNetWorkModule<CommentListModule> response) {
                if (requested == comment) {
                    dataCallback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                if (requested == comment) {
                    dataCallback.onFailure(ex);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.popu_commnet_close) {
            if (closeListener != null) {
                closeListener.onClose();
            }
        } else if (v.getId() == IdResources.popu_comment_send_layout) {
            // Not logged in: needLogin handles it and the dialog is not opened.
            if (LoginChecker.needLogin(getContext())) {
                return;
            }

            showReplyDialog();
        }
    }

    private NetCallback<BaseNetWorkModule<CommentModule>> buildSendCommentCallback(CommentModule module) {
        BaseNetCallback<BaseNetWorkModule<CommentModule>> baseNetCallback = new BaseNetCallback<BaseNetWorkModule<CommentModule>>() {
            @Override
            public void onSuccess(BaseNetWorkModule<CommentModule> response) {
                if (response != null) {
                    // The tag is the locally inserted row. Giving it the server id in place makes
                    // that row likeable and repliable without a reload.
                    CommentModule commentModule = (CommentModule) getTag();
                    commentModule.setCommentId(response.getData().getCommentId());
                    PlayListManager.getInstance().onCommentSent();
                }
            }

            @Override
            public void onError(BaseNetWorkModule<CommentModule> response) {
                ToastUtil.showToastShort(response.getMsg());
                CommentModule commentModule = (CommentModule) getTag();
                // On a server error or a network failure, the optimistic row is taken back out of
                // the shared list.
                comments.remove(commentModule);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onFailure(Throwable ex) {
                super.onFailure(ex);
                CommentModule commentModule = (CommentModule) getTag();
                comments.remove(commentModule);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        };
        baseNetCallback.setTag(module);
        return baseNetCallback;
    }

    private void resetPage() {
        page = 0;
    }

    private void showReplyDialog() {
        if (replyDialog != null) {
            replyDialog.show();
        }
    }

    public void setPopuView(CommentPopuView popuView) {
        this.popuView = popuView;
    }

    @Override
    public void onReplyClick(CommentModule comment) {
        if (LoginChecker.needLogin(getContext())) {
            return;
        }
        // Rows with an empty id are local and not yet confirmed by the server, so replies to them
        // are ignored.
        if (TextUtils.isEmpty(comment.getCommentId())) {
            return;
        }
        replyDialog.setHint("回复@" + comment.getCommentBy() + "：");
        replyDialog.setReplyComment(comment);
        showReplyDialog();
    }

    public void setCloseListener(CommentCloseListener closeListener) {
        this.closeListener = closeListener;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The dialog and both animators are cancelled when the view leaves the window.
        if (replyDialog != null) {
            replyDialog.cancle();
        }
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        popuView = null;
    }
}
