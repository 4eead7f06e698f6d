package nortanor.mgtv.com.unicomdirectionaflows.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rallerel.imgo.util.DominUrl;

import java.util.ArrayList;
import java.util.List;

import nortanor.mgtv.com.unicomdirectionaflows.bean.request.OrderQueryReq;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.BaseParams;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.OrderQueryRep;
import nortanor.mgtv.com.unicomdirectionaflows.callback.ReqCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The carrier free-data check as UnicomTrafficFreeManager.syncOrder runs it: the base parameters
 * are fetched and kept, then the order query is sent with the phone and the kept parameters; the
 * (stand-in) carrier knows no order, so the answer is an empty list (no free data).
 */
@RunWith(RobolectricTestRunner.class)
public class MainAPITest {

    @Test
    public void orderQueryUsesBaseParamsAndFindsNoOrder() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty(DominUrl.SERVER_SETTING, server.address());
        try {
            MainAPI api = MainAPI.getInstance(RuntimeEnvironment.getApplication());
            final List<Object> heard = new ArrayList<>();
            api.getBaseParams("13900000000", "dev1", new Recorder<List<BaseParams>>(heard));
            await(heard);
            List<BaseParams> params = (List<BaseParams>) heard.get(0);
            assertEquals("956", params.get(0).getSpid());
            api.setbParams(params.get(0));

            heard.clear();
            OrderQueryReq req = new OrderQueryReq();
            req.setUsermob("13900000000");
            req.setDevid("dev1");
            api.getOrderQuery(req, new Recorder<List<OrderQueryRep>>(heard));
            await(heard);
            assertTrue(((List<?>) heard.get(0)).isEmpty());
            StandInServer.Request sent = server.requests().get(server.requests().size() - 1);
            assertEquals("/orderquery", sent.path);
            assertTrue(sent.query, sent.query.contains("usermob=13900000000") && sent.query.contains("spid=956"));
        } finally {
            System.clearProperty(DominUrl.SERVER_SETTING);
            server.stop();
        }
    }

    private static void await(List<Object> heard) throws InterruptedException {
        for (int i = 0; i < 500 && heard.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, heard.size());
    }

    private static class Recorder<T> implements ReqCallBack<T> {
        private final List<Object> heard;

        Recorder(List<Object> heard) {
            this.heard = heard;
        }

        @Override
        public void onReqSuccess(T result) {
            heard.add(result);
        }

        @Override
        public void onReqFailed(String errorMsg) {
            heard.add("failed: " + errorMsg);
        }
    }
}
