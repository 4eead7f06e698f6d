package com.rallerel.player.report.reporter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.player.interfaces.ImgoPlayerReportInterface;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/**
 * The play failure report (KPI pf) that the player sends when it gives up on a video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileClientReporterTest {

    private StandInServer server;

    @After
    public void tearDown() {
        System.clearProperty("imgo.server");
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aPlayFailureReportCarriesTheGivenDescription() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        AreaConfig.setAreaCode(AreaConfig.AreaCode.MAINLAND);
        // a player whose own last error is an older one
        ImgoPlayerReportInterface player = (ImgoPlayerReportInterface) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ImgoPlayerReportInterface.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == String.class) {
                        return "getErrorMsg".equals(method.getName()) ? "older error" : "";
                    }
                    return type == boolean.class ? false : type == int.class ? (Object) 0 : null;
                });
        MobileClientReporter reporter = new MobileClientReporter(player);

        reporter.reportKpiPf(200404, 1, "url request failed", 0);
        for (long end = System.currentTimeMillis() + 10000; server.requests().isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        String body = server.requests().get(0).body;
        assertTrue(body, body.contains("act=pf") && body.contains("dsc=url+request+failed"));
    }
}
