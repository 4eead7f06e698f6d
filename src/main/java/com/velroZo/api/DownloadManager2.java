package com.velroZo.api;

import android.content.Context;

import com.rallerel.imgo.util.DominUrl;
import com.teltenix.ads.api.AdContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the head of the branches' videos that may play next, so that a switch starts at once:
 * the first bytes of each url go to the cache folder, one url at a time, each url once.
 */
public final class DownloadManager2 {
    private static final long HEAD_BYTES = 1024 * 1024;
    private static final DownloadManager2 INSTANCE = new DownloadManager2();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<String> requested = Collections.synchronizedSet(new HashSet<String>());
    private final OkHttpClient client = new OkHttpClient();

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }

    /** The cached head of url's video, in the folder of vid. */
    private File fileOf(String url, String vid) {
        Context context = AdContext.getContext();
        File dir = new File(context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getCacheDir(),
                "interact/" + (vid == null ? "0" : vid));
        return new File(dir, Integer.toHexString(url.hashCode()));
    }

    public void download(final String url, final String vid, int priority) {
        if (url == null || !url.startsWith("http") || !requested.add(url)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = fileOf(url, vid);
                file.getParentFile().mkdirs();
                Request request = new Request.Builder().url(DominUrl.toServer(url))
                        .header("Range", "bytes=0-" + (HEAD_BYTES - 1)).build();
                try (Response response = client.newCall(request).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        requested.remove(url);
                        return;
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long total = 0;
                        int n;
                        while (total < HEAD_BYTES && (n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            total += n;
                        }
                    }
                } catch (Exception e) {
                    requested.remove(url);
                    file.delete();
                }
            }
        });
    }
}
