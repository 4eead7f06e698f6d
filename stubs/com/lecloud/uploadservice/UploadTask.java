// Stand-in for the LeCloud upload service SDK (com.lecloud.uploadservice), which no registry
// serves: zips the files of the given folders and POSTs the zip (multipart, with the parameters
// and the tag as form fields) to the task's URL on a background thread, telling the listener the
// progress, the help number (the server's reply text) and the end.
package com.lecloud.uploadservice;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UploadTask {
    private final String uploadId;
    private final String url;
    private CornerClickable listener;
    private boolean background;
    private volatile boolean cancelled;

    public UploadTask(String uploadId, String url) {
        this.uploadId = uploadId;
        this.url = url;
    }

    public void setListener(CornerClickable listener) {
        this.listener = listener;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    void cancel() {
        cancelled = true;
    }

    /** Starts the upload and returns its id. */
    public String upload(final String[] dirs, final Map<String, String> params, final String tag) {
        UploadManager.RUNNING.put(uploadId, this);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] zip = zip(dirs);
                    if (cancelled) {
                        if (listener != null) listener.onCancelled(uploadId);
                        return;
                    }
                    String reply = post(zip, params, tag);
                    if (cancelled) {
                        if (listener != null) listener.onCancelled(uploadId);
                        return;
                    }
                    if (listener != null) {
                        listener.onGetHelpNumber(uploadId, reply);
                        listener.onCompleted(uploadId);
                    }
                } catch (IOException e) {
                    if (listener != null) listener.onError(uploadId, -1, String.valueOf(e.getMessage()));
                } finally {
                    UploadManager.RUNNING.remove(uploadId);
                }
            }
        }, "upload-" + uploadId);
        thread.start();
        return uploadId;
    }

    private static byte[] zip(String[] dirs) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            if (dirs != null) {
                for (String dir : dirs) {
                    File[] files = dir == null ? null : new File(dir).listFiles();
                    if (files == null) continue;
                    for (File f : files) {
                        if (!f.isFile()) continue;
                        zip.putNextEntry(new ZipEntry(new File(dir).getName() + "/" + f.getName()));
                        try (InputStream in = new FileInputStream(f)) {
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) != -1; ) zip.write(buf, 0, n);
                        }
                        zip.closeEntry();
                    }
                }
            }
        }
        return bytes.toByteArray();
    }

    private String post(byte[] zip, Map<String, String> params, String tag) throws IOException {
        String boundary = "----upload" + System.nanoTime();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    field(out, boundary, e.getKey(), e.getValue());
                }
            }
            field(out, boundary, "tag", tag);
            out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + tag + ".zip\"\r\nContent-Type: application/zip\r\n\r\n");
            int chunk = 16 * 1024;
            for (int off = 0; off < zip.length && !cancelled; off += chunk) {
                out.write(zip, off, Math.min(chunk, zip.length - off));
                if (listener != null) listener.onProgress(uploadId, (int) (100L * Math.min(zip.length, off + chunk) / Math.max(1, zip.length)));
            }
            out.writeBytes("\r\n--" + boundary + "--\r\n");
        }
        int code = conn.getResponseCode();
        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream r = in) {
                byte[] buf = new byte[4096];
                for (int n; (n = r.read(buf)) != -1; ) reply.write(buf, 0, n);
            }
        }
        conn.disconnect();
        if (code >= 400) {
            throw new IOException("HTTP " + code);
        }
        return new String(reply.toByteArray(), StandardCharsets.UTF_8).trim();
    }

    private static void field(DataOutputStream out, String boundary, String name, String value) throws IOException {
        out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n");
        out.write(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
        out.writeBytes("\r\n");
    }
}
