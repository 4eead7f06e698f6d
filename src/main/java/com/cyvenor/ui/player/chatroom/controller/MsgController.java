/*
 * Drives a chat room's message list: it sends text and voice messages, loads history, merges
 * incoming push messages, plays voice clips and keeps the list and an optional full-screen view in
 * step. Every path that changes data ends by redrawing both views, and paths that add messages go
 * through updateMsgView, which trims the list and decides whether to scroll. Whether to
 * auto-scroll depends on scroll state recorded by a weakly held listener. setRoomId must be called
 * before sendMsg, while syncMsg takes its room id as an argument.
 */
package com.cyvenor.ui.player.chatroom.controller;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.player.chatroom.ChatHttpParams;
import com.cyvenor.ui.player.chatroom.data.MsgInfoEntity;
import com.cyvenor.ui.player.chatroom.data.MsgList;
import com.cyvenor.ui.player.chatroom.data.SendMsgEntity;
import com.cyvenor.ui.player.chatroom.detail.adapter.ChatRoomMsgAdapter;
import com.cyvenor.ui.player.chatroom.ui.ChatFullScreenLayout;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

//消息区域控制类
public class MsgController {
    private static final String TAG = MsgController.class.getSimpleName();
    /**
     * When the list grows past this cap, filterMsgCount drops the oldest half of the cap.
     */
    private static final int MAX_MSG_COUNT = 300;   //消息最大数量
    private static final String SEND_MSG_URL = "https://fyt.api.example/fyt/send_msg";
    private static final String HISTORY_URL = "https://fyt.api.example/fyt/history";
    private static final String ROOM_ID_KEY = "fid";        //房间ID参数KEY
    private static final String MSG_TYPE_KEY = "msg_type";  //消息类型参数KEY
    private static final String MSG_BODY_KEY = "msg_body";  //消息内容参数KEY
    private static final String DURATION_KEY = "duration";  //消息时长参数KEY

    private Context mContext;   //上下文
    private TaskStarter mTaskStarter;   //网络请求启动类
    private ChatRoomMsgAdapter mMsgAdapter;     //消息适配器
    private MsgList mMsgList;   //消息列表
    private MGRecyclerView mRecyclerView;   //消息列表控件
    private LinearLayoutManager mLayoutManager; //消息列表 layout manager
    /**
     * Cleared by any non-idle scroll state and set again when scrolling stops.
     */
    private boolean scrollIdle = true;  //消息列表滚动是否处于 Idle 状态
    /**
     * Starts at 0, so before the first scroll ever ends, the five-second wait in isScrollIdle has
     * already passed.
     */
    private long lastScrollTime;    //消息列表最后一次滚动时间
    private String mRoomId; //房间ID
    private ChatFullScreenLayout mFullScreenLayout; //消息全屏显示控件

    /**
     * 构造函数
     *  @param context          上下文
     * @param recyclerView     消息列表控件
     * @param msgAdapter       消息列表数据适配器
     * @param msgList          消息列表
     * @param screenLayout     消息全屏显示控件
     */
    public MsgController(Context context, MGRecyclerView recyclerView, ChatRoomMsgAdapter msgAdapter, MsgList msgList, ChatFullScreenLayout screenLayout) {

        this.mContext = context;
        this.mTaskStarter = new TaskStarter(context);
        this.mMsgAdapter = msgAdapter;
        this.mMsgList = msgList;
        this.mRecyclerView = recyclerView;
        mFullScreenLayout = screenLayout;
        // The listener is registered here, so scroll tracking works from construction on.
        mRecyclerView.addOnScrollListener(new InnerChatScrollChange(this));
        // The cast assumes the list uses a LinearLayoutManager; any other manager makes it throw a
        // ClassCastException.
        mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
    }


    /**
     * 聊天滚动状态改变监听器, 作为独立类实现主要是为了 mReference 中的 controller 对象能 GC 回收, 避免内存泄露
     */
    static class InnerChatScrollChange extends RecyclerView.OnScrollListener {
        /**
         * The controller is held weakly, so the RecyclerView's listener list does not keep it
         * alive; once it is collected, scroll events are ignored.
         */
        private final WeakReference<MsgController> mReference;

        InnerChatScrollChange(@NonNull MsgController controller) {

            mReference = new WeakReference<>(controller);
        }

        @Override
        @WithTryCatchRuntime
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            super.onScrollStateChanged(recyclerView, newState);
            MsgController controller = mReference.get();
            if (controller != null) {
                controller.onScrollStateChanged(newState);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            // Only the base class is called; scroll offsets are not used.
            super.onScrolled(recyclerView, dx, dy);
        }

    }

    /**
     * 设置房间ID
     *
     * @param roomId 房间ID
     */
    public void setRoomId(String roomId) {

        mRoomId = roomId;
    }


