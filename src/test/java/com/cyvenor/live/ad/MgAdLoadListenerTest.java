package com.cyvenor.live.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.cyvenor.live.tools.open.ad.IAdPlayerListener;
import com.rallerel.imgo.BaseApplication;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.ads.api.loader.AdRequest2;
import com.teltenix.ads.api.loader.AdsLoader;
import com.teltenix.config.AdConfig;
import com.teltenix.platform.sdk.AdPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's pre-roll as MgtvAdListenerImp asks for it: the loader is made first, handed to
 * the listener, then started; with no pre-roll ad the live player is told to start its content.
 */
@RunWith(RobolectricTestRunner.class)
public class MgAdLoadListenerTest {

    @Test
    public void noPreRollStartsTheLiveContent() {
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        AdPlatform.getInstance().start(RuntimeEnvironment.getApplication(), true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> states = new ArrayList<>();
        MgAdLoadListener listener = new MgAdLoadListener(null, new IAdPlayerListener() {
            @Override
            public void notifiyAdState(int state) {
                states.add(state);
            }

            @Override
            public void notifiyAdState(int state, Object... args) {
                states.add(state);
            }
        });

        AdRequest2 request = new AdRequest().setSlotId("ADS_ONLINE_VIDEO")
                .setConfig(new AdConfig().setVideoId(1001).setPlatformId(9000022L).setVipFlag(0));
        request.setContainer(new FrameLayout(activity));
        request.setListener(listener);
        AdsLoader loader = AdPlatform.getInstance().loadAd(activity, request);
        listener.setAdloader(loader);
        assertTrue("nothing is asked before startAd " + states, states.isEmpty());

        loader.startAd(request);
        // the ad server is asked first (no server here: no answer, so no pre-roll)
        for (int i = 0; i < 500 && states.isEmpty(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals("the live content starts " + states,
                IAdPlayerListener.START_POSITIVE_REQUESTED, (int) states.get(states.size() - 1));
        assertTrue("no ad failure reaches the player " + states,
                !states.contains(IAdPlayerListener.AD_REQUEST_FAIL));
    }
}
