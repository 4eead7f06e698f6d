package com.sollalix.zhuishushenqi.reader.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.lib.util.AppUtil;
import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.lianyou.comicsreader.bean.PagerBean;
import com.lianyou.comicsreader.reader.view.ComicsReaderView;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.global.SessionManager;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.CloudReadRecord;
import com.sollalix.zhuishushenqi.db.TocReadRecord;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.NewChargeActivity;
import com.sollalix.zhuishushenqi.util.AccountUtil;

import java.util.ArrayList;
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
 * A comic as a signed-in user without credit reads it: the app's link opens the book's page, its read
 * button the comic reader, which shows the first chapter's pages, turns on into the second chapter
 * and, at its end, sends the user to buy the paid third chapter instead of showing it; the purchase
 * page, without enough credit, sends the user to charge it, and the Alipay purchase stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class CartoonReaderActivityTest {

    private StandInServer server;
    private long time;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() throws Exception {
        LiveTab.close();
        // the reader sends its read record as it closes (book-shelf/read-record)
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        LiveTab.await(() -> tasks.getActiveCount() == 0);
        // the reader's database is kept for all the tests of a run: later readers start at the first page
        TocReadRecord.get("c1").delete();
        CloudReadRecord.deleteByBookId("c1");
        AccountUtil.logout(RuntimeEnvironment.getApplication());
        AccountUtil.clearAccountCache();
        SessionManager.getInstance().clear();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void theReaderShowsTheFreeChaptersAndKeepsThePaidOneLocked() throws Exception {
        CartoonReaderActivity reader = openReader();
        ComicsReaderView view = findReader(reader);
        ImageView picture = (ImageView) view.getChildAt(0);
        TextView pageNumber = reader.findViewById(R.id.cartoon_tv_show2);

        // a tap on the page's right third turns to the next page; three pages before the end the second
        // chapter is loaded ahead
        tap(view);
        assertTrue(shows(picture, "1-2"));
        tap(view);
        LiveTab.await(() -> reader.currentChapter != null && reader.currentChapter.chapterIndex == 1);
        assertTrue(shows(picture, "1-3"));
        tap(view);
        assertEquals("4/5", pageNumber.getText().toString());
        tap(view);
        assertEquals("5/5", pageNumber.getText().toString());
        assertTrue(shows(picture, "1-5"));
        // past the chapter's last page: the second chapter
        tap(view);
        assertEquals("1/2", pageNumber.getText().toString());
        assertEquals("2. Night Watch", ((TextView) reader.findViewById(R.id.cartoon_tv_show1)).getText().toString());
        LiveTab.await(() -> picture.getDrawable() != null && shows(picture, "2-1"));
        tap(view);
        assertEquals("2/2", pageNumber.getText().toString());

        // past its end the paid third chapter: the user has no key (comic/c1/keys.json) and no credit, so
        // the reader opens the purchase page and keeps showing the second chapter
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(view);
        Intent buy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(buy);
        assertEquals(CartoonBatchBuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(2, buy.getIntExtra("currentChapterNumber", -1));
        assertTrue(shows(picture, "2-2"));
        assertEquals("2/2", pageNumber.getText().toString());
        assertFalse(server.calls().stream().anyMatch(r -> r.path.contains("/buy") || r.path.contains("/pay/batch")));
        // the third chapter's pages came, encrypted, with the preload: without its key they stay unread
        LiveTab.await(() -> CartoonManager.getInstance().getCartoonImages("c1-3") != null);
        assertNotNull(CartoonManager.getInstance().getCartoonImages("c1-3"));
        assertNull(reader.buildChapterBean(2));

        // the purchase page: the pay server's tiers (pay/batch/levels.json) and the price of this one
        // chapter (pay/batch/price.json, 20 coins) are more than the user has, so its button charges
        CartoonBatchBuyActivity buyPage = LiveTab.opened(Robolectric.buildActivity(CartoonBatchBuyActivity.class, buy)).setup().get();
        Button pay = buyPage.findViewById(R.id.new_buy_config_pay_btn);
        LiveTab.await(() -> buyPage.payState == 2);
        assertEquals(buyPage.getString(R.string.no_money_str), pay.getText().toString());
        assertTrue(server.calls().stream().anyMatch(r -> r.path.endsWith("/pay/batch/price")
                && r.query.contains("book=c1&toc=c1&start=3&count=1&token=zs-token-1")));
        // which loads the ways to pay (charge/types.json) and opens the charge page
        long balances = server.calls().stream().filter(r -> r.path.endsWith("/pay/balance")).count();
        pay.performClick();
        Intent[] next = new Intent[1];
        LiveTab.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(NewChargeActivity.class.getName(), next[0].getComponent().getClassName());
        NewChargeActivity charge = LiveTab.opened(Robolectric.buildActivity(NewChargeActivity.class, next[0])).setup().get();

        // Alipay (its stand-in) answers not paid, and the book server's check of the order answers
        // unpaid: the charge page stays open (a paid answer closes it)
        charge.findViewById(R.id.bt_open_chager_buy).performClick();
        LiveTab.await(() -> server.calls().stream().anyMatch(r -> r.path.endsWith("/charge/order/order-1")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.calls().stream().anyMatch(r -> r.path.endsWith("/charge/alipay/order")
                && r.query.contains("productId=plan-30") && r.query.contains("token=zs-token-1")));
        assertFalse(charge.isFinishing());
        // the purchase page loads the balance again after the charge started: still none, still to charge
        LiveTab.await(() -> server.calls().stream().filter(r -> r.path.endsWith("/pay/balance")).count() > balances);
        LiveTab.await(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AppUtil.get(buyPage, "user_account_balance", -1));
        assertEquals(2, buyPage.payState);
        assertFalse(server.calls().stream().anyMatch(r -> r.path.endsWith("/pay/batch")));
        assertNull(reader.buildChapterBean(2));
    }

    /** The table of contents, from the menu that a tap on the page's middle shows, opens the chapter chosen. */
    @Test
    public void theTableOfContentsOpensTheChapterChosen() throws Exception {
        CartoonReaderActivity reader = openReader();
        ComicsReaderView view = findReader(reader);
        ImageView picture = (ImageView) view.getChildAt(0);
        tap(view, 0.5f);
        ArrayList<View> toc = new ArrayList<>();
        reader.findViewById(R.id.rootView).findViewsWithText(toc, "目录", View.FIND_VIEWS_WITH_TEXT);
        toc.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) reader.getFragmentManager().findFragmentByTag("cartoon_toc");
        ListView chapters = dialog.getDialog().findViewById(R.id.dialog_toc_list_2);
        assertEquals(3, chapters.getAdapter().getCount());
        assertEquals("2. Night Watch", ((TextView) chapters.getAdapter().getView(1, null, chapters)
                .findViewById(R.id.tv_title_2)).getText().toString());

        chapters.performItemClick(null, 1, 1);
        LiveTab.await(() -> shows(picture, "2-1"));
        assertTrue(shows(picture, "2-1"));
        assertEquals("1/2", ((TextView) reader.findViewById(R.id.cartoon_tv_show2)).getText().toString());
        assertFalse(dialog.isVisible());
    }

    /** The comic c1's reader as the app's link to the book's page and its read button open it, at the first page. */
    private CartoonReaderActivity openReader() throws Exception {
        FirstStart.pass();
        SignIn.bySmsCode(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://thirdparty?partyId=4&arg=showdetail?bookid=c1")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        BookInfoActivity page = LiveTab.opened(Robolectric.buildActivity(BookInfoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup().get();
        // api.books.example/book/c1.json, a "picture" book; the page takes the reader's account for the app's ticket
        TextView title = page.findViewById(R.id.book_detail_info_title);
        LiveTab.await(() -> "Harbour Lights".equals(title.getText().toString()) && AccountUtil.isLoggedIn());
        LiveTab.await(() -> server.calls().stream().anyMatch(r -> r.path.endsWith("/book/c1/recommend")));

        page.findViewById(R.id.book_detail_info_search).performClick();
        Intent read = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CartoonReaderActivity.class.getName(), read.getComponent().getClassName());
        CartoonReaderActivity reader = LiveTab.opened(Robolectric.buildActivity(CartoonReaderActivity.class, read)).setup().get();
        time = SystemClock.uptimeMillis();
        // comic/toc/c1.json, then the first chapter's pages, comic/chapter@link=c1-1.json (five pictures)
        ComicsReaderView view = findReader(reader);
        ImageView picture = (ImageView) view.getChildAt(0);
        TextView pageNumber = reader.findViewById(R.id.cartoon_tv_show2);
        LiveTab.await(() -> picture.getDrawable() != null && "1/5".equals(pageNumber.getText().toString()));
        assertEquals("1/5", pageNumber.getText().toString());
        assertTrue(shows(picture, "1-1"));
        return reader;
    }

    /** Whether the picture is that page of c1 (CHAPTER-PAGE), from the server or from the reader's cache of it. */
    private static boolean shows(ImageView picture, String page) {
        String url = ((PagerBean) picture.getTag()).url;
        String link = "http://img.example/home/banner1.png?c1=" + page;
        try {
            return url.equals(link) || url.endsWith("/" + CartoonManager.getCacheFileName(link));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static ComicsReaderView findReader(CartoonReaderActivity reader) {
        android.view.ViewGroup root = reader.findViewById(R.id.rootView);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ComicsReaderView) {
                return (ComicsReaderView) root.getChildAt(i);
            }
        }
        throw new AssertionError("no comic reader view");
    }

    /** A tap on the right third of the page (the reading direction's next page), a second after the last. */
    private void tap(View view) {
        tap(view, 0.9f);
    }

    /** A tap at that part of the page's width, a second after the last. */
    private void tap(View view, float across) {
        float x = view.getWidth() * across;
        float y = view.getHeight() / 2f;
        time += 1000;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
