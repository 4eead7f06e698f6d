package com.cyvenor.ui.liveroom.bean;

import com.rallerel.imgo.entity.JsonEntity;

/**
 * The images of a live: img3 the live cover, img8 the enlarged page's cover, img9 the info image.
 */
public class LiveImageEntity extends JsonEntity {

    private static final long serialVersionUID = 4830177385046629191L;

    public String img3;
    public String img8;
    public String img9;
}
