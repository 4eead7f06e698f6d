package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * Error feedback settings; the trailing notes mark which type uses each field.
 */
public class ErrorFeedback implements JsonInterface,Serializable{
	//Loop循环,Button 按钮，mix 都有
    public int errorCount;
    //TimerTrigger，3
    public String type;
    //Loop
    public String target;
    //Loop
    public Style style;
    //Loop|mix
    public String image;
    //TimerTrigger，10
    public int duration;
}
