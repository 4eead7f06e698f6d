package com.talvibex.reconfiguration.mvppresenter.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.talvibex.reconfiguration.entity.ChoicenessEntity;
import com.talvibex.reconfiguration.entity.task.TaskItemEntity;
import com.talvibex.reconfiguration.entity.task.TaskListEntity;
import com.talvibex.reconfiguration.mvpview.me.TaskView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The game hall's task centre: the daily and novice tasks come from the (stand-in) server, and a
 * finished task's points are claimed.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskPresenterTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void tasksAreListedAndPointsClaimed() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        final Application app = RuntimeEnvironment.getApplication();

        final List<String> shown = new ArrayList<>();
        TaskPresenter presenter = new TaskPresenter(new TaskStarter(app));
        presenter.attachView(new TaskView() {
            public Context getViewContext() { return app; }
            public void onListTaskSuccess(TaskListEntity entity) {
                for (TaskItemEntity task : entity.getDailyTask()) shown.add(task.getId() + " " + task.getAward() + " " + task.getStatus() + " " + task.isEverydayTask());
                for (TaskItemEntity task : entity.getNoviceTask()) shown.add(task.getId() + " " + task.getAward() + " " + task.getStatus() + " " + task.isEverydayTask());
            }
            public void onListTaskFail(int code, String msg) { shown.add("list failed " + code); }
            public void onReceiveCoinSuccess() { shown.add("claimed"); }
            public void onReceiveCoinFail(int code, String msg) { shown.add("claim failed " + code); }
            public void onRequestBannerSuccess(List<ChoicenessEntity.ListBean> data) { }
            public void onRequestBannerFail(int code, String error) { }
        });

        presenter.listTask("u1");
        waitFor(shown, 3);
        presenter.receiveCoin("u1", "t1");
        waitFor(shown, 4);

        assertEquals("[t1 5 3 true, t2 10 2 true, t3 20 4 false, claimed]", shown.toString());
        assertEquals("/f/task/getTaskIntegral", server.calls().get(1).path);
    }

    private static void waitFor(List<String> shown, int size) throws InterruptedException {
        for (int i = 0; i < 500 && shown.size() < size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
