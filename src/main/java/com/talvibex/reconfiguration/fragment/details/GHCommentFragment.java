/*
 * Shows a game's comments and star-rating breakdown and lets the user like and post comments,
 * acting as the view for a CommentPresenter. After a 200 ms delay, initializeData asks the
 * presenter for the first comment page and the score rates, and the presenter replies through the
 * CommentView callbacks below. Paging and like taps come from the adapter through
 * mAdapterListener, while posting goes through a PostCommentDialog whose onSubmit builds a local
 * Comment, caches it in mCommentingItem and sends it. onCommentSuccess then puts that item at the
 * top of the presenter's list. Liking and posting need a login: without one openLoginForResult
 * starts it, and onLoginActivityResult reloads the list.
 */
package com.talvibex.reconfiguration.fragment.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.account.GHUserInfo;
import com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity;
import com.talvibex.reconfiguration.activity.details.bean.Comment;
import com.talvibex.reconfiguration.activity.details.bean.CommentResponse;
import com.talvibex.reconfiguration.activity.details.bean.CommentScoreRateBean;
import com.talvibex.reconfiguration.activity.details.bean.CommentUpBean;
import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;
import com.talvibex.reconfiguration.activity.details.bean.GameInfoLite;
import com.talvibex.reconfiguration.activity.details.comment.CommentView;
import com.talvibex.reconfiguration.activity.details.comment.PostCommentDialog;
import com.talvibex.reconfiguration.activity.details.presenter.CommentPresenter;
import com.talvibex.reconfiguration.adapter.details.CommentAdapter;
import com.talvibex.reconfiguration.base.GHRfBaseFragment;
import com.talvibex.reconfiguration.db.LikeCommentHelper;
import com.talvibex.reconfiguration.statistics.click.ClickEventDataReporter;
import com.talvibex.reconfiguration.util.GHAccountHelper;
import com.talvibex.reconfiguration.util.MGLog;
import com.talvibex.reconfiguration.util.ToastUtil;
import com.talvibex.reconfiguration.widget.RatingIndicator;
import com.talvibex.reconfiguration.widget.recyclerview.divider.VerticalLayoutDivider;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the presenter's CommentView and as the submit listener of the dialog it opens, so
 * user submissions and every network result arrive at this one object.
 */
public class GHCommentFragment extends GHRfBaseFragment implements CommentView, PostCommentDialog.OnSubmitListener {
    private static final String tag = "detail_GHComment";
    /**
     * Created in attachPresenter and released in detachPresenter; it also owns the CommentResponse
     * whose list supplies the positions used by the like callbacks.
     */
    CommentPresenter mPresenter;
    /**
     * Set only when the attaching activity is a GHGameDetailsActivity; otherwise it stays null,
     * which is why each use checks it.
     */
    private GHGameDetailsActivity mHost;
    /**
     * 评论滑屏、点赞组件
     */
    private RecyclerView mCommentListView;
    private LinearLayoutManager mLayoutManager;
    private CommentAdapter mAdapter;
    private TextView mCurrentScore;
    private RatingIndicator mStart5Indicator;
    private RatingIndicator mStart4Indicator;
    private RatingIndicator mStart3Indicator;
    private RatingIndicator mStart2Indicator;
    private RatingIndicator mStart1Indicator;
    private ImageView mEmptyView;
    private Button mPostCommentBtn;
    /**
     * Filled from the "appId" argument in getArgsFromBundle and sent with every list, score, like
     * and comment request.
     */
    String mAppId;
    private String mUerId;
    private PostCommentDialog mPostCommentDialog;
    /**
     * Reset in initializeData; each page delivered to onRequestCommentListSuccess is appended here
     * before it is handed to the adapter.
     */
    private List<Comment> mCommentList;

    //we have to cache the item that is being commented in order to 'optimize' the response
    private Comment mCommentingItem;

    /**
     * Keeps the last score-rate response exactly as received, null included.
     */
    private CommentScoreRateBean mScoreRateBean;

