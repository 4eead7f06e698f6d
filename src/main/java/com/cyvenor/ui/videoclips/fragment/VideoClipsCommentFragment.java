/*
 * Shows a pull-to-refresh list of comments tied to one comment passed in the fragment arguments,
 * and forwards user actions to a host-supplied VideoClipsClickListener. The host sets the click
 * and comment listeners, then initData builds a CommentAdapter over the comments list. Later calls
 * to updateComments, appendComments or addComment change that same list and notify the adapter.
 * The first initData and each pull-down call onCommentSelected on the CommentListener, and
 * updateComments or stopRefresh end the refresh animation. Reaching the bottom of the list and
 * pressing close send numeric codes through the click listener.
 */
package com.cyvenor.ui.videoclips.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.activity.R;
import com.cyvenor.net.entity.CommentListBean;
import com.cyvenor.net.entity.VideoClipsCommentReplyEntity;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.videoclips.adapter.CommentAdapter;
import com.cyvenor.ui.videoclips.utils.VideoClipsClickListener;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class VideoClipsCommentFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.llCloseFragment)
    LinearLayout llCloseFragment;
    private CommentAdapter commentAdapter;
    /**
     * CommentAdapter receives this list in initData; every update method changes it in place and
     * then notifies the adapter.
     */
    private List<CommentListBean> comments = new ArrayList<>();
    @BindView(R.id.cprlCommentList)
    CusPtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.rvCommentList)
    MGRecyclerView rvCommentList;
    public CommentListener commentListener;
    private VideoClipsClickListener clickListener;
    /**
     * Read from the arguments under the key "comment" and reused as the argument for each
     * onCommentSelected and bottom-reached callback.
     */
    private CommentListBean comment;

    /**
     * Works before or after initData: the listener is stored for initData to hand on, and goes
     * straight to the adapter if the adapter already exists.
     */
    public void setClickListener(VideoClipsClickListener clickListener) {
        this.clickListener = clickListener;
        if (commentAdapter != null) {
            commentAdapter.setClickListener(clickListener);
        }
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videoclips_comment;
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getArguments() must be non-null or this throws; a missing "comment" key just leaves
        // comment null.
        comment = (CommentListBean) getArguments().get("comment");
        // Requests the first data; a listener set after initData misses this first request and
        // only sees pull-down refreshes.
        if (null != commentListener) {
            commentListener.onCommentSelected(comment);
        }
        commentAdapter = new CommentAdapter(mContext, comments, comment);
        rvCommentList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvCommentList.setAdapter(commentAdapter);
        if (clickListener != null) {
            commentAdapter.setClickListener(clickListener);
        }
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down redraws the current rows and asks for data for the same comment
                // again; the indicator keeps spinning until updateComments or stopRefresh.
                commentAdapter.notifyDataSetChanged();
                if (null != commentListener) {
                    commentListener.onCommentSelected(comment);
                }
            }
        });

        rvCommentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list cannot move further down, so code
                // 22 with the current comment is sent on each scroll event that ends at the
                // bottom.
                if (!rvCommentList.canScrollVertically(1) && clickListener != null) {
                    clickListener.onItemClick(22, comment);
                }
            }
        });
    }


    public void stopRefresh() {
        if (mPtrFrameLayout != null && mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    @OnClick(R.id.llCloseFragment)
    @Override
    public void onClick(View v) {
        // Without a listener the click is only logged; ids other than llCloseFragment match no
        // case and do nothing.
        if (clickListener == null) {
            Log.e(TAG, "VideoClipsCommentFragment onClick mClickListener is null");
            return;
        }

        switch (v.getId()) {
            case R.id.llCloseFragment:
                clickListener.onItemClick(15, null);
                break;
        }

    }

    public void updateComments(VideoClipsCommentReplyEntity.DataBean dataBean) {
        // A null or empty result keeps the existing rows; only a non-empty list replaces the
        // contents and the adapter's count.
        if (dataBean != null && dataBean.commentList != null && !dataBean.commentList.isEmpty()) {
            comments.clear();
            comments.addAll(dataBean.commentList);
            commentAdapter.setCommentCount(dataBean.commentCount);
            commentAdapter.notifyDataSetChanged();
        }
        // Runs whatever the data, so even a null or empty response ends the pull-to-refresh
        // animation.
        if (mPtrFrameLayout != null && mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
    }


    /**
     * Adds a page after the existing rows; initData must have created the adapter, and the list
     * argument must be non-null for addAll.
     */
    public void appendComments(List<CommentListBean> commentListBean) {
        comments.addAll(commentListBean);
        commentAdapter.notifyDataSetChanged();
    }

    /** Back on the host screen while this list shows: closes it as the close button does. */
    public void onBackPressed() {
        if (clickListener != null) {
            clickListener.onItemClick(15, null);
        }
    }

    public void refreshAdapter() {
        // The null check makes a call before initData do nothing.
        if (commentAdapter != null) {

            commentAdapter.notifyDataSetChanged();
        }
    }

    public void addComment(CommentListBean comment) {
        // The adapter is told about the new comment before the row is inserted at index 0, so the
        // newest shows on top; on an empty list the else branch places it the same way.
        commentAdapter.onNewComment();
        if (comments != null && comments.size() >= 1) {
            comments.add(0, comment);
        } else if (comments != null) {
            comments.add(comment);
        }
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Called from initData and from each pull-down refresh with the comment this fragment shows.
     */
    public interface CommentListener {
        void onCommentSelected(CommentListBean comment);
    }
}
