package com.cyvenor.ui.live.hall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.live.liveplay.ui.StarLiveActivity;
import com.cyvenor.task.http.HttpConnector;
import com.cyvenor.ui.live.hall.item.HotArtistMultipleItem;
import com.cyvenor.ui.live.hall.item.ItemBase;
import com.cyvenor.widget.MgFragmentTabHost;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen's live tab as a user reaches it after the first start: the hall's list, filled
 * from the stand-in server, and the screen that a tap on one of its rows starts.
 */
public final class LiveTab {

    /** The screens opened here: they would stay registered with the process's managers. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    public final MainActivity main;
    public final RecyclerView list;

    private LiveTab(MainActivity main, RecyclerView list) {
        this.main = main;
        this.list = list;
    }

    public static LiveTab open() throws ReflectiveOperationException {
        // One class loader serves all the tests of a run, so ARouter, set up once, still starts the
        // screens from the first test's app: point it at this test's app.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        FirstStart.pass();
        MainActivity main = opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MgFragmentTabHost tabs = main.findViewById(com.rallerel.imgo.activity.R.id.main_tab_host);
        tabs.getTab(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LiveHallFragment hall = (LiveHallFragment) tabs.getCurrentTab().fragment;
        return new LiveTab(main, hall.getView().findViewById(com.rallerel.player.R.id.recyclerView));
    }

    /** Waits until the hall lists a row that matches, and lays the list out at it. */
    public View row(Predicate<ItemBase> which) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            LiveHallAdapter adapter = (LiveHallAdapter) list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                Object item = adapter.getItem(i);
                if (item instanceof ItemBase && which.test((ItemBase) item)) {
                    list.scrollToPosition(i);
                    list.measure(0, 0);
                    list.layout(0, 0, 480, 800);
                    return list.findViewHolderForAdapterPosition(i).itemView;
                }
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("the hall lists no such row");
    }

    /** Taps the view and returns the screen that the tap started. */
    public static Intent tap(View view) {
        Intent next = tapOnce(view);
        assertTrue("the tap opened nothing", next != null);
        return next;
    }

    private static Intent tapOnce(View view) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Taps the hall's first star and opens the star's show that the tap routes to. The live module
     * sets itself up on a thread of its own after the start and opens nothing before that, so the
     * tap is tried again, as a user would, until it opens the show.
     */
    public StarLiveActivity openStarShow() throws InterruptedException {
        Intent route = null;
        for (long end = System.currentTimeMillis() + 15_000; route == null && System.currentTimeMillis() < end; ) {
            View stars = row(item -> item instanceof HotArtistMultipleItem && ((HotArtistMultipleItem) item).getCell(1) != null);
            route = tapOnce(stars.findViewById(com.rallerel.imgo.activity.R.id.containerFrameLeft)
                    .findViewById(com.rallerel.imgo.activity.R.id.gridLeft));
            if (route == null) {
                Thread.sleep(500);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            }
        }
        assertTrue("the star's tap opened nothing", route != null);
        assertTrue("the star's tap opened " + route, StarLiveActivity.class.getName().equals(route.getComponent().getClassName())
                && "star-7".equals(route.getStringExtra("JUMP_INTENT_UID")));
        StarLiveActivity show = opened(Robolectric.buildActivity(StarLiveActivity.class, route)).setup().get();
        // The show ignores taps on its buttons until its star's answer is in (the name on screen):
        // a tap before that, such as the gift tap that signs the live user in, would be lost.
        TextView name = show.findViewById(com.cyvenor.live.R.id.tv_star_live_title_name);
        await(() -> name.length() > 0);
        return show;
    }

    /** Keeps the screen to close after the test. */
    public static <T extends ActivityController<?>> T opened(T screen) {
        OPENED.add(screen);
        return screen;
    }

    /** Closes the screens that the test opened, the last first (for each test's @After). */
    public static void close() {
        // the requests in flight answer first, onto the pages that asked: an answer after its page
        // is gone would find no view to fill
        awaitQuietNetwork();
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.remove(i).close();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until no request is in flight; an answer may ask again, so over two rounds of the main looper. */
    public static void awaitQuietNetwork() {
        ThreadPoolExecutor network = (ThreadPoolExecutor) HttpConnector.executor();
        for (long end = System.currentTimeMillis() + 30_000, quiet = 0; quiet < 2 && System.currentTimeMillis() < end; ) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            quiet = network.getActiveCount() == 0 && network.getQueue().isEmpty() ? quiet + 1 : 0;
        }
    }

    /** Waits until the condition holds (the app's requests run on their own threads). */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
