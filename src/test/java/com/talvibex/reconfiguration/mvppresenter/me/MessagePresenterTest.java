package com.talvibex.reconfiguration.mvppresenter.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.talvibex.reconfiguration.db.ReadedMessageHelper;
import com.talvibex.reconfiguration.entity.msg.MessageEntity;
import com.talvibex.reconfiguration.entity.msg.MessageItemEntity;
import com.talvibex.reconfiguration.mvpview.me.MessageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The game hall's messages: a page of the user's messages comes from the (stand-in) server, and the
 * ones already read on this device are marked read before the list is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagePresenterTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void messagesAreListedWithTheirReadMarks() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        final Application app = RuntimeEnvironment.getApplication();
        ReadedMessageHelper.readed(app, "m1");

        final List<String> shown = new ArrayList<>();
        MessagePresenter presenter = new MessagePresenter(new TaskStarter(app));
        presenter.attachView(new MessageView() {
            public Context getViewContext() { return app; }
            public void onRequestMsgListSuccess(MessageEntity entity) {
                for (MessageItemEntity item : entity.getList()) shown.add(item.getId() + (item.isReaded() ? " read" : " new"));
            }
            public void onRequestMsgListFail(int code, String error) { shown.add("failed " + code); }
        });

        presenter.listMessage("u1", "1", 1);
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[m1 read, m2 new]", shown.toString());
        assertEquals("/f/message/getMessageList", server.calls().get(0).path);
    }
}
