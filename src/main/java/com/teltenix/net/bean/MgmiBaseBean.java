package com.teltenix.net.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * The base of the ad server's JSON answers (boot ad, loading ad), parsed with the app's JSON
 * helper.
 */
public class MgmiBaseBean implements JsonInterface, Serializable {
}
