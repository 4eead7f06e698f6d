/*
 * Named factor with an integer value.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class Factor implements JsonInterface, Serializable{
	/**因子factor名*/
    public String name;
    /**因子value*/
	public int value;
}
