/*
 * Drives a chat ListView that follows new messages while the user is at the bottom and holds them
 * back while the user has scrolled up. When mIsScrollBottom is true, incoming data goes into the
 * list shared with the adapter, after any held-back temp data, so order is kept. Otherwise the
 * data goes to the temp store and a reminder bubble appears. The scroll listener recomputes the
 * bottom state on every scroll, and tapping the bubble flushes the temp data and moves to the end.
 * Item clicks and grade animations are passed on to the callback and to GradeHelper.
 */
package com.rallerel.mglive.msg.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvenor.live.tools.data.live.ChatData;
import com.rallerel.mglive.msg.IChatCallback;
import com.cyvenor.live.msg.utils.GradeHelper;

import java.util.List;

public final class ChatHelper implements IChatHelper {

    private final ListView mListView;
    private final FrameLayout mReminder;
    /**
     * The same list object is given to the adapter, so adding to it and then calling
     * notifyDataSetChanged is what shows new rows.
     */
    private final ChatsListArray mChatDatas = new ChatsListArray();
    private final ChatListAdapter mChatListAdapter;
    private final GradeHelper mGradeHelper;

    private IChatCallback mChatCallback;
    private boolean mIsScrollBottom = true; // 列表是否在底部 判定是否需要滚动到最底部
    private boolean mHasMoreMsg = false; // 列表是否有新消息

    /**
     * 初始化。
     * @param list 消息列表。
     * @param reminder 气泡。
     * @param gradeEx 等级动画视图。
     * @param gradeTv 等级动画文字。
     */
    ChatHelper(final ListView list, final FrameLayout reminder, final View gradeEx ,final TextView gradeTv) {
        mListView = list;
        mReminder = reminder;

        mChatListAdapter = new ChatListAdapter(mListView.getContext(), mChatDatas);
        mListView.setAdapter(mChatListAdapter);

        mGradeHelper = new GradeHelper(gradeEx.getContext() ,gradeEx ,gradeTv);

        initListView();
        initReminder();
    }

    @Override
    public void notifyDataSetChanged() {
        mChatListAdapter.notifyDataSetChanged();
        switchReminder();
    }

    @Override
    public void addChatData(ChatData data) {
        if (mIsScrollBottom) { // 列表固定在底部的情况下
            if(!mChatDatas.getTempDatas().isEmpty()) {
                // Held-back items are added before the new one, and the temp store is cleared only
                // after the refresh, so messages keep their arrival order.
                mChatDatas.bufferAddAll(mChatDatas.getTempDatas());
            }
            mChatDatas.bufferAdd(data);
            notifyDataSetChanged();
            mChatDatas.clearTempData();
        } else {
            mChatDatas.putTempData(data);
        }

        // Set even when at the bottom; switchReminder still hides the bubble because
        // mIsScrollBottom wins.
        mHasMoreMsg = true;
        switchReminder();
    }

    @Override
    public void addAllChataDatas(List<ChatData> list) {
        if (mIsScrollBottom) { // 列表固定在底部的情况下
            if(!mChatDatas.getTempDatas().isEmpty()) {
                mChatDatas.bufferAddAll(mChatDatas.getTempDatas());
            }
            mChatDatas.bufferAddAll(list);
            notifyDataSetChanged();
            mChatDatas.clearTempData();
        } else {
            mChatDatas.putTempAllData(list);
        }

        mHasMoreMsg = true;
        switchReminder();
    }

    @Override
    public void setChatCallback(IChatCallback callback) {
        mChatCallback = callback;
    }

    @Override
    public void showGradeAnimView(ChatData data) {
        if(mGradeHelper != null){
            mGradeHelper.showGradeAnimView(data);
        }
    }

    @Override
    public void clear() {
        mChatDatas.bufferClear();
        notifyDataSetChanged();
    }

    /**
     * 相关初始化。
     */
    private void initListView() {
        // 关闭边缘滚动效果
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setOnItemClickListener(mOnItemClickListener);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount)
            {
                // 通过刷新消息时监听当前列表是否在最底部
                mIsScrollBottom = view.getLastVisiblePosition() == totalItemCount - 1;

                if(mIsScrollBottom) {
                    mHasMoreMsg = false;
                }

                switchReminder();
            }
        });
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ChatData data = (ChatData) parent.getAdapter().getItem(position);
            // Clicks go to the callback only for rows with data and a non-empty uuid, and only
            // once a callback has been set.
            if(data != null && !TextUtils.isEmpty(data.getUuid()) && mChatCallback != null) {
                mChatCallback.clickItem(data);
            }
        }
    };

    /**
     * 提醒气泡逻辑。
     */
    private void switchReminder() {
        // The bubble shows only when the list is away from the bottom and has unseen messages.
        // Visibility is checked first, so repeated calls while scrolling change nothing.
        if(mIsScrollBottom || !mHasMoreMsg) {
            if(mReminder.getVisibility() == View.VISIBLE) {
                mReminder.setVisibility(View.GONE);
            }
        } else if(mReminder.getVisibility() == View.GONE){
            mReminder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化气泡。
     */
    private void initReminder() {
        mReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                // Temp data is flushed before moving to the end, so the newest rows are already in
                // the list when it scrolls; the temp store is cleared afterwards.
                if(!mChatDatas.getTempDatas().isEmpty()) {
                    mChatDatas.bufferAddAll(mChatDatas.getTempDatas());
                }
                notifyDataSetChanged();
                mListView.setSelection(mListView.getCount());
                mChatDatas.clearTempData();
            }
        });
    }
}
