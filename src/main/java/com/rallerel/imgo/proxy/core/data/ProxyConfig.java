/*
 * Holds the timeouts in milliseconds and plain field holders for a parsed player request and a
 * parsed server response.
 */
package com.rallerel.imgo.proxy.core.data;

public class ProxyConfig
{
    public static final int LOAD_TIMEOUT = 20000;
    
    // 探测超时
    public static final int SEARCH_TIMEOUT = 30000;
    
    public static class ProxyRequest
    {
        public String _originURL;
        
        public String _remoteHost;
        
        public int _remotePort;
        
        public String _content;
        
        /**
         * Byte offset from which the reply to the player starts.
         */
        public long _rangePosition;
    }
    
    public static class ProxyResponse
    {
        public byte[] _body;
        
        public byte[] _other;
        
        public long _currentPosition;
        
        public long _duration;
    }
}
