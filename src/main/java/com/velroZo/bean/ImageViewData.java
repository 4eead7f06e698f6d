package com.velroZo.bean;

/**
 * A picture of an overlay or of the control panel: placed and timed like a button.
 */
public class ImageViewData extends IconButtonViewData {
}
