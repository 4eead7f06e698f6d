/*
 * Carries one download's parameters: a source URL, a destination path, an optional timeout, a read
 * buffer size and a listener. Instances come only from the nested Builder. Its setters ignore
 * non-positive timeouts and buffer sizes, so the defaults of no timeout and 2048 bytes stay in
 * place.
 */
package com.cyvenor.ui.play.advertiser.corner.common;

public final class FileDownloadRequest {

    private static final int DEFAULT_BUFFER_SIZE = 2048;
    private static final long DEFAULT_TIMEOUT = 30 * 1000L;
    private String mURL;
    /**
     * destination path, can not be null
     */
    private String mPath;
    /**
     * <= 0 for connection with no timeout
     */
    private long mTimeoutMillis; // timeout millis;
    /**
     * The default is kept when setBufferSize gets zero or less, and FileDownloader may still grow
     * or cap this value.
     */
    private int mBufferSize = DEFAULT_BUFFER_SIZE;
    private FileDownloadListener mListener;

    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("REQUEST[")
                .append("URL(").append(mURL).append(") ")
                .append("PATH(").append(mPath).append(") ")
                .append("TIMEOUT(").append(mTimeoutMillis).append(") ")
                .append("BUFFER(").append(mBufferSize).append(") ")
                .append("]");
        return strBuilder.toString();
    }

    public String getURL() {
        return mURL;
    }

    public String getPath() {
        return mPath;
    }

    public FileDownloadListener getListener() {
        return mListener;
    }

    public long getTimeoutMillis() {
        return mTimeoutMillis;
    }

    public int getBufferSize() {
        return mBufferSize;
    }


    /**
     * Private, so the only way to create a request is through Builder.
     */
    private FileDownloadRequest() {}

    public final static class Builder {
        private FileDownloadRequest mRequest;
        public Builder() {
            mRequest = new FileDownloadRequest();
        }
        public Builder setURL(String url) {
            mRequest.mURL = url;
            return this;
        }
        public Builder setPath(String path) {
            mRequest.mPath = path;
            return this;
        }
        public Builder setListener(FileDownloadListener listener) {
            mRequest.mListener = listener;
            return this;
        }
        /**
         * A value of zero or less is ignored and leaves the field at 0, which FileDownloader reads
         * as no timeout.
         */
        public Builder setTimeoutMillis(long timeout) {
            if (timeout > 0) {
                mRequest.mTimeoutMillis = timeout;
            }
            return this;
        }
        public Builder setBufferSize(int bufferSize) {
            if (bufferSize > 0) {
                mRequest.mBufferSize = bufferSize;
            }
            return this;
        }
        /**
         * Hands out the request and drops the builder's reference, so each Builder yields one
         * request: a later build returns null and a later setter throws NullPointerException.
         */
        public FileDownloadRequest build() {
            try {
                return mRequest;
            } finally {
                mRequest = null;
            }
        }
    }
}
