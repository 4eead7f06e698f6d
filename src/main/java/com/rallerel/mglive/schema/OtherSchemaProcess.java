package com.rallerel.mglive.schema;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvenor.live.tools.router.RouterNavigation;

class OtherSchemaProcess extends AbstractSchemaProcess {

    private static final String MGLIVE_SCHEMA = "mglive://";

    private static final String MGLIVE_URL_QRCODE = MGLIVE_SCHEMA + "qrcode";

    private static final String MGLIVE_URL_UPLOAD = MGLIVE_SCHEMA + "upload";

    private static final String MGLIVE_URL_PAY = MGLIVE_SCHEMA + "pay";

    private static final String KEY_TYPE = "type";
    private static final String KEY_CID = "cid";
    private static final String KEY_AID = "aid";
    private static final String KEY_TITLE = "title";
    private static final String KEY_MAX = "max";

    public OtherSchemaProcess(AbstractSchemaProcess process) {
        super(process);
    }

    @Override
    boolean handler(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Uri parse = Uri.parse(uri);
        switch (getSchema(parse)) {
            case MGLIVE_URL_QRCODE:
                RouterNavigation.navigateQrcodeScanActivity();
                return true;
            case MGLIVE_URL_UPLOAD:
                // Any upload link returns true, even one with a missing or unknown type that opens
                // nothing, so no later link sees it.
                String type = getParamValue(parse, KEY_TYPE);
                if (TextUtils.equals(type, "img")) {
                    RouterNavigation.navigatePublish(1);
                } else if (TextUtils.equals(type, "video")) {
                    // Video uploads pass cid, aid and title as read, and each may be null when
                    // absent.
                    String cid = getParamValue(parse, KEY_CID);
                    String aid = getParamValue(parse, KEY_AID);
                    String title = getParamValue(parse, KEY_TITLE);

                    RouterNavigation.navigateRecordMainActivity(cid, aid, title, 1, 11);
                } else if (TextUtils.equals(type, "picupload")) {

                    // max sets the picture count: 'max=9' gives 9. A missing or non-numeric value
                    // makes Integer.valueOf throw and leaves 0.
                    String max = getParamValue(parse, KEY_MAX);
                    int num = 0;
                    try {
                        num = Integer.valueOf(max);
                    } catch (Exception e) {
                        // 非数字时保持为0
                    }
                    // 直接上传图片
                    RouterNavigation.navigatePublishForResult(3, num);
                }
                return true;
            case MGLIVE_URL_PAY:
                RouterNavigation.navigationPay();
                return true;
        }
        return false;
    }
}
