package com.cyvenor.live.livedetail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyvenor.live.publisher.pic.PicPreviewActivity;
import com.cyvenor.live.tools.data.discovery.DynamicData;
import com.cyvenor.live.tools.data.discovery.DynamicVideo;
import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.network.OkHttpClientManager;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.mglive.user.UserInfoManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.server.StandInServer;

/**
 * A star's feed post, opened from its link: the post comes from the feed server, its comments are
 * asked for the same post, and its pictures open in the picture preview.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetails2ActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @After
    public void signOut() throws ReflectiveOperationException {
        LiveTab.close();
        SessionManager.getInstance().updateUserInfo(null);
        forgetTheLiveUser();
    }

    /** The live module's user outlives a test's app; a new process starts without one. */
    private static void forgetTheLiveUser() throws ReflectiveOperationException {
        Field live = UserInfoManager.class.getDeclaredField("sInstance");
        live.setAccessible(true);
        live.set(null, null);
    }

    private static boolean asked(String path, String param) {
        return server.requests().stream().anyMatch(r -> r.path.equals(path) && String.valueOf(r).contains(param));
    }

    @Test
    public void aPostOpensWithItsCommentsAndItsPictureInThePreview() throws Exception {
        FirstStart.pass();
        DynamicDetails2Activity page = openPost();
        assertTrue("asked: " + server.requests(), asked("/dynamic/getDynamicDetail", "dyn-1"));
        assertTrue("the loaded post's comments, asked: " + server.requests(), asked("/dynamic/getComments", "dyn-1"));

        // a tap on the post's first picture opens the preview of its big pictures
        ListView list = page.findViewById(com.cyvenor.live.R.id.dynamic_detail_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        ViewPager pictures = (ViewPager) ((ViewGroup) list.findViewById(com.cyvenor.live.R.id.dynamic_detail_image_view)).getChildAt(0);
        pictures.getChildAt(0).performClick();
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PicPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList("http://img.example/home/banner1.png?big=1", "http://img.example/home/banner1.png?big=2"),
                preview.getStringArrayListExtra("piclists"));
        PicPreviewActivity big = LiveTab.opened(Robolectric.buildActivity(PicPreviewActivity.class, preview)).setup().get();
        assertEquals("one dot a picture", 2, ((ViewGroup) big.findViewById(com.cyvenor.live.R.id.ll_publish_cursor)).getChildCount());
    }

    /**
     * A signed-in user opens a post from its link (imgotv://fDetail); the post's follow button
     * signs the live module in, follows the post's star (addFollow) and, tapped again, unfollows
     * it (removeFollow): the button shows each state.
     */
    @Test
    public void thePostsFollowButtonFollowsAndUnfollowsItsStar() throws Exception {
        forgetTheLiveUser();
        FirstStart.pass();
        SignIn.bySmsCode(server);
        DynamicDetails2Activity page = openPost();
        ListView list = page.findViewById(com.cyvenor.live.R.id.dynamic_detail_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        View follow = followButton(list);

        follow.performClick();
        LiveTab.await(() -> UserInfoManager.getInstance().isLogin());
        follow.performClick();
        LiveTab.await(follow::isSelected);
        assertTrue("asked: " + server.requests(), asked("/fans/addFollow", "star-7"));

        follow.performClick();
        LiveTab.await(() -> !follow.isSelected());
        assertTrue("asked: " + server.requests(), asked("/fans/removeFollow", "star-7"));
    }

    /** The page given the post again (a new intent) shows its comments once, not the old ones as well. */
    @Test
    public void aPostGivenAgainShowsItsCommentsOnce() throws Exception {
        FirstStart.pass();
        DynamicDetails2Activity page = openPost();
        ListView list = page.findViewById(com.cyvenor.live.R.id.dynamic_detail_list);
        LiveTab.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
        LiveTab.await(DynamicDetails2ActivityTest::answered);
        shadowOf(Looper.getMainLooper()).idle();
        int shown = list.getAdapter().getCount();

        page.onNewIntent(page.getIntent());
        LiveTab.await(() -> server.requests().stream().filter(r -> r.path.equals("/dynamic/getComments")).count() == 2);
        LiveTab.await(DynamicDetails2ActivityTest::answered);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, list.getAdapter().getCount());
    }

    /**
     * A star's video post, opened from the feed while its details still load: the phone goes over
     * to mobile data, so the page asks for the carrier's free-data promotion; that request fails
     * (the stand-in has none), and the page warns that the video would play over mobile data.
     */
    @Test
    public void aVideoPostWarnsOfMobileDataWhenThePromotionRequestFails() throws Exception {
        FirstStart.pass();
        server.hold("/dynamic/getDynamicDetail");
        try {
            openVideoPost();
            ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
            shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            // the details stay held, so the page is not waited on as a whole: only until a dialog shows
            LiveTab.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertTrue("asked: " + server.requests(), server.requests().stream()
                    .anyMatch(r -> r.host.equals("flowshop-beta.example") && r.path.equals("/get_product_promotion")));

            Dialog warning = ShadowDialog.getLatestDialog();
            assertTrue("no mobile data warning", warning != null && warning.isShowing()
                    && warning.findViewById(com.cyvenor.live.R.id.btn_notify_dialog_sure) != null);
        } finally {
            server.release();
        }
    }

    /** Opens a video post (dyn-2, its clip vid-2) from the feed, as a tap on it does. */
    private static DynamicDetails2Activity openVideoPost() throws Exception {
        DynamicData post = new DynamicData();
        post.setDynamicId("dyn-2");
        post.setUid("star-7");
        post.setType(2);
        DynamicVideo clip = new DynamicVideo();
        clip.setUrl("vid-2");
        post.setVideo(clip);
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        // the live module sets itself up on a thread of its own after the start: the post opens once it is up
        Intent opened = null;
        for (long end = System.currentTimeMillis() + 30_000; opened == null && System.currentTimeMillis() < end; ) {
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            RouterNavigation.navigationDynamicDetailsActivity(post);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                opened = next.getComponent() != null && DynamicDetails2Activity.class.getName().equals(next.getComponent().getClassName()) ? next : opened;
            }
            if (opened == null) {
                Thread.sleep(500);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            }
        }
        assertTrue("the post did not open", opened != null);
        DynamicDetails2Activity page = LiveTab.opened(Robolectric.buildActivity(DynamicDetails2Activity.class, opened)).setup().get();
        LiveTab.await(() -> asked("/dynamic/getDynamicDetail", "dyn-2"));
        return page;
    }

    /** The live module's requests have all been answered (their answers go on to the main thread). */
    private static boolean answered() {
        try {
            Field client = HttpTaskManager.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            Field okHttp = OkHttpClientManager.class.getDeclaredField("mOkHttpClient");
            okHttp.setAccessible(true);
            return ((okhttp3.OkHttpClient) okHttp.get(client.get(null))).dispatcher().runningCallsCount() == 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the post from its link (imgotv://fDetail) and waits for its comments to be asked. */
    private static DynamicDetails2Activity openPost() throws Exception {
        // One class loader serves all the tests of a run: ARouter starts screens from this test's app.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        // the live module sets itself up on a thread of its own after the start: the link opens the post once it is up
        Intent post = null;
        for (long end = System.currentTimeMillis() + 30_000; post == null && System.currentTimeMillis() < end; ) {
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://fDetail?dynamicId=dyn-1")))).setup();
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                post = next.getComponent() != null && DynamicDetails2Activity.class.getName().equals(next.getComponent().getClassName()) ? next : post;
            }
            if (post == null) {
                Thread.sleep(500);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            }
        }
        assertTrue("the link opened no post", post != null);
        DynamicDetails2Activity page = LiveTab.opened(Robolectric.buildActivity(DynamicDetails2Activity.class, post)).setup().get();
        LiveTab.await(() -> asked("/dynamic/getComments", "dyn-1"));
        return page;
    }

    /** The post head's follow button (the one the page listens to). */
    private static View followButton(View view) {
        if (view.getId() == com.cyvenor.live.R.id.tv_dynamic_detail_attention && view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = followButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
