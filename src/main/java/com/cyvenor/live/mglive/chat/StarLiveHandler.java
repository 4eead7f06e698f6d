/*
 * Turns queued Messages into calls on the chat screen's IChatHandler, dispatching on msg.what.
 * StarLiveChatHelper posts most of these codes from incoming chat records, while other codes, such
 * as finish or the gift animation, come from other senders. Each delivery first fetches the target
 * from BaseInnerHandler and does nothing if none is present. Codes that carry a payload mostly
 * skip a null obj, and codes the switch does not list fall through to the base class.
 */
package com.cyvenor.live.mglive.chat;

import android.os.Message;

import com.cyvenor.live.tools.data.GiftShowViewDataModel;
import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.live.tools.toolkit.thread.BaseInnerHandler;

import java.util.List;

/**
 * The codes must stay distinct because they share one switch. WHAT_ONLINE_COUNT carries a String,
 * while CHAT_ONLINE_COUNT carries a ChatData.
 */
public final class StarLiveHandler extends BaseInnerHandler<IChatHandler> {

    /**
     * 在线人数
     */
    public final static int WHAT_ONLINE_COUNT = 1;
    /**
     * 消息通知
     */
    public final static int CHAT_NNOTIFY = 2;
    /**
     * 发送消息
     */
    public final static int CHAT_SEND_MSG = 3;
    /**
     * 更新热度
     */
    public final static int CHAT_UPDATE_HOT_VALUE = 4;
    /**
     * 更新热度
     */
    public final static int CHAT_UPDATE_HOT_VALUE_IMME = 22;
    /**
     * 推送全部消息
     */
    public final static int CHAT_LAST_MSG = 5;
    /**
     * 送出礼物
     */
    public final static int CHAT_SEND_GIFT = 6;
    /**
     * 关闭直播
     */
    public final static int CHAT_STAR_LIVE_END = 7;
    /**
     * 暂停直播
     */
    public final static int CHAT_STAR_LIVE_PAUSE = 8;
    /**
     * 退出
     */
    public final static int WHAT_FINISH = 9;
    /**
     * 恢复直播
     */
    public final static int CHAT_STAR_LIVE_RESUME = 10;
    /**
     * 系统消息
     */
    public final static int CHAT_SYSTEM_MSG = 12;
    /**
     * 显示评分
     */
    public final static int CHAT_SHOW_GRADE = 13;
    /**
     * 设置管理员
     */
    public final static int CHAT_SET_CTRL = 15;
    /**
     * 设置禁言
     */
    public final static int CHAT_SET_GAG = 16;
    /**
     * 取消管理员
     */
    public final static int CHAT_CANCEL_CTRL = 17;
    /**
     * 取消禁言
     */
    public final static int CHAT_CANCEL_GAG = 18;

    /** 主播头像改变 */
    public final static int CHAT_STAR_CHANGE = 19;
    /** 直播开始 */
    public static final int LIVE_OPEN_MSG = 20;
    /** 在线人数 */
    public static final int CHAT_ONLINE_COUNT = 21;
    /**
     * 网络不流畅
     */
    public static final int CHAT_LIVE_BAD_NETWORK = 1011;
    /**
     * The target is handed to BaseInnerHandler, and this class reads it back only through
     * getTarget.
     */
    public StarLiveHandler(IChatHandler target) {
        super(target);
    }

    @Override
    public void handleMessage(Message msg) {
        // Fetched for each message, so messages that arrive while getTarget returns null are
        // discarded, not retried.
        IChatHandler target = getTarget();
        if (target == null) {
            return;
        }
        switch (msg.what) {
            case WHAT_ONLINE_COUNT: {
                String onCount = (String) msg.obj;
                target.onlines(onCount);
            }
            break;
            case CHAT_NNOTIFY: {// 推送消息通知
                if (msg.obj != null) {
                    ChatData data = (ChatData) msg.obj;
                    target.notifyMsg(data);
                }
            }
            break;
            case CHAT_LAST_MSG: {// 推送全部消息
                if (msg.obj != null) {
                    // Unchecked cast: the sender must put a List of ChatData in obj, or a
                    // ClassCastException surfaces only when an element is read.
                    final List<ChatData> data = (List<ChatData>) msg.obj;
                    target.notifyAllMsg(data);
                }
            }
            break;
            case CHAT_SEND_MSG: {// 推送消息，显示它
                if (msg.obj != null) {
                    ChatData data = (ChatData) msg.obj;
                    target.liveMsg(data);
                }
            }
            break;
            case CHAT_UPDATE_HOT_VALUE: { // 更新人气值
                if (msg.obj != null) {
                    // The whole Message is passed, so the target reads the ChatData from msg.obj
                    // during the call; true asks for the animated update, and the IMME code below
                    // passes false.
                    target.updateHotValues(msg, true);
                }
            }
            break;
            case CHAT_UPDATE_HOT_VALUE_IMME: { // 更新人气值
                if (msg.obj != null) {
                    target.updateHotValues(msg, false);
                }
            }
            break;
            // Codes with no payload, like this one, run whatever obj holds.
            case CHAT_STAR_LIVE_END:
                target.liveEnd();
                break;
            case WHAT_FINISH:
                target.finish();
                break;
            case CHAT_STAR_LIVE_PAUSE:
                target.livePause();
                break;
            case CHAT_SEND_GIFT:
                if (msg.obj != null) {
                    // Unlike most codes, this payload is a GiftShowViewDataModel rather than a
                    // ChatData.
                    target.showGiftAnim((GiftShowViewDataModel) msg.obj);
                }
                break;
            case CHAT_STAR_LIVE_RESUME:
                target.resumeLive();
                break;
            case CHAT_SYSTEM_MSG:
                if (msg.obj != null) {
                    target.displaySystemMsg((ChatData) msg.obj);
                }
                break;
            case CHAT_SHOW_GRADE:
                if (msg.obj != null) {
                    target.showGradeAnimView((ChatData) msg.obj);
                }
                break;
            case CHAT_SET_CTRL:
                if (msg.obj != null) {
                    target.setCtrl((ChatData) msg.obj);
                }
                break;
            case CHAT_SET_GAG:
                if (msg.obj != null) {
                    target.steGag((ChatData) msg.obj);
                }
                break;
            case CHAT_CANCEL_CTRL:
                if (msg.obj != null) {
                    target.cancelCtrl((ChatData) msg.obj);
                }
                break;
            case CHAT_CANCEL_GAG:
                if (msg.obj != null) {
                    target.cancelGag((ChatData) msg.obj);
                }
                break;
            case CHAT_STAR_CHANGE:// 主播头像更换
                if (msg.obj != null) {
                    target.starChange((ChatData) msg.obj);
                }
                break;
            case LIVE_OPEN_MSG:
                target.showLiveMessageDialog();
                break;
            case CHAT_LIVE_BAD_NETWORK:
                target.badNetwork();
                break;
            case CHAT_ONLINE_COUNT:
                // obj must be a non-null ChatData; for example, getOnLine returning 128 reaches
                // onlines as "128".
                ChatData onlineData = (ChatData) msg.obj;
                target.onlines("" + onlineData.getOnLine());
                break;
            default:
                // Unlisted codes are handed to BaseInnerHandler's own handling.
                super.handleMessage(msg);
        }
    }
}
