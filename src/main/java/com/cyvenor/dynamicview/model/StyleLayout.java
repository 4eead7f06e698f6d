/*
 * Carries flexbox layout properties for a dynamic view node. Grow, shrink, flex and aspect ratio
 * are floats that default to 0 when absent. Sizes, paddings, margins, offsets, direction and
 * alignment stay as strings and are left for other code to parse.
 */
package com.cyvenor.dynamicview.model;

import com.cyvenor.json.JsonInterface;

public class StyleLayout implements JsonInterface {


    public float flexGrow;
    public float flexShrink;
    public float flex;
    public String padding;
    public String paddingLeft;
    public String paddingRight;
    public String paddingBottom;
    public String paddingTop;
    public float aspectRatio;
    public String baseScreenWidth;
    public String flexDirection;
    public String justifyContent;
    public String alignItems;
    public String alignSelf;
    public String position;
    public String left;
    public String top;
    public String right;
    public String bottom;
    public String width;
    public String height;
    public String margin;
    public String marginLeft;
    public String marginRight;
    public String marginBottom;
    public String marginTop;
    public String maxHeight;
    public String maxWidth;
}
