package com.teltenix.net.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * What the boot answer carries for reporting on its creative.
 */
public class CreativeTrackInfo implements JsonInterface, Serializable {
}
