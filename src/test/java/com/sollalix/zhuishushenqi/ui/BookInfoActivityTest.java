package com.sollalix.zhuishushenqi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.lib.util.AppUtil;
import com.cyvenor.common.utils.IReaderUtils;
import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.global.SessionManager;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.util.AccountUtil;
import com.sollalix.zhuishushenqi.widget.GuideView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import standin.server.StandInServer;

/**
 * A book's page as the app's link opens it (imgotv://thirdparty, the reader's partyId 4): the page
 * shows the book from the book server, and its add button puts the book on the shelf; a signed-in
 * user's purchase of the monthly pass stays unpaid (reading credit: CartoonReaderActivityTest).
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
        // the reader's database and account are set up once for all the tests of a run: later tests
        // start with an empty shelf and no reader account
        BookReadRecord.deleteAndSync("b1");
        AccountUtil.logout(RuntimeEnvironment.getApplication());
        AccountUtil.clearAccountCache();
        // and the app's user signed out
        SessionManager.getInstance().clear();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void theLinkOpensTheBookAndItsAddButtonShelvesIt() throws Exception {
        FirstStart.pass();
        BookInfoActivity page = openBookPage();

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
    }

    /** A book not on the shelf opens with a guide to its add button, which back closes before the page. */
    @Test
    public void backClosesTheShelfGuideFirst() throws Exception {
        FirstStart.pass();
        BookInfoActivity page = openBookPage();
        assertTrue(GuideView.Builder.isShowing());

        page.onBackPressed();
        assertFalse(GuideView.Builder.isShowing());
        assertFalse(page.isFinishing());
    }

    /**
     * A signed-in user's purchase of the monthly pass from a book of the pass: b1's related book m1
     * invites the user to the pass, whose tap opens the book site's pay page for the monthly product;
     * back from it without paying, the book server's balance still has no pass and the page still
     * invites.
     */
    @Test
    public void theMonthlyPassFromABookOfThePassStaysUnbought() throws Exception {
        FirstStart.pass();
        SignIn.bySmsCode(server);
        BookInfoActivity page = openBookPage();
        LiveTab.await(AccountUtil::isLoggedIn);
        LiveTab.await(() -> AppUtil.get(page, "user_account_balance", -1) != -1);

        // b1's related books (book/b1/recommend.json) list m1, a book of the pass (book/m1.json)
        ListView related = (ListView) page.getSupportFragmentManager().findFragmentById(R.id.content_frame_relate).getView();
        LiveTab.await(() -> related.getCount() > 0);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        related.performItemClick(related.getAdapter().getView(0, null, related), 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<BookInfoActivity> bookScreen = LiveTab.opened(Robolectric.buildActivity(BookInfoActivity.class, next)).setup();
        BookInfoActivity book = bookScreen.get();
        TextView invite = book.findViewById(R.id.tv_monthly_book);
        LiveTab.await(() -> "开通VIP用户，免费阅读此书>".equals(invite.getText().toString()));
        assertEquals("开通VIP用户，免费阅读此书>", invite.getText().toString());
        assertTrue(invite.isShown());

        Intent payIntent = LiveTab.tap(invite);
        assertEquals(H5BaseWebViewActivity.class.getName(), payIntent.getComponent().getClassName());
        bookScreen.pause();
        H5BaseWebViewActivity pay = LiveTab.opened(Robolectric.buildActivity(H5BaseWebViewActivity.class, payIntent)).setup().get();
        assertEquals("开通包月", ((TextView) pay.getSupportActionBar().getCustomView().findViewById(R.id.title)).getText().toString());
        WebView web = (WebView) ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("productType=monthly") && url.contains("token=zs-token-1"));

        // the user comes back without paying: pay/balance.json has no pass
        pay.onBackPressed();
        assertTrue(pay.isFinishing());
        bookScreen.resume();
        assertFalse(AppUtil.get(book, "user_account_monthly", false));
        assertEquals(0, AppUtil.get(book, "user_account_balance", -1));
        assertEquals("开通VIP用户，免费阅读此书>", invite.getText().toString());
        assertTrue(invite.isShown());
    }

    /**
     * The book page of b1 as the app's link opens it (imgotv://thirdparty, the reader's partyId 4): the
     * reader first asks for storage, the user allows it and opens the link again.
     */
    private BookInfoActivity openBookPage() throws Exception {
        Intent opened = openLink();
        assertEquals(CheckPermissionActivity.class.getName(), opened.getComponent().getClassName());
        allow(LiveTab.opened(Robolectric.buildActivity(CheckPermissionActivity.class, opened)).setup().get());
        opened = openLink();
        assertTrue("the book opens once storage is allowed",
                opened != null && BookInfoActivity.class.getName().equals(opened.getComponent().getClassName()));
        BookInfoActivity page = LiveTab.opened(Robolectric.buildActivity(BookInfoActivity.class, opened)).setup().get();
        // api.books.example/book/b1.json and its price, book/b1/price.json
        TextView title = page.findViewById(R.id.book_detail_info_title);
        LiveTab.await(() -> "The Lighthouse".equals(title.getText().toString()));
        assertEquals("The Lighthouse", title.getText().toString());
        // the related books' answer is in before the page closes
        LiveTab.await(() -> server.calls().stream().anyMatch(r -> r.path.endsWith("/book/b1/recommend")));
        return page;
    }

    private static Intent openLink() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://thirdparty?partyId=4&arg=showdetail?bookid=b1")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The user allows what the screen asks for, and Android answers the screen as it does: a
     * permission that the manifest does not declare is refused without asking.
     */
    private static void allow(Activity screen) throws Exception {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        List<String> declared = Arrays.asList(screen.getPackageManager()
                .getPackageInfo(screen.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        int[] answers = new int[asked.requestedPermissions.length];
        for (int i = 0; i < answers.length; i++) {
            boolean granted = declared.contains(asked.requestedPermissions[i]);
            if (granted) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions[i]);
            }
            answers[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
    }
}
