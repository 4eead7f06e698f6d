/*
 * A response type with no fields beyond those inherited from JsonEntity.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.entity.JsonEntity;

public class EmptyEntity extends JsonEntity {

	private static final long serialVersionUID = -2197517473058315282L;
}
