/*
 * Runs live-room UI work on the StarLiveActivity returned by getTarget, choosing the action by
 * msg.what. Some codes are posted by StarLiveChatHelper. Each case casts msg.obj to the type its
 * activity method takes, so a sender must attach that type. Messages that arrive while getTarget
 * returns null are dropped, and codes with no case go to the base class.
 */
package com.rallerel.mglive.player.ui.live;

import android.os.Message;

import com.cyvenor.live.tools.toolkit.thread.BaseInnerHandler;
import com.cyvenor.live.tools.data.GiftShowViewDataModel;
import com.cyvenor.live.tools.data.live.ChatData;

import java.util.List;

public final class StarLiveHandler extends BaseInnerHandler<StarLiveActivity>
{
    /**
     * Values must stay distinct because the switch below matches on them; CHAT_LIVE_BAD_NETWORK is
     * 1011, the same number as the chat type StarLiveChatHelper maps to it.
     */
    static final int WHAT_ONLINE_COUNT = 1;
    static final int CHAT_NNOTIFY      = 2;
    static final int CHAT_SEND_MSG      = 3;
    static final int CHAT_UPDATE_HOT_VALUE      = 4;
    static final int CHAT_LAST_MSG      = 5;
    static final int CHAT_SEND_GIFT      = 6;
    static final int CHAT_STAR_LIVE_END      = 7;
    static final int CHAT_STAR_LIVE_PAUSE      = 8;
    static final int WHAT_FINISH       = 9;
    static final int CHAT_STAR_LIVE_RESUME       = 10;
    static final int CHAT_NORMAL_JOIN_IN       = 11;
    static final int CHAT_SYSTEM_MSG       = 12;
    static final int CHAT_SHOW_GRADE       = 13;
    static final int CHAT_SET_CTRL       = 15;
    static final int CHAT_SET_GAG       = 16;
    static final int CHAT_CANCEL_CTRL       = 17;
    static final int CHAT_CANCEL_GAG       = 18;
    static final int CHAT_STAR_CHANGE       = 19;
    static final int LIVE_OPEN_MSG       = 20;

    static final int CHAT_LIVE_BAD_NETWORK       = 1011;
    /**
     * The activity becomes the target that handleMessage reads back through getTarget.
     */
    public StarLiveHandler(StarLiveActivity clz)
    {
        super(clz);
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Read once per message; a null target drops every code, WHAT_FINISH included.
        final  StarLiveActivity target = getTarget();
        if(null != target)
        {
            switch (msg.what)
            {
                case LIVE_OPEN_MSG:
                    target.showLiveMessageDialog();
                    break;
                // The null check skips a gift message posted without a display model.
                case CHAT_SEND_GIFT:
                    if(null != msg.obj)
                    {
                        target.showGiftAnim((GiftShowViewDataModel) msg.obj);
                    }
                    break;
                case CHAT_SET_CTRL:
                    if(null != msg.obj)
                    {
                        target.setCtrl((ChatData) msg.obj);
                    }
                    break;
                case CHAT_SET_GAG:
                    if(null != msg.obj)
                    {
                        target.steGag((ChatData) msg.obj);
                    }
                    break;
                case CHAT_CANCEL_CTRL:
                    if(null != msg.obj)
                    {
                        target.cancelCtrl((ChatData) msg.obj);
                    }
                    break;
                case CHAT_CANCEL_GAG:
                    if(null != msg.obj)
                    {
                        target.cancelGag((ChatData) msg.obj);
                    }
                    break;

                case CHAT_SYSTEM_MSG:
                    if(null != msg.obj)
                    {
                        target.displaySystemMsg((ChatData) msg.obj);
                    }

                    break;
                case CHAT_SHOW_GRADE:
                    if(null != msg.obj)
                    {
                        target.showGradeAnimView((ChatData) msg.obj);
                    }
                    break;
                // The cast is unchecked, so a list holding the wrong element type fails only when
                // the activity reads an element.
                case CHAT_LAST_MSG:
                    if(null != msg.obj)
                    {
                        target.notifyAllMsg((List<ChatData>) msg.obj);
                    }
                    break;
                // The resume, join, finish, bad network, live end and pause cases ignore msg.obj,
                // so they run even when the sender attached nothing.
                case CHAT_STAR_LIVE_RESUME:
                    target.resumeLive();
                    break;
                case CHAT_NORMAL_JOIN_IN:
                    target.joinNewUser();
                    break;
                // No null check: obj is cast to String and passed on as it is, so a null payload
                // reaches onlines.
                case WHAT_ONLINE_COUNT:
                    target.onlines((String)msg.obj);
                    break;
                case WHAT_FINISH:
                    target.finish();
                    break;
                case CHAT_LIVE_BAD_NETWORK:
                    target.badNetwork();
                    break;
                case CHAT_NNOTIFY:
                    if(null != msg.obj)
                    {
                        target.notifyMsg((ChatData) msg.obj);
                    }
                    break;
                case CHAT_SEND_MSG:
                    if(null != msg.obj)
                    {
                        target.liveMsg((ChatData) msg.obj);
                    }
                    break;
                // Passes the whole Message rather than its obj; type 3 and type 333 chats both
                // arrive here with a ChatData payload.
                case CHAT_UPDATE_HOT_VALUE:
                    if(null != msg.obj)
                    {
                        target.updateHotValues(msg);
                    }
                    break;
                // The StarLiveChatModel posted with this code is not passed on to liveEnd.
                case CHAT_STAR_LIVE_END:
                    target.liveEnd();
                    break;
                case CHAT_STAR_CHANGE:
                    if(null != msg.obj)
                    {
                        target.starChange((ChatData) msg.obj);
                    }
                    break;
                case CHAT_STAR_LIVE_PAUSE:
                    target.livePause();
                    break;
                // Codes without a case here go to BaseInnerHandler's handleMessage.
                default:
                    super.handleMessage(msg);
                    break ;
            }
        }
    }
}
