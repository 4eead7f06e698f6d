/*
 * Turns ad click callbacks from the play-list module into navigation. Type 1 opens the URL in one
 * of three ways: as a scheme, as a download prompt, or as an in-app web page. Type 2 opens a
 * half-screen web page. Download URLs go through a confirmation dialog shown on the resumed
 * activity. The handler keeps that dialog in a field and dismisses any one still showing before it
 * builds another. Cancelling the dialog reports a user-cancel conversion for the ad UUID, and
 * confirming it starts the APK download.
 */
package com.cyvenor.ui.videoclips.main;

import android.app.Activity;
import android.text.TextUtils;

import com.rallerel.imgo.AppContextHolder;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.imgo.widget.CommonDialog;
import com.rallerel.router.MGRouter;
import com.teltenix.R;
import com.teltenix.reporter.ConvertionReporter;
import com.teltenix.reporter.ConvertionType;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.noah.compc_play.core.callback.AdCallback;
import com.cyvenor.offline.apkDownload.ApkDownloaderManager;
import com.cyvenor.ui.ImgoApplication;

class AdCallHandler implements AdCallback {
    YouLiaoInjecter owner;

    AdCallHandler(YouLiaoInjecter owner) {
        this.owner = owner;
    }

    @WithTryCatchRuntime
    @Override
    public void onAdCall(Activity activityContext, int type, String url, String adUUID, int awayAppTypeOrd) {
        // Any type other than 1 or 2 falls through both branches, so no page opens and nothing is
        // reported.
        if (1 == type) {
            openAdLink(activityContext, url, adUUID, awayAppTypeOrd);
        } else if (2 == type) {
            openHalfWeb(activityContext, url, adUUID);
        }
    }

    private void openHalfWeb(Activity activityContext, String url, String adUUID) {
        // Nothing opens if the activity is finishing or the URL is empty. Otherwise the ad UUID
        // and a fixed orientation value of 1 travel with the URL to the half-screen page.
        if (!activityContext.isFinishing() && !TextUtils.isEmpty(url)) {
            new MGRouter.Builder()
                    .create("/mgtv/HalfWebActivity")
                    .withString("url", url)
                    .withBoolean("isad", true)
                    .withString("adUUID", adUUID)
                    .withInt("screenOritention", 1)
                    .build().open(activityContext);
        }
    }

    /**
     * 具体跳转的实现,依赖Url 的类型
     */
    private void openAdLink(Activity activityContext, String url, String adUUID, int awayAppTypeOrd) {
        if (!activityContext.isFinishing()) {
            // The checks run in order: scheme URLs first, then download URLs, and anything else
            // goes to the web page. A URL that matches both of the first two checks is therefore
            // treated as a scheme.
            if (UrlUtil.isSchemeUrl(url)) {
                new MGRouter.Builder()
                        .create("/mgtv/ImgoOpenActivity")
                        .withString("schema_url", url)
                        .build().open(activityContext);
            } else if (UrlUtil.isDownloadUrl(url)) {//下载
                showDownloadDialog(url, adUUID);
            } else {
                // The fallback web page gets the ad flag, the UUID and the away-app type ordinal,
                // so that page can tell the visit came from an ad.
                new MGRouter.Builder()
                        .create("/mgtv/WebActivity")
                        .withString("url", url)
                        .withString("adUUID", adUUID)
                        .withInt("away_app_type", awayAppTypeOrd)
                        .withBoolean("isad", true)
                        .build().open(activityContext);
            }
        }
    }

    /**
     * Holds the last confirmation dialog built, so a new download request can dismiss it if it is
     * still showing and only one stays on screen.
     */
    private CommonDialog dialog;

    @WithTryCatchRuntime
    private void showDownloadDialog(final String url, final String adUUID) {
        //下载
        try {
            // Uses the resumed activity rather than the caller's, so the dialog appears on
            // whichever screen is in front. A null result would throw here and be handled by the
            // catch below.
            Activity topActivity = ImgoApplication.getApplicationLike().getResumeActivity();
            if (!topActivity.isFinishing()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                dialog = new CommonDialog(topActivity);
                dialog.setCustomContent((CharSequence) AppContextHolder.getContext().getString(
                        R.string.confirm_download)).setLeftButton(R.string.reboot_app_dlg_btn_cancel)
                        .setRightButton(R.string.reboot_app_dlg_btn_ok).setDialogCanceledOnTouchOutside(true)
                        .setOnButtonClickedListener(new CommonDialog.OnButtonClickedListener(dialog) {
                            @Override
                            public void onLeftButtonClicked() {
                                super.onLeftButtonClicked();
                                // Reports the cancellation against this ad's UUID before closing
                                // the dialog.
                                ConvertionReporter.getInstance().report(
                                        ImgoApplication.getContext(),
                                        adUUID, ConvertionType.CONVERTION_TYPE_USER_CANCEL_DOWNLOAD,
                                        null, null);
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightButtonClicked() {
                                super.onRightButtonClicked();
                                // Closes the dialog first, then hands the resumed activity, UUID
                                // and URL to the shared APK downloader.
                                dialog.dismiss();
                                ApkDownloaderManager.getInstance().startApkDownload(
                                        topActivity, adUUID, url
                                );
                            }
                        });
                dialog.build();
            }
        } catch (Exception e) {
            // Any failure while building the dialog is only printed, so the click ends with no
            // dialog and no download.
            e.printStackTrace();
        }
    }
}
