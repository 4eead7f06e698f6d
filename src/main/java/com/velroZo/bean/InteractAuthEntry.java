package com.velroZo.bean;

/**
 * 换清晰度/视角界面返回vip结果
 *
 */
public class InteractAuthEntry {
    /** 0成功 1取消订购 2结算失败 */
    public AuthResult authResult;
    /**清晰度名称*/
	public String definitionName;
	/**清晰度url*/
    public String playUrl;
    
    /**
     * One constant for each of the 0, 1 and 2 codes documented on authResult.
     */
    public enum AuthResult{
    	SUCCESS,CANCEL,FAIL
    }
}
