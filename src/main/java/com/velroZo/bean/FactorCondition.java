/*
 * A condition on a named global factor, given as a comparison operator and a threshold. The static
 * check below evaluates a whole list of such conditions against the current global factors.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class FactorCondition implements JsonInterface, Serializable{
	/** 因子ID */
    public String factorName;
    /** 比较符：0:>,1:<,2:=,-1:无比较符 */
    public int express;
    /** 因子判断值*/
    public int value;
    /** 天、周、月、年、无限制期*/
    public String factorType;
    
    /**
     * Returns true only if every condition names a factor, at least one global factor has that
     * name, and every same-named factor satisfies the comparison. globalFactors must be non-null
     * when the list has entries.
     */
    public static boolean isFactorReach(List<FactorCondition> ls, List<GlobalFactor> globalFactors){
    	// A null or empty condition list imposes no restriction.
    	if(ls==null || ls.size()<=0){
    		return true;
    	}
    	boolean reach = true;
    	for(FactorCondition condition : ls){
    		String id = condition.factorName;
    		// A condition without a factor name fails the whole list.
    		if(id==null){
    			reach = false;
    			break;
    		}
    		boolean isReachCondition = false;
    		// For example, express 0 with value 3 passes for init 5 but returns false for init 2.
    		// An express other than 0, 1 or 2 returns false on the first name match.
    		for(GlobalFactor gFactor:globalFactors){
    			if(gFactor.name!=null && id.equals(gFactor.name)){
    				//判断值，每个同名因子都须满足
    				if(condition.express ==0){//大于
    					if(gFactor.init>condition.value){
    						isReachCondition = true;
    						continue;
    					}
    				}else if(condition.express ==1){//小于
    					if(gFactor.init<condition.value){
    						isReachCondition = true;
    						continue;
    					}
    				}else if(condition.express ==2){//等于
    					// Tests equality as both <= and >=.
    					if(gFactor.init<=condition.value && gFactor.init>=condition.value){
    						isReachCondition = true;
    						continue;
    					}
    				}
    				return false;
    			}
    		}
    		// Reached when no global factor carries the name, which also counts as failure.
    		if(!isReachCondition){
    			reach = false;
    			break;
    		}
    	}
    	return reach;
    }
}
