package com.ixvonor.gamecenter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

/**
 * A cover image: the picture at the address is fetched and shown in the view, and the listener
 * hears of it; a missing picture is told as an error.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderCompatTest {

    private HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    private static String load(ImageView view, String url) throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<>();
        ImageLoaderCompat.loadStringRes(view, url, ImageLoader.DEFAULT_REQUEST, new ImageLoadListener2() {
            @Override
            public void onSuccess() {
                result.set("success");
            }

            @Override
            public void onError() {
                result.set("error");
            }
        });
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void loadsTheCoverIntoTheView() throws Exception {
        BufferedImage picture = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        final byte[] bytes = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/cover.png");
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? bytes.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) out.write(bytes);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();

        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 64, 64);
        assertEquals("success", load(view, base + "/cover.png"));
        assertNotNull(view.getDrawable());

        ImageView missing = new ImageView(RuntimeEnvironment.getApplication());
        missing.layout(0, 0, 64, 64);
        assertEquals("error", load(missing, base + "/none.png"));
    }
}
