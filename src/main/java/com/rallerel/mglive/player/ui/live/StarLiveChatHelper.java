/*
 * Routes each incoming ChatData by its type, either to a direct call on StarLiveActivity or to a
 * message posted to StarLiveHandler, which later runs the matching activity method. The activity
 * is fetched from the handler on every call, so nothing happens once getTarget returns null. Type
 * 3 takes the gift paths: it may be posted as chat text or shown as a gift animation for the
 * target star, and it always updates the hot value. mqttResponseData is read only for type 7, and
 * giftDataModel only in the gift fallback.
 */
package com.rallerel.mglive.player.ui.live;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.data.GiftShowViewDataModel;
import com.rallerel.mglive.data.StarLiveChatModel;
import com.cyvenor.live.tools.data.StarModel;
import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.live.tools.data.mqtt.MqttResponseData;
import com.rallerel.mglive.utils.ChatUtil;

public final class StarLiveChatHelper
{
    private final StarLiveHandler mHandler;

    /**
     * The handler also supplies the activity, so this helper keeps no activity reference of its
     * own.
     */
    StarLiveChatHelper(StarLiveHandler handler)
    {
        mHandler = handler;
    }

    /**
     * Types matched by no branch are ignored. Posted branches defer the activity work until the
     * handler processes the message; others call the activity within this call.
     */
    public void showChatData(ChatData chatData, MqttResponseData mqttResponseData, GiftDataModel giftDataModel)
    {
        final StarLiveActivity activity = mHandler.getTarget();
        if(null != activity)
        {
            if (chatData.getType() == 3)
            {
                // A gift the activity treats as a send message is posted as CHAT_SEND_MSG, and no
                // animation is built for it.
                if(activity.isSendGiftMsg(chatData))
                {
                    Message msg = mHandler.obtainMessage(StarLiveHandler.CHAT_SEND_MSG, chatData);
                    mHandler.sendMessage(msg);
                }
                else
                {
                    // Otherwise the chat line is added only if ChatUtil knows the product id, and
                    // the animation only if the target star is found.
                    if(ChatUtil.getInstance().isGiftExists(chatData.getProductId()))
                    {
                        activity.sendMsg(chatData);
                    }
                    StarModel starModel = activity.getTargetStar(chatData.getTargetUuid());
                    if (null != starModel)
                    {
                        // Prefers the model built from the star's nickname and falls back to the
                        // builder that also takes giftDataModel when that returns null.
                        GiftShowViewDataModel giftShowViewDataModel = ChatUtil.getInstance().getGiftShowDataModel(starModel.getNickName(), chatData);
                        if (null == giftShowViewDataModel)
                        {
                            giftShowViewDataModel = ChatUtil.getInstance().getGiftShowDataModel(chatData, giftDataModel,
                                    starModel.getNickName());
                        }
                        Message msg = mHandler.obtainMessage(StarLiveHandler.CHAT_SEND_GIFT, giftShowViewDataModel);
                        mHandler.sendMessage(msg);
                    }
                }
                // Runs for every type 3 message, whichever path above ran.
                Message msg = mHandler.obtainMessage(StarLiveHandler.CHAT_UPDATE_HOT_VALUE, chatData);
                mHandler.sendMessage(msg);
            }
            else if (2 == chatData.getType())
            {
                // ctrl becomes 1 only when the logged-in user sent the message. Example: grade 2
                // from another user animates, while grade 2 from oneself or grade 0 from anyone
                // does not.
                int ctrl = 0;
                if((activity.isLogin() && activity.getUid().equals(chatData.getUuid())))
                {
                    ctrl = 1;
                }
                if (chatData.getGrade() >= 1 && ctrl != 1)
                {
                    activity.showGradeAnimView(chatData);
                }
            }
            else if (1 == chatData.getType()
                    || 0 == chatData.getType())
            {
                // messages sent by the logged-in user are not echoed back
                if(!(activity.isLogin() && activity.getUid().equals(chatData.getUuid())))
                {
                    activity.sendMsg(chatData);
                }
            }
            else if (6 == chatData.getType())
            {
                // Each remaining type maps to one handler code with chatData as the payload. The
                // exceptions are 333, which also calls the activity, and 7, which posts a
                // different model.
                Message msg = mHandler.obtainMessage(StarLiveHandler.CHAT_STAR_CHANGE, chatData);
                mHandler.sendMessage(msg);
            }
            else if (1011 == chatData.getType())
            {
                Message msg = mHandler.obtainMessage(StarLiveHandler.CHAT_LIVE_BAD_NETWORK, chatData);
                mHandler.sendMessage(msg);
            }
            else if (1008 == chatData.getType())
            {
                Message msg = mHandler.obtainMessage(StarLiveHandler.CHAT_STAR_LIVE_PAUSE, chatData);
                mHandler.sendMessage(msg);
            }
            else if (30 == chatData.getType())
            {
                Message msg = mHandler.obtainMessage(StarLiveHandler.CHAT_SYSTEM_MSG, chatData);
                mHandler.sendMessage(msg);
            }
            else if (1010 == chatData.getType())
            {
                Message msg = mHandler.obtainMessage(StarLiveHandler.CHAT_STAR_LIVE_RESUME, chatData);
                mHandler.sendMessage(msg);
            }
            else if (60 == chatData.getType())
            {
                Message msg = mHandler.obtainMessage(StarLiveHandler.CHAT_SET_CTRL, chatData);
                mHandler.sendMessage(msg);
            }
            else if (70 == chatData.getType())
            {
                Message msg = mHandler.obtainMessage(StarLiveHandler.CHAT_SET_GAG, chatData);
                mHandler.sendMessage(msg);
            }
            else if (80 == chatData.getType())
            {
                Message msg = mHandler.obtainMessage(StarLiveHandler.CHAT_CANCEL_CTRL, chatData);
                mHandler.sendMessage(msg);
            }
            else if (90 == chatData.getType())
            {
                Message msg = mHandler.obtainMessage(StarLiveHandler.CHAT_CANCEL_GAG, chatData);
                mHandler.sendMessage(msg);
            }
            else if (333 == chatData.getType())
            {
                // Unlike type 2, this animates whatever the sender and grade, and it also updates
                // the hot value.
                activity.showGradeAnimView(chatData);
                Message msg = mHandler.obtainMessage(StarLiveHandler.CHAT_UPDATE_HOT_VALUE, chatData);
                mHandler.sendMessage(msg);
            }
            else if (7 == chatData.getType())
            {
                // Parses the response's whole datas string, not chatData, into the end-of-live
                // model, so mqttResponseData must be non-null for this type.
                StarLiveChatModel starLiveChatModel = JSON.parseObject(mqttResponseData.getDatas(), StarLiveChatModel.class);
                Message msg = mHandler.obtainMessage(StarLiveHandler.CHAT_STAR_LIVE_END, starLiveChatModel);
                mHandler.sendMessage(msg);
            }
        }
    }
}
