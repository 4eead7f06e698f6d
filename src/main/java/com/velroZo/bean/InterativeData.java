package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class InterativeData implements JsonInterface,Serializable,Cloneable{
	/** 解析时增加的id，interactive节点下的type数据*/
	public String type;
    /** 对应service接口CODEID 已收费 MGVIP已开vip, XCOINS能否被播放 0 默认值不使用 1车到 3AccessToken 由service传入*/
	public int value;
    /**目标id，目标选择：分支ID, 视角ID，视频 */
	public String target;
    /** 点击复赋予的事件 */
	public Bubble bubble;
	/**IconButtonViewData事件可能带参数*/
    public String args;
    
    /**
     * Shallow copy: bubble is shared, so clone it too before changing the copy's bubble.
     */
    @Override
    public InterativeData clone() throws CloneNotSupportedException {
    	return (InterativeData) super.clone();
    }
}
