/*
 * Binds chat-room messages to a RecyclerView through CommonRecyclerAdapter, choosing a row layout
 * and a bind routine from each message's mt and s fields. getType maps a message to one of five
 * view types: a notice, user or star text, or user or star voice. obtainLayoutResourceID turns
 * that type into a layout, and setUI repeats the same mt/s split to pick the binder, so the two
 * switches must agree or a binder will look up views its layout lacks. Binders put the message on
 * clickable views as a tag and route taps to the OnMsgActionListener. Whether a message is the
 * local user's own comes from comparing its uuid with the app's stored one.
 */
package com.cyvenor.ui.player.chatroom.detail.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.player.chatroom.data.MsgList;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomMsgFactory;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomUtils;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

public class ChatRoomMsgAdapter extends CommonRecyclerAdapter<MsgList.MsgInfo> {

    /**
     * Returned for positions with no usable message and for unknown mt values;
     * obtainLayoutResourceID gives it the empty item layout, and setUI binds nothing for it.
     */
    private static final int VIEW_TYPE_NONE = -1;
    //通知消息
    private static final int VIEW_TYPE_NOTIFY = 1;
    //用户消息
    private static final int VIEW_TYPE_USER_MSG = 2;
    //明星消息
    private static final int VIEW_TYPE_STAR_MSG = 3;
    //用户语音
    private static final int VIEW_TYPE_USER_AUDIO = 4;
    //明星语音
    private static final int VIEW_TYPE_STAR_AUDIO = 5;

    /**
     * May be null, and every call through it is null-checked first; the anonymous voice click
     * listener also reads it.
     */
    OnMsgActionListener actionListener;
    /**
     * One listener is shared by all rows and learns which message was tapped from the view's tag,
     * so each bind must set the tag again on recycled views.
     */
    private View.OnClickListener itemClickListener = new ItemClickListener();
    private Context mContext;
    /**
     * Kept so a voice tap can pass the whole list, along with the adapter, to playAudio.
     */
    MsgList msgList;
    /**
     * getType reads positions from this list, taken from the MsgList once in the constructor.
     */
    private List<MsgList.MsgInfo> msgInfos;

    public ChatRoomMsgAdapter(Context context, MsgList list, OnMsgActionListener listener) {
        super(list.getList());
        mContext = context;
        msgList = list;
        msgInfos = list.getList();
        actionListener = listener;
    }

    @WithTryCatchRuntime
    @Override
    public int obtainLayoutResourceID(int viewType) {
        // Starts at the empty layout so VIEW_TYPE_NONE and any unlisted type fall through to it.
        int layoutId = R.layout.item_chatmsg_empty;
        switch (viewType) {
            case VIEW_TYPE_NOTIFY:
                layoutId = R.layout.item_chat_room_notify;
                break;
            case VIEW_TYPE_USER_MSG:
                layoutId = R.layout.item_chatroom_msg_user;
                break;
            case VIEW_TYPE_STAR_MSG:
                layoutId = R.layout.item_chatroom_msg_star;
                break;
            case VIEW_TYPE_USER_AUDIO:
                layoutId = R.layout.item_chatroom_audio_user;
                break;
            case VIEW_TYPE_STAR_AUDIO:
                layoutId = R.layout.item_chatroom_audio_star;
                break;
            default:
                break;
        }
        return layoutId;
    }

    @WithTryCatchRuntime
    @Override
    public void setUI(CommonViewHolder holder, int itemPosition, MsgList.MsgInfo msgInfo, @NonNull List payLoads) {
        // Same mt/s split as getType: mt 0 is text, 1 is voice, 401 is a notice, and s == 1
        // selects the star variant. For example, mt 1 with s 0 goes to bindUserAudio. Any other mt
        // binds nothing, matching the empty layout.
        switch (msgInfo.mt) {
            case 0:
                if (msgInfo.s == 1) {
                    bindStarMsg(holder, msgInfo);
                } else {
                    bindUserMsg(holder, msgInfo);
                }
                break;
            case 1:
                if (msgInfo.s == 1) {
                    bindStarAudio(holder, msgInfo);
                } else {
                    bindUserAudio(holder, msgInfo);
                }
                break;
            case 401:
                bindNotifyMsg(holder, msgInfo);
                break;
            default:
                break;
        }
    }

