/*
 * The current playback time, the player state and a video descriptor, held in one object.
 */
package com.velroZo.bean.interactjsbridgebean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class InteractVideoinfo implements JsonInterface, Serializable {

    public long currentTime;
    public int playerState;
    public InteractVideoinfoBean videoinfo;
}
