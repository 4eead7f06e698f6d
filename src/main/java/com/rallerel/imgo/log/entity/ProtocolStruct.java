package com.rallerel.imgo.log.entity;

import com.rallerel.imgo.log.ByteUtil;

/**
 * Protocol struct format as below:
 * 
 * 1. command operated.
 * 2. length of total protocol.
 * 3. end of total protocol. 
 * 
 * cmd    : [0]
 * length : [1][2]
 * eof    : [3][4][5][6]
 * 
 * 
 * 包结构如下：
 * 
 * 1. 操作命令。
 * 2. 总包长度。
 * 3. 总包结束标志。 
 * 
 * 命令区域:   [0]
 * 长度信息区：  [1][2]  
 * 结束标志区：  [3][4][5][6]
 */
public class ProtocolStruct
{
    /**
     * As an int this equals -1, so all four terminator bytes are 0xff.
     */
    public static final int   EOF      = 0xffffffff;
    
    
    public short              length;
    public byte               cmd;
    public int                eof;
    
    
    /**
     * 创建协议数据结构，结束标志设为{@link #EOF}。
     * 
     * @param cmd 命令标志源。
     *            
     * @param length 数据长度。
     */
    public ProtocolStruct (byte cmd, int length)
    {
        // Narrowed to 16 bits, so lengths above 32767 wrap negative (40000 becomes -25536) and
        // isValid then rejects them.
        this.length = (short)length;
        this.cmd = cmd;
        this.eof = EOF;
    }


    
    /**
     * 将指定的字节数组分配到协议数据结构中。
     * 
     * @param content 同协议里定义的长度的字节数组。
     * 
     * @return 返回一个协议数据结构实例。
     */
    public static ProtocolStruct unmash (byte[] content)
    {
        ProtocolStruct psInstance = new ProtocolStruct(content[0], ByteUtil.getShort(content, 1));
        // The terminator is read from the bytes rather than set to the constant, so isValid can
        // catch a damaged frame. content must hold at least 7 bytes.
        psInstance.eof = ByteUtil.getInt(content, 3);
        return psInstance;
    }
    
    
    
    /**
     * 将数据结构转为统一的字节数组。
     * 
     * @return 按协议格式排列的字节数组，结束标识总是{@link #EOF}。
     */
    public byte[] toByteArray ()
    {
        int offset = 0;
        byte[] content = new byte[getProtocolStructLength()];
        
        // 设置请求。cmd
        content[0] = cmd;

        // 设置请求长度。 length
        ByteUtil.putShort(content, this.length, offset += ProtocolStruct.SIZE_BYTE);

        // 设置结束标识。 flag
        ByteUtil.putInt(content, EOF, offset += ProtocolStruct.SIZE_SHORT);

        return content;
    }
    
    
    
    /**
     * 验证协议数据结构的合法性，验证长度以及“结束标识”部分。
     * 
     * @return 如果是合法的，就返回"true"，反之"false"。
     */
    public boolean isValid ()
    {
        return length >= 0 && eof == EOF;
    }
    
    
    
    /**
     * 获取协议数据结构的长度。
     * 
     * @return 协议数据结构的总长度。
     */
    public static int getProtocolStructLength ()
    {
        // 2 + 4 + 1 = 7 bytes.
        return SIZE_SHORT + SIZE_INT + SIZE_BYTE;
    }
    
    
    
    @Override
    public String toString ()
    {
        return "ProtocolStruct [length=" + length + ", cmd=" + cmd + ", eof=" + eof + "]";
    }
    
    
    
    public static final int SIZE_SHORT = 2;
    public static final int SIZE_INT   = 4;
    public static final int SIZE_BYTE  = 1;
}
