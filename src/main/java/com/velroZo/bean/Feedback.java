package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * Error feedback settings; which of image, duration, target and style matter depends on type.
 */
public class Feedback implements JsonInterface,Serializable{

	 /**
     * "type":"button",close auto
     */
   public String type;

   /**
    * 错误次数
    */
   public int errorCount;

   /**
    * image 图片地址
    */
   public String image;//currentCDNFile

   /**
    * 时长
    */
   public int duration;

   /**
    * target 要跳转的节点id
    */
   public String target;

   /**
    * style 样式
    */
   public Style style;
}
