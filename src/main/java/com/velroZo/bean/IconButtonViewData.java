package com.velroZo.bean;

import android.text.TextUtils;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class IconButtonViewData implements JsonInterface,Serializable{
	/**id*/
	public String id;
	//其位置，大小等样式定义
	public Style style;
    /** img中 其image, sound和duration会重复赋予在bubble里 附加bubble的内容，不附加bubble, 此节点不存在*/
    public String image;
    /** The button's label. */
    public String text;
    /** curSrcFileId*/
	public int localImageUrl;
    /** 显示时长 单位是秒*/
	public float duration;
    /** 样式，或者外部填写 */
	public int defaultStyle;
	/**
	 * Float start time, alongside duration, which is in seconds.
	 */
	public float startTime;
	/**点击复赋予的事件*/
    public Interative interactive;
    
    /** 对应service接口CODEID 已收费 MGVIP已开vip, XCOINS能否被播放 0 默认值不使用 1车到 3AccessToken 由service传入*/
    public String payTarget;
    public int payType;
    /** Tuan ( 1 oto团购, 未测过 ), Age ( 2 年龄, 未测过 ), VIPRequired ( 3 vip, fakevip. ), GEO ( 4 地域, 未测过 ),
    Login ( 5 需要登录 ), Pay ( 6. xcoin ), MGVIP ( 7 vip 或者 fakevip ), Asia   ( 8 ), TVOD   ( 9 xcoin循环包月租充, 对应Android xcoin 过域在后台设置 ), ThirdParty ( 10 第三方, 与普通xcoin互斥 ), Local  ( 11
 本地 ) */
    
    /** 选中、未选中、灰色 */
    public boolean isSelected;
    public Dot dot;
    public Sound sound;
    /**
     * Conditions for showing this button, in FactorCondition form.
     */
    public List<FactorCondition> showConditionList;
    
    /**
     * Equal only when this id is non-empty and matches the other's id; a button without an id
     * equals only itself.
     */
    @Override
    public boolean equals(Object o){
    	if(this==o){
    		return true;
    	}
    	if(!(o instanceof IconButtonViewData)){
    		return false;
    	}
    	IconButtonViewData other = (IconButtonViewData) o;
    	// An empty or null id on this side never matches, even against another empty id.
    	if(!TextUtils.isEmpty(id) && id.equals(other.id)){
    		return true;
    	}
    	return false;
    }
    
    @Override
    public int hashCode(){
    	// Matches equals: an empty or null id hashes to 0, otherwise to the id's own hash.
    	return TextUtils.isEmpty(id)?0:id.hashCode();
    }
    
}
