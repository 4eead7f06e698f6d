package com.cyvenor.widget.segmentcontrol;

/**
 * One segment of a {@link SegmentControl}: its text and an optional corner badge.
 */
public class SegmentItem {

    public String text;
    /** The badge's colour, as "#RRGGBB". */
    public String color;
    public String cornerText;
    public boolean showCorner;
}
