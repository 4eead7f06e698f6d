/*
 * A RelativeLayout that, once inflated, finds its chat list, reminder area and grade animation
 * views by id and hands them to a ChatsPresenter. Its ChatView methods forward to that presenter.
 * Calls that arrive before inflation finishes are ignored because the presenter is still null. The
 * margin and padding setters act on the ListView directly.
 */
package com.rallerel.mglive.msg.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.live.tools.data.live.ChatData;
import com.rallerel.mglive.msg.ChatCallback;
import com.rallerel.mglive.msg.R;

import java.util.List;

public class ChatsRelativeLayout extends RelativeLayout implements ChatView {

    private FrameLayout reminderView;
    private ListView chatList;
    private View gradeAnimView;
    private TextView gradeAnimText;

    /**
     * Created in onFinishInflate and null until then, which is why each forwarding method checks
     * it first.
     */
    private ChatsPresenter presenter;

    public ChatsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        reminderView = (FrameLayout) findViewById(R.id.ll_star_live_chat_remider_view);
        chatList = (ListView) findViewById(R.id.lv_star_live_chat_list);
        gradeAnimView = findViewById(R.id.ll_grade_anim_view);
        gradeAnimText = (TextView) findViewById(R.id.tv_grade_anim_text);

        // Must run after super.onFinishInflate and the lookups above, because the presenter is
        // built from the views they return.
        presenter = new ChatsPresenter(chatList, reminderView, gradeAnimView, gradeAnimText);
    }

    @Override
    public void showGradeAnim(ChatData data) {
        if (presenter != null) presenter.showGradeAnim(data);
    }

    @Override
    public void hideAnim() {
        if (presenter != null) presenter.hideAnim();
    }

    @Override
    public void clearChats() {
        if (presenter != null) presenter.clearChats();
    }

    @Override
    public void addChat(ChatData data) {
        if (presenter != null) presenter.addChat(data);
    }

    @Override
    public void addChats(List<ChatData> list) {
        if (presenter != null) presenter.addChats(list);
    }

    @Override
    public void setChatCallback(ChatCallback callback) {
        if (presenter != null) presenter.setChatCallback(callback);
    }

    public void setListMargins(int left, int top, int right, int bottom) {
        // Needs onFinishInflate to have run, since chatList is null before it. The cast holds only
        // if the list's params are RelativeLayout params.
        LayoutParams params = (LayoutParams) chatList.getLayoutParams();
        // Changes the existing params object in place, so the new margins apply when the list is
        // next laid out.
        params.setMargins(left, top, right, bottom);
    }

    public void setListPadding(int left, int top, int right, int bottom) {
        // Padding insets the rows inside the ListView, while the margins above move the list
        // itself.
        chatList.setPadding(left, top, right, bottom);
    }
}
