/*
 * Pairs an id with conditions and the interaction tied to them.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class FactorInteract implements JsonInterface, Serializable{
	/** 因子ID */
    public String id;
    /** 研究附加条件 */
    public List<FactorCondition> conditionList;
   public Interative interactive;
}
