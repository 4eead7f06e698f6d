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
import com.cyvenor.net.entity.MessageGetListNoticeEntity;

import java.util.List;

/**
 * The VIP and notice lists' adapter: each row shows a message's title, text and time; a tap is
 * told to the listener.
 */
public class MessageNoticeAdapter extends MGBaseRecyclerAdapter<MessageGetListNoticeEntity.DataEntity.MessageEntity> {

    private final int kind;
    @Nullable
    private RecyclerItemCallbacks.OnItemClickListener itemClickListener;

    public MessageNoticeAdapter(Context context, int kind) {
        super(context);
        this.kind = kind;
    }

    public void setOnItemClickListener(@Nullable RecyclerItemCallbacks.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void addListFront(@Nullable List<MessageGetListNoticeEntity.DataEntity.MessageEntity> list) {
        addList(0, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_message_center_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MessageGetListNoticeEntity.DataEntity.MessageEntity data = getItem(position);
        if (data == null) {
            return;
        }
        View itemView = holder.itemView;
        ((TextView) itemView.findViewById(R.id.tvTitle)).setText(StringUtils.getStringNonNull(data.title));
        ((TextView) itemView.findViewById(R.id.tvContent)).setText(StringUtils.getStringNonNull(data.content));
        ((TextView) itemView.findViewById(R.id.tvTime)).setText(StringUtils.getStringNonNull(data.time));
        itemView.findViewById(R.id.tvVideo).setVisibility(View.GONE);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }
}
