/*
 * Settings shared across the whole interactive video: poster, end behavior, sound, VIP data and
 * global factors.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class Global implements JsonInterface,Serializable{
    /**video vid的描述信息 */
    public String poster;
    /** 画面片尾 */
    public OnEndData onEnd;
    /** 分段混音播放,默认音量，配乐片 */
    public Sound sound;
    public String pubFile;
    public int autoContinue;//"autoContinue":1,
    /** VIP会员，区别是否是vip，以及vip对应的过域 */
    public Vip VIP;
    /** 全局因子因子 */
	public List<GlobalFactor> factorList;
}
