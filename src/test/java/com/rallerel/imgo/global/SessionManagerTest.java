package com.rallerel.imgo.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.login.MeLoginCache;
import com.rallerel.imgo.util.AppBaseInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * A sign-in and a logout as the screens see them: the listening screens are told, the requests
 * carry the user's ticket and uuid, the user is kept for the next start, and after the logout
 * nobody is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void signInReachesListenersAndRequestsUntilLogout() {
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        SessionManager session = SessionManager.getInstance();
        final List<UserInfo> told = new ArrayList<>();
        SessionManager.OnSessionChangedListener listener = new SessionManager.OnSessionChangedListener() {
            @Override
            public void onUserInfoChanged(UserInfo userInfo) {
                told.add(userInfo);
            }
        };
        session.addOnSessionChangedListener(listener);

        UserInfo user = new UserInfo();
        user.ticket = "T-9";
        user.uuid = "u-9";
        session.updateUserInfo(user);
        ShadowLooper.idleMainLooper();

        assertTrue(SessionManager.isUserLogined());
        assertSame(user, told.get(0));
        assertEquals("T-9", AppBaseInfoUtil.getTicket());
        assertEquals("u-9", AppBaseInfoUtil.getUUId());
        assertEquals("T-9", MeLoginCache.create().ticket);

        session.clear();
        ShadowLooper.idleMainLooper();
        session.removeOnSessionChangedListener(listener);

        assertFalse(SessionManager.isUserLogined());
        assertNull(told.get(1));
        assertEquals("", AppBaseInfoUtil.getTicket());
    }
}
