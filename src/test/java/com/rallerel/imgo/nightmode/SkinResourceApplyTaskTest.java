package com.rallerel.imgo.nightmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rallerel.imgo.BaseApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A server skin that is not on disk: its zip is downloaded, unpacked into the skin folder and
 * the skin applied; a skin whose zip the server lacks is not.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinResourceApplyTaskTest {

    private HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    private static Boolean change(SkinModel skin) throws InterruptedException {
        final AtomicReference<Boolean> result = new AtomicReference<>();
        SkinManager.getInstance().changeSkin(skin, new SkinResourceApplyTask.SkinResourceApplyListener() {
            @Override
            public void onStart(SkinModel skinModel) {
            }

            @Override
            public void onComplete(SkinModel skinModel, boolean isSuccess) {
                result.set(isSuccess);
            }
        });
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void downloadsUnpacksAndAppliesTheSkin() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("tab_home.png"));
            out.write("png".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        final byte[] bytes = zip.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/skin/s7.zip");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? bytes.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) out.write(bytes);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init(null, null);

        SkinModel skin = new SkinModel("s7", "summer", base + "/skin/s7.zip", "", "");
        skin.isDynamic = true;
        assertEquals(Boolean.TRUE, change(skin));
        assertTrue(new File(SkinManager.getInstance().getSkinBaseDirPath() + "s7", "tab_home.png").exists());
        assertEquals("s7", SkinManager.getInstance().getCurrentSkin().skinId);

        SkinModel gone = new SkinModel("s8", "winter", base + "/skin/s8.zip", "", "");
        gone.isDynamic = true;
        assertEquals(Boolean.FALSE, change(gone));
        assertEquals("s7", SkinManager.getInstance().getCurrentSkin().skinId);
    }
}
