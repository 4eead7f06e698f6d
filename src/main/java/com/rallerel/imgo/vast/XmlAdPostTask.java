/*
 * POSTs requestBody's query string as a text/xml request and, on HTTP 200, parses the reply with
 * VastParser into a fresh Tracking. A parse result of 100000 sends that Tracking, with its
 * sequence set from adType, to requester.sendBootAdReady; any other result is reported as 100005
 * along with the raw reply. A non-200 status is reported as 100000 plus the status, I/O failures
 * and timeouts as 100002, and other exceptions as 100007; in those three cases the reported URL is
 * null. The opened reader and streams are closed in finally.
 */
package com.rallerel.imgo.vast;

import com.rallerel.imgo.vast.model.PostData;
import com.rallerel.imgo.vast.model.Tracking;
import com.rallerel.imgo.vast.parser.VastParser;
import com.rallerel.imgo.vast.util.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

class XmlAdPostTask implements Runnable {
    /**
     * Copied into the parsed Tracking's sequence; nothing else here reads it.
     */
    final int adType;
    /**
     * May be null, in which case an empty body is sent.
     */
    final PostData requestBody;
    final VastPlayer requester;
    final String url;

    XmlAdPostTask(VastPlayer vastPlayer, String url, PostData requestBody, int adType) {
        this.requester = vastPlayer;
        this.url = url;
        this.requestBody = requestBody;
        this.adType = adType;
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
            // Fifteen seconds each for connect and read; expiry is reported as 100002.
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setReadTimeout(15000);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setRequestProperty("Accept", "text/xml");
            httpURLConnection.setRequestProperty("Content-Type", "text/xml");
            httpURLConnection.setRequestProperty("m", "1");
            String arg = this.requestBody == null ? "" : this.requestBody.toQueryString();
            Logger.debug("VAST", "arg : " + arg);
            // writeBytes emits one byte per char, its low eight bits, with no charset encoding.
            DataOutputStream writer = new DataOutputStream(httpURLConnection.getOutputStream());
            writer.writeBytes(arg);
            writer.flush();
            // Closing the writer also closes the connection's output stream, ending the body
            // before the status is read.
            writer.close();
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
                    buffer.append(line).append(System.getProperty("line.separator"));
                }
                Logger.debug("VAST", buffer.toString());
                // An empty Tracking that VastParser fills; it is delivered only when the parse
                // returns 100000.
                Tracking data = new Tracking();
                // 100000 means the response was parsed successfully
                if (new VastParser().parse(buffer.toString(), data) == 100000) {
                    // The sequence carries the caller's fourth value, the boot ad's display time,
                    // which the receiver saves as the ad's duration.
                    data.sequence = this.adType;
                    this.requester.sendBootAdReady(data);
                } else {
                    // The reported URL appends requestBody's string form after "?", and the whole
                    // reply body goes in the extra slot.
                    this.requester.sendError(100005, "no ads return", null, this.url + "?" + this.requestBody, buffer.toString());
                }
            } else {
                Logger.warn("VAST", "ad request response code " + responseCode);
                // Here the URL slot is null; status 503, for example, becomes 100503 with the
                // reason phrase as extra.
                this.requester.sendError(100000 + responseCode, "invalid responseCode:" + responseCode, null, null, httpURLConnection.getResponseMessage());
            }
        } catch (SocketTimeoutException e) {
            // Caught ahead of its superclass IOException; both map to 100002.
            this.requester.sendError(100002, e.getMessage(), e, null, "");
            Logger.error("VAST", e.getMessage(), e);
        } catch (IOException e) {
            this.requester.sendError(100002, e.getMessage(), e, null, "");
            Logger.error("VAST", e.getMessage(), e);
        } catch (Exception e) {
            // Any other exception, such as a runtime exception from VastParser or sendBootAdReady,
            // becomes 100007.
            this.requester.sendError(100007, e.getMessage(), e, null, "");
            Logger.error("VAST", e.getMessage(), e);
        } finally {
            // Each close swallows its own IOException so the rest still run; the writer was
            // already closed inside the try.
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
