package com.android.volley.imgo;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Uploads a file by POST as multipart/form-data: each param as a form field, then the file under
 * the form name. The listener receives the response body as a String. Responses are never cached.
 */
public class MultipartRequest extends Request<String> {

    private static final String BOUNDARY = "----ImgoFormBoundary" + Long.toHexString(System.nanoTime());
    private static final String LINE_END = "\r\n";

    private final Response.Listener<String> mListener;
    private final String mFormName;
    private final File mFile;
    private final Map<String, String> mParams;

    public MultipartRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
                            String formName, File file, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mFormName = formName;
        mFile = file;
        mParams = params;
        setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (mParams != null) {
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    write(out, "--" + BOUNDARY + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END
                            + value + LINE_END);
                }
            }
            if (mFile != null) {
                write(out, "--" + BOUNDARY + LINE_END
                        + "Content-Disposition: form-data; name=\"" + mFormName + "\"; filename=\"" + mFile.getName()
                        + "\"" + LINE_END + "Content-Type: application/octet-stream" + LINE_END + LINE_END);
                InputStream in = new FileInputStream(mFile);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    in.close();
                }
                write(out, LINE_END);
            }
            write(out, "--" + BOUNDARY + "--" + LINE_END);
        } catch (IOException e) {
            // Volley's dispatcher hands this to the error listener.
            throw new IllegalStateException("cannot read " + mFile, e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            body = new String(response.data);
        }
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
