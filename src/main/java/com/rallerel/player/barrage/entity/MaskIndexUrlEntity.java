/*
 * Flat response of string and int fields; unlike the other responses, status here is a String, not
 * an int.
 */
package com.rallerel.player.barrage.entity;

import com.rallerel.imgo.entity.JsonEntity;

public class MaskIndexUrlEntity extends JsonEntity {
    private static final long serialVersionUID = 129143139783445862L;
    
    public String ext;
    
    public String idc;
    
    public String info;
    
    public String loc;
    
    public int t;
    
    public String ver;
    
    public String status;
    
    public int isothercdn;
}
