/*
 * Six device strings, JSON-mapped and serializable.
 */
package com.velroZo.bean.interactjsbridgebean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class InteractDeviceInfo implements JsonInterface, Serializable {
    public String brand;
    public String did;
    public String os;
    public String version;
    public String model;
    public String network;

    @Override
    public String toString() {
        // Prints all six fields in single quotes; a null field appears as the text null, for
        // example brand='null'.
        return "InteractDeviceInfo{" +
                "brand='" + brand + '\'' +
                ", did='" + did + '\'' +
                ", os='" + os + '\'' +
                ", version='" + version + '\'' +
                ", model='" + model + '\'' +
                ", network='" + network + '\'' +
                '}';
    }
}
