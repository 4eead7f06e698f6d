package com.cyvenor.noah.pro_framework.service.report.bussiness.event;

/**
 * The actions the film views of the player report.
 */
public final class ReportEvents {
    public static final String FILM_BUTTON_CLICK = "film_button_click";
    public static final String FILM_UP_NAME_CLICK = "film_up_name_click";
    public static final String FILM_DETAIL_CLICK = "film_detail_click";

    private ReportEvents() {
    }
}
