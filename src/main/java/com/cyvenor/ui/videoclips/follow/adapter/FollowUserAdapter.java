package com.cyvenor.ui.videoclips.follow.adapter;

import android.content.Context;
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
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.videoclips.bean.FollowUserListEntity;
import com.cyvenor.ui.videoclips.follow.fragment.FollowUserFragment;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The users of a follow list (followed users or fans), a page at a time: refresh loads the first
 * page in place of the list, loadMore the next one while the server says there is more. A row
 * shows the avatar, the name and a follow button; a tap on the row opens the user, on the button
 * toggles the follow.
 */
public class FollowUserAdapter extends RecyclerView.Adapter<FollowUserAdapter.UserHolder> {
    private static final int PAGE_SIZE = 20;

    /** The list's size after a load (0: nothing to show). */
    public interface Callback {
        void onSuccess(int count);

        void onFailure(int count);
    }

    private final Context context;
    private final int type;
    private final FollowUserFragment.OnFollowActionListener listener;
    private final List<FollowUserListEntity.UserEntity> data = new ArrayList<>();
    private int pageNum;
    private boolean more = true;
    private boolean loading;

    public FollowUserAdapter(Context context, int type, FollowUserFragment.OnFollowActionListener listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;
    }

    public List<FollowUserListEntity.UserEntity> getData() {
        return data;
    }

    /** @return false when no request was sent (no url or user). */
    public boolean refresh(TaskStarter starter, String url, String uid, Callback callback) {
        if (starter == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(uid)) {
            return false;
        }
        load(starter, url, uid, 1, callback);
        return true;
    }

    public void loadMore(TaskStarter starter, String url, String uid, Callback callback) {
        if (starter == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(uid) || !more || loading) {
            return;
        }
        load(starter, url, uid, pageNum + 1, callback);
    }

    private void load(TaskStarter starter, String url, String uid, final int page, final Callback callback) {
        loading = true;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("uid", uid);
        params.put("type", type);
        params.put("pageNum", page);
        params.put("pageSize", PAGE_SIZE);
        starter.startTask(url, params, new ImgoHttpCallBack<FollowUserListEntity.Databean>() {
            @Override
            public void success(@Nullable FollowUserListEntity.Databean result) {
                loading = false;
                if (page == 1) {
                    data.clear();
                }
                if (result != null && result.list != null) {
                    data.addAll(result.list);
                }
                pageNum = page;
                more = result != null && result.more;
                notifyDataSetChanged();
                if (callback != null) {
                    callback.onSuccess(data.size());
                }
            }

            @Override
            public void failed(@Nullable FollowUserListEntity.Databean result, int httpStatus, int code,
                               @Nullable String info, @Nullable Throwable e) {
                loading = false;
                if (callback != null) {
                    callback.onFailure(data.size());
                }
            }
        });
    }

    @NonNull
    @Override
    public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserHolder(LayoutInflater.from(context).inflate(R.layout.item_videoclips_follow_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final UserHolder holder, int position) {
        FollowUserListEntity.UserEntity user = data.get(position);
        ImageLoader.loadCircleImage(holder.avatar, user.avatar, R.mipmap.ic_noah_head_default);
        holder.name.setText(user.nickname);
        holder.follow.setText(user.followed ? R.string.noah_followed : R.string.noah_follow);
        holder.follow.setSelected(user.followed);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() >= 0) {
                    listener.openUserHomepage(holder.getAdapterPosition());
                }
            }
        });
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() >= 0) {
                    listener.toggleFollow(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView follow;

        UserHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_follow_user_avatar);
            name = itemView.findViewById(R.id.tv_follow_user_name);
            follow = itemView.findViewById(R.id.tv_follow_user_action);
        }
    }
}
