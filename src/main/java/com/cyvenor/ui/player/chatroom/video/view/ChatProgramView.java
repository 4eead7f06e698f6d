/*
 * Builds the landscape fullscreen program list for a chat room video. It inflates a layout into
 * itself and fills a recycler list from the room's video list. It shows a "current/total" counter
 * and wires the "more" and placeholder controls to ChatProgramView$1 and $2. Later,
 * updateProgramIndex refreshes the counter and the adapter data, and tapping an item opens the VOD
 * player for that video. Each annotated entry method runs its work directly on overseas builds or
 * the debug channel, and otherwise inside a catch that prints and reports the throwable.
 */
package com.cyvenor.ui.player.chatroom.video.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.cv.lob.CpidCvLob;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.player.chatroom.data.ChatRoomEntity;
import com.cyvenor.ui.player.chatroom.data.ChatRoomVideoInfo;
import com.cyvenor.ui.player.chatroom.detail.adapter.ChatRoomProgramAdapter;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.List;

@SuppressLint("ViewConstructor")
public class ChatProgramView extends FrameLayout implements CommonRecyclerAdapter.OnItemClickListener {

    /**
     * Stays null when the room has no videos, which turns refreshPrograms into a no-op.
     */
    private ChatRoomProgramAdapter programAdapter;
    /**
     * Assigned before the empty-list check, so it exists whenever inflation succeeded.
     */
    private TextView indexText;

    /**
     * roomInfo must not be null: setup calls getIndex on it without a check.
     */
    public ChatProgramView(@NonNull Context context, ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo) {
        super(context);
        initViews(context, roomInfo);
    }

    @WithTryCatchRuntime
    protected void initViews(Context context, ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo) {
        if (AppBaseInfoUtil.isOverSea()) {
            setUpFullscreenProgram(context, roomInfo);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setUpFullscreenProgram(context, roomInfo);
        } else {
            try {
                setUpFullscreenProgram(context, roomInfo);
            } catch (Throwable ignore) {
                ignore.printStackTrace();
                CrashReporter.reportAppGlobal("1", ignore, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * 初始化横屏模式全屏模式节目单View
     */
    private void setUpFullscreenProgram(Context context, ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo) {
        // With attachToRoot true the returned view is this FrameLayout, so the lookups below
        // search its inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_fullscreen_program, this, true);

        indexText = view.findViewById(R.id.tvChatProgramIndex);
        MGRecyclerView programList = view.findViewById(R.id.rvChatFullscreenProgram);
        programList.setLayoutManager(new LinearLayoutManager(context));

        int currentIndex = roomInfo.getIndex();
        List<ChatRoomVideoInfo> videoInfos = roomInfo.vid_list;
        // On a null or empty list, setup stops here: no adapter, counter text, click listeners or
        // page view report are set.
        if (videoInfos == null || videoInfos.size() == 0) {
            return;
        }
        programAdapter = new ChatRoomProgramAdapter(context, videoInfos);
        programAdapter.setOnItemClickListener(this);
        programList.setAdapter(programAdapter);
        updateIndexView(currentIndex, videoInfos.size());

        // Opens the web video hall page.
        view.findViewById(R.id.tvChatProgramMore).setOnClickListener(new ChatProgramView$1(this));

        // Posts the hide event.
        view.findViewById(R.id.llChatPlaceHolder).setOnClickListener(new ChatProgramView$2(this));

        // Reported once per view construction, and only when there are videos.
        reportPagePv("vlist");

    }

    @SuppressWarnings("all")
    @WithTryCatchRuntime
    private void updateIndexView(int loopIndex, int totalSize) {
        if (AppBaseInfoUtil.isOverSea()) {
            setIndexText(loopIndex, totalSize);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setIndexText(loopIndex, totalSize);
        } else {
            try {
                setIndexText(loopIndex, totalSize);
            } catch (Throwable ignore) {
                ignore.printStackTrace();
                CrashReporter.reportAppGlobal("1", ignore, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private void setIndexText(int loopIndex, int totalSize) {
        // The counter is 1-based and clamped to the total: index 2 of 5 shows "3/5", index 9 of 5
        // shows "5/5".
        String text = Math.min(loopIndex + 1, totalSize) + "/" + totalSize;
        indexText.setText(text);
    }

    @SuppressWarnings("all")
    @WithTryCatchRuntime
    public void updateProgramIndex(ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo) {
        if (AppBaseInfoUtil.isOverSea()) {
            refreshPrograms(roomInfo);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            refreshPrograms(roomInfo);
        } else {
            try {
                refreshPrograms(roomInfo);
            } catch (Throwable ignore) {
                ignore.printStackTrace();
                CrashReporter.reportAppGlobal("1", ignore, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private void refreshPrograms(ChatRoomEntity.ChatRoomInfo.RoomInfo roomInfo) {
        // Skipped when setup ended early or no room data arrives; a null list also leaves the
        // counter and the data unchanged.
        if (programAdapter == null || roomInfo == null) {
            return;
        }
        List<ChatRoomVideoInfo> videoInfos = roomInfo.vid_list;
        if (videoInfos != null) {
            // The counter is updated before the adapter receives the new list.
            updateIndexView(roomInfo.getIndex(), videoInfos.size());
            programAdapter.notifyDataSetChanged(videoInfos);

        }
    }

    @Override
    @WithTryCatchRuntime
    public void onItemClick(View view, int position) {

        if (AppBaseInfoUtil.isOverSea()) {
            openVodPlayer(view, position);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            openVodPlayer(view, position);
        } else {
            try {
                openVodPlayer(view, position);
            } catch (Throwable ignore) {
                ignore.printStackTrace();
                CrashReporter.reportAppGlobal("1", ignore, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

    }

    private void openVodPlayer(View view, int position) {
        // position is used directly as an index into the adapter's current data, so it follows the
        // list last passed by refreshPrograms.
        List<ChatRoomVideoInfo> datas = programAdapter.getDatas();
        ChatRoomVideoInfo videoInfo = datas.get(position);
        // Only the video id is sent; the playlist and clip ids go as empty strings.
        new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                .withString("videoid", String.valueOf(videoInfo.vid))
                .withString("plid", "")
                .withString("clipid", "")
                .build().open(getContext());
    }

    @WithTryCatchRuntime
    private void reportPagePv(String page) {
        if (AppBaseInfoUtil.isOverSea()) {
            sendPagePv(page);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            sendPagePv(page);
        } else {
            try {
                sendPagePv(page);
            } catch (Throwable ignore) {
                ignore.printStackTrace();
                CrashReporter.reportAppGlobal("1", ignore, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * The page name is sent to the old PV report under the fixed "2001" id. It also becomes the
     * cpid with a "c_" prefix, so "vlist" gives "c_vlist", which is reported as a CV under
     * "v_room" and carried in the CpidCvLob.
     */
    private void sendPagePv(String page) {
        //老sp pv
        OldPvReportCompat.sendPVData("2001", page);
        //老数据 cv 上报
        String cpid = "c_" + page;
        CpidCvLob lob = new CpidCvLob();
        lob.cpid = cpid;
        ReportManager.getInstance().reportCv(cpid, "v_room", lob);
    }

}
