/*
 * Serializable record of where a video request came from: a source type and two search extension
 * strings.
 */
package com.rallerel.imgo.vod;

import java.io.Serializable;

public class SourceData implements Serializable {

    public static final String FROMSEARCHVVEXT1="search";
    private static final long serialVersionUID = 1L;

    /**
     * These empty defaults are always overwritten by both constructors, which may store null.
     */
    public String fromSearchVVExt1="";
    public String fromSearchVVExt2="";
    /**
     * Stays TYPE_SEARCH_RANK when the two-argument constructor is used.
     */
    public SourceData.SourceType sourceType=SourceData.SourceType.TYPE_SEARCH_RANK;

    public enum SourceType {
        TYPE_CHANNEL,
        TYPE_SPECIAL,
        TYPE_SEARCH_RANK
    }

    public SourceData(SourceType sourceType,String fromSearchVVExt1, String fromSearchVVExt2) {
        this.fromSearchVVExt1=fromSearchVVExt1;
        this.fromSearchVVExt2=fromSearchVVExt2;
        this.sourceType=sourceType;
    }





    public SourceData(String fromSearchVVExt1, String fromSearchVVExt2) {
        this.fromSearchVVExt1=fromSearchVVExt1;
        this.fromSearchVVExt2=fromSearchVVExt2;
    }
}
