package com.cyvenor.personalcenter.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cyvenor.ui.login.compat.LoginUtil;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.server.StandInServer;

/**
 * Editing the profile: the signature row opens its editor, the typed signature (trimmed) comes
 * back to the profile, and saving sends it to the user server and gives it to the session.
 */
@RunWith(RobolectricTestRunner.class)
public class MeProfileActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("imgo.server");
        server.stop();
    }

    @After
    public void signOut() {
        SessionManager.getInstance().updateUserInfo(null);
    }

    @Test
    public void aNewSignatureIsSavedToTheSession() throws Exception {
        FirstStart.pass();
        UserInfo user = new UserInfo();
        user.uuid = "u-1001";
        user.nickname = "Viewer 1001";
        user.ticket = "T-13800001234";
        user.introduction = "Hello";
        LoginUtil.login(user);
        MeProfileActivity profile = Robolectric.buildActivity(MeProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeProfileActivity.class)).setup().get();
        RecyclerView rows = profile.findViewById(R.id.recyclerView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        // the last row is the signature
        rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView.performClick();
        ShadowActivity.IntentForResult toEditor = shadowOf(profile).getNextStartedActivityForResult();
        MeProfileSignatureActivity editor = Robolectric.buildActivity(MeProfileSignatureActivity.class, toEditor.intent).setup().get();
        assertEquals("Hello", ((EditText) editor.findViewById(R.id.etSignature)).getText().toString());
        ((EditText) editor.findViewById(R.id.etSignature)).setText("  Runs by the river ");
        editor.findViewById(R.id.tvRight).performClick();
        shadowOf(profile).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        profile.findViewById(R.id.tvRight).performClick();
        for (int i = 0; i < 200 && !"Runs by the river".equals(SessionManager.getInstance().getUserInfo().introduction); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Runs by the river", SessionManager.getInstance().getUserInfo().introduction);
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/user/modifyUserInfo")
                && r.body.contains("introduction=Runs")));
        assertTrue(profile.isFinishing());
    }
}
