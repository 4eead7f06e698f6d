package com.velroZo.bean;

/**
 * A text of an overlay: placed and timed like a button (id, style, startTime, duration, show
 * conditions).
 */
public class TextViewData extends IconButtonViewData {
}
