package com.cyvenor.update.checker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.update.UpdateManager;
import com.cyvenor.update.download.DownloadTask;
import com.rallerel.imgo.update.entity.DownloadRecord;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collection;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * The update that the start offers, taken: the package is fetched from the offer's address, and
 * one that fails the download's checks (the stand-in's is short and no signature vouches for it)
 * is removed, not handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultUpdateCheckerTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    /** The manager outlives the test's app: later checks start idle. */
    @After
    public void stopServer() {
        LiveTab.close();
        UpdateManager.getInstance().idle();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aTakenOfferFetchesThePackageAndRefusesOneThatFailsItsChecks() throws Exception {
        // as MainActivityTest: the screens of earlier tests would take the offer, and the offer
        // they were made would count as made today
        UpdateManager updates = UpdateManager.getInstance();
        updates.initializer.init(RuntimeEnvironment.getApplication());
        java.lang.reflect.Field listeners = updates.getClass().getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((Collection<?>) listeners.get(updates)).clear();
        updates.idle();
        FirstStart.pass();
        MainActivity main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup().get();
        AlertDialog offer = null;
        for (int i = 0; i < 100 && offer == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog dialog = ShadowDialog.getLatestDialog();
            offer = dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
        }
        assertNotNull("the update offer is up", offer);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File apk = new File(main.getExternalCacheDir(), "update/6100000.apk");
        for (int i = 0; i < 100 && !fetched(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 100 && apk.exists(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("the package is fetched", fetched());
        assertFalse("the refused package is removed", apk.exists());
        assertNull("nothing is handed to the installer", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private boolean fetched() {
        return server.requests().stream().anyMatch(r -> r.path.equals("/apk/imgo-6.10.0.apk"));
    }

    @Test
    public void aPackageAddressThatCannotBeOpenedEndsTheDownloadWithAnError() throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update/6100001.apk");
        apk.getParentFile().mkdirs();
        BlockingQueue<Integer> ends = new ArrayBlockingQueue<>(4);
        new DownloadTask(new DownloadRecord("ftp://cdn.example/apk/imgo-6.10.1.apk", apk.getPath(), ""),
                new DownloadTask.DownloadListener2() {
                    @Override
                    public void onProgress(DownloadRecord record) {
                    }

                    @Override
                    public void onError(int reason) {
                        ends.add(reason);
                    }

                    @Override
                    public void onFinish() {
                        ends.add(0);
                    }
                }).start();

        assertEquals("the caller is told the address is invalid", Integer.valueOf(DownloadTask.DownloadListener2.REASON_URL_INVALID),
                ends.poll(10, TimeUnit.SECONDS));
        assertFalse("the empty file is removed", apk.exists());
    }

    @Test
    public void aPackageLeftAtFullSizeIsCheckedBeforeItIsReportedDone() throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update/6100002.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[60000]);
        DownloadRecord record = new DownloadRecord("http://cdn.example/apk/imgo-6.10.0.apk", apk.getPath(), "");
        record.setTotalSize(apk.length());
        BlockingQueue<Integer> ends = new ArrayBlockingQueue<>(4);
        new DownloadTask(record, new DownloadTask.DownloadListener2() {
            @Override
            public void onProgress(DownloadRecord r) {
            }

            @Override
            public void onError(int reason) {
                ends.add(reason);
            }

            @Override
            public void onFinish() {
                ends.add(0);
            }
        }).start();

        assertEquals("a package that fails the check is refused", Integer.valueOf(DownloadTask.DownloadListener2.REASON_MD5_ERROR),
                ends.poll(10, TimeUnit.SECONDS));
        assertFalse("the refused package is removed", apk.exists());
    }
}
