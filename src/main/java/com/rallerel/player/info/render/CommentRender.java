/*
 * Binds one comment row. When the first element of mData is a comment and a real position was
 * given, it hands the holder, the position and the comment to the shared CommentRenderUtil,
 * choosing setAd or setCommentUI by viewType.
 */
package com.rallerel.player.info.render;

import android.content.Context;

import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.comment.CommentRenderUtil;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

/**
 * Desc: 评论相关展示逻辑
 */
public class CommentRender extends PlayerRender {

    public CommentRender(Context context, PlayerRecyclerViewHolder holder, int pos, PlayerInfoEntity.VideoInfo info, CategoryBean module,
                         List data, RenderCallback callback, CommentRenderUtil commentRenderUtil) throws Throwable {
        // Uses the base constructor that also takes the position and the CommentRenderUtil, which
        // init later reads as mPosition and mCommentRenderUtil.
        super(context, holder, pos, info, module, data, callback, commentRenderUtil);
    }

    @Override
    @WithTryCatchRuntime
    public void init() {
        // Checks its own fields rather than calling isInitDataValid, and returns without binding
        // if info or module is null or CollectionUtil reports the list empty.
        if (mInfo == null || mModule == null || CollectionUtil.isEmpty(mData)) {
            return;
        }
        Object object = mData.get(0);
        
        // A position of -1 skips binding altogether, as does a first element that is not a
        // comment.
        if (object instanceof CommentEntity.Data.Comment && mPosition != -1) {
            CommentEntity.Data.Comment data = (CommentEntity.Data.Comment) object;

            // 100: 广告类型
            if (data.viewType == 100) {
                mCommentRenderUtil.setAd(mHolder, mPosition, data);
            } else {
                mCommentRenderUtil.setCommentUI(mHolder, mPosition, data);
            }
        }

    }

    /**
     * 获取数据集合
     *
     * @return 数据集合
     */
    @Override
    public List getList() {
        return mData;
    }
}
