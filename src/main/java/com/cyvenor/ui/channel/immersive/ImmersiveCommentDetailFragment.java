package com.cyvenor.ui.channel.immersive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.task.http.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * One comment of the immersive comment list with its replies (the comment service's reply list,
 * v4). Row 0 is the comment, the replies follow (ImmersiveCommentReplyAdapter). A reply tap opens
 * the screen's reply box for that reply list; the close button tells the CloseListener, and the
 * list that opened this page removes it.
 */
public class ImmersiveCommentDetailFragment extends RootFragment implements ImmersiveCommentAdapter.OnItemClickListener {
    static final String URL_REPLIES = "http://comment.service.example/v4/comment/getReplyList";

    public interface CloseListener {
        void onClose();
    }

    private CloseListener closeListener;
    private final List<CommentEntity.Data.Comment> comments = new ArrayList<>();
    ImmersiveCommentReplyAdapter commentAdapter;
    private RecyclerView recyclerView;

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_immersive_comment_detail;
    }

    @Override
    protected void onInitializeUI(View view, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(view, savedInstanceState);
        view.findViewById(R.id.rlClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        recyclerView = view.findViewById(com.rallerel.player.R.id.rvCommentList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        commentAdapter = new ImmersiveCommentReplyAdapter(mContext, comments, getLayoutInflater());
        commentAdapter.setItemClickListener(this);
        recyclerView.setAdapter(commentAdapter);
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        String videoId = args.getString(ImmersiveCommentFragment.VID_ARG_KEY);
        long commentId = args.getLong("BUNDLE_COMMENT_ID");
        final boolean needLocate = args.getBoolean("BUNDLE_NEED_LOCATE");
        if (TextUtils.isEmpty(videoId) || commentId == 0) {
            return;
        }
        HttpParams params = new ImgoHttpParams();
        params.put("platform", "android");
        params.put("subjectType", CommentPresenter.ReplyPresenter.SUBJECT_TYPE);
        params.put("subjectId", videoId);
        params.put("commentId", String.valueOf(commentId));
        getTaskStarter().startTask(URL_REPLIES, params, new ImgoHttpCallBack<CommentEntity>() {
            @Override
            public void success(CommentEntity entity) {
                if (entity == null || entity.data == null || commentAdapter == null) {
                    return;
                }
                comments.clear();
                if (entity.data.comment != null) {
                    comments.add(entity.data.comment);
                }
                if (entity.data.list != null) {
                    comments.addAll(entity.data.list);
                }
                commentAdapter.notifyDataSetChanged();
                // "Locate" brings the first reply under the comment to the top.
                if (needLocate && comments.size() > 1 && recyclerView != null) {
                    recyclerView.scrollToPosition(1);
                }
            }
        });
    }

    @Override
    public void onItemClick(int actionType, CommonViewHolder holder, int itemPosition, CommentEntity.Data.Comment comment, int index) {
        if (actionType == ImmersiveCommentAdapter.ActionType.REPLY && comment != null && getActivity() instanceof ImmersivePlayActivity) {
            ((ImmersivePlayActivity) getActivity()).showReplyCommentFragment(String.valueOf(itemPosition), comment, 2);
        }
    }
}
