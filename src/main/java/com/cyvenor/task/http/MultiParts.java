package com.cyvenor.task.http;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * The parts of a multipart/form-data upload: text fields and files, in the order put.
 */
public class MultiParts {

    private final String mBoundary = UUID.randomUUID().toString();
    private final List<Object[]> mParts = new ArrayList<>();

    public MultiParts put(String name, String value) {
        mParts.add(new Object[]{name, value == null ? "" : value});
        return this;
    }

    public MultiParts put(String name, String fileName, String mimeType, File file) {
        mParts.add(new Object[]{name, fileName, mimeType, file});
        return this;
    }

    public String getBoundary() {
        return mBoundary;
    }

    public boolean isEmpty() {
        return mParts.isEmpty();
    }

    /** Adds the parts to the builder and makes the body a form. */
    public void writeTo(MultipartBody.Builder builder) {
        builder.setType(MultipartBody.FORM);
        for (Object[] part : mParts) {
            if (part.length == 2) {
                builder.addFormDataPart((String) part[0], (String) part[1]);
            } else {
                MediaType type = part[2] == null ? null : MediaType.parse((String) part[2]);
                builder.addFormDataPart((String) part[0], (String) part[1], RequestBody.create(type, (File) part[3]));
            }
        }
    }

    /** The whole body as bytes, with its Content-Type in contentType[0]. */
    public byte[] toBytes(String[] contentType) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder(mBoundary);
        writeTo(builder);
        MultipartBody body = builder.build();
        contentType[0] = String.valueOf(body.contentType());
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readByteArray();
    }
}
