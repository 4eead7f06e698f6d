package com.rallerel.mglive.user;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.network.OkHttpClientManager;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.global.SessionManager;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The live module's user, taken from the app's session: signing out while the user's details are
 * still being asked for signs the user out, now and at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    private StandInServer server;

    @After
    public void tearDown() throws ReflectiveOperationException {
        LiveTab.close();
        SessionManager.getInstance().updateUserInfo(null);
        forgetTheLiveUser();
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        if (server != null) {
            server.release();
            server.stop();
        }
    }

    /** The live module's user outlives a test's app; a new process starts without one. */
    private static void forgetTheLiveUser() throws ReflectiveOperationException {
        Field live = UserInfoManager.class.getDeclaredField("sInstance");
        live.setAccessible(true);
        live.set(null, null);
    }

    /** The live module's requests have all been answered (their answers go on to the main thread). */
    private static boolean answered() {
        try {
            Field client = HttpTaskManager.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            Field okHttp = OkHttpClientManager.class.getDeclaredField("mOkHttpClient");
            okHttp.setAccessible(true);
            return ((okhttp3.OkHttpClient) okHttp.get(client.get(null))).dispatcher().runningCallsCount() == 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private long asked(String path) {
        return server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void aLogoutWhileTheUserIsStillAskedForSignsOut() throws Exception {
        forgetTheLiveUser();
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
        SignIn.bySmsCode(server);
        Context app = RuntimeEnvironment.getApplication();
        UserInfoManager.getInstance().login(app);
        LiveTab.await(() -> UserInfoManager.getInstance().isLogin());

        server.hold("/user/my-user-info");
        UserInfoManager.getInstance().refreshUserInfo(app);
        LiveTab.await(() -> asked("/user/my-user-info") == 2);
        UserInfoManager.getInstance().logout(app);
        server.release();
        LiveTab.await(UserInfoManagerTest::answered);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("signed in after the logout", UserInfoManager.getInstance().isLogin());

        // the next start reads the stored user
        forgetTheLiveUser();
        UserInfoManager.getInstance().init(app);
        assertFalse("signed in again at the next start", UserInfoManager.getInstance().isLogin());
    }
}
