package com.rallerel.imgo.multipart;

import java.io.IOException;
import java.io.InputStream;

/**
 * Source of a multipart file part; getLength should match the bytes the stream from
 * createInputStream yields.
 */
public interface PartSource {

    /**
     * @return 文件长度
     */
    public long getLength();

    /**
     * @return 文件名
     */
    public String getFileName();

    /**
     * Creates a new {@link InputStream}.
     * 
     * @return Has to contain whole file content.
     * @throws java.io.IOException
     */
    public InputStream createInputStream() throws IOException;
}
