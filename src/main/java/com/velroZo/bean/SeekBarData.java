/*
 * Seek bar settings: an id, a show flag, a default style, and progress and thumb colors as
 * strings.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class SeekBarData implements JsonInterface, Serializable {
    public String id;
    public int show;
    public int defaultStyle;
    public String progressColor;
    public String thumbColor;
}
