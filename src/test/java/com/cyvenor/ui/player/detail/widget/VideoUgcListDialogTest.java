package com.cyvenor.ui.player.detail.widget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.activity.R;
import com.rallerel.player.bean.UgcBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The player page's list of the video's accounts: a tap on the button of an account the user
 * follows asks to confirm the unfollow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoUgcListDialogTest {

    @Test
    public void aTapOnAFollowedAccountsButtonAsksToConfirmTheUnfollow() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setContext(app);
        // the avatars are Fresco views, which the app's start sets up (ImageLoader.init), with the
        // area that the click reports read
        Fresco.initialize(app);
        AreaManager.getInstance().initialize(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UgcBean followed = new UgcBean();
        followed.uid = "u2001";
        followed.nickName = "RiverWalker";
        followed.setFollowed(true);
        List<UgcBean> accounts = new ArrayList<>();
        accounts.add(followed);

        VideoUgcListDialog dialog = new VideoUgcListDialog(activity);
        dialog.showUgcList("Accounts", accounts);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.findViewById(R.id.rv_ugc_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());

        list.getChildAt(0).findViewById(R.id.tv_ugc_single_follow).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no unfollow confirmation", confirm);
        assertTrue(confirm.isShowing());
    }
}
