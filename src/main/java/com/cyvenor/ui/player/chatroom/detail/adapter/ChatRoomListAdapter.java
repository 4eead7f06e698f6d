/*
 * Binds each room entry to a list row. The row shows the cover image, the room name, and a content
 * line that depends on the room's status. The room whose fid matched the constructor's fid is
 * highlighted, and gets the playing icon only when its status is 1. Every other row is reset to
 * the default color and width, with the icon hidden.
 */
package com.cyvenor.ui.player.chatroom.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.player.chatroom.data.ChatRoomEntity;
import com.cyvenor.ui.player.chatroom.data.ChatRoomVideoInfo;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomUtils;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

/**
 * 房间列表
 */
public class ChatRoomListAdapter extends CommonRecyclerAdapter<ChatRoomEntity.ChatRoomInfo.RoomInfo> {
    private Context mContext;
    /**
     * The fid passed in at construction. It is compared with each item's fid in setUI to decide
     * which row is highlighted.
     */
    private int selectedRoomId;

    public ChatRoomListAdapter(Context context, List<ChatRoomEntity.ChatRoomInfo.RoomInfo> chatRoomList, int fid) {
        super(chatRoomList);
        this.mContext = context;
        this.selectedRoomId = fid;
    }

    @Override
    public int obtainLayoutResourceID(int itemType) {
        return R.layout.item_chatroom_list;
    }

    @Override
    @WithTryCatchRuntime
    public void setUI(CommonViewHolder holder, int position, ChatRoomEntity.ChatRoomInfo.RoomInfo data, @NonNull List<Object> payLoads) {
        // The room's current video is only read when status is 1, so other statuses do not depend
        // on it being present.
        ChatRoomVideoInfo chatRoomVideoInfo = data.getCurrentVideo();
        holder.setImageByUrl(mContext, R.id.ivChatRoomListCover, data.img, com.cyvenor.live.R.drawable.shape_placeholder_black);
        TextView tvChatRoomListTitle = (TextView) holder.getView(R.id.tvChatRoomListTitle);
        tvChatRoomListTitle.setText(data.fname);
        // Status 1 shows the current video's title. Any other value, such as 0, shows the
        // formatted begin_time, a space, and the chat_program_begin string.
        if (data.status == 1) {
            holder.setText(R.id.tvChatRoomListContent, chatRoomVideoInfo.title);
        } else {
            holder.setText(R.id.tvChatRoomListContent, ChatRoomUtils.formatTime(mContext, data.begin_time) + " " + mContext.getString(R.string.chat_program_begin));
        }

        // Every branch below sets max ems, title color and icon visibility. This means a reused
        // row view never keeps another item's highlight or width.
        if (selectedRoomId == data.fid) {
            if (data.status == 1) {
                // The title is capped at 9 ems while the playing icon is visible and at 15 ems
                // otherwise.
                tvChatRoomListTitle.setMaxEms(9);
                holder.setVisibility(R.id.ivChatRoomListPlaying, View.VISIBLE);
            } else {
                tvChatRoomListTitle.setMaxEms(15);
                holder.setVisibility(R.id.ivChatRoomListPlaying, View.GONE);
            }
            tvChatRoomListTitle.setTextColor(mContext.getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
        } else {
            tvChatRoomListTitle.setMaxEms(15);
            tvChatRoomListTitle.setTextColor(mContext.getResources().getColor(R.color.color_cbcbcb));
            holder.setVisibility(R.id.ivChatRoomListPlaying, View.GONE);
        }
    }


}
