// Stand-in for the quiz web SDK's Downloader (com.qihoo.answer.sdk.helper, not served): fetches a
// url into a file (run on the caller's executor), telling its callback the start, the end or the
// failure.
package com.qihoo.answer.sdk.helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader implements Runnable {

    public interface DownloadCallback {
        void onDownloading();

        void onDownloadSuccess();

        void onDownloadFail();
    }

    private final String url;
    private final String filePath;
    private final DownloadCallback callback;

    public Downloader(String url, String filePath, DownloadCallback callback) {
        this.url = url;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            callback.onDownloading();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(new File(filePath))) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            callback.onDownloadSuccess();
        } catch (Exception e) {
            new File(filePath).delete();
            callback.onDownloadFail();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
