/*
 * A timed trigger: its id, label, branch, list of actions and a float time. It also has a
 * skippable int and an isUsed flag.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * 定时触发
 */
public class Timertrigger implements JsonInterface, Serializable {
    public String id;
    public String label;
    public String branch;
    public List<ActionData> actions;

    public float time;          //显示时间
    public boolean isUsed;     //是否加载到播放界面
    public int skippable;   //信息点中是否可以出现在跳转条
    /**
     * The getter and setter only read and write the public isUsed field, which can also be set
     * directly.
     */
    public boolean isUsed() {
        return isUsed;
    }



    public void setUsed(boolean used) {
        isUsed = used;
    }
}
