/*
 * Turns a failure from the HTTP layer into one checked exception that carries a string error code
 * and a message. newMaxException is the only way to create one. The constructor picks the code
 * from the cause's type and builds the message from either the cause's own message or its printed
 * stack trace, then escapes it with string2Json so it can sit inside a JSON string. Callers read
 * the results through getCode and getMsg.
 */
package com.cyvenor.live.tools.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.cyvenor.live.tools.toolkit.utils.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * @description HTTP请求异常
 */
public class MaxException extends Exception {

    
    
    /**
     * Codes are strings: -20000 for any unmatched type, and -10000 to -10008 for the specific
     * exception classes named beside them.
     */
    public static final String CODE_OTHER = "-20000"; // 其它异常
    
    public static final String CODE_IOEXCEPTION = "-10000"; //IOException
    
    public static final String CODE_NULLPOINTEREXCEPTION = "-10001";//NullPointerException
    
    public static final String CODE_JSONEXCEPTION = "-10002";//JSONException
    
    public static final String CODE_ILLEGALSTATEEXCEPTION = "-10003";//IllegalStateException
    
    public static final String CODE_SOCKETTIMEOUTEXCEPTION = "-10004";//SocketTimeoutException
   
    public static final String CODE_ILLEGALARGUMENTEXCEPTION= "-10005";//IllegalArgumentException
    
    public static final String CODE_UNKOWNHOSTEXCEPTION = "-10006";//UnknownHostException
    
    public static final String CODE_CONNECTEXCEPTION= "-10007";//ConnectException
    
    public static final String CODE_SECURITYEXCEPTION= "-10008";//SecurityException

    private static final long serialVersionUID = 2859178377128983077L;

    private final String mCode;

    private String mMessage;

    private MaxException(Throwable ex) {

        super(ex);

        // Starts as the full stack-trace text; only the four network-type branches below replace
        // it with the bare exception message.
        mMessage = "" + getStackTraceMessage(ex);

        // Order matters: SocketTimeoutException, UnknownHostException and ConnectException are all
        // IOException subclasses, so they must be tested before the IOException branch or they
        // would get -10000.
        if (ex instanceof SocketTimeoutException) {

            mCode = CODE_SOCKETTIMEOUTEXCEPTION;

            mMessage = ex.getMessage();

        } else if(ex instanceof SecurityException){
        	
        	mCode = CODE_SECURITYEXCEPTION;
        	
        	mMessage = ex.getMessage();
        	
        }else if(ex instanceof UnknownHostException){
        	
        	mCode = CODE_UNKOWNHOSTEXCEPTION;
        	
        	mMessage = ex.getMessage();
        	
        }else if(ex instanceof ConnectException){
        	
        	mCode = CODE_CONNECTEXCEPTION;
        	
        	mMessage = ex.getMessage();
        	
        }else if (ex instanceof NullPointerException) {

        	mCode = CODE_NULLPOINTEREXCEPTION;

        } else if (ex instanceof JSONException) {

            mCode = CODE_JSONEXCEPTION;

        } else if (ex instanceof IllegalStateException) {

            mCode = CODE_ILLEGALSTATEEXCEPTION;

        } else if (ex instanceof IllegalArgumentException) {

            mCode = CODE_ILLEGALARGUMENTEXCEPTION;

        } else if (ex instanceof IOException) {

            mCode = CODE_IOEXCEPTION;

        } else {

            mCode = CODE_OTHER;

        }

        // An empty or null message from the network branches falls back to getLocalizedMessage. If
        // that is also empty, the message is left as it is, possibly null, and is not escaped.
        if (TextUtils.isEmpty(mMessage)) {

            mMessage = ex.getLocalizedMessage();
        }

        if (!TextUtils.isEmpty(mMessage)) {

            mMessage = string2Json(mMessage).toString();
        }
    }

    /**
     * Prints the trace into an in-memory buffer and returns it as text; if printing throws, result
     * is still empty, so an empty string is returned.
     */
    private String getStackTraceMessage(Throwable ex) {

        String result = "";

        PrintStream printStream = null;

        ByteArrayOutputStream outBytes = null;

        try {

            outBytes = new ByteArrayOutputStream();

            printStream = new PrintStream(outBytes);

            ex.printStackTrace(printStream);

            printStream.flush();

            result += outBytes.toString();

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            IoUtils.close(outBytes);

            IoUtils.close(printStream);
        }

        return result;
    }

    /**
     * String 转义符
     *
     * @param s
     * @return
     */
    static String string2Json(String s) {

        // Escapes quotes, backslashes, forward slashes and the control characters \b \f \n \r \t
        // in JSON style; for example a"b/c followed by a newline becomes a\"b\/c\n. All other
        // characters, including other control characters, pass through unchanged.
        if (TextUtils.isEmpty(s)) return "";

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < s.length(); i++) {

            char c = s.charAt(i);

            switch (c) {

                case '\"':
                    sb.append("\\\"");
                    break;

                case '\\':
                    sb.append("\\\\");
                    break;

                case '/':
                    sb.append("\\/");
                    break;

                case '\b':
                    sb.append("\\b");
                    break;

                case '\f':
                    sb.append("\\f");
                    break;

                case '\n':
                    sb.append("\\n");
                    break;

                case '\r':
                    sb.append("\\r");
                    break;

                case '\t':
                    sb.append("\\t");
                    break;

                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Rejects null up front, because the constructor calls methods on ex.
     */
    public static MaxException newMaxException(Throwable ex) {

        if (ex == null) {

            throw new NullPointerException("ex is null");
        }

        return new MaxException(ex);
    }

    public String getCode() {

        return mCode;
    }

    public String getMsg() {

        return mMessage;
    }

}
