/*
 * Holds two strings, pic and landing, directly on the entity with no nested data object.
 */
package com.cyvenor.ui.main.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * 下载提示
 */
public class WordInfoEntity extends JsonEntity implements JsonInterface {
    private static final long serialVersionUID = 8778560516572592961L;
    public String pic;
    public String landing;
}
