/*
 * Mutable holder of one public string value with no behaviour.
 */
package com.rallerel.imgo.activity;

public class StringHolder {
    public String value;
}
