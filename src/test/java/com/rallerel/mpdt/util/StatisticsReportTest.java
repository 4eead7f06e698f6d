package com.rallerel.mpdt.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.rallerel.imgo.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A single offline play record whose upload fails is sent once more, 10 s later, and then given up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsReportTest {

    @Test
    public void aFailingOfflineRecordIsRetriedOnceOnly() throws Exception {
        AtomicInteger uploads = new AtomicInteger();
        try (ServerSocket server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            Thread answers = new Thread(() -> {
                while (true) {
                    try (Socket s = server.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                        int length = 0;
                        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                            if (line.toLowerCase().startsWith("content-length:")) {
                                length = Integer.parseInt(line.substring(15).trim());
                            }
                        }
                        for (int i = 0; i < length; i++) in.read();
                        uploads.incrementAndGet();
                        s.getOutputStream().write("HTTP/1.1 500 Server Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            answers.setDaemon(true);
            answers.start();
            BaseApplication.setContext(RuntimeEnvironment.getApplication());

            String record = "{\"act\":\"aplay\",\"vid\":\"100\",\"suuid\":\"0123456789abcdef\",\"pt\":1}";
            StatisticsReport.getInstance().postOfflineVVSingleData(
                    "http://127.0.0.1:" + server.getLocalPort() + "/vv", record, 0);
            // Five minutes of failures, well past the first retry.
            for (int round = 0; round < 10; round++) {
                for (int i = 0; i < 50; i++) {
                    Thread.sleep(10);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            }

            assertEquals(2, uploads.get());
        }
    }
}
