/*
 * Holds the settings for one FileDownloader call: URL, target path, optional listener, timeout and
 * buffer size. The fields can only be set through the nested Builder, and the built object exposes
 * getters only.
 */
package com.rallerel.imgo.download.common;

public final class FileDownloadRequest {
    
    private static final int DEFAULT_BUFFER_SIZE = 2048;
    private static final long DEFAULT_TIMEOUT = 30 * 1000;
    
    private String mURL;
    private String mPath;
    private FileDownloadListener mListener;
    /**
     * This stays 0 unless a positive value is set, in which case FileDownloader sets no timeout
     * and the connection keeps its own defaults.
     */
    private long mTimeoutMillis;
    /**
     * It starts at DEFAULT_BUFFER_SIZE. FileDownloader may enlarge it from the content length and
     * caps it at 10240 bytes.
     */
    private int mBufferSize;
    
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("REQUEST[").append("URL(").append(mURL).append(") ")
                .append("PATH(").append(mPath).append(") ")
                .append("TIMEOUT(").append(mTimeoutMillis).append(") ")
                .append("BUFFER(").append(mBufferSize).append(") ").append("]");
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
    
    private FileDownloadRequest() {
        mBufferSize = DEFAULT_BUFFER_SIZE;
    }
    
    public static final class Builder {
        
        private FileDownloadRequest mRequest = new FileDownloadRequest();
        
        public Builder() {
        }
        
        /**
         * (必选)设置下载URL。
         * 
         * @param urlStr 下载URL
         */
        public Builder setURL(String urlStr) {
            // Nothing is checked here; FileDownloader reports an empty URL or path through
            // onFinish instead.
            mRequest.mURL = urlStr;
            return this; 
        }
        
        /**
         * (必选)设置本地存储路径。
         * 
         * @param path 本地存储路径
         */
        public Builder setPath(String path) {
            mRequest.mPath = path;
            return this;
        }
        
        /**
         * (可选)设置进度监听器。
         * 
         * @param listener 进度监听器
         */
        public Builder setListener(FileDownloadListener listener) {
            mRequest.mListener = listener;
            return this;
        }
        
        /**
         * (可选)设置超时。超时会影响到连接及数据读取。只接受大于0的值。
         * 
         * @param millis 超时时间(毫秒)
         */
        public Builder setTimeoutMillis(long millis) {
            // A zero or negative value is ignored, and the earlier setting stays.
            if (millis > 0) {
                mRequest.mTimeoutMillis = millis;
            }
            return this;
        }
        
        /**
         * (可选)设置缓冲区的大小。只接受大于0的值。默认为2048字节。
         * 
         * @param size 字节数
         */
        public Builder setBufferSize(int size) {
            if (size > 0) {
                mRequest.mBufferSize = size;
            }
            return this;
        }
        
        /**
         * Hands over the request and drops the builder's reference, so each builder yields one
         * request. A second build returns null, and any setter called afterwards throws
         * NullPointerException.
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
