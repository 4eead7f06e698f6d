package com.teltenix.model;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * The AI-placement data of one video codec: the url of the zip that holds its frame data.
 */
public class AiDataBean implements JsonInterface, Serializable {
    public String zip;
}
