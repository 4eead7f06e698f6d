package com.sollalix.zhuishushenqi.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sollalix.zhuishushenqi.ui.BookInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The book city's page calls the app through links of its own (handleUrl). */
@RunWith(RobolectricTestRunner.class)
public class H5ActionbarWebViewActivityTest {

    private final H5ActionbarWebViewActivity page = Robolectric.buildActivity(H5ActionbarWebViewActivity.class,
            new Intent().putExtra("extra_title", "书城")).setup().get();

    /** The page's link as the web view gives it: the JSON percent-encoded. */
    private static String link(String json) {
        return "zssq://native?param=" + java.net.URLEncoder.encode(json);
    }

    /** A native jump without a page type does nothing. */
    @Test
    public void aNativeJumpWithoutAPageTypeIsIgnored() {
        page.handleUrl(link("{\"jumpType\":\"native\",\"id\":\"b1\"}"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** A book's page opened after another's does not take the first one's id code. */
    @Test
    public void aSecondBookDetailJumpCarriesOnlyItsOwnCodes() {
        page.handleUrl(link("{\"jumpType\":\"native\",\"pageType\":\"bookDetail\",\"id\":\"b1\",\"code\":\"a1##7\"}"));
        assertEquals("a1", shadowOf(page).getNextStartedActivity().getStringExtra("idCode"));
        page.handleUrl(link("{\"jumpType\":\"native\",\"pageType\":\"bookDetail\",\"id\":\"b2\"}"));
        Intent second = shadowOf(page).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), second.getComponent().getClassName());
        assertNull(second.getStringExtra("idCode"));
    }
}
