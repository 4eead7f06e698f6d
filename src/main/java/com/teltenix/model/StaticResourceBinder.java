package com.teltenix.model;

/**
 * What a picture resource of an ad is bound to once a view shows it.
 */
public class StaticResourceBinder {
}
