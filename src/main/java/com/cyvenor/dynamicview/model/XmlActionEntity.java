/*
 * Extends a view style node with flat report, operation and params action fields.
 */
package com.cyvenor.dynamicview.model;

public class XmlActionEntity extends DynamicViewStyle {


    public String report;
    public String operation;
    public String params;

}
