/*
 * Models a channel list reply with a version code and channels split into locked and normal lists.
 * ChannelData can be built from a JSON string with fastjson, and its toString writes the same
 * field names back as JSON, so a string from toString can be passed back to fromString.
 * getChannelName resolves a libId to a display name by searching locked channels before normal
 * ones.
 */
package com.rallerel.imgo.net.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ChannelListEntity extends JsonEntity {
    public ChannelData data;

    public static class ChannelData {
        public String versionCode;// 频道列表版本号
        public List<Channel> lockedChannel;// 锁定的频道

        /**
         * Maps JSON keys onto the public fields by name; it reads the layout that toString below
         * produces.
         */
        public static ChannelData fromString(String body) {
            return JSON.parseObject(body, ChannelData.class);
        }

        @Override
        public String toString() {
            // Builds the JSON by hand and writes every Channel field explicitly, so a field added
            // to Channel is left out of this string until it is added to both loops. A null list
            // is written as an empty array, so after a round trip through fromString it comes back
            // as an empty list rather than null.
            JSONObject obj = new JSONObject();
            obj.put("versionCode", versionCode);
            JSONArray array = new JSONArray();
            if (lockedChannel != null) {
                for (Channel c : lockedChannel) {
                    JSONObject json = new JSONObject();
                    json.put("channelId", c.channelId);
                    json.put("libId", c.libId);
                    json.put("channelName", c.channelName);
                    json.put("iconUrl", c.iconUrl);
                    json.put("hasMore", c.hasMore);
                    json.put("isDislike", c.isDislike);
                    json.put("type", c.type);
                    json.put("subIconUrl", c.subIconUrl);
                    json.put("isSubIcon", c.isSubIcon);
                    array.add(json);
                }
            }
            obj.put("lockedChannel", array);
            array = new JSONArray();
            if (normalChannel != null) {
                for (Channel c : normalChannel) {
                    JSONObject json = new JSONObject();
                    json.put("channelId", c.channelId);
                    json.put("libId", c.libId);
                    json.put("channelName", c.channelName);
                    json.put("iconUrl", c.iconUrl);
                    json.put("hasMore", c.hasMore);
                    json.put("isDislike", c.isDislike);
                    json.put("type", c.type);
                    json.put("subIconUrl", c.subIconUrl);
                    json.put("isSubIcon", c.isSubIcon);
                    array.add(json);
                }
            }
            obj.put("normalChannel", array);
            return obj.toJSONString();
        }

        public List<Channel> normalChannel;// 普通频道

        /**
         * Linear search that returns the first match, with locked channels checked first. If
         * locked holds libId 3 named A and normal also holds libId 3 named B, the result is A. It
         * returns null when nothing matches or both lists are null.
         */
        public String getChannelName(int libId) {
            if (lockedChannel != null) {
                for (Channel c : lockedChannel) {
                    if (c.libId == libId) {
                        return c.channelName;
                    }
                }
            }
            if (normalChannel == null) {
                return null;
            }
            for (Channel c : normalChannel) {
                if (c.libId == libId) {
                    return c.channelName;
                }
            }
            return null;
        }
    }

    public static class Channel {
        public int channelId;
        public int libId;
        public String channelName;
        public String iconUrl;
        public String hasMore;
        public boolean isDislike;
        public String type;
        /** The picture shown in the tab in place of the name, when isSubIcon is 1. */
        public String subIconUrl;
        public int isSubIcon;
    }
}
