/*
 * Sends the payload as a form-encoded POST to the url and, on HTTP 200, reads the whole body and
 * parses it as a VastResponse. An errCode of 200 with mode "1" turns the response content and urls
 * into a Tracking for requester.sendBootAdReady, while mode "2" passes content, param and extra to
 * requester.loadVastAd. Every other outcome goes to requester.sendError with a numeric code and
 * the url and payload joined by "?": a non-200 status, a rejected errCode or mode, an I/O failure
 * or any other exception. The finally block closes whichever streams were opened, whichever path
 * was taken.
 */
package com.rallerel.imgo.vast;

import com.rallerel.imgo.vast.model.Tracking;
import com.rallerel.imgo.vast.model.VastResponse;
import com.rallerel.imgo.vast.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

class AdPostTask implements Runnable {
    /**
     * Receives either the result (sendBootAdReady or loadVastAd) or the error report (sendError).
     */
    final VastPlayer requester;
    final String payload;
    /**
     * Must parse as an absolute URL; a MalformedURLException is an IOException, so a bad url is
     * reported as code 100002.
     */
    final String url;

    AdPostTask(VastPlayer vastPlayer, String url, String payload) {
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
            // Fifteen seconds each for connecting and for reading; expiry throws
            // SocketTimeoutException, which is reported as 100002.
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setReadTimeout(15000);
            // doOutput must be on before getOutputStream, or HttpURLConnection refuses to hand out
            // a stream for the body.
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.connect();
            outputStream = httpURLConnection.getOutputStream();
            // A null payload sends an empty body, but every error report then shows the url
            // followed by "?null".
            if (this.payload != null) {
                Logger.debug("VAST", "jdoe:" + this.payload);
                outputStream.write(this.payload.getBytes());
            }
            outputStream.flush();
            // Only status 200 reads a body; any other, even 204, goes to the else branch, where
            // 204 becomes code 100204.
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode == 200) {
                inputStream = httpURLConnection.getInputStream();
                brd = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer buffer = new StringBuffer();
                while (true) {
                    String line = brd.readLine();
                    if (line == null) {
                        break;
                    }
                    // Each line ending is replaced by the system line separator, and one follows
                    // the last line as well.
                    buffer.append(line).append(System.getProperty("line.separator"));
                }
                Logger.debug("VAST", buffer.toString());
                // If parse returns null or leaves data or mode null, the dereferences below throw
                // NullPointerException, which the generic catch reports as 100007.
                VastResponse response = VastResponse.parse(buffer.toString());
                Logger.debug("VAST", response.data.content);
                // Any other errCode, or a mode other than "1" or "2", is reported through
                // sendError.
                if (response.errCode == 200) {
                    // Mode "1": content is stored as the Tracking's type and urls as its urls,
                    // then handed on as a ready boot ad.
                    if (response.data.mode.equals("1")) {
                        Tracking adData = new Tracking();
                        adData.type = response.data.content;
                        adData.urls = response.data.urls;
                        this.requester.sendBootAdReady(adData);
                    } else if (response.data.mode.equals("2")) {
                        // Mode "2": content, param and extra are passed unchanged to loadVastAd.
                        this.requester.loadVastAd(response.data.content, response.data.param, response.data.extra);
                    } else {
                        this.requester.sendError(100007, "invalid mode:" + response.data.mode, null, this.url + "?" + this.payload, "");
                    }
                } else {
                    this.requester.sendError(100007, "invalid errCode:" + response.errCode, null, this.url + "?" + this.payload, "");
                }
            } else {
                Logger.warn("VAST", "ad request response code " + responseCode);
                // The code adds the HTTP status to 100000, so 404 gives 100404, and the server's
                // reason phrase goes in the extra slot.
                this.requester.sendError(100000 + responseCode, "invalid responseCode:" + responseCode, null, this.url + "?" + this.payload, httpURLConnection.getResponseMessage());
            }
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is a subclass of IOException, so it must be caught first;
            // both map to 100002 and are then logged.
            this.requester.sendError(100002, e.getMessage(), e, this.url + "?" + this.payload, "");
            Logger.error("VAST", e.getMessage(), e);
        } catch (IOException e) {
            this.requester.sendError(100002, e.getMessage(), e, this.url + "?" + this.payload, "");
            Logger.error("VAST", e.getMessage(), e);
        } catch (Exception e) {
            // Catches everything else, including runtime exceptions thrown by parsing or by the
            // requester calls inside the try, and reports it as 100007.
            this.requester.sendError(100007, e.getMessage(), e, this.url + "?" + this.payload, "");
            Logger.error("VAST", e.getMessage(), e);
        } finally {
            // Each close is wrapped on its own, so a failing close cannot skip the next; closing
            // the reader also closes the input stream beneath it.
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
