package com.cyvenor.live.mglive.schema;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvenor.live.tools.router.RouterNavigation;

/**
 * 其它Schema处理抽象
 */

class OtherSchemaProcess extends AbstractSchemaProcess {
    private static final String MGLIVE_SCHEMA = "mglive://";
    private static final String MGLIVE_URL_QRCODE = MGLIVE_SCHEMA + "qrcode";
    private static final String MGLIVE_URL_UPLOAD = MGLIVE_SCHEMA + "upload";
    private static final String MGLIVE_URL_PAY = MGLIVE_SCHEMA + "pay";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CID = "cid";
    private static final String KEY_TITLE = "title";
    private static final String KEY_AID = "aid";
    private static final String KEY_MAX = "max";

    public OtherSchemaProcess(final AbstractSchemaProcess process) {
        super(process);
    }

    @Override
    boolean handler(final String url) {

        // An empty or null url is refused before any parsing.
        if (TextUtils.isEmpty(url)) return false;

        Uri uri = Uri.parse(url);
        boolean isHandler = false;

        switch (getSchema(uri)) {
            case MGLIVE_URL_QRCODE:
                RouterNavigation.navigateQrcodeScanActivity();
                isHandler = true;
                break;
            case MGLIVE_URL_UPLOAD:
                String type = getParamValue(uri, KEY_TYPE);
                // Any upload link counts as handled, even when type is none of img, video or
                // picupload; in that case no navigation happens.
                if (TextUtils.equals(type, "img")) {
                    RouterNavigation.navigatePublish(1);
                } else if (TextUtils.equals(type, "video")) {
                    String cid = getParamValue(uri, KEY_CID);
                    String aid = getParamValue(uri, KEY_AID);
                    String title = getParamValue(uri, KEY_TITLE);
                    RouterNavigation.navigateRecordMainActivity(cid, aid, title, 1, 11);
                } else if (TextUtils.equals(type, "picupload")) {
                    String maxCount = getParamValue(uri, KEY_MAX);
                    int count = 0;
                    // Integer.valueOf throws on a missing or non-numeric max, which leaves count
                    // at 0; for example max=9 gives 9, and max=abc or no max gives 0.
                    try {
                        count = Integer.valueOf(maxCount);
                    } catch (Exception e) {
                    }
                    RouterNavigation.navigatePublishForResult(3, count);
                }
                isHandler = true;
                break;

            case MGLIVE_URL_PAY:
                RouterNavigation.navigationPay();
                isHandler = true;
                break;
            default:
                break;
        }

        return isHandler;
    }
}
