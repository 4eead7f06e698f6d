// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: an answer: the status code, the length and the result (text or downloaded file).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final int statusCode;
    public final long contentLength;
    public final T result;

    public ResponseInfo(int statusCode, long contentLength, T result) {
        this.statusCode = statusCode;
        this.contentLength = contentLength;
        this.result = result;
    }
}
