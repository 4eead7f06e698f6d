/*
 * Describes one node of a dynamic view tree as JSON-mapped public fields. A node can nest children
 * and a single item of the same type, and it carries layout, attributes and an action.
 */
package com.cyvenor.dynamicview.model;

import com.cyvenor.json.JsonInterface;

import java.util.ArrayList;
import java.util.Map;

public class DynamicViewStyle implements JsonInterface {

    public String layoutID;
    public String name;
    public String type;
    public StyleLayout layout;
    public String ver;
    public ArrayList<DynamicViewStyle> children;
    public Map<String, String> attr;
    public String card;
    public ActionEntity action;
    public String external;

    public String adInfo;
    public DynamicViewStyle item;
    /**
     * Transient, so Java serialization leaves it out; each instance starts with its own empty
     * list.
     */
    public transient ArrayList<Integer> bindableViewIds = new ArrayList<>(); //需要bind数据的view

}
