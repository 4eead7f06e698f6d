package com.cyvenor.ui.personalcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.personalcenter.entity.FantuanMember;
import com.cyvenor.ui.personalcenter.fragment.F3Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a user's fans or follows (type 4097, 4098) or fan groups (4099): avatar, name and a
 * follow (join) button. A tap on the row opens the account, a tap on the button follows or
 * unfollows it (joins or leaves the group); the fragment's listener hears both.
 */
public class FanListAdapter extends RecyclerView.Adapter<FanListAdapter.MemberHolder> {

    private static final int TYPE_FANTUAN = 4099;

    private final Context mContext;
    private final int mType;
    private final String mUid;
    private final F3Fragment.OnItemActionListener mListener;
    private List<FantuanMember> mData = new ArrayList<>();

    public FanListAdapter(Context context, int type, String uid, F3Fragment.OnItemActionListener listener) {
        mContext = context;
        mType = type;
        mUid = uid;
        mListener = listener;
    }

    public List<FantuanMember> getData() {
        return mData;
    }

    public void setData(List<FantuanMember> data) {
        mData = data == null ? new ArrayList<FantuanMember>() : data;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public MemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberHolder(LayoutInflater.from(mContext).inflate(R.layout.item_personal_center_f3_member, parent, false));
    }

    @Override
    public void onBindViewHolder(final MemberHolder holder, int position) {
        final FantuanMember member = mData.get(position);
        ImageLoader.loadStringRes(holder.avatar, member.photo, ImageLoader.DEFAULT_CONFIG, null);
        holder.name.setText(member.nickName);
        final boolean followed = member.followState == 1;
        if (mType == TYPE_FANTUAN) {
            holder.follow.setText(followed ? R.string.personal_center_fantuan_joined : R.string.personal_center_fantuan_join);
        } else {
            holder.follow.setText(followed ? R.string.personal_center_followed : R.string.personal_center_follow);
        }
        holder.follow.setSelected(followed);
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mListener == null || pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mType == TYPE_FANTUAN) {
                    mListener.onFantuanClick(member.uid, pos, !followed);
                } else {
                    mListener.onFollowClick(member.uid, pos, !followed);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onUserClick(member.uid, pos);
                }
            }
        });
    }

    static final class MemberHolder extends RecyclerView.ViewHolder {

        final ImageView avatar;
        final TextView name;
        final TextView follow;

        MemberHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
            name = (TextView) itemView.findViewById(R.id.ivName);
            follow = (TextView) itemView.findViewById(R.id.tvFollow);
        }
    }
}
