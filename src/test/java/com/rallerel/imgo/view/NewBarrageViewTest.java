package com.rallerel.imgo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.FirstStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * The live room's barrage list: the barrage editor's broadcasts reach it while it is on screen, and
 * only this app's.
 */
@RunWith(RobolectricTestRunner.class)
public class NewBarrageViewTest {

    private int sdk;

    @Before
    public void passTheFirstStart() {
        FirstStart.pass();
        sdk = Build.VERSION.SDK_INT;
    }

    @After
    public void restoreTheSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void beforeAndroid13TheEditorsReceiverTakesOnlyThisAppsBroadcasts() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        NewBarrageView barrage = new NewBarrageView(page);
        RelativeLayout root = new RelativeLayout(page);
        root.addView(barrage, new RelativeLayout.LayoutParams(400, 400));
        page.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowApplication.Wrapper registered = null;
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction(NewBarrageView.ACTION_SEND_BARRAGE)) registered = w;
        }
        assertNotNull("registered while on screen", registered);
        assertNotNull("asks the sender for a permission", registered.broadcastPermission);
        PermissionInfo asked = page.getPackageManager().getPermissionInfo(registered.broadcastPermission, 0);
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, asked.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE);

        // the editor's keyboard height still moves the list up
        Intent height = new Intent();
        height.setAction("action_change_height");
        height.putExtra("height", 900);
        page.sendBroadcast(height);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(900, ((RelativeLayout.LayoutParams) barrage.getLayoutParams()).bottomMargin);
    }
}
