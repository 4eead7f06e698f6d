/*
 * Adapts the comment detail list for a RecyclerView. Each Comment's viewType picks one of several
 * layouts: ad slot, headers, footers, no-comment notice, hot list, loading head or ordinary
 * comment. setUI sends ads and ordinary rows to CommentRenderUtil. It draws the loading head
 * itself and keeps its MGRefreshHeader so stopLoading can halt the animation later.
 */
package com.cyvenor.ui.player.detail.comment;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.bean.CommentEntity.Data.Comment;
import com.rallerel.player.comment.CommentRenderUtil;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.widget.refresh.MGRefreshHeader;

import java.util.List;

public class CommentListAdapter extends PlayerRecyclerAdapter<Comment> {
    /**
     * This holds the header from the most recent -777 row bind; it stays null until one has been
     * bound.
     */
    private MGRefreshHeader refreshHeader;
    private CommentRenderUtil renderUtil;
    /**
     * This is the pixel height given to the -777 loading head row.
     */
    int headerHeight;

    CommentListAdapter(Activity activity, List<Comment> list, CommentRenderUtil renderUtil) {
        super(list);
        this.renderUtil = renderUtil;
        // The height is the shorter screen side scaled to 16:9, plus 40dp. For a 1080x1920 screen
        // at 3x density: 1080*9/16 = 607 in integer math, plus 120 gives 727.
        headerHeight = Math.min(ScreenUtil.getScreenHeight(activity), ScreenUtil.getScreenWidth(activity)) * 9 / 16 + ScreenUtil.dip2px(activity, 40.0F);
    }

    @Override
    public int getType(int position) {
        // A null entry maps to type 0, which falls to the default comment layout.
        Comment comment = mDatas.get(position);
        return comment == null ? 0 : comment.viewType;
    }

    @Override
    public int obtainLayoutResourceID(int viewType) {
        // Types -55 and -22 share the header layout; any type without a case uses the ordinary
        // comment layout.
        switch (viewType) {
            case 100:
                return com.rallerel.player.R.layout.empty_ad_layout;

            case -55:
            case -22:
                return com.rallerel.player.R.layout.item_comment_header;

            case -44:
                return com.rallerel.player.R.layout.item_comment_footer;

            case -88:
                return com.rallerel.player.R.layout.item_no_comment;

            case -11:
                return com.rallerel.player.R.layout.item_vod_topic_hotlist;

            case -77:
                return com.rallerel.player.R.layout.item_comment_footer2;

            case -777:
                return R.layout.item_player_empty_head;

            default:
                return com.rallerel.player.R.layout.item_comment;
        }
    }

    // Exceptions thrown while binding are caught and reported by the WithTryCatchRuntime aspects.
    @Override
    @WithTryCatchRuntime
    public void setUI(PlayerRecyclerViewHolder holder, int itemPosition, Comment comment, @NonNull List<Object> payLoads) {
        if (getType(itemPosition) == 100) {
            renderUtil.setAd(holder, itemPosition, comment);
        } else if (getType(itemPosition) == -777) {
            showRefreshHeader(holder);
        } else {
            renderUtil.setCommentUI(holder, itemPosition, comment);
        }
    }

    /**
     * The row's existing layout params are changed in place to headerHeight before the header is
     * shown and started.
     */
    private void showRefreshHeader(PlayerRecyclerViewHolder holder) {
        View head = holder.getView(com.rallerel.player.R.id.rlHead);
        RecyclerView.LayoutParams ps = (RecyclerView.LayoutParams) head.getLayoutParams();
        ps.height = headerHeight;

        refreshHeader = (MGRefreshHeader) holder.getView(R.id.rfHead);
        refreshHeader.setVisibility(View.VISIBLE);
        refreshHeader.start();

    }

    @WithTryCatchRuntime
    void stopLoading() {
        // Calling this before any -777 row has been bound does nothing.
        if (refreshHeader != null) {
            refreshHeader.stop();
        }
    }
}
