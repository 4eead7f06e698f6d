/*
 * Adds no fields, so a response parsed into it exposes only what JsonEntity declares.
 */
package com.cyvenor.ui.me.newmessage.entity;

import com.rallerel.imgo.entity.JsonEntity;

public class MessageClearEntity extends JsonEntity {

    private static final long serialVersionUID = 6930280979068108099L;
}
