/*
 * Carries a corner label's text and colour, as held in ModuleData.rightTopCorner.
 */
package com.cyvenor.ui.search.bean;

import com.cyvenor.json.JsonInterface;

public class CornerTextBean implements JsonInterface {

    private static final long serialVersionUID = 4062854680585112670L;

    public String text;
    public String color;
}
