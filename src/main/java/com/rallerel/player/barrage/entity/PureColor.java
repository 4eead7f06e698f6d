package com.rallerel.player.barrage.entity;

import com.cyvenor.json.JsonInterface;

/**
 * One solid colour of a bullet comment, as the server sends it: red, green and blue, each 0..255.
 */
public class PureColor implements JsonInterface, Cloneable {

    private static final long serialVersionUID = 1L;

    public int r;

    public int g;

    public int b;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
