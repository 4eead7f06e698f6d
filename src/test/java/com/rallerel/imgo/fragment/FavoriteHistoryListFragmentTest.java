package com.rallerel.imgo.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.FavoriteHistoryActivity;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.history.HistoryManager;
import com.rallerel.imgo.net.entity.Favorite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The old favorites page, signed out: in edit mode the select-all button selects the favorites and
 * the delete button deletes the selected ones.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteHistoryListFragmentTest {

    @After
    public void closeScreens() {
        LiveTab.close();
    }

    @Test
    public void selectAllSelectsTheFavoritesAndDeleteDeletesThem() {
        FirstStart.pass();
        HistoryManager.addFavorite(new Favorite(1001));
        HistoryManager.addFavorite(new Favorite(1002));
        FavoriteHistoryActivity page = LiveTab.opened(Robolectric.buildActivity(FavoriteHistoryActivity.class)).setup().get();
        page.findViewById(R.id.action).performClick();

        page.findViewById(R.id.select_all_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("select-all keeps the favorites", 2, HistoryManager.getFavorites().size());
        page.findViewById(R.id.delete_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("delete deletes the selected favorites", 0, HistoryManager.getFavorites().size());
    }
}
