package com.cyvenor.ui.me.setting.push;

/**
 * A row of the push settings: its style (1 category title, 2 switch, 3 entry, 5 thin divider,
 * 6 sub-title), the setting it stands for (operation) and its texts and switch state.
 */
public class PushSettingItem {
    public static final int STYLE_TITLE = 1;
    public static final int STYLE_SWITCH = 2;
    public static final int STYLE_ENTRY = 3;
    public static final int STYLE_DIVIDE_THIN = 5;
    public static final int STYLE_SUBTITLE = 6;

    /** The app's notifications as the system allows them. */
    public static final int OP_SYSTEM = 10;
    public static final int OP_HOT_NEWS = 20;
    public static final int OP_SIGN_IN = 30;
    public static final int OP_BESPEAK = 31;
    public static final int OP_SYS_NOTICE = 40;
    public static final int OP_NO_DISTURB = 41;
    public static final int OP_INTERACTION = 50;
    public static final int OP_COMMENT = 51;
    public static final int OP_LIKE = 52;
    public static final int OP_FOLLOW = 53;

    private final int style;
    private final int operation;
    private final String title;
    private String subTitle;
    private boolean switchOn;

    public PushSettingItem(int style, int operation, String title) {
        this.style = style;
        this.operation = operation;
        this.title = title;
    }

    public int getStyle() {
        return style;
    }

    public int getOperation() {
        return operation;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }
}
