package com.cyvenor.noah.compc_play.ui.videoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.cyvenor.noah.compc_play.ui.videoview.callback.OnVideoViewReleaseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The short-video lists borrow their players from the pool: a recycled player is lent again, and
 * when every player is lent the one lent longest ago is taken from its holder for the next item.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoViewPoolTest {

    private final List<String> events = new ArrayList<>();

    private OnVideoViewReleaseListener holder(final String name) {
        return new OnVideoViewReleaseListener() {
            @Override
            public void onDetach() {
                events.add(name + " detached");
            }

            @Override
            public void onRelease() {
                events.add(name + " released");
            }
        };
    }

    @Test
    public void playersAreReusedAndTheOldestIsTakenBack() {
        Context context = RuntimeEnvironment.getApplication();
        VideoViewPool pool = VideoViewPool.getInstance();

        ComcPlayVideoView first = pool.obtainFeedVideoView(context, 10, holder("item1"));
        pool.recycleFeedVideoView(first);
        ComcPlayVideoView second = pool.obtainFeedVideoView(context, 10, holder("item2"));
        assertSame(first, second);

        ComcPlayVideoView third = pool.obtainFeedVideoView(context, 10, holder("item3"));
        ComcPlayVideoView fourth = pool.obtainFeedVideoView(context, 10, holder("item4"));
        assertNotSame(third, fourth);
        ComcPlayVideoView fifth = pool.obtainFeedVideoView(context, 10, holder("item5"));
        assertSame(second, fifth);
        assertEquals(Arrays.asList("item1 released", "item2 detached"), events);

        pool.destroyFeedVideoView(third);
        pool.destroyFeedVideoView(fourth);
        pool.destroyFeedVideoView(fifth);
        assertEquals(Arrays.asList("item1 released", "item2 detached", "item3 released", "item4 released",
                "item5 released"), events);
    }
}
