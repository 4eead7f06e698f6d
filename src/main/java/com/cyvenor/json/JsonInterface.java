package com.cyvenor.json;

import java.io.Serializable;

/**
 * Marker of the classes that JsonUtil and the request layer turn from and into JSON.
 */
public interface JsonInterface extends Serializable {
}
