/*
 * Pairs two AiDataBean values, held under h264 and h265.
 */
package com.teltenix.model;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class NewAiDataBean implements JsonInterface, Serializable {
    public AiDataBean h264;
    public AiDataBean h265;
}
