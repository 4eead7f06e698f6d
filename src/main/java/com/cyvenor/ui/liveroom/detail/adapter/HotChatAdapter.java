/*
 * Binds a list of chat entities to recycler rows, choosing one of two layouts by whether the
 * message's uuid matches the current user's. In full-screen mode, content and gift-count text get
 * a shadow, bold type and an orange or white colour, and the user's own messages get a landscape
 * background. Gift messages show an image and a count. Each row is tagged with its entity for the
 * shared click listener.
 */
package com.cyvenor.ui.liveroom.detail.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.utils.LiveChatUtil;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

public class HotChatAdapter extends CommonRecyclerAdapter<LiveChatDataEntity> {

    private final Context mContext;
    private final boolean mIsFullScreen;

    /**
     * One listener instance is shared by all rows, and it reads the entity from each row's tag,
     * which is set in setUI.
     */
    private View.OnClickListener mOnClickListener = new ChatClickListener(this);

    public HotChatAdapter(@NonNull Context context, @NonNull List<LiveChatDataEntity> datas, boolean isFullScreen) {
        super(datas, LayoutInflater.from(context));
        this.mContext = context;
        this.mIsFullScreen = isFullScreen;
    }

    @WithTryCatchRuntime
    public void setData(@NonNull List<LiveChatDataEntity> datas) {
        // Swaps in the caller's list and redraws every row without any diffing.
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    // View types are the layout resource ids themselves
    @Override
    public int obtainLayoutResourceID(int viewType) {
        return viewType;
    }

    @WithTryCatchRuntime
    @Override
    public int getItemViewType(int position) {
        // Returns a layout id as the view type, which obtainLayoutResourceID hands back unchanged.
        // For example, a message whose uuid equals the device's id uses the current-user layout.
        return TextUtils.equals(mDatas.get(position).uuid, AppBaseInfoUtil.getUUId()) ?
                R.layout.item_liveroom_hotchats_cur_user : R.layout.item_liveroom_hotchats_common_user;
    }

    @WithTryCatchRuntime
    private void setTextExtraStyle(@NonNull CommonViewHolder holder, int textId) {
        TextView textView = holder.getView(textId);
        // Adds a shadow with radius 2 and offset 1,1 in the color_000000_80 resource, then sets a
        // bold typeface.
        textView.setShadowLayer(2, 1, 1, mContext.getResources().getColor(com.cyvenor.live.R.color
                .color_000000_80));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @WithTryCatchRuntime
    @Override
    public void setUI(@NonNull CommonViewHolder holder, int itemPosition, @NonNull
            LiveChatDataEntity data, @NonNull List<Object> payLoads) {

        if (mIsFullScreen) {
            // Highlighted chats from other users get orange text, while the user's own messages
            // stay white even when highlighted.
            holder.setTextColor(com.rallerel.base.R.id.content,
                    mContext.getResources()
                            .getColor(
                                    LiveChatUtil.isHighlightChat(data) && (
                                            !TextUtils.equals(data.uuid, AppBaseInfoUtil
                                                    .getUUId())) ?
                                            com.cyvenor.live.R.color.color_FF4500 : com.cyvenor.live.R.color.white));
            setTextExtraStyle(holder, com.rallerel.base.R.id.content);

            holder.setTextColor(R.id.giftcount,
                    mContext.getResources().getColor(LiveChatUtil.isHighlightChat(data) && (
                            !TextUtils.equals(data
                                    .uuid, AppBaseInfoUtil
                                    .getUUId())) ? com.cyvenor.live.R.color
                            .color_FF4500 : com.cyvenor.live.R.color.white));
            setTextExtraStyle(holder, R.id.giftcount);
            // Only the user's own messages get the landscape current-user background here.
            if (TextUtils.equals(data.uuid, AppBaseInfoUtil.getUUId())) {
                holder.getItemView()
                        .setBackgroundResource(R.drawable.bg_liveroom_hotchats_curuser_land);
            }
            // toString() sets plain text, so any spans in the built text are not kept, whereas the
            // non-full-screen branch passes the built text unchanged.
            holder.setText(com.rallerel.base.R.id.content, LiveChatUtil.buildChatText(mContext, data).toString());
        } else {
            holder.setText(com.rallerel.base.R.id.content, LiveChatUtil.buildChatText(mContext, data));
        }

        // Message types 2 and 3 carry a gift
        boolean bGiftChat = data.type == 2 ||
                data.type == 3;
        // A gift type without a photo URL is treated as plain chat. For example, type 2 with an
        // empty giftPhoto hides both gift views.
        bGiftChat = bGiftChat && !TextUtils.isEmpty(data.giftPhoto);

        holder.setVisibility(R.id.gift, bGiftChat ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.giftcount, bGiftChat ? View.VISIBLE : View.GONE);
        if (bGiftChat) {
            holder.setImageByUrl(mContext, R.id.gift, data.giftPhoto);
            // A count of 5 shows as "x5".
            holder.setText(R.id.giftcount, "x" + data.count);
        }
        holder.getItemView().setOnClickListener(mOnClickListener);
        // The tag is set again on every bind, so a recycled row reports its current entity when
        // tapped.
        holder.getItemView().setTag(data);
    }

}
