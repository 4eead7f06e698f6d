package com.cyvenor.ui.fantuan.grade;

import static org.junit.Assert.assertEquals;

import com.cyvenor.widget.recyclerview.AdapterNotices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The members page's list once its last contributors have come. */
@RunWith(RobolectricTestRunner.class)
public class MembersAdapterTest {

    /** Two rows and no more contributors: the list hears of the footer inserted at 2. */
    @Test
    public void theFooterIsInsertedAfterTheLastRow() {
        List<MemberCommonItem> rows = new ArrayList<>(Arrays.asList(new MemberCommonItem(7, null), new MemberCommonItem(6, null)));
        MembersAdapter adapter = new MembersAdapter(RuntimeEnvironment.getApplication(), null, rows);
        List<String> heard = AdapterNotices.of(adapter);

        adapter.showFootView();

        assertEquals(Arrays.asList("inserted 2+1"), heard);
        assertEquals(3, adapter.getItemCount());
    }
}
