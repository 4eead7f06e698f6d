package com.cyvenor.ui.channel.selected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvenor.ui.channel.ChannelRecyclerViewHolder;
import com.cyvenor.ui.channel.common.render.BannerRender;
import com.cyvenor.ui.channel.common.render.ChildSlideBackgroundcRender;
import com.cyvenor.ui.channel.common.render.ChildSlideBackgroundvRender;
import com.cyvenor.ui.channel.common.render.ChildSlideCartoonRender;
import com.cyvenor.ui.channel.common.render.ChildSlideIconRender;
import com.cyvenor.ui.channel.common.render.ChildVfdsvodRender;
import com.cyvenor.ui.channel.common.render.ColumnhtRender;
import com.cyvenor.ui.channel.common.render.ColumnxtRender;
import com.cyvenor.ui.channel.common.render.DangMangUpRender;
import com.cyvenor.ui.channel.common.render.Gcircle2Render;
import com.cyvenor.ui.channel.common.render.MovietvRender;
import com.cyvenor.ui.channel.common.render.MovietvxRender;
import com.cyvenor.ui.channel.common.render.NewslvodRender;
import com.cyvenor.ui.channel.common.render.PcrossRender;
import com.cyvenor.ui.channel.common.render.Title2Render;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.OnScreen;
import com.rallerel.imgo.mgkid.MgKidManager;
import com.rallerel.player.bean.YeahPetInfoEntity;
import com.cyvenor.widget.banner.MZBannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

