package com.cyvenor.crashhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rallerel.imgo.activity.FirstStart;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * Crash capture: an uncaught exception on the main thread, caught by the handler that the start
 * installs, is kept as a crash record (level 0, with its reason and stack); when the crash server
 * cannot be reached then, the start's setup after the privacy notice sends it and drops the record.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    private StandInServer server;

    @After
    public void stopServer() {
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aCrashThatCouldNotBeSentIsSentByTheStart() throws Exception {
        StandInServer gone = StandInServer.start(0);
        gone.stop();
        System.setProperty("imgo.server", gone.address());

        // what the main thread's looper does with an exception that nothing catches
        Thread main = Looper.getMainLooper().getThread();
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(main, new IllegalStateException("tapped into a crash"));
        } catch (NullPointerException noPlatformHandler) {
            // last in the chain, Tinker's handler hands on to Android's own (which ends the
            // process), and the test's JVM has none
        }
        File records = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash");
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("the crash is kept", 1, kept(records));

        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
        String crash = null;
        for (int i = 0; i < 200 && crash == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (StandInServer.Request report : server.reports()) {
                if (report.host.equals("crash.log.example")) {
                    crash = URLDecoder.decode(report.body, "UTF-8");
                }
            }
        }
        assertNotNull("the crash reaches the crash server: " + server.reports(), crash);
        assertTrue(crash, crash.contains("\"level\":\"0\"")
                && crash.contains("java.lang.IllegalStateException: tapped into a crash")
                && crash.contains("CrashReporterTest.aCrashThatCouldNotBeSentIsSentByTheStart"));
        for (int i = 0; i < 50 && kept(records) > 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("the sent record is dropped", 0, kept(records));
    }

    @Test
    public void aCrashOnItsWayIsNotSentAgainByTheStart() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        Thread main = Looper.getMainLooper().getThread();
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(main, new IllegalStateException("crashed as it starts"));
        } catch (NullPointerException noPlatformHandler) {
            // the handler chain ends in Android's own, which the test's JVM lacks
        }
        // the start sends the kept records while this crash's own upload is still on its way
        MgtvCrashHandler.getInstance().checkCrashWithUpload();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        long sent = server.reports().stream()
                .filter(r -> r.host.equals("crash.log.example") && URLDecoder.decode(r.body, StandardCharsets.UTF_8).contains("crashed as it starts")).count();
        assertEquals("the crash server gets the crash once", 1, sent);
    }

    /** The records of this crash among those kept (the start may keep caught errors beside it). */
    private static int kept(File records) throws Exception {
        int count = 0;
        File[] files = records.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("tapped into a crash")) {
                count++;
            }
        }
        return count;
    }
}
