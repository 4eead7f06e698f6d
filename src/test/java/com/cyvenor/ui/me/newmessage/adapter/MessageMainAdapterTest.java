package com.cyvenor.ui.me.newmessage.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.ui.me.newmessage.entity.MessageCenterNewMessageEntity;
import com.rallerel.imgo.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre's list: a conversation shows its unread count, a muted one only a dot; once
 * read the count goes away.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageMainAdapterTest {

    @Test
    public void unreadCountShowsUnlessMutedAndGoesOnceRead() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<MessageCenterNewMessageEntity.DataBean.MessageListBean> messages = new ArrayList<>();
        messages.add(message("Comments", 3, null));
        messages.add(message("Fan group", 5, "1"));
        MessageMainAdapter adapter = new MessageMainAdapter(activity, messages);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        activity.setContentView(list);
        layout(list);

        View normal = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, normal.findViewById(R.id.tv_unread).getVisibility());
        assertEquals("3", ((TextView) normal.findViewById(R.id.tv_unread)).getText().toString());
        assertEquals("Comments", ((TextView) normal.findViewById(R.id.id_subject)).getText().toString());

        View muted = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, muted.findViewById(R.id.tv_unread).getVisibility());
        assertEquals(View.VISIBLE, muted.findViewById(R.id.iv_icon_unread).getVisibility());

        adapter.notifyItemChanged(0, MessageMainAdapter.unreadPayload);
        layout(list);
        View read = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, read.findViewById(R.id.tv_unread).getVisibility());
    }

    private static MessageCenterNewMessageEntity.DataBean.MessageListBean message(String name, int unread, String muted) {
        MessageCenterNewMessageEntity.DataBean.MessageListBean message = new MessageCenterNewMessageEntity.DataBean.MessageListBean();
        message.messageType = "1";
        message.messageTypeName = name;
        message.content = "latest";
        message.date = "12-13";
        message.unread = unread;
        message.disturbSignal = muted;
        return message;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
