/*
 * RecyclerView row holder for a hot-chat line. Its constructor binds the username and content
 * TextViews from the row view with ButterKnife, so both fields are set once construction returns.
 */
package com.cyvenor.ui.liveroom.fragment.hotchat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;

public class HotChatViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.txt_username)
    public TextView txtUserName;
    @BindView(R.id.txt_content)
    public TextView txtContent;

    public HotChatViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