    /**
     * 发送信息
     *
     * @param msg          消息体
     * @param needPlayOnce 是否播放一次
     * @return whether the message went out (false without a room id or content)
     */
    public boolean sendMsg(final MsgList.MsgInfo msg, boolean needPlayOnce) {

        // Returns false before any request is made when there is no room id, no message or empty
        // content.
        if (mTaskStarter == null || TextUtils.isEmpty(mRoomId) || msg == null || TextUtils.isEmpty(msg.c)) {
            return false;
        }

        ChatHttpParams params = new ChatHttpParams();
        params.put(ROOM_ID_KEY, mRoomId, HttpParams.Type.BODY);
        params.put(MSG_TYPE_KEY, msg.mt, HttpParams.Type.BODY);
        params.put(MSG_BODY_KEY, msg.c, HttpParams.Type.BODY);

        //语音消息需要带上时长
        if(msg.mt == 1){
            params.put(DURATION_KEY, msg.duration, HttpParams.Type.BODY);
            reportSendVoice();
        }else{
            reportSendText();
        }
        // The message is added to the list only in the success callback, using the id the server
        // returns. Until then nothing is shown.
        mTaskStarter.startTask(SEND_MSG_URL, params,new ImgoHttpCallBack() {


            @Override
            public void success(Object o) {

                final SendMsgEntity.MsgId id = (SendMsgEntity.MsgId) o;
                if(id != null) {
                    onMsgSent(msg, id, 1);
                }
            }

            @Override
            public void previewCache(Object o) {

            }

            @Override
            public void failed(@Nullable Object o, int status, int code, @Nullable String s, @Nullable Throwable throwable) {

                final SendMsgEntity.MsgId id = (SendMsgEntity.MsgId) o;
                // Falls back to a generic failure toast when the server sends no message text.
                super.failed(id, status, code, s, throwable);

                if (!TextUtils.isEmpty(s)) {
                    ToastUtil.showToastShort(s);
                } else {
                    ToastUtil.showToastShort(mContext.getResources().getString(R.string.chat_send_failed));
                }



            }

        });
        // True means only that the request started, not that the server accepted it.
        return true;
    }

    /**
     * Tapping a voice message: plays its clip (play 1 while it plays) and stops any other; a tap on
     * the one playing stops it. The lists are redrawn on each change.
     */
    public void playAudio(final MsgList.MsgInfo msg) {
        if (msg == null || mMsgList == null) {
            return;
        }
        // The flag must be read before stopAllAudio, which resets every message to 0. This lets a
        // tap on the clip that is playing stop it without starting it again.
        boolean wasPlaying = msg.play == 1;
        stopAllAudio();
        // The completion callback clears the flag and redraws. The message is marked as playing
        // only when the helper reports that playback started.
        if (!wasPlaying && ChatRoomHelper.getInstance().playAudio(msg.filePath, new Runnable() {
            @Override
            public void run() {
                msg.play = 0;
                refreshMsgView();
            }
        })) {
            msg.play = 1;
        }
        refreshMsgView();
    }

    /** Stops the message's clip if it is the one playing. */
    public void stopAudio(MsgList.MsgInfo msg) {
        if (msg != null && msg.play == 1) {
            stopAllAudio();
            refreshMsgView();
        }
    }

    /** Removes a message from the room's list (its clip stops if it plays). */
    public void delete(MsgList.MsgInfo msg) {
        if (msg == null || mMsgList == null) {
            return;
        }
        // Stopping first keeps a clip from going on playing for a message that is no longer in the
        // list.
        stopAudio(msg);
        mMsgList.getList().remove(msg);
        refreshMsgView();
    }

    /**
     * Stops the single shared player and clears the playing flag on every message, not just the
     * one that was playing.
     */
    private void stopAllAudio() {
        ChatRoomHelper.getInstance().stopAudio();
        for (MsgList.MsgInfo info : mMsgList.getList()) {
            info.play = 0;
        }
    }

    private void refreshMsgView() {
        if (mMsgAdapter != null) {
            mMsgAdapter.notifyDataSetChanged();
        }
        if (mFullScreenLayout != null) {
            mFullScreenLayout.notifyDataSetChanged();
        }
    }

    @WithTryCatchRuntime
    private void reportSendText(){
        EventClickData clickData = new EventClickData("pjr","10","");
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
    }


    @WithTryCatchRuntime
    private void reportSendVoice(){
        EventClickData clickData = new EventClickData("pjr","11","");
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
    }

