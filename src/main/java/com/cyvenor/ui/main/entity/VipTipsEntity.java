/*
 * Data holder for VIP tips: the entity wraps one DataEntity with text, icon, promotion image and
 * link fields. Two helpers turn its string fields into usable values through NumericUtil.parseInt,
 * so callers need not parse timeout or is_show_icon themselves.
 */
package com.cyvenor.ui.main.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.util.NumericUtil;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * VIP返回的Tips
 */

public final class VipTipsEntity extends JsonEntity implements JsonInterface {
    private static final long serialVersionUID = 1233526222237668459L;

    public DataEntity data;

    public static final class DataEntity implements JsonInterface, Serializable {
        private static final long serialVersionUID = -7107029939382232030L;

        public String float_content;
        public String icon;
        public String is_show_icon;
        public String noad_url;
        public String timeout;
        public int disp_time;
        public String is_show_promotion_img;
        public String promotion_img_2x;
        public String promotion_img_3x;
        public String promotion_url;
        public String openvip_ptext;

        public String vip_icon_default_2x;
        public String vip_icon_default_3x;
        public String vip_icon_press_2x;
        public String vip_icon_press_3x;

        /**
         * Returns timeout exactly as NumericUtil.parseInt converts it, with no unit scaling
         * applied here.
         */
        public int getTimeoutSecond() {
            return NumericUtil.parseInt(timeout);
        }

        /**
         * True only when is_show_icon parses to exactly 1; any other parsed value, such as 0 or 2,
         * means the icon is not shown.
         */
        public boolean showIcon() {
            return 1 == NumericUtil.parseInt(is_show_icon);
        }
    }
}
