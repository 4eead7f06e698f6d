package com.cyvenor.ui.channel.dynamic.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.cyvenor.dynamicview.factory.StandInViewFactory;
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

import standin.server.StandInServer;

/**
 * A channel's preview (the web page's "dslchannel" page): it asks the channel server for the
 * preview page with the preview parameters, shows the page's rows, then loads the module the page
 * names and adds its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicPreviewFragmentTest {

    private StandInServer server;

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
    public void previewLoadsThePageAndItsModules() throws Exception {
        JsParameterDslChannel params = new JsParameterDslChannel();
        params.channelId = "c1";
        params.previewPage = "2";
        Bundle args = new Bundle();
        args.putSerializable(DynamicPreviewFragment.KEY_PRE_PARAMS, params);
        DynamicPreviewFragment fragment = new DynamicPreviewFragment();
        fragment.setArguments(args);
        FragmentActivity activity = LiveTab.opened(Robolectric.buildActivity(FragmentActivity.class)).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView list = fragment.getRecyclerView();
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Preview banner", ((StandInViewFactory.ModuleRowView) list.getChildAt(0)).getTitleView().getText().toString());
        assertEquals("Loaded module", ((StandInViewFactory.ModuleRowView) list.getChildAt(2)).getTitleView().getText().toString());

        boolean previewAsked = false;
        for (StandInServer.Request request : server.requests()) {
            previewAsked |= request.path.endsWith("/channel/preview") && request.query != null && request.query.contains("previewPage=2");
        }
        assertTrue(server.requests().toString(), previewAsked);
    }
}
