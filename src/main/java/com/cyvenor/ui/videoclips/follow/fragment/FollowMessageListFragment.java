package com.cyvenor.ui.videoclips.follow.fragment;

import android.content.Context;
import android.os.Bundle;

import com.cyvenor.noah.datalib.news.MessageMoulde;
import com.cyvenor.noah.module_main.Page.news.BaseImlMessageFragment;
import com.cyvenor.noah.module_main.adapter.base.MessageAdapter;
import com.cyvenor.noah.module_main.adapter.news.AllMessageAdapter;
import com.cyvenor.noah.module_main.adapter.news.CommentAdapter;
import com.cyvenor.noah.module_main.adapter.news.FansAdapter;
import com.cyvenor.noah.module_main.adapter.news.LikeAdapter;

import java.util.List;

/**
 * A tab of the follow message centre: the short-video messages of the type in its arguments
 * ("extr_msg_type": 0 all, 1 comments, 2 likes, 20 new fans), as the message page's lists show them.
 */
public class FollowMessageListFragment extends BaseImlMessageFragment {

    private boolean unread;

    /** Whether the tab still shows the centre's unread mark. */
    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    private int type() {
        Bundle args = getArguments();
        return args == null ? 0 : args.getInt("extr_msg_type", 0);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            unread = args.getBoolean("unread", false);
        }
    }

    @Override
    protected MessageAdapter createAdapter(Context context, List<MessageMoulde> messages) {
        switch (type()) {
            case 1:
                return new CommentAdapter(context, messages);
            case 2:
                return new LikeAdapter(context, messages);
            case 20:
                return new FansAdapter(context, messages);
            default:
                return new AllMessageAdapter(context, messages);
        }
    }

    @Override
    protected boolean isMessageTypeAccepted(int messageType) {
        return type() == 0 || messageType == type();
    }

    @Override
    protected String getEmptyText() {
        switch (type()) {
            case 1:
                return "暂无评论消息";
            case 2:
                return "暂无喜欢消息";
            case 20:
                return "暂无粉丝消息";
            default:
                return "暂无新的消息";
        }
    }

    @Override
    protected String getMessageType() {
        return String.valueOf(type());
    }
}
