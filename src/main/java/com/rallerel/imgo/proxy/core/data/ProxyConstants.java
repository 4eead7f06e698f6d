/*
 * Shared proxy constants: socket backlog, the 51,200-byte buffer limit, HTTP markers and prefixes,
 * the loopback address, and -1 for invalid parameters.
 */
package com.rallerel.imgo.proxy.core.data;

public class ProxyConstants
{
    public static final int MAX_BACKLOG = 10;
    
    public static final int BUFFER_LENGTH_MAX = 50 * 1024;

    public static final int HTTP_PORT = 80;
    
    public static final String HTTP_HEADER_END = "\r\n\r\n";
    
    public static final String HTTP_REQUEST_BEGIN = "GET ";
    
    public static final String HTTP_RESPONSE_BEGIN = "HTTP/";
    
    public static final String HTTP_REQUEST_LINE_END = " HTTP/";
    
    public static final String LOCAL_IP_ADDRESS = "127.0.0.1";
    
    public static final int INVALID_PARAMS = -1;
}
