package com.cyvenor.imagelib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.cyvenor.ui.channel.selected.SelectedFragment;
import com.cyvenor.ui.channel.selected.SelectedFragmentTest;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * Image loading into views: the home tab's first banner shows the picture that its address names.
 * Its host (img-old.example) is one of the mobile config's picture retry hosts: the picture loads
 * from the host's master (img-new.example, where the stand-in has none) and then from its backup
 * (img.example, where the stand-in's picture is).
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
    }

    @After
    public void stopServer() {
        LiveTab.close();
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @Test
    public void theHomeBannerShowsItsPictureFromTheRetryHosts() throws Exception {
        SelectedFragment home = SelectedFragmentTest.openHome();
        RecyclerView feed = SelectedFragmentTest.feedOf(home, 0);
        ImageView banner = bannerImage(feed.getChildAt(0));
        assertNotNull("the first banner's picture", banner);
        for (int i = 0; i < 200 && !showsThePicture(banner); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the banner shows the fetched picture, not its placeholder: " + banner.getDrawable(),
                showsThePicture(banner));
        String requests = server.requests().toString();
        assertFalse("the retry host is not asked: " + requests, requests.contains("img-old.example"));
        int master = requests.indexOf("img-new.example/home/banner1.png");
        assertTrue("first the master, then the backup: " + requests,
                master >= 0 && requests.indexOf(" img.example/home/banner1.png", master) > master);
    }

    /** Whether the view shows a fetched picture (at the end of the fade from the placeholder). */
    private static boolean showsThePicture(ImageView view) {
        Drawable shown = view.getDrawable();
        if (shown instanceof TransitionDrawable) {
            shown = ((TransitionDrawable) shown).getDrawable(1);
        }
        return shown instanceof GlideBitmapDrawable;
    }

    /** The first banner page's picture: the image view tagged with position 0. */
    private static ImageView bannerImage(View view) {
        if (view.getId() == com.cyvenor.live.R.id.ivImage && Integer.valueOf(0).equals(view.getTag())) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = bannerImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
