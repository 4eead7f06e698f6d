/*
 * Holds a special list response built on CompatibleJsonEntity: data is a list of template blocks,
 * each with a type string naming the layout and a list of TemplateEntity items. TemplateEntity
 * carries display text, ids for video, activity, subject, channel and library, and share and hot
 * fields. It also holds images and both a playUrl and a webUrl, each meant for certain content
 * types.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.network.entity.CompatibleJsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public final class SpecialListEntity extends CompatibleJsonEntity {

    private static final long serialVersionUID = -6947490084157201007L;

    /**
     * 视频列表
     */
    public List<DataEntity> data;

    public static class DataEntity implements JsonInterface {
        private static final long serialVersionUID = -4794355639872942817L;

        /**
         * 模板类型
         * 2：竖图视频样式
         * 3：横图视频样式
         */
        public String type;

        /**
         * 模板数据实体
         */
        public List<TemplateEntity> templateData;

        public static class TemplateEntity implements JsonInterface {

            private static final long serialVersionUID = -2564821640333255617L;

            public String name;
            public String tag;
            public String desc;
            public String hotDegree;
            /**
             * jumpType is a string while the ids beside it are ints, so jump codes compare as
             * text.
             */
            public String jumpType;
            public int videoId;
            public int activityId;
            public int subjectId;
            public int channelId;
            public int jumpChannel;
            public int libId;
            public int ext;
            public int canShare;
            public String icon;
            public String playTimeIconUrl;    //播过的播放记录播放时间icon
            public int hotType;           //20代表直播、9代表回看
            public String splitItem;          //分隔标志
            public String picUrl;
            /**
             * 视频或选秀视频的 playurl string
             * 77、79、111三种视频
             */
            public String playUrl;

            /**
             * 本地专辑H5的 webUrl string
             * 20直播、9回看、38合辑
             */
            public String webUrl;
        }
    }

}
