package com.cyvenor.personalcenter.profile;

/**
 * One row of the profile screen: its id and type (avatar, nickname, gender, birthday, district,
 * signature), its row style (1 entry, 2 avatar, 3 thick divider, 4 thin divider) and texts.
 */
final class MeProfileItem {
    static final byte ID_AVATAR = 1;
    static final byte ID_NICKNAME = 2;
    static final byte ID_GENDER = 3;
    static final byte ID_BIRTHDAY = 4;
    static final byte ID_DISTRICT = 5;
    static final byte ID_SIGNATURE = 6;

    static final int STYLE_ENTRY = 1;
    static final int STYLE_AVATAR = 2;
    static final int STYLE_DIVIDE_THICK = 3;
    static final int STYLE_DIVIDE_THIN = 4;

    private final byte id;
    private final int style;
    private final String title;
    private String subTitle;
    private String avatarUrl;

    MeProfileItem(byte id, int style, String title) {
        this.id = id;
        this.style = style;
        this.title = title;
    }

    static MeProfileItem divider(int style) {
        return new MeProfileItem((byte) 0, style, null);
    }

    byte getId() {
        return id;
    }

    /** What a tap on the row edits; the same numbers as the ids. */
    int getType() {
        return id;
    }

    int getStyle() {
        return style;
    }

    String getTitle() {
        return title;
    }

    String getSubTitle() {
        return subTitle;
    }

    void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    String getAvatarUrl() {
        return avatarUrl;
    }

    void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