    /**
     * Connects the adapter to the presenter: paging and like taps become presenter requests, and
     * the adapter reads its data entity back through getCommentListEntity.
     */
    private CommentAdapter.ActionListener mAdapterListener = new CommentAdapter.ActionListener() {

        @Override
        public void onMoreItemRequest() {
            ClickEventDataReporter.Builder.createButtonClickEvent("", "2")
                    .report();
            // 加载更多数据
            mPresenter.requestMoreComment(mAppId, getRemoteUserInfo().getUuid());
        }

        @Override
        public void onLikeRequest(int position) {
            ClickEventDataReporter.Builder.createButtonClickEvent("", "2")
                    .report();
            // 请求点赞
            Comment comment = mPresenter.getCommentListEntity().list.get(position);
            if (isLogin()) {
                // The position travels with the request so that onRequestUpSuccess can update and
                // redraw that same row.
                mPresenter.like(String.valueOf(comment.commentId), true, position,
                        mAppId, getRemoteUserInfo().getUuid(), getRemoteUserInfo().getTicket());
            } else {
                // 先登录
                openLoginForResult();
            }
        }

        @Override
        public CommentResponse getCommentListEntity() {
            return mPresenter.getCommentListEntity();
        }
    };

    /**
     * A logged-in user gets the post dialog; anyone else is sent to login first.
     */
    private View.OnClickListener mPostCommentListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            ClickEventDataReporter.Builder.createButtonClickEvent(mPostCommentBtn.getText().toString(), "2")
                    .report();

