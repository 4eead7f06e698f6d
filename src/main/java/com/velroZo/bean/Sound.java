/*
 * Three strings for click, success and fail sounds, JSON-mapped and serializable.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class Sound implements JsonInterface, Serializable {
    public String click;
    public String success;
    public String fail;
}