    /**
     * Assigns the server id before the duplicate check, so the check looks up the new id. A copy
     * that already arrived through a push with s == 1 is then not added a second time.
     */
    private void onMsgSent(MsgList.MsgInfo msg, SendMsgEntity.MsgId id,int status) {
        if (mMsgList != null) {
            msg.id = id.id;
            msg.status = status;
            //已存在的消息不重复添加
            if(msg.s == 1 && mMsgList.isMsgExist(msg.id)) {
                return;
            }
            mMsgList.addMsg(msg);
            // Force-scrolls so the sender sees the message they just sent.
            updateMsgView(true, false, false);
        }
    }

    /**
     * 刷新聊天列表界面
     *
     * @param forceScroll     强制滚动
     * @param isEnd           消息列表是否已滚动到底部
     * @param isFullScreenEnd 全屏消息是否已滚动到底部
     */
    @WithTryCatchRuntime
    private void updateMsgView(boolean forceScroll, boolean isEnd, boolean isFullScreenEnd) {

        // Trimming happens before the adapter is notified and before the last index is read for
        // scrolling.
        filterMsgCount();
        if(mMsgAdapter != null){
            mMsgAdapter.notifyDataSetChanged();
        }

        // A forced scroll skips both the helper's scroll lock and the idle test. Otherwise the
        // list scrolls only when it is not locked and was at the end, or has been idle long
        // enough.
        if(mRecyclerView != null && (forceScroll ||
                (!ChatRoomHelper.getInstance().isScrollLocked() && isScrollIdle(isEnd)))){
                mRecyclerView.scrollToPosition(mMsgList.getList().size() - 1);
        }
        if (mFullScreenLayout != null) {
            mFullScreenLayout.notifyDataSetChanged();
            // The full-screen view runs its own idle test with the end state captured for it.
            if (forceScroll || (!ChatRoomHelper.getInstance().isScrollLocked() && mFullScreenLayout.isScrollIdle(isFullScreenEnd))) {
                mFullScreenLayout.scrollToPosition(mMsgList.getList().size() - 1);
            }
        }
    }

    /**
     * 限定最大消息数
     */
    @WithTryCatchRuntime
    private void filterMsgCount() {
        if (mMsgList != null) {
            List<MsgList.MsgInfo> list = mMsgList.getList();
            int size = list.size();
            if (size > MAX_MSG_COUNT) {
                // Keeps the items from index 150 to the end: with 301 items, indices 150 to 300
                // stay, which is 151. The sublist is a view of the list, so it is copied before
                // clear empties the list.
                List<MsgList.MsgInfo> newList = new ArrayList<>(list.subList(MAX_MSG_COUNT / 2, size));
                list.clear();
                list.addAll(newList);
            }
        }
    }

    /**
     * 同步消息记录
     */
    @WithTryCatchRuntime
    public void syncMsg(String roomId) {

        if (mTaskStarter == null || TextUtils.isEmpty(roomId))
            return;
        ChatHttpParams params = new ChatHttpParams();
        // Uses the room id given as the argument, not mRoomId. No part type is passed here, unlike
        // sendMsg.
        params.put(ROOM_ID_KEY, roomId);
        mTaskStarter.startTask(HISTORY_URL, params, new ImgoHttpCallBack() {

            @Override
            public void success(Object o) {
                MsgInfoEntity.MsgInfoList msgInfoList = (MsgInfoEntity.MsgInfoList) o;
                if (msgInfoList != null) {
                    msgSyncSuccess(msgInfoList);
                }
            }

            @Override
            public void previewCache(Object o) {

            }
        });
    }

    @WithTryCatchRuntime
    final void msgSyncSuccess(MsgInfoEntity.MsgInfoList msgInfoList) {

        // isContextFinished also returns true for a context that is not an Activity, so history is
        // applied only when an Activity context is still running.
        if (!isContextFinished() && mMsgList != null && msgInfoList.normal_msg_list != null) {
            // Replaces the whole list: the welcome message first, then the history.
            mMsgList.getList().clear();
            mMsgList.addMsg(getWelcomeMsg());
            if (msgInfoList.normal_msg_list.size() > 0) mMsgList.addMsgList(msgInfoList.normal_msg_list);

            updateMsgView(true, false, false);
        }
    }

    /**
     * 获取欢迎消息体      
     *
     * @return 消息体
     */
    @WithTryCatchRuntime
    private MsgList.MsgInfo getWelcomeMsg() {
        MsgList.MsgInfo message = new MsgList.MsgInfo();
        // Built locally with type 401 and the welcome text; it has no id or sender.
        message.mt = 401;
        message.c = mContext.getString(R.string.chat_msg_welcome);
        return message;
    }

