/*
 * Describes one camera of a live activity: its activity and camera ids and names, the default
 * quality settings, a vip value and its list of LiveItemSourceModel sources. It is a plain
 * Serializable bean with no logic.
 */
package com.rallerel.mglive.data.placelive;

import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.io.Serializable;
import java.util.List;
import com.cyvenor.live.tools.data.placelive.LiveItemSourceModel;

public class LiveSourceModel implements IProguard,Serializable{
   private String activityId;
   private String activityName;
   private String cameraId;
   private String cameraName;
   /**
    * default_quality and default_quality_force keep their underscores, and their accessor names
    * use the same spelling. A bean mapping therefore binds keys written exactly this way.
    */
   private String default_quality;
   private String default_quality_force;
   /**
    * Stays null until setSources runs. getSources returns the same list reference that was stored.
    */
   private List<LiveItemSourceModel> sources;
   /**
    * An int that is 0 until setVip is called.
    */
   private int vip;


    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setDefault_quality(String default_quality) {
        this.default_quality = default_quality;
    }

    public void setDefault_quality_force(String default_quality_force) {
        this.default_quality_force = default_quality_force;
    }

    public void setSources(List<LiveItemSourceModel> sources) {
        this.sources = sources;
    }

    public List<LiveItemSourceModel> getSources() {
        return sources;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getCameraName() {
        return cameraName;
    }

    public String getDefault_quality() {
        return default_quality;
    }

    public String getDefault_quality_force() {
        return default_quality_force;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getVip() {
        return vip;
    }
}
