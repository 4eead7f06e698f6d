package com.cyvenor.ui.videoclips.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.h5.callback.param.JsParameterDslChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * The short-video sub-channel's preview: it loads the sub-channel's own DSL style list (marked as a
 * sub-channel) into its style manager and shows the preview page's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class YouLiaoDynamicPreviewFragmentTest {

    private StandInServer server;
    private ActivityController<FragmentActivity> page;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        LiveTab.close();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void previewLoadsTheSubChannelStylesAndRows() throws Exception {
        JsParameterDslChannel params = new JsParameterDslChannel();
        params.channelId = "c2";
        params.subchannelFlag = "1";
        Bundle args = new Bundle();
        args.putSerializable("pre_params", params);
        YouLiaoDynamicPreviewFragment fragment = new YouLiaoDynamicPreviewFragment();
        fragment.setArguments(args);
        page = LiveTab.opened(Robolectric.buildActivity(FragmentActivity.class)).setup();
        FragmentActivity activity = page.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView list = fragment.getRecyclerView();
        for (int i = 0; i < 200 && (list.getAdapter().getItemCount() < 3 || YouLiaoStyleManger.getInstance().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(3, list.getAdapter().getItemCount());
        assertFalse(YouLiaoStyleManger.getInstance().isEmpty());
        assertEquals("card", YouLiaoStyleManger.getInstance().getStyle("card").layoutID);

        boolean stylesAsked = false;
        for (StandInServer.Request request : server.requests()) {
            stylesAsked |= request.path.endsWith("/dsl/list") && request.query != null && request.query.contains("subchannelFlag=1");
        }
        assertTrue(server.requests().toString(), stylesAsked);
    }
}
