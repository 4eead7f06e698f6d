/*
 * Models the shortcut-artist list response, where data holds the artists list and a separate count
 * field. The count is its own field and is not worked out from the list's size here.
 */
package com.cyvenor.ui.live.follow.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 直播捷径列表
 */
public final class LiveShortcutArtistWrapperEntity extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = 2213026188061080056L;

    public DataEntity data;

    public static final class DataEntity implements JsonInterface {

        private static final long serialVersionUID = -8806050332013443131L;

        public List<LiveShortcutArtistEntity> artists;

        public int count; //艺人数量
    }
}
