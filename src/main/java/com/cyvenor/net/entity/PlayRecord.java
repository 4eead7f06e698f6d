/*
 * Holds a list of play records, one Data entry per record, made of ids, timing values and int
 * codes; the classes carry no logic.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * @Description 播放记录
 */
public class PlayRecord extends JsonEntity {

    private static final long serialVersionUID = 2272778039798801932L;

    public List<Data> data;

    /**
     * vid and pid are long while id and sid are int, so only the first two can hold values beyond
     * the 32-bit int range.
     */
    public static class Data implements JsonInterface {

        private static final long serialVersionUID = 1538819071362888861L;

        /**
         * 记录ID
         */
        public int id;

        /**
         * 专辑ID
         */
        public int sid;

        /**
         * 分集ID
         */
        public long vid;

        /**
         * 清晰度
         */
        public long pid;

        /**
         * 时长，服务器返回，影响播歌列表序列
         */
        public int duration;

        /**
         * 播放记录来源 VIDEO_RECORD = "1";////来自点播播放
         * TV_RECORD = "2";////电视台播放
         * SHORT_VIDEO_RECORD = "3";////短视频
         */
        public int source;

        /**
         * 最近一次观看节目的时间
         */
        public int update_time;

        /**
         * 已观看时长
         */
        public int watch_time;

        /**
         * 视频类型, 1-精品, 0 - 短视频
         */
        public int video_type;

        /**
         * 观看类型 1-播放，0-收藏，2-下载
         */
        public int watch_type;

        public int p_type;

        /**
         * 1电影2电视剧3综艺0其他
         */
        public int fstlvlType;
    }
}
