package com.rallerel.mglive.player.cardView;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.cyvenor.live.tools.data.live.ChatData;
import com.rallerel.mglive.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A room's entry message: a row first shown with no chat data is blank, and once bound to a
 * viewer's entry it shows that viewer's avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJoinViewTest {

    @Test
    public void anEntryBoundAfterABlankRefreshShowsTheAvatar() {
        ChatJoinView row = new ChatJoinView(RuntimeEnvironment.getApplication());
        row.initUI(null);
        ChatData entry = new ChatData();
        entry.setAvatar("");
        row.initUI(entry);

        assertEquals(View.VISIBLE, row.getView().findViewById(R.id.iv_chat_join_item).getVisibility());
    }
}
