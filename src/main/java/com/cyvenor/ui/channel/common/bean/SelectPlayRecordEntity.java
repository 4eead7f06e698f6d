package com.cyvenor.ui.channel.common.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/** 首页播放记录提示: the last played video that the home page offers to continue. */
public class SelectPlayRecordEntity {

    public static class PlayRecord extends JsonEntity implements JsonInterface, Serializable {
        public int vid;
        public int pid;
        public int videoType;
        public String title;
    }
}
