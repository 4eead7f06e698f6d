/*
 * Binds chat room messages to full-screen list rows and reports taps and audio playback requests
 * to a listener. getType reads each message's mt and s fields and maps them to a view type.
 * obtainLayoutResourceID turns that view type into a layout, and setUI repeats the same mt/s
 * dispatch to pick the matching bind method, so the two switches must stay in step. Audio rows
 * read msgInfo.play to choose the unread marker, the background and whether the wave animates.
 * sendMsgBySelf compares a message's uuid with the app's current UUID to give the local user's own
 * messages their own styling.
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

public class ChatRoomMsgFullScreenAdapter extends CommonRecyclerAdapter<MsgList.MsgInfo> {

    private Context mContext;
    MsgList msgList;
    /**
     * Taken from getList when the adapter is built. getType indexes this field by adapter
     * position, so it must hold the same items, in the same order, as the list given to the base
     * adapter.
     */
    private List<MsgList.MsgInfo> msgInfos;

    /**
     * View types returned by getType. TYPE_UNKNOWN has no case in obtainLayoutResourceID and so
     * falls back to the empty layout.
     */
    private static final int TYPE_UNKNOWN = -1;
    private static final int TYPE_NOTIFY = 1;
    private static final int TYPE_USER_MSG = 2;
    private static final int TYPE_STAR_MSG = 3;
    private static final int TYPE_USER_AUDIO = 4;
    private static final int TYPE_STAR_AUDIO = 5;


    /**
     * Receives both the audio play requests and the message taps. When it is null, taps and play
     * clicks do nothing.
     */
    ChatRoomMsgAdapter.OnMsgActionListener listener;

    /**
     * msgList must be non-null, because getList is called on it before any field is assigned.
     */
    public ChatRoomMsgFullScreenAdapter(Context context, MsgList msgList, ChatRoomMsgAdapter.OnMsgActionListener listener) {
        super(msgList.getList());
        this.mContext = context;
        this.msgList = msgList;
        this.msgInfos = msgList.getList();
        this.listener = listener;
    }

    @Override
    @WithTryCatchRuntime
    public int obtainLayoutResourceID(int viewType) {
        // Used for TYPE_UNKNOWN and for any view type without a case below.
        int layoutId = R.layout.item_chatmsg_empty;
        switch (viewType) {
            case TYPE_NOTIFY:
                layoutId = R.layout.item_chat_room_notify_fullscreen;
                break;
            case TYPE_USER_MSG:
                layoutId = R.layout.item_chatroom_msg_user_fullscreen;
                break;
            case TYPE_STAR_MSG:
                layoutId = R.layout.item_chatroom_msg_star_fullscreen;
                break;
            case TYPE_USER_AUDIO:
                layoutId = R.layout.item_chatroom_audio_user_fullscreen;
                break;
            case TYPE_STAR_AUDIO:
                layoutId = R.layout.item_chatroom_audio_star_fullscreen;
                break;
        }
        return layoutId;
    }

    @WithTryCatchRuntime
    @Override
    public void setUI(CommonViewHolder holder, int itemPosition, MsgList.MsgInfo msgInfo, @NonNull List payLoads) {
        // mt: 0 = text, 1 = audio, 401 = notification; s == 1 marks a star's message
        switch (msgInfo.mt) {
            case 1:
                if (msgInfo.s == 1) {
                    bindStarAudio(holder, msgInfo);
                } else {
                    bindUserAudio(holder, msgInfo);
                }
                break;
            case 0:
                if (msgInfo.s == 1) {
                    bindStarMsg(holder, msgInfo);
                } else {
                    bindUserMsg(holder, msgInfo);
                }
                break;
            case 401:
                bindNotifyMsg(holder, msgInfo);
                break;
        }
    }

    @WithTryCatchRuntime
    private void bindNotifyMsg(CommonViewHolder holder, MsgList.MsgInfo msgInfo) {
        holder.setText(R.id.tvMsg, msgInfo.c);
    }

    @WithTryCatchRuntime
    private void bindUserMsg(CommonViewHolder holder, MsgList.MsgInfo msgInfo) {
        // Messages whose uuid matches the current user get the self text style. All other messages
        // get the ordinary full-screen style.
        SpannableStringBuilder spBuild = sendMsgBySelf(msgInfo.uuid) ? ChatRoomMsgFactory.getFullScreenSelfTextStyle(mContext, msgInfo) : ChatRoomMsgFactory.getFullScreenTextStyle(mContext, msgInfo);
        TextView tvText = holder.getView(R.id.tvChatRoomMsgCommon);
        tvText.setText(spBuild);
        // The tag lets the shared itemClickListener get the message back from whichever view was
        // tapped.
        tvText.setTag(msgInfo);
        tvText.setOnClickListener(itemClickListener);
        holder.setBackground(R.id.llChatRoomMsg, 0);
    }

    @WithTryCatchRuntime
    private void bindStarMsg(CommonViewHolder holder, MsgList.MsgInfo msgInfo) {
        // Built as the truncated nickname, then a full-width colon, then the message content.
        String str = ChatRoomUtils.truncateNickName(msgInfo.n) + "："
                + msgInfo.c;
        TextView userNameView = holder.getView(R.id.tvChatRoomMsgStar);
        userNameView.setText(str);
        userNameView.setTag(msgInfo);
        userNameView.setOnClickListener(itemClickListener);
        ImageView ivChatRoomMsgStar = holder.getView(R.id.ivChatRoomMsgStar);
        ChatRoomUtils.loadAvatar(ivChatRoomMsgStar, msgInfo.a, R.drawable.icon_default_avatar_70);
        ivChatRoomMsgStar.setTag(msgInfo);
        ivChatRoomMsgStar.setOnClickListener(itemClickListener);
    }

    @WithTryCatchRuntime
    private void bindUserAudio(CommonViewHolder holder, MsgList.MsgInfo msgInfo) {
        bindCommonAudio(holder, msgInfo);
        bindAudioMsgBg(holder, msgInfo, false);
        holder.setTextColor(R.id.tvChatRoomVoiceUser, mContext.getResources().getColor(com.cyvenor.live.R.color.color_CBCBCB));
        // Only the duration colour depends on the sender here. The local user's own audio uses the
        // same colour resource that star rows use for the duration.
        if (sendMsgBySelf(msgInfo.uuid)) {
            holder.setTextColor(R.id.tvChatRoomVoiceDuration, mContext.getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
        } else {
            holder.setTextColor(R.id.tvChatRoomVoiceDuration, mContext.getResources().getColor(com.cyvenor.live.R.color.text_color_white));
        }
    }

    @WithTryCatchRuntime
    private void bindStarAudio(CommonViewHolder holder, MsgList.MsgInfo msgInfo) {
        bindCommonAudio(holder, msgInfo);
        bindAudioMsgBg(holder, msgInfo, true);
        holder.setTextColor(R.id.tvChatRoomVoiceUser, mContext.getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
        holder.setTextColor(R.id.tvChatRoomVoiceDuration, mContext.getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
        ImageView imageView = holder.getView(R.id.ivChatRoomVoiceAvatar);
        ChatRoomUtils.loadAvatar(imageView, msgInfo.a, R.drawable.icon_default_avatar_70);
        imageView.setTag(msgInfo);
        imageView.setOnClickListener(itemClickListener);
    }

    @WithTryCatchRuntime
    private void bindCommonAudio(CommonViewHolder holder, final MsgList.MsgInfo msgInfo) {
        TextView tvChatRoomVoiceUser = holder.getView(R.id.tvChatRoomVoiceUser);
        tvChatRoomVoiceUser.setText(ChatRoomUtils.truncateNickName(msgInfo.n));
        tvChatRoomVoiceUser.setTag(msgInfo);
        tvChatRoomVoiceUser.setOnClickListener(itemClickListener);

        // The unread marker shows only for unplayed audio from someone else. The user's own audio
        // never shows as unread, whatever its play value.
        if (msgInfo.play == 0 && !sendMsgBySelf(msgInfo.uuid)) {
            holder.getView(R.id.ivChatRoomVoiceUnread).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.ivChatRoomVoiceUnread).setVisibility(View.GONE);
        }

        ImageView ivChatRoomVoiceWave = holder.getView(R.id.ivChatRoomVoiceWave);
        // Rows are recycled, so the wave state is set on every bind. It restarts while play is 1
        // and is reset otherwise, so a reused row does not keep animating for a different message.
        if (msgInfo.play == 1) {
            if (!startAnimation(ivChatRoomVoiceWave)) {
                startAnimation(ivChatRoomVoiceWave);
            }
        } else {
            stopAnimation(ivChatRoomVoiceWave);
        }

        View llChatRoomVoice = holder.getView(R.id.llChatRoomVoice);
        // A new listener is built on each bind and captures the final msgInfo, so a recycled row
        // always plays the message it currently shows. The list and this adapter are passed along
        // with the message.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.playAudio(msgList, msgInfo, ChatRoomMsgFullScreenAdapter.this);
                }
            }
        };
        llChatRoomVoice.setOnClickListener(onClickListener);

        // Duration is shown followed by a full-width quotation mark.
        holder.setText(R.id.tvChatRoomVoiceDuration, msgInfo.duration + "＂");
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.getView(R.id.tvChatRoomVoiceDuration).getLayoutParams();
        // The left margin grows in three steps with duration, and each bound is inclusive. For
        // example, 5 gives 15dp, 8 gives 30dp and 20 gives 45dp.
        if (msgInfo.duration <= 5L) {
            lp.leftMargin = ScreenUtil.dip2px(mContext, 15);
        } else if (msgInfo.duration <= 10L) {
            lp.leftMargin = ScreenUtil.dip2px(mContext, 30);
        } else {
            lp.leftMargin = ScreenUtil.dip2px(mContext, 45);
        }
        // The params object is set back on the view so that the changed margin is applied.
        holder.getView(R.id.tvChatRoomVoiceDuration).setLayoutParams(lp);
    }

    @WithTryCatchRuntime
    private void bindAudioMsgBg(final CommonViewHolder holder, final MsgList.MsgInfo msgInfo, boolean isStar) {
        // Uses the same unread condition as the marker in bindCommonAudio, so the background and
        // the marker always agree.
        if (!sendMsgBySelf(msgInfo.uuid) && msgInfo.play == 0) {
            if (isStar) {
                holder.getView(R.id.llChatRoomVoice).setBackgroundResource(R.drawable.bg_chatroom_hotchats_star_unread_fullscreen);
            } else {
                holder.getView(R.id.llChatRoomVoice).setBackgroundResource(R.drawable.bg_chatroom_hotchats_user_unread_fullscreen);
            }
        } else {
            if (isStar) {
                holder.getView(R.id.llChatRoomVoice).setBackgroundResource(R.drawable.bg_chatroom_hotchats_star_fullscreen);
            } else {
                holder.getView(R.id.llChatRoomVoice).setBackgroundResource(R.drawable.bg_chatroom_hotchats_user_fullscreen);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public int getType(int itemPosition) {
        int type = TYPE_UNKNOWN;
        // An empty or null list, position -1, or a null entry all give TYPE_UNKNOWN. Only mt
        // values 0, 401 and 1 get a real type.
        if (msgInfos != null && msgInfos.size() != 0 && itemPosition != -1 && msgInfos.get(itemPosition) != null) {
            MsgList.MsgInfo msgInfo = msgInfos.get(itemPosition);
            // Here s == 1 selects the star variant of text and audio messages. Any other s value
            // is treated as a normal user.
            switch (msgInfo.mt) {
                case 0:
                    if (msgInfo.s == 1) {
                        type = TYPE_STAR_MSG;
                    } else {
                        type = TYPE_USER_MSG;
                    }
                    break;
                case 401:
                    type = TYPE_NOTIFY;
                    break;
                case 1:
                    if (msgInfo.s == 1) {
                        type = TYPE_STAR_AUDIO;
                    } else {
                        type = TYPE_USER_AUDIO;
                    }
                    break;
            }
        }
        return type;
    }

    /**
     * One handler is shared by every tappable view in every row. A plain click reads the view's
     * tag and forwards the message to onMsgLongClick. Views whose tag is not a MsgInfo are
     * ignored.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        @WithTryCatchRuntime
        public void onClick(View v) {
            Object object = v.getTag();
            if (object instanceof MsgList.MsgInfo) {
                MsgList.MsgInfo msgInfo = (MsgList.MsgInfo) object;
                if (listener != null) {
                    listener.onMsgLongClick(msgInfo);
                }
            }
        }
    };

    @WithTryCatchRuntime
    private static boolean sendMsgBySelf(String uuid) {
        if (!TextUtils.isEmpty(AppBaseInfoUtil.getUUId()) && !TextUtils.isEmpty(uuid)) {
            return uuid.equals(AppBaseInfoUtil.getUUId());
        } else {
            return false;
        }
    }

    @WithTryCatchRuntime
    private boolean startAnimation(ImageView voiceWave) {
        Drawable drawable = voiceWave.getBackground();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            animationDrawable.start();
            return true;
        }
        return false;
    }

    @WithTryCatchRuntime
    private void stopAnimation(ImageView voiceWave) {
        Drawable drawable = voiceWave.getBackground();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.selectDrawable(0);
            animationDrawable.stop();
        }
    }
}
