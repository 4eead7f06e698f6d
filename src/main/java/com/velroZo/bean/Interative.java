/*
 * Interaction definition: actions to run, a clickable time, a count, slide target edges and
 * direction, and error feedback.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class Interative implements JsonInterface, Serializable{
	/**数据如：开始播放视频; 或者跳转到分支； 或者继续播放视频；*/
	public List<InterativeData> data;
	/** 互动可点击倒计时时长,ui设计 */
	public int interactiveTime;
	/** 统计数字 ,div内部生成*/
    public int count;
    /** 滑动互动填写 
     * 只用于滑动视角点播反馈，存在目标中 random或start0或end0*/
    public String destTop;
    /**
     * All stored as strings, like destTop.
     */
    public String destRight;
    public String destBottom;
    public String destLeft;
    public String slideDirection;
    /** error时候反馈参数 error节点里面,点击错误 */
    public Feedback feedback;
}
