package com.cyvenor.ui.me.setting.account;

/**
 * A row of account security: its id (1 password, 2 mobile number), its title and its state text.
 */
public class AccountSecurityItem {
    public static final int ID_PASSWORD = 1;
    public static final int ID_MOBILE = 2;

    private final int id;
    private String title;
    private String subTitle;

    public AccountSecurityItem(int id, String title, String subTitle) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    void update(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }
}
