/*
 * Holds a view's actions as JSON-mapped fields: a show action carries only a report string, and a
 * click adds an operation and its params.
 */
package com.cyvenor.dynamicview.model;

import com.cyvenor.json.JsonInterface;

public class ActionEntity implements JsonInterface {

    public ActionEntity() {
    }


    public ShowBean show;
    public ClickBean click;

    public static class ShowBean implements JsonInterface {

        public String report;

    }

    public static class ClickBean implements JsonInterface {
        public String operation;
        public String params;
        public String report;

    }
}
