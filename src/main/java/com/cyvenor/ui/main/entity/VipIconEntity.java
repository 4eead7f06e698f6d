/*
 * Data holder for the top VIP icon advert: the entity wraps one IconInfo whose public fields carry
 * icon and promotion image URLs, the float text, a link, timing values and show flags. The flags
 * and timeout are kept as strings, while disp_time is an int.
 */
package com.cyvenor.ui.main.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * 顶部VIP图标广告
 */

public class VipIconEntity extends JsonEntity implements JsonInterface {
    private static final long serialVersionUID = -183568085746105711L;
    public IconInfo data;

    public static class IconInfo implements JsonInterface, Serializable {
        private static final long serialVersionUID = 4535747717523937443L;
        public String icon;
        public String float_content;
        /**
         * Stored as text and never parsed here; VipTipsEntity.showIcon parses the same-named field
         * and treats only 1 as shown.
         */
        public String is_show_icon;
        public String noad_url;
        public String timeout;
        public int disp_time;
        public String promotion_img;
        public String is_show_promotion_img;
        public String vip_icon_default_2x;
        public String vip_icon_default_3x;
        public String vip_icon_press_2x;
        public String vip_icon_press_3x;
    }

}
