package com.cyvenor.ui.fantuan.square.adapter;

import static org.junit.Assert.assertEquals;

import com.cyvenor.widget.recyclerview.AdapterNotices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The activity centre's list once its last topics have come. */
@RunWith(RobolectricTestRunner.class)
public class FantuanActCentertListAdapterTest {

    /** A title and a topic, and no more topics: the list hears of the footer inserted at 2. */
    @Test
    public void theFooterIsInsertedAfterTheLastRow() {
        List<ActItem> rows = new ArrayList<>(Arrays.asList(new ActItem(2), new ActItem(1)));
        FantuanActCentertListAdapter adapter = new FantuanActCentertListAdapter(rows);
        List<String> heard = AdapterNotices.of(adapter);

        adapter.addFooter();

        assertEquals(Arrays.asList("inserted 2+1"), heard);
        assertEquals(3, adapter.getItemCount());
    }
}
