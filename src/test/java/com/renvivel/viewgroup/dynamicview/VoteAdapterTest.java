package com.renvivel.viewgroup.dynamicview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.ui.channel.selected.ChannelManageActivityTest;
import com.teltenix.ResourceIds;
import com.teltenix.model.VoteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The options of a vote ad (VoteSchemeView's list): each option shows its text, and a tap hands
 * that option to the vote listener.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteAdapterTest {

    private static VoteItem option(String content) {
        VoteItem item = new VoteItem();
        item.setContent(content);
        return item;
    }

    @Test
    public void showsEachOptionAndPassesTheTappedOneOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VoteItem first = option("Red team");
        VoteItem second = option("Blue team");
        VoteAdapter adapter = new VoteAdapter(Arrays.asList(first, second), activity, VoteAdapter.TYPE_NO_ICON);
        List<VoteItem> voted = new ArrayList<>();
        adapter.setListener(voted::add);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        ChannelManageActivityTest.layOut(list);

        assertEquals(2, list.getChildCount());
        View secondRow = list.getChildAt(1);
        assertEquals("Blue team", ((TextView) secondRow.findViewById(ResourceIds.IdRes2.name)).getText().toString());

        secondRow.performClick();

        assertEquals(1, voted.size());
        assertSame(second, voted.get(0));
    }
}
