package com.cyvenor.ui.me.newmessage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.me.newmessage.entity.MessageCenterNewMessageEntity;
import com.cyvenor.widget.CircleImageView;

import java.util.List;

/**
 * Shows message rows. The item layout is filled in full only with no payloads; the payload
 * unreadPayload just hides the unread count.
 */
public class MessageMainAdapter extends RecyclerView.Adapter {
    private List<MessageCenterNewMessageEntity.DataBean.MessageListBean> messages;
    private Context context;
    public OnMessageItemClickListener listener;
    private static final String messageTag = "message";
    public static final String unreadPayload = "unread";

    public interface OnMessageItemClickListener {
        public void onItemClick(int position, MessageCenterNewMessageEntity.DataBean.MessageListBean message);

        public void onItemLongClick(int position, MessageCenterNewMessageEntity.DataBean.MessageListBean message);
    }

    public MessageMainAdapter(Context context, List<MessageCenterNewMessageEntity.DataBean.MessageListBean> messages) {
        this.messages = messages;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }

    @NonNull
    public MessageViewHolder createMessageViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout params from the item layout are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_me_message_main, null);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((MessageViewHolder) holder, position);
    }

    /**
     * Empty; real binding goes through the payload overload, which RecyclerView calls.
     */
    public void bindItem(@NonNull MessageViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        bindItemWithPayloads((MessageViewHolder) holder, position, payloads);
    }

    public void bindItemWithPayloads(@NonNull MessageViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is read; it is cast to String, so a payload of another type
        // throws ClassCastException.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) { // 无载荷，走完全刷新的逻辑
            bindMessageItem(position, holder);
        } else { // 若是有效载荷，则执行部分刷新
            String payload = (String) payloads.get(0);
            if (!TextUtils.isEmpty(payload) && payload.equals(unreadPayload)) {
                holder.tv_unread.setVisibility(View.GONE);
            }
        }
    }

    private void bindMessageItem(int position, MessageViewHolder viewHolder) {
        MessageCenterNewMessageEntity.DataBean.MessageListBean messageDetail = messages.get(position);
        if (null != messageDetail) {
            if (!TextUtils.isEmpty(messageDetail.messageType)) {
                viewHolder.iv_fantuan_tag.setVisibility(View.GONE);
                // Types 1, 2, 4 and 5 use fixed icons. Other types load the image only when
                // parentType is 5, and parentType must not be null here.
                if (messageDetail.messageType.equals("1")) {
                    viewHolder.mAvatar.setImageResource(R.drawable.message_center_comment_back);
                } else if (messageDetail.messageType.equals("2")) {
                    viewHolder.mAvatar.setImageResource(R.drawable.message_center_praise);
                } else if (messageDetail.messageType.equals("4")) {
                    viewHolder.mAvatar.setImageResource(R.drawable.message_center_system);
                } else if (messageDetail.messageType.equals("5")) {
                    viewHolder.mAvatar.setImageResource(R.drawable.message_center_fantuan);
                } else {
                    // For other parent types the avatar is left as set by the earlier bind of this
                    // recycled holder.
                    if (messageDetail.parentType.equals("5")) {
                        viewHolder.iv_fantuan_tag.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(messageDetail.image)) {
                            ImageLoader.loadImage(viewHolder.mAvatar, messageDetail.image);
                        }
                    }
                }
            } else {
                viewHolder.mAvatar.setImageResource(R.drawable.message_center_comment_back);
            }


            //屏蔽提醒、免打扰逻辑
            if (!TextUtils.isEmpty(messageDetail.rejectSignal) && messageDetail.rejectSignal.equals("1")) {//屏蔽
                // The disturbing icon and the icon for unread messages are not reset here, so a
                // recycled row may still show them.
                viewHolder.tv_unread.setVisibility(View.GONE);
                viewHolder.iv_reject_tag.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(messageDetail.disturbSignal) && messageDetail.disturbSignal.equals("1")) {//免打扰 只显示小图标  不显示数字
                viewHolder.iv_disturbing.setVisibility(View.VISIBLE);
                viewHolder.tv_unread.setVisibility(View.GONE);
                if (messageDetail.unread > 0) {
                    viewHolder.iv_icon_unread.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_icon_unread.setVisibility(View.GONE);
                }
            } else {//正常显示
                viewHolder.iv_reject_tag.setVisibility(View.GONE);
                viewHolder.iv_disturbing.setVisibility(View.GONE);
                viewHolder.iv_icon_unread.setVisibility(View.GONE);
                if (messageDetail.unread > 0) {
                    viewHolder.tv_unread.setVisibility(View.VISIBLE);
                    viewHolder.tv_unread.setText(String.valueOf(messageDetail.unread));
                } else {
                    viewHolder.tv_unread.setVisibility(View.GONE);
                }
                viewHolder.iv_disturbing.setVisibility(View.GONE);
                // Requires mTime to sit directly in a LinearLayout, or the cast fails. The top
                // margin is reset only in the normal branch.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.mTime.getLayoutParams();
                params.topMargin = 0;
                viewHolder.mTime.setLayoutParams(params);
            }

            if (TextUtils.isEmpty(messageDetail.date)) {
                viewHolder.mTime.setVisibility(View.GONE);
            } else {
                viewHolder.mTime.setVisibility(View.VISIBLE);
                viewHolder.mTime.setText(messageDetail.date);
            }
            viewHolder.mSubject.setText(messageDetail.messageTypeName);
            viewHolder.mSummary.setText(messageDetail.content);
            // Rows marked as pinned (topSignal 1) get the card colour; this needs the row's root
            // view to be a RelativeLayout.
            if (!TextUtils.isEmpty(messageDetail.topSignal) && messageDetail.topSignal.equals("1")) {
                ((RelativeLayout) viewHolder.itemView).setBackgroundColor(context.getResources().getColor(com.cyvenor.live.R.color.color_v60_bg_card));
            } else {
                ((RelativeLayout) viewHolder.itemView).setBackgroundColor(context.getResources().getColor(com.cyvenor.live.R.color.color_v60_bg_primary));
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is captured at bind time, so after inserts or removals
                        // without a rebind it may be out of date.
                        listener.onItemClick(position, messageDetail);
                    }
                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick(position, messageDetail);
                    }
                    // Returning false lets a normal click also follow the long press.
                    return false;
                }
            });
        }
    }

    public void setListener(OnMessageItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_me_msg_Avatar)
        public CircleImageView mAvatar;
        @BindView(R.id.id_subject)
        public TextView mSubject;
        @BindView(R.id.id_comment_content)
        public TextView mSummary;
        @BindView(R.id.id_time)
        public TextView mTime;
        @BindView(R.id.id_item_back)
        public ImageView mGoDetail;
        @BindView(R.id.iv_disturbing)
        public ImageView iv_disturbing;
        @BindView(R.id.tv_unread)
        public TextView tv_unread;
        @BindView(R.id.iv_fantuan_tag)
        public ImageView iv_fantuan_tag;
        @BindView(R.id.iv_reject_tag)
        public ImageView iv_reject_tag;
        @BindView(R.id.iv_icon_unread)
        public ImageView iv_icon_unread;
        /**
         * Hides the field of the base class with the same view.
         */
        public View itemView;


        public MessageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
