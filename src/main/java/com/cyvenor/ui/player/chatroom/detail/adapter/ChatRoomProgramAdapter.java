/*
 * Binds each video in a room's program list to a row. The video's status picks the point icon, the
 * text colors and whether the playing icon is shown. After that, the time, cover, duration, title
 * and content are filled in the same way for every status. Each status branch sets all of its
 * styled views, so a reused row does not keep the previous item's look.
 */
package com.cyvenor.ui.player.chatroom.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.utils.PlayerUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.player.chatroom.data.ChatRoomVideoInfo;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomUtils;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

public class ChatRoomProgramAdapter extends CommonRecyclerAdapter<ChatRoomVideoInfo> {
    /**
     * Used to resolve color resources and load images. It is also passed to the time formatter.
     */
    private Context mContext;

    public ChatRoomProgramAdapter(Context context, List<ChatRoomVideoInfo> videoList) {
        super(videoList);
        this.mContext = context;
    }

    @Override
    public int obtainLayoutResourceID(int itemType) {
        return R.layout.item_chatroom_program;
    }

    @Override
    @WithTryCatchRuntime
    public void setUI(CommonViewHolder holder, int position, ChatRoomVideoInfo data, @NonNull List<Object> payLoads) {
        // Only exactly -1 takes this branch. Both the time and the title get color_666666, and the
        // playing icon is hidden.
        if (data.status == -1) {//已结束
            holder.setImageResource(R.id.ivChatRoomProgramPoint, R.drawable.icon_chatroom_program_point_gray);
            holder.setTextColor(R.id.tvChatRoomProgramTime, mContext.getResources().getColor(com.cyvenor.live.R.color.color_666666));
            holder.setTextColor(R.id.tvChatRoomProgramTitle, mContext.getResources().getColor(com.cyvenor.live.R.color.color_666666));
            holder.setVisibility(R.id.ivChatRoomProgramPlaying, View.GONE);
        } else {//进行中和未开始
            holder.setImageResource(R.id.ivChatRoomProgramPoint, R.drawable.icon_chatroom_program_point_red);
            holder.setTextColor(R.id.tvChatRoomProgramTime, mContext.getResources().getColor(R.color.color_cbcbcb));
            if (data.status == 1) {//进行中
                holder.setTextColor(R.id.tvChatRoomProgramTitle, mContext.getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
                holder.setVisibility(R.id.ivChatRoomProgramPlaying, View.VISIBLE);
            } else {//未开始
                holder.setTextColor(R.id.tvChatRoomProgramTitle, mContext.getResources().getColor(R.color.color_cbcbcb));
                holder.setVisibility(R.id.ivChatRoomProgramPlaying, View.GONE);
            }
        }
        // The time text and the content fields below are set whatever the status, so only colors
        // and icons differ between branches.
        holder.setText(R.id.tvChatRoomProgramTime, ChatRoomUtils.formatTime(mContext, data.ptime));
        holder.setImageByUrl(mContext, R.id.ivChatRoomProgramCover, data.img, com.cyvenor.live.R.drawable.shape_placeholder_black);
        // duration is multiplied by 1000 before being passed to stringForTime, so a duration of 90
        // is passed as 90000.
        holder.setText(R.id.tvChatRoomProgramDuration, PlayerUtil.stringForTime(data.duration * 1000));
        holder.setText(R.id.tvChatRoomProgramTitle, data.title);
        holder.setText(R.id.tvChatRoomProgramContent, data.content);
    }
}
