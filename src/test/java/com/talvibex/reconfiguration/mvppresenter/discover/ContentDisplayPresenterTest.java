package com.talvibex.reconfiguration.mvppresenter.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.talvibex.reconfiguration.entity.discover.ContentDisplayEntity;
import com.talvibex.reconfiguration.mvpview.discover.ContentDisplayView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The game hall's content pages (a message's detail here): the content and where its button
 * leads come from the (stand-in) server.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentDisplayPresenterTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void messageContentIsShown() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        final Application app = RuntimeEnvironment.getApplication();

        final List<String> shown = new ArrayList<>();
        ContentDisplayPresenter presenter = new ContentDisplayPresenter(new TaskStarter(app));
        presenter.attachView(new ContentDisplayView() {
            public Context getViewContext() { return app; }
            public void onContentDisplay(ContentDisplayEntity entity) {
                if (entity != null) shown.add(entity.getTitle() + " " + entity.getType() + " " + entity.getTargetId());
            }
        });

        presenter.displayContent("m1", "http://content.example/f/message/detail");
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[Demo Quest updated 4 g1]", shown.toString());
        assertEquals("id=m1", server.calls().get(0).query);
    }
}
