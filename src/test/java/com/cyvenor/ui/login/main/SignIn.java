package com.cyvenor.ui.login.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyvenor.login.res.R;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.widget.ImgoLoginCheckLayout;
import com.rallerel.imgo.global.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import standin.server.StandInServer;

/** Signs the stand-in's first account in by SMS code on the sign-in screen, as a user does. */
public final class SignIn {

    private SignIn() {
    }

    public static void bySmsCode(StandInServer server) throws Exception {
        ActivityController<ImgoLoginActivity> screen = Robolectric.buildActivity(ImgoLoginActivity.class,
                new Intent().putExtra("extra_page_from", 0)).setup();
        ImgoLoginActivity login = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = login.getSupportFragmentManager().findFragmentById(R.id.containerFrame).getView();
        ((EditText) page.findViewById(R.id.accountLayout).findViewById(R.id.etContent)).setText("13800001234");
        page.findViewById(R.id.checkMsgLayout).findViewById(R.id.tvCheck).performClick();
        for (int i = 0; i < 200 && server.requests().stream().noneMatch(r -> r.path.endsWith("/GetMobileCode")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) page.findViewById(R.id.checkMsgLayout).findViewById(R.id.etContent)).setText("246810");
        ((CheckBox) page.findViewById(R.id.checkBox)).setChecked(true);
        page.findViewById(R.id.btnLogin).performClick();
        for (int i = 0; i < 200 && !SessionManager.isUserLogined(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("signed in", SessionManager.isUserLogined());
        // closed once its last answers are in: a finished screen stays registered
        LiveTab.awaitQuietNetwork();
        screen.close();
        forgetTheCountdown();
    }

    /**
     * The SMS button's countdown is kept in static fields against the uptime clock, which starts
     * again with each test's app: a countdown of an earlier test would still be running.
     */
    public static void forgetTheCountdown() throws ReflectiveOperationException {
        for (String name : new String[]{"lastCountdownUptime", "countdownStartSeconds"}) {
            Field field = ImgoLoginCheckLayout.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.startsWith("last") ? (Object) 0L : (Object) 0);
        }
    }
}
