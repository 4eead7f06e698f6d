/*
 * Sends the payload as a form-encoded POST to the url with five-second timeouts. On HTTP 200 it
 * hands the raw response text, unparsed, to requester.loadVideoWithData together with the url and
 * payload joined by "?". A non-200 status is reported through requester.sendError as 100000 plus
 * the status, I/O failures and timeouts as 100002, and any other exception as 100007. Streams are
 * closed in the finally block on every path.
 */
package com.rallerel.imgo.vast;

import com.rallerel.imgo.vast.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

class AdTrackPostTask implements Runnable {
    final String payload;
    final VastPlayer requester;
    /**
     * Must parse as an absolute URL; a malformed one throws an IOException subclass and is
     * reported as 100002.
     */
    final String url;

    AdTrackPostTask(VastPlayer vastPlayer, String url, String payload) {
        this.requester = vastPlayer;
        this.url = url;
        this.payload = payload;
    }

    @Override
    public void run() {
        OutputStream outputStream = null;
        InputStream inputStream = null;
        BufferedReader brd = null;
        try {
            URL postUrl = new URL(this.url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) postUrl.openConnection();
            httpURLConnection.setRequestMethod("POST");
            // Five seconds each for connect and read, shorter than AdPostTask's fifteen; expiry
            // gives SocketTimeoutException, code 100002.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.connect();
            outputStream = httpURLConnection.getOutputStream();
            // With a null payload the body is empty, and the reported request string ends in
            // "?null".
            if (this.payload != null) {
                outputStream.write(this.payload.getBytes());
            }
            outputStream.flush();
            int responseCode = httpURLConnection.getResponseCode();
            // Only 200 reads the body; a 500, for example, skips to the else branch and is
            // reported as 100500.
            if (responseCode == 200) {
                inputStream = httpURLConnection.getInputStream();
                brd = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer buffer = new StringBuffer();
                while (true) {
                    String line = brd.readLine();
                    if (line == null) {
                        break;
                    }
                    // Line endings are rebuilt with the system separator, one after every line
                    // including the last.
                    buffer.append(line).append(System.getProperty("line.separator"));
                }
                // This call runs inside the try, so an exception thrown from loadVideoWithData is
                // caught below and also reported through sendError.
                this.requester.loadVideoWithData(buffer.toString(), this.url + "?" + this.payload);
            } else {
                Logger.warn("VAST", "ad request response code " + responseCode);
                this.requester.sendError(100000 + responseCode, "invalid responseCode:" + responseCode, null, this.url + "?" + this.payload, httpURLConnection.getResponseMessage());
            }
        } catch (SocketTimeoutException e) {
            // Caught before IOException, its superclass; both yield 100002 with the exception as
            // cause.
            this.requester.sendError(100002, e.getMessage(), e, this.url + "?" + this.payload, "");
            Logger.error("VAST", e.getMessage(), e);
        } catch (IOException e) {
            this.requester.sendError(100002, e.getMessage(), e, this.url + "?" + this.payload, "");
            Logger.error("VAST", e.getMessage(), e);
        } catch (Exception e) {
            // Anything that is not an IOException, such as a runtime exception, becomes 100007.
            this.requester.sendError(100007, e.getMessage(), e, this.url + "?" + this.payload, "");
            Logger.error("VAST", e.getMessage(), e);
        } finally {
            // The closes are independent, each swallowing its own IOException so the others still
            // run.
            if (brd != null) {
                try {
                    brd.close();
                } catch (IOException ignored) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
