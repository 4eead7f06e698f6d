/*
 * Drives a chat ListView. Incoming messages go straight into the shown list when the user is at
 * the bottom; otherwise they wait in a temp list and a "new messages" reminder appears. A scroll
 * listener keeps mIsScrollBottom current, and switchReminder combines it with mHasMoreMsg to
 * toggle the reminder. Tapping the reminder moves the held messages into view and jumps to the
 * end. Item taps go to the IChatCallback, and grade animations are passed to GradeHelper.
 */
package com.cyvenor.live.msg.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvenor.live.msg.IChatCallback;
import com.cyvenor.live.msg.utils.GradeHelper;
import com.cyvenor.live.tools.data.live.ChatData;

import java.util.List;

/**
 * 描述：  聊天消息相关封装处理类
 */
public final class ChatHelper implements IChatHelper {
    private final ListView mListView;
    private final ChatListAdapter mChatListAdapter;
    /**
     * The adapter reads this same object, so buffer changes made here are what the list shows
     * after notifyDataSetChanged.
     */
    private final ChatsListArray mChatDatas = new ChatsListArray();
    /**
     * Starts true so messages that arrive before any scroll event are shown directly.
     */
    private boolean mIsScrollBottom = true;
    /**
     * Set by every add and cleared only when a scroll reaches the bottom; the reminder needs this
     * together with !mIsScrollBottom.
     */
    private boolean mHasMoreMsg = false;
    private final FrameLayout mReminder;
    private final GradeHelper mGradeHelper;
    private IChatCallback mChatCallback;

    ChatHelper(ListView lv, FrameLayout newmsgReminder,
               View vAnim, TextView tvGradeAnim) {
        this.mListView = lv;
        this.mReminder = newmsgReminder;
        this.mChatListAdapter = new ChatListAdapter(mListView.getContext(), mChatDatas);

        mListView.setAdapter(mChatListAdapter);
        mGradeHelper = new GradeHelper(vAnim.getContext(), vAnim, tvGradeAnim);
        initListView();
        initReminder();
    }

    @Override
    public void notifyDataSetChanged() {
        mChatListAdapter.notifyDataSetChanged();
        switchReminder();
    }

    @Override
    public void addChatData(ChatData msg) {
        // Held messages are appended before msg so the shown order matches arrival order; the temp
        // list is cleared only after its items have been copied into the buffer.
        if (mIsScrollBottom) {
            if (!mChatDatas.getTempDatas().isEmpty()) {
                mChatDatas.bufferAddAll(mChatDatas.getTempDatas());
            }
            mChatDatas.bufferAdd(msg);
            notifyDataSetChanged();
            mChatDatas.clearTempData();
        } else {
            // Held back so the visible rows do not shift while the user reads older messages.
            mChatDatas.putTempData(msg);
        }
        mHasMoreMsg = true;
        switchReminder();
    }

    @Override
    public void addAllChataDatas(List<ChatData> chatDatas) {
        if (mIsScrollBottom) {
            if (!mChatDatas.getTempDatas().isEmpty()) {
                mChatDatas.bufferAddAll(mChatDatas.getTempDatas());
            }
            mChatDatas.bufferAddAll(chatDatas);
            notifyDataSetChanged();
            mChatDatas.clearTempData();
        } else {
            mChatDatas.putTempAllData(chatDatas);
        }
        mHasMoreMsg = true;
        switchReminder();
    }

    @Override
    public void setChatCallback(IChatCallback chatCallback) {
        this.mChatCallback = chatCallback;
    }

    @Override
    public void showGradeAnimView(final ChatData data) {
        if (this.mGradeHelper != null) {
            this.mGradeHelper.showGradeAnimView(data);
        }
    }

    @Override
    public void clear() {
        this.mChatDatas.bufferClear();
        notifyDataSetChanged();
    }

    private void initListView() {
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setOnItemClickListener(mOnItemClickListener);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row is on screen, e.g. 20 items with last visible position
                // 19.
                mIsScrollBottom = view.getLastVisiblePosition() == totalItemCount - 1;
                if (mIsScrollBottom) {
                    mHasMoreMsg = false;
                }
                switchReminder();
            }
        });
    }

    /**
     * Shows the reminder only when the user is scrolled up and messages have arrived since; any
     * other state hides it. Visibility is checked first so an unchanged state sets nothing.
     */
    private void switchReminder() {
        if (!mIsScrollBottom && mHasMoreMsg) {
            if (mReminder.getVisibility() == View.GONE) {
                mReminder.setVisibility(View.VISIBLE);
            }
        } else if (mReminder.getVisibility() == View.VISIBLE) {
            mReminder.setVisibility(View.GONE);
        }
    }

    private void initReminder() {
        mReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                view.setVisibility(View.GONE);
                // Copies held messages into the shown list before refreshing, then selects past
                // the last row so the list jumps to the newest message.
                if (!mChatDatas.getTempDatas().isEmpty()) {
                    mChatDatas.bufferAddAll(mChatDatas.getTempDatas());
                }
                notifyDataSetChanged();
                mListView.setSelection(mListView.getCount());
                mChatDatas.clearTempData();
            }
        });
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ChatData data = (ChatData) parent.getAdapter().getItem(position);
            if (data != null) {
                // Rows without a uuid are ignored, as are taps before a callback is set.
                if (!TextUtils.isEmpty(data.getUuid()) && mChatCallback != null) {
                    mChatCallback.clickItem(data);
                }
            }
        }
    };
}
