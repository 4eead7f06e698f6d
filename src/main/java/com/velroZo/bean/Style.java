package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * Where and how an element of a branching video's layer shows: position and size in the layer's
 * units, or a fixed default size in pixels, its alpha and colours.
 */
public class Style implements JsonInterface, Serializable {
    public float left;
    public float top;
    public float width;
    public float height;
    /** Pixels; used when both are set. */
    public int defaultWidth;
    public int defaultHeight;
    public String alpha;
    public String backgroundColor;
    public String progressColor;
}
