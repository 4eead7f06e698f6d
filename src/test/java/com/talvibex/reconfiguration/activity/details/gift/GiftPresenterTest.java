package com.talvibex.reconfiguration.activity.details.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.host.HostConfig;
import com.cyvenor.task.http.host.HostConfigManager;
import com.sun.net.httpserver.HttpServer;
import com.talvibex.reconfiguration.activity.details.bean.GiftCodeBean;
import com.talvibex.reconfiguration.activity.details.bean.GiftInfoBean;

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
 * A game's gift bags on its detail page: the list is fetched for the game and user and shown, and
 * receiving a bag shows its code; a refused exchange reaches the page as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftPresenterTest {

    private HttpServer server;
    private final List<String> requests = new ArrayList<>();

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
    public void giftsAreListedAndACodeReceived() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path + "?" + exchange.getRequestURI().getQuery());
            String answer = path.endsWith("/getGameGiftBag")
                    ? "{\"code\":200,\"msg\":\"\",\"data\":[{\"id\":\"b1\",\"name\":\"Starter pack\",\"content\":\"100 gold\","
                    + "\"num\":\"12\",\"codeStatus\":0,\"packageName\":\"com.example.demo\"}]}"
                    : exchange.getRequestURI().getQuery().contains("giftBagId=b1")
                    ? "{\"code\":200,\"msg\":\"\",\"data\":{\"giftBagCode\":\"ABC-123\"}}"
                    : "{\"code\":4002,\"msg\":\"none left\"}";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // the host config (the app's host switch) points the portal's host at this machine
        HostConfig config = new HostConfig();
        config.masterStatus = 1;
        config.chemestatus = 1;
        HostConfig.Entry entry = new HostConfig.Entry();
        entry.host = "https://api.portal.example";
        entry.master = "http://127.0.0.1:" + server.getAddress().getPort();
        config.retryHosts.add(entry);
        HostConfigManager.apply(config);

        final List<String> shown = new ArrayList<>();
        GiftPresenter presenter = new GiftPresenter(new TaskStarter(RuntimeEnvironment.getApplication()));
        presenter.attachView(new GiftView() {
            public Context getViewContext() { return RuntimeEnvironment.getApplication(); }
            public void onListSuccess(List<GiftInfoBean> list) {
                for (GiftInfoBean gift : list) shown.add(gift.getName() + " " + gift.getNum() + " " + gift.getCodeStatus());
            }
            public void onListFailure(int code, String failure) { shown.add("list failed " + code); }
            public void onListPreviewCache(List<GiftInfoBean> list) { }
            public void onExchangeSuccess(GiftCodeBean data) { shown.add("code " + data.getGifBagCode()); }
            public void onExchangeFailure(int code, String failure) { shown.add("refused " + code + " " + failure); }
        });

        presenter.listGift("g7", "u1");
        waitFor(shown, 1);
        presenter.exchange("u1", "b1");
        waitFor(shown, 2);
        presenter.exchange("u1", "b2");
        waitFor(shown, 3);

        assertEquals("[Starter pack 12 0, code ABC-123, refused 4002 none left]", shown.toString());
        assertEquals("/f/v3/game/getGameGiftBag?id=g7&pageSize=10&userId=u1", requests.get(0));
    }
}
