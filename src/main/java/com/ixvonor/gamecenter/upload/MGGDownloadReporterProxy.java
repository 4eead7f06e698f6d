/*
 * Sends a click event for each of four actions on a DownloadControllerView: download, install,
 * start and update. Every method builds the same MangoGamesBigDataClickEvent, differing only in
 * the ClickCodeMapping pos code. Each copies the view's cpid and cpn, puts its gid under appid and
 * its vid under vid, and then reports.
 */
package com.ixvonor.gamecenter.upload;

import android.support.annotation.NonNull;

import com.ixvonor.gamecenter.ui.components.view.DownloadControllerView;

public final class MGGDownloadReporterProxy {

    /**
     * 下载按钮点击
     */
    public static void reportDownloadClick(@NonNull DownloadControllerView view) {
        // create returns null if building fails; report checks for that inside its Runnable, so no
        // event is sent in that case.
        MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator()
                .setPos(ClickCodeMapping.POS_GAME_DOWNLOAD)
                .setCpid(view.getCpid())
                .setCpn(view.getCpn())
                .putValue(MangoGamesBigDataClickEvent.KEY_APP_ID, view.getGid())
                .putValue(MangoGamesBigDataClickEvent.KEY_VID, view.getVid())
                .create());
    }


    /**
     * 安装按钮点击
     */
    public static void reportInstallClick(@NonNull DownloadControllerView view) {
        MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator()
                .setPos(ClickCodeMapping.POS_GAME_INSTALL)
                .setCpid(view.getCpid())
                .setCpn(view.getCpn())
                .putValue(MangoGamesBigDataClickEvent.KEY_APP_ID, view.getGid())
                .putValue(MangoGamesBigDataClickEvent.KEY_VID, view.getVid())
                .create());
    }


    /**
     * 启动按钮点击
     */
    public static void reportStartClick(@NonNull DownloadControllerView view) {
        MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator()
                .setPos(ClickCodeMapping.POS_GAME_START)
                .setCpid(view.getCpid())
                .setCpn(view.getCpn())
                .putValue(MangoGamesBigDataClickEvent.KEY_APP_ID, view.getGid())
                .putValue(MangoGamesBigDataClickEvent.KEY_VID, view.getVid())
                .create());
    }

    /**
     * The view is used at once, so a null view throws NullPointerException here, just as it would
     * in the annotated methods.
     */
    public static void reportUpdate(DownloadControllerView view) {
        MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator()
                .setPos(ClickCodeMapping.POS_GAME_UPDATE)
                .setCpid(view.getCpid())
                .setCpn(view.getCpn())
                .putValue(MangoGamesBigDataClickEvent.KEY_APP_ID, view.getGid())
                .putValue(MangoGamesBigDataClickEvent.KEY_VID, view.getVid())
                .create());

    }
}