    @WithTryCatchRuntime
    private void bindNotifyMsg(CommonViewHolder holder, MsgList.MsgInfo msgInfo) {
        holder.setText(R.id.tvMsg, msgInfo.c);
    }

    @WithTryCatchRuntime
    private void bindUserMsg(CommonViewHolder holder, MsgList.MsgInfo msgInfo) {
        SpannableStringBuilder content;

        // The local user's own messages get a separate text style from ChatRoomMsgFactory; the
        // TextView is then tagged so the shared click listener can report this message.
        if (sendMsgBySelf(msgInfo.uuid)) {
            content = ChatRoomMsgFactory.getSelfTextStyle(mContext, msgInfo);
        } else {
            content = ChatRoomMsgFactory.getTextStyle(mContext, msgInfo);
        }
        TextView messageTV = (TextView) holder.getView(R.id.tvChatRoomMsgCommon);
        messageTV.setText(content);
        messageTV.setTag(msgInfo);
        messageTV.setOnClickListener(itemClickListener);
    }

    @WithTryCatchRuntime
    private void bindStarMsg(CommonViewHolder holder, MsgList.MsgInfo msgInfo) {
        // Star text rows show the truncated nickname, a full-width colon and the content in one
        // TextView; the text and the avatar are both tagged and clickable.
        String content = ChatRoomUtils.truncateNickName(msgInfo.n) + "：" + msgInfo.c;
        TextView nicknameTV = (TextView) holder.getView(R.id.tvChatRoomMsgStar);
        nicknameTV.setText(content);
        nicknameTV.setTag(msgInfo);
        nicknameTV.setOnClickListener(itemClickListener);

        ImageView avatar = (ImageView) holder.getView(R.id.ivChatRoomMsgStar);
        ChatRoomUtils.loadAvatar(avatar, msgInfo.a, R.drawable.icon_default_avatar_70);
        avatar.setTag(msgInfo);
        avatar.setOnClickListener(itemClickListener);
    }

