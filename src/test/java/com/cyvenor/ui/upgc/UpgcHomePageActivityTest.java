package com.cyvenor.ui.upgc;

import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.widget.RoundRectCheckButton;
import com.rallerel.router.MGRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * A creator's home page by its route (/model_app/personalmainpage with the account): the page shows
 * the creator's name and followers, and a signed-in user follows the creator from it; the page
 * hands the new follow state back to its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgcHomePageActivityTest {

    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
        UserInfo user = new UserInfo();
        user.ticket = "T-5";
        user.uuid = "u5001";
        SessionManager.getInstance().updateUserInfo(user);
    }

    @After
    public void signOut() {
        LiveTab.close();
        SessionManager.getInstance().clear();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void theCreatorsPageShowsTheCreatorAndFollows() throws Exception {
        Activity caller = LiveTab.opened(Robolectric.buildActivity(Activity.class)).setup().get();
        new MGRouter.Builder().create("/model_app/personalmainpage").withString("bundle_account_id", "a9001").build().open(caller);
        Intent route = shadowOf(caller).getNextStartedActivity();
        assertEquals(UpgcHomePageActivity.class.getName(), route.getComponent().getClassName());

        UpgcHomePageActivity page = LiveTab.opened(Robolectric.buildActivity(UpgcHomePageActivity.class, route)).setup().get();
        TextView name = page.findViewById(R.id.tvNickname);
        await(() -> name.getText().toString().equals("Kitchen Notes"));
        assertEquals("3,400 followers", ((TextView) page.findViewById(R.id.tvFollowCount)).getText().toString());

        RoundRectCheckButton follow = page.findViewById(R.id.btnFollow);
        assertEquals(false, follow.isChecked());
        follow.performClick();
        await(follow::isChecked);
        StandInServer.Request request = server.requests().stream().filter(r -> r.path.equals("/fans/addFollow")).findFirst().get();
        assertTrue(request.toString(), request.toString().contains("artistId=a9001"));
        assertEquals(1, shadowOf(page).getResultCode());
        assertEquals(true, shadowOf(page).getResultIntent().getBooleanExtra("result_follow_state", false));
    }

    @Test
    public void theFollowButtonComesBackWhenTheCreatorSignsOut() throws Exception {
        // the creator looks at their own page
        UserInfo creator = new UserInfo();
        creator.ticket = "T-9";
        creator.uuid = "a9001";
        SessionManager.getInstance().updateUserInfo(creator);
        Activity caller = LiveTab.opened(Robolectric.buildActivity(Activity.class)).setup().get();
        new MGRouter.Builder().create("/model_app/personalmainpage").withString("bundle_account_id", "a9001").build().open(caller);
        UpgcHomePageActivity page = LiveTab.opened(Robolectric.buildActivity(UpgcHomePageActivity.class,
                shadowOf(caller).getNextStartedActivity())).setup().get();
        TextView name = page.findViewById(R.id.tvNickname);
        await(() -> name.getText().toString().equals("Kitchen Notes"));
        RoundRectCheckButton follow = page.findViewById(R.id.btnFollow);
        assertEquals(View.GONE, follow.getVisibility());

        SessionManager.getInstance().clear();
        await(() -> follow.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, follow.getVisibility());
    }
}
