package com.cyvenor.data.aphone.http;

import com.rallerel.imgo.util.DominUrl;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends one kept report again (the network receiver's uploads): a POST of its JSON body or a GET
 * with its parameters; the answer's HTTP status tells whether it arrived (-1: no answer).
 */
public class HttpRequester {

    private static final int TIMEOUT_MS = 10000;

    public static class Result {
        public int httpStatus = -1;
    }

    public Result post(String url, String eventId, String bid, String body) {
        Result result = new Result();
        HttpURLConnection connection = null;
        try {
            connection = open(url);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write((body == null ? "" : body).getBytes("UTF-8"));
            out.close();
            result.httpStatus = connection.getResponseCode();
        } catch (IOException e) {
            result.httpStatus = -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    public Result get(String url, String eventId, String bid, Map<String, String> params) {
        Result result = new Result();
        HttpURLConnection connection = null;
        try {
            StringBuilder query = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            }
            String full = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
            connection = open(full);
            result.httpStatus = connection.getResponseCode();
        } catch (IOException e) {
            result.httpStatus = -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(DominUrl.toServer(url)).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }
}
