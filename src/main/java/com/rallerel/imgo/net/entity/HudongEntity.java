/*
 * Response holding a list of items, each with startTime and expTime integers, a title, a small
 * image, and separate vScreenUrl and fScreenUrl strings.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

/********************
 * 摄像头进画面的 内容封装
 *
 *******************/
public class HudongEntity extends JsonEntity {

    public List<Data> data;

    public static class Data{
       public int expTime; //失效时间
       public int startTime;//开始时间
       public String smallImage; //小图底版
       public String title; //标题
       public String vScreenUrl;
       public String fScreenUrl;
    }
}
