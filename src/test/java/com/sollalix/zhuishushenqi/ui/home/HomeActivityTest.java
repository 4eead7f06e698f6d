package com.sollalix.zhuishushenqi.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;

import com.cyvenor.common.utils.IReaderUtils;
import com.cyvenor.ui.download.OfflineCenterActivityTest;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.global.SessionManager;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSPlugin;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.util.AccountUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The reader's home as the offline centre opens it for a signed-in user: its menu's shelf sync signs
 * the reader in with the app's ticket, sends the shelf's books to the book server once and shelves the
 * server's books that were missing.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        LiveTab.close();
        // the reader's database and account are kept for all the tests of a run
        BookReadRecord.deleteAndSync("b1");
        BookReadRecord.deleteAndSync("b2");
        AccountUtil.logout(RuntimeEnvironment.getApplication());
        AccountUtil.clearAccountCache();
        // and the app's user signed out
        SessionManager.getInstance().clear();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void theMenusSyncShelvesTheServersBooks() throws Exception {
        FirstStart.pass();
        SignIn.bySmsCode(server);
        OfflineCenterActivityTest.openCenter().findViewById(com.rallerel.imgo.activity.R.id.offlineBooks).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = LiveTab.opened(Robolectric.buildActivity(HomeActivity.class, next)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the shelf holds b1
        BookReadRecord.create(ApiClient.getApi().getBookInfo("b1"));

        home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.home_menu_sync).performClick();
        // the reader signs in with the app's ticket (user/ticket.json) and its sign-in sends the shelf up
        // once, book-shelf/sync.json answers with b1 and b2
        LiveTab.await(() -> server.calls().stream().anyMatch(r -> r.path.endsWith("/book-shelf/sync")));
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        LiveTab.await(() -> tasks.getActiveCount() == 0);
        LiveTab.awaitQuietNetwork();
        assertEquals(1, server.calls().stream().filter(r -> r.path.endsWith("/book-shelf/sync")).count());
        // and the sign-in's user attributes (user/attribute.json) are kept
        assertTrue(ZSPlugin.get().getUserAttribue().isRegister());
        assertNotNull(BookReadRecord.getOnShelf("b2"));
        assertTrue(server.calls().stream().anyMatch(r -> r.path.endsWith("/book-shelf/sync")
                && "token=zs-token-1".equals(r.query) && r.body.equals("[\"b1\"]")));

        List<String> shelf = new ArrayList<>();
        IReaderUtils.getAllOfflineBooks(books -> books.forEach(book -> shelf.add(book.title)));
        LiveTab.await(() -> !shelf.isEmpty());
        assertTrue(shelf.toString(), shelf.contains("The Tide Clock"));
    }
}
