/*
 * Holds a red-dot payload: a redDot int that shows or hides the dot, an unread count and a display
 * count.
 */
package com.cyvenor.noah.datalib.damang;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class RedDotEntity extends JsonEntity {

    public  Data data;

    public static class Data implements JsonInterface  {
        public  int redDot; // == > 1 显示小红点 ;   0 隐藏小红点；
        public  int unReadNum; // 关注的未读数
        public  int showNum; // 显示数

    }

}
