/*
 * Short parameter key names for buffer error reports; the class holds only string constants and no
 * state.
 */
package com.rallerel.mpdt.data;

/** 卡顿接口字段 */
public class BufferErrorData {
    //错误事件字段
    public static final String O = "o";
    /**
     * Every key here is one to four lowercase letters, and each constant's value equals its own
     * name lowercased, so lookups by constant and by literal string match.
     */
    public static final String B = "b";
    public static final String T = "t";
    public static final String V = "v";
    public static final String H = "h";
    public static final String R = "r";
    public static final String M = "m";
    public static final String ML = "ml";
    public static final String SMT = "smt";
    public static final String TK = "tk";
    public static final String C = "c";
    /**
     * SRC has the same key text as the src parameter sent by AAAEventClickData.
     */
    public static final String SRC = "src";
    public static final String MF = "mf";
    public static final String CV = "cv";
    public static final String DLT = "dlt";
    public static final String EX = "ex";
    public static final String L = "l";
    public static final String E = "e";
    public static final String MOD = "mod";
    public static final String NET = "net";
    public static final String SV = "sv";
    public static final String P = "p";
    public static final String F = "f";
    public static final String RPT = "rpt";
    public static final String PT = "pt";
    public static final String U = "u";
    public static final String UVIP = "uvip";

}
