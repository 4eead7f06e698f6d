/*
 * Models a response that holds a list of follow-state updates under data.artistList, added on top
 * of JsonEntity. Both levels are plain fields, so callers must check each one for null.
 */
package com.cyvenor.ui.live.follow.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 演播厅-关注状态更新列表
 */

public final class LiveFollowStatusWrapperEntity extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = -488305061817270269L;

    public DataEntity data;

    public static final class DataEntity implements JsonInterface {

        private static final long serialVersionUID = -185099319463168328L;

        public List<LiveFollowStatusEntity> artistList;
    }
}
