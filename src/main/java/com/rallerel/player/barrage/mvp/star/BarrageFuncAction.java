/*
 * Action codes that BarrageStarPresenter.report maps to report fields.
 */
package com.rallerel.player.barrage.mvp.star;

public interface BarrageFuncAction {
    int ACTION_STAR_REPORT_PV_FROM_FULL = 1;
    int ACTION_STAR_REPORT_PV_FROM_PORTRAIT = 2;
    int ACTION_STAR_REPORT_PV_FROM_ITEM = 3;
}
