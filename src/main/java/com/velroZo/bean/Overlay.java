/*
 * Overlay definition shown over the video: type, timing and sequence, skip rules, and
 * type-specific parts such as loop window, buttons, plugins, texts, options, factors, pop content,
 * countdowns and icons. Display is gated by showConditionList, which holds factor conditions.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class Overlay implements JsonInterface,Serializable{

	/**
	 * "id":"ysi-myvideo3-01-95",
	 * "overlayType":"image",
	 * 
	 */
	public String overlayType;

    /**
     * start:"0.5"
     * duration:"0.5"
     * sequence:["0","2","3"]
     * "startAtItem":"0",
     */
   public String id;
   /**
    * Stored as a float, although the sample above gives it as a string.
    */
   public float duration;
   /**视频、音乐时使用 */
   public List<String> sequence;
   public int inSequence;
   /**是否可取消或跳过false不可 ，true可为0或多个地址分隔，否则不能取消*/
   public int skippable;
   /** 文本的独特结构，要区别skippable,1 start 0 complete*/
   public int skipType;
   public String source;
   /**路径样式 开放 */
   public String profile;
   
   /**下列参数为图片|gif专属*/
   /** 图片循环 */
   public LooperPlayerData loop;
   /**IconButton专属*/
   public List<IconButtonViewData> buttons; 
   
   /**流程图插件配置对象*/
   public List<PluginItems> pluginConfig;
   //internet图用text结构，链接源用option结构headFoot结构
   public TextViewData title;
   public List<TextViewData> texts;
   public List<Options> options;
   /**
    * Factor-gated interactions, each with its own condition list.
    */
   public List<FactorInteract> factors;
   /** node图 起始点继承节点背景图*/
   public InterativeData defaultData;
   public int defaultStyle;
   /**用于自定义弹框*/
   public PopContent popContent;
   /**用于热词*/
   public CountDownViewData countTime;
   public List<CountDown> countDown;
   public List<ImageViewData> icons;
   /** 限定条件，展示当前控制控制面板对象与来自factorList对应*/
   public List<FactorCondition> showConditionList;
   
   /**
    * 默认样式是否开启
    */
   public boolean isStyleDefault(){
	   // Only the exact value 1 enables the default style; any other value, including 2, counts as
	   // off.
	   return defaultStyle == 1;
   }
}
