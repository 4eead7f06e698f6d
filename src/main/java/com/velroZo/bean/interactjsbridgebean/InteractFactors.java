/*
 * Holds factor beans in a HashMap keyed by each bean's name field.
 */
package com.velroZo.bean.interactjsbridgebean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class InteractFactors implements JsonInterface, Serializable {
    public Map<String, InteractFactorsBean> factors;

    public InteractFactors() {
        factors = new HashMap<>();
    }

    /**
     * A second bean with the same name replaces the first. A null name is accepted as a HashMap
     * key.
     */
    public void addItem(InteractFactorsBean interactFactorsBean) {
        factors.put(interactFactorsBean.name, interactFactorsBean);
    }
}
