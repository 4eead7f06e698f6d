/*
 * One factor: name, fname, scope and ftype codes, and a long value. InteractFactors keys it by
 * name.
 */
package com.velroZo.bean.interactjsbridgebean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class InteractFactorsBean implements JsonInterface, Serializable {
    public String name;
    public String fname;
    public int scope;
    public int ftype;
    public long value;
}
