package com.cyvenor.ui.me.follow.mgr;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.imagelib.ImageLoader;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * The rows of the follows page: avatar, name, fans and a follow button. A tap on the row is click
 * type 1 (open the account), on the button type 2 (follow or unfollow).
 */
public final class MyFollowAdapter extends MGBaseRecyclerAdapter<MyFollowItem> {

    public static final class ClickConstants {
        public static final int TYPE_ITEM = 1;
        public static final int TYPE_FOLLOW = 2;

        @IntDef({TYPE_ITEM, TYPE_FOLLOW})
        @Retention(RetentionPolicy.SOURCE)
        public @interface ClickType {
        }

        private ClickConstants() {
        }
    }

    public MyFollowAdapter(Context context) {
        super(context);
    }

    /** Puts the items before the rows shown. */
    public void addListFront(@Nullable List<MyFollowItem> list) {
        if (list != null) {
            getListRef().addAll(0, list);
        }
    }

    @Nullable
    public MyFollowItem findItemByUid(@Nullable String uid) {
        for (MyFollowItem item : getListRef()) {
            if (item != null && TextUtils.equals(uid, item.getUid())) {
                return item;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_my_follow, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        MyFollowItem item = getItem(position);
        if (item == null) {
            return;
        }
        final Holder holder = (Holder) viewHolder;
        ImageLoader.loadCircleImage(holder.avatar, item.getEntity().photo, R.drawable.head_default);
        holder.name.setText(item.getEntity().nickName);
        holder.fans.setText(holder.itemView.getContext().getString(R.string.me_follow_fans_count, item.getFans()));
        holder.follow.setText(item.isFollowed() ? R.string.me_follow_followed : R.string.me_follow_add);
        holder.follow.setSelected(item.isFollowed());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(v, holder, ClickConstants.TYPE_ITEM);
            }
        });
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(v, holder, ClickConstants.TYPE_FOLLOW);
            }
        });
    }

    private void click(View v, Holder holder, int type) {
        OnItemComponentExtClickListener listener = getOnItemComponentExtClickListener();
        int position = holder.getAdapterPosition();
        if (listener != null && position >= 0) {
            listener.onItemComponentClick(v, position, type, null);
        }
    }

    private static final class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView fans;
        final TextView follow;

        Holder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_my_follow_avatar);
            name = itemView.findViewById(R.id.tv_my_follow_name);
            fans = itemView.findViewById(R.id.tv_my_follow_fans);
            follow = itemView.findViewById(R.id.tv_my_follow_action);
        }
    }
}
