package com.talvibex.reconfiguration.fragment.choiceness;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.talvibex.reconfiguration.entity.ChoicenessEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * The game hall's picks: each module's swap button asks for that module's next page.
 */
@RunWith(RobolectricTestRunner.class)
public class GHChoicenessFragmentTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) server.stop();
    }

    @Test
    public void swappingTwoModulesAsksEachForItsSecondPage() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        GHChoicenessFragment fragment = new GHChoicenessFragment();
        Gson gson = new Gson();
        fragment.onRefresh(gson.fromJson("{\"id\":\"m1\",\"list\":[]}", ChoicenessEntity.class));
        fragment.onRefresh(gson.fromJson("{\"id\":\"m2\",\"list\":[]}", ChoicenessEntity.class));
        for (int i = 0; i < 500 && server.calls().size() < 2; i++) {
            Thread.sleep(10);
        }

        List<String> queries = new ArrayList<>();
        for (StandInServer.Request call : server.calls()) queries.add(call.query);
        queries.sort(null);
        assertEquals("[moduleId=m1&pageNo=2&pageSize=4, moduleId=m2&pageNo=2&pageSize=4]", queries.toString());
    }
}
