/*
 * Serializable holder of three public string values with no behaviour of its own.
 */
package com.rallerel.imgo.activity;

import java.io.Serializable;

/**
 * 额外信息对象
 */
public class ExtraInfoHolder implements Serializable {
    
	public String firstValue;
	public String secondValue;
	public String thirdValue;
}
