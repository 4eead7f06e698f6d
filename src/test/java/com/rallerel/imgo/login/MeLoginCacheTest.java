package com.rallerel.imgo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.entity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The signed-in user as the app keeps it between starts: a saved user comes back whole (avatar
 * and VIP info too), and after a logout there is no user to restore.
 */
@RunWith(RobolectricTestRunner.class)
public class MeLoginCacheTest {

    @Before
    public void setUp() {
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
    }

    private static UserInfo vipUser() {
        UserInfo user = new UserInfo();
        user.ticket = "T-1";
        user.uuid = "u-1";
        user.uid = 42;
        user.nickname = "nick";
        user.avatar = new UserInfo.AvatarDataBean();
        user.avatar.l = "http://img.example/a.png";
        user.vipinfo = new UserInfo.VipInfoBean();
        user.vipinfo.type = "2";
        return user;
    }

    @Test
    public void savedUserComesBackAfterARestart() {
        MeLoginCache.save(vipUser());
        ShadowLooper.idleMainLooper();

        UserInfo restored = MeLoginCache.create();
        assertTrue(restored.isLogined());
        assertEquals("u-1", restored.uuid);
        assertEquals(42, restored.uid);
        assertEquals("http://img.example/a.png", restored.getAvatar());
        assertTrue(restored.isVIP());
        assertEquals(1, restored.isVip);
    }

    @Test
    public void loggedOutUserIsNotRestored() {
        UserInfo user = vipUser();
        user.logout();
        assertFalse(user.isLogined());
        assertFalse(user.isVIP());
        MeLoginCache.save(user);
        ShadowLooper.idleMainLooper();

        assertNull(MeLoginCache.create());
    }
}
