package com.rallerel.player.barrage.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.player.barrage.entity.BarrageApiConfigEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The role a viewer picked for their bullet comments: leaving the video clears it, so the next
 * comment goes out as a plain one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoleManagerTest {

    @Test
    public void aClearedRoleSendsPlainComments() {
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        BarrageApiConfigEntity.Data.Role role = new BarrageApiConfigEntity.Data.Role();
        role.id = 7;
        RoleManager.getInstance().setRole(role);

        RoleManager.getInstance().clear();

        // -1 is the plain comment's write type, as setRole(null) gives it
        assertEquals(-1, RoleManager.getInstance().getWriteType());
    }
}
