/*
 * Describes one video: width and height, vid, a long duration, branch id, title and hid.
 */
package com.velroZo.bean.interactjsbridgebean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class InteractVideoinfoBean implements JsonInterface, Serializable {
    public int videoHeight;
    public int videoWidth;
    public String vid;
    public long duration;
    public String branchId;
    public String title;
    public String hid;
}
