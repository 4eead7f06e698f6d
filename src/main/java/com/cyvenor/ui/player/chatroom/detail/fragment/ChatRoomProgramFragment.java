/*
 * Lists a chat room's videos and opens the on-demand player for a tapped one. The initial list
 * travels in the arguments as a Serializable and is read once during UI setup. Later updates
 * arrive through updateProgramList, which hands a RoomInfo's vid_list to the adapter. As in the
 * room list, the entry points run their worker directly in overseas builds or the debug channel,
 * and otherwise catch, print and report failures to CrashReporter.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.player.chatroom.data.ChatRoomEntity;
import com.cyvenor.ui.player.chatroom.data.ChatRoomVideoInfo;
import com.cyvenor.ui.player.chatroom.detail.adapter.ChatRoomProgramAdapter;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.io.Serializable;
import java.util.List;

public class ChatRoomProgramFragment extends RootFragment implements CommonRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.rvChatRoomProgram)
    MGRecyclerView mRecyclerView;

    /**
     * Stays null when the fragment has no arguments, which is why refreshVideoList checks it
     * before use.
     */
    private ChatRoomProgramAdapter programAdapter;

    /**
     * The cast needs videoList to be Serializable at runtime, such as an ArrayList, or it throws
     * ClassCastException. A null list passes the cast and reaches the adapter as null.
     */
    public static ChatRoomProgramFragment newInstance(List<ChatRoomVideoInfo> videoList) {

        Bundle args = new Bundle();

        ChatRoomProgramFragment fragment = new ChatRoomProgramFragment();
        args.putSerializable("key_data", (Serializable) videoList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_chat_room_program;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        if (AppBaseInfoUtil.isOverSea()) {
            initContent(contentView, savedInstanceState);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            initContent(contentView, savedInstanceState);
        } else {
            try {
                initContent(contentView, savedInstanceState);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private void initContent(View contentView, Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // This is an unchecked cast: the bundle returns the list stored by newInstance, and
            // its element type is not verified here.
            List<ChatRoomVideoInfo> videoList = (List<ChatRoomVideoInfo>) arguments.getSerializable("key_data");

            // Without arguments this whole setup is skipped, leaving the recycler view with no
            // adapter or layout manager.
            programAdapter = new ChatRoomProgramAdapter(getActivity(), videoList);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(programAdapter);
            programAdapter.setOnItemClickListener(this);
        }
    }

    @WithTryCatchRuntime
    public void updateProgramList(ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo) {
        if (AppBaseInfoUtil.isOverSea()) {
            refreshVideoList(this, roomInfo);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            refreshVideoList(this, roomInfo);
        } else {
            try {
                refreshVideoList(this, roomInfo);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private static final void refreshVideoList(ChatRoomProgramFragment source, ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo) {
        // Updates that arrive before the adapter exists, or with a null room, are dropped rather
        // than queued.
        if (source.programAdapter != null && roomInfo != null) {
            source.programAdapter.notifyDataSetChanged(roomInfo.vid_list);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onItemClick(View view, int position) {
        if (AppBaseInfoUtil.isOverSea()) {
            openVideoPlayer(this, view, position);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            openVideoPlayer(this, view, position);
        } else {
            try {
                openVideoPlayer(this, view, position);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private static final void openVideoPlayer(ChatRoomProgramFragment source, View view, int position) {
        // position indexes the adapter's getDatas() list and must be within its bounds.
        ChatRoomVideoInfo videoInfo = source.programAdapter.getDatas().get(position);
        // Opens the player route with the vid as a string, so 12345 becomes "12345", and with
        // empty plid and clipid values.
        new MGRouter.Builder()
                .create("/mgtv/VodPlayerPageActivity")
                .withString("videoid", String.valueOf(videoInfo.vid))
                .withString("plid", "")
                .withString("clipid", "")
                .build()
                .open(source.getActivity());
    }
}
