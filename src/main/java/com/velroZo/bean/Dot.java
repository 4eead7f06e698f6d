package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * The red dot on a button: shown while the factor that it names holds (InteractButtonView).
 */
public class Dot implements JsonInterface, Serializable {
    public String factor;
    public String image;
    public Style style;
    public boolean isShow;
}
