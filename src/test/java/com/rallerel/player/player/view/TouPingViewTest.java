package com.rallerel.player.player.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.player.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The cast panel over the player: it names the TV and the cast state, and its buttons stop the
 * cast or change the TV.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TouPingViewTest {

    @Test
    public void panelShowsTvAndStopsCast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseApplication.setContext(activity.getApplication());
        TouPingView panel = new TouPingView(activity);
        activity.setContentView(panel);
        List<String> asked = new ArrayList<>();
        panel.setDlnaPannelListener(new TouPingView.DlnaPannelListener() {
            @Override
            public void onChangeDevice() {
                asked.add("change");
            }

            @Override
            public void onStop() {
                asked.add("stop");
            }
        });
        assertEquals(View.GONE, panel.getVisibility());

        panel.show(true);
        panel.setStateDescription("Living room TV", "Playing");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Living room TV", ((TextView) panel.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Playing", ((TextView) panel.findViewById(R.id.tvStatus)).getText().toString());

        assertTrue(panel.findViewById(R.id.btn_dlna_exit_dlna).performClick());
        panel.findViewById(R.id.btn_dlna_change_device).performClick();
        assertEquals(2, asked.size());
        assertEquals("stop", asked.get(0));
        assertEquals("change", asked.get(1));

        // a TV that refuses the stream (no tip from the server) shows the default reason
        panel.showError(false);
        assertEquals(activity.getString(R.string.hdcp_device),
                ((TextView) panel.findViewById(R.id.tvName)).getText().toString());

        // a video the user may only preview cannot be cast whole
        panel.showTryError(false);
        assertEquals(activity.getString(R.string.dlna_try_error),
                ((TextView) panel.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void turningTheScreenKeepsTheErrorShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseApplication.setContext(activity.getApplication());
        TouPingView panel = new TouPingView(activity);
        activity.setContentView(panel);

        panel.showTryError(false);
        panel.switchToLandscape();
        assertEquals(activity.getString(R.string.dlna_try_error),
                ((TextView) panel.findViewById(R.id.tvName)).getText().toString());
    }
}
