/*
 * Response model whose payload data is a single package-private string.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;

public class EmptyStringEntity extends JsonEntity {

    String data;
}
