package com.cyvenor.ui.audioroom.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;

import com.rallerel.imgo.mgevent.MGEventObserver;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.mgevent.core.EventBusManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The audio room's countdown to the show: it ticks down once a second, hides at zero and then
 * announces the end (event 19) once; while the page is stopped the announcement waits until the
 * page comes back (reload).
 */
@RunWith(RobolectricTestRunner.class)
public class AudioCountdownViewTest {

    @Test
    public void countdownHidesAtZeroAndAnnouncesTheEndOnce() {
        EventRecorder observer = new EventRecorder();
        List<Integer> events = observer.events;
        EventBusManager.registerCommonObserver(observer);
        try {
            AudioCountdownView view = new AudioCountdownView(RuntimeEnvironment.getApplication());
            view.setData(2);
            assertEquals(View.VISIBLE, view.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.VISIBLE, view.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.GONE, view.getVisibility());
            assertEquals("[19]", events.toString());
            view.reload();
            assertEquals("[19]", events.toString());

            events.clear();
            view.notifyOnFinish = false;
            view.setData(1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("[]", events.toString());
            view.notifyOnFinish = true;
            view.reload();
            assertEquals("[19]", events.toString());
        } finally {
            EventBusManager.unRegisterCommonObserver(observer);
        }
    }

    /** Public, so that the event bus may call it. */
    public static class EventRecorder implements MGEventObserver {
        final List<Integer> events = new ArrayList<>();

        @Override
        @Subscribe
        public void onEvent(@NonNull MGBaseEvent event) {
            events.add(event.getEvent());
        }
    }
}
