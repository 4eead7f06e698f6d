package com.rallerel.imgo.facescan.entitys;

import com.cyvenor.json.JsonInterface;

/**
 * What a page asks the face scanner for: type 1 a face scan, 2 an ID card scan (IDCardSide says
 * which side), with the face scan's actions.
 */
public class JsParameterFaceScan implements JsonInterface {
    public int type;
    public boolean randomAction;
    public int actionCount;
    public int actionTimeOut;
    public int detectionType;
    public int IDCardSide;
}
