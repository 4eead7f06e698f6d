/*
 * Handles the response of the config request, reported as "/mobile/getConfig", which lists native
 * library modules to update. On success it records the check time and stores data.interval. When
 * the update is not forced, it may start P2P with the returned details. It then hands the module
 * list to UpdateSoService, and for a forced update with a newer arcPlayer or yfP2P version it also
 * opens SoProgressDialogActivity. Errors and failures post an error statistic coded "11." plus the
 * status and clear the stored so-exception time. onFinish resets BaseActivity.soUpdateRequested so
 * another request can be made.
 */
package com.rallerel.imgo.activity;

import android.app.Activity;
import android.content.Intent;

import com.rallerel.downloadsolibrary.LibSoDownloader;
import com.rallerel.downloadsolibrary.UpdateLibSoItem;
import com.rallerel.imgo.download.UpdateSoService;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.DownloadLibSoEntity;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.p2p.P2pManager;
import com.rallerel.imgo.util.DateUtils;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.StatisticsReporter;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;

import java.util.ArrayList;

/**
 * Callback for lib so config
 */
class LibSoConfigCallback extends ResponseCallback {
    /**
     * Used as the context for starting the service and the progress activity, and for its
     * application context when initialising P2P.
     */
    final Activity activity;
    
    /**
     * Request parameter text, copied only into error statistics under "param".
     */
    final String errorParam;
    
    LibSoConfigCallback(Activity act, String error) {
        this.activity = act;
        this.errorParam = error;
    }

    @Override
    public void onError(int code, String message) {
        // Example: code 5 is reported as error code "11.5".
        super.onError(code, message);
        BaseActivity.clearSoExceptionTime();
        ImgoErrorStatisticsData errorStatisticsData = new ImgoErrorStatisticsData.Builder()
                .addErrorCode("11." + code)
                .addErrorDetail("errorMessage", message)
                .addErrorDetail("param", errorParam)
                .addErrorDetail("url", "/mobile/getConfig").build();
        StatisticsReporter.postErrorStatistics(errorStatisticsData);
    }

    @Override
    public void onFailure(int statusCode, String errorMessage, Throwable error) {
        // Unlike onError, this also attaches the Throwable to the statistic.
        super.onFailure(statusCode, errorMessage, error);
        BaseActivity.clearSoExceptionTime();
        ImgoErrorStatisticsData errorStatisticsData = new ImgoErrorStatisticsData.Builder()
                .addErrorCode("11." + statusCode).addErrorMessage(error)
                .addErrorDetail("errorMessage", errorMessage)
                .addErrorDetail("param", errorParam)
                .addErrorDetail("url", "/mobile/getConfig").build();
        StatisticsReporter.postErrorStatistics(errorStatisticsData);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Clears the in-progress flag so a later screen can request the config again.
        BaseActivity.soUpdateRequested = false;
    }

    @Override
    public void onSuccess(JsonEntity response) {
        // The cast throws ClassCastException if the response is not a DownloadLibSoEntity.
        DownloadLibSoEntity result = (DownloadLibSoEntity)response;
        handleLibSoEntity(result);
    }

    public void handleLibSoEntity(DownloadLibSoEntity result) {
        // Set before the null check, so even an empty response updates the last-check time.
        LibSoDownloader.defaultTime = DateUtils.getCurrentTime();
        if (result == null || result.data == null) {
            BaseActivity.clearSoExceptionTime();
            return;  
        }
        // The response's interval value is stored into LibSoDownloader.totalBytes.
        LibSoDownloader.totalBytes = result.data.interval;
        // P2P is initialised only when forceUpdate is not 1 and proxystatus is 1.
        if (1 != result.data.forceUpdate) {
            if (result.data.p2pDetails != null
                && result.data.p2pDetails.proxystatus == 1) {
                P2pManager.getInstance().init2(activity.getApplicationContext(),
                        result.data.p2pDetails);

            }
        }
        if (result.data.models != null && result.data.models.size() > 0) {
            // Each model entry is copied into an UpdateLibSoItem, because the list travels to the
            // service as a Parcelable extra.
            ArrayList<UpdateLibSoItem> updatesos = new ArrayList<UpdateLibSoItem>();
            for (int idx = 0; idx < result.data.models.size(); idx++) {
                UpdateLibSoItem item = new UpdateLibSoItem();
                item.md5 = result.data.models.get(idx).getMad5();
                item.model = result.data.models.get(idx).getModel();
                item.url = result.data.models.get(idx).getUrl();
                item.version = result.data.models.get(idx).getVersion();
                updatesos.add(item);
            }
            Intent download = new Intent(activity, UpdateSoService.class);
            download.putParcelableArrayListExtra("updatelibso", updatesos);
            // The service receives forceUpdate as a boolean: true only for the value 1.
            download.putExtra("forceUpdate", 1 == result.data.forceUpdate);
            activity.startService(download);
            
            // Installed versions read from preferences default to 0. Offered versions stay 0 when
            // the list lacks that model, and if a model appears more than once the last entry
            // wins.
            int arcplayer = SharedPreferenceHelper.getInt2("arcPlayer", 0);
            int yfp2psdk = SharedPreferenceHelper.getInt2("yfP2P", 0);
            int curarcplayer = 0;
            int curyfp2psdk = 0;
            for (int idy = 0; idy < updatesos.size(); idy++) {
                if ("arcPlayer".equals(updatesos.get(idy).getModel())) {
                    curarcplayer = updatesos.get(idy).getVersion();
                } else if ("yfP2P".equals(updatesos.get(idy).getModel())) {
                    curyfp2psdk = updatesos.get(idy).getVersion();
                }
            }
            if (1 == result.data.forceUpdate) {
                // Example: stored arcPlayer 3 against an offered 4 opens the progress activity.
                // Stored 4 against offered 4, with yfP2P not newer, only clears the exception
                // time.
                if (arcplayer < curarcplayer || yfp2psdk < curyfp2psdk) {
                    Intent prog = new Intent(activity, SoProgressDialogActivity.class);
                    prog.putParcelableArrayListExtra("updatelibso", updatesos);
                    activity.startActivity(prog);
                } else {
                    BaseActivity.clearSoExceptionTime();
                }
            }
        
            Logger.logInfo("libso ","begin startservice download");    
        } else {
            // A null or empty model list starts no download and clears the exception time.
            Logger.logInfo("libso ","begin startservice not download");
            BaseActivity.clearSoExceptionTime();
        }
    }
}
