/*
 * Shows the video-comment message tab: server pages of comment messages are filtered, wrapped as
 * CommentItem and added to an FpsObject adapter that backs the recycler view. updateData keeps
 * only non-null entries whose vtype is 26, tags each with the page number, and adds them at the
 * front or bottom of the adapter depending on getUpdateKind. Tapping a row or its video opens
 * either the immersive player or a VOD player route, with the same ids, so video and item clicks
 * differ only in the comment id they pass. The adapter is created lazily from either
 * onInitializeUI or updateData.
 */
package com.cyvenor.ui.me.message;

import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.ImmersiveSeriesReportData;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.player.utils.PlayerConstants;
import com.rallerel.router.MGRouter;
import com.cyvenor.net.entity.MessageGetListCommentEntity;
import com.cyvenor.ui.channel.immersive.ImmersivePlayActivity;
import com.cyvenor.ui.me.message.model.MessageListItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 留言-视频评论 Fragment
 */
public final class CommentFragment extends BaseMessageFragment {

    /**
     * Created by initAdapter from onInitializeUI or, if data arrives first, from updateData.
     */
    private FpsObject adapter;

    @Override
    protected BaseMessageFragment createFragment(int type) {
        return withType(type);
    }

    /**
     * Runs the base setup for the type on this same instance and ignores whatever the base call
     * returns, so the caller always receives this fragment.
     */
    protected CommentFragment withType(int type) {
        super.createFragment(type);
        return this;
    }

    @Override
    protected void onInitializeUI(View view) {
        super.onInitializeUI(view);
        initAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected boolean updateData(@Nullable MessageListItem entity) {
        // Creating the adapter here lets updateData work even if onInitializeUI has not yet built
        // it.
        if (adapter == null) {
            initAdapter();
        }
        // Emptiness before any change is kept so it can be returned unchanged when nothing is
        // added.
        boolean isEmpty = adapter.isEmpty();
        if (entity != null && entity instanceof MessageGetListCommentEntity) {
            MessageGetListCommentEntity msgLoveEntity = (MessageGetListCommentEntity) entity;
            if (msgLoveEntity.data != null && !CollectionUtil.isEmpty(msgLoveEntity.data.messageList)) {
                Iterator<MessageGetListCommentEntity.DataEntity.MessageEntity> iterator = msgLoveEntity.data.messageList.iterator();
                List<MessageGetListCommentEntity.DataEntity.MessageEntity> list = msgLoveEntity.data.messageList;
                List<CommentItem> adsList = null;
                // Filters the entity's own message list in place through the iterator, so later
                // readers of that entity see the pruned list; for [A(vtype 26), null, B(vtype 3)]
                // only A remains.
                while (iterator.hasNext()) {
                    MessageGetListCommentEntity.DataEntity.MessageEntity data = iterator.next();
                    if (null == data) {
                        iterator.remove();
                        continue;
                    }
                    if (26 != data.vtype) {
                        iterator.remove();
                    }
                }


                if (!CollectionUtil.isEmpty(list)) {
                    adsList = new ArrayList<>();
                    CommentItem adItem;
                    // Every item from one response shares that response's page number.
                    int page = entity.getPage();
                    for (MessageGetListCommentEntity.DataEntity.MessageEntity data : list) {
                        adItem = new CommentItem(data);
                        adItem.setPage(page);
                        adsList.add(adItem);
                    }
                }

                // 1 adds the items at the top and 2 at the bottom; any other value leaves the
                // adapter untouched and reports the earlier emptiness.
                byte direction = getUpdateKind();
                if (1 == direction) {
                    adapter.addListFront(adsList);
                } else if (2 == direction) {
                    adapter.addListBottom(adsList);
                } else {
                    return isEmpty;
                }

                adapter.notifyDataSetChanged();
                // Returns whether the list is still empty after the insert, which lets the base
                // class decide whether to show its empty state.
                return adapter.isEmpty();
            }
        }
        return isEmpty;
    }

    @Override
    protected boolean isEmpty() {
        // A missing adapter counts as empty.
        return adapter == null || adapter.isEmpty();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new FpsObject(getContext(),
                MessageTypes.MessageTabKinds.getKind(getTabIndex()));
        adapter.setItemListener(new FpsObject.AdListener2() {
        @Override
            public void onVideoClick(View v, int position) {
                CommentItem item = (CommentItem) adapter.getItem(position);
                if (item != null) {
                    MessageGetListCommentEntity.DataEntity.MessageEntity data = item.getEntity();
                    if (data != null) {
                        // The immersive player is used only when the message has a nonzero
                        // playlist id, the network is up and the configured play type equals 6;
                        // otherwise the VOD player route opens with video, playlist and clip ids.
                        if (data.pid != 0 && NetworkUtil.isNetworkAvailable() && PlayerConstants.getPlPlayType() == 6) {
                            ImmersiveSeriesReportData.getInstance().clear();
                            ImmersivePlayActivity.start(mContext, String.valueOf(data.vid),
                                    String.valueOf(data.pid));
                        } else {
                            new MGRouter.Builder()
                                    .create("/mgtv/VodPlayerPageActivity")
                                    .withString("videoid", String.valueOf(data.vid))
                                    .withString("plid", String.valueOf(data.pid))
                                    .withString("clipid", String.valueOf(data.cid))
                                    .withLong("comment_id", -1L)
                                    .build()
                                    .open(mContext);
                        }

                    }
                }
            }
            @Override
            public void onItemClick(View v, int position) {
                // Same routing as onVideoClick, kept separate only so this path can hand the
                // player the message's comment id.
                CommentItem item = (CommentItem) adapter.getItem(position);
                if (item != null) {
                    MessageGetListCommentEntity.DataEntity.MessageEntity data = item.getEntity();
                    if (data != null) {
                        if (data.pid != 0 && NetworkUtil.isNetworkAvailable() && PlayerConstants.getPlPlayType() == 6) {
                            ImmersiveSeriesReportData.getInstance().clear();
                            ImmersivePlayActivity.start(mContext, String.valueOf(data.vid),
                                    String.valueOf(data.pid));
                        } else {
                            new MGRouter.Builder()
                                    .create("/mgtv/VodPlayerPageActivity")
                                    .withString("videoid", String.valueOf(data.vid))
                                    .withString("plid", String.valueOf(data.pid))
                                    .withString("clipid", String.valueOf(data.cid))
                                    .withLong("comment_id", data.commentId)
                                    .build()
                                    .open(mContext);
                        }

                    }
                }
            }
        });
    }
}
