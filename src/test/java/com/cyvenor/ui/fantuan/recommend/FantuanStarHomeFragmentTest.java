package com.cyvenor.ui.fantuan.recommend;

import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.await;
import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.openFansTab;
import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.shown;
import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * A followed group's home in the fans tab: the groups that a signed-in user follows come as tabs
 * after "Recommended", and a group's tab shows the group's name and its posts.
 */
@RunWith(RobolectricTestRunner.class)
public class FantuanStarHomeFragmentTest {

    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        UserInfo user = new UserInfo();
        user.ticket = "T-7";
        user.uuid = "u7002";
        SessionManager.getInstance().updateUserInfo(user);
    }

    @After
    public void signOut() throws Exception {
        LiveTab.close();
        SessionManager.getInstance().clear();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aFollowedGroupsTabShowsItsHome() throws Exception {
        // the groups' answer rebuilds the pager's pages, so the square feed's list may be a detached
        // page by now: look from the main screen's window
        View root = ((Activity) openFansTab().getContext()).getWindow().getDecorView();
        RecyclerView tabs = root.findViewById(R.id.ivTabList);
        await(() -> shown(tabs, 3));
        assertEquals("Star Lin", text(tabs, 1, R.id.tvTabName));
        tabs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvTabName).performClick();

        await(() -> shown(root.findViewById(R.id.rvIndex), 2));
        assertTrue(names(root).toString(), names(root).contains("Star Lin"));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/v3/fantuan/timeline") && r.toString().contains("fantuanId=5001")));
        assertEquals("Who is coming to the fan meeting next week?", text(root.findViewById(R.id.rvIndex), 1, R.id.tvDesc));
    }

    /** The texts of the name views under the view (the pager keeps the tabs beside the current one). */
    private static List<String> names(View view) {
        List<String> names = new ArrayList<>();
        if (view.getId() == R.id.tv_user_info_name) {
            names.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                names.addAll(names(((ViewGroup) view).getChildAt(i)));
            }
        }
        return names;
    }
}
