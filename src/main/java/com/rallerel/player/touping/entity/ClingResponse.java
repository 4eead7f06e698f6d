package com.rallerel.player.touping.entity;

import com.rallerel.player.touping.util.Utils;

import org.fourthline.cling.support.model.PositionInfo;

/**
 * Generic result holder. Fields a constructor doesn't set stay at 0 or null.
 */
public class ClingResponse {
    public String stringValue;
    public int intValue1;
    public int intValue2;

    public ClingResponse(){

    }

    public ClingResponse(int int1){
        intValue1 = int1;
    }

    public ClingResponse(int int1, int int2){
        intValue1 = int1;
        intValue2 = int2;
    }

    public ClingResponse(String str){
        stringValue = str;
    }

    public ClingResponse(int int1, String str){
        intValue1 = int1;
        stringValue = str;
    }

    /**
     * A renderer's position report: intValue1 is the track duration and intValue2 the elapsed
     * time, both in milliseconds (0 where the renderer gives no time).
     */
    public ClingResponse(PositionInfo info){
        this(Utils.getIntTime(info.getTrackDuration()), Utils.getIntTime(info.getRelTime()));
    }

    public ClingResponse(int int1, int int2, String str){
        intValue1 = int1;
        intValue2 = int2;
        stringValue = str;
    }
}
