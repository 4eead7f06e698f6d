package com.cyvenor.ui.skin;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.Map;

/**
 * The config.json of a skin: the colors of the title bar's parts, and per widget id (the ids that
 * screens give their skinnable views) the colors and states of that widget.
 */
public class SkinColorConfigEntity implements JsonInterface, Serializable {
    private static final long serialVersionUID = 2987469306728116743L;

    /** Color of the title bar's tool icons. */
    public String NavigationBarToolsiCON;
    public String ChannelNameSeleted;
    public String ChannelNameNormal;
    /** "black" for dark status bar text. */
    public String StatusBarTextColor;
    public Map<String, WidgetColor> widgets;

    public static class WidgetColor implements JsonInterface, Serializable {
        private static final long serialVersionUID = -4418960432590813201L;

        public String text;
        public String textSelected;
        public String background;
        public String image;
    }
}
