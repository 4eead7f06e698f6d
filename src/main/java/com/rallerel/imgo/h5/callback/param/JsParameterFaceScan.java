package com.rallerel.imgo.h5.callback.param;

import com.cyvenor.json.JsonInterface;

/**
 * 人脸识别
 *
 */
public class JsParameterFaceScan implements JsonInterface{
    /**
     * The type is a plain int, so values other than 0 and 1 pass through unchecked.
     */
    public int  type; // 0-Face recognition 1-face comparison
    public boolean randomAction; // Random action Y/N
    public int  actionCount; // Actions quantities
    public int  actionTimeOut; // Action timeout limit
    public int  detectionType;
    public int  IDCardSide;
}
