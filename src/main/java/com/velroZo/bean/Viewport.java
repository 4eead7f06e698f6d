/*
 * An id with two float points, (x1, y1) and (x2, y2).
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class Viewport implements JsonInterface, Serializable {
    public String id;
    public float x1;
    public float y1;
    public float x2;
    public float y2;
}
