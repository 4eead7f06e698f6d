/*
 * Empty type with no fields, only the Serializable and JsonInterface markers.
 */
package com.cyvenor.net.entity;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class NoTempEmptyEntity implements Serializable, JsonInterface {
}
