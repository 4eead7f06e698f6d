package com.talvibex.reconfiguration.activity.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.db.GameHallDBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game hall's search page: with an empty box, the hint passed in by the page before is
 * searched and stored.
 */
@RunWith(RobolectricTestRunner.class)
public class GHSearchActivityTest {

    @Test
    public void searchingAHintLongerThanTheBoxStoresIt() {
        String hint = "Legend of the Great Dragon Kings";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GHSearchActivity.class)
                .putExtra("search", hint);
        GHSearchActivity activity = Robolectric.buildActivity(GHSearchActivity.class, intent).setup().get();
        activity.findViewById(R.id.id_iv_search_action).performClick();
        assertEquals(hint, GameHallDBManager.getInstance(activity).getSearchRecordDao()
                .loadAll().get(0).getSearchRecord());
    }
}
