package com.cyvenor.personalcenter;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * Holds tip text and a jump URL, plus the URL lists to report on show, click and close; its fields
 * are public and mutable.
 */
public class NewVipTipsEntity extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = 7227472756929934830L;

    public String text;

    public List<String> show_report_urls;

    public List<String> click_report_urls;

    public List<String> close_report_urls;

    public String jump_url;

    @Override
    public String toString() {
        // Only text and the show and click lists appear; close_report_urls and jump_url are left
        // out of the string.
        return "NewVipTipsEntity{" +
                "text='" + text + '\'' +
                ", show_report_urls=" + show_report_urls +
                ", click_report_urls=" + click_report_urls +
                '}';
    }
}
