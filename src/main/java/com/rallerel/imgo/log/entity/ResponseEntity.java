package com.rallerel.imgo.log.entity;

/**
 * <p>
 * Response instance, response header and data.
 * </p>
 * <p>
 * 响应结构实例，包括响应头以及响应数据。
 * </p>
 */
public class ResponseEntity
{
    public byte[] data;
    public ProtocolStruct protocolStruct;
    
    
    
    /**
     * Constructor of response entity, response protocol and response data.
     * 
     * @param protocolStruct Response protocol.
     *                       响应协议。
     *            
     * @param data Response data.
     *             响应数据。
     */
    public ResponseEntity (ProtocolStruct protocolStruct, byte[] data)
    {
        this.data = data;
        this.protocolStruct = protocolStruct;
    }
    
    
    
    /**
     * Same layout as the request: header bytes, then data. Null data yields only the header.
     */
    public byte[] toByteArray ()
    {
        final int offset = 0;
        // A null protocolStruct throws NullPointerException here.
        byte[] protocol = protocolStruct.toByteArray();
        byte[] content = null;
        
        if (data != null) {
            // For example, 5 data bytes give a 12-byte array, with the data at positions 7 to 11.
            content= new byte[protocol.length + data.length];
                
            for (int index = offset, position = offset; index < protocol.length; index++, position++) {
                content[position] = protocol[index];
            }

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
