/*
 * Shows a chat-room entry tip, choosing a full-screen or normal layout, and reports one exposure
 * event each time it is constructed. Tapping the tip's image opens the chat room activity for the
 * stored room id, which is looked up by class name at run time.
 */
package com.rallerel.player.control.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.rallerel.player.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.cv.lob.ChatGuideCvLob;

/**
 * 聊天室入口提示，点击跳转聊天室
 */
@SuppressLint("ViewConstructor")
public class ChatRoomToastView extends MgFrameLayout {

    private final static String TAG = "ChatRoomToastView";

    String mRoomId;

    public ChatRoomToastView(@NonNull Context context, String roomId, boolean isFullscreen) {
        super(context);
        mRoomId = roomId;
        initView(isFullscreen);
    }

    @WithTryCatchRuntime
    private void initView(boolean isFullscreen) {
        ((ImageView) LayoutInflater
                .from(getContext())
                .inflate(isFullscreen ? R.layout.layout_player_chat_toast_fullscreen : R.layout.layout_player_chat_toast, this, true)
                .findViewById(R.id.ivPlayerChatRoomToast))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null or empty room id makes the tap do nothing.
                        if (!TextUtils.isEmpty(mRoomId))
                            gotoChatRoom();
                    }
                });
        reportCv(isFullscreen);
    }

    @WithTryCatchRuntime
    private void reportCv(boolean is_full_screen) {
        ChatGuideCvLob chatGuideCvLob = new ChatGuideCvLob();
        // Full screen is reported as "1" and the normal layout as "2".
        chatGuideCvLob.screen = is_full_screen ? "1" : "2";
        ReportManager.getInstance().reportCv("c_pjrtipspop", "v_play", chatGuideCvLob);
    }

    @WithTryCatchRuntime
    final void gotoChatRoom() {
        try {
            // Because the activity is resolved by name, a missing class only prints the exception
            // and nothing opens; the room id travels as the "room_id" extra.
            Intent intent = new Intent(getContext(), Class.forName("com.cyvenor.ui.player.chatroom.ChatRoomActivity"));
            intent.putExtra("room_id", mRoomId);
            getContext().startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
