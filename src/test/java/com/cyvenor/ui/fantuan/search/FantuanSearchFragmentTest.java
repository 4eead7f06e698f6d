package com.cyvenor.ui.fantuan.search;

import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragment;
import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.global.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * The fans tab's search: its search bar opens the search page, a keyword sent from the keyboard
 * asks the server's feed search and lists the fan groups it found.
 */
@RunWith(RobolectricTestRunner.class)
public class FantuanSearchFragmentTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
    }

    @After
    public void stopServer() throws InterruptedException {
        LiveTab.close();
        SessionManager.getInstance().clear();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aKeywordFromTheFansTabsSearchBarListsTheGroupsFound() throws Exception {
        RecyclerView square = FoldFantuanMainFragmentTest.openFansTab();
        View fans = square.getRootView();
        fans.findViewById(R.id.rlSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FantuanSearchFragment search = find(square, FantuanSearchFragment.class);
        TextView keyword = search.getView().findViewById(R.id.etSearchKeyword);
        keyword.setText("Lin");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        RecyclerView[] results = new RecyclerView[1];
        await(() -> (results[0] = resultsOf(search)) != null && results[0].getAdapter().getItemCount() > 0);
        assertTrue(server.requests().toString(), server.requests().stream()
                .anyMatch(r -> r.path.equals("/feed/search") && r.toString().contains("Lin")));
        FoldFantuanMainFragmentTest.layOut(results[0]);
        assertEquals("Star Lin's fan group", FoldFantuanMainFragmentTest.text(results[0], 0, R.id.name));
    }

    private static <T extends Fragment> T find(View root, Class<T> type) {
        FoldFantuanMainFragment tab = null;
        android.content.Context context = root.getContext();
        while (!(context instanceof android.support.v4.app.FragmentActivity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        for (Fragment f : ((android.support.v4.app.FragmentActivity) context).getSupportFragmentManager().getFragments()) {
            tab = tab != null ? tab : findIn(f, FoldFantuanMainFragment.class);
        }
        return findIn(tab, type);
    }

    private static <T extends Fragment> T findIn(Fragment fragment, Class<T> type) {
        if (type.isInstance(fragment)) {
            return type.cast(fragment);
        }
        for (Fragment child : fragment.isAdded() ? fragment.getChildFragmentManager().getFragments() : java.util.Collections.<Fragment>emptyList()) {
            T found = findIn(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static RecyclerView resultsOf(FantuanSearchFragment search) {
        for (Fragment page : search.getChildFragmentManager().getFragments()) {
            if (page instanceof FantuanSearchResultFragment && page.getView() != null) {
                return page.getView().findViewById(R.id.lvSearchResults);
            }
        }
        return null;
    }
}
