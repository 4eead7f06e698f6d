package com.rallerel.player.barrage.datasrc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.player.barrage.entity.BarrageApiConfigEntity;
import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;
import com.rallerel.player.barrage.manager.ConfigManager;
import com.rallerel.player.barrage.manager.SettingsManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/**
 * The bullet comments of the playing position: fetched from the bullet-comment server and its CDN
 * (stand-in server), the two answers merged without repeats, then handed out window by window as
 * playback goes on, without the comments that hold a blocked keyword.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MgtvDanmakuSourceTest {

    private StandInServer server;

    @After
    public void stop() {
        SettingsManager.getInstance().getKeywords().remove("spoiler");
        ConfigManager.getInstance().setApiConfig(null);
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    private static List<String> contents(MgtvDanmakusEntity entity) {
        List<String> list = new ArrayList<>();
        for (MgtvDanmakusEntity.ItemInfo item : entity.data.items) {
            list.add(item.content);
        }
        return list;
    }

    @Test
    public void commentsAreFetchedMergedAndHandedOutWithoutBlockedOnes() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setContext(app);
        AreaConfig.setAreaCode(0);
        BarrageApiConfigEntity config = new BarrageApiConfigEntity();
        config.data = new BarrageApiConfigEntity.Data();
        config.data.switcher = true;
        config.data.interval = 60;
        config.data.cdn_list = "bullet-cdn.example";
        config.data.cdn_version = "v1";
        config.data.color_list = new ArrayList<>();
        config.data.role_list = new ArrayList<>();
        config.data.pos_list = new ArrayList<>();
        ConfigManager.getInstance().setApiConfig(config);
        SettingsManager.getInstance().addKeyword("spoiler");

        MgtvDanmakuSource source = new MgtvDanmakuSource(new TaskStarter(app), "v100", "p1", "c1");
        source.setCurrentPosition(0);
        List<MgtvDanmakusEntity> fetched = new ArrayList<>();
        source.request(new HttpCallBack<MgtvDanmakusEntity>() {
            @Override
            public void success(MgtvDanmakusEntity data) {
                fetched.add(data);
            }
        }, 0);
        for (int i = 0; i < 500 && fetched.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Both answers merged by id, in time order; the comment with the blocked keyword is gone.
        assertEquals(1, fetched.size());
        assertEquals("[Hello, Welcome back, See you later]", contents(fetched.get(0)).toString());
        assertEquals("[Hello, Welcome back]", contents(source.getBufferByPosition(0)).toString());
        assertEquals("[See you later]", contents(source.getBufferByPosition(5000)).toString());
        source.destroy();
    }
}
