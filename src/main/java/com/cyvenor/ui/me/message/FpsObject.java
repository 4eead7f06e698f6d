package com.cyvenor.ui.me.message;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.StringUtils;
import com.cyvenor.net.entity.MessageGetListCommentEntity;

import java.util.List;

/**
 * The comment and like lists' adapter: each row names who commented (or liked), what and when; a
 * tap on the row or on its video is told to the listener.
 */
public class FpsObject extends MGBaseRecyclerAdapter<CommentItem> {

    private final int kind;
    @Nullable
    private AdListener2 itemListener;

    public FpsObject(Context context, int kind) {
        super(context);
        this.kind = kind;
    }

    public void setItemListener(@Nullable AdListener2 listener) {
        itemListener = listener;
    }

    public void addListFront(@Nullable List<CommentItem> list) {
        addList(0, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message_center_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        CommentItem item = getItem(position);
        MessageGetListCommentEntity.DataEntity.MessageEntity data = item == null ? null : item.getEntity();
        if (data == null) {
            return;
        }
        View itemView = holder.itemView;
        ((TextView) itemView.findViewById(R.id.tvTitle)).setText(StringUtils.getStringNonNull(data.nickName));
        ((TextView) itemView.findViewById(R.id.tvContent)).setText(kind == MessageTypes.MessageTabKinds.LIKE
                ? itemView.getContext().getString(R.string.message_center_liked) : StringUtils.getStringNonNull(data.content));
        ((TextView) itemView.findViewById(R.id.tvTime)).setText(StringUtils.getStringNonNull(data.time));
        TextView video = itemView.findViewById(R.id.tvVideo);
        video.setVisibility(View.VISIBLE);
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onVideoClick(v, holder.getAdapterPosition());
                }
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    public interface AdListener2 {
        void onVideoClick(View v, int position);

        void onItemClick(View v, int position);
    }
}