/**
 * The home feed as the program shows it (the main screen's home tab, its first channel page): it
 * asks the server for the channel's index and shows each module with the render of its type
 * (banner, titles, cross cards, the round star row, the up hosts' grid, film and column cards, the
 * children's rows), not the error template; a card of a children's row recycled to another place
 * drops the edge margin of its first place;
 * a tap on a video opens its player page, a tap on a banner with a web link opens the link in the
 * app's web page; the feed's end loads the next page, and no more after the last; the channel's
 * pet shows at most twice a day.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelIndexFragmentTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
    }

    @After
    public void stopServer() {
        LiveTab.close();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void theChannelShowsEachModuleWithItsRender() throws Exception {
        RecyclerView list = SelectedFragmentTest.feedOf(SelectedFragmentTest.openHome(), 0);
        assertEquals(19, list.getAdapter().getItemCount());

        // the rows as laid out now: a later layout pass at the window's height keeps only the rows on screen
        List<View> rows = new ArrayList<>();
        List<Class<?>> renders = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            renders.add(((ChannelRecyclerViewHolder) holder).getRender().getClass());
        }
        assertEquals(BannerRender.class, renders.get(0));
        OnScreen.assertLaidOut(((MZBannerView) rows.get(0).findViewById(com.rallerel.imgo.activity.R.id.mzbanner)).getViewPager());
        assertEquals(Title2Render.class, renders.get(1));
        assertEquals(PcrossRender.class, renders.get(2));
        assertEquals(Gcircle2Render.class, renders.get(7));
        RecyclerView stars = rows.get(7).findViewById(com.rallerel.imgo.activity.R.id.rvCircle);
        assertEquals(3, stars.getAdapter().getItemCount());
        assertEquals(DangMangUpRender.class, renders.get(8));
        RecyclerView hosts = rows.get(8).findViewById(com.rallerel.imgo.activity.R.id.dangmang_up_list);
        assertEquals(4, hosts.getAdapter().getItemCount());
        assertEquals(Arrays.<Class<?>>asList(MovietvRender.class, MovietvxRender.class, ColumnhtRender.class,
                ColumnxtRender.class, ChildSlideIconRender.class, ChildSlideCartoonRender.class,
                ChildSlideBackgroundvRender.class, ChildSlideBackgroundcRender.class, ChildVfdsvodRender.class),
                renders.subList(9, 18));
        assertEquals("Stand-in film 7", ((TextView) rows.get(9).findViewById(com.rallerel.imgo.activity.R.id.tvName)).getText().toString());
        RecyclerView posters = rows.get(15).findViewById(com.rallerel.imgo.activity.R.id.rvList);
        assertEquals(3, posters.getAdapter().getItemCount());
        assertTrue(server.requests().toString().contains("/odin/c1/channel/index"));
    }

    @Test
    public void aKidsPosterRecycledFromTheFirstPlaceLosesItsLeadingInset() throws Exception {
        RecyclerView posters = SelectedFragmentTest.moduleOf(SelectedFragmentTest.feedOf(SelectedFragmentTest.openHome(), 0),
                ChildSlideBackgroundvRender.class).findViewById(com.rallerel.imgo.activity.R.id.rvList);
        assertEquals(0, reboundMargins(posters, 0, 1).leftMargin);
    }

    @Test
    public void aKidsIconRecycledFromTheLastPlaceLosesItsTrailingGap() throws Exception {
        RecyclerView icons = SelectedFragmentTest.moduleOf(SelectedFragmentTest.feedOf(SelectedFragmentTest.openHome(), 0),
                ChildSlideIconRender.class).findViewById(com.rallerel.imgo.activity.R.id.rvList);
        assertEquals(0, reboundMargins(icons, 2, 1).rightMargin);
    }

    /** The margins of a row's card bound at one place, then recycled to another. */
    private static ViewGroup.MarginLayoutParams reboundMargins(RecyclerView row, int first, int then) {
        RecyclerView.Adapter adapter = row.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(row, adapter.getItemViewType(first));
        adapter.bindViewHolder(holder, first);
        adapter.bindViewHolder(holder, then);
        return (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
    }

    @Test
    public void pullingTheFeedDownAsksTheChannelAgain() throws Exception {
        pullAsksTheChannelAgain(SelectedFragmentTest.openHome());
    }

    @Test
    public void theFeedsEndAndAPullAskTheChannelWhileItsFirstPageShowsFromTheCache() throws Exception {
        // the home opened once before: its first page shows from the cache while the channel's answers are held
        SelectedFragmentTest.openHome();
        LiveTab.close();
        int nextPages = indexRequests(server, "pageNo=2");
        server.hold("/odin/c1/channel/index");
        server.hold("/user_rec");
        SelectedFragment home = SelectedFragmentTest.openHome();

        pullAsksTheChannelAgain(home);
        server.release();
        LiveTab.awaitQuietNetwork();
        nextPageOf(home);
        assertEquals(nextPages + 1, indexRequests(server, "pageNo=2"));
    }

    /** The user pulls the first channel's feed (channel 1) down: it asks the channel's first page again. */
    private void pullAsksTheChannelAgain(SelectedFragment home) throws InterruptedException {
        ChannelIndexFragment page = (ChannelIndexFragment) home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChannelIndexFragment && f.getArguments().getInt(ChannelIndexFragment.BUNDLE_CHANNEL_POSITION) == 0)
                .findFirst().get();
        int asked = indexRequests();

        page.mChannelRefreshLayout.autoRefresh();
        for (int i = 0; i < 200 && indexRequests() == asked; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("the pull asks the channel's feed again", indexRequests() > asked);
    }

    /** The requests of the first channel's feed (channel 1), of its first page or of every page. */
    private int indexRequests() {
        return indexRequests(server, "pageNo=1");
    }

    static int indexRequests(StandInServer server, String page) {
        int count = 0;
        for (StandInServer.Request request : server.requests()) {
            String query = "&" + request.query + "&";
            count += request.path.endsWith("/odin/c1/channel/index") && query.contains("&vclassId=1&")
                    && (page == null || query.contains("&" + page + "&")) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void theFeedsEndLoadsTheNextPage() throws Exception {
        RecyclerView feed = nextPageOf(SelectedFragmentTest.openHome());
        assertEquals(20, feed.getAdapter().getItemCount());
        assertEquals("Stand-in preview 1", ((TextView) SelectedFragmentTest.moduleOf(feed, NewslvodRender.class)
                .findViewById(com.cyvenor.live.R.id.tvTitle)).getText().toString());
        assertEquals(1, indexRequests(server, "pageNo=2"));

        // the second page is the last (totalPage 2): its end asks for nothing more
        int asked = indexRequests(server, null);
        feed.getAdapter().notifyDataSetChanged();
        feed.layout(0, 0, 480, 20000);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(asked, indexRequests(server, null));
    }

    /** The first channel's feed once its end (the last row shown) has loaded the second page. */
    static RecyclerView nextPageOf(SelectedFragment home) throws Exception {
        RecyclerView feed = SelectedFragmentTest.feedOf(home, 0);
        int firstPage = feed.getAdapter().getItemCount();
        // laid out each round: an end reached while the page's own first page was on its way (the cached one
        // showing) asks nothing, the end reached again once it is in asks the next page
        for (int i = 0; i < 400 && SelectedFragmentTest.feedOf(home, 0).getAdapter().getItemCount() == firstPage; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return SelectedFragmentTest.feedOf(home, 0);
    }

    /** The channel's pet shows at most twice a day: the third time it stays away. */
    @Test
    public void theChannelsPetShowsTwiceADayAtMost() throws Exception {
        SelectedFragment home = SelectedFragmentTest.openHome();
        ChannelIndexFragment page = (ChannelIndexFragment) home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChannelIndexFragment && f.getArguments().getInt(ChannelIndexFragment.BUNDLE_CHANNEL_POSITION) == 0)
                .findFirst().get();
        YeahPetInfoEntity pet = new YeahPetInfoEntity();
        pet.data = new YeahPetInfoEntity.DataBean();
        pet.data.image = "http://pic.example/pet.png";
        pet.data.schema = "https://h5.example/pet.html";
        for (int shown = 1; shown <= 3; shown++) {
            page.showMgKid(pet);
            assertEquals("show " + shown, shown <= 2, page.mRlContainer.findViewById(com.cyvenor.resource.R.id.mgkid) != null);
            MgKidManager.getsInstance().removeMgKid();
        }
    }

    @Test
    public void aVideoInTheFeedOpensItsPlayerPage() throws Exception {
        RecyclerView feed = SelectedFragmentTest.feedOf(SelectedFragmentTest.openHome(), 0);
        // "Stand-in series 2": a collection's episode (jumpKind 4, collection 2002, video 1002)
        feed.getChildAt(2).findViewById(com.rallerel.imgo.activity.R.id.rl_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VodPlayerPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("videoid"));
        assertEquals("2002", next.getStringExtra("clipid"));
        LiveTab.opened(Robolectric.buildActivity(VodPlayerPageActivity.class, next)).setup();
        boolean asked = false;
        for (int i = 0; i < 100 && !asked; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            for (StandInServer.Request request : server.requests()) {
                asked |= "/v8/video/getSource".equals(request.path)
                        && (request.query + "&" + request.body).contains("videoId=1002");
            }
        }
        assertTrue("the player page asks for the video's source", asked);
    }

    @Test
    public void aBannersWebLinkOpensInTheAppsWebPage() throws Exception {
        RecyclerView feed = SelectedFragmentTest.feedOf(SelectedFragmentTest.openHome(), 0);
        // "Banner one": a web page (jumpKind 9)
        View image = findTagged(feed.getChildAt(0), com.cyvenor.live.R.id.ivImage, 0);
        image.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        WebActivity page = LiveTab.opened(Robolectric.buildActivity(WebActivity.class, next)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment web = page.getSupportFragmentManager().findFragmentById(com.rallerel.imgo.activity.R.id.flWebviewContainer);
        assertTrue(web instanceof WebViewFragment);
        assertEquals("https://h5.example/activity/stand-in.html",
                shadowOf(findWebView(web.getView())).getLastLoadedUrl());
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view with this id whose tag is this position (a banner page's image). */
    static View findTagged(View view, int id, Object tag) {
        if (view.getId() == id && tag.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findTagged(((ViewGroup) view).getChildAt(i), id, tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
