/*
 * Chat panel layout that finds its list, reminder, grade-animation and header dim views after
 * inflation and hands them to a ChatHelper. Every IChatHelper call is forwarded to that helper and
 * is dropped if it arrives before onFinishInflate has created it. Its other public methods adjust
 * the list's margins and padding and toggle the header dim view for orientation.
 */
package com.cyvenor.live.msg.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.live.R;
import com.cyvenor.live.msg.IChatCallback;
import com.cyvenor.live.tools.data.live.ChatData;

import java.util.List;

/**
 * 描述：  直播间公告、聊天消息界面
 */
public class ChatsRelativeLayout extends RelativeLayout implements IChatHelper {
    private View mGradeAnimView;
    private FrameLayout mChatRemiderView;
    private TextView mGradeAnimText;
    private ListView mChatListView;

    private ChatHelper mChatHelper;
    private View mHeaderDimView;

    /**
     * Only the AttributeSet constructor is defined, so creating this view from code needs an
     * AttributeSet.
     */
    public ChatsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // ChatHelper dereferences the list, reminder and animation views, so these ids must be
        // present in the layout; the dim view may be absent.
        mChatRemiderView = (FrameLayout) findViewById(R.id.ll_star_live_chat_remider_view);
        mChatListView = (ListView) findViewById(R.id.lv_star_live_chat_list);
        mGradeAnimView = findViewById(R.id.ll_grade_anim_view);
        mHeaderDimView = findViewById(R.id.chat_msg_header_dim);
        mGradeAnimText = (TextView) findViewById(R.id.tv_grade_anim_text);

        // Created here rather than in the constructor because child views exist only after
        // inflation finishes.
        mChatHelper = new ChatHelper(mChatListView, mChatRemiderView, mGradeAnimView,
                mGradeAnimText);
    }

    @Override
    public void showGradeAnimView(final ChatData data) {
        // mChatHelper is null until onFinishInflate runs, so earlier calls do nothing.
        if (mChatHelper != null) {
            mChatHelper.showGradeAnimView(data);
        }
    }

    @Override
    public void clear() {
        if (mChatHelper != null) {
            mChatHelper.clear();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (mChatHelper != null) {
            mChatHelper.notifyDataSetChanged();
        }
    }

    @Override
    public void addChatData(ChatData data) {
        if (mChatHelper != null) {
            mChatHelper.addChatData(data);
        }
    }

    @Override
    public void addAllChataDatas(List<ChatData> datas) {
        if (mChatHelper != null) {
            mChatHelper.addAllChataDatas(datas);
        }
    }

    @Override
    public void setChatCallback(IChatCallback chatCallback) {
        if (mChatHelper != null) {
            mChatHelper.setChatCallback(chatCallback);
        }
    }

    public void refreshChatListViewMargins(int left, int top, int right, int bottom) {
        // Edits the list's current LayoutParams in place without calling setLayoutParams; the cast
        // requires RelativeLayout params.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mChatListView.getLayoutParams();
        params.setMargins(left, top, right, bottom);
    }

    public void refreshChatListViewPadding(int left, int top, int right, int bottom) {
        // Padding applies inside the list, unlike the margins set above.
        mChatListView.setPadding(left, top, right, bottom);
    }

    public void dismissDimViewWhenLandscape() {
        // Visibility changes only when it differs, so repeated calls do nothing.
        if (mHeaderDimView != null && mHeaderDimView.getVisibility() == VISIBLE) {
            mHeaderDimView.setVisibility(GONE);
        }
    }

    public void showDimViewWhenPortrait() {
        // Mirrors dismissDimViewWhenLandscape: it shows the dim view only when it is currently
        // gone.
        if (mHeaderDimView != null && mHeaderDimView.getVisibility() == GONE) {
            mHeaderDimView.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