    @WithTryCatchRuntime
    private void bindUserAudio(CommonViewHolder holder, MsgList.MsgInfo msgInfo) {
        bindCommonAudio(holder, msgInfo);
        bindAudioMsgBg(holder, msgInfo, false);

        // The nickname colour is fixed for user voice rows; the duration is orange only for the
        // local user's own message and grey for anyone else's.
        holder.setTextColor(R.id.tvChatRoomVoiceUser, mContext.getResources().getColor(com.cyvenor.live.R.color.color_666666));

        if (sendMsgBySelf(msgInfo.uuid)) {
            holder.setTextColor(R.id.tvChatRoomVoiceDuration, mContext.getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
        } else {
            holder.setTextColor(R.id.tvChatRoomVoiceDuration, mContext.getResources().getColor(R.color.color_cbcbcb));
        }
    }

    @WithTryCatchRuntime
    private void bindStarAudio(CommonViewHolder holder, MsgList.MsgInfo msgInfo) {
        bindCommonAudio(holder, msgInfo);
        bindAudioMsgBg(holder, msgInfo, true);
        // Star voice rows colour the nickname and duration orange whoever sent them, and add a
        // tappable avatar.
        holder.setTextColor(R.id.tvChatRoomVoiceUser, mContext.getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
        holder.setTextColor(R.id.tvChatRoomVoiceDuration, mContext.getResources().getColor(com.cyvenor.live.R.color.color_FF4500));

        ImageView avatar = (ImageView) holder.getView(R.id.ivChatRoomVoiceAvatar);
        ChatRoomUtils.loadAvatar(avatar, msgInfo.a, R.drawable.icon_default_avatar_70);
        avatar.setTag(msgInfo);
        avatar.setOnClickListener(itemClickListener);
    }

    @WithTryCatchRuntime
    private void bindCommonAudio(CommonViewHolder holder, final MsgList.MsgInfo msgInfo) {
        TextView nicknameTV = (TextView) holder.getView(R.id.tvChatRoomVoiceUser);
        nicknameTV.setText(ChatRoomUtils.truncateNickName(msgInfo.n));
        nicknameTV.setTag(msgInfo);
        nicknameTV.setOnClickListener(itemClickListener);
        // The unread dot shows only for someone else's message whose play is 0; own messages never
        // show it. Every branch sets visibility because the row may be recycled from another
        // message.
        if (!sendMsgBySelf(msgInfo.uuid)) {
            if (msgInfo.play == 0) {
                holder.getView(R.id.ivChatRoomVoiceUnread).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.ivChatRoomVoiceUnread).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.ivChatRoomVoiceUnread).setVisibility(View.GONE);
        }

        ImageView voiceIV = (ImageView) holder.getView(R.id.ivChatRoomVoiceWave);
        // play == 1 runs the wave; any other value stops it on the first frame, so a recycled row
        // does not keep animating for a message that isn't playing.
        if (msgInfo.play == 1) {
            if (!startAnimation(voiceIV)) {
                // retry once when the wave animation could not be started
                startAnimation(voiceIV);
            }
        } else {
            stopAnimation(voiceIV);
        }

        // A new listener per bind captures this row's msgInfo and hands the list, the message and
        // this adapter to playAudio, so the page can change play state and refresh rows.
        holder.getView(R.id.llChatRoomVoice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.playAudio(msgList, msgInfo, ChatRoomMsgAdapter.this);
                }
            }
        });
        holder.setText(R.id.tvChatRoomVoiceDuration, msgInfo.duration + "＂");

        LinearLayout.LayoutParams objectLayout
                =(LinearLayout.LayoutParams) holder.getView(R.id.tvChatRoomVoiceDuration).getLayoutParams();
        // Duration sets a left margin as a length cue: up to 5 gives 15dp, over 5 up to 10 gives
        // 30dp, and above 10 gives 45dp. For example, duration 8 fails the first test and passes
        // the second, giving 30dp. Every branch sets the margin so a recycled row never keeps an
        // old one.
        if (msgInfo.duration <= 5) {
            objectLayout.leftMargin = ScreenUtil.dip2px(mContext, 15);

        }else if (msgInfo.duration<=10){
            objectLayout.leftMargin = ScreenUtil.dip2px(mContext, 30);

        }else {
            objectLayout.leftMargin = ScreenUtil.dip2px(mContext, 45);
        }
        // The edited params are set back on the view so the new margin is applied.
        holder.getView(R.id.tvChatRoomVoiceDuration).setLayoutParams(objectLayout);
    }

    @WithTryCatchRuntime
    private void bindAudioMsgBg(CommonViewHolder holder, MsgList.MsgInfo msg, boolean isStar) {
        // The unread background is used only for another user's message with play 0; own messages,
        // and any other play value, get the normal star or user background.
        if (!sendMsgBySelf(msg.uuid)) {
            if (msg.play == 0) {
                if (isStar) {
                    holder.getView(R.id.llChatRoomVoice).setBackgroundResource(R.drawable.bg_chatroom_hotchats_star_unread);
                } else {
                    holder.getView(R.id.llChatRoomVoice).setBackgroundResource(R.drawable.bg_chatroom_hotchats_user_unread);
                }
            } else {
                if (isStar) {
                    holder.getView(R.id.llChatRoomVoice).setBackgroundResource(R.drawable.bg_chatroom_hotchats_star);
                }else{
                    holder.getView(R.id.llChatRoomVoice).setBackgroundResource(R.drawable.bg_chatroom_hotchats_user);
                }
            }
        } else {
            if (isStar) {
                holder.getView(R.id.llChatRoomVoice).setBackgroundResource(R.drawable.bg_chatroom_hotchats_star);
            } else {
                holder.getView(R.id.llChatRoomVoice).setBackgroundResource(R.drawable.bg_chatroom_hotchats_user);
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public int getType(int itemPosition) {
        int result = VIEW_TYPE_NONE;

        // Bails out with VIEW_TYPE_NONE before reading mt when the list is null or empty, the
        // position is -1, or the entry is null.
        if (msgInfos == null
                || msgInfos.size() == 0
                || itemPosition == -1
                || msgInfos.get(itemPosition) == null) {
            return result;
        }

        MsgList.MsgInfo msgInfo = msgInfos.get(itemPosition);
        switch (msgInfo.mt) {
            case 0:
                if (msgInfo.s == 1) {
                    result = VIEW_TYPE_STAR_MSG;
                } else {
                    result = VIEW_TYPE_USER_MSG;
                }
                break;
            case 1:
                if (msgInfo.s == 1) {
                    result = VIEW_TYPE_STAR_AUDIO;
                } else {
                    result = VIEW_TYPE_USER_AUDIO;
                }
                break;
            case 401:
                result = VIEW_TYPE_NOTIFY;
                break;
            default:
                result = VIEW_TYPE_NONE;
                break;
        }
        return result;
    }

    @WithTryCatchRuntime
    public static boolean sendMsgBySelf(String uuid){
        // True only when both ids are non-empty and equal, so a message with no uuid, or a missing
        // local uuid, never counts as the user's own.
        return !TextUtils.isEmpty(AppBaseInfoUtil.getUUId()) &&
                !TextUtils.isEmpty(uuid) &&
                uuid.equals(AppBaseInfoUtil.getUUId());
    }

    @WithTryCatchRuntime
    private boolean startAnimation(ImageView voiceWave) {
        // Returns false, doing nothing, when the background is not an AnimationDrawable.
        boolean result = false;

        Drawable drawable = voiceWave.getBackground();
        if (!(drawable instanceof AnimationDrawable)) {
            return result;
        }
        AnimationDrawable animation = (AnimationDrawable) drawable;
        // AnimationDrawable.start has no effect while the animation is running, so it is stopped
        // first to make start restart the wave.
        if (animation.isRunning()) {
            animation.stop();
        }
        animation.start();

        result = true;
        return result;
    }

    @WithTryCatchRuntime
    private void stopAnimation(ImageView voiceWave) {
        Drawable drawable = voiceWave.getBackground();
        if (!(drawable instanceof AnimationDrawable)) {
            return;
        }
        AnimationDrawable animation = (AnimationDrawable) drawable;
        // Frame 0 is selected before stopping so the idle icon rests on the first frame rather
        // than wherever the animation stopped.
        animation.selectDrawable(0);
        animation.stop();
    }

    private class ItemClickListener implements View.OnClickListener {

        @WithTryCatchRuntime
        @Override
        public void onClick(View v) {
            // The tag is the MsgInfo set by the binders; views without one are ignored.
            Object tag = v.getTag();
            if (tag instanceof MsgList.MsgInfo) {
                MsgList.MsgInfo msgInfo = (MsgList.MsgInfo) tag;
                if (actionListener != null) {
                    actionListener.onMsgClick(msgInfo);
                }
            }
        }

    }

    /**
     * What a message's taps ask of the room page. Pages implement the calls they handle (the room
     * page: playVideo, showMentionDialog, deleteMsg, playAudio(msgInfo), stopAudio); a tap on a
     * voice message reaches playAudio(msgInfo).
     */
    public interface OnMsgActionListener {
        /**
         * Every default here is a no-op except the three-argument playAudio, so an implementer
         * overrides only the calls it needs.
         */
        default void onMsgClick(MsgList.MsgInfo msgInfo) {
        }

        default void onMsgLongClick(MsgList.MsgInfo msgInfo) {
        }

        /**
         * Forwards to the one-argument form, dropping the list and adapter; an implementer that
         * needs them overrides this form instead.
         */
        default void playAudio(MsgList msg, MsgList.MsgInfo msgInfo, CommonRecyclerAdapter<MsgList.MsgInfo> adapter) {
            playAudio(msgInfo);
        }

        default void playVideo(String plId, String plDesc, int index) {
        }

        default void showMentionDialog(MsgList.MsgInfo msgInfo) {
        }

        default void deleteMsg(MsgList.MsgInfo msgInfo) {
        }

        default void playAudio(MsgList.MsgInfo msgInfo) {
        }

        default void stopAudio(MsgList.MsgInfo msgInfo) {
        }
    }
}
