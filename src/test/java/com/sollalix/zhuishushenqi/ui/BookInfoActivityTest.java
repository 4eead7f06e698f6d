package com.sollalix.zhuishushenqi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.cyvenor.common.utils.IReaderUtils;
import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.BookReadRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * A book's page as the app's link opens it (imgotv://thirdparty, the reader's partyId 4): the page
 * shows the book from the book server, and its add button puts the book on the shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class BookInfoActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        LiveTab.close();
        // the reader's database is set up once for all the tests of a run: later tests start with an empty shelf
        BookReadRecord.deleteAndSync("b1");
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void theLinkOpensTheBookAndItsAddButtonShelvesIt() throws Exception {
        FirstStart.pass();
        // the user has let the app keep files (the reader asks for storage before it opens a book)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://thirdparty?partyId=4&arg=showdetail?bookid=b1")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), opened.getComponent().getClassName());
        BookInfoActivity page = LiveTab.opened(Robolectric.buildActivity(BookInfoActivity.class, opened)).setup().get();
        // api.books.example/book/b1.json and its price, book/b1/price.json
        TextView title = page.findViewById(R.id.book_detail_info_title);
        LiveTab.await(() -> "The Lighthouse".equals(title.getText().toString()));
        assertEquals("The Lighthouse", title.getText().toString());

        page.findViewById(R.id.book_detail_info_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(BookReadRecord.getOnShelf("b1"));
        assertEquals(page.getString(R.string.book_info_remove_book),
                ((TextView) page.findViewById(R.id.book_detail_info_add_text)).getText().toString());
        // the app's offline centre lists the shelf's books
        List<String> shelf = new ArrayList<>();
        IReaderUtils.getAllOfflineBooks(books -> books.forEach(book -> shelf.add(book.title)));
        LiveTab.await(() -> !shelf.isEmpty());
        assertEquals(Arrays.asList("The Lighthouse"), shelf);
        // the related books' answer is in before the page closes
        LiveTab.await(() -> server.calls().stream().anyMatch(r -> r.path.endsWith("/book/b1/recommend")));
    }
}
