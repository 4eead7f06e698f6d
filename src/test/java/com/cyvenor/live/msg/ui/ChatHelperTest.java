package com.cyvenor.live.msg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvenor.live.msg.IChatCallback;
import com.cyvenor.live.tools.data.live.ChatData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The star show's chat list: messages go to the list while the viewer is at its bottom; scrolled
 * up, new ones wait behind the "new messages" reminder, and a tap on it brings them in; a tap on a
 * sender's message tells the show who it was.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHelperTest {

    @Test
    public void messagesWaitBehindTheReminderWhileScrolledUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(activity);
        FrameLayout reminder = new FrameLayout(activity);
        reminder.setVisibility(View.GONE);
        View gradeAnim = new View(activity);
        TextView gradeText = new TextView(activity);
        root.addView(list, new LinearLayout.LayoutParams(400, 300));
        root.addView(reminder);
        root.addView(gradeAnim);
        root.addView(gradeText);
        activity.setContentView(root);
        ChatHelper chat = new ChatHelper(list, reminder, gradeAnim, gradeText);
        final List<String> clicked = new ArrayList<>();
        chat.setChatCallback(new IChatCallback() {
            @Override
            public void clickItem(ChatData data) {
                clicked.add(data.getUuid());
            }
        });

        List<ChatData> first = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            first.add(message("fan-" + i, "hello " + i));
        }
        chat.addAllChataDatas(first);
        layout(list);
        list.setSelection(list.getCount() - 1);
        layout(list);
        assertEquals(30, list.getAdapter().getCount());

        list.setSelection(0);
        layout(list);
        chat.addChatData(message("fan-30", "late"));
        layout(list);
        assertEquals(30, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, reminder.getVisibility());

        reminder.performClick();
        layout(list);
        assertEquals(31, list.getAdapter().getCount());

        list.performItemClick(list.getChildAt(0), list.getFirstVisiblePosition(), 0);
        assertEquals(1, clicked.size());
    }

    @Test
    public void twoGradeAnnouncementsShowTheFirstOneFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        ListView list = new ListView(activity);
        FrameLayout reminder = new FrameLayout(activity);
        reminder.setVisibility(View.GONE);
        View gradeAnim = new View(activity);
        gradeAnim.setVisibility(View.GONE);
        TextView gradeText = new TextView(activity);
        root.addView(list);
        root.addView(reminder);
        root.addView(gradeAnim);
        root.addView(gradeText);
        activity.setContentView(root);
        ChatHelper chat = new ChatHelper(list, reminder, gradeAnim, gradeText);

        chat.showGradeAnimView(joined("fan-1"));
        chat.showGradeAnimView(joined("fan-2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the first announcement shows first, shown: " + gradeText.getText(),
                gradeText.getText().toString().endsWith(" fan-1 来啦~"));
    }

    private static ChatData joined(String uuid) {
        ChatData data = message(uuid, "");
        data.setType(5);
        data.setGrade(1);
        return data;
    }

    private static void layout(ListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ChatData message(String uuid, String text) {
        ChatData data = new ChatData();
        data.setType(1);
        data.setUuid(uuid);
        data.setNickname(uuid);
        data.setContent(text);
        data.setBarrageContent(text);
        return data;
    }
}