            if (isLogin()) {
                MGLog.d(tag, "mHost ");
                // The dialog is shown through the child fragment manager, so it is built only
                // while the host activity is alive; a missing or finishing host is just logged.
                if (mHost != null && !mHost.isFinishing()) {
                    GameDetailInfoBean detailInfoBean = mHost.getGameInfo();
                    // Icon and name come from the host's loaded game details; when those details
                    // are null, both are passed as null and only mAppId is set.
                    GameInfoLite gameInfoLite = new GameInfoLite(mAppId, detailInfoBean == null ? null : detailInfoBean.icon, detailInfoBean != null ? detailInfoBean.name : null);
                    mPostCommentDialog = PostCommentDialog.newInstance(gameInfoLite);
                    mPostCommentDialog.setOnSubmitListener(GHCommentFragment.this);
                    // show is called only when this dialog instance is not already added.
                    if (!mPostCommentDialog.isAdded()) {
                        mPostCommentDialog.show(getChildFragmentManager(), "postComment");
                    }
                } else {
                    MGLog.e(tag, "mHost isFinishing");
                }
            } else {
                MGLog.d(tag, "openLoginForResult");
                openLoginForResult();
            }
        }
    };

    /**
     * 创建本类对象并传递额外参数
     *
     * @param appId
     * @return
     */
    public static GHCommentFragment newInstance(String appId) {
        // appId goes into the arguments Bundle under "appId", the key getArgsFromBundle reads back
        // when the fragment is set up.
        Bundle args = new Bundle();
        GHCommentFragment fragment = new GHCommentFragment();
        args.putString("appId", appId);
        fragment.setArguments(args);
        return fragment;
    }

    @Deprecated
    private boolean isLoginInternal() {
        return GHAccountHelper.isLogin(getActivitySafety());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other activity type leaves mHost null, so posting then only logs.
        if (activity instanceof GHGameDetailsActivity) {
            mHost = (GHGameDetailsActivity) activity;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.gh_rf_fragment_comment;
    }

    @WithTryCatchRuntime
    @Override
    protected void initializeUI() {

        // Binds the header score, the five star-level rows, the empty-state image and the comment
        // list from the layout.
        mCurrentScore = (TextView) findViewById(R.id.id_tv_comment_header_currentScore);
        mPostCommentBtn = (Button) findViewById(R.id.id_btn_comment_postComment);
        mStart5Indicator = (RatingIndicator) findViewById(R.id.id_ri_star5);
        mStart4Indicator = (RatingIndicator) findViewById(R.id.id_ri_star4);
        mStart3Indicator = (RatingIndicator) findViewById(R.id.id_ri_star3);
        mStart2Indicator = (RatingIndicator) findViewById(R.id.id_ri_star2);
        mStart1Indicator = (RatingIndicator) findViewById(R.id.id_ri_star1);
        mEmptyView = (ImageView) findViewById(R.id.id_comment_empty_pic);
        mCommentListView = (RecyclerView) findViewById(R.id.id_rv_comment_commentRecycler);
        mLayoutManager = new LinearLayoutManager(getContextSafety());
        mAdapter = new CommentAdapter(getContextSafety(), mAdapterListener);
        ((SimpleItemAnimator) mCommentListView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Nested scrolling is off, so the list does not drive nested scrolling on a scrolling
        // parent.
        mCommentListView.setNestedScrollingEnabled(false);
        mCommentListView.setLayoutManager(mLayoutManager);
        mCommentListView.setAdapter(mAdapter);
        mCommentListView.addItemDecoration(new VerticalLayoutDivider(getContextSafety(),
                1, getResources().getColor(R.color.gh_rf_list_inner_divider_color)));
        // The list starts hidden and becomes visible only once a non-empty page arrives or a
        // comment is posted.
        mCommentListView.setVisibility(View.GONE);
        mPostCommentBtn.setOnClickListener(mPostCommentListener);

        // Each indicator gets its star level from 1 to 5 as its progress color and the matching
        // star drawable, so the row for level N is styled for N stars.
        mStart1Indicator.setProgressColor(1);
        mStart1Indicator.setStarView(R.drawable.gh_rf_star_1);
        mStart2Indicator.setProgressColor(2);
        mStart2Indicator.setStarView(R.drawable.gh_rf_star_2);
        mStart3Indicator.setProgressColor(3);
        mStart3Indicator.setStarView(R.drawable.gh_rf_star_3);
        mStart4Indicator.setProgressColor(4);
        mStart4Indicator.setStarView(R.drawable.gh_rf_star_4);
        mStart5Indicator.setProgressColor(5);
        mStart5Indicator.setStarView(R.drawable.gh_rf_star_5);
    }

    @WithTryCatchRuntime
    private void startCommentInternal(final String content, final float score) {
        String ticket;
        GHUserInfo userInfo = getRemoteUserInfo();
        ticket = userInfo == null ? null : userInfo.getTicket();
        // No user info or no ticket means nothing is posted: a toast is shown and any cached item
        // is cleared.
        if (ticket == null) {
            ToastUtil.show(getActivitySafety(), getResources().getString(R.string.gh_ef_detailpage_comment_get_ticket_failed));
            mCommentingItem = null;
        } else {
            //optimize the response by loading from local
            Comment commentItem = new Comment();
            Comment.CommentUser user = new Comment.CommentUser();
            user.setNickName(userInfo.getNickName());
            user.setPhoto(userInfo.getAvatar());
            user.setUuid(userInfo.getUuid());
            commentItem.user = user;
            // A new comment starts with zero praises and the fixed "刚刚" date label, and the list
            // shows these values until the next reload.
            commentItem.praiseNum = 0;
            commentItem.date = "刚刚";
            commentItem.content = content;
            commentItem.score = score;
            String gameName = "";
            if (mHost != null) {
                gameName = mHost.getGameName();
            }
            mCommentingItem = commentItem;
            // commentItem.commentId still holds the new Comment's default here; the server's id is
            // written into the cached item in onCommentSuccess.
            mPresenter.postComment(content, commentItem.commentId, 0, getRemoteUserInfo().getUuid(), commentItem.score, null, mAppId, ticket, gameName);
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void initializeData() {
        mCommentList = new ArrayList<>();
        // The runnable runs 200 ms later, when the fragment may already be gone, so it checks the
        // activity and the presenter before sending requests.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (mPresenter != null) {
                        // The comment list is requested only when user info exists, because its
                        // uuid goes with the request; the score request needs no user and is
                        // always sent.
                        if (getRemoteUserInfo() != null) {
                            mPresenter.requestCommentList(mAppId, getRemoteUserInfo().getUuid(), true);
                        }
                        mPresenter.getGameScores(mAppId);
                    }
                }
            }
        }, 200);
    }

    @WithTryCatchRuntime
    @Override
    public void onRequestCommentListSuccess(CommentResponse entity) {
        // Visibility changes only for a non-empty page, so an empty first page leaves the list
        // hidden and the empty image as the layout set them.
        if (entity != null && entity.list != null && entity.list.size() > 0) {
            if (mEmptyView.getVisibility() == View.VISIBLE) {
                mEmptyView.setVisibility(View.GONE);
            }
            if (mCommentListView.getVisibility() != View.VISIBLE) {
                mCommentListView.setVisibility(View.VISIBLE);
            }
        }
        // Pages are appended: a first page of 10 and a second of 10 give the adapter 20 items, and
        // nothing filters repeats if the same page arrives twice.
        if (entity != null && entity.list != null) {
            mCommentList.addAll(entity.list);
            mAdapter.setDatas(mCommentList);
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onLoginActivityResult(Intent data) {
        super.onLoginActivityResult(data);
        MGLog.d(tag, "onLoginActivityResult");
        if (mPresenter != null) {
            // The list is fetched again with the now logged-in user's uuid.
            mPresenter.requestCommentList(mAppId, getRemoteUserInfo().getUuid(), true);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onRequestCommentListFailed(int code, String msg) {
        MGLog.d(tag, "onRequestCommentListFailed");
        // A null or empty message produces no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(getContextSafety(), msg);
        }
    }

    @Override
    public void onNoMoreComment() {
        ToastUtil.show(getContextSafety(), R.string.gh_rf_no_more);
    }

    @WithTryCatchRuntime
    @Override
    public void onRequestUpSuccess(CommentUpBean bean, int position) {
        MGLog.d(tag, "onRequestUpSuccess");
        // With a valid response, LikeCommentHelper records the like locally, keyed by the user's
        // uuid and the comment id.
        if (bean != null && bean.data != null) {
            if (mPresenter.getCommentListEntity() != null && mPresenter.getCommentListEntity().list != null
                    && mPresenter.getCommentListEntity().list.get(position) != null) {
                LikeCommentHelper.like(getContextSafety(), getRemoteUserInfo().getUuid(), String.valueOf(mPresenter.getCommentListEntity().list.get(position).commentId));
            }
            Comment comment = mPresenter.getCommentListEntity().list.get(position);
            // The count is taken from the server's upCount rather than incremented locally, so the
            // row shows the server's total.
            comment.praiseNum = bean.data.upCount;
            comment.likeStatus = true;
            // Redraws only the liked row.
            mAdapter.onNotifyItemChanged(position);
        } else {
            MGLog.d(tag, "bean or bean.data is null");
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onRequestUpCancel(int position, String userid, long commentId) {
        // Clears the like flag and takes one off the count without going below zero: 3 becomes 2,
        // and 0 stays 0.
        Comment comment = mPresenter.getCommentListEntity().list.get(position);
        comment.likeStatus = false;
        if (comment.praiseNum > 0) {
            comment.praiseNum = comment.praiseNum - 1;
        }
        MGLog.d(tag, "cancel like");
        mAdapter.notifyItemChanged(position);
    }

    @WithTryCatchRuntime
    @Override
    public void onRequestUpFailed(int code, String msg) {
        MGLog.d(tag, "onRequestUpFailed");
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(getContextSafety(), msg);
        }
        // Code 4097 also shows a fixed message about repeated likes, so two toasts can appear when
        // the server message is not empty.
        switch (code) {
            case 4097:
                ToastUtil.show(getActivitySafety(), "不能重复点赞");
                break;
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onCommentSuccess(long commmentId) {
        // A missing cached item or a non-positive id is treated as failure: the cache is cleared
        // and the dialog is left open.
        if (mCommentingItem == null || commmentId <= 0) {
            Log.e(tag, "mCommentingItem is null");
            mCommentingItem = null;
        } else {
            if (mEmptyView.getVisibility() == View.VISIBLE) {
                mEmptyView.setVisibility(View.GONE);
            }
            if (mCommentListView.getVisibility() != View.VISIBLE) {
                mCommentListView.setVisibility(View.VISIBLE);
            }
            mCommentingItem.commentId = commmentId;
            // Inserted at index 0 of the presenter's list so the new comment appears first;
            // setDatas then gives the adapter that list in place of mCommentList.
            mPresenter.getCommentListEntity().list.add(0, mCommentingItem);
            mAdapter.setDatas(mPresenter.getCommentListEntity().list);
            mCommentingItem = null;
            // The dialog closes here only on success; onCommentFailed closes it on failure.
            mPostCommentDialog.dismiss();
            String info = getResources().getString(R.string.gh_rf_detailpage_comment_success);
            Toast.makeText(getContextSafety(), info, Toast.LENGTH_SHORT).show();
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onCommentFailed(int code, String info) {
        MGLog.d(tag, "onCommentFailed, code = " + code + ", info:" + info);
        mPostCommentDialog.dismiss();
        if (info == null) {
            // Falls back to a resource message when the server gives none.
            info = getResources().getString(R.string.gh_rf_detailpage_comment_failed);
        }
        Toast.makeText(getContextSafety(), info, Toast.LENGTH_SHORT).show();
    }

    @WithTryCatchRuntime
    @Override
    public void onRequestScoreRateSuccess(CommentScoreRateBean bean) {
        mScoreRateBean = bean;
        MGLog.d(tag, "onRequestScoreRateSuccess ");
        // A missing bean or data falls back to an empty DataBean, so each field check below simply
        // skips its update.
        CommentScoreRateBean.DataBean data = (bean != null && bean.data != null) ? bean.data : new CommentScoreRateBean.DataBean();
        if (data.score != null && !TextUtils.isEmpty(data.score)) {
            mCurrentScore.setText(data.score);
        }
        if (data.scoreRate1 != null && !TextUtils.isEmpty(data.scoreRate1)) {
            // Rates are read as fractions and scaled to percent: "0.45" becomes progress 45, and
            // the int cast truncates, so "0.456" also gives 45; a non-numeric string makes
            // Float.valueOf throw NumberFormatException.
            float rate1 = Float.valueOf(data.scoreRate1);
            mStart1Indicator.setProgress((int) (rate1 * 100));
        }
        if (data.scoreRate2 != null && !TextUtils.isEmpty(data.scoreRate2)) {
            float rate2 = Float.valueOf(data.scoreRate2);
            mStart2Indicator.setProgress((int) (rate2 * 100));
        }
        if (data.scoreRate3 != null && !TextUtils.isEmpty(data.scoreRate3)) {
            float rate3 = Float.valueOf(data.scoreRate3);
            mStart3Indicator.setProgress((int) (rate3 * 100));
        }
        if (data.scoreRate4 != null && !TextUtils.isEmpty(data.scoreRate4)) {
            float rate4 = Float.valueOf(data.scoreRate4);
            mStart4Indicator.setProgress((int) (rate4 * 100));
        }
        if (data.scoreRate5 != null && !TextUtils.isEmpty(data.scoreRate5)) {
            float rate5 = Float.valueOf(data.scoreRate5);
            mStart5Indicator.setProgress((int) (rate5 * 100));
        }
    }

    @Override
    public void onRequestScoreRateFailed(int code, String msg) {
        // Failure is only logged; the header keeps whatever it showed before.
        MGLog.d(tag, "onRequestScoreRateFailed code = " + code);
    }

    @Override
    protected void attachPresenter() {
        super.attachPresenter();
        // The presenter runs its work through the base fragment's async task starter and is bound
        // to this view until detachPresenter.
        mPresenter = new CommentPresenter(getAsyncTaskStarter());
        mPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        super.detachPresenter();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    protected void getArgsFromBundle(@Nullable Bundle bundle) {
        // A null bundle leaves mAppId null, and it is then sent as null in every request.
        if (bundle != null) {
            mAppId = bundle.getString("appId");
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onSubmit(String content, float score) {
        MGLog.d(tag, "onSubmit");
        ClickEventDataReporter.Builder.createButtonClickEvent(getResources().getString(R.string.gh_rf_detailpage_comment_submit_btname), "2")
                .report();
        // Then builds and sends the comment; the result arrives in onCommentSuccess or
        // onCommentFailed.
        showOrHideLoadingDialog(true);
        startCommentInternal(content, score);
    }

    @Override
    public Context getViewContext() {
        return getContextSafety();
    }

    private void showOrHideLoadingDialog(boolean show) {
    }
}
