/*
 * Models a short-video feed response whose data holds a list of feed items. Each item can build a
 * cropped cover address and format its duration, given in seconds, as minutes and seconds for
 * display.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.util.ImageCropParam;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class ChannelSvideofeedEntity extends JsonEntity implements JsonInterface, Serializable{

    private static final long serialVersionUID = -3934331457365554508L;

    public ChannelSvideofeedVsEntity data;

    public boolean isValid() {
        // Valid only when data and its vs list exist and the list holds at least one item.
        return data != null && data.vs != null && !data.vs.isEmpty();
    }

    public static class ChannelSvideofeedVsEntity extends JsonEntity implements JsonInterface, Serializable{

        private static final long serialVersionUID = -983074203818534912L;

        public String st;
        public List<ChannelSvideofeedVsIItemEntity> vs;
    }

    public static class ChannelSvideofeedVsIItemEntity extends JsonEntity implements JsonInterface, Serializable{

        private static final long serialVersionUID = -792923693107294024L;

        public String image;
        public String upName;
        public String duration;
        public String title;
        public String vid;
        public String level;
        public String score;
        public String rdata;
        public List<ChannelFeedbackEntity> feedback;

        //是否开启蒙层
        public boolean isMask;
        public boolean mIsView;

        public String getImgUrlWithCropParam(String dimension) {
            // Builds crop settings from the dimension and applies them to this item's image
            // address.
            ImageCropParam cropParam = new ImageCropParam.Builder().setDimension(dimension).build();
            return ImageCropParam.getImgUrlWithCropParam(image, cropParam);
        }

        /**
         * 将秒数转换成00:00格式
         */
        public String getTime() {
            int minute = 0;
            int second = 0;
            long totalSeconds = 0L;
            // A duration that is null or not a whole number leaves totalSeconds at 0, so the
            // result is "00:00".
            try {
                totalSeconds = Long.parseLong(duration);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 125 seconds gives minute 2 and second 5, shown as "02:05". Minutes are not capped at
            // 59, so 6000 seconds shows "100:00".
            minute = (int) (totalSeconds / 60);
            second = (int) (totalSeconds % 60);
            String result = "";
            result += (minute < 10 ? "0" + minute : String.valueOf(minute)) + ":";
            result += (second < 10 ? "0" + second : String.valueOf(second));
            return result;
        }

    }
}
