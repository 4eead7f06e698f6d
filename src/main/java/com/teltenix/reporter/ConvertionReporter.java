package com.teltenix.reporter;

import android.content.Context;

import com.renvivel.mgutil.SourceKitLogger;
import com.teltenix.net.adapter.MGnetTaskAdapter;
import com.teltenix.net.adapter.NetRequestAdapter;
import com.teltenix.net.adapter.OpRequestListener;
import com.teltenix.util.PlatfromUtil;
import com.teltenix.util.StringUtil;

/**
 * Reports the conversions of a download ad (download started, paused, cancelled, completed,
 * installed) to the ad log host: the click's uuid, the event, and the package and file when known.
 */
public class ConvertionReporter {
    public static final String CONVERTION_URL = "http://ad-server.example/json/app/track/convertion";
    private static final ConvertionReporter INSTANCE = new ConvertionReporter();

    private final NetRequestAdapter mRequest = new MGnetTaskAdapter();

    public static ConvertionReporter getInstance() {
        return INSTANCE;
    }

    public void reportConvertion(Context context, String uuid, ConvertionType type, String packageName, String filePath) {
        report(context, uuid, type, packageName, filePath);
    }

    /** A report without a uuid or an event has nothing to tie it to and is not sent. */
    public void report(Context context, String uuid, ConvertionType type, String packageName, String filePath) {
        if (uuid == null || type == null) {
            return;
        }
        StringBuilder sb = new StringBuilder(CONVERTION_URL)
                .append("?id=").append(StringUtil.encode(uuid))
                .append("&type=").append(type.ordinal())
                .append("&uuid=").append(PlatfromUtil.getUuid());
        if (packageName != null) {
            sb.append("&pkg=").append(StringUtil.encode(packageName));
        }
        if (filePath != null) {
            sb.append("&file=").append(StringUtil.encode(filePath));
        }
        if (context != null) {
            sb.append("&v=").append(StringUtil.encode(PlatfromUtil.getVersionName(context)));
        }
        mRequest.fireUrl(sb.toString(), 15000, 15000, "", 0, false, new OpRequestListener() {
            @Override
            public void onError(String requestUrl, String code, String message) {
            }

            @Override
            public void onSucess(String response) {
            }

            @Override
            public void onError(int errorCode, String errorDesc, Throwable throwable, String params, String response) {
                SourceKitLogger.d("mgmi", "convertion report error=" + errorCode);
            }
        });
    }
}
