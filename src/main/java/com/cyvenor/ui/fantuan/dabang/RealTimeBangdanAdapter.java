/*
 * Adapter that creates rows from follow_fans_item_layout and wraps each one in an InnerViewHolder.
 * The holder's four view fields are filled by ButterKnife through the matching binding class. The
 * row count comes from getItemCount and the row content from onBindViewHolder.
 */
package com.cyvenor.ui.fantuan.dabang;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.MgFrescoImageView;

public class RealTimeBangdanAdapter extends RecyclerView.Adapter {

    private Context mContext;

    public RealTimeBangdanAdapter(Context context) {
        super();
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params declared on the XML root are not applied.
        // The cast throws unless the layout root is a LinearLayout.
        LinearLayout convertView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.follow_fans_item_layout, null);
        return new InnerViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public static class InnerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivTag)
        public TextView mDabang;

        @BindView(R.id.ivName)
        public TextView mName;

        @BindView(R.id.ivAvatar)
        public MgFrescoImageView mAvatar;

        @BindView(R.id.ivIntro)
        public TextView mBangdanInfo;

        public InnerViewHolder(View itemView) {
            super(itemView);
            // Fills mDabang, mName, mAvatar and mBangdanInfo by id from itemView, so they can be
            // used as soon as the constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
