package com.cyvenor.personalcenter.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivityTest;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.OnScreen;
import com.rallerel.imgo.global.SessionManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.server.StandInServer;

/**
 * Editing the profile, opened from the user's own fan page: the signature row opens its editor
 * with the account's signature, the typed signature (trimmed) comes back to the profile, and
 * saving sends it to the user server and gives it to the session.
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
    public void signOut() throws Exception {
        LiveTab.close();
        SessionManager.getInstance().clear();
    }

    @Test
    public void aNewSignatureIsSavedToTheSession() throws Exception {
        // the user's own fan page offers the profile's editing
        FantuanUserHomepageActivity own = FantuanUserHomepageActivityTest.openOwnPage(server);
        own.findViewById(R.id.ivTitleRight).performClick();
        ShadowActivity.IntentForResult toProfile = shadowOf(own).getNextStartedActivityForResult();
        assertEquals(MeProfileActivity.class.getName(), toProfile.intent.getComponent().getClassName());
        MeProfileActivity profile = LiveTab.opened(Robolectric.buildActivity(MeProfileActivity.class, toProfile.intent)).setup().get();
        RecyclerView rows = profile.findViewById(R.id.recyclerView);
        OnScreen.assertLaidOut(rows);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
        // the last row is the signature
        rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView.performClick();
        ShadowActivity.IntentForResult toEditor = shadowOf(profile).getNextStartedActivityForResult();
        MeProfileSignatureActivity editor = LiveTab.opened(Robolectric.buildActivity(MeProfileSignatureActivity.class, toEditor.intent)).setup().get();
        assertEquals("Hello", ((EditText) editor.findViewById(R.id.etSignature)).getText().toString());
        ((EditText) editor.findViewById(R.id.etSignature)).setText("  Runs by the river ");
        editor.findViewById(R.id.tvRight).performClick();
        shadowOf(profile).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        profile.findViewById(R.id.tvRight).performClick();
        FoldFantuanMainFragmentTest.await(() -> "Runs by the river".equals(SessionManager.getInstance().getUserInfo().introduction));
        assertEquals("Runs by the river", SessionManager.getInstance().getUserInfo().introduction);
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/user/modifyUserInfo")
                && r.body.contains("introduction=Runs")));
        assertTrue(profile.isFinishing());
    }
}
