/*
 * A plain request holder with public fields: a type, a live type, and a start and end index.
 */
package com.rallerel.mglive.data.template;

import java.io.Serializable;

/**
 * 请求
 */
public class RequestData implements Serializable{

    public String type;
    public String liveType;
    public int startIndex;
    public int endIndex;

}
