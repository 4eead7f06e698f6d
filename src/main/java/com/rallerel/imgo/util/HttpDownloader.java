/*
 * Fetches a URL over HttpURLConnection and returns its body as one string, with line breaks
 * dropped. Any exception while connecting, reading or closing is printed, not thrown. A failure
 * therefore returns the empty or partial text read so far.
 */
package com.rallerel.imgo.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader {

    /**
     * Overwritten on every call, so it holds the URL of the most recent download.
     */
    private URL url = null;

    /**
     * 根据URL下载文件，前提是这个文件当中的内容是文本，函数的返回值就是文件当中的内容
     * 1.创建一个URL对象 2.生成一个HttpURLConnection对象 3.得到InputStream 4.从InputStream当中读取数据
     */
    public String download(String urlStr) {
        HttpURLConnection urlConn = null;
        BufferedReader buffer = null;

        StringBuffer sb = new StringBuffer();

        try {

            url = new URL(urlStr);
            urlConn = (HttpURLConnection) url.openConnection();
            buffer = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));

            String line = null;
            while ( (line = buffer.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                buffer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }
}
