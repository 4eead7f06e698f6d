package com.cyvenor.json;

/**
 * Result type of a request whose answer carries no data.
 */
public class JsonVoid implements JsonInterface {

    private static final long serialVersionUID = 1L;
}
