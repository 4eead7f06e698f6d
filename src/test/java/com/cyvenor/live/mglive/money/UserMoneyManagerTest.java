package com.cyvenor.live.mglive.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.user.AccountBanalceModel;
import com.cyvenor.live.tools.network.ClientConfig;
import com.cyvenor.live.tools.network.HttpTaskManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The live rooms' coins: the balance comes from the payment host as the user's coins; a gift paid
 * with coins goes to the payment host (whose stand-in takes no payment and answers with a
 * refusal), the refusal reaches the gift's callback and the balance is asked again.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMoneyManagerTest {

    private StandInServer server;

    @After
    public void tearDown() {
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void balanceIsShownAndAGiftPaymentIsRefusedThenTheBalanceAskedAgain() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        Application app = RuntimeEnvironment.getApplication();
        HttpTaskManager.init(app, new ClientConfig.Builder().cachePathName(app.getPackageName())
                .connectTimeOut(5).readTimeOut(5).writeTimeOut(5).build());
        final List<String> got = new ArrayList<>();
        IMoneyCallBack callBack = new IMoneyCallBack() {
            @Override
            public void onSuccess(int type, ResultModel model) {
                Object data = model.getDataModel();
                got.add(type + " " + model.getCode() + " " + (data instanceof AccountBanalceModel ? ((AccountBanalceModel) data).getCoin() : model.getMsg()));
            }

            @Override
            public void onFailure(int type, Object object) {
                got.add(type + " failed " + object);
            }
        };

        UserMoneyManager.getInstance().query(callBack);
        waitFor(got, 1);
        assertEquals("1 0 120", got.get(0));

        ConsumeParams gift = new ConsumeParams.Builder("g7", "1", 10, "host-1").type(ConsumeParams.CONSUME_TYPE_GIFT)
                .payType("coin").targetName("Host").build();
        UserMoneyManager.getInstance().consume(IMoneyCallBack.TYPE_CONSUMEGOLD, gift, callBack);
        waitFor(got, 2);
        assertEquals("3 4002 Not paid: the payment stand-in takes no payment", got.get(1));
        for (long end = System.currentTimeMillis() + 5000; balanceRequests() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals(2, balanceRequests());
        StandInServer.Request payment = null;
        for (StandInServer.Request request : server.requests()) {
            if (request.path.equals("/pay/v30/giftPayment")) {
                payment = request;
            }
        }
        assertTrue(payment.body, payment.body.contains("gid=g7") && payment.body.contains("amount=10") && payment.body.contains("cuid=host-1"));
    }

    private int balanceRequests() {
        int n = 0;
        for (StandInServer.Request request : server.requests()) {
            if (request.path.equals("/account/v30/balance")) {
                n++;
            }
        }
        return n;
    }

    private static void waitFor(List<String> got, int size) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; got.size() < size && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", got.size() >= size);
    }
}
