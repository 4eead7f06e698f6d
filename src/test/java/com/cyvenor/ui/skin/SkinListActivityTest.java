package com.cyvenor.ui.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.widget.MgFragmentTabHost;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.nightmode.SkinManager;
import com.rallerel.router.MGRouter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * A skin put in use on the skin list (the Me tab's more-services page routes there): its row
 * turns to "in use" and the Me tab draws its texts in the skin's colours.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinListActivityTest {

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

    /** The skin lives on in the process's manager: later tests start with the default one. */
    @After
    public void backToTheDefaultSkin() {
        SkinManager.getInstance().changeSkin(SkinManager.SKIN_DEFAULT, null);
        shadowOf(Looper.getMainLooper()).idle();
        LiveTab.close();
    }

    @Test
    public void aSkinInUseRecoloursTheMeTab() throws Exception {
        FirstStart.pass();
        int before = scanTextColour();

        // skin s9 of api.example/odin/c1/skin/list.json, downloaded before
        File skin = new File(SkinManager.getInstance().getSkinBaseDirPath() + "s9");
        skin.mkdirs();
        Files.write(new File(skin, "config.json").toPath(),
                "{\"widgets\":{\"2014\":{\"text\":\"#FF5F00\"}}}".getBytes(StandardCharsets.UTF_8));
        MainActivity main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class)).setup().get();
        new MGRouter.Builder().create("/mgtv/SkinListActivity").build().open(main);
        SkinListActivity skins = LiveTab.opened(Robolectric.buildActivity(SkinListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup().get();
        RecyclerView list = skins.findViewById(R.id.contentList);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.getChildAt(0).findViewById(R.id.btn_use).performClick();
        // the skin is applied on a worker thread, which then posts the change to the screens
        for (int i = 0; i < 500 && !skins.getString(R.string.skin_using).equals(firstRowButton(list)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(skins.getString(R.string.skin_using), firstRowButton(list));
        assertEquals(0xFFFF5F00, scanTextColour());
        assertNotEquals(before, 0xFFFF5F00);
    }

    private static String firstRowButton(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return ((TextView) list.getChildAt(0).findViewById(R.id.btn_use)).getText().toString();
    }

    /** The colour of the scan entry's text on the Me tab of a main screen started now. */
    private static int scanTextColour() {
        MainActivity main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((MgFragmentTabHost) main.findViewById(R.id.main_tab_host)).getTab(5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int colour = ((TextView) main.findViewById(R.id.tvScan)).getCurrentTextColor();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return colour;
    }
}
