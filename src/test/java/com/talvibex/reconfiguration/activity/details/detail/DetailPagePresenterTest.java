package com.talvibex.reconfiguration.activity.details.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.host.HostConfig;
import com.cyvenor.task.http.host.HostConfigManager;
import com.rallerel.imgo.BaseApplication;
import com.sun.net.httpserver.HttpServer;
import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;
import com.talvibex.reconfiguration.activity.details.presenter.DetailPagePresenterCallback;
import com.talvibex.reconfiguration.entity.RandomRecommendGameEntity;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A game's detail page asks for the game's details and for games to recommend, and gets them back;
 * a failed request reaches the page as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailPagePresenterTest {

    private HttpServer server;
    private final List<String> queries = new ArrayList<>();

    @After
    public void stop() {
        HostConfigManager.apply(null);
        if (server != null) server.stop(0);
    }

    private static void waitFor(List<?> events, int size) throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void detailsAndRecommendedGamesAreFetched() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            queries.add(path + "?" + query);
            String answer = path.endsWith("/cnxh/list")
                    ? "{\"code\":200,\"msg\":\"\",\"data\":{\"recommendList\":[{\"id\":\"g8\",\"name\":\"Other\",\"size\":2048}]}}"
                    : query.contains("=g7")
                    ? "{\"code\":200,\"msg\":\"\",\"data\":{\"id\":\"g7\",\"name\":\"Demo\",\"size\":\"1024\",\"versionCode\":3,"
                    + "\"packageName\":\"com.example.demo\",\"commentCount\":5}}"
                    : "{\"code\":4004,\"msg\":\"no such game\"}";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // the host config (the app's host switch) points the game hall's host at this machine
        HostConfig config = new HostConfig();
        config.masterStatus = 1;
        HostConfig.Entry entry = new HostConfig.Entry();
        entry.host = "http://gamehall.example";
        entry.master = "127.0.0.1:" + server.getAddress().getPort();
        config.retryHosts.add(entry);
        HostConfigManager.apply(config);

        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setContext(app);
        DetailPagePresenter presenter = new DetailPagePresenter(app, new TaskStarter(app));
        final List<String> shown = new ArrayList<>();
        DetailPagePresenterCallback page = new DetailPagePresenterCallback() {
            public void onPreviewCache(GameDetailInfoBean bean) { }
            public void onRequestSuccess(GameDetailInfoBean bean) {
                shown.add(bean.name + " " + bean.size + " v" + bean.versionCode + " " + bean.commentCount);
            }
            public void onRequestFailure(GameDetailInfoBean bean, int httpStatus, int code, String message) {
                shown.add("failed " + code + " " + message);
            }
        };

        presenter.requestDetailInfo("g7", page);
        waitFor(shown, 1);
        presenter.requestRecommendGame(new DetailPagePresenter.RequestRecommendGameCallback() {
            public void onComplete(RandomRecommendGameEntity data) {
                shown.add("recommended " + data.recommendList.get(0).getName() + " " + data.recommendList.get(0).getSize());
            }
        });
        waitFor(shown, 2);
        presenter.requestDetailInfo("g0", page);
        waitFor(shown, 3);

        assertEquals("[Demo 1024 v3 5, recommended Other 2048, failed 4004 no such game]", shown.toString());
        assertTrue(queries.get(0), queries.get(0).startsWith("/f/v3/game/getGameInfo?"));
    }
}
