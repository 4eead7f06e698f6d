package com.renvivel.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.media.widget.MgtvVideoView;
import com.renvivel.action.ClickAction;
import com.teltenix.ResourceIds;
import com.teltenix.ads.api.AdContext;
import com.teltenix.ads.api.PositiveMutual;
import com.velroZo.api.PlayerConfig;
import com.velroZo.api.layer.InteractLayer;
import com.velroZo.api.layer.VideoLayer;
import com.velroZo.api.model.LoadSourceRequest;
import com.velroZo.api.model.SourceItem;
import com.velroZo.bean.GetSourceData;
import com.velroZo.bean.ShareParam;
import com.velroZo.bean.SourceEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.server.StandInServer;

/**
 * A branching video: the layer loads the story (stand-in ivp server), asks the host for the first
 * branch's source and plays it; choosing another branch plays that branch's source.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractManagerTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        PlayerConfig.allowMobilePlay = false;
        if (server != null) server.stop();
    }

    @Test
    public void playsTheFirstBranchThenTheChosenOne() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdContext.setContext(activity);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        IVideoView.Configuration conf = new IVideoView.Configuration();
        conf.enableTexture = true;
        conf.renderViewType = 2;
        MgtvVideoView videoView = new MgtvVideoView(activity, conf);
        PositiveMutual player = new PositiveMutual(videoView);

        final InteractManager manager = new InteractManager();
        final List<String> requested = new ArrayList<>();
        InteractLayer layer = new InteractLayer("c1", "v1", "h1", player, container);
        manager.attach(layer, new InteractCallback() {
            public View loadUrlByImgoWeb(int width, String url) { return null; }
            public void onShareRequest(ShareParam param) { }
            public void onClickAction(String type, ClickAction action) {
                if ("request_play_url".equals(type)) {
                    GetSourceData source = ((LoadSourceRequest) action.data).sources.get(0);
                    requested.add(source.id);
                    manager.onSourcesLoaded(Collections.singletonList(
                            new SourceItem(source.id, "/media/" + source.vid + ".m3u8", source.vid, false, null, 2, 0)));
                }
            }
            public boolean isFullScreen() { return false; }
            public boolean hasNextVideo() { return false; }
            public void requestLogin() { }
            public void onVideoSelected(String videoId, String clipId) { }
        });
        SourceEntry entry = new SourceEntry();
        entry.data = new SourceEntry.Data();
        manager.onAuthSuccess(entry);
        for (int i = 0; i < 500 && requested.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[b1]", requested.toString());
        assertTrue(manager.isInteractive());
        assertEquals("/media/9001.m3u8", videoView.getVideoPath());
        // on the mobile network the free-data page asks first
        assertFalse(player.isUserStartPlay());
        container.findViewById(ResourceIds.IdRes2.tvMobilePlay).performClick();
        assertTrue(player.isUserStartPlay());
        String recipeQuery = null;
        for (StandInServer.Request request : server.requests()) {
            if (request.path.endsWith("/ivp/v2/getInfo")) {
                recipeQuery = request.query;
            }
        }
        assertEquals("hash=h1&vid=v1&clipId=c1", recipeQuery);

        // the user chooses the right-hand branch
        layer.sendEvent(new ClickAction("switch_branch", "b3"), VideoLayer.LAYER_NAME, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[b1, b3]", requested.toString());
        assertEquals("/media/9003.m3u8", videoView.getVideoPath());
        assertEquals("9003", manager.getCurrentVideoId());
        assertTrue(player.isUserStartPlay());
    }
}
