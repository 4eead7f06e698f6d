/*
 * Runs IChatHandler callbacks for posted messages and picks the callback by the what code.
 * getTarget supplies the room callback, and when it is null every message is discarded. Most codes
 * carry a ChatData in obj and are skipped when obj is null. The end, pause, resume, finish, dialog
 * and bad-network codes ignore obj, and unlisted codes go to the base class.
 */
package com.rallerel.mglive.live.chat;

import android.os.Message;

import com.cyvenor.live.tools.toolkit.thread.BaseInnerHandler;
import com.cyvenor.live.tools.data.GiftShowViewDataModel;
import com.cyvenor.live.tools.data.live.ChatData;

import java.util.List;

/**
 * 聊天Handler
 */
public final class StarLiveHandler extends BaseInnerHandler<IChatHandler> {

    /**
     * 在线人数
     */
    public static final int WHAT_ONLINE_COUNT = 1;
    /**
     * Each what code must stay distinct, because handleMessage uses them as case labels and
     * duplicate labels stop compilation.
     */
    public static final int CHAT_NNOTIFY = 2;
    /**
     * 聊天消息
     */
    public static final int CHAT_SEND_MSG = 3;
    /**
     * Posted by StarLiveChatHelper for gift, type 4 and type 333 records; the whole Message
     * reaches updateHotValues.
     */
    public static final int CHAT_UPDATE_HOT_VALUE = 4;
    public static final int CHAT_LAST_MSG = 5;
    public static final int CHAT_SEND_GIFT = 6;
    /**
     * 结束直播
     */
    public static final int CHAT_STAR_LIVE_END = 7;
    /**
     * 暂停直播
     */
    public static final int CHAT_STAR_LIVE_PAUSE = 8;
    public static final int WHAT_FINISH = 9;
    /**
     * 恢复直播
     */
    public static final int CHAT_STAR_LIVE_RESUME = 10;
    public static final int CHAT_SYSTEM_MSG = 12;
    public static final int CHAT_SHOW_GRADE = 13;
    public static final int CHAT_SET_CTRL = 15;
    public static final int CHAT_SET_GAG = 16;
    public static final int CHAT_CANCEL_CTRL = 17;
    public static final int CHAT_CANCEL_GAG = 18;
    public static final int CHAT_STAR_CHANGE = 19;
    /**
     * Differs from WHAT_ONLINE_COUNT by payload: this code carries a ChatData whose online count
     * is turned into text, while the other carries a String that is passed on as is.
     */
    public static final int CHAT_ONLINE_COUNT = 21;

    public static final int LIVE_OPEN_MSG = 20;

    /**
     * Has the same value as chat type 1011, which StarLiveChatHelper maps to this code.
     */
    public static final int CHAT_LIVE_BAD_NETWORK = 1011;

    /**
     * The callback is held by BaseInnerHandler and fetched with getTarget for each message.
     */
    public StarLiveHandler(IChatHandler iChatHandler) {
        super(iChatHandler);
    }

    @Override
    public void handleMessage(Message msg) {
        IChatHandler iChatHandler = getTarget();
        if (iChatHandler == null) {
            return;
        }

        switch (msg.what) {
            case CHAT_SEND_MSG:
                if (msg.obj != null) {
                    iChatHandler.liveMsg((ChatData) msg.obj);
                }
                break;
            case CHAT_NNOTIFY:
                if (msg.obj != null) {
                    iChatHandler.notifyMsg((ChatData) msg.obj);
                }
                break;
            case CHAT_UPDATE_HOT_VALUE:
                if (msg.obj != null) {
                    iChatHandler.updateHotValues(msg);
                }
                break;
            case CHAT_LAST_MSG:
                if (msg.obj != null) {
                    // The cast checks only that obj is a List; an element of another type fails
                    // later, when the callback reads it as ChatData.
                    iChatHandler.notifyAllMsg((List<ChatData>) msg.obj);
                }
                break;
            case CHAT_SEND_GIFT:
                if (msg.obj != null) {
                    iChatHandler.showGiftAnim((GiftShowViewDataModel) msg.obj);
                }
                break;
            case CHAT_STAR_LIVE_END:
                iChatHandler.liveEnd();
                break;
            case CHAT_STAR_LIVE_PAUSE:
                iChatHandler.livePause();
                break;
            case CHAT_STAR_LIVE_RESUME:
                iChatHandler.resumeLive();
                break;
            case WHAT_FINISH:
                iChatHandler.finish();
                break;
            case WHAT_ONLINE_COUNT:
                // obj is passed on as is and may be null here.
                iChatHandler.onlines((String) msg.obj);
                break;
            case CHAT_SYSTEM_MSG:
                if (msg.obj != null) {
                    iChatHandler.displaySystemMsg((ChatData) msg.obj);
                }
                break;
            case CHAT_SHOW_GRADE:
                if (msg.obj != null) {
                    iChatHandler.showGradeAnimView((ChatData) msg.obj);
                }
                break;
            case CHAT_SET_GAG:
                if (msg.obj != null) {
                    iChatHandler.steGag((ChatData) msg.obj);
                }
                break;
            case CHAT_CANCEL_CTRL:
                if (msg.obj != null) {
                    iChatHandler.cancelCtrl((ChatData) msg.obj);
                }
                break;
            case CHAT_CANCEL_GAG:
                if (msg.obj != null) {
                    iChatHandler.cancelGag((ChatData) msg.obj);
                }
                break;
            case CHAT_STAR_CHANGE:
                if (msg.obj != null) {
                    iChatHandler.starChange((ChatData) msg.obj);
                }
                break;
            case CHAT_SET_CTRL:
                if (msg.obj != null) {
                    iChatHandler.setCtrl((ChatData) msg.obj);
                }
                break;
            case LIVE_OPEN_MSG:
                iChatHandler.showLiveMessageDialog();
                break;
            case CHAT_ONLINE_COUNT:
                // obj must be a non-null ChatData here.
                iChatHandler.onlines("" + ((ChatData) msg.obj).getOnLine());
                break;
            case CHAT_LIVE_BAD_NETWORK:
                iChatHandler.badNetwork();
                break;
            default:
                // Codes not listed above are passed to the base handler.
                super.handleMessage(msg);
        }
    }

}
