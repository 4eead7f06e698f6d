/*
 * Vertical hot-chat page that fills a local list with 50 generated rows and shows them through
 * HotChatAdapter in a RecyclerView. Each row starts as a WordNews message and is converted to a
 * LiveChatDataEntity. The list is filled before the adapter is built and then handed to it. The
 * gift, play, input and yelling-switch views are bound as public fields for callers.
 */
package com.cyvenor.ui.liveroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CustomSlideSwitch;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.detail.adapter.HotChatAdapter;
import com.cyvenor.ui.liveroom.mqtt.MqttProtocolController;

import java.util.ArrayList;
import java.util.List;

public class LiveHotChatVerticalFragment extends BaseFragment {

    @BindView(R.id.recycler_hot_chat)
    RecyclerView mRecyclerViewHotChat;
    @BindView(R.id.txt_unread_news)
    TextView txtUnreadNews;
    @BindView(R.id.rl_liveroom_gift)
    public LinearLayout mRlGift;
    @BindView(R.id.rl_liveroom_play)
    public RelativeLayout mRlPlay;
    @BindView(R.id.edit_liveroom_input_hotchat)
    public EditText mEditInput;
    @BindView(R.id.rl_switch_yelling)
    public CustomSlideSwitch mRlSwithYelling;

    private HotChatAdapter hotChatAdapter;
    /**
     * Backing rows for the adapter. Nothing clears this list, so each run of onInitializeData
     * appends another 50 rows.
     */
    private List<LiveChatDataEntity> news = new ArrayList<>();

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_vertical_livehotchat;
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Rows are generated before the adapter is created, so the adapter receives a list that
        // already holds them.
        populateNews();

        // LinearLayoutManager defaults to vertical orientation, which gives the top-to-bottom chat
        // list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerViewHotChat.setLayoutManager(layoutManager);
        hotChatAdapter = new HotChatAdapter(mContext, news, false);
        mRecyclerViewHotChat.setAdapter(hotChatAdapter);
    }


    // Fills the list with sample messages of random roles.
    private void populateNews() {
        for (int i = 0; i < 50; i++) {
            MqttProtocolController.WordNews hotNews = new MqttProtocolController.WordNews();
            // Math.random() lies in [0,1), so multiplying by 3 and truncating gives 0 to 2, and r
            // is 1, 2 or 3. For example, 0.7 gives 1 + 2 = 3, which is the current-user row.
            hotNews.r = 1 + (int) (Math.random() * 3);
            if (hotNews.r == 2) {
                hotNews.n = "主持人: ";
                hotNews.c = "大咖马上上线了";
            } else if (hotNews.r == 3) {
                hotNews.n = "当前用户: ";
                hotNews.c = "你的每场演出都很精彩，永远支持！";
            } else {
                hotNews.n = "普通用户: ";
                hotNews.c = "直播首秀即将开始，来自大洋彼岸的贺电";
            }
            // Only n, c and r are set on each message, so the other copied fields keep whatever a
            // new WordNews starts with.
            news.add(toChatData(hotNews));
        }
    }

    // The chat row of a message, its fields copied as LiveChatDataEntity.converChatData copies a
    // live message's.
    private static LiveChatDataEntity toChatData(MqttProtocolController.WordNews wordNews) {
        LiveChatDataEntity chatData = new LiveChatDataEntity();
        chatData.type = wordNews.t;
        chatData.uuid = wordNews.u;
        chatData.nickname = wordNews.n;
        chatData.content = wordNews.c;
        chatData.role = wordNews.r;
        chatData.grade = wordNews.g;
        chatData.level = wordNews.l;
        return chatData;
    }
}
