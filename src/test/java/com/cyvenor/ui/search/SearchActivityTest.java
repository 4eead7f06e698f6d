package com.cyvenor.ui.search;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * Search as a user does it: on the search page a word typed in the box and the search button ask
 * the search server, and the results list shows what it found; an empty box searches nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
    }

    @After
    public void stopServer() {
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aTypedWordShowsItsResults() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        EditText box = activity.findViewById(R.id.etSearch);
        box.setText("   ");
        activity.findViewById(R.id.tvSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("an empty word is not searched", server.requests().toString().indexOf("/aphone/search") < 0);

        box.setText("星河往事");
        activity.findViewById(R.id.tvSearch).performClick();
        RecyclerView results = null;
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SearchFragment page = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flSearchContainer);
            SearchResultFragment resultPage = page.resultFragment;
            if (resultPage != null && resultPage.lvSearchResults != null && resultPage.lvSearchResults.getAdapter() != null
                    && resultPage.lvSearchResults.getAdapter().getItemCount() > 0) {
                results = resultPage.lvSearchResults;
                break;
            }
            Thread.sleep(25);
        }
        assertTrue("the results list fills", results != null);
        results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        results.layout(0, 0, 480, 20000);
        StringBuilder texts = new StringBuilder();
        collectTexts(results, texts);
        assertTrue(texts.toString(), texts.toString().contains("星河往事 第1集"));
        assertTrue(server.requests().toString().contains("/aphone/search"));
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