    public void onTextMsgReceived(MqttProtocolController.TextChatMsg msg) {
        // Drops messages with no sender id, the user's own messages with s == 0 (already shown
        // through onMsgSent) and, for s == 1, ids already in the list.
        if (mMsgList == null ||
                TextUtils.isEmpty(msg.uuid) ||  //判断消息是否发送者ID为空
                (msg.uuid.equals(AppBaseInfoUtil.getUUId())
                        && msg.s == 0) || //自己发送的消息不做处理
                (msg.s == 1 && mMsgList.isMsgExist(msg.id))    //已存在的消息做去重处理
                ) {
            return;

        }
        // Both end states are read before the add. Afterwards the adapter count grows, and a list
        // that was at the bottom would no longer count as being at the end.
        boolean msgAutoScroll = isScrollEnd();
        // With no full-screen view, its end state counts as true.
        boolean fullScrollEnd = mFullScreenLayout == null || mFullScreenLayout.isScrollEnd();

        MsgList.MsgInfo msgInfo = new MsgList.MsgInfo();
        msgInfo.id = msg.id;
        msgInfo.a = msg.a;
        msgInfo.n = msg.n;
        msgInfo.mt = msg.mt;
        msgInfo.uuid = msg.uuid;
        msgInfo.vip = msg.vip;
        msgInfo.c = msg.c;
        msgInfo.s = msg.s;

        mMsgList.addMsg(msgInfo);

        updateMsgView(false, msgAutoScroll, fullScrollEnd);
    }

    public void onVoiceMsgReceived(MqttProtocolController.TextChatMsg msg) {

        // Uses the same filters as onTextMsgReceived.
        if (mMsgList == null ||
                TextUtils.isEmpty(msg.uuid) ||  //判断消息是否发送者ID为空
                (msg.uuid.equals(AppBaseInfoUtil.getUUId())
                        && msg.s == 0) || //自己发送的消息不做处理
                (msg.s == 1 && mMsgList.isMsgExist(msg.id))    //已存在的消息做去重处理
                ) {
            return;
        }

        boolean msgAutoScroll = isScrollEnd();
        boolean fullScrollEnd = mFullScreenLayout == null || mFullScreenLayout.isScrollEnd();

        MsgList.MsgInfo msgInfo = new MsgList.MsgInfo();
        msgInfo.id = msg.id;
        msgInfo.a = msg.a;
        msgInfo.n = msg.n;
        msgInfo.mt = msg.mt;
        msgInfo.uuid = msg.uuid;
        msgInfo.vip = msg.vip;
        msgInfo.c = msg.c;
        // Unlike the text path, the clip duration is copied too.
        msgInfo.duration = msg.duration;
        msgInfo.s = msg.s;


        //没有取到语音文件路径时不添加
        String filePath = ChatRoomHelper.getInstance().getFilePath(msg.c, Integer.toString(msgInfo.id));
        if (!TextUtils.isEmpty(filePath)) {
            msgInfo.filePath = filePath;

            mMsgList.addMsg(msgInfo);

            updateMsgView(false, msgAutoScroll, fullScrollEnd);

        }
    }

    private boolean isContextFinished() {
        if (mContext instanceof Activity) {
            return ((Activity) mContext).isFinishing();
        }
        // Any context that is not an Activity counts as finished.
        return true;
    }

    @WithTryCatchRuntime
    private void onScrollStateChanged(int newState) {

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {//滚动停止时记录时间
            scrollIdle = true;
            // Records when scrolling stopped, which isScrollIdle uses to delay auto-scroll.
            lastScrollTime = System.currentTimeMillis();
        } else {
            scrollIdle = false;
        }
    }

    @WithTryCatchRuntime
    private boolean isScrollIdle(boolean isEnd) {

        boolean scrollEnable = true;
        // A list already at the end always allows auto-scroll. Otherwise it must be idle, and at
        // least 5000 ms must have passed since scrolling stopped: stopped 3000 ms ago gives false,
        // 6000 ms ago gives true.
        if (!isEnd) {
            if (scrollIdle) {
                long now = System.currentTimeMillis();
                // 上次手动滚动后再过5秒后开始自动滚动
                scrollEnable = now - lastScrollTime >= 5000;
            } else {
                scrollEnable = false;
            }
        }
        return scrollEnable;
    }

    @WithTryCatchRuntime
    private boolean isScrollEnd() {
        boolean endFlag = true;
        if (mLayoutManager != null && mMsgAdapter != null) {
            // An empty adapter gives -1, which counts as being at the end.
            int lastIndex = mMsgAdapter.getCount() - 1;   //最后位置
            // Only a fully visible last item counts; a partly visible last row means the list is
            // not at the end.
            int lastVisibleIndex = mLayoutManager.findLastCompletelyVisibleItemPosition();//最后完成可见条目位置
            endFlag = lastVisibleIndex == lastIndex || lastIndex == -1;
        } else {
            LogUtil.d(TAG, "isScrollEnd mMsgAdapter null");
        }
        return endFlag;
    }
}
