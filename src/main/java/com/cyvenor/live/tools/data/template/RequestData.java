/*
 * Serializable holder whose public fields carry an index range, a type and a live type.
 */
package com.cyvenor.live.tools.data.template;

import java.io.Serializable;

public class RequestData implements Serializable {

    private static final long serialVersionUID = 4067680869686775072L;

    public int startIndex;
    public int endIndex;

    public String type;
    public String liveType;
}
