package com.rallerel.player.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyvenor.data.aphone.agent.BigDataAgent;
import com.cyvenor.data.aphone.config.AppGlobalConfig;
import com.cyvenor.task.http.HttpConnector;
import com.rallerel.imgo.database.dao3.MGDBManager;
import com.teltenix.platform.sdk.AdPlatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * An outside app embeds the player SDK: after initSdk its requests carry the SDK's headers, and
 * the reports and the ad platform are ready.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MGTV_PlayerManagerTest {

    @After
    public void forgetTheSdk() {
        HttpConnector.init(null, null);
        AppGlobalConfig.guid = null;
        AppGlobalConfig.sid = null;
        AppGlobalConfig.ch = null;
        AppGlobalConfig.uuid = null;
        AppGlobalConfig.runsid = null;
        AppGlobalConfig.p2pEnabled = false;
        ReflectionHelpers.setStaticField(MGDBManager.class, "mInstance", null);
    }

    @Test
    public void initSdkSetsUpRequestsAndReports() {
        MGTV_PlayerManager.initSdk(RuntimeEnvironment.getApplication());

        assertEquals("10100001", HttpConnector.headers().get("_support"));
        assertTrue(BigDataAgent.getInstance().isInitialized());
        assertTrue(AdPlatform.getInstance().isStarted());
    }
}
