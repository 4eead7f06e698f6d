package com.sollalix.zhuishushenqi.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sollalix.zhuishushenqi.model.BookInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * The reader's request tasks: a book page's task fetches the book from the (stand-in) book server
 * off the main thread and hands the parsed book to onPostExecute.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAsyncTaskTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void bookInfoIsFetched() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());

        final List<String> shown = new ArrayList<>();
        new BaseAsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    return getApi().getBookInfo((String) params[0]);
                } catch (IOException e) {
                    return e.getMessage();
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result instanceof BookInfo) {
                    BookInfo book = (BookInfo) result;
                    shown.add(book.getId() + " " + book.getTitle() + " " + book.getChaptersCount()
                            + " " + (book.getUpdated() != null));
                } else {
                    shown.add(String.valueOf(result));
                }
            }
        }.start("b1");
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[b1 The Lighthouse 42 true]", shown.toString());
        assertEquals("/book/b1", server.calls().get(0).path);
    }
}
