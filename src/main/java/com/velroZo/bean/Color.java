/*
 * RGBA color with integer channels from 0 to 255 and alpha from 0 to 1.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class Color implements JsonInterface,Serializable{
	/** 0-255 */
    public int r;
    /** 0-255 */
    public int g;
    /** 0-255 */
    public int b;
    /** 0-1.0 */
    public float a;
}
