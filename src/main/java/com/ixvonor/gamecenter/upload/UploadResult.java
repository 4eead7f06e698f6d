/*
 * Parsed response of the report requests, with one string field.
 */
package com.ixvonor.gamecenter.upload;

import com.rallerel.imgo.entity.JsonEntity;

/**
 * 用于解析游戏-打点返回的数据
 */
@Deprecated
public class UploadResult extends JsonEntity {

    public String data;
}
