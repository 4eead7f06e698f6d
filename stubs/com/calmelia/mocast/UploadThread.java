// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// sends the photo page's picture to its submit address (a POST of the file's bytes as image/jpeg) and tells the
// page's handler how it went (UPLOADED or UPLOAD_FAILED).
package com.calmelia.mocast;

import android.os.Handler;

import com.common.Logger;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class UploadThread extends Thread {
    static final int UPLOADED = 1;
    static final int UPLOAD_FAILED = 2;

    private final Handler handler;
    private final UploadParams params;

    UploadThread(Handler handler, UploadParams params) {
        this.handler = handler;
        this.params = params;
    }

    @Override
    public void run() {
        boolean ok = false;
        HttpURLConnection connection = null;
        try (InputStream in = new FileInputStream(params.imagePath)) {
            connection = (HttpURLConnection) new URL(params.submitUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "image/jpeg");
            OutputStream out = connection.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0 && !isInterrupted(); ) {
                out.write(buffer, 0, n);
            }
            out.close();
            int code = connection.getResponseCode();
            ok = !isInterrupted() && code >= 200 && code < 300;
        } catch (Exception e) {
            Logger.printException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        handler.sendEmptyMessage(ok ? UPLOADED : UPLOAD_FAILED);
    }
}
