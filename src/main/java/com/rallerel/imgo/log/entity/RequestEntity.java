package com.rallerel.imgo.log.entity;

/**
 * <p>
 * Request instance, request header and data.
 * </p>
 * <p>
 * 请求结构实例，包括请求头以及请求数据。
 * </p>
 */
public class RequestEntity
{
    public ProtocolStruct protocolStruct;
    
    
    public byte[] data;
    
    
    
    /**
     * Constructor of request entity, request protocol and request data.
     * 
     * @param protocolStruct Request protocol.
     *                       请求协议。
     *            
     * @param data Request data.
     *             请求数据。
     */
    public RequestEntity (ProtocolStruct protocolStruct, byte[] data)
    {
        this.protocolStruct = protocolStruct;
        this.data = data;
    }
    
    
    
    /**
     * Convert to the byte array
     * 
     * @return byte array instance of the request entity.
     *         返回请求实体的字节数组实例。
     */
    public byte[] toByteArray ()
    {
        final int offset = 0;
        byte[] protocol = protocolStruct.toByteArray();
        byte[] content = null;
        
        // Null data is allowed and yields only the 7-byte header.
        if (data != null) {
            // The header comes first, then the data, so 10 data bytes give a 17-byte array. The
            // header's length field is written as set and is not taken from data.length.
            content= new byte[protocol.length + data.length];
            
            for (int index = offset, position = offset; index < protocol.length; index++, position++) {
                content[position] = protocol[index];
            }

            // Data starts right after the header, at position 7.
            for (int index = offset, position = protocol.length; index < data.length; index++, position++) {
                content[position] = data[index];
            }
        } else {
            content= new byte[protocol.length];
            
            for (int index = offset, position = offset; index < protocol.length; index++, position++) {
                content[position] = protocol[index];
            }
        }
        
        return content;
    }
}
